/*
 * Runs checks in list order and returns the first applicable check's result, or Success when none
 * applies or the list is empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.util.Checks

abstract class FunctionChecker {

    abstract val checks: List<Checks>

    fun runChecks(functionDescriptor: Descriptor): CheckResult {
        val checks = checks

        for (check in checks) {
            if (!check.渆渆渆渆渆(functionDescriptor)) continue

            return check.曓嚫曓嚫曓(functionDescriptor)
        }

        return CheckResult.Success
    }
}
