/*
 * Boots the SDK against a local backend, with its networks registered through the androidx.startup
 * provider. It then requests an ad slot in a real activity and inspects two results: the
 * listener's events and the log lines the loaders write. The expected order is read from the same
 * AdServer.positionConfig the server answers with, so it follows the config rather than a fixed
 * list. waitFor pumps the main looper until the first event and a little beyond, and loaderLines
 * reduces the log to one entry per source.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.brimelor.base.ad.AdTag;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.adserver.AdServer;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An ad slot's request through AdLoader2 with a real activity: the SDK asks its ad server (the stand-in) for the
 * position's config, walks the waterfall to the loader of each configured network, each network (the stand-ins)
 * answers no fill, and the caller's failure callback runs. The splash slot and the interstitial slot, whose loaders
 * (Baidu, GDT, CSJ, Kuaishou) are others: splash BaiduSplashAdapter, SplashAdLoader, CsjSplashAdProvider,
 * SplashAdAdapter; interstitial BaseAdSource, GdtInterstitialAd, FullScreenVideoAdAdapter, KsInterstitialAdapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSlotChainTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        com.blankj.utilcode.util.Utils.init(app);
        BackendServer server = BackendServer.startForApp();
        AdSdk.initApplication(app, true);
        // the manifest's androidx.startup provider registers the four networks (B, G, C, k)
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        AdSdk.initSdk(app, AdSdkConfig.builder()
                .appId("standin-app")
                .appKey("standin-key")
                .channel("test")
                .baseUrl(server.baseUrl())
                .debugMode(true)
                .build());
        // Clearing the log after init keeps startup lines out, so loaderLines sees only the
        // request's lines.
        ShadowLog.clear();
    }

    @Test
    public void theManifestRegistersTheFourNetworks() {
        for (String platform : new String[]{AdServer.BAIDU, AdServer.GDT, AdServer.CSJ, AdServer.KUAISHOU}) {
            // getEntry gives null for a platform that no network registered.
            assertNotNull(platform + " is registered", AdCacheHelper.getEntry(platform));
        }
    }

    @Test
    public void splashSlotAsksEveryNetworkAndFails() {
        assertWalksTheWaterfall(AdTag.AD_11001);
    }

    @Test
    public void interstitialSlotAsksEveryNetworkAndFails() {
        assertWalksTheWaterfall(AdTag.AD_22001);
    }

    /** Requests the slot and checks the waterfall: each configured source in priority order, each no fill. */
    private void assertWalksTheWaterfall(AdTag tag) {
        // setup() drives the activity to resumed; the frame becomes its content and serves as the
        // container the loader is given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        ViewState container = new ViewState();
        container.setContainer(frame);
        List<String> events = new ArrayList<>();
        AdLoader2 loader = new AdLoader2.Builder(tag).container(container).listener(new AdListener3() {
            @Override
            public void onAdLoaded(AdLoader2 ad) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(AdLoader2 ad) {
                events.add("failed");
            }
        }).build();

        // showAd starts the load; the listener's events arrive on the main looper, which waitFor
        // pumps.
        loader.showAd(activity);
        waitFor(events);

        // List.of("failed") fails on a loaded event and on a second failure alike, since waitFor
        // keeps idling after the first event.
        assertEquals("the caller hears the failure once", List.of("failed"), events);
        assertEquals(com.brimelor.base.ad.AdStateEnum.LOAD_FAILED, loader.getState());

        List<String> expected = new ArrayList<>();
        // Expected lines are "<platform> <adId>" in the config's order, the form loaderLines reads
        // from the loaders' tags; fewer than three sources fails the test before the order is
        // compared.
        for (AdConfigProto.AdConfigItem item : AdServer.positionConfig(tag.getAdCode()).getAdConfigList()) {
            expected.add(item.getAdPlatform() + " " + item.getAdId());
        }
        assertTrue("the stand-in config names sources", expected.size() >= 3);
        assertEquals("each network asked in priority order, each answered no ad", expected, loaderLines("no ad"));
    }

    /** The sources ("<platform> <ad unit>") whose loader logged a line starting with the text, in order. */
    private static List<String> loaderLines(String text) {
        List<String> sources = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag != null && item.tag.startsWith("AdLoader ") && item.msg != null && item.msg.startsWith(text)
                    && item.type >= Log.DEBUG) {
                String source = item.tag.substring("AdLoader ".length());
                if (!sources.contains(source)) {
                    sources.add(source);
                }
            }
        }
        return sources;
    }

    private static void waitFor(List<String> events) {
        // Alternates between idling and sleeping 20 ms for at most 20 seconds. On interrupt it
        // restores the flag and returns at once, and the event checks then see whatever has
        // arrived so far.
        long end = System.currentTimeMillis() + 20_000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // let late callbacks arrive, so a second answer would show
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
