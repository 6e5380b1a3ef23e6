/*
 * Tests rules of the ad SDK's loading chain under Robolectric, one rule per test. Before each
 * test, setUp readies the application, the SDK and the four network source objects, and every test
 * then builds loaders, tickets or config from that shared `app` and the `item` helper. The rules
 * cover: failure callbacks, the ordering of candidates and tickets, which loaders each factory
 * makes, mapping the server's position config, separate cache records, network id lookup, and
 * retrying a failed HTTP request.
 */
package unnamed;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.baidusource.B;
import com.talratra.guang.adsource.csjsource.C;
import com.talratra.guang.adsource.gdtsource.G;
import com.talratra.guang.adsource.kuaishousource.k;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

import standin.adserver.AdServer;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules of the SDK's chain that a wrong mend would break: failures, ordering, factories, config, keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdChainRulesTest {
    /**
     * The Robolectric application context, set again before each test and passed to every loader,
     * factory and SDK call.
     */
    private Application app;

    @Before
    public void setUp() {
        // The utility library, the SDK and then each network's source object are all initialized
        // against this same context, so every test starts with the four networks created.
        app = ApplicationProvider.getApplicationContext();
        com.blankj.utilcode.util.Utils.init(app);
        AdSdk.initApplication(app, true);
        new B().create(app);
        new G().create(app);
        new C().create(app);
        new k().create(app);
    }

    /**
     * Sets only platform, ad type and ad id; every other field of the item keeps the bean's
     * default.
     */
    private static PositionConfigBean.PositionConfigItem item(String platform, int adType, String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        item.setAdType(adType);
        item.setAdId(adId);
        return item;
    }

    /** A loader whose load fails twice (a network that calls back twice) reports its failure once. */
    @Test
    public void aFailedLoaderReportsItsFailureOnce() {
        // Records each onAdFailed call so the test can count them after all three failure paths
        // have run.
        List<String> failures = new ArrayList<>();
        AdLoader loader = new AdLoaderType7(app, null, item(AdServer.BAIDU, 7, "unit"), new AdListener2() {
            @Override
            public void onAdFailed(String error) {
                failures.add(error);
            }
        }, new ViewState(), "55001");
        // Fails the loader three ways in a row (load, loadNext, notifyAdFailed); exactly one
        // callback must arrive, and the loader must end failed and not loaded.
        loader.load();
        loader.loadNext("again");
        loader.notifyAdFailed("and again");
        assertEquals(1, failures.size());
        assertTrue(loader.isFailed());
        assertFalse(loader.isLoaded());
    }

    /** The selector's candidates: the higher ecpm first, then the higher priority; equal ones are all kept. */
    @Test
    public void candidatesAreOrderedByEcpmThenPriorityWithoutLosingEqualOnes() {
        // All three loaders share platform, type and position and differ only by ad id; low and
        // sameAsLow tie on ecpm 1.0.
        AdLoader low = new AdLoaderType7(app, null, item(AdServer.BAIDU, 7, "low"), null, new ViewState(), "p");
        AdLoader high = new AdLoaderType7(app, null, item(AdServer.BAIDU, 7, "high"), null, new ViewState(), "p");
        AdLoader sameAsLow = new AdLoaderType7(app, null, item(AdServer.BAIDU, 7, "same"), null, new ViewState(), "p");
        low.setEcpm(1.0);
        sameAsLow.setEcpm(1.0);
        high.setEcpm(5.0);
        TreeSet<CandidateLoader> set = new TreeSet<>();
        set.add(new CandidateLoader(low));
        set.add(new CandidateLoader(high));
        set.add(new CandidateLoader(sameAsLow));
        // Adding low a second time must not grow the set: the comparison separates different
        // loaders with equal ecpm and priority, yet treats a loader as equal to itself, so the
        // size stays 3.
        set.add(new CandidateLoader(low));
        assertEquals("one entry per loader", 3, set.size());
        // Ecpm 5.0 beats 1.0, so high sorts to the head of the set.
        assertSame(high, set.first().loader);
    }

    /** The pool's ticket sets find each ticket again when two loaders tie: idle ones on ecpm, bidding ones on load time too. */
    @Test
    public void tiedTicketsCanBeTakenOutOfTheirSet() {
        // Runs the same check with bidding off and then on, since the two kinds of ticket compare
        // on different fields.
        for (boolean bidding : new boolean[]{false, true}) {
            AdLoader a = new AdLoaderType7(app, null, item(AdServer.BAIDU, 7, "a"), null, new ViewState(), "p");
            AdLoader b = new AdLoaderType7(app, null, item(AdServer.BAIDU, 7, "b"), null, new ViewState(), "p");
            a.bidding = bidding;
            b.bidding = bidding;
            a.setEcpm(2.0);
            b.setEcpm(2.0);
            // Both tickets get the same argument 100 and equal ecpm 2.0, so they tie on ecpm and
            // on the value passed here.
            AdLoadTicket first = AdLoadTicket.create(a, 100);
            AdLoadTicket second = AdLoadTicket.create(b, 100);
            ConcurrentSkipListSet<AdLoadTicket> set = new ConcurrentSkipListSet<>();
            set.add(first);
            set.add(second);
            // If the tie compared as 0, adding second would have been dropped, removing first
            // would empty the set, and removing second would return false.
            assertTrue("bidding " + bidding, set.remove(first));
            assertTrue("bidding " + bidding, set.remove(second));
        }
    }

    /** Each network's loader factory makes a loader for every kind the ad server's stand-in configures. */
    @Test
    public void everyConfiguredAdTypeHasALoader() {
        // The SDK is initialized with an app id and key before providers are asked for, and the
        // test expects getProvider to return one for each network.
        AdSdk.initSdk(app, AdSdkConfig.builder().appId("standin-app").appKey("standin-key").build());
        int[] kinds = {AdServer.TYPE_SPLASH, AdServer.TYPE_INTERSTITIAL, AdServer.TYPE_FEED, AdServer.TYPE_REWARD,
                AdServer.TYPE_FULL_VIDEO, AdServer.TYPE_BANNER};
        for (String platform : new String[]{AdServer.BAIDU, AdServer.GDT, AdServer.CSJ, AdServer.KUAISHOU}) {
            AdProvider provider = AdLoaderFactory7.getProvider(platform);
            assertNotNull(platform + " has a provider", provider);
            for (int kind : kinds) {
                // Maps a generic kind to the network's own ad type; a value of 0 or less means the
                // network does not configure that kind, so it is skipped.
                int adType = AdServer.adType(platform, kind);
                if (adType <= 0) {
                    continue;
                }
                AdLoader loader = AdLoaderFactory7.createLoader(app, provider,
                        item(platform, adType, AdServer.adUnitId(platform, "10000")), null, new ViewState(), "10000");
                assertNotNull(platform + " ad type " + adType + " has a loader", loader);
                // Each created loader must report the network it was asked for, not another one.
                assertEquals(platform, loader.getProvider().getPlatformName());
            }
        }
    }

    /** A network's factory makes no loader for another network's source. */
    @Test
    public void aFactoryIgnoresOtherNetworks() {
        AdSdk.initSdk(app, AdSdkConfig.builder().appId("standin-app").appKey("standin-key").build());
        AdProvider gdt = AdLoaderFactory7.getProvider(AdServer.GDT);
        // Given a GDT source, DefaultAdLoaderCreator (ad type 8) and AdLoaderFactory2 (ad type 1)
        // must both return null.
        assertNull(new DefaultAdLoaderCreator().createLoader(app, gdt, item(AdServer.GDT, 8, "x"), null,
                new ViewState(), "11001"));
        assertNull(AdLoaderFactory2.createLoader(app, gdt, item(AdServer.GDT, 1, "x"), null, new ViewState(), "11001"));
    }

    /** The ad server's position config reaches the SDK's bean with each source carrying the position's strategy. */
    @Test
    public void thePositionConfigMapsToTheBean() {
        AdConfigProto.AdConfigResp resp = AdServer.positionConfig("22001");
        // Maps the protobuf response for position 22001 into the SDK's bean.
        PositionConfigBean bean = ResponseMapper.map(resp);
        assertEquals("22001", bean.getAdPosId());
        assertEquals(AdServer.TYPE_INTERSTITIAL, bean.getAdPositionType());
        assertEquals(resp.getAdConfigCount(), bean.getAdConfig().size());
        // A response with no bid sources must still give a non-null list.
        assertNotNull("no bid sources is an empty list", bean.getBidConfigs());
        assertTrue(bean.getBidConfigs().isEmpty());
        // Index by index, source order is kept, and each item copies the response's stgId while
        // staying a waterfall source.
        for (int i = 0; i < resp.getAdConfigCount(); i++) {
            PositionConfigBean.PositionConfigItem item = bean.getAdConfig().get(i);
            assertEquals(resp.getAdConfig(i).getAdPlatform(), item.getAdPlatform());
            assertEquals(resp.getAdConfig(i).getAdType(), item.getAdType());
            assertEquals(resp.getStgId(), item.getStgId());
            assertFalse("a waterfall source is no bid source", item.isBidStrategy());
        }
    }

    /** The SDK's caches keep each record under its own key (the hidden keys of the first commit were all ""). */
    @Test
    public void theSdkCachesDoNotOverwriteEachOther() {
        // Writes two different records, the source config string and stats with creationTime 42,
        // one after the other.
        PositionConfigCache.saveAdSourceConfig("[{\"platform\":\"GDT\",\"appId\":\"1\"}]");
        PositionConfigCache.TypeShowStats stats = new PositionConfigCache.TypeShowStats();
        stats.creationTime = 42;
        PositionConfigCache.saveTypeShowStats(stats);
        // Runs the work posted to the main looper, then polls for up to 2000 ms, yielding the
        // thread, until the stats read back as 42.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 2000;
        while (PositionConfigCache.getTypeShowStats().creationTime != 42 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // Both records read back unchanged, which shows that neither save replaced the other.
        assertEquals("[{\"platform\":\"GDT\",\"appId\":\"1\"}]", PositionConfigCache.loadAdSourceConfig());
        assertEquals(42, PositionConfigCache.getTypeShowStats().creationTime);
    }

    /** The ad-source config's networks reach the registry by upper-case name, as the providers ask for them. */
    @Test
    public void theSourceConfigNamesTheNetworksIds() {
        // The network is saved in mixed case as KuaiShou, and reload parses the saved config
        // again.
        PositionConfigCache.saveAdSourceConfig("[{\"platform\":\"KuaiShou\",\"appId\":\"ks-app\",\"bidType\":0}]");
        AdSourceIdConfigLoader.reload();
        // The manager stores the entry under the upper-case key KUAISHOU, while the loader still
        // answers to the mixed-case name.
        assertEquals("ks-app", AdSourceConfigManager.getInstance().getAllConfigs().get("KUAISHOU").appId);
        assertEquals("ks-app", AdSourceIdConfigLoader.getInstance().getSourceIdConfig("KuaiShou").appId);
    }

    /** A request that the server fails once is sent again, and the second answer is the one delivered. */
    @Test
    public void aFailedRequestIsSentAgain() throws Exception {
        BackendServer server = BackendServer.startForApp();
        int[] asked = {0};
        // The counter sits in a one-element array so the lambda can change it; the first call
        // answers null, which the test treats as a failure, and later calls answer an empty JSON
        // object.
        server.route("sdk/retried", (s, b) -> ++asked[0] == 1 ? null : new JSONObject());
        // Sends an empty POST tagged with a RetryTag, whose settings the client reads; with 1 as
        // the first argument the test expects one resend, so asked ends at 2.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + "sdk/retried")
                .post(okhttp3.RequestBody.create(new byte[0], null))
                .tag(NetworkHelper.RetryTag.class, new NetworkHelper.RetryTag(1, 0f)).build();
        // try-with-resources closes the response body once the assertions have run.
        try (okhttp3.Response response = NetworkHelper.getHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
            assertEquals(2, asked[0]);
        }
    }
}
