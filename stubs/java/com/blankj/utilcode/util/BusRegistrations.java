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
        BusUtils.registerBus4Test("updtae_mine_fragment_ui", "com.ralrivio.parallelwitkey.ui.fragment.MineFragment",
                "busRefresh", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("order_details_refresh", "com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity",
                "startSomeFragment", "boolean", "isSHowLoadDialg", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_businese_patener", "com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity",
                "refreshBusinesePatener", "int", "type", false, "POSTING", 0);
        BusUtils.registerBus4Test("where_2_main_frg", "com.ralrivio.parallelwitkey.ui.MainActivity",
                "startSomeFragment", "int", "fragmentPosition", false, "POSTING", 0);
        BusUtils.registerBus4Test("updtae_mine_fragment_red_view", "com.ralrivio.parallelwitkey.ui.MainActivity",
                "busRefresh", "boolean", "isRefresh", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_login_account_list", "com.ralrivio.parallelwitkey.ui.my.setting.AccountManagerActivity",
                "busRefresh", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_collect_bottom_state", "com.ralrivio.parallelwitkey.ui.my.collect.CollectActivity",
                "busRefresh", "boolean", "b", false, "POSTING", 0);
        BusUtils.registerBus4Test("reset_collect_state", "com.ralrivio.parallelwitkey.ui.my.collect.CollectActivity",
                "busRefresh1", "int", "fragPostion", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_collect_top_state", "com.ralrivio.parallelwitkey.ui.my.collect.CollectActivity",
                "busRefresh2", "boolean", "b", false, "POSTING", 0);
        BusUtils.registerBus4Test("collect_fragment_select", "com.ralrivio.parallelwitkey.ui.my.collect.CollectFragment",
                "busRefresh", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("collect_fragment_refresh", "com.ralrivio.parallelwitkey.ui.my.collect.CollectFragment",
                "busRefresh1", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("party_fragment_select", "com.ralrivio.parallelwitkey.ui.my.collect.PartyFragment",
                "busRefresh", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("party_fragment_refresh", "com.ralrivio.parallelwitkey.ui.my.collect.PartyFragment",
                "busRefresh1", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_comment_title", "com.ralrivio.parallelwitkey.ui.my.comment.CommentActivity",
                "event", "com.ralrivio.parallelwitkey.bean.event.CommentTitleEvent", "bean", false, "POSTING", 0);
        BusUtils.registerBus4Test("comment_report_refresh", "com.ralrivio.parallelwitkey.ui.my.comment.CommentListFragment",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_fragment_tag", "com.ralrivio.parallelwitkey.ui.my.center.ProductsFragment",
                "event", "int", "tag", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_user_center_refresh", "com.ralrivio.parallelwitkey.ui.my.center.UserCenterActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_repay_area_amount", "com.ralrivio.parallelwitkey.ui.my.advances.RepayAreaActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_bank_manager", "com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("finish_Applyacceptanceactivity", "com.ralrivio.parallelwitkey.ui.order.ApplyAcceptanceActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("finish_Pay_AdvanceActivity", "com.ralrivio.parallelwitkey.ui.wallet.tax2.PayAdvanceActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("finish_tax_pay_advance_act", "com.ralrivio.parallelwitkey.ui.wallet.tax2.TaxPayAdvanceActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_mywallet_act", "com.ralrivio.parallelwitkey.ui.wallet.MyWalletActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("refresh_wait_pay_act", "com.ralrivio.parallelwitkey.ui.wallet.tax.CheckTaxDetailsActivity",
                "event", "", "", false, "POSTING", 0);
        BusUtils.registerBus4Test("message_list_refresh", "com.ralrivio.parallelwitkey.ui.my.message.MessageActivity",
                "onMessageReceived", "com.ralrivio.parallelwitkey.bean.TotalMessage", "totalMessage", false, "POSTING", 0);
    }
}
