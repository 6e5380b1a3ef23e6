package com.talratra.guang.base.services.function;

import android.app.Activity;

import unnamed.ErrorResult;

/**
 * The mediation SDK's purchase service (missing from the first commit): buys a product of the SDK's pay server,
 * with or without an activity for the pay app, and answers with the order or an error.
 */
public interface FunctionInnerBuy {
    /** What to buy: the goods id and the pay mode. */
    class BuyParams {
        public String goodsId;
        public int payMode;
    }

    /** An order of the pay server. */
    class OrderResult {
        public String orderId;

        @Override
        public String toString() {
            return "order " + orderId;
        }
    }

    /** A paid order. */
    class PayResult extends OrderResult {
    }

    interface PayListener {
        void onResult(PayResult result);
    }

    interface ErrorListener {
        void onError(ErrorResult error);
    }

    void startBuy(BuyParams params, PayListener onPaid, ErrorListener onError);

    void startBuyWithActivity(Activity activity, int payType, BuyParams params, PayListener onPaid, ErrorListener onError);
}
