/*
 * Extends AdLoader for the Baidu SDK's bidding: it builds request parameters from exposure data,
 * reports a won or lost auction to whichever Baidu ad object a subclass returns from getBidAd, and
 * works out the prices sent in those reports. After a load, setEcpmFromPayload decrypts a price
 * payload or falls back to a plain price string, and parses it into the private ecpm field.
 * getPriceState later reads that field to choose the state string in loss reports.
 * notifyBidSuccess and notifyBidFail first run the superclass logic, then build a map with
 * buildWinParams or buildFailParams and pass it to the SDK's biddingSuccess or biddingFail.
 * loadBidInfo copies string fields of a subclass-supplied raw object into BidInfoStore.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 百度竞价广告加载基类，负责竞胜 / 竞败通知与请求参数构建。
 */
public abstract class BiddingAdLoader extends AdLoader {

  /**
   * Holds the parsed price and starts at the smallest positive double, which getPriceState treats
   * as never set. parseEcpm overwrites it with a price, with -1 for empty input or with -2 for
   * unparsable input.
   */
  private double ecpm = 0x1p-1074d;
  private static final double ECPM_INVALID = -1.0d;
  private static final double ECPM_PARSE_ERROR = -2.0d;

  public BiddingAdLoader(
    final Context context,
    final AdProvider adContext,
    final PositionConfigBean.PositionConfigItem config,
    final AdListener2 listener,
    final ViewState callback,
    final String sourceName) {

    super(context, adContext, config, listener, callback, sourceName);
  }

  /**
   * Always reports true, so every subclass takes part in bidding unless it overrides this.
   */
  @Override
  public boolean isBiddingSupported() {
    long _s_b = System.currentTimeMillis();
    long _s_e;
    boolean _removedReturnValue = true;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _removedReturnValue;
  }

  /**
   * Returns a fresh Baidu request builder; the caller adds its own settings and builds it.
   * Exposure data looked up by positionKey and by whether this loader's bid succeeded becomes four
   * custom extension entries.
   */
  public RequestParameters.Builder buildRequestParameters() {
    long _s_b = System.currentTimeMillis();
    RequestParameters.Builder builder;
    builder = new RequestParameters.Builder();

    final ArrayMap<String, String> exposureParams = AdExposureTracker.getInstance().getExposureParams(positionKey, isBidSucceeded());
    Logger.i(TAG, new StringBuilder()
        .append(StringDecoder.decrypt(""))
        .append(positionKey)
        .append(StringDecoder.decrypt(""))
        .append(isBidSucceeded())
        .append(StringDecoder.decrypt(""))
        .append(sourceName)
        .append(StringDecoder.decrypt(""))
        .append(exposureParams != null ? exposureParams.toString() : "")
        .toString());

    // With no exposure map the builder comes back bare, and BidInfoStore keeps whatever request
    // map it held before.
    if (exposureParams != null) {
      builder
      .addCustExt(StringDecoder.decrypt(""), exposureParams.get(StringDecoder.decrypt("")))
      .addCustExt(StringDecoder.decrypt(""), exposureParams.get(StringDecoder.decrypt("")))
      .addCustExt(StringDecoder.decrypt(""), exposureParams.get(StringDecoder.decrypt("")))
      .addCustExt(StringDecoder.decrypt(""), exposureParams.get(StringDecoder.decrypt("")));

      // Stores the map's string form so the parameters that went out with this request can be read
      // later from BidInfoStore.
      BidInfoStore.setRequestMap(exposureParams.toString());
    }

    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return builder;
  }

