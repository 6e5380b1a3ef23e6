/*
 * Maps a numeric language index to a Locale. Indices 1 to 6 use predefined JDK constants, and 7 to
 * 13 build locales from strings returned by StringCrypto.decrypt.
 */
package unnamed;

import java.util.Locale;

public class LocaleFactory {
    public static Locale forIndex(int index) {

        switch (index) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.KOREA;
            case 4:
                return Locale.GERMANY;
            case 5:
                return Locale.FRANCE;
            case 6:
                return Locale.JAPAN;
            case 7:
                // Case 7 sets only a language, leaving the country empty. Cases 8 to 13 set both
                // language and country.
                return new Locale(StringCrypto.decrypt("R1s="));
            case 8:
                return new Locale(StringCrypto.decrypt("VEE="), StringCrypto.decrypt("dGE="));
            case 9:
                return new Locale(StringCrypto.decrypt("QUY="), StringCrypto.decrypt("YWY="));
            case 10:
                return new Locale(StringCrypto.decrypt("UEA="), StringCrypto.decrypt("cHc="));
            case 11:
                return new Locale(StringCrypto.decrypt("Q0c="), StringCrypto.decrypt("Q2Bg"));
            case 12:
                return new Locale(StringCrypto.decrypt("UkE="), StringCrypto.decrypt("Q3Fv"));
            case 13:
                return new Locale(StringCrypto.decrypt("Wlk="), StringCrypto.decrypt("Q3lv"));
            // Any other index, including 0, negative values and anything above 13, falls back to
            // Locale.CHINESE.
            default:
                return Locale.CHINESE;
        }
    }
}
