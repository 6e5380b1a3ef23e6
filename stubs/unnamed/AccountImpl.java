/*
 * Stand-in for the ad SDK's account service (AccountImpl, the maker's sign-in SDK: not in the first commit, and its
 * sign-in servers can't be had here). Only the members the app calls: no one is signed in, so there are no unread
 * messages, and the message centre is a plain page of this stand-in that says so.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AccountImpl implements AccountService {

    @Override
    public void observeHasMessage(MessageObserver observer) {
        observer.onChanged(false);
    }

    @Override
    public void openMessageCenter(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The message centre: the signed-in user's messages, none here. */
    public static class MessageCenterActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("No messages");
            setContentView(empty);
        }
    }
}
