/*
 * Declares the account calls the app needs: registering an observer that hears the unread-message
 * flag, and opening the message screen from a Context.
 */
package unnamed;

import android.content.Context;

/**
 * The SDK's account service (missing from the first commit): whether the signed-in user has unread messages, and
 * the message centre. AdConfigManager.getAccountService() hands it out (AccountImpl, a stand-in in stubs/).
 */
public interface AccountService {
    /** Hears whether there are unread messages. */
    interface MessageObserver {
        void onChanged(Boolean hasMessage);
    }

    void observeHasMessage(MessageObserver observer);

    void openMessageCenter(Context context);
}
