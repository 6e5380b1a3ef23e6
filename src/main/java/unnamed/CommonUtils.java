package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 共用方法
 *
 */
public class CommonUtils {

  private static final int NO_FLAGS = 0;

  /**
   * 匹配数量
   *
   * @param input
   * @return 总数
   */
  public static int countMatches(String input) {
    String string = StringCrypto.decrypt("");
    Pattern pattern = Pattern.compile(string);
    Matcher matcher = pattern.matcher(input);
    int count = 0;
    while (matcher.find()) {
      count++;
    }
    return count;
  }

  /**
   * 创建相应的滤镜器
   *
   * @param ctx     全局信息接口
   * @param colorId 色值ID
   * @return 滤镜器
   */
  public static ColorFilter createSrcAtopColorFilter(Context ctx, int colorId) {
    int color = ContextCompat.getColor(ctx, colorId);
    BlendModeCompat blendMode = BlendModeCompat.SRC_ATOP;
    return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, blendMode);
  }

  /**
   * 检查字符串是否非空
   *
   * @param source source
   * @return boolean
   */
  public static boolean isNotEmpty(String source) {
    return !TextUtils.isEmpty(source);
  }

  /**
   * 检查数组是否非空
   *
   * @param intArray int数组
   * @return boolean
   */
  public static boolean hasItems(int[] intArray) {
    return intArray != null && intArray.length > NO_FLAGS;
  }

  /**
   * 检查输入值是否不为零
   *
   * @param input 输入值
   * @return boolean
   */
  public static boolean isNonZero(int input) {
    return input != NO_FLAGS;
  }

  /**
   * 检查输入值是否大于零
   *
   * @param input 输入值
   * @return boolean
   */
  public static boolean isPositive(int input) {
    return input > NO_FLAGS;
  }

}
