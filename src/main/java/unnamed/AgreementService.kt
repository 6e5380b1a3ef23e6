/*
 * ARouter provider contract: callers look an implementation up by route and ask it to open one of
 * the two agreement pages with a Context.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The agreement pages' provider looked up through ServiceManager (missing from the first commit). */
interface AgreementService : IProvider {
    fun openPrivacyAgreement(context: Context)

    fun openUserAgreement(context: Context)
}
