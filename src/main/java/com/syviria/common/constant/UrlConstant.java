package com.syviria.common.constant;

/**
 * Mutable static fields that any code can overwrite at run time.
 */
public class UrlConstant {
    /** The app's server, the one setting for every host: the system property "dreambook.server". */
    public static final String SERVER = System.getProperty("dreambook.server", "https://api.example");
    /** The storage service's upload host (http[s]://host:port): the system property "dreambook.storage"; unset, its SDK looks the host up itself. */
    public static final String STORAGE = System.getProperty("dreambook.storage");

    /**
     * The storage SDK's configuration, whose zone is the storage setting's host when that is given;
     * the SDK's upload logs (sent to its own fixed host) then stay on the device.
     */
    public static com.qiniu.android.storage.Configuration.Builder storage() {
        com.qiniu.android.storage.Configuration.Builder builder = new com.qiniu.android.storage.Configuration.Builder();
        com.qiniu.android.collect.Config.isUpload = STORAGE == null;
        return STORAGE == null ? builder : builder.useHttps(STORAGE.startsWith("https:"))
                .zone(new com.qiniu.android.common.FixedZone(new String[]{java.net.URI.create(STORAGE).getAuthority()}));
    }
    public static String EGG_URL = "";
    public static int X = 0;
    public static int Y = 0;
}
