/*
 * Starts the SDK against a local backend, then clears AuthManager's preferences and resets its
 * singleton before each test. Each test opens the privacy dialog from a fresh activity and presses
 * one button. The listener turns each callback into a string in events, so each test compares the
 * whole list and catches a missing or repeated callback. Agreeing must leave isAgreed true and
 * KEY_AGREED stored under PREFS_NAME; declining must leave isAgreed false.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's privacy dialog of the app's first start (AdSdk.showAuthDialog -> AuthManager.checkPrivacy). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthManagerPrivacyTest {
    private Application app;
    /**
     * JUnit builds a new instance per test, so events starts empty in each.
     */
    private final List<String> events = new ArrayList<>();
    private final AuthDialogListener listener = new AuthDialogListener() {
        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onError(int code) {
            events.add("error " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        com.blankj.utilcode.util.Utils.init(app);
        BackendServer server = BackendServer.startForApp();
        AdSdk.initApplication(app, true);
        AdSdk.initSdk(app, AdSdkConfig.builder().appId("standin-app").appKey("standin-key")
                .baseUrl(server.baseUrl()).build());
        // commit() writes at once, so no stored agreement survives into the test.
        app.getSharedPreferences(AuthManager.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // a new start of the app: the singleton reads the stored agreement again
        Field instance = AuthManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private AlertDialog openDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.showAuthDialog(activity, listener);
        // the SDK waits up to two seconds for its server before the dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getLatestAlertDialog tracks android.app.AlertDialog only, so the SDK's dialog must be of
        // that class to be found.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the privacy dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingEndsTheFlowAndIsRemembered() {
        AlertDialog dialog = openDialog();
        // The button's handler posts its work, so idle() runs it before events is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), events);
        assertTrue(AuthManager.getInstance().isAgreed());
        // the key the app's ConfigLoader reads
        assertTrue(app.getSharedPreferences(AuthManager.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(AuthManager.KEY_AGREED, false));
    }

    @Test
    public void decliningReportsTheRefusal() {
        AlertDialog dialog = openDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining must give exactly one onError with code 2 and no success.
        assertEquals(List.of("error 2"), events);
        assertFalse(AuthManager.getInstance().isAgreed());
    }
}
