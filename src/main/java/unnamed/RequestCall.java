/*
 * A typed HTTP call over an OkHttp Request that runs through execute or enqueue, and can also be
 * cancelled, timed out or cloned.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;

public interface RequestCall<T> extends Cloneable {
    Request request();

    Timeout timeout();

    void enqueue(ResponseCallback<T> callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    CallResponse<T> execute() throws IOException;

    RequestCall<T> clone();
}
