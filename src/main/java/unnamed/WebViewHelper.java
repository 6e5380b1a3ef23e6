/*
 * Static helpers for WebView pages. setupWebView applies a fixed settings profile and enrolls the
 * view in a shared list of weak references. setBlockNetworkImages later walks that list to toggle
 * image loading on every live view. Both methods hold the class lock and drop cleared references
 * as they go. The other helpers build or run JavaScript strings, route URLs out to other apps,
 * post JSON bodies, send EventBus events and tear views down.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * webview 辅助类
 */
public class WebViewHelper {
    /**
     * 持有要更改设置的 webview 集合。
     */
    private static ArrayList<WeakReference<WebView>> webViews = null;

    /**
     * 初始化 WebView 设置
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context mActivity, WebView webView, boolean isDebug) {
        // A null argument returns before any setting changes, so nothing is registered for it.
        if (null == webView) {
            return;
        }
        if (null == mActivity) {
            return;
        }
        // The application context is used only to resolve the private directory passed to
        // setDatabasePath.
        Context mContext = mActivity.getApplicationContext();
        //规范化日志输出开关,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Debug 调试使能
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        webView.setWebChromeClient(new WebChromeClient());

        // WebSettings 可能为 null
        WebSettings webSetting = webView.getSettings();
        // With null settings the view keeps its chrome client but is never added to the list, so
        // setBlockNetworkImages will not reach it.
        if (null == webSetting) {
            return;
        }
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//通过js打开新的窗口
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(mContext.getDir(StringCrypto.decrypt(""), Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationEnabled(true);
        // 100 keeps text at its normal percentage scale.
        webSetting.setTextZoom(100);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        //统一管理 webview，用于控制网络图片的加载
        WebViewHelper.addWebView(webView);

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This runs last and only has an effect below API 17.
        removeJavascriptInterfaces(webView);
    }

    /**
     * 发送eventbus 事件
     */
    public static void postEvent(int what, String data) {
        // Null data posts nothing; any other string, empty included, is posted as a WebEvent
        // together with what.
        if (null == data) {
            return;
        }
        WebEvent event = new WebEvent(what, data);
        EventBus.getDefault().post(event);
    }

    /**
     * 添加 webview
     */
    public static synchronized void addWebView(WebView view) {
        if (view == null)
            return;
        if (webViews == null)
            webViews = new ArrayList<>();
        // Dead entries are collected and removed after the loop, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        ArrayList<WeakReference<WebView>> obsoleteReferences = new ArrayList<>();
        // If the view is already present, the method returns before cleanup or adding, so each
        // view is held at most once.
        for (WeakReference<WebView> wvr : webViews) {
            if (wvr == null)
                obsoleteReferences.add(wvr);
            else if (wvr.get() == null)
                obsoleteReferences.add(wvr);
            else if (wvr.get() == view)
                return;
        }
        webViews.removeAll(obsoleteReferences);
        webViews.add(new WeakReference<>(view));
    }

