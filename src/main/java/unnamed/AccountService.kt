package unnamed

import android.content.Context

/**
 * The ad SDK's account service (missing from the first commit): whether the user has unread messages, and the
 * message center. It is a sign-in service of the SDK, not part of this build (AdConfigManager hands out none).
 */
interface AccountService {
    fun observeHasMessage(callback: (Boolean?) -> Unit)

    fun openMessageCenter(context: Context)
}
