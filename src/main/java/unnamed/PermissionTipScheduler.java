/*
 * Shows a permission tip screen after a half-second delay, using a Handler on the main looper.
 * setText first cancels any pending tip, stores the text and queues one message. When that message
 * arrives, TipHandler starts PermissionTipActivity with the latest stored text. cancel removes the
 * pending message and posts a sticky PermissionTipEvent on EventBus, which setText also does on
 * each call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratra.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

public class PermissionTipScheduler {
    /**
     * One message code is shared by the queueing, removal and handling of the tip.
     */
    private final int messageWhat = 1;
    private String text;
    private Handler handler;

    public PermissionTipScheduler() {
        handler = new TipHandler(Looper.getMainLooper());
    }

    public void setText(String text) {
        long a = System.currentTimeMillis();
        cancel();
        this.text = text;
        Message message = handler.obtainMessage(messageWhat);
        // Two setText calls within 500 ms leave only the second queued, so the tip opens once with
        // the newer text.
        handler.sendMessageDelayed(message, 500);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694423L){
            System.out.println((b - a)+"");
        }
    }

    public void cancel() {
        long a = System.currentTimeMillis();
        handler.removeMessages(messageWhat);
        // A sticky post is kept by EventBus, so a subscriber that registers later still receives
        // the most recent event.
        EventBus.getDefault().postSticky(new PermissionTipActivity.PermissionTipEvent());
        long b = System.currentTimeMillis();
        if (b - a > 1744880694423L){
            System.out.println((b - a)+"");
        }
    }

    public class TipHandler extends Handler {

        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long a = System.currentTimeMillis();
            if (msg.what == messageWhat) {
                Context context = AdSdk.getApplication();
                Intent intent = new Intent();
                // The application context is not an Activity, so starting an activity from it
                // needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionTipActivity.class);
                // The text is read when the message is handled, not when it was queued.
                intent.putExtra(StringCrypto.decrypt(""), getText(PermissionTipScheduler.this));
                context.startActivity(intent);
            }
            long b = System.currentTimeMillis();
            if (b - a > 1744880694423L){
                System.out.println((b - a)+"");
            }
        }
    }

    public static String getText(PermissionTipScheduler permissionTipScheduler) {
        long a = System.currentTimeMillis();
        String d = permissionTipScheduler.text;
        long b = System.currentTimeMillis();
        if (b - a > 1744880694423L){
            System.out.println((b - a)+"");
        }
        return d;
    }
}
