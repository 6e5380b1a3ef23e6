/*
 * Builds the list of ad strategy sections and fills in missing batch data. Sections whose title
 * matches a section already held by PositionConfigCache reuse those batches. The rest go to the
 * StrategyRequester. When a request succeeds, cacheStrategy reads a protobuf strategy file named
 * after the section title, converts it to a section and stores it back into PositionConfigCache;
 * if the file gives nothing, it asks the requester to fall back. The class is a lazily created
 * singleton, and setRequester has to be called before any section needs a request, since the
 * requester is dereferenced without a check.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AdStrategyCache {
    /**
     * Subdirectory name that getFile joins under the external or internal files directory.
     */
    private static final String strategyDir = StringCrypto.decrypt("");
    private static final String rootDir = null;
    private final Context context;
    private static AdStrategyCache instance;
    private StrategyRequester requester;

    private AdStrategyCache(Context context) {
        this.context = context;
    }

    /**
     * The first call builds the instance with AdSdk.getApplication() as its context; later calls
     * return that same object.
     */
    public static AdStrategyCache getInstance() {
        if (instance == null) {
            instance = new AdStrategyCache(AdSdk.getApplication());
        }
        AdStrategyCache strategyCache = instance;
        return strategyCache;
    }

    /**
     * Does not block the caller: it starts the requests, then hands the wait and the logging to
     * BackgroundExecutor and returns.
     */
    private void requestSections(List<RecordBundle.Section> allSections, List<RecordBundle.Section> needRequestSections) {
        if (needRequestSections.size() == 0) {
            return;
        }
        // The latch starts at the number of sections to request, and each section counts it down
        // exactly once. For example, with 3 sections where one already has batches, the count
        // drops to 2 at once and reaches 0 after the other two callbacks.
        final CountDownLatch latch = new CountDownLatch(needRequestSections.size());
        final long start = System.currentTimeMillis();
        for (RecordBundle.Section section : needRequestSections) {
            String name = section.getName();
            String title = section.getTitle();
            allSections.add(section);
            // Sections that already carry batches need no request
            if (section.getBatches() != null && section.getBatches().size() > 0) {
                latch.countDown();
                continue;
            }
            requester.request(title, name, new ResultCallback() {
                @Override
                public void onFail(String message) {
                    latch.countDown();
                }

                @Override
                public void onSuccess(Object message) {
                    handleSuccess((String) message);
                }

                public void handleSuccess(String message) {
                    // The count drops before cacheStrategy runs, so the background wait can end
                    // while the last strategy is still being read and cached.
                    latch.countDown();
                    cacheStrategy(title, name);
                }
            });
        }
        // Waits up to 30 seconds for all requests, then logs the outcome
        BackgroundExecutor.execute(() -> {
            try {
                // done is false when 30 seconds pass first.
                boolean done = latch.await(30, TimeUnit.SECONDS);
                String state = StringCrypto.decrypt(done ? "" : "");
                long elapsd = System.currentTimeMillis() - start;
                // This is zero on success; after a timeout it is the number of sections that are
                // still unanswered.
                long count = latch.getCount();
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + state
                        + StringCrypto.decrypt("") + count + StringCrypto.decrypt("") + (elapsd) + StringCrypto.decrypt(""));
            } catch (InterruptedException ultimatePerformance) {
            }
        });
    }

    /**
     * Searches records before groups and returns the batches of the first section whose title
     * equals the given one. The result is null when the bundle is null or no title matches, and it
     * can be an empty list when the matching section has no batches.
     */
    private ArrayList<RecordBundle.Batch> findBatches(RecordBundle ecpmResult, String title) {
        if (ecpmResult == null) return null;
        if (ecpmResult.getRecords() != null && ecpmResult.getRecords().size() > 0) {
            for (RecordBundle.Section section : ecpmResult.getRecords()) {
                if (title.equals(section.getTitle())) {
                    ArrayList<RecordBundle.Batch> batches = section.getBatches();
                    return batches;
                }
            }
        }

        // Groups are only consulted when no record section matched.
        if (ecpmResult.getGroups() != null && ecpmResult.getGroups().size() > 0) {
            for (RecordBundle.Section section : ecpmResult.getGroups()) {
                if (title.equals(section.getTitle())) {
                    ArrayList<RecordBundle.Batch> batches = section.getBatches();
                    return batches;
                }
            }
        }
        return null;
    }

    public void setRequester(StrategyRequester requester) {
        this.requester = requester;
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String title) throws Exception {
        File file = getFile(title);
        if (file.exists() && file.canRead()) {
            return parseFile(file);
        }
        return null;
    }

    /**
     * Creates the strategy directory when needed and ignores the result of mkdirs; the returned
     * file itself may not exist.
     */
    public File getFile(String title) {
        File externalDir = FileUtils3.getExternalFilesDirOrInternal(context, rootDir);
        File settingsDir = new File(externalDir, strategyDir);
        if (!settingsDir.exists()) {
            settingsDir.mkdirs();
        }
        return new File(settingsDir, title);
    }

    /**
     * Applies the same exists-and-readable check as readStrategy but hands back the file rather
     * than its parsed content.
     */
    public File findFile(String title) {
        File file = getFile(title);
        if (file.exists() && file.canRead()) {
            return file;
        }
        return null;
    }

    public void cacheSection(RecordBundle.Section section) {
        PositionConfigCache.syncAdInfo(section);
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseFile(File file) throws Exception {
        // try-with-resources closes the stream even when parseFrom throws.
        try (InputStream is = new FileInputStream(file)) {
            return AdAutoStrategyProto.AdAutoStrategy.parseFrom(is);
        }
    }

    /**
     * Returns false for a null or missing file and when delete throws, logging the path in that
     * last case.
     */
    public boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                return file.delete();
            } catch (Exception ex) {
                Logger2.logError(null, StringCrypto.decrypt("") + file.getAbsoluteFile());
            }
        }
        return false;
    }

    @WorkerThread
    public void loadFromJson(JSONArray jsonArray, ResultCallback2<List<RecordBundle.Section>> listener) {
        if (jsonArray == null || jsonArray.length() == 0) {
            if (listener != null) listener.onResult(null);
            return;
        }
        List<RecordBundle.Section> needRequestSections = new ArrayList<>();
        List<RecordBundle.Section> allSections = new ArrayList<>();

        RecordBundle ecpmResult = PositionConfigCache.getAdInfo();
        for (int i = 0; i < jsonArray.length(); i++) {
            RecordBundle.Section item = JSON.parseObject(jsonArray.optJSONObject(i).toString(), RecordBundle.Section.class);
            // Reusing cached batches here keeps sections that are already known from being
            // requested again.
            ArrayList<RecordBundle.Batch> oldBatches = findBatches(ecpmResult, item.getTitle());
            if (oldBatches != null && oldBatches.size() > 0) {
                item.setBatches(oldBatches);
                allSections.add(item);
            } else {
                // The two logs tell apart a title with no matching cached section and one whose
                // cached section has an empty batch list.
                if (oldBatches == null) {
                    Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getTitle() + StringCrypto.decrypt(""));
                } else {
                    Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getTitle() + StringCrypto.decrypt(""));
                }
                needRequestSections.add(item);
                allSections.add(item);
            }
        }
        listener.onResult(allSections);
        if (needRequestSections.size() > 0) {
            requestSections(allSections, needRequestSections);
        }
    }

    /**
     * Called from a successful request. An exception while reading is printed and treated like a
     * missing file.
     */
    public void cacheStrategy(String title, String name) {
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            strategy = readStrategy(title);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The fallback is taken when there is no file, no parsed strategy, or a strategy with zero
        // tables.
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            Logger2.logError(StringCrypto.decrypt(""), StringCrypto.decrypt("") + title);
            requester.fallback(title, name);
        } else {
            RecordBundle.Section section = StrategyConverter.toStrategyItem(strategy);
            // The name from the request replaces whatever the converted section carries.
            section.setName(name);
            PositionConfigCache.cacheAdInfo(section);
        }
    }

    @WorkerThread
    public void loadFromSections(ArrayList<RecordBundle.Section> sections, ResultCallback2<List<RecordBundle.Section>> listener) {
        if (sections == null || sections.size() == 0) {
            if (listener != null) listener.onResult(new ArrayList<>());
            return;
        }
        List<RecordBundle.Section> needRequestSections = new ArrayList<>();
        List<RecordBundle.Section> allSections = new ArrayList<>();
        RecordBundle ecpmResult = PositionConfigCache.getAdInfo();
        for (int i = 0; i < sections.size(); i++) {
            RecordBundle.Section item = sections.get(i);
            ArrayList<RecordBundle.Batch> oldBatches = findBatches(ecpmResult, item.getTitle());
            if (oldBatches != null && oldBatches.size() > 0) {
                item.setBatches(oldBatches);
                allSections.add(item);
            } else {
                if (oldBatches == null) {
                    Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getTitle() + StringCrypto.decrypt(""));
                } else {
                    Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getTitle() + StringCrypto.decrypt(""));
                }
                needRequestSections.add(item);
                allSections.add(item);
            }
        }
        listener.onResult(allSections);
        if (needRequestSections.size() > 0) {
            requestSections(allSections, needRequestSections);
        }
    }
}
