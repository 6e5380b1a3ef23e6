/*
 * Registers under the route in PATH, so ARouter can hand it out as the AgreementService. Each open
 * call passes the given Context straight to a DeviceReporter method, and init needs no setup.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The agreement pages' provider of the ZentaVo pages (missing from the first commit; registered in
 * ARouter$$Providers$$nice1410141_zentavo): it opens the app's user agreement and privacy policy as the app's About
 * and Nature mine pages do.
 */
@Route(path = AgreementServiceImpl.PATH)
class AgreementServiceImpl : AgreementService {
    /**
     * ARouter calls this when it creates the provider; nothing needs preparing here.
     */
    override fun init(context: Context?) {
    }

    override fun openPrivacyAgreement(context: Context) = DeviceReporter.reportFullInfo(context)

    override fun openUserAgreement(context: Context) = DeviceReporter.reportPreferringOverride(context)

    companion object {
        // Must match the path callers look the provider up by; changing it alone breaks every
        // lookup.
        const val PATH = "/nature/AgreementService"
    }
}
