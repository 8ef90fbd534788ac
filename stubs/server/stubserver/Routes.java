/*
 * Builds the stub server's endpoint table, in which each Route ties a request path to a named
 * collection and an Op, and the chained calls (as, set, key, nest and the rest) add per-path field
 * renames, fixed values and lookups. idFields gives the field names that a new record's number is
 * written into. table() builds a fresh list on every call and returns it sorted with the longest
 * paths first.
 */
package stubserver;

import stubserver.Route.Op;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoint table: one line per path of api/ApiService (the path is the last segment the app
 * posts to; the host part is ignored, so "/phoneapi/login" and "/walk/login" both hit "login").
 * A key "a>b" means: the request field a names the record whose field b has that value.
 * Fields sent inside the "data" JSON string (token/data calls) count as request fields.
 */
final class Routes {

    /** Id field(s) per collection; a new record gets the same fresh number in each. Default "id". */
    private static final Map<String, String[]> IDS = new HashMap<>();

    static {
        IDS.put("users", new String[]{"userId", "user_id", "id"}); // bean.UserBean reads "id"
        IDS.put("bids", new String[]{"bid_id", "id"});
        IDS.put("unions", new String[]{"union_id"});
        IDS.put("records", new String[]{"recordId"});
        IDS.put("invoice_fills", new String[]{"record_id"});
    }

    static String[] idFields(String coll) {
        String[] ids = IDS.get(coll);
        return ids != null ? ids : new String[]{"id"};
    }

