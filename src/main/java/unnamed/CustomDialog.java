/*
 * Dialog that inflates an optional layout in onCreate, catches exceptions from show and dismiss,
 * and tracks whether it is stopped through onStart and onStop. It also manages a second Dialog in
 * the dialog field. That one is built lazily by createDialog through DialogFactory. showDialog
 * shows it only while this dialog is not stopped and it is not already showing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class CustomDialog extends Dialog {
    private static final String TAG = StringCrypto.decrypt("");
    public Activity activity;

    public Dialog dialog;

    public View contentView; // 对话框视图

    /**
     * 0 means no layout: onCreate inflates nothing and the content is left to the caller.
     */
    private int layoutId; // 布局资源 ID

    private boolean stopped;

    public CustomDialog(Context context) {
        this(context, R.style.SSdkCustomDialog, 0);
    }

    public CustomDialog(Context context, int layoutId) {
        this(context, R.style.SSdkCustomDialog, layoutId);
    }

    public CustomDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException at construction.
        activity = (Activity) context;
        this.layoutId = layoutId;
    }

    @Override
    public void dismiss() {

        try {
            super.dismiss();
        } catch (Exception e) {
            Logger2.logError(TAG, e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (layoutId > 0) {
            // Inflated with a null root, so the layout root's own layout params are not applied.
            contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            this.setContentView(contentView);
        }

    }

    @Override
    public void onStart() {

        stopped = false;
        super.onStart();

    }

    @Override
    public void onStop() {

        stopped = true;
        super.onStop();

    }

    @Override
    public void setContentView(@NonNull View view) {

        super.setContentView(view);
        // Keeps contentView in step with views set directly by callers, and with the view set from
        // onCreate.
        contentView = view;

    }

    @Override
    public void show() {

        try {
            super.show();
        } catch (Exception e) {
            Logger2.logWarn(TAG, e.getMessage());
        }

    }

    public void dismissDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public void showDialog() {

        // stopped becomes true on onStop and false on the next onStart; it starts false, so
        // showDialog works before this dialog is ever shown.
        if (stopped) {

            return;
        }
        // Built once and reused afterwards; subclasses can override createDialog to supply another
        // dialog.
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!isDialogShowing()) {
            dialog.show();
        }

    }

    public boolean isDialogShowing() {

        boolean b = dialog != null && dialog.isShowing();

        return b;
    }

    public boolean isStopped() {

        boolean b = stopped;

        return b;
    }

    public Dialog createDialog() {

        AlertDialog alertDialog = DialogFactory.buildAlertDialog(activity);

        return alertDialog;
    }

    public View getContentView() {

        View view = contentView;

        return view;
    }

}
