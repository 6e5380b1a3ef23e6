/*
 * Turns whole numbers into Chinese numerals, in either the plain or the uppercase character set,
 * and also produces random Chinese characters and names. Each toChinese overload turns its input
 * into a BigDecimal and passes it, with the chosen character table, to convertNumber.
 * convertNumber drops the fraction and takes off 兆, 亿 and 万 multiples from the top down. It writes
 * each chunk below ten thousand with convertSection and puts in 零 where a place is skipped. The
 * name and character generators do not use the conversion code and share only the logging tag.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * <p>数字转换类</p><br/>
 * <p> 可以把数字转换为中文汉字 </p><br/>
 * <p> 可以把数字转换为中文大写 </p><br/>
 * <p> 随机生成中文汉字和姓名 </p>
 */
public final class ChineseNumber {

    private static final int RADIX = 10;
    private static final String CLASS_TAG = "zn3";

    /**
     * Each index doubles as a value: positions 0 to 9 hold digit characters, 10 to 12 the 十/百/千
     * units and 13 to 15 the 万/亿/兆 units, and UNIT_VALUES keeps the same order so that units[i]
     * names place value UNIT_VALUES[i].
     */
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "百", "千", "万", "亿", "兆",};
    private static final int ZERO_INDEX = 0;

    private static final String[] UPPER_DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "拾", "佰", "仟", "万", "亿", "兆",};

    /**
     * convertNumber only ever divides by indexes 15, 14 and 13, because it stops as soon as the
     * remainder falls below 10000.
     */
    private static final double[] UNIT_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 100, 1000, 10000, 100000000, 1000000000000L,};

    private ChineseNumber() {
    }


    /**
     * BigDecimal.valueOf goes through the double's decimal string, so 12.9 stays 12.9; NaN or
     * infinity throws inside, which is logged and yields null.
     */
    public static String toChinese(double number, boolean upper) {
        try {
            BigDecimal digitBigDecimal = BigDecimal.valueOf(number);
            return convertNumber(digitBigDecimal, upper ? UPPER_DIGITS : DIGITS);
        } catch (Exception e) {
            Logger3.logError(CLASS_TAG, e, "numberToCHN");
        }
        return null;
    }


    /**
     * Null or unparsable text such as "12a" returns null after logging the parse failure;
     * "12345.67" converts only its integer part.
     */
    public static String toChinese(String number, boolean upper) {
        if (number != null) {
            try {
                BigDecimal digitBigDecimal = new BigDecimal(number);
                return convertNumber(digitBigDecimal, upper ? UPPER_DIGITS : DIGITS);
            } catch (Exception e) {
                Logger3.logError(CLASS_TAG, e, "numberToCHN");
            }
        }
        return null;
    }


    /**
     * Nothing is caught here: a null argument gives null from convertNumber, and any exception
     * from the conversion reaches the caller.
     */
    public static String toChinese(BigDecimal number, boolean upper) {
        return convertNumber(number, upper ? UPPER_DIGITS : DIGITS);
    }


    /**
     * Returns null unless both arrays are non-null and non-empty; otherwise joins pickRandom of
     * the surnames with count 1 and pickRandom of the given-name characters with count nameLength.
     */
    public static String generateName(String[] surnameStrings, String[] nameStrings, int nameLength) {
        if ((surnameStrings != null && surnameStrings.length != 0) && (nameStrings != null && nameStrings.length != 0)) {
            String surnameChar = TextUtils2.pickRandom(surnameStrings, 1);
            String nameChar = TextUtils2.pickRandom(nameStrings, nameLength);
            return surnameChar + nameChar;
        }
        return null;
    }


    public static String generateName(String[] surnameStrings, String[] nameStrings) {
        return generateName(surnameStrings, nameStrings, 1);
    }


    /**
     * A zero or negative length skips the loop and returns an empty string.
     */
    public static String randomChars(int length) {
        StringBuilder chineseChars = new StringBuilder();
        for (int i = 0; i < length; i++) {
            chineseChars.append(randomChar());
        }
        return chineseChars.toString();
    }


    /**
     * Each call makes its own Random; the high byte comes from 176 to 214 and the low byte from
     * 161 to 253, and byteValue keeps the low eight bits as the raw bytes handed to the GBK
     * decoder. If decoding throws, the error is logged and an empty string returned.
     */
    public static String randomChar() {
        String word;
        Random rd = new Random();
        byte[] bt = new byte[2];
        // 在 GBK 常用汉字区内随机取高位和低位字节
        int f = rd.nextInt(39);
        int h = Math.abs(f) + 176;
        int i = rd.nextInt(93);
        int s = Math.abs(i) + 161;
        bt[0] = Integer.valueOf(h).byteValue();
        bt[1] = Integer.valueOf(s).byteValue();
        try {
            word = new String(bt, "GBK");
        } catch (Exception e) {
            word = "";
            Logger3.logError(CLASS_TAG, e, "randomWord");
        }
        return word;
    }


    private static String convertNumber(BigDecimal digitBigDecimal, String[] units) {
        if (digitBigDecimal == null) {
            return null;
        }
        // Truncates toward zero, so 9.99 becomes 9 and -3.7 becomes -3; any result below 1, every
        // negative number included, is written as the single zero character.
        digitBigDecimal = digitBigDecimal.setScale(0, RoundingMode.DOWN);
        if (digitBigDecimal.doubleValue() < 1) {
            return units[ZERO_INDEX];
        }
        StringBuilder cnDigit = new StringBuilder();
        int lastPos = 0;
        int tmpLastPos = 0;
        // lastPos holds the index of the unit most recently written and tmpLastPos the one written
        // before it; the zero checks compare them to tell whether a large unit was skipped.
        for (int i = UNIT_VALUES.length - 1; i > 0; i--) {
            // 当前单位的倍数
            int subIntegerValue;

            if (digitBigDecimal.doubleValue() >= UNIT_VALUES[i]) {
                // The cast truncates the quotient to this unit's multiple, e.g. 3500000000 gives
                // 35 at 亿, and the subtraction then leaves 0.
                subIntegerValue = (int) (digitBigDecimal.doubleValue() / UNIT_VALUES[i]);
                digitBigDecimal = digitBigDecimal.subtract(BigDecimal.valueOf(subIntegerValue * UNIT_VALUES[i]));
                // Only the 兆 step can get here, since after 兆 is removed the value is below 10^12
                // and any 亿 multiple is at most 9999; recursion makes 10^16 read 一万兆.
                if (subIntegerValue >= 10000) {

                    // 倍数不小于一万时递归转换
                    cnDigit.append(convertNumber(new BigDecimal(subIntegerValue), units));
                    // 加上基本单位
                    cnDigit.append(units[i]);

                    // 之前单位大于当前
                    // 补零
                    if (lastPos > i && lastPos != 0) {
                        cnDigit.append(units[ZERO_INDEX]);
                    }

                } else {

                    // 兆与亿、亿与万之间不足千位时，补零
                    if ((i == 14 && lastPos == 15) || (i == 13 && lastPos == 14)) {
                        if (subIntegerValue < 1000) {
                            cnDigit.append(units[ZERO_INDEX]);
                        }
                    } else {
                        // Reached with a smaller lastPos only when 万 comes right after 兆, so the
                        // empty 亿 place needs a 零.
                        if (lastPos > i && lastPos != 0) {
                            // 之前单位大于当前
                            // 补零
                            cnDigit.append(units[ZERO_INDEX]);
                        }
                    }

                    // 处理小于一万的数字
                    cnDigit.append(convertSection(subIntegerValue, units));
                    // 加上基本单位
                    cnDigit.append(units[i]);
                }


                // 取最后有数字的值的下标
                tmpLastPos = lastPos;
                lastPos = i;
            }

            // 处理剩余部分
            // 小于10000时
            if (digitBigDecimal.doubleValue() < 10000) {
                //  已写入万以上的单位，并且剩余数字大于 0
                if (lastPos >= 13 && digitBigDecimal.doubleValue() >= 1) {

                    // With only one large unit written, tmpLastPos takes its index so the test
                    // below sees it as both the last and the previous unit.
                    if (tmpLastPos == 0) {
                        tmpLastPos = lastPos;
                    }

                    // If the last unit written was 亿 or 兆 the 万 place is empty, so 零 goes in
                    // whatever the remainder, e.g. 100001000 gives 一亿零一千; otherwise 零 goes in only
                    // when the remainder lacks a thousands digit, e.g. 10005 gives 一万零五.
                    if (lastPos != 13 && (tmpLastPos == 14 || tmpLastPos == 15) && tmpLastPos >= lastPos) {
                        // 补零
                        cnDigit.append(units[ZERO_INDEX]);
                    } else {
                        // 不足千位时补零
                        if (digitBigDecimal.doubleValue() < 1000) {
                            cnDigit.append(units[ZERO_INDEX]);
                        }
                    }
                }

                // 最后的剩余部分处理
                cnDigit.append(convertSection((int) (digitBigDecimal.doubleValue()), units));
                // The loop never visits units below 万; convertSection writes the last chunk, and a
                // zero remainder adds nothing because convertSection(0) is empty.
                break;
            }
        }

        return cnDigit.toString();
    }


    /**
     * Writes 0 to 9999 as digit-unit pairs from thousands down to tens plus the last digit, giving
     * an empty string for 0 and a leading 一 on tens, so 15 becomes 一十五.
     */
    private static String convertSection(int section, String[] chUnit) {
        int unitPos = 0;
        int num = section;
        StringBuilder sectionBuilder = new StringBuilder();

        //  十，百，千
        int[] dividend = {10, 100, 1000};
        // 是否补零
        boolean[] isZero = {num >= 10, num >= 100, false};
        // isZero[i] stays true only while place i is still empty in a section big enough to have
        // it (tens from 10, hundreds from 100); thousands never takes a 零 before it.
        for (int i = dividend.length - 1; i >= 0; i--) {

            if (num >= dividend[i]) {
                unitPos = num / dividend[i];
                num -= dividend[i] * unitPos;
                // 数字
                sectionBuilder.append(chUnit[unitPos]);
                // 加上单位
                sectionBuilder.append(chUnit[i + 10]);
                isZero[i] = false;
            }

            // 该位置是否加 零
            if (num >= 1 && isZero[i]) {
                // An empty hundreds place with digits below adds 零, so 1010 gives 一千零一十; an empty
                // tens place adds one only if hundreds did not, so 1001 gives 一千零一 with a single
                // 零.
                if (i == 1) {
                    sectionBuilder.append(chUnit[ZERO_INDEX]);
                } else {
                    if (!isZero[i + 1]) {
                        sectionBuilder.append(chUnit[ZERO_INDEX]);
                    }
                }
            }
        }

        // 个位数字
        if (num >= 1) {
            sectionBuilder.append(chUnit[num]);
        }
        return sectionBuilder.toString();
    }
}
