/*
 * Holds the state of one ad container: its ViewGroup, sizes, an fw2 config, key, title, index, a
 * JSON extras object, and several flags. Most methods only read or write a single field. setExtras
 * merges into existing extras, putFlag adds one boolean entry, and copy builds a shallow
 * duplicate. Every method except isEnabled and skipHighEcpm wraps its work in the same
 * elapsed-time print check. copy keeps extras only when persistent is set and never carries shown,
 * so a copy always starts unshown.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewState {
    private ViewGroup container;
    /**
     * Only the array reference is stored, so copies and callers of getSizes share the same
     * elements; a change to one element shows in every holder.
     */
    private int[] sizes;
    /**
     * Shared by reference with any copy made from this state.
     */
    private fw2 adConfig;
    /**
     * copy does not transfer this flag, so it is false on every fresh copy until setShown is
     * called.
     */
    private boolean shown = false;
    private boolean visible;
    private boolean loaded;
    private String key;
    /**
     * Decides whether copy hands its extras to the duplicate.
     */
    private boolean persistent = false;
    private boolean ready = false;
    private String title;
    private boolean closed = false;
    private int index;
    /**
     * Null until setExtras or putFlag gives it a value; clearExtras makes it null again.
     */
    private JSONObject extras;
    /**
     * Read by both isActive and isEnabled, so setActive controls both results.
     */
    private boolean active;

    public boolean isReady() {
        long b = System.currentTimeMillis();
        boolean ready = this.ready;
        // b and c are read back to back, so their difference is normally tiny, and the print runs
        // only when it exceeds this constant. The same check closes each method below.
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return ready;
    }

    public void setExtras(JSONObject extras){
        long b = System.currentTimeMillis();
        // The first non-null call adopts the caller's object itself rather than a copy, so later
        // changes by the caller show up here.
        if(this.extras == null){
            this.extras = extras;
        }else{
            // Once extras exist, the incoming object and the held one go to
            // DeviceInfoUtils.copyJsonFields in that order (incoming first), and the held
            // reference is kept.
            DeviceInfoUtils.copyJsonFields(extras,this.extras);
        }
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public void setActive(boolean active) {
        long b = System.currentTimeMillis();
        this.active = active;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public boolean isClosed() {
        long b = System.currentTimeMillis();
        boolean closed = this.closed;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return closed;
    }

    public void setTitle(String ti) {
        long b = System.currentTimeMillis();
        this.title = ti;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public void setAdConfig(fw2 adConfig) {
        long b = System.currentTimeMillis();
        this.adConfig = adConfig;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public void clearExtras() {
        long b = System.currentTimeMillis();
        // After this, the next setExtras adopts its argument instead of merging, and putFlag
        // starts a new empty object.
        this.extras = null;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public ViewGroup getContainer() {
        long b = System.currentTimeMillis();
        ViewGroup container = this.container;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return container;
    }

    public void setClosed(boolean closed) {
        long b = System.currentTimeMillis();
        this.closed = closed;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public int getIndex() {
        long b = System.currentTimeMillis();
        int index = this.index;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return index;
    }

    public void setLoaded(boolean loaded) {
        long b = System.currentTimeMillis();
        this.loaded = loaded;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getSizes() {
        long b = System.currentTimeMillis();
        int[] sizes = this.sizes;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return sizes;
    }

    public void setContainer(ViewGroup container) {
        long b = System.currentTimeMillis();
        this.container = container;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public void setVisible(boolean visible) {
        long b = System.currentTimeMillis();
        this.visible = visible;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public fw2 getAdConfig() {
        long b = System.currentTimeMillis();
        fw2 adConfig = this.adConfig;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return adConfig;
    }

    public void setPersistent(boolean persistent) {
        long b = System.currentTimeMillis();
        this.persistent = persistent;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public String getKey() {
        long b = System.currentTimeMillis();
        String key = this.key;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return key;
    }

    public boolean isPersistent() {
        long b = System.currentTimeMillis();
        boolean persistent = this.persistent;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return persistent;
    }

    public void setKey(String key) {
        long b = System.currentTimeMillis();
        this.key = key;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    @NonNull
    public ViewState copy() {
        long b = System.currentTimeMillis();
        // Every field below is assigned by reference. The container, sizes array and fw2 config
        // are therefore shared between original and copy, and only the primitive flags and index
        // are independent.
        ViewState a = new ViewState();
        a.container = container;
        a.active = this.active;
        a.visible = this.visible;
        a.loaded = loaded;
        a.key = key;
        a.sizes = sizes;
        a.index = this.index;
        a.adConfig = adConfig;
        a.ready = this.ready;
        a.title = title;
        a.closed = closed;
        a.persistent = persistent;
        // Only a persistent state passes its extras on, and then both instances hold one
        // JSONObject, so putFlag on either changes both. Otherwise the copy's extras stay null,
        // and setExtras on the copy adopts its argument instead of merging.
        if(persistent){
            a.extras = this.extras;
        }
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return a;
    }

    public void setReady(boolean ready) {
        long b = System.currentTimeMillis();
        this.ready = ready;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public boolean isVisible() {
        long b = System.currentTimeMillis();
        boolean visible = this.visible;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return visible;
    }

    public void setIndex(int index) {
        long b = System.currentTimeMillis();
        this.index = index;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public void putFlag() {
        long b = System.currentTimeMillis();
        // Creates extras lazily, so putFlag works even before any setExtras call.
        if(extras == null){
            extras = new JSONObject();
        }
        try {
            // Puts a single boolean entry; calling again overwrites the same key with true, so
            // repeats add nothing.
            extras.put(StringCrypto.decrypt(""),true);
        } catch (JSONException e) {
            // A JSONException is printed and swallowed, leaving extras in place, possibly as a new
            // empty object.
            e.printStackTrace();
        }
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public JSONObject getExtras() {
        long b = System.currentTimeMillis();

        // Returns the live object, which may be null; changes made by the caller affect this state
        // and any persistent copy sharing it.
        JSONObject extras = this.extras;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return extras;
    }

    public boolean isLoaded() {
        long b = System.currentTimeMillis();
        boolean loaded = this.loaded;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return loaded;
    }

    public void setSizes(int[] sizes) {
        long b = System.currentTimeMillis();
        // Stores the caller's array without copying; later edits to it change this state's sizes.
        this.sizes = sizes;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public boolean isShown() {
        long b = System.currentTimeMillis();
        boolean shown = this.shown;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return shown;
    }

    public boolean isActive() {
        long b = System.currentTimeMillis();
        boolean active = this.active;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return active;
    }

    public void setShown(boolean shown) {
        long b = System.currentTimeMillis();
        // Set only here, since copy never transfers it.
        this.shown = shown;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
    }

    public String getTitle() {
        long b = System.currentTimeMillis();
        String title = this.title;
        long c = System.currentTimeMillis();
        if (c - b > 1744880694177L) {
            System.out.println(c - b + "");
        }
        return title;
    }

    /** Whether the container's request may use the SDK's own preset config: the container is active. */
    public boolean isEnabled() {
        return active;
    }

    /** Whether the container's request skips the high-price cache; no caller asks for that, so it never does. */
    public boolean skipHighEcpm() {
        return false;
    }
}
