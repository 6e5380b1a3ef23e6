package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * Contract for managing an advertisement list.
 */
public interface AdListManager {

    /**
     * Loads the ad list.
     *
     * @param callback The callback that receives the result.
     */
    void loadAds(ResultCallback2<List<Ad>> callback);

    /**
     * Applies the configuration for an ad position.
     *
     * @param config The position configuration.
     */
    void applyPositionConfig(PositionConfigBean config);

    /**
     * Retrieves the ad list.
     *
     * @return The list of ads.
     */
    List<Ad> getAds();

    /**
     * Filters an ad list.
     *
     * @param ads The original list of ads.
     * @return The filtered list of ads.
     */
    List<Ad> filterAds(List<Ad> ads);

    /**
     * Sorts the ad list.
     *
     * @param ads The list of ads to be sorted.
     * @param comparator The comparator used to define the sort order.
     * @return The sorted list of ads.
     */
    List<Ad> sortAds(List<Ad> ads, Comparator<Ad> comparator);

    /**
     * Shuffles the ad list.
     *
     * @param ads The list of ads to be shuffled.
     * @return The shuffled list of ads.
     */
    List<Ad> shuffleAds(List<Ad> ads);

    /**
     * Logs an event.
     *
     * @param name   The name of the event.
     * @param params The event parameters.
     */
    void logEvent(String name, String params);
}
