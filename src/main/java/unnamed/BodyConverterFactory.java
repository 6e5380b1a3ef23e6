/*
 * Supplies converters for raw body types. RequestBody parameters pass through unchanged, and
 * ResponseBody results are either handed on as a live stream or fully buffered. Void or Unit
 * results close the body and return an empty value. Each converter is a stateless singleton in
 * INSTANCE, and a null return means this factory does not handle the type.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Utils;
import retrofit2.http.Streaming;

public final class BodyConverterFactory extends Converter.Factory {
    // Cleared once the Unit class turns out to be missing at runtime.
    private boolean rxAvailable = true;

    @Nullable @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // isAssignableFrom on the raw type accepts RequestBody and any subclass, so those are sent
        // as they are.
        if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
            return IdentityRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Nullable @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                                Annotation[] annotations,
                                             Retrofit retrofit) {
        // Only the exact ResponseBody type matches here. With @Streaming the live body is returned
        // and the caller must close it; otherwise the body is read fully.
        if (type == ResponseBody.class) {
            return Utils.isAnnotationPresent(annotations, Streaming.class)
                    ? StreamingBodyConverter.INSTANCE : BufferingBodyConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidConverter.INSTANCE;
        }
        if (rxAvailable) {
            // Touching Unit.class throws NoClassDefFoundError when that class is absent; the flag
            // then skips this attempt on every later call.
            try {
                if (type == Unit.class) {
                    return UnitConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                rxAvailable = false;
            }
        }
        return null;
    }

    public static final class IdentityRequestBodyConverter implements Converter<RequestBody, RequestBody> {
        public static final IdentityRequestBodyConverter INSTANCE = new IdentityRequestBodyConverter();

        @Override public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    public static final class ToStringConverter implements Converter<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override public String convert(Object value) {
            // Throws NullPointerException for a null value, since toString is called directly.
            return value.toString();
        }
    }

    public static final class StreamingBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final StreamingBodyConverter INSTANCE = new StreamingBodyConverter();

        @Override public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    public static final class BufferingBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final BufferingBodyConverter INSTANCE = new BufferingBodyConverter();

        @Override public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                // Buffer the entire body.
                return Utils.buffer(value);
            } finally {
                // The original body is closed even when buffering fails; the returned copy no
                // longer depends on it.
                value.close();
            }
        }
    }

    public static final class VoidConverter implements Converter<ResponseBody, Void> {
        public static final VoidConverter INSTANCE = new VoidConverter();

        @Override public Void convert(ResponseBody value) {
            // Closing is required here because nothing else reads or releases this body.
            value.close();
            return null;
        }
    }

    public static final class UnitConverter implements Converter<ResponseBody, Unit> {
        public static final UnitConverter INSTANCE = new UnitConverter();

        @Override public Unit convert(ResponseBody value) {
            value.close();
            return Unit.INSTANCE;
        }
    }
}
