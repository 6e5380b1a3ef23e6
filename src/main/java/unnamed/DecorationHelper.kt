/*
 * Forwards the context's resources, the context itself and a tool config to
 * DecorationView.initialize, using MattingToolConfig.createDefaultFlag() when no config is given.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.DecorationView

object DecorationHelper {

    fun showDecoration(context: Context, config: MattingToolConfig = MattingToolConfig.createDefaultFlag()) {
        DecorationView.initialize(context.resources, context, config)
    }
}
