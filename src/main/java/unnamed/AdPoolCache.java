/*
 * Builds a map from source id to one cached ad ticket, either to hand the whole pool to a listener
 * on refresh or to answer a request for a single source id. Two sources scan sorted ticket sets
 * from two pools, and each keeps at most one ticket per sorted set: the first that passes a shared
 * filter chain. CompositeSource merges their maps, keeping the higher eCPM per id. On refresh it
 * also drops entries flagged expired. The filter chain reads the live switch config on every call,
 * and results for single requests are delivered on the main thread.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class AdPoolCache {
   /**
    * ExpiryFilter applies the same 10-minute fallback and 60000 ms per minute, but as literals
    * rather than through these constants.
    */
   public static final int MILLIS_PER_SECOND = 1000;
   public static final int MILLIS_PER_MINUTE = 60000;
   public static final int DEFAULT_EXPIRY_MINUTES = 10;
   private static final String TAG = StringDecoder.decode("");
   /**
    * May be null, in which case refresh still walks the pools but reports nothing.
    */
   private final AdDataCallback listener;
   /**
    * Head of the filter chain; because each filter asks its next filter first, checks run expiry,
    * then threshold, then ready.
    */
   private final AdPredicate predicate;
   private final AdSource source;

   /**
    * A ticket reaches ReadyFilter's busy check only if ExpiryFilter and then ThresholdFilter have
    * both accepted it. Sources are merged in array order, alternate pool before sorted pool. The
    * order only decides ties that putIfBetter cannot break, meaning equal eCPM and equal load
    * time.
    */
   public AdPoolCache(AdDataCallback callback) {
      this.listener = callback;
      ExpiryFilter expiryFilter = new ExpiryFilter(null);
      ThresholdFilter thresholdFilter = new ThresholdFilter(expiryFilter);
      this.predicate = new ReadyFilter(thresholdFilter);
      AltPoolSource altPoolSource = new AltPoolSource();
      SortedPoolSource sortedPoolSource = new SortedPoolSource();
      this.source = new CompositeSource(new AdSource[]{altPoolSource, sortedPoolSource});
   }

   /**
    * Entries whose ticket or loader is null are skipped silently; an empty map produces a single
    * log line instead.
    */
   private static void printPool(HashMap<Integer, AdLoadTicket> pool) {
      long startTime = System.currentTimeMillis();
      if (pool.size() > 0) {
         for (Integer sourceId : pool.keySet()) {
            AdLoadTicket ticket = pool.get(sourceId);
            AdLoader loader;
            if (ticket != null) {
               loader = ticket.loader;
            } else {
               loader = null;
            }

            if (loader != null) {
               String state = StringDecoder.decode(loader.isLoading() ? ""
                       : loader.isLoaded() ? "" : "");
               Logger2.log(TAG,
                       StringDecoder.decode("") + state
                       + StringDecoder.decode("") + sourceId
                       + StringDecoder.decode("") + loader.getSourceName()
                       + StringDecoder.decode("") + loader.getAdId()
                       + StringDecoder.decode("") + loader.getEcpm());
            }
         }
      } else {
         Logger2.log(TAG,
                 StringDecoder.decode(""));
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1744880693671L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Takes a raw map and hands it to printPool unchecked, so callers must pass Integer keys and
    * AdLoadTicket values.
    */
   public static void logPool(HashMap pool) {
      long startTime = System.currentTimeMillis();
      printPool(pool);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1744880693671L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Runs the full selection with forRefresh set, so expired tickets are collected first and then
    * stripped by CompositeSource.removeInvalid before the listener sees the map.
    */
   @WorkerThread
   public void refresh() {
      long startTime = System.currentTimeMillis();
      HashMap<Integer, AdLoadTicket> pool = this.source.select(this.predicate, true);
      if (this.listener != null) {
         // The listener always receives a non-null map, empty when nothing qualified.
         HashMap result = pool == null ? new HashMap<>() : pool;
         this.listener.onDataLoaded(result);
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1744880693671L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Builds the whole pool without refresh handling and then picks one id from it. Expired flags
    * are not checked on this path, and ties on eCPM go to the newer load time. The listener is
    * always called exactly once, on the main thread, with null when the id has no ticket.
    */
   @WorkerThread
   public void requestAd(int sourceId, AdEventListener eventListener) {
      long startTime = System.currentTimeMillis();
      AdLoadTicket ticket = this.source.select(this.predicate, false).get(sourceId);
      if (ticket == null) {
         Logger2.log(TAG,
                 StringDecoder.decode("") + sourceId
                 + StringDecoder.decode(""));
         MainThreadExecutor.post(() -> {
            long callbackStart = System.currentTimeMillis();
            eventListener.onAdResult(null);
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1744880693671L) {
               System.out.println(callbackElapsed + "");
            }
         });
      } else {
         // The source id, eCPM and remaining time are read inside the posted task. They therefore
         // reflect the ticket when the main thread runs it, not when it was selected.
         MainThreadExecutor.post(() -> {
            long callbackStart = System.currentTimeMillis();
            eventListener.onAdResult(new AdResult(ticket.loader.getSourceId(),
                    ticket.loader.getEcpm(), ticket.getRemainingTime()));
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1744880693671L) {
               System.out.println(callbackElapsed + "");
            }
         });
      }

      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1744880693671L) {
         System.out.println(elapsed + "");
      }

   }

   public interface AdPredicate {
      boolean accept(AdLoadTicket ticket);
   }

   /**
    * Queries every source with the same predicate, so the filter chain runs again for each ticket
    * in each source on every selection.
    */
   public static final class CompositeSource implements AdSource {
      private final List<AdSource> sources;

      private CompositeSource(AdSource... sources) {
         // The list is fixed-size and backed by the varargs array; sources cannot be added later.
         this.sources = Arrays.asList(sources);
      }

      /**
       * Removal is done in a second pass over collected ids because removing from the map while
       * iterating its entry set would throw ConcurrentModificationException. Every value is
       * assumed non-null when isExpired is called.
       */
      private void removeInvalid(HashMap<Integer, AdLoadTicket> pool) {
         long startTime = System.currentTimeMillis();
         if (pool != null && pool.size() > 0) {
            List<Integer> expiredIds = new ArrayList<>();
            for (Map.Entry<Integer, AdLoadTicket> entry : pool.entrySet()) {
               if (entry.getValue().isExpired()) {
                  expiredIds.add(entry.getKey());
               }
            }

            if (expiredIds.size() > 0) {
               for (Integer sourceId : expiredIds) {
                  AdLoadTicket ticket = pool.remove(sourceId);
                  if (ticket != null) {
                     AdLoader loader = ticket.loader;
                     String state = StringDecoder.decode(loader.isLoading() ? ""
                             : loader.isLoaded() ? "" : "");
                     Logger2.log(StringDecoder.decode(""),
                             StringDecoder.decode("") + state
                             + StringDecoder.decode("") + sourceId
                             + StringDecoder.decode("") + loader.getSourceName()
                             + StringDecoder.decode("") + loader.getAdId()
                             + StringDecoder.decode("") + loader.getEcpm()
                             + StringDecoder.decode(""));
                  }
               }
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693666L) {
            System.out.println(elapsed + "");
         }

      }

      // Keeps the ticket with the higher eCPM for each source id.
      private void putIfBetter(HashMap<Integer, AdLoadTicket> pool, Integer sourceId, AdLoadTicket ticket, boolean forRefresh) {
         long startTime = System.currentTimeMillis();
         if (!pool.containsKey(sourceId)) {
            pool.put(sourceId, ticket);
         } else {
            AdLoadTicket current = pool.get(sourceId);
            AdLoader loader;
            double currentEcpm;
            if (current != null && (loader = current.loader) != null) {
               currentEcpm = loader.getEcpm();
            } else {
               // A missing stored ticket or loader counts as eCPM 0, so any positive incoming eCPM
               // replaces it.
               currentEcpm = 0.0;
            }

            // Double.compare orders NaN above every number and -0.0 below 0.0, unlike the
            // primitive comparison operators.
            int compare = Double.compare(ticket.loader.getEcpm(), currentEcpm);
            if (compare > 0) {
               pool.put(sourceId, ticket);
            } else if (compare == 0) {
               if (forRefresh) {
                  if (current.isExpired() || ticket.isExpired()) {
                     // The flag is set on the ticket object held in the map rather than on the
                     // incoming one.
                     current.setExpired(true);
                  }
               } else if (current.getLoadTime() < ticket.getLoadTime()) {
                  pool.put(sourceId, ticket);
               }
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693665L) {
            System.out.println(elapsed + "");
         }

      }

      @Override
      public HashMap<Integer, AdLoadTicket> select(AdPredicate predicate, boolean forRefresh) {
         long startTime = System.currentTimeMillis();
         HashMap<Integer, AdLoadTicket> pool = new HashMap<>();
         for (AdSource source : this.sources) {
            HashMap<Integer, AdLoadTicket> sourcePool = source.select(predicate, forRefresh);
            if (sourcePool != null) {
               for (Map.Entry<Integer, AdLoadTicket> entry : sourcePool.entrySet()) {
                  this.putIfBetter(pool, entry.getKey(), entry.getValue(), forRefresh);
               }
            }
         }

         // Only refresh prunes expired entries; requestAd sees them as they were merged.
         if (forRefresh) {
            this.removeInvalid(pool);
         }

         AdPoolCache.logPool(pool);
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693665L) {
            System.out.println(elapsed + "");
         }

         return pool;
      }
   }

   /**
    * Scans the sorted sets from AdLoaderPool.getConfig(); a new map is built on every call, and
    * nothing is kept between calls.
    */
   public static final class SortedPoolSource implements AdSource {
      private SortedPoolSource() {
      }

      @Override
      public HashMap<Integer, AdLoadTicket> select(AdPredicate predicate, boolean forRefresh) {
         long startTime = System.currentTimeMillis();
         Collection<? extends SortedSet<AdLoadTicket>> sortedSets = AdLoaderPool.getConfig().getSortedSets();
         // An empty collection is only logged; the loop below then yields an empty map.
         if (sortedSets.size() == 0) {
            Logger2.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
         }

         HashMap<Integer, AdLoadTicket> pool = new HashMap<>();
         Iterator<? extends SortedSet<AdLoadTicket>> iterator = sortedSets.iterator();
         while (iterator.hasNext()) {
            // Each sorted set contributes at most one ticket: the first accepted one in the set's
            // iteration order. Both branches below break after it.
            for (AdLoadTicket ticket : iterator.next()) {
               if (predicate.accept(ticket)) {
                  AdLoader loader = ticket.loader;
                  int sourceId = loader.getSourceId();
                  // In refresh mode an expired accepted ticket overwrites whatever an earlier set
                  // already chose for that id, which leads CompositeSource to drop the id if this
                  // ticket survives the merge.
                  if (forRefresh && ticket.isExpired()) {
                     Logger2.log(StringDecoder.decode(""),
                             StringDecoder.decode("")
                             + loader.getSourceId() + StringDecoder.decode("")
                             + loader.getAdId() + StringDecoder.decode("")
                             + loader.getEcpm() + StringDecoder.decode(""));
                     pool.put(sourceId, ticket);
                     break;
                  }

                  // Otherwise the first set to supply a ticket for an id keeps it, and later sets
                  // with the same id are ignored.
                  if (pool.get(sourceId) == null) {
                     Logger2.log(StringDecoder.decode(""),
                             StringDecoder.decode("")
                             + loader.getSourceId() + StringDecoder.decode("")
                             + loader.getAdId() + StringDecoder.decode("")
                             + loader.getEcpm());
                     pool.put(sourceId, ticket);
                  }
                  break;
               }
            }
         }

         if (pool.size() > 0) {
            for (Integer sourceId : pool.keySet()) {
               AdLoadTicket ticket = pool.get(sourceId);
               AdLoader loader;
               if (ticket != null) {
                  loader = ticket.loader;
               } else {
                  loader = null;
               }

               if (loader != null) {
                  Logger2.log(StringDecoder.decode(""),
                          StringDecoder.decode("")
                          + sourceId + StringDecoder.decode("") + loader.getAdId()
                          + StringDecoder.decode("") + loader.getEcpm());
               }
            }
         } else {
            Logger2.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693670L) {
            System.out.println(elapsed + "");
         }

         return pool;
      }
   }

   /**
    * Applies the same per-set selection as SortedPoolSource to the sorted sets of
    * AdLoaderPool.getDataService().
    */
   public static final class AltPoolSource implements AdSource {
      private AltPoolSource() {
      }

      @Override
      public HashMap<Integer, AdLoadTicket> select(AdPredicate predicate, boolean forRefresh) {
         long startTime = System.currentTimeMillis();
         Collection<? extends SortedSet<AdLoadTicket>> sortedSets = AdLoaderPool.getDataService().getSortedSets();
         if (sortedSets.size() == 0) {
            Logger2.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
         }

         HashMap<Integer, AdLoadTicket> pool = new HashMap<>();
         Iterator<? extends SortedSet<AdLoadTicket>> iterator = sortedSets.iterator();
         while (iterator.hasNext()) {
            for (AdLoadTicket ticket : iterator.next()) {
               if (predicate.accept(ticket)) {
                  AdLoader loader = ticket.loader;
                  int sourceId = loader.getSourceId();
                  // As in SortedPoolSource, an expired ticket in refresh mode replaces an earlier
                  // choice so that the merge can discard it.
                  if (forRefresh && ticket.isExpired()) {
                     Logger2.log(StringDecoder.decode(""),
                             StringDecoder.decode("")
                             + loader.getSourceId() + StringDecoder.decode("")
                             + loader.getAdId() + StringDecoder.decode("")
                             + loader.getEcpm() + StringDecoder.decode(""));
                     pool.put(sourceId, ticket);
                     break;
                  }

                  // The first non-expired ticket per id across sets is kept; a later set never
                  // replaces it.
                  if (pool.get(sourceId) == null) {
                     Logger2.log(StringDecoder.decode(""),
                             StringDecoder.decode("")
                             + loader.getSourceId() + StringDecoder.decode("")
                             + loader.getAdId() + StringDecoder.decode("")
                             + loader.getEcpm());
                     pool.put(sourceId, ticket);
                  }
                  break;
               }
            }
         }

         if (pool.size() > 0) {
            for (Integer sourceId : pool.keySet()) {
               AdLoadTicket ticket = pool.get(sourceId);
               AdLoader loader;
               if (ticket != null) {
                  loader = ticket.loader;
               } else {
                  loader = null;
               }

               if (loader != null) {
                  Logger2.log(StringDecoder.decode(""),
                          StringDecoder.decode("")
                          + sourceId + StringDecoder.decode("") + loader.getAdId()
                          + StringDecoder.decode("") + loader.getEcpm());
               }
            }
         } else {
            Logger2.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693668L) {
            System.out.println(elapsed + "");
         }

         return pool;
      }
   }

   /**
    * Implementations may return null; CompositeSource skips a null map.
    */
   public interface AdSource {
      HashMap<Integer, AdLoadTicket> select(AdPredicate predicate, boolean forRefresh);
   }

   // Accepts a ticket only if a threshold rule exists for its source and its eCPM reaches it.
   public static final class ThresholdFilter extends BaseFilter {
      public ThresholdFilter(AdPredicate next) {
         super(next);
      }

      /**
       * A missing config or missing rule list rejects every ticket that reaches this stage. Only
       * the first rule whose id matches is used. Example: a rule with threshold 1.5 rejects eCPM
       * 1.2 and accepts exactly 1.5, since the comparison is inclusive.
       */
      @Override
      public boolean accept(AdLoadTicket ticket) {
         long startTime = System.currentTimeMillis();
         AdPredicate nextFilter = this.next;
         boolean accepted;
         if (nextFilter != null && !nextFilter.accept(ticket)) {
            accepted = false;
         } else {
            accepted = true;
         }

         if (accepted) {
            AdLoader loader = ticket.loader;
            int sourceId = loader.getSourceId();
            double ecpm = loader.getEcpm();
            List<AdPositionConfig.ThresholdRule> rules;
            if (this.getConfig() != null) {
               rules = this.getConfig().thresholds;
            } else {
               rules = null;
            }

            boolean matched = false;
            if (rules != null) {
               for (AdPositionConfig.ThresholdRule rule : rules) {
                  if (sourceId == rule.id) {
                     accepted = ecpm >= rule.threshold;
                     Logger2.log(StringDecoder.decode(""),
                             StringDecoder.decode("") + sourceId
                             + StringDecoder.decode("")
                             + loader.getAdId()
                             + StringDecoder.decode("") + ecpm
                             + StringDecoder.decode("")
                             + rule.threshold
                             + StringDecoder.decode("")
                             + StringDecoder.decode(accepted ? "" : ""));
                     matched = true;
                     break;
                  }
               }
            }

            if (!matched) {
               Logger2.log(StringDecoder.decode(""),
                       StringDecoder.decode("") + sourceId
                       + StringDecoder.decode("") + loader.getAdId()
                       + StringDecoder.decode("") + ecpm
                       + StringDecoder.decode(""));
               accepted = false;
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693664L) {
            System.out.println(elapsed + "");
         }

         return accepted;
      }
   }

   // Accepts a ticket once it has been cached for at least the configured number of minutes.
   public static final class ExpiryFilter extends BaseFilter {
      public ExpiryFilter(AdPredicate next) {
         super(next);
      }

      /**
       * A ticket that asks for refresh is always rejected. Otherwise it passes once its age
       * reaches the configured minutes. Example: with 10 minutes the limit is 600000 ms, so a
       * ticket loaded 660000 ms ago passes and one loaded 540000 ms ago does not. A configured
       * value of 0 lets every remaining ticket through.
       */
      @Override
      public boolean accept(AdLoadTicket ticket) {
         long startTime = System.currentTimeMillis();
         AdPredicate nextFilter = this.next;
         boolean accepted;
         if (nextFilter != null && !nextFilter.accept(ticket)) {
            accepted = false;
         } else {
            accepted = true;
         }

         if (accepted) {
            int expiryMinutes;
            if (this.getConfig() != null) {
               expiryMinutes = this.getConfig().expiryMinutes;
            } else {
               expiryMinutes = 10;
            }

            long loadTime = ticket.getLoadTime();
            // Age is measured with SystemClock.elapsedRealtime, which keeps counting through deep
            // sleep and ignores wall-clock changes, so getLoadTime must use the same time base.
            long age = SystemClock.elapsedRealtime() - loadTime;
            int sourceId = ticket.loader.getSourceId();
            String adId = ticket.loader.getAdId();
            if (ticket.shouldRefresh()) {
               Logger2.log(StringDecoder.decode(""),
                       StringDecoder.decode("") + sourceId
                       + StringDecoder.decode("") + adId
                       + StringDecoder.decode("") + age / 1000L
                       + StringDecoder.decode(""));
               accepted = false;
            } else {
               // The long literal makes the multiplication 64-bit, so large minute values cannot
               // overflow int.
               accepted = age >= expiryMinutes * 60000L;
               Logger2.log(StringDecoder.decode(""),
                       StringDecoder.decode("")
                       + sourceId + StringDecoder.decode("") + adId
                       + StringDecoder.decode("") + age / 1000L
                       + StringDecoder.decode("")
                       + expiryMinutes + StringDecoder.decode("")
                       + StringDecoder.decode(accepted ? "" : ""));
            }
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693669L) {
            System.out.println(elapsed + "");
         }

         return accepted;
      }
   }

   // Rejects tickets whose loader is busy.
   public static final class ReadyFilter extends BaseFilter {
      public ReadyFilter(AdPredicate next) {
         super(next);
      }

      /**
       * Only tickets accepted by every inner filter are checked for busyness; the busy state is
       * read again for the log line.
       */
      @Override
      public boolean accept(AdLoadTicket ticket) {
         long startTime = System.currentTimeMillis();
         AdPredicate nextFilter = this.next;
         boolean accepted;
         if (nextFilter != null && !nextFilter.accept(ticket)) {
            accepted = false;
         } else {
            accepted = true;
         }

         if (accepted) {
            accepted = !ticket.loader.isBusy();
            Logger2.log(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + ticket.loader.getSourceId()
                    + StringDecoder.decode("")
                    + ticket.loader.getAdId()
                    + StringDecoder.decode("")
                    + ticket.loader.isBusy() + StringDecoder.decode("")
                    + StringDecoder.decode(accepted ? "" : ""));
         }

         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693667L) {
            System.out.println(elapsed + "");
         }

         return accepted;
      }
   }

   // Filters are chained: the next filter is consulted first.
   public abstract static class BaseFilter implements AdPredicate {
      /**
       * Public and mutable, so the chain can be rewired after construction; null ends the chain
       * and accepts by default.
       */
      public AdPredicate next;

      public BaseFilter(AdPredicate next) {
         this.next = next;
      }

      /**
       * The config is read again on every call with no caching, so config changes apply to the
       * next ticket checked. The result is null when no show stats are present, and each filter
       * then applies its own fallback.
       */
      public AdPositionConfig.AdSwitchConfig getConfig() {
         long startTime = System.currentTimeMillis();
         AdPositionConfig.AdSwitchConfig config = PositionConfigCache.getShowStats() != null
                 ? PositionConfigCache.getShowStats().switchConfig : null;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1744880693664L) {
            System.out.println(elapsed + "");
         }

         return config;
      }
   }
}
