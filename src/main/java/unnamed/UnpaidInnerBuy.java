package unnamed;

import android.app.Activity;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

/**
 * Stand-in for the mediation SDK's pay server (its purchase service cannot run here): every purchase stays
 * unpaid and answers the error callback on the main thread.
 */
public final class UnpaidInnerBuy implements FunctionInnerBuy {
    public static final UnpaidInnerBuy INSTANCE = new UnpaidInnerBuy();
    public static final int CODE_UNPAID = -1;

    private UnpaidInnerBuy() {
    }

    @Override
    public void startBuy(BuyParams params, PayListener onPaid, ErrorListener onError) {
        unpaid(onError);
    }

    @Override
    public void startBuyWithActivity(Activity activity, int payType, BuyParams params, PayListener onPaid,
                                     ErrorListener onError) {
        unpaid(onError);
    }

    private static void unpaid(ErrorListener onError) {
        if (onError != null) {
            MainThreadExecutor.post(() -> onError.onError(new ErrorResult(CODE_UNPAID, "unpaid")));
        }
    }
}
