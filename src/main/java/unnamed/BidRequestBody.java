/*
 * A tree of plain public-field classes that mirrors the bid request JSON. The root holds the
 * request id, the impression list, and the app, device and extension objects. Each nested static
 * class is one JSON object. fastjson reads the public fields, so the field names here are the JSON
 * keys, and renaming a field changes the request that is sent.
 */
package unnamed;

import java.util.List;

/**
 * The JSON body of a GDT server-to-server bid request (missing from the first commit; GdtBidRequester's JSON path):
 * the OpenRTB-like request, app, device and impression. Serialized with fastjson, fields as they are named here.
 */
public class BidRequestBody {
    public String requestId;
    public List<ImpItem> imp;
    public AppInfo app;
    public DeviceItem device;
    /**
     * A request-level extension, distinct from DeviceItem.ext, which carries device ids.
     */
    public SdkExtInfo ext;

    public static class ImpItem {
        public String id;
        public String bidFloorCur;
        public String tagId;
        public ImpSize size;

        public static class ImpSize {
            /**
             * int fields default to 0 when not set. Primitives are always written, so an unset
             * size goes out as 0 rather than being left out.
             */
            public int width;
            public int height;
        }
    }

    public static class AppInfo {
        public String id;
        public String bundle;
        public String name;
    }

    public static class DeviceItem {
        public String ua;
        public int width;
        public int height;
        public int connectionType;
        public String ifa;
        public String imei;
        public String sessionId;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public DeviceGeo geo;
        public DeviceIds ext;

        public static class DeviceGeo {
            public String country;
        }

        public static class DeviceIds {
            public String oaid;
            public String androidId;
        }
    }

    public static class SdkExtInfo {
        public String buyerId;
        public boolean wxInstalled;
        public String openSdkVersion;
        public String sdkInfo;
    }
}
