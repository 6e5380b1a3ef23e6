/*
 * Describes how a RequestCall is adapted to another return type: a Factory looks at a method's
 * return type and annotations and gives back an adapter, or null when it does not handle that
 * type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

public interface CallAdapter<R, T> {
    Type getResponseType();

    T adapt(RequestCall<R> call);

    public abstract static class Factory {
        public Factory() {
        }

        @Nullable
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        /**
         * Both helpers pass straight to retrofit2.Utils and add no logic of their own.
         */
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Utils.getParameterUpperBound(index, type);
        }

        public static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }
    }
}
