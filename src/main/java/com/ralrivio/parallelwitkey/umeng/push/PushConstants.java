/*
 * Holds the app key and secrets for the push service, the per-vendor push channel ids and keys,
 * and a channel name, all as constants.
 */
package com.ralrivio.parallelwitkey.umeng.push;

public class PushConstants {

    /**
     * As compile-time String constants, these values are copied into every class that reads them,
     * so a changed value needs those classes rebuilt.
     */
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";

    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";

    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";

    public static final String MI_ID = "YOUR_XIAOMI_APP_ID";

    public static final String MI_KEY = "YOUR_XIAOMI_APP_KEY";

    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";

    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";

    public static final String CHANNEL = "平行威客";
}
