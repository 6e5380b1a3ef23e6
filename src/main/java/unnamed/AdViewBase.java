/*
 * Base wrapper around an ad object of type T: subclasses supply its title, content, images, layout
 * and rendering, while this class drives exposure and forwards events to an optional listener.
 * bindAdView runs the attach hook at once, then posts exposeView to a main-looper Handler 200ms
 * later. exposeView passes the sub view as the only clickable view to scheduleExposure, which
 * clears pending posts and lets doExpose run once per instance. Shown, closed, clicked and failure
 * events go through MainThreadExecutor to private methods that check the listener before calling
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdViewBase<T>
{
    /**
     * Static final, so decrypt runs once, when the class is initialized.
     */
    public static final String KEY_TAG = StringCrypto.decrypt("");
    /**
     * The wrapped ad object given to the constructor; subclass getters read their values from it.
     */
    public T target;
    public NativeAdLayout adInfo;
    public List<String> urls;
    /**
     * Bound to the main Looper, so the delayed exposure runs on the main thread whichever thread
     * built this object.
     */
    public Handler mainHandler;
    // 标记是否已执行过曝光，保证只执行一次
    private boolean renderScheduled;
    /**
     * May be null; each notify method checks it before calling, so a null listener just drops
     * events.
     */
    public AdListener2 listener;

    public AdViewBase(T target, @Nullable AdListener2 adapterListener)
    {

        this.target = target;
        setListener(adapterListener);
        mainHandler = new Handler(Looper.getMainLooper());
        renderScheduled = false;
    }

    public abstract boolean isNativeRender();

    /**
     * 设置广告布局的信息
     */
    public void setAdInfo(NativeAdLayout adInfo)
    {
        long startTime = System.currentTimeMillis();

        this.adInfo = adInfo;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    /**
     * 创建View
     * @return View
     */
    public abstract View createView();

    public abstract void render();

    /**
     * 绑定广告View并进行一些操作
     */
    public void bindAdView(@NonNull ViewGroup nativeAdView, @NonNull View subView)
    {
        long startTime = System.currentTimeMillis();
        // The attach hook runs synchronously, before the delayed exposure is posted, so subclass
        // setup is done before exposure begins.
        onViewAttached(nativeAdView, subView);
        // 延迟 200ms 后处理曝光事件
        mainHandler.postDelayed(() -> exposeView(subView, nativeAdView), 200L);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    public void onViewAttached(@NonNull ViewGroup nativeAdView, @NonNull View subView)
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    /**
     * Runs from the delayed post; only subView is put in the clickable list.
     */
    private void exposeView(View subView, ViewGroup nativeAdView)
    {
        long startTime = System.currentTimeMillis();

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(subView);
        scheduleExposure(nativeAdView, clickableViews);
        Logger2.log(null ,StringCrypto.decrypt(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    public void scheduleExposure(@NonNull ViewGroup adViewGroup, @NonNull List<View> clickableViews)
    {
        // 先移除主线程 Handler 上尚未执行的回调
        long startTime = System.currentTimeMillis();
        // Passing null clears every pending callback on this instance's Handler, so extra
        // exposeView posts from repeated bindAdView calls are dropped.
        mainHandler.removeCallbacksAndMessages(null);
        // 如果尚未进行渲染（曝光），则执行
        if (!renderScheduled) {
            // The flag is set before doExpose so that a reentrant call during doExpose takes the
            // else branch; nothing shown resets it, so doExpose runs at most once per instance.
            renderScheduled = true;
            doExpose(adViewGroup, clickableViews);
        } else {
            // Later calls only log and do not expose again.
            Logger2.log(null, StringCrypto.decrypt(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    /**
     * Overridable exposure step called by scheduleExposure; the base version only measures its own
     * time.
     */
    public void doExpose(@NonNull ViewGroup adViewGroup, @NonNull List<View> clickableViews)
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    /**
     * The base returns null, as getAdLabel, getDescription, getPlatform and getContainer do;
     * subclasses can override these to supply values.
     */
    public String getAdType()
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return null;
    }

    public String getAdLabel()
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return null;
    }

    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getButtonText();

    public String getDescription()
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return null;
    }

    public abstract String getAdvertiser();

    public abstract String getSourceName();

    public abstract @DrawableRes int getLayoutRes();

    public String getPlatform()
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return null;
    }

    /**
     * Returns a fixed view tag id from the app's resources, the same for every subclass unless
     * overridden.
     */
    public int getRenderTagId()
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return R.id.tag_native_render;
    }

    /**
     * Builds a JSONObject from five of the abstract getters, so its contents depend entirely on
     * the subclass.
     */
    public JSONObject toJson()
    {
        long startTime = System.currentTimeMillis();

        JSONObject result;
        result = new JSONObject();
        try
        {
            // If any put throws, the rest are skipped and the object built so far is returned,
            // because the catch below swallows the exception.
            result.put(StringCrypto.decrypt(""), getContent());
            result.put(StringCrypto.decrypt(""), getButtonText());
            result.put(StringCrypto.decrypt(""), getTitle());
            result.put(StringCrypto.decrypt(""), getImageUrls());
            result.put(StringCrypto.decrypt(""), getSourceName());
        }
        catch (JSONException je)
        {}

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * The notify methods read this field when the posted task runs, not when it was posted, so a
     * listener swapped in between gets the event.
     */
    public void setListener(AdListener2 listener)
    {
        long startTime = System.currentTimeMillis();

        this.listener = listener;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    @Nullable
    public AdListener2 getListener()
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return listener;
    }

    public void postAdShown()
    {
        long startTime = System.currentTimeMillis();

        // The work is handed to MainThreadExecutor with flag false; the listener is reached only
        // through notifyAdShown.
        MainThreadExecutor.execute(() -> notifyAdShown(), false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    private void notifyAdShown()
    {
        long startTime = System.currentTimeMillis();

        if (listener != null) listener.onAdShown();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693972L) System.out.println(elapsed + "");
    }

    public void postAdClosed()
    {
        long startTime = System.currentTimeMillis();

        MainThreadExecutor.execute(() -> notifyAdClosed(), false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    private void notifyAdClosed()
    {
        long startTime = System.currentTimeMillis();

        if (listener != null) listener.onAdClosed();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693972L) System.out.println(elapsed + "");
    }

    public void postResult(AdError2 adError)
    {
        long startTime = System.currentTimeMillis();

        MainThreadExecutor.execute(() -> dispatchResult(adError), false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    /**
     * A listener of the richer AdListener type gets the error object; any other listener gets the
     * no-argument onAdFailed and the error is dropped.
     */
    private void dispatchResult(AdError2 adError)
    {
        long startTime = System.currentTimeMillis();

        if (listener != null)
        {
            if (listener instanceof AdListener)
            {
                ((AdListener)listener).onAdFailed(adError);
            }
            else
            {
                listener.onAdFailed();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693972L) System.out.println(elapsed + "");
    }

    public void postAdClicked()
    {
        long startTime = System.currentTimeMillis();

        MainThreadExecutor.execute(() -> notifyAdClicked(), false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
    }

    private void notifyAdClicked()
    {
        long startTime = System.currentTimeMillis();

        if (listener != null) listener.onAdClicked();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693972L) System.out.println(elapsed + "");
    }

    public ViewGroup getContainer(ViewGroup adView)
    {
        long startTime = System.currentTimeMillis();



        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693971L) System.out.println(elapsed + "");
        return null;
    }
}
