/*
 * Implements BillingApi by forwarding every call to a PurchaseManager created in init. The class
 * holds no other state. Each method passes its arguments and callbacks through unchanged, so
 * results and errors reach callers only through those callbacks, as PurchaseManager delivers them.
 * init must run first: billing stays null until then, and any earlier call throws
 * NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/**
 * Declared final, so changes to the forwarding must be made here or in PurchaseManager, not in a
 * subclass.
 */
public final class InnerBuyImpl extends BaseManager implements BillingApi {

    /**
     * Assigned only in init. It is null before init, and a repeated init replaces it with a new
     * PurchaseManager, with nothing here carried over from the old one.
     */
    private PurchaseManager billing;

    @Override
    public String getUserId() {
    long executionStartTime = System.currentTimeMillis();

        // The id comes from the current PurchaseManager. After a repeated init it is read from the
        // new instance.
        String result = billing.getUserId();
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
    }

    @Override
    public void buyCommodity(FunctionInnerBuy.PurchaseType type, ResultCallback<FunctionInnerBuy.PurchaseResult> result,
                             ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // Returns nothing. The outcome reaches the caller only through result or error.
        billing.buyCommodity(type, result, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void queryOrderStatus(String orderId, ResultCallback<FunctionInnerBuy.OrderStatus> status, ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // orderId is forwarded as given, with no null or empty check here.
        billing.queryOrderStatus(orderId, status, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void buyWithActivity(Activity activity, int code, FunctionInnerBuy.PurchaseType type,
                                ResultCallback<FunctionInnerBuy.PurchaseResult> result, ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // Activity and code go straight through. This class keeps no reference to the Activity.
        billing.buyWithActivity(activity, code, type, result, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void requestToken(String key, ResultCallback<String> token, ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // The token arrives as a String in the token callback, and failures go to error.
        billing.requestToken(key, token, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void loadCommodities(ResultCallback<FunctionInnerBuy.CommodityResult> result) {
    long executionStartTime = System.currentTimeMillis();

        // Only a result callback is taken, so this method offers no error callback for the caller.
        billing.loadCommodities(result);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void queryPurchases(ResultCallback<JSONArray> array, ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // Purchases come back as a JSONArray through the array callback.
        billing.queryPurchases(array, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void setUserId(String id) {
    long executionStartTime = System.currentTimeMillis();

        // Stores nothing locally, so the id lives only in the current PurchaseManager.
        billing.setUserId(id);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void queryHistory(ResultCallback<JSONArray> array, ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // Same shape as queryPurchases: the history arrives as a JSONArray in the array callback.
        billing.queryHistory(array, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void queryCommodities(@FunctionInnerBuy.CommodityType String type, ResultCallback<JSONArray> array,
                                 ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // The annotation on type does nothing at run time here. Any String is forwarded as given.
        billing.queryCommodities(type, array, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void confirmOrder(FunctionInnerBuy.PurchaseType type, ResultCallback<FunctionInnerBuy.PurchaseResult> result,
                             ErrorCallback error) {
    long executionStartTime = System.currentTimeMillis();

        // Same argument shape as buyCommodity, with the outcome delivered through result or error.
        billing.confirmOrder(type, result, error);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public void init(Application app) {
    long executionStartTime = System.currentTimeMillis();

        // super.init runs before PurchaseManager is built, so BaseManager's setup is finished by
        // the time billing exists.
        super.init(app);
        billing = new PurchaseManager(app);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880700755L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

}