  @Override
  public void notifyBidSuccess(final AdLoader highLoader) {
    long _s_b = System.currentTimeMillis();
    long _s_e;
    super.notifyBidSuccess(highLoader);
    final Object bidAd = getBidAd();
    if (bidAd == null) {
      if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
        System.out.println(_s_e + "");
      }
      return;
    }
    // The map carries the price level, the rival's source code, the current time in seconds and
    // the bid type, in that insertion order.
    final LinkedHashMap<String, Object> params = buildWinParams(highLoader);
    if (AdConfigManager.isDebug()) {
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
            + getProvider().getPlatformName()
            + StringDecoder.decrypt("") + sourceName
            + StringDecoder.decrypt("") + params.toString()
      );
    }
    final Object priceObj = params.get(
      StringDecoder.decrypt(
        ""
      )
    );
    String pricePreview;
    if (priceObj != null) {
      pricePreview = String.valueOf(priceObj);
    } else {
      pricePreview = null;
    }

    // The SDK answers through this listener, which only logs the outcome when debug mode is on.
    final BiddingListener listener = (success, what, extra) ->
        logBiddingSuccessCallback(success, what, extra);
    try {
      // Each Baidu ad type has its own biddingSuccess method and no shared interface is used here,
      // so the object is matched by type. An unknown type is only logged, and any exception from
      // the SDK is swallowed so the auction flow carries on.
      if (bidAd instanceof SplashAd) {
        ((SplashAd) bidAd).biddingSuccess(params, listener);
      } else if (bidAd instanceof NativeResponse) {
        ((NativeResponse) bidAd).biddingSuccess(params, listener);
      } else if (bidAd instanceof ExpressResponse) {
        ((ExpressResponse) bidAd).biddingSuccess(params, listener);
      } else if (bidAd instanceof RewardVideoAd) {
        ((RewardVideoAd) bidAd).biddingSuccess(params, listener);
      } else if (bidAd instanceof ExpressInterstitialAd) {
        ((ExpressInterstitialAd) bidAd).biddingSuccess(params, listener);
      } else if (bidAd instanceof FullScreenVideoAd) {
        ((FullScreenVideoAd) bidAd).biddingSuccess(params, listener);
      } else {
        Logger.e(TAG, StringDecoder.decrypt(
          ""
        ) + bidAd);
      }
    } catch (Exception ignored) {
    }
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

  @Override
  public void notifyBidFail(final AdLoader highLoader) {
    long _s_b = System.currentTimeMillis();
    long _s_e;
    super.notifyBidFail(highLoader);
    final Object bidAd = getBidAd();
    if (bidAd == null) {
      if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
        System.out.println(_s_e + "");
      }
      return;
    }
    final LinkedHashMap<String, Object> params = buildFailParams(highLoader);
    if (AdConfigManager.isDebug()) {
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
            + getProvider().getPlatformName()
            + StringDecoder.decrypt("") + sourceName
            + StringDecoder.decrypt("") + params.toString()
      );
    }
    final Object priceObj = params.get(
      StringDecoder.decrypt(
        ""
      )
    );
    String pricePreview;
    if (priceObj != null) {
      pricePreview = String.valueOf(priceObj);
    } else {
      pricePreview = null;
    }
    final BiddingListener listener = (success, what, extra) -> logBiddingFailCallback(success, what, extra);

    try {
      // Same type dispatch as the win path; exceptions thrown by the SDK are dropped.
      if (bidAd instanceof SplashAd) {
        ((SplashAd) bidAd).biddingFail(params, listener);
      } else if (bidAd instanceof NativeResponse) {
        ((NativeResponse) bidAd).biddingFail(params, listener);
      } else if (bidAd instanceof ExpressResponse) {
        ((ExpressResponse) bidAd).biddingFail(params, listener);
      } else if (bidAd instanceof RewardVideoAd) {
        ((RewardVideoAd) bidAd).biddingFail(params, listener);
      } else if (bidAd instanceof ExpressInterstitialAd) {
        ((ExpressInterstitialAd) bidAd).biddingFail(params, listener);
      } else if (bidAd instanceof FullScreenVideoAd) {
        ((FullScreenVideoAd) bidAd).biddingFail(params, listener);
      } else {
        Logger.e(TAG, StringDecoder.decrypt(
          ""
        ) + bidAd);
      }
    } catch (Exception ignored) {
    }
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

  /**
   * Subclasses return the Baidu SDK object from their last load, or null when there is none, which
   * makes both notify methods skip the SDK call.
   */
  public abstract Object getBidAd();

  /**
   * Builds the win report. highLoader is the competing loader and may be null when there was no
   * rival.
   */
  public LinkedHashMap<String, Object> buildWinParams(final AdLoader highLoader) {
    long _s_b = System.currentTimeMillis();
    final LinkedHashMap<String, Object> result = new java.util.LinkedHashMap<>();
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      computePriceLevel(highLoader)
    );
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      computeSourceCode(highLoader)
    );
    // Seconds since the epoch, narrowed to int.
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      (int) (System.currentTimeMillis() / 1000)
    );
    // Bid type is 3 when the rival is itself a bidding ad, 1 when it is not, and 4 when there is
    // no rival at all.
    if (highLoader != null) {
      result.put(
        StringDecoder.decrypt(
          ""
        ),
        highLoader.isBiddingAd() ? 3 : 1
      );
    } else {
      result.put(
        StringDecoder.decrypt(
          ""
        ),
        4
      );
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return result;
  }

  /**
   * Builds the loss report: the price state, the winner's price, its source code, the time, the
   * bid type, two constant entries and an optional reason.
   */
  public LinkedHashMap<String, Object> buildFailParams(final AdLoader highLoader) {
    long _s_b = System.currentTimeMillis();
    final LinkedHashMap<String, Object> result = new java.util.LinkedHashMap<>();
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      getPriceState()
    );
    // The winner's price is sent only when a winner exists. It is scaled by 100 and truncated, so
    // 8.5 becomes 850.
    if (highLoader != null) {
      result.put(
        StringDecoder.decrypt(
          ""
        ),
        BigDecimal.valueOf(highLoader.getPrice())
          .multiply(BigDecimal.valueOf(100d))
          .intValue()
      );
    }
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      computeSourceCode(highLoader)
    );
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      (int) (System.currentTimeMillis() / 1000)
    );
    if (highLoader != null) {
      result.put(
        StringDecoder.decrypt(
          ""
        ),
        highLoader.isBiddingAd() ? 3 : 1
      );
    } else {
      result.put(
        StringDecoder.decrypt(
          ""
        ),
        4
      );
    }
    // These two entries are always sent with the constant 2, whatever the winner.
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      2
    );
    result.put(
      StringDecoder.decrypt(
        ""
      ),
      2
    );
    // The reason entry is added only when AdSourceResolver returns a non-null value for the
    // winner.
    final String reason = AdSourceResolver.resolveSource(highLoader);
    if (reason != null) {
      result.put(
        StringDecoder.decrypt(
          ""
        ),
        reason
      );
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return result;
  }

  /**
   * Picks one of three strings from the ecpm field. One is for -1, set by empty price input. The
   * untouched initial value splits on whether the bid succeeded. Any other value, including -2
   * from a parse failure, gets the last string.
   */
  public final String getPriceState() {
    long _s_b = System.currentTimeMillis();
    final String _tryReturnValue;
    if (ecpm == -0x1p0d) {
      _tryReturnValue = StringDecoder.decrypt(
        ""
      );
    } else if (ecpm == 0x1p-1074d) {
      if (isBidSucceeded()) {
        _tryReturnValue = StringDecoder.decrypt(
          ""
        );
      } else {
        _tryReturnValue = StringDecoder.decrypt(
          ""
        );
      }
    } else {
      _tryReturnValue = StringDecoder.decrypt(
        ""
      );
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _tryReturnValue;
  }

  @Override
  public void loadBidInfo() {
    long _s_b = System.currentTimeMillis();
    String first = null;
    String second = null;
    String third = null;
    String fourth = null;
    String fifth = null;
    try {
      final Object src = getRawBidInfo();
      if (src != null) {
        final ReflectUtils reflectUtils = ReflectUtils.reflect(src);
        final Object o1 = reflectUtils.field(StringDecoder.decrypt("")).get();
        final Object o2 = reflectUtils.field(StringDecoder.decrypt("")).get();
        final Object o3 = reflectUtils.field(StringDecoder.decrypt("")).get();
        final Object o4 = reflectUtils.field(StringDecoder.decrypt("")).get();
        final Object o5 = reflectUtils.field(StringDecoder.decrypt("")).get();
        final Object o6 = reflectUtils.field(StringDecoder.decrypt("")).get();

        // Values are assigned only after all six reads succeed, so a missing field or any other
        // Throwable leaves all five values null.
        if (o1 instanceof String) third = (String) o1;
        if (o2 instanceof String) fourth = (String) o2;
        if (o3 instanceof String) first = (String) o3;
        if (o4 instanceof String) fifth = (String) o4;

        if (o5 instanceof String) second = (String) o5;
        Logger.d(
          TAG,
          StringDecoder.decrypt("")
              + third + StringDecoder.decrypt("")
              + fourth + StringDecoder.decrypt("")
              + first + StringDecoder.decrypt("")
              + fifth + StringDecoder.decrypt("")
              + second + StringDecoder.decrypt("")
              + o6
        );
      }
    } catch (Throwable throwable) {
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
      );
    }
    // The store is written even when the raw object is null or reading failed, which resets every
    // value to null for this load.
    BidInfoStore.setFirstValue(first);
    BidInfoStore.setSecondValue(second);
    BidInfoStore.setFifthValue(fifth);
    BidInfoStore.setFourthValue(fourth);
    BidInfoStore.setThirdValue(third);

    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

  /**
   * The base returns null, so loadBidInfo stores only nulls unless a subclass overrides this to
   * supply its SDK object.
   */
  public Object getRawBidInfo() throws Throwable {
    long _s_b = System.currentTimeMillis();
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return null;
  }

  /**
   * Returns this loader's price times 100, capped at one unit above the rival's price, with a
   * negative price counted as 0. For example, 12.34 against a rival at 10.0 gives min(12.34, 11.0)
   * = 11.0, so 1100; with no rival, 12.34 gives 1234. intValue truncates, so 12.345 gives 1234.
   * BigDecimal.valueOf scales the decimal string form of each double.
   */
  public int computePriceLevel(final AdLoader highLoader) {
    long _s_b = System.currentTimeMillis();
    final double current = Math.max(getPrice(), 0d);
    final int _tryReturnValue;
    if (highLoader != null) {
      _tryReturnValue = BigDecimal.valueOf(Math.min(current,
              BigDecimal.valueOf(highLoader.getPrice())
                  .add(BigDecimal.valueOf(1d))
                  .doubleValue()))
        .multiply(BigDecimal.valueOf(100d))
        .intValue();
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
            + getProvider().getPlatformName()
            + StringDecoder.decrypt("") + sourceName
            + StringDecoder.decrypt("") + _tryReturnValue
            + StringDecoder.decrypt("") + highLoader.getPrice()
      );
    } else {
      _tryReturnValue = BigDecimal.valueOf(current)
        .multiply(BigDecimal.valueOf(100d))
        .intValue();
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
            + getProvider().getPlatformName()
            + StringDecoder.decrypt("") + sourceName
            + StringDecoder.decrypt("") + _tryReturnValue
            + StringDecoder.decrypt("")
      );
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _tryReturnValue;
  }

  /**
   * Maps the rival's platform name to a number: six known names give 1, 2, 3, 4, 5 or 9, and a
   * null loader or any other name gives 10.
   */
  private int computeSourceCode(final AdLoader adLoader) {
    long _s_b = System.currentTimeMillis();
    final int _tryReturnValue;
    if (adLoader == null) {
      _tryReturnValue = 10;
    } else {
      final String name = adLoader.getProvider().getPlatformName();
      if (StringDecoder.decrypt(
        ""
      ).equals(name)) {
        _tryReturnValue = 1;
      } else if (StringDecoder.decrypt(
        ""
      ).equals(name)) {
        _tryReturnValue = 2;
      } else if (StringDecoder.decrypt(
        ""
      ).equals(name)) {
        _tryReturnValue = 3;
      } else if (StringDecoder.decrypt(
        ""
      ).equals(name)) {
        _tryReturnValue = 4;
      } else if (StringDecoder.decrypt(
        ""
      ).equals(name)) {
        _tryReturnValue = 5;
      } else if (StringDecoder.decrypt(
        ""
      ).equals(name)) {
        _tryReturnValue = 9;
      } else {
        _tryReturnValue = 10;
      }
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _tryReturnValue;
  }

  private static final double ECPM_MIN_VALUE = 0x1p-1074d;

  /**
   * Debug-only log of the SDK's answer to a win report, showing the success flag and message.
   */
  private void logBiddingSuccessCallback(
    final boolean call,
    final String what,
    final HashMap extra) {
    long _s_b = System.currentTimeMillis();
    long _s_e;
    if (AdConfigManager.isDebug()) {
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
            + getProvider().getPlatformName()
            + StringDecoder.decrypt("") + sourceName
            + StringDecoder.decrypt("") + call
            + StringDecoder.decrypt("") + what
      );
    }
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

  /**
   * Debug-only log of the SDK's answer to a loss report, in the same form as the win log.
   */
  private void logBiddingFailCallback(
    final boolean call,
    final String what,
    final HashMap extra) {
    long _s_b = System.currentTimeMillis();
    long _s_e;
    if (AdConfigManager.isDebug()) {
      Logger.d(
        TAG,
        StringDecoder.decrypt("")
            + getProvider().getPlatformName()
            + StringDecoder.decrypt("") + sourceName
            + StringDecoder.decrypt("") + call
            + StringDecoder.decrypt("") + what
      );
    }
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

  /**
   * Acts only after a successful bid. bidId is decrypted first; if that yields nothing (empty
   * input, no key, Android below API 26 or a decrypt error), requestId is parsed instead as the
   * plain price.
   */
  public final void setEcpmFromPayload(final String bidId, final String requestId) {
    long _s_b = System.currentTimeMillis();
    if (isBidSucceeded()) {
      final String decoded = decryptPayload(bidId);
      final double parsed = parseEcpm(TextUtils.isEmpty(decoded) ? requestId : decoded);
      // 设置价格
      setEcpm(parsed);

      if (AdConfigManager.isDebug()) {
        Logger.d(
          TAG,
          StringDecoder.decrypt("")
              + getProvider().getPlatformName()
              + StringDecoder.decrypt("") + sourceName
              + StringDecoder.decrypt("") + requestId
              + StringDecoder.decrypt("") + bidId
              + StringDecoder.decrypt("") + decoded
              + StringDecoder.decrypt("") + parsed
        );
      }
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

  /**
   * Parses a price string and divides it by 100, so "1250" gives 12.5. Null or empty input gives
   * -1 and unparsable text gives -2. Either way the result is also written to the ecpm field that
   * getPriceState reads.
   */
  private double parseEcpm(@Nullable final String value) {
    long _s_b = System.currentTimeMillis();
    final double _tryReturnValue;
    if (value == null || value.isEmpty()) {
      ecpm = ECPM_INVALID;
      _tryReturnValue = ECPM_INVALID;
    } else {
      try {
        ecpm = Double.parseDouble(value);
        ecpm = ecpm / 100;
      } catch (Exception e) {
        ecpm = ECPM_PARSE_ERROR;
      }
      _tryReturnValue = ecpm;
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _tryReturnValue;
  }

  /**
   * Returns null for empty data, a missing key or Android below API 26, where java.util.Base64 is
   * unavailable. Otherwise it decodes URL-safe Base64 and decrypts with the configured key.
   */
  private String decryptPayload(final String data) {
    long _s_b = System.currentTimeMillis();
    if (TextUtils.isEmpty(data)) {
      long _s_e;
      if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
        System.out.println(_s_e + "");
      }
      return null;
    }
    // The key comes from the global config, and a null config counts the same as an empty key.
    final String key = AdConfigManager.getConfig() != null
        ? AdConfigManager.getConfig().getAesKey()
        : null;
    if (TextUtils.isEmpty(key)) {
      long _s_e;
      if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
        System.out.println(_s_e + "");
      }
      return null;
    }
    if (key != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (AdConfigManager.isDebug()) {
        Logger.d(
          TAG,
          StringDecoder.decrypt("")
              + getProvider().getPlatformName()
              + StringDecoder.decrypt("") + sourceName
              + StringDecoder.decrypt("") + data
        );
      }
      try {
        // 前 16 字节为 IV，其余为密文
        final byte[] decode = Base64
          .getUrlDecoder()
          .decode(data);
        // If the decoded data is shorter than 16 bytes, the second copyOfRange throws, and the
        // catch below turns that into a null result.
        final byte[] iv = Arrays.copyOfRange(decode, 0, 16);
        final byte[] value = Arrays.copyOfRange(decode, 16, decode.length);
        final IvParameterSpec ivSpec = new IvParameterSpec(iv);
        final SecretKeySpec secretKey = new SecretKeySpec(
          key.getBytes(
            StringDecoder.decrypt(
              ""
            )
          ),
          StringDecoder.decrypt(
            ""
          )
        );
        // Both the key's charset and the cipher transformation come from decoded strings rather
        // than literals.
        final Cipher cipher = Cipher.getInstance(
          StringDecoder.decrypt(
            ""
          )
        );
        // Any failure in init or doFinal is printed and ends in the null return at the bottom.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        final byte[] result = cipher.doFinal(value);
        // The plain bytes become text in the platform default charset.
        final String _tryReturnValue = new String(result);
        long _s_e;
        if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
          System.out.println(_s_e + "");
        }
        return _tryReturnValue;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return null;
  }

  /**
   * Lists the runtime class's own declared fields, one per line with its value; inherited fields
   * are not included. A field that cannot be read prints null, and a null obj throws
   * NullPointerException at getClass.
   */
  public String dumpObject(final Object obj) {
    long _s_b = System.currentTimeMillis();
    final Class<?> clazz = obj.getClass();
    final StringBuilder sb = new StringBuilder();
    final String newLine = System.getProperty(
      StringDecoder.decrypt(
        ""
      )
    );
    sb.append(clazz.getName())
      .append(
        StringDecoder.decrypt(
          ""
        )
      )
      .append(newLine);
    for (Field field : clazz.getDeclaredFields()) {
      field.setAccessible(true);
      sb.append("  ")
        .append(field.getName())
        .append(
          StringDecoder.decrypt(
            ""
          )
        );
      Object value;
      try {
        value = field.get(obj);
      } catch (IllegalAccessException e) {
        value = null;
      }
      sb.append(value).append(newLine);
    }
    sb.append(
      StringDecoder.decrypt(
        ""
      )
    );
    final String _tryReturnValue = sb.toString();
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _tryReturnValue;
  }

  /**
   * True only when the inherited bidStatus equals 5. getPriceState, setEcpmFromPayload and
   * buildRequestParameters all branch on this result.
   */
  public final boolean isBidSucceeded() {
    long _s_b = System.currentTimeMillis();
    final boolean _tryReturnValue = bidStatus == 5;
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
    return _tryReturnValue;
  }

  /**
   * Reads adListener once into a local. A LoaderConfig listener receives the code and message in
   * an AdError2, any other listener only gets onAdFailed without them, and a null listener
   * receives nothing.
   */
  public void notifyError(final int error, final String message) {
    long _s_b = System.currentTimeMillis();
    final AdListener2 listener = adListener;
    if (listener != null) {
      if (listener instanceof LoaderConfig) {
        ((LoaderConfig) listener).onError(new AdError2(error, message));
      } else {
        listener.onAdFailed();
      }
    }
    long _s_e;
    if ((_s_e = (System.currentTimeMillis() - _s_b)) > 0x1876be9ccd4L) {
      System.out.println(_s_e + "");
    }
  }

    /** The extra data of a Baidu reward request: the SDK position (and whether the reward is verified). */
    public String buildExtraInfo(boolean rewardVerify) {
        // Returns positionKey alone; rewardVerify does not change the result.
        return positionKey;
    }
}
