/*
 * Holds three Handler message codes, a callback for received messages, and a helper that returns a
 * pooled Message with only its what code set.
 */
package unnamed;

import android.os.Message;

public class HandlerMessages {

    public static final int MSG_TYPE_ONE = 1;

    public interface MessageCallback {
        public void onMessage(Message msg);
    }

    public static final int MSG_TYPE_TWO = 2;

    public static final int MSG_TYPE_THREE = 3;

    public static Message obtainMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

}
