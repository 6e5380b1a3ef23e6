/*
 * Starts the backend, initialises the SDK with its base URL and registers a status listener that
 * collects every answer into a list. The test then alternates between idling the main looper and
 * sleeping 20 ms, for at most 15 seconds, until an answer arrives. It expects exactly one non-null
 * ApiResponse.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's part of the app's start: the status listener the launcher waits for answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkStartTest {
    @Test
    public void theStatusListenerAnswers() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        com.blankj.utilcode.util.Utils.init(app);
        BackendServer server = BackendServer.startForApp();
        AdSdk.initApplication(app, true);
        AdSdk.initSdk(app, AdSdkConfig.builder().appId("standin-app").appKey("standin-key")
                .baseUrl(server.baseUrl()).build());
        List<ApiResponse> answers = new ArrayList<>();
        AdSdk.setStatusListener(2, answers::add);
        long end = System.currentTimeMillis() + 15_000;
        // Callbacks posted to the main thread run when idle() is called, and the sleep gives the
        // background network work time to answer.
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("one answer", 1, answers.size());
        assertTrue("an answer with a state", answers.get(0) != null);
    }
}