    /**
     * 执行js
     */
    public static void evaluateJs(DWebView x5WebView, String js) {
        if (null == x5WebView) {
            return;
        }
        if (null == js) {
            return;
        }
        // Whitespace-only scripts are skipped along with null ones.
        if (TextUtils.isEmpty(js.trim())) {
            return;
        }
        // Exceptions from evaluation are printed and swallowed, so the caller gets no failure
        // signal.
        try {
            x5WebView.evaluateJavascript(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁 WebView
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // Detaching from the parent is done only on API 15 and above; on older versions the
            // view is only cleared and destroyed.
            if (Build.VERSION.SDK_INT >= 15) {
                ViewGroup viewGroup = ((ViewGroup) webView.getParent());
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * 校验JS 是否有效
     */
    public static void checkJavascript(WebView webView, String js, ValueCallback<Boolean> callback) {
        // An empty script is reported as false straight away when a callback is present.
        if (TextUtils.isEmpty(js) && callback != null) {
            callback.onReceiveValue(false);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                String reg = StringCrypto.decrypt("");
                js = js.replaceAll(reg, "");
                js = js.replaceAll(StringCrypto.decrypt(""), "");
                // The cleaned script is placed twice into a wrapper template and evaluated. The
                // callback receives true only when the returned string equals the expected value.
                String jsContent = String.format(StringCrypto.decrypt(""), js, js);
                webView.evaluateJavascript(jsContent, value -> {
                    if (callback != null) {
                        callback.onReceiveValue(TextUtils.equals(StringCrypto.decrypt(""), value));
                    }
                });
            } catch (Exception e) {
                // Any exception while preparing or evaluating the script reports true, the same
                // answer the pre-API 19 branch gives.
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
            }

        } else {
            // evaluateJavascript exists only from API 19, so older versions report true without
            // any check.
            if (callback != null) {
                callback.onReceiveValue(true);
            }
        }

    }

    /**
     * 处理链接跳转，返回是否已处理
     */
    public static boolean openUrl(Context mContext, String url) {
        // The two prefixes checked first return false and are left to the caller. Every other URL
        // returns true, whether or not an activity was started.
        if (url.startsWith(StringCrypto.decrypt("")) || url.startsWith(StringCrypto.decrypt(""))) {
            return false;
        }
        // URLs with special prefixes are reported as handled without launching anything.
        if (isSpecialUrl(url)) {
            return true;
        }
        try {
            // Launch failures, such as there being no activity for the URI, are swallowed, and the
            // URL is still reported as handled.
            Intent intent = new Intent(StringCrypto.decrypt(""), Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 移除指定的 JS 接口
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView == null)
            return;
        // The three interfaces are removed only below API 17; on newer versions the view is left
        // untouched.
        if (Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface(StringCrypto.decrypt(""));
            webView.removeJavascriptInterface(StringCrypto.decrypt(""));
            webView.removeJavascriptInterface(StringCrypto.decrypt(""));
        }
    }

    /**
     * 插入值到 js 中
     */
    public static String insertValue(String js, Object obj) {
        // A null, empty or whitespace-only script, or a null value, returns js unchanged.
        if (js == null || TextUtils.isEmpty(js.trim())) {
            return js;
        }
        if (obj == null) {
            return js;
        }
        // Only the first match is filled, with the value placed right after its first character.
        // For example, with a match at index 5, characters 0 to 5 are kept, then the value, then
        // the rest from index 6. Strings are wrapped first; other objects use toString.
        int index = js.indexOf(StringCrypto.decrypt(""));
        if (index != -1) {
            if (obj instanceof String) {
                obj = StringCrypto.decrypt("") + obj + StringCrypto.decrypt("");
            }
            js = "" + js.substring(0, index + 1) + obj + js.substring(index + 1, js.length());
        }
        return js;
    }

    /**
     * 是否匹配需要特殊处理的 url 前缀
     */
    private static boolean isSpecialUrl(String url) {
        // The prefixes are tested in turn, and the first match returns true.
        if (url == null)
            return true;
        if (url.startsWith(StringCrypto.decrypt("")))
            return true;
        if (url.startsWith(StringCrypto.decrypt("")))
            return true;
        if (url.startsWith(StringCrypto.decrypt("")))
            return true;
        return url.startsWith(StringCrypto.decrypt(""));
    }

    /**
     * 以 POST 方式提交 JSON 数据
     */
    public static void postJson(WebView webView, String jsUrl, JSONObject jsonObj) {
        // Both numeric fields are fixed at 0 and jsonObj is nested under the third key. A failure
        // while building is printed, and the partly filled object is still sent.
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put(StringCrypto.decrypt(""), 0);
            resultObj.put(StringCrypto.decrypt(""), 0);
            resultObj.put(StringCrypto.decrypt(""), jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset for the request body.
        webView.postUrl(jsUrl, resultObj.toString().getBytes());
    }

    /**
     * 设置是否阻塞网络图片
     */
    public static void setBlockNetworkImages(boolean isBlock) {
        // This locks the same class monitor as the synchronized addWebView, so adding a view and
        // this walk never interleave.
        synchronized (WebViewHelper.class) {
            if (webViews == null)
                return;
            ArrayList<WeakReference<WebView>> obsoleteReferences = new ArrayList<>();
            for (WeakReference<WebView> wvr : webViews) {
                if (wvr == null)
                    obsoleteReferences.add(wvr);
                else {
                    WebView webView = wvr.get();
                    if (webView == null)
                        obsoleteReferences.add(wvr);
                    else {
                        WebSettings webSettings = webView.getSettings();
                        if (webSettings != null)
                            webSettings.setBlockNetworkImage(isBlock);
                    }
                }
            }
            // Only live views get the new setting; cleared references are removed after the loop.
            webViews.removeAll(obsoleteReferences);
        }
    }

    /**
     * 格式化 js
     */
    public static String formatArgs(String js, Object... objs) {
        // Works like insertValue but inserts several values, joined by a separator, after the
        // first character of the first match.
        if (js == null || TextUtils.isEmpty(js.trim())) {
            return js;
        }
        // A null varargs array, as from passing an explicit null, returns js unchanged.
        if (objs == null) {
            return js;
        }
        int index = js.indexOf(StringCrypto.decrypt(""));
        if (index != -1) {
            int argsCount = 0;
            StringBuffer sb = new StringBuffer();
            sb.append(js.substring(0, index + 1));
            for (Object obj : objs) {
                // Null entries are skipped and not counted. For example, the values 1, null, 2
                // produce 1, the separator, then 2.
                if (obj == null)
                    continue;
                if (obj instanceof String) {
                    obj = StringCrypto.decrypt("") + obj + StringCrypto.decrypt("");
                }
                if (argsCount == 0) {
                    sb.append(obj);
                } else {
                    sb.append(StringCrypto.decrypt(""));
                    sb.append(obj);
                }
                // argsCount counts only the values actually appended, so the separator goes before
                // every value except the first non-null one.
                argsCount++;
            }
            sb.append(js.substring(index + 1, js.length()));
            js = sb.toString();
        }
        return js;
    }
}
