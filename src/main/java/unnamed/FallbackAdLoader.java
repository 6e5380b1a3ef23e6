/*
 * A PlatformAdLoader variant that adds logging around the base load and reports failures as a
 * formatted error line. loadAd delegates fully to the superclass and then writes a debug entry
 * that includes altKey. reportFailure picks an identifier, altKey or else the platform name, and
 * logs it with the class name, position and source name under logTag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class FallbackAdLoader extends PlatformAdLoader {

    public FallbackAdLoader(Context context,
                            AdProvider pos,
                            PositionConfigBean.PositionConfigItem config,
                            AdListener2 listener,
                            ViewState callback,
                            String altKey) {
        super(context, pos, config, listener, callback, altKey);
    }

    @Override
    public void loadAd() {
        final long begin = System.currentTimeMillis();
        super.loadAd();
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + altKey);
        String message = StringDecoder.decode("") + altKey
                + StringDecoder.decode("") + adPlatform
                + StringDecoder.decode("");
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694064L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Does not call the superclass. Formats with Locale.CHINA, so the output does not change with
     * the device locale, then logs the result as an error.
     */
    @Override
    public void reportFailure(String error) {
        final long begin = System.currentTimeMillis();
        String key = altKey;
        // 没有可用的 altKey 时改用平台名
        if (TextUtils.isEmpty(key) || StringDecoder.decode("").equals(key)) {
            key = adPlatform;
        }
        String message = String.format(
                Locale.CHINA,
                StringDecoder.decode(""),
                FallbackAdLoader.class.getSimpleName(), position, sourceName, key);
        Logger.logError(logTag, message);
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694064L) {
            System.out.println(cost + "");
        }
    }
}
