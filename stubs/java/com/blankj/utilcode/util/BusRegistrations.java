// Stand-in for the bus-gradle-plugin of utilcode (a Gradle build plugin, no Maven counterpart): only what it writes for this app.
// At build time the plugin puts one registerBus call per @BusUtils.Bus method into BusUtils.init(); these are those calls.
package com.blankj.utilcode.util;

/**
 * The app's @BusUtils.Bus methods: tag, class, method, parameter type and name, sticky, thread
 * mode, priority. Without them BusUtils.post reaches no method. Registered once per process.
 */
public final class BusRegistrations {

    private static boolean sRegistered;

    private BusRegistrations() {
    }

    public static synchronized void init() {
        if (sRegistered) return;
        sRegistered = true;
        BusUtils.registerBus4Test("refresh_dialog_tag", "com.ralrivio.parallelwitkey.View.paypage.PasswordPayDialog",
                "event", "java.lang.String", "paycode", false, "POSTING", 0);
        BusUtils.registerBus4Test("updtae_mine_fragment", "com.ralrivio.parallelwitkey.ui.fragment.MineFragment",
                "busRefresh", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("order_details_refresh", "com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity",
                "startSomeFragment", "boolean", "isSHowLoadDialg", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_businese_patener", "com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity",
                "refreshBusinesePatener", "int", "type", false, "POSTING", 0);
    }
}
