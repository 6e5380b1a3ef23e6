/*
 * Gives a View a typed radioGroup property, searched for among that view and its descendants on
 * every access.
 */
package kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view

// Kotlin Android Extensions' synthetic view properties of layout dialog_customer_feedback_satisfy (the plugin is gone).

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.FlowRadioGroup

val View.radioGroup: FlowRadioGroup get() = findViewById(R.id.radioGroup)
