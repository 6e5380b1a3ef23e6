package unnamed;

public class Constants {

    public interface Codes {
        int SIX = 6;
        int SEVEN = 7;

        int ZERO = 0;
        int FIVE = 5;
    }


    public static final boolean DEBUG = true;

}
