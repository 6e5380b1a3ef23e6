/*
 * Picks the privacy text for one category from a JSON array bundled in the app's assets and saves
 * it to a key-value store. This happens only when the user is not logged in and the category is
 * non-empty, and the work runs on a background task, so the method returns before anything is
 * stored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigLoader {

    public static void loadPrivacyConfig(String targetCategoryIn) {
        long startTime = System.currentTimeMillis();

        // A logged-in user or an empty category skips everything, leaving any previously stored
        // text as it was.
        if (!AuthManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(targetCategoryIn)) {
            // 在后台线程中读取隐私配置
            BackgroundExecutor.execute(() -> {
                long taskStartTime = System.currentTimeMillis();

                String target = StringCrypto.decrypt("");

                String json = ResourceUtils.readAssets2String(
                        target
                );

                // A null read ends the task without touching the store.
                if (json == null) {
                    long taskElapsed = System.currentTimeMillis() - taskStartTime;
                    if (taskElapsed > 1744880694400L)
                        System.out.println(taskElapsed + "");
                    return;
                }

                // A parse failure, a null list or a formatting error is printed, and nothing is
                // stored.
                try {
                    // 反序列化JSON到List<PrivacyConfigBean>
                    List<PrivacyConfigBean> privacyConfigBeans = JSON.parseArray(json, PrivacyConfigBean.class);
                    // Only the first non-null bean whose categoryIn equals the requested category
                    // is used; its categoryOut and content fill the format, and break ends the
                    // scan.
                    for (PrivacyConfigBean bean : privacyConfigBeans) {
                        if (bean != null && targetCategoryIn.equals(bean.categoryIn)) {
                            String text = String.format(StringCrypto.decrypt(""),
                                    bean.categoryOut, bean.content);
                            // 使用专用的存储保存隐私配置内容
                            KeyValueStore.getStore(StringCrypto.decrypt(""))
                                    .encode(StringCrypto.decrypt(""), text);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // 处理JSON解析错误
                    e.printStackTrace();
                }

                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744880694400L)
                    System.out.println(taskElapsed + "");
            });
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694400L)
            System.out.println(elapsed + "");
    }
}
