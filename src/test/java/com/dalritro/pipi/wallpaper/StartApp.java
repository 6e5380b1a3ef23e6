/*
 * Runs the app's start inside Robolectric as a command launched through the test runner, and
 * records what each screen shows. Before the application is created, a class-level setup starts
 * the backend class by reflection. start() then runs the startup provider, follows the launch
 * intent and every activity the current one starts, and idles the main looper between checks. Each
 * change of visible texts, and each hand-over to another activity, becomes a report entry and a
 * PNG in dir. The report is written to start.txt even when the run throws. The screen counter, the
 * report list and dir are instance state that run(), clickAgree() and capture() all share.
 */
package com.dalritro.pipi.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's start command (not part of `mvn test`: its name is no test's). It runs the app in Robolectric, its
 * host: starts the backend stand-in (if the build has it), lets Robolectric create MainApplication from the
 * manifest, runs the manifest's startup provider (Android does, Robolectric not), launches the MAIN/LAUNCHER
 * activity and then every activity the app starts, letting the main looper run, and for each screen prints the
 * activity with its visible texts and saves a PNG under target/screens/.
 * A privacy dialog is agreed to as a user taps it (-Dstart.agree=false leaves it open).
 *
 *   mvn -q test -Dtest=StartApp && cat target/screens/start.txt
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The backend stand-in: static startForApp() starts it and points the app's backend address at it. */
    static final String BACKEND_CLASS = System.getProperty("start.backend", "standin.backend.BackendServer");
    /**
     * The time in ms that a screen's texts must stay unchanged before the screen counts as
     * settled; with no next intent pending, that also ends the run.
     */
    static final long QUIET_MS = Long.getLong("start.quietMs", 3000L);
    /**
     * A limit on the whole run, checked by both loops: with the default 60000 the run stops after
     * a minute even if activities keep starting.
     */
    static final long MAX_MS = Long.getLong("start.maxMs", 60000L);

    private final File dir = new File(System.getProperty("start.dir", "target/screens"));
    /**
     * Lines gathered in order during the run and written out only by start(); every step appends
     * here instead of printing.
     */
    private final List<String> report = new ArrayList<>();
    /**
     * Raised before each capture, so file names run 01, 02 and so on in capture order.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        // The result of mkdirs is ignored; if the directory cannot be made, the writer or capture
        // fails later with FileNotFoundException.
        dir.mkdirs();
        // Set by the @BeforeClass method, so the report always opens with how the backend was
        // found.
        report.add(backendNote);
        try {
            run();
        } finally {
            // In finally so that a crash in an activity or a failed capture still leaves the lines
            // gathered so far in start.txt.
            try (PrintWriter out = new PrintWriter(new File(dir, "start.txt"), "UTF-8")) {
                for (String line : report) out.println(line);
            }
        }
    }

    private static String backendNote;

    /** The backend is up before the app is created (the SDK's device login runs at the app's creation). */
    @BeforeClass
    public static void startBackend() {
        try {
            // Reflection keeps the class optional at build time; startForApp is a static method
            // with no arguments, hence the null receiver.
            Class.forName(BACKEND_CLASS).getMethod("startForApp").invoke(null);
            backendNote = "backend stand-in at " + System.getProperty("app.server.url");
        } catch (ClassNotFoundException e) {
            // A missing class is only noted, and the run goes on without a backend.
            backendNote = "backend stand-in " + BACKEND_CLASS + " is not in the build";
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, including an exception thrown inside startForApp and
            // wrapped as InvocationTargetException, fails the whole class.
            throw new IllegalStateException(e);
        }
    }

    private void run() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Runs before any activity exists, so what the provider's initializers set up is in place
        // when the first screen is created.
        com.dalritro.pipi.wallpaper.core.CoreTestSupportKt.runStartupProvider();
        report.add("application " + app.getClass().getName());
        // The MAIN/LAUNCHER intent; it is null if the manifest has none, and then the loop never
        // runs and the report ends with "no activity".
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean agree = Boolean.parseBoolean(System.getProperty("start.agree", "true"));
        long deadline = System.currentTimeMillis() + MAX_MS;
        Activity current = null;
        // One pass per activity: intent holds the next one to launch, or null once the current
        // screen has settled, is finishing or has run out of time.
        while (intent != null && System.currentTimeMillis() < deadline) {
            current = launch(intent);
            // Cleared so that only an activity started from this screen continues the outer loop.
            intent = null;
            // Starts as null so the first description always differs and the first state is
            // captured.
            String last = null;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < deadline) {
                idle();
                // getNextStartedActivity removes the oldest recorded start, so starts are followed
                // in the order the app made them; the current screen is captured as "left" before
                // the next one is launched.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    capture(current, "left");
                    intent = next;
                    break;
                }
                String state = describe(current);
                // Only a change of texts resets the quiet timer and takes a capture; a screen that
                // keeps showing the same texts counts as quiet.
                if (!state.equals(last)) {
                    last = state;
                    quietSince = System.currentTimeMillis();
                    capture(current, "shown");
                    // After a tap the loop skips the sleep and idles again, and the dialog's
                    // closing shows up as the next state change; with agree false the screen
                    // settles with the dialog still open.
                    if (agree && clickAgree(current)) {
                        continue;
                    }
                }
                // A finishing activity ends its pass at once; if it started nothing, the outer
                // loop ends as well.
                if (current.isFinishing() || System.currentTimeMillis() - quietSince > QUIET_MS) {
                    break;
                }
                // A real-time pause lets other threads post their work before the next idle().
                Thread.sleep(50);
            }
        }
        report.add(current == null ? "no activity" : "last activity " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: an intent without a component throws
        // NullPointerException, and a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        report.add("start " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup() drives create, start, postCreate, resume and visible, so the window and view
        // tree exist before describe() reads them.
        controller.setup();
        return controller.get();
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now; delayed ones wait for their time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's texts, from its window's view tree (popups included) and from its dialogs' windows. */
    private static String describe(Activity activity) {
        // LinkedHashSet keeps first-seen order and drops repeats, so an unchanged screen yields an
        // identical string, such as "Welcome | Agree".
        Set<String> texts = new LinkedHashSet<>();
        for (View root : windows(activity)) {
            collectTexts(root, texts);
        }
        return String.join(" | ", texts);
    }

    /** The activity's window and the windows of the dialogs it shows, in that order. */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // getShownDialogs lists every dialog shown so far, so dismissed ones and those owned by
        // another activity are filtered out; a dialog with no owner counts for the current
        // activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null
                    && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity)) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static void collectTexts(View view, Set<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blanks dropped, so " OK " and "OK" make one entry.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /** Taps the agree button of a privacy dialog on screen, found by its id or its word. */
    private boolean clickAgree(Activity activity) {
        View agree = null;
        for (View root : windows(activity)) {
            // Windows are searched in order, so a match in the activity's own window wins over one
            // in a dialog.
            if (agree == null) agree = findAgree(root);
        }
        if (agree == null) return false;
        report.add("  tap " + label(agree));
        // performClick calls the click listener directly; idle() then runs what the click posted,
        // such as a dismissal, before the next describe.
        agree.performClick();
        idle();
        return true;
    }

    private static View findAgree(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A depth-first search returns the first clickable match; a matching view that is not
        // clickable is passed over, but its children are still searched.
        if (view.isClickable() && isAgree(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAgree(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean isAgree(View view) {
        String name = idName(view).toLowerCase(Locale.ROOT);
        // Id names match by substring with the negative forms excluded: btn_agree matches, while
        // btn_disagree and tv_not_agree do not.
        if (name.contains("agree") && !name.contains("disagree") && !name.contains("not_agree")) return true;
        if (view instanceof TextView) {
            // The text must be the word alone or begin a phrase with it, so a sentence that only
            // contains the word does not match.
            String text = ((TextView) view).getText().toString().trim().toLowerCase(Locale.ROOT);
            return text.equals("agree") || text.startsWith("agree and") || text.equals("同意")
                    || text.startsWith("同意并");
        }
        return false;
    }

    private static String idName(View view) {
        // Views without an id have no entry name, and getResourceEntryName throws
        // Resources.NotFoundException, a RuntimeException, for ids missing from the resources;
        // both cases give an empty name.
        if (view.getId() == View.NO_ID) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String label(View view) {
        // For example, a Button with id btn_ok and text OK gives: Button btn_ok "OK".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + idName(view) + text;
    }

    private void capture(Activity activity, String when) throws Exception {
        screen++;
        // %02d pads to two digits, so the third capture of an activity class X is named 03-X.
        String name = String.format(Locale.ROOT, "%02d-%s", screen, activity.getClass().getSimpleName());
        report.add("screen " + name + " (" + when + "): " + activity.getClass().getName());
        report.add("  texts: " + describe(activity));
        View root = activity.getWindow().getDecorView();
        // A fixed 1080x1920 image, larger than the configured 360x640dp at xhdpi (720x1280 px);
        // the exact measure specs below force the layout to that size.
        int width = 1080;
        int height = 1920;
        // Measuring and laying out at the bitmap's size before draw() makes the tree fill the
        // whole image, whatever size it had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A bitmap from createBitmap starts fully transparent, so views without a background would
        // otherwise land on nothing in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        List<View> roots = windows(activity);
        // subList(1, ...) skips the activity's own window, which windows() always puts first; each
        // dialog dims everything drawn before it, so stacked dialogs darken the screen further.
        for (View dialog : roots.subList(1, roots.size())) {
            // a dialog's window over a dimmed screen, centred
            canvas.drawColor(0x99000000);
            int margin = 80;
            // The width is exactly 1080-160=920 px and the height at most 1920-160=1760 px, so a
            // dialog wraps its content up to that.
            dialog.measure(View.MeasureSpec.makeMeasureSpec(width - 2 * margin, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height - 2 * margin, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            int save = canvas.save();
            // For example, a dialog measured at 600 px high is drawn from x=80 and
            // y=(1920-600)/2=660.
            canvas.translate(margin, (height - dialog.getMeasuredHeight()) / 2f);
            dialog.draw(canvas);
            // Restoring undoes the translate, so the next dialog starts again from the origin.
            canvas.restoreToCount(save);
        }
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.add("  png: " + png.getPath());
    }
}
