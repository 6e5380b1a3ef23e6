/*
 * Chooses how a ready ad loader is written back to storage, based on flags the loader reports.
 * createWriter checks those flags and returns one of four LoaderWriter classes, each built from
 * the request and a log tag. In onLoaderReady, every writer takes a key from its request, logs the
 * loader, and records the store's description in the settings. It then sends an AdReporter event,
 * saves the loader in one store reached through AdLoaderPool, and records the description again.
 * The writers differ only in which request getter supplies the key and which store receives the
 * loader.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class WriterFactory {
    // Picks the writer that matches the loader's cache type.
    public static LoaderWriter createWriter(@NonNull AdLoader loader, AdRequest2 request, String tag) {
        // Records the start time for the same elapsed-time print check the writers use.
        long startTime = System.currentTimeMillis();

        LoaderWriter writer;
        // The flags are checked in a fixed order and the first true one wins. A loader reporting
        // both usesDataService and usesConfig gets a QuaternaryLoaderWriter, and a loader
        // reporting none of the three gets a PrimaryLoaderWriter.
        if (loader.usesDataService()) {
            writer = new QuaternaryLoaderWriter(request, tag);
        } else if (loader.usesConfig()) {
            writer = new SecondaryLoaderWriter(request, tag);
        } else if (loader.usesCacheApi()) {
            writer = new TertiaryLoaderWriter(request, tag);
        } else {
            writer = new PrimaryLoaderWriter(request, tag);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694110L) {
            System.out.println(endTime - startTime + "");
        }

        return writer;
    }

    /**
     * Used when the loader reports none of the three flags. It saves to the StreamService under
     * the request's primary key.
     */
    public static final class PrimaryLoaderWriter implements LoaderWriter {
        private final String tag;
        private final AdRequest2 entry;

        public PrimaryLoaderWriter(AdRequest2 entry, String tag) {
            this.entry = entry;
            this.tag = tag;
        }

        @Override
        public void onLoaderReady(ClientSettings settings, AdLoader loader) {
            long startTime = System.currentTimeMillis();

            // The key comes from the request given to the constructor, not from the loader.
            String key = this.entry.getPrimaryKey();
            Logger2.log(this.tag, StringCrypto.decrypt("") + loader.getLoaderName() + StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + key);
            StreamService service = AdLoaderPool.getStreamService();
            // The description is set before saving, so the event sent next carries the state from
            // before the save. The call after the save replaces it with the new state.
            settings.setDescription(service.describe(key));
            // Sends event code 3 with the key and the loader id.
            AdReporter.sendAdStringEvent(settings, key, 3, loader.getLoaderId());
            service.save(key, loader);
            settings.setDescription(service.describe(key));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694109L) {
                System.out.println(endTime - startTime + "");
            }

        }
    }

    /**
     * Chosen when usesCacheApi is true. It stores the loader with put on the AdCacheApi returned
     * by getConfigService, under the tertiary key.
     */
    public static final class TertiaryLoaderWriter implements LoaderWriter {
        private final String tag;
        private final AdRequest2 entry;

        public TertiaryLoaderWriter(AdRequest2 entry, String tag) {
            this.tag = tag;
            this.entry = entry;
        }

        @Override
        public void onLoaderReady(ClientSettings settings, AdLoader loader) {
            long startTime = System.currentTimeMillis();
            // Uses the tertiary key, so the same request can produce a different storage key than
            // it would in the other writers.
            String key = this.entry.getTertiaryKey();
            Logger2.log(this.tag, StringCrypto.decrypt("") + loader.getLoaderName() + StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + key);
            AdCacheApi cache = AdLoaderPool.getConfigService();
            settings.setDescription(cache.describe(key));
            AdReporter.sendAdStringEvent(settings, key, 3, loader.getLoaderId());
            cache.put(key, loader);
            settings.setDescription(cache.describe(key));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694109L) {
                System.out.println(endTime - startTime + "");
            }

        }
    }

    /**
     * Chosen when usesDataService is true, which is checked first. It stores through
     * DataService.saveLoader under the request's flags value.
     */
    public static final class QuaternaryLoaderWriter implements LoaderWriter {
        private final String tag;
        private final AdRequest2 entry;

        public QuaternaryLoaderWriter(AdRequest2 entry, String tag) {
            this.tag = tag;
            this.entry = entry;
        }

        @Override
        public void onLoaderReady(ClientSettings settings, AdLoader loader) {
            long startTime = System.currentTimeMillis();
            // The key comes from getFlagsValue, while SecondaryLoaderWriter uses getFlagsDisplay.
            String key = this.entry.getFlagsValue();
            Logger2.log(this.tag, StringCrypto.decrypt("") + loader.getLoaderName() + StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + key);
            DataService service = AdLoaderPool.getDataService();
            settings.setDescription(service.describe(key));
            AdReporter.sendAdStringEvent(settings, key, 3, loader.getLoaderId());
            service.saveLoader(key, loader);
            settings.setDescription(service.describe(key));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694109L) {
                System.out.println(endTime - startTime + "");
            }

        }
    }

    /**
     * Chosen when usesConfig is true. It writes through the AppConfig2 returned by getConfig,
     * under the key from getFlagsDisplay.
     */
    public static final class SecondaryLoaderWriter implements LoaderWriter {
        private final String tag;
        private final AdRequest2 entry;

        public SecondaryLoaderWriter(AdRequest2 entry, String tag) {
            this.entry = entry;
            this.tag = tag;
        }

        @Override
        public void onLoaderReady(ClientSettings settings, AdLoader loader) {
            long startTime = System.currentTimeMillis();
            String key = this.entry.getFlagsDisplay();
            Logger2.log(this.tag, StringCrypto.decrypt("") + loader.getLoaderName() + StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + key);
            // describeKey and cacheLoader receive the unprefixed key, and any prefixing happens
            // inside the AppConfig2 implementation.
            AppConfig2 config = AdLoaderPool.getConfig();
            settings.setDescription(config.describeKey(key));
            AdReporter.sendAdStringEvent(settings, key, 3, loader.getLoaderId());
            config.cacheLoader(key, loader);
            settings.setDescription(config.describeKey(key));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694110L) {
                System.out.println(endTime - startTime + "");
            }

        }
    }
}
