/*
 * Maps the winner's platform to a reason code: null or exactly AdProvider.GDT gives "2", and any
 * other name gives "1", compared case-sensitively.
 */
package unnamed;

/**
 * The loss reason GDT's loss notice carries (missing from the first commit), from the winner's network: "1" another
 * network's bid won, "2" another network's plain (waterfall) ad won.
 */
public final class LossReasonMapper {
    private LossReasonMapper() {
    }

    public static String fromSourceType(String winnerPlatform) {
        if (winnerPlatform == null) {
            return "2";
        }
        String gdt = AdProvider.GDT;
        return winnerPlatform.equals(gdt) ? "2" : "1";
    }
}
