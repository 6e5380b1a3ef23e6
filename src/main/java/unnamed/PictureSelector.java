/*
 * Entry point that remembers the Activity and, when given one, the Fragment that starts a media
 * selection. It hands itself to one of several builders chosen by media type. Both hosts are held
 * through SoftReference, so the selector does not keep them alive, and the getters can return null
 * after collection. Two static helpers put a LocalMedia list into a result Intent and read a list
 * back from an Intent. obtainResult never returns null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class PictureSelector {

    /**
     * Set once in the constructor; get() yields null once the Activity has been reclaimed.
     */
    private final SoftReference<Activity> activityRef;
    /**
     * Never null itself, but it wraps null when the selector was built from an Activity, so
     * getFragment then returns null.
     */
    private final SoftReference<Fragment> fragmentRef;

    private PictureSelector(Activity activity) {
        this(activity, null);
    }

    private PictureSelector(Fragment fragment) {
        // getActivity() returns null when the fragment is not attached, and the activity reference
        // then holds null from the start.
        this(fragment.getActivity(), fragment);
    }

    private PictureSelector(Activity activity, Fragment fragment) {
        activityRef = new SoftReference(activity);
        fragmentRef = new SoftReference(fragment);
    }

    /**
     * Create from FragmentActivity
     */
    public static PictureSelector createFromActivity(FragmentActivity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Create from AppCompatActivity
     */
    public static PictureSelector createFromAppCompatActivity(AppCompatActivity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Create from Fragment
     */
    public static PictureSelector createFromFragment(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public static PictureSelector createFromContext(Context context) {
        // The cast throws ClassCastException for any Context that is not an Activity, such as an
        // application context.
        return new PictureSelector((android.app.Activity) context);
    }

    public static Intent buildResultIntent(ArrayList<LocalMedia> result) {
        // Stores the list under one extra key in a fresh Intent that carries no action or target.
        return new Intent().putParcelableArrayListExtra(StringCrypto.decrypt(""), result);
    }

    public static ArrayList<LocalMedia> obtainResult(Intent data) {
        // A null Intent and a missing extra both give a new empty list, so callers can iterate the
        // result without a null check.
        if (data == null) {
            return new ArrayList();
        }
        ArrayList<LocalMedia> resultList
                = data.getParcelableArrayListExtra(StringCrypto.decrypt(""));
        if (resultList == null) {
            return new ArrayList();
        }
        return resultList;
    }

    public CameraSelectionBuilder cameraBuilder(int chooseMode) {
        // Each builder gets this selector, so it can reach the Activity or Fragment later;
        // chooseMode is passed through unchanged.
        return new CameraSelectionBuilder(this, chooseMode);
    }

    public AudioSelectionBuilder audioBuilder(int chooseMode) {
        return new AudioSelectionBuilder(this, chooseMode);
    }

    public VideoSelectionBuilder videoBuilder(int chooseMode) {
        return new VideoSelectionBuilder(this, chooseMode);
    }

    public ImageSelectionBuilder imageBuilder(int chooseMode) {
        return new ImageSelectionBuilder(this, chooseMode);
    }

    public BasicSelectionBuilder basicBuilder() {
        return new BasicSelectionBuilder(this);
    }
}
