package com.talratra.guang.base.services.function;

import android.app.Activity;

import unnamed.ErrorResult;

/**
 * Stand-in for the ad SDK's in-app purchase service (a billing service: not available here). Only the members the
 * app calls. {@link #unpaid()} is the service the SDK hands out here: every purchase fails as unpaid.
 */
public interface FunctionInnerBuy {

    /** What to buy: the goods id and the pay mode. */
    class BuyParams {
        public String goodsId = "";
        public int payMode;
    }

    /** An order the service placed. */
    class OrderResult {
        public String orderId = "";

        public String getOrderId() {
            return orderId;
        }
    }

    /** A payment's result: its order. */
    class PayResult extends OrderResult {
    }

    /** One outcome of a call. */
    interface Callback<T> {
        void call(T value);
    }

    void startBuy(BuyParams params, Callback<PayResult> onPaid, Callback<ErrorResult> onError);

    void startBuyWithActivity(Activity activity, int payType, BuyParams params, Callback<PayResult> onPaid,
                              Callback<ErrorResult> onError);

    /** The service as it is here: nothing can be paid, each purchase reports an error. */
    static FunctionInnerBuy unpaid() {
        return Unpaid.INSTANCE;
    }

    final class Unpaid implements FunctionInnerBuy {
        static final Unpaid INSTANCE = new Unpaid();
        public static final int CODE_UNPAID = -1;

        @Override
        public void startBuy(BuyParams params, Callback<PayResult> onPaid, Callback<ErrorResult> onError) {
            onError.call(new ErrorResult(CODE_UNPAID, "payment service not available"));
        }

        @Override
        public void startBuyWithActivity(Activity activity, int payType, BuyParams params, Callback<PayResult> onPaid,
                                         Callback<ErrorResult> onError) {
            onError.call(new ErrorResult(CODE_UNPAID, "payment service not available"));
        }
    }
}
