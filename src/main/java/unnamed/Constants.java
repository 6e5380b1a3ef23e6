package unnamed;

public class Constants {

    public interface Codes {
        int SIX = 6;
        int SEVEN = 7;

        int ZERO = 0;
        int FIVE = 5;
    }


    /** How the app was entered from the home-screen widget (missing from the first commit). */
    public interface EnterType {
        /** The launch intent's extra that holds the enter type. */
        String KEY_ENTER_TYPE = "enter_type";
        int ENTER_TYPE_NORMAL = 0;
        int ENTER_TYPE_MY_PRODUCT = 1;
        int ENTER_TYPE_GO_DETAIL = 2;
    }

    public static final boolean DEBUG = true;

}
