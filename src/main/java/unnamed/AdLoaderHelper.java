/*
 * Static helpers for the doubly linked loader chain. One records the runner-up as the second-price
 * loader, one splices a replacement into a loader's place, and one retires a dropped cached
 * loader. They touch only the links, the owner, the usable flag and the controller's show record.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Moves loaders between the chains of a request (missing from the first commit): the shown loader keeps the
 * runner-up as its second price, a replaced loader hands its place on.
 */
public class AdLoaderHelper {
    /** The winner shows; the runner-up's price is its second price. */
    public static void selectBestLoader(AdLoader winner, AdLoader current, AdLoader runnerUp) {
        // Skipped when either loader is null or the runner-up is the winner itself, so a loader
        // never becomes its own second price.
        if (winner != null && runnerUp != null && runnerUp != winner) {
            winner.setSecondPriceLoader(runnerUp);
        }
    }

    /** Puts replacement in the place of loader in loader's chain, before next. */
    public static void swapLoaders(AdLoader loader, AdLoader replacement, AdLoader next) {
        if (loader == null || replacement == null || loader == replacement) {
            return;
        }
        // prev must be read before the old loader's links are cleared below; next is taken from
        // the caller, not from loader.getNext().
        AdLoader prev = loader.getPrev();
        replacement.setPrev(prev);
        replacement.setNext(next);
        if (prev != null) {
            prev.setNext(replacement);
        }
        if (next != null) {
            next.setPrev(replacement);
        }
        // The replacement takes over the old loader's owner.
        replacement.setOwner(loader.getOwner());
        // The old links are cleared only after both neighbours point at the replacement, so the
        // removed loader no longer reaches into the chain.
        loader.setPrev(null);
        loader.setNext(null);
    }

    /** A cached loader dropped for a better one: its request hears that the cached ad is gone. */
    public static void handleDropped(AdLoader dropped, AdLoader replacedWith) {
        if (dropped == null) {
            return;
        }
        // The dropped loader is marked unusable whether or not a replacement exists.
        dropped.setUsable(false);
        AdRequest2 request = dropped.getController();
        // Only when nothing replaced the loader does its request record the show under the
        // loader's position key.
        if (request != null && replacedWith == null) {
            request.recordShow(dropped.getPositionKey());
        }
    }
}
