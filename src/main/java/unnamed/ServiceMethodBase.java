/*
 * Turns a service interface method into an invocable object: it parses the annotations, rejects
 * unusable return types, then hands construction to ServiceMethodFactory.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

public abstract class ServiceMethodBase<T> {
    public static <T> ServiceMethodBase<T> parseAnnotations(ServiceClient retrofit, Method method) {
        AnnotationParser annotationParser = AnnotationParser.parse(retrofit, method);

        Type returnType = method.getGenericReturnType();
        if (Utils.hasUnresolvableType(returnType)) {
            throw Utils.methodError(
                    method,
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType);
        }
        // Only primitive void is caught here. Annotation parsing has already run, so annotation
        // errors are reported before return-type errors.
        if (returnType == void.class) {
            throw Utils.methodError(method, "Service methods cannot return void.");
        }

        return ServiceMethodFactory.create(retrofit, method, annotationParser);
    }

    @Nullable public abstract T invoke(Object[] args);
}
