/*
 * Holds one click record (tracking key, app package name and click time) for Gson mapping, and
 * uses the wall clock to decide whether the record is at least three days old. clickTime must be
 * in epoch milliseconds, because isExpired subtracts it from System.currentTimeMillis.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TrackedClick {
    private String trackingKey;

    @SerializedName("adAppPackageName")
    private String adAppPackageName;

    @SerializedName("clickTime")
    private long clickTime;

    /**
     * The text includes only the package name and the click time and leaves trackingKey out. Its
     * label fragments come from StringCrypto.decrypt, and it ends with a closing brace.
     */
    @Override
    public String toString() {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        String string = StringCrypto.decrypt("") + adAppPackageName + "'"
                + StringCrypto.decrypt("") + clickTime + "}";

        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }

        return string;
    }

    public String getTrackingKey() {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        String string = trackingKey;
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
        return string;
    }

    /**
     * No range check is done: any long is stored, including 0 or a future time, and either one
     * changes what isExpired reports.
     */
    public void setClickTime(long clickTime) {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        this.clickTime = clickTime;
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
    }

    public void setAdAppPackageName(String adAppPackageName) {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        this.adAppPackageName = adAppPackageName;
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
    }

    /**
     * The record counts as expired once at least 259200000 ms have passed, with the boundary
     * itself included. An unset clickTime of 0 is always expired. A clickTime in the future gives
     * a negative gap, so the record stays unexpired until three days after that time.
     */
    public boolean isExpired() {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        long l = System.currentTimeMillis();
        boolean expired = l - clickTime >= 259200000L; // 3天的毫秒数
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
        return expired;
    }

    public String getAdAppPackageName() {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        String string = adAppPackageName;
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
        return string;
    }

    public void setTrackingKey(String trackingKey) {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        this.trackingKey = trackingKey;
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
    }

    public long getClickTime() {
        final long BEGIN_TIME_Convert = System.currentTimeMillis();
        long time = clickTime;
        final long END_TIME_Convert = System.currentTimeMillis();
        final long SPEND_TIME_Convert = END_TIME_Convert - BEGIN_TIME_Convert;
        if (SPEND_TIME_Convert>1744880693981L){
            System.out.println(SPEND_TIME_Convert+"");
        }
        return time;
    }
}