    static List<Route> table() {
        List<Route> t = new ArrayList<>();
        // sign-in and account
        t.add(r("login", "users", Op.LOGIN));
        t.add(r("OtherLogin", "users", Op.OTHER_LOGIN));
        t.add(r("send_code", "sms_codes", Op.SEND_CODE));
        t.add(r("check_code", "sms_codes", Op.CHECK_CODE));
        t.add(r("regByPhone", "users", Op.REGISTER));
        t.add(r("find_phone", "users", Op.RESET_PWD));
        t.add(r("user_cancel", "users", Op.CANCEL_ACCOUNT));
        t.add(exists("phone_is_have", "users"));
        t.add(get("validate_user", "users", "phone"));
        t.add(get("get_user_info_2019", "users", "user_id>userId"));
        t.add(get("getUserInfo", "users", "user_id>userId"));
        t.add(update("update_head_img", "users", "user_id>userId"));
        t.add(update("update_nickname", "users", "user_id>userId").as("nick_name", "nickname"));
        t.add(update("update_safeemail", "users", "user_id>userId"));
        t.add(update("update_safephone", "users", "user_id>userId").as("phone", "safe_phone").reply("safe_phone"));
        t.add(update("update_paypassword", "users", "user_id>userId").as("paypwd", "pay_password").set("is_pay_password", true));
        t.add(update("facilitator_update_userinfo", "users", "user_id>userId").as("nick_name", "nickname").as("skills", "skillStr")); // skills: the ids the app sends as skillStr
        t.add(update("Update_Aboutme", "users", "user_id>userId").as("about_me", "describe"));
        t.add(update("facilitator_bid_type_save", "users", "user_id>userId"));
        t.add(set("get_user_is_login_tip", "users", "user_id>userId", "is_login_tip", false));
        t.add(set("deliver_no_remind", "users", "user_id>userId", "deliver_no_remind", true));
        t.add(set("NewUserGuidePop", "users", "user_id>userId", "is_novice_reminding", false));
        t.add(set("quater_invoice_price_operation", "users", "user_id>userId", "is_exceed_two_quater_tips", false));
        t.add(save("updateDevice", "devices", "userId"));
        // the login accounts tied to a user are users records whose owner_id is that user's id
        t.add(add("add_multi_user", "users").as("user_id", "owner_id").code("code", "user_id"));
        t.add(get("multi_user_check", "users", "user_id>userId"));
        t.add(unique("multi_user_check_nickname", "users").as("user_id", "owner_id"));
        t.add(list("multi_user_list", "users").key("user_id>owner_id"));
        // a certification is answered in review (State 1) under the names bean.AuthenticationInfo reads
        t.add(save("send_personal_certificate", "authentications", "user_id").set("State", 1).as("real_names", "RealName").as("ethnic_group", "ethnicGroup")
                .as("ID_no", "IDNo").as("province_city", "ProvinceAndCity").as("address", "Address").split("IdIMg", "ID_img", ",")
                .nest("pt_infos", "State", "RealName", "gender", "ethnicGroup", "IDNo", "ProvinceAndCity", "Address", "IdIMg"));
        t.add(save("send_company_certificate", "authentications", "user_id").set("State", 1).as("legal_person", "LegalPerson").as("legal_id_no", "LegalIDNo")
                .as("local_address", "LegalAddress").as("company_phone", "CompanyPhone").as("license_ID_No", "LicenseIDNo")
                .as("organiztion_code", "OrganiztionCode").as("company_name", "companyName")
                .join("ProvinceAndCity", "|", "local_host_province", "local_host_city", "local_host_town").join("IDImg", "|", "idimg1", "idimg2")
                .join("ScanningCopy", "|", "scanning_copy1", "scanning_copy2")
                .join("CompanyAddress", "$|\uffe5", "company_address", "company_province", "company_city", "company_town")
                .nest("ct_infos", "State", "LegalPerson", "LegalIDNo", "ProvinceAndCity", "LegalAddress", "companyName", "CompanyPhone",
                        "LicenseIDNo", "OrganiztionCode", "IDImg", "ScanningCopy", "CompanyAddress"));
        t.add(get("AuthenticationInfo", "authentications", "user_id"));
        t.add(get("per_authentication_info", "authentications", "user_id"));
        t.add(get("com_authentication_info", "authentications", "user_id"));
        t.add(r("upload", "uploads", Op.UPLOAD));
        // app content and settings
        t.add(all("demand_type_list", "demand_types"));
        t.add(list("app_banner_list", "banners"));
        t.add(list("startup_page_list", "startup_pages"));
        t.add(list("boot_page_list", "boot_pages"));
        t.add(all("AddTaxRageTypeList", "add_tax_types"));
        t.add(get("get_switch_data", "switch_data", null));
        t.add(get("app_version", "app_versions", null));
        t.add(get("getqiniutoken", "qiniu_tokens", null));
        t.add(get("Query_advertisementBytype", "advertisements", null));
        t.add(get("GetCompanyBankNew", "company_banks", null).listIf("is_list"));
        t.add(get("GetFAQByID", "faqs", "id"));
        t.add(list("GetFAQList", "faqs"));
        t.add(add("FAQ_UserSolved", "faq_votes"));
        t.add(add("Feedback", "feedback"));
        t.add(add("Report", "reports"));
        t.add(add("report", "reports"));
        t.add(get("operation_login_show", "operation_contracts", null));
        t.add(get("operation_contract_record_show", "operation_contracts", null));
        t.add(add("operation_login_tip", "operation_records"));
        t.add(add("operation_contract_record", "operation_records"));
        t.add(add("agreement_agree", "agreements"));
        // demands
        t.add(save("publish", "demands", "demandid>id").time("bid_end_time", "work_end_time", "create_time").stamp("create_time")
                .initial("state", 20).from("users", "user_id>userId", "nickname>nick_name", "head_img>head_img", "userId>uid"));
        t.add(list("demand_list", "demands").drop("user_id").as("demand_state", "state").sort("is_price", "price").sort("is_bid_end_time", "bid_end_time"));
        t.add(list("demand_my_send", "demands").as("uid", "user_id"));
        t.add(list("demand_my_join", "demands").via("bids", "id>demand_id", "uid>userId", "create_time>bid_create_time"));
        t.add(all("demand_state_list_my_send", "demand_states_send"));
        t.add(all("demand_state_list_my_join", "demand_states_join"));
        t.add(get("demand_detail", "demands", "id").embed("bid_list", "bids", "id>demand_id").seenBy("uid")
                .mark("is_collection", "demand_collections", "uid>user_id", "id>demand_id"));
        t.add(delete("demand_delete", "demands", "demand_id>id"));
        t.add(unique("demand_title_only_check", "demands").as("demand_title", "title").drop("demand_id"));
        t.add(update("invite_facilitator", "demands", "demand_id>id").as("uids", "invite_ids"));
        t.add(set("cancel_demand_apply", "demands", "demand_id>id", "cancel_state", 1));
        t.add(set("demand_apply_over", "demands", "demandid>id", "over_state", 1));
        t.add(set("demand_sure_over", "demands", "demandid>id", "over_state", 2));
        t.add(set("demand_reject_over", "demands", "demandid>id", "over_state", 3));
        t.add(set("close", "demands", "demand_id>id", "close_apply", true));
        t.add(set("employer_close_auto", "demands", "demand_id>id", "state", 17));
        t.add(set("close_sure", "demands", "demand_id>id", "closed", true));
        t.add(set("close_no", "demands", "demand_id>id", "close_apply", false));
        t.add(add("change_demand", "demand_changes").as("price", "budget").as("content", "remark").initial("state", 1).stamp("create_time").reply("id"));
        t.add(set("change_sure", "demand_changes", "record_id>id", "state", 2));
        t.add(set("change_no", "demand_changes", "record_id>id", "state", 3));
        t.add(get("get_demand_price", "demand_prices", "demand_id"));
        t.add(all("get_demand_report", "demand_reports"));
        t.add(add("alert_post", "alerts"));
        // bids and delivery
        t.add(add("bid_add", "bids").as("uid", "userId").time("create_time").stamp("create_time"));
        t.add(update("bid_edit", "bids", "bid_id").as("uid", "userId"));
        t.add(delete("bid_delete", "bids", "bid_id"));
        t.add(set("bid_win", "bids", "bid_id", "is_win", true));
        t.add(unique("demand_bid_check", "bids").as("user_id", "userId")); // refused when the user has bid on the demand
        t.add(save("deliver", "delivers", "deliver_id>id").as("uid", "user_id").as("files", "file_src").set("state", 1).stamp("create_time"));
        t.add(update("deliver_fail", "delivers", "deliver_id>id").set("state", 3));
        t.add(add("deliver_competition", "deliver_competitions").as("uid", "user_id"));
        t.add(unique("check_payment_way_no_tax", "unpaid_tax_demands").as("uid", "user_id")); // refused while another order's tax is unpaid
        t.add(unique("check_quarter_invoice_price_sum_2020", "quarter_reminds").drop("price").drop("invoice_type").drop("payment_way"));
        t.add(add("insert_manual_assistance", "manual_assistance"));
        // comments and evaluation
        t.add(add("evaluate", "comments").as("uid", "user_id").stamp("create_time").nest("user_comment", "user_id", "content", "create_time")
                .nest("to_comment", "to_uid>user_id"));
        t.add(unique("is_Evaluate", "comments")); // refused when this user already evaluated the order
        t.add(update("Reply_Myreceived_comment", "comments", null).as("user_id", "to_uid").as("to_uid", "user_id").stamp("create_time")
                .into("to_comment", "content", "create_time")); // the answered comment carries the reply
        t.add(add("evaluate_reply", "comments").as("uid", "user_id").as("comment_id", "parent_id"));
        t.add(list("My_comments", "comments"));
        t.add(list("Myreceived_comments", "comments").as("user_id", "to_uid"));
        t.add(list("Myreceived_comment_all", "comments").as("user_id", "to_uid").drop("Five_stars").when("Five_stars", "1", "star", 5));
        // facilitator profile, honors, works, experience
        t.add(list("facilitator_list", "facilitators").sort("is_transaction_amount", "tranding_price").sort("is_bid_num", "bid_count").sort("is_good_num", "comment_rate"));
        t.add(all("facilitator_all_list", "facilitators"));
        t.add(all("invite_list", "facilitators").key("invite_ids>user_id"));
        t.add(get("facilitator_info", "facilitator_infos", "user_id").drop("login_user_id").orElse("users", "user_id>userId")
                .mark("is_collection", "facilitator_collections", "login_user_id>user_id", "user_id>facilitator_uid"));
        t.add(get("facilitator_home_page", "users", "user_id>userId").embed("project_experience", "project_experiences", "userId>user_id")
                .embed("work_experience", "work_experiences", "userId>user_id"));
        t.add(get("ck_facilitator_info", "ck_facilitator_infos", "user_id").orElse("ck_applies", "user_id>user_id") // an applicant's application in review
                .orEmpty("{}")); // a user who never applied: no partner record
        t.add(get("ck_public_account", "ck_public_accounts", "user_id"));
        t.add(add("honor_insert", "honors"));
        t.add(update("honor_edit", "honors", "id"));
        t.add(delete("honor_delete", "honors", "id"));
        t.add(list("honor_list", "honors"));
        t.add(update("business_honor_cover_image", "honors", "id"));
        t.add(add("business_works_insert", "works"));
        t.add(update("business_works_edit", "works", "id"));
        t.add(delete("business_works_delete", "works", "id"));
        t.add(list("business_works_list", "works"));
        t.add(update("business_works_cover_image", "works", "id"));
        t.add(save("Update_Project_experience", "project_experiences", "id"));
        t.add(delete("Del_Project_experience", "project_experiences", "id"));
        t.add(save("Update_work_experience", "work_experiences", "id"));
        t.add(delete("Del_work_experience", "work_experiences", "id"));
        // collections (favourites)
        t.add(add("my_collection_demand_insert", "demand_collections"));
        t.add(delete("my_collection_demand_delete", "demand_collections", "id"));
        t.add(delete("my_collection_demand_delete_batch", "demand_collections", "id"));
        t.add(list("my_collection_demand", "demand_collections"));
        t.add(add("my_collection_facilitator_insert", "facilitator_collections"));
        t.add(delete("my_collection_facilitator_delete_user", "facilitator_collections", null));
        t.add(delete("my_collection_facilitator_delete_batch", "facilitator_collections", "id"));
        t.add(list("my_collection_facilitator", "facilitator_collections"));
        // messages
        t.add(list("message_session_list", "sessions"));
        t.add(delete("message_session_delete", "sessions", "session_id>id"));
        t.add(list("message_list", "messages"));
        t.add(add("send_message", "messages"));
        t.add(add("send_message_app_pic", "messages"));
        t.add(set("updateIsRead", "messages", null, "is_read", true).as("myself_uid", "to_user_id").as("other_uid", "from_user_id"));
        t.add(list("system_info_list", "system_msgs").drop("is_all"));
        t.add(set("system_info_read", "system_msgs", "ids>id", "is_read", true));
        // a union invitation / removal notice answered (agreed or refused) can't be answered again
        t.add(set("join_user_union_operation", "system_msgs", "message_id>id", "is_operation", true));
        t.add(set("delete_user_union_operation", "system_msgs", "message_id>id", "is_operation", true));
        t.add(set("cance_user_union_operation", "system_msgs", "message_id>id", "is_operation", true));
        t.add(delete("system_info_del", "system_msgs", "ids>id"));
        t.add(r("system_info_last", "system_msgs", Op.NOTICES));
        t.add(list("trade_info_list", "trade_msgs").drop("is_all"));
        t.add(set("trade_info_read", "trade_msgs", "ids>id", "is_read", true));
        t.add(delete("trade_info_del", "trade_msgs", "ids>id"));
        // invoices
        t.add(list("invoice_recipients_list", "invoice_recipients").as("uid", "user_id"));
        t.add(add("insert_invoice_recipients", "invoice_recipients").as("uid", "user_id"));
        t.add(update("update_invoice_recipients", "invoice_recipients", "id"));
        t.add(delete("InvioceRecipients_Del", "invoice_recipients", "id"));
        t.add(save("Invoice_Set", "employ_invoices", "invoiceID>id").as("uid", "user_id").as("bankName", "bank_name").as("imgPath", "img_path"));
        t.add(update("invoice_update", "employ_invoices", "id").as("company_name", "companyName").as("bank_account", "account").as("vouchar", "img_path"));
        t.add(delete("Invoice_Del", "employ_invoices", "invoice_id>id"));
        t.add(list("employ_invoice_list", "employ_invoices").as("uid", "user_id"));
        t.add(add("ChangeDemandInvoice_Apply", "invoice_change_applies").okCode(201));
        t.add(list("fill_demand_list", "invoice_demands"));
        t.add(add("fill_add_demand", "invoice_fills"));
        t.add(add("fill_invoice", "invoice_fills"));
        t.add(get("fill_invoice_pay_info", "invoice_express", "id>demand_id"));
        t.add(all("get_demand_express", "invoice_express"));
        t.add(get("validate_invoice_price", "invoice_prices", "uid"));
        t.add(list("write_receipt_list", "receipts").total("invoice_price"));
        t.add(get("upload_contract_pdf", "contract_pdfs", "contract_id>id"));
        t.add(add("add_credit_amount", "credit_applies"));
        t.add(get("is_bind_invoice", "invoices", "user_id"));
        // transaction records (payment orders the app then pays on the pay page)
        t.add(get("record_detail", "records", "recordId").strict()); // else by serialNumber
        t.add(get("wx_record_detail", "records", "serialNumber"));
        t.add(list("record_list", "records").range("beginTime", "endTime", "createTime").range("beginPrice", "endPrice", "price"));
        t.add(update("setTip", "records", "recordId").as("lotteryId", "recordId"));
        t.add(add("pay_bid", "records"));
        t.add(add("pay_deliver", "records"));
        t.add(add("pay_change", "records"));
        t.add(add("pay_alert", "records"));
        t.add(add("pay_awards", "records"));
        t.add(add("pay_bonus_bid", "records"));
        t.add(add("pay_deliverAddDeposit", "records"));
        t.add(add("pay_waitingforpayment", "records"));
        t.add(add("pay_apply_other", "records"));
        t.add(add("pay_apply_loan", "records"));
        t.add(add("stock_pay", "records"));
        t.add(add("transferInvestmentPrepay", "records"));
        // billing (money moves): unpaid unless setBillingPaid(true)
        t.add(pay("pay"));
        t.add(pay("transfer"));
        t.add(pay("transferInvestment"));
        t.add(pay("transfer_account_all"));
        t.add(pay("recharge_online"));
        t.add(pay("AliNavtivePayment"));
        t.add(pay("WechatMiniProgramOrderPayment"));
        t.add(pay("subsidy_pay"));
        t.add(pay("stock_back"));
        t.add(pay("onekey_stock_back"));
        t.add(get("demand_tax_payment", "pay_orders", null)); // the Alipay / WeChat order the provider opened: clientStr, order_no
        t.add(pay("demand_tax_payment_check"));
        t.add(pay("fill_invoice_pay"));
        t.add(pay("pay_apply_other_fill_invoice"));
        t.add(pay("my_pay_other_to_pay"));
        t.add(pay("demand_repay_loan"));
        t.add(pay("demand_replay_loan_all"));
        t.add(pay("my_huikuan_pay_other_xiaokuan"));
        t.add(pay("middle_pay_deliver"));
        // offline payments: a voucher handed in for review
        t.add(add("recharge_offline", "offline_payments"));
        t.add(add("subsitdy_offline", "offline_payments"));
        t.add(add("subsidy_pay_off", "offline_payments"));
        t.add(add("facilitator_advance_offline", "offline_payments").where("advance", true));
        t.add(add("facilitator_advance_return_offline", "offline_payments").reply("price"));
        t.add(add("first_party_guarantee_apply", "offline_payments"));
        t.add(add("demand_repay_loan_all_off", "offline_payments"));
        t.add(add("demand_replay_loan_all_off", "offline_payments"));
        t.add(add("demand_repay_loan_off", "offline_payments"));
        t.add(add("demnad_tax_payment_offline", "offline_payments"));
        t.add(add("pay_tax_offline", "offline_payments"));
        t.add(add("tax_pay_offline", "offline_payments"));
        t.add(add("stock_pay_off", "offline_payments"));
        t.add(add("order_repayment_send", "offline_payments"));
        // pay-for-others orders
        t.add(list("my_send_pay_other", "pay_others"));
        t.add(list("my_Received_pay_other", "pay_others"));
        t.add(list("my_repay_pay_other", "pay_others"));
        t.add(list("my_huikuan_pay_other", "pay_others"));
        t.add(set("canclePayOther", "pay_others", "id", "cancelled", true));
        t.add(set("refusePayOther", "pay_others", "id", "refused", true));
        t.add(set("my_huikuan_pay_other_dunning", "pay_others", "pay_by_other_id>paye_other_id", "dunned", true));
        t.add(delete("my_delete_pay_other", "pay_others", "id"));
        t.add(delete("Server_GuZhuBaoZhang_Del", "guarantee_payments", "id"));
        // direct payments and repayments
        t.add(get("direct_payment_info", "direct_payments", "id"));
        t.add(set("direct_payment_refuse", "direct_payments", "id", "result", "refused"));
        t.add(set("direct_payment_success", "direct_payments", "id", "result", "success"));
        t.add(list("direct_payment_list", "direct_payments"));
        t.add(get("order_repayment_info", "order_repayments", "demand_id"));
        t.add(all("middle_order_repayment_list", "middle_repayments"));
        t.add(list("repayment_record_list", "repayment_records"));
        t.add(add("deman_repay_loan_apply", "repay_loan_applies"));
        t.add(get("single_return_loan_price", "return_loans", null).strict());
        t.add(all("all_return_loan_demand_list", "return_loan_demands"));
        t.add(all("all_return_direct_demand_list", "return_direct_demands"));
        // wallet, loans, tax, investment
        t.add(get("MyMoney", "money", "user_id").orEmpty("{\"amount_payment\":0,\"reward_money\":0,\"withdrawals\":0,\"investment\":0,\"facilitator_advance\":0}")); // a new account holds nothing
        t.add(get("cash_out_info", "cash_out_infos", "user_id"));
        t.add(get("get_userRepayment", "public_recharges", "userId>user_id"));
        t.add(get("user_need_loan_info", "need_return_loans", null).strict());
        t.add(get("demand_loan_owner_shop_list", "repay_areas", "user_id"));
        t.add(list("demand_loan_list", "loans").as("state", "repay_state").zero("payment_way")); // the search's repay state (1 not overdue, 2 repaid, 3 overdue), not the order's state
        t.add(list("wait_settle_accounts_list", "settlements"));
        t.add(list("public_account_record_list", "public_account_records"));
        t.add(get("facilitaotr_trade_price_info", "trade_price_infos", "user_id"));
        t.add(list("facilitator_advance_info", "advance_infos").as("trans_type", "trans_type_id").as("trans_state", "trans_state_id")
                .room("can_bug_price", "is_buging", "advance_limits", "offline_payments", "advance"));
        t.add(unique("facilitator_advance_check_return", "advance_infos").where("trans_type_id", 1).recent("create_time", 30, 433)); // a prepayment is withdrawn after 30 days
        t.add(get("facilitator_advance_return_info", "advance_return_infos", "user_id").reply("max_price"));
        t.add(list("demand_wait_tax_deliver_list", "wait_tax_delivers").drop("demand_id"));
        t.add(add("demand_wait_tax_deliver_save", "wait_tax_delivers"));
        t.add(delete("demand_wait_tax_pay_cancel", "wait_tax_delivers", null));
        t.add(all("demand_wait_tax_select_list", "wait_tax_delivers").key("order_no_str>order_no").wrap("select_items").total("total_tax", "final_tax"));
        t.add(add("CheckDeliverPrice", "deliver_price_checks"));
        t.add(get("pay_tax_list", "pay_taxes", null));
        t.add(list("demand_pay_tax_list", "wait_pay_taxes"));
        t.add(get("demand_pay_tax_detail", "tax_delivers", "demand_id"));
        t.add(get("sys_stock", "sys_stock", null));
        t.add(list("stock_list", "stocks"));
        t.add(get("stock_contract", "stocks", "id"));
        t.add(unique("check_stock_back_month", "stock_backs").recent("create_time", 0, 411)); // refused when a divestment of this month is stored
        t.add(list("stock_income_list", "stock_incomes"));
        t.add(get("investment_info", "investment_infos", "user_id"));
        t.add(get("subsidy_info", "subsidy_infos", null).strict());
        t.add(get("reward_money_info", "reward_money_infos", "user_id"));
        t.add(list("reward_list", "rewards"));
        t.add(list("MyCustomer", "customers").as("user_id", "agent_id"));
        t.add(get("AgentInfo", "agents", "user_id"));
        t.add(add("check_quarter_invoice_price_sum", "quarter_invoice_checks"));
        t.add(set("RewardDemand", "agents", "user_id", "reword_money", 0));
        t.add(add("JoinAgentB", "agent_applies"));
        t.add(get("party_a_state", "party_a_states", "user_id"));
        t.add(get("check_user_band_info", "party_a_states", "user_id")); // publishing needs the party A setup
        t.add(get("party_b_state", "party_b_states", "user_id"));
        t.add(get("user_bank_info", "bank_cards", "user_id"));
        t.add(get("get_bank_card", "bank_cards", "userId>user_id"));
        t.add(save("personal_Binding_bank", "bank_cards", "user_id").set("state", 2));
        t.add(add("company_Binding_bank", "bank_cards").as("Open_account_name", "open_account_name").set("state", 1)); // under review
        t.add(add("add_bank_card", "bank_cards"));
        t.add(add("Join_CK_apply", "ck_applies").also("users", "user_id>userId", "fccilitator", "{\"ckState\":1}")); // in review
        t.add(add("Server_JoinCK", "ck_applies").also("users", "user_id>userId", "fccilitator", "{\"ckState\":1}")); // in review
        t.add(add("server_free_join", "ck_applies"));
        t.add(unique("Apply_JoinCK_Check_Phone", "ck_applies")); // refused when the user has applied already
        t.add(update("pinitems/apply_general_taxpayer", "users", "user_id>userId").set("general_taxpayer", 1)); // 1: applying, as TaxServiceActivity reads it
        // unions (alliances)
        t.add(add("create_union", "unions").as("user_id", "union_uid"));
        t.add(unique("have_union_name", "unions"));
        t.add(exists("user_is_union", "unions").as("user_id", "union_uid"));
        t.add(get("user_union_info", "unions", "user_id>union_uid"));
        t.add(delete("delete_user_union", "unions", "union_id"));
        t.add(add("join_user_union", "union_members"));
        t.add(list("get_user_union_list", "union_members"));
        t.add(delete("cance_user_union", "union_members", null));
        t.add(list("get_demand_union_list", "union_demands"));
        t.add(all("get_invite_history", "invite_history"));
        // Sorts the longest paths first, so "demand_tax_payment_check" (24 characters) comes
        // before "demand_tax_payment" (18) and "pay" (3). List.sort is stable, so paths of equal
        // length, such as "Report" and "report", keep the order in which they were added.
        t.sort(Comparator.comparingInt((Route x) -> x.path.length()).reversed());
        return t;
    }

    private static Route r(String path, String coll, Op op) {
        return new Route(path, coll, op);
    }

    private static Route list(String path, String coll) {
        return r(path, coll, Op.LIST);
    }

    private static Route all(String path, String coll) {
        return r(path, coll, Op.ALL);
    }

    private static Route get(String path, String coll, String key) {
        return r(path, coll, Op.GET).key(key);
    }

    private static Route add(String path, String coll) {
        return r(path, coll, Op.ADD);
    }

    private static Route save(String path, String coll, String key) {
        return r(path, coll, Op.SAVE).key(key);
    }

    private static Route update(String path, String coll, String key) {
        return r(path, coll, Op.UPDATE).key(key);
    }

    private static Route delete(String path, String coll, String key) {
        return r(path, coll, Op.DELETE).key(key);
    }

    private static Route set(String path, String coll, String key, String field, Object value) {
        return r(path, coll, Op.SET).key(key).set(field, value);
    }

    private static Route exists(String path, String coll) {
        return r(path, coll, Op.EXISTS);
    }

    private static Route unique(String path, String coll) {
        return r(path, coll, Op.UNIQUE);
    }

    private static Route pay(String path) {
        return r(path, "payments", Op.PAY);
    }
}
