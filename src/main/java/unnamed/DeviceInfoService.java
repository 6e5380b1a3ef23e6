package unnamed;

import android.content.Context;

/** The SDK's network facts of the device (missing from the first commit). */
public interface DeviceInfoService {
    /** The mobile carrier's id, 0 when unknown. */
    int getCarrierId(Context context);

    /** The network type: 1 wifi, 2 mobile, 0 none or unknown. */
    int getNetworkType(Context context);
}
