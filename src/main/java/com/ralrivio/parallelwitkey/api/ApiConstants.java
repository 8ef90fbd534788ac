package com.ralrivio.parallelwitkey.api;

/**
 * All fields here are compile-time constant expressions, including the BASE_H5_URL concatenations,
 * so javac copies their values into every class that reads them. After editing a value, the
 * classes that use it must be recompiled as well, or they keep the old string.
 */
public class ApiConstants {

    /**
     * 域名
     */
    public static final String USER = "https://account.platform.example/phoneapi/";
    /**
     * NEWS, CHAT and PUSH share one scheme, host and port (8443) and differ only in the path
     * prefix. A move of that server has to be made in all three constants.
     */
    public static final String NEWS = "https://messaging.platform.example:8443/api/phone/";
    public static final String WK = "https://gateway.platform.example/walk/";
    /**
     * PAY, RECHARGE and RECORD hold exactly the same string. getHost therefore returns equal
     * values for HostType.PAY, HostType.RECHARGE and HostType.RECORD, and only the endpoint name
     * tells those calls apart.
     */
    public static final String PAY = "https://billing.platform.example:8444/pay/";
    public static final String RECHARGE = "https://billing.platform.example:8444/pay/";
    public static final String RECORD = "https://billing.platform.example:8444/pay/";
    /**
     * OTHERLOGIN shares the account host with USER but uses a different path prefix. InterfaceName
     * also declares a field named OTHERLOGIN with an unrelated value, and inside InterfaceName the
     * simple name refers to that nested field, so this host must be written as
     * ApiConstants.OTHERLOGIN there.
     */
    public static final String OTHERLOGIN = "https://account.platform.example/ThreeParty/";
    /**
     * PAYOTHER and OLD_RECORD name no port, so they go to the default HTTPS port 443 on the
     * billing host. PAY, RECHARGE and RECORD use port 8444 on the same host name.
     */
    public static final String PAYOTHER = "https://billing.platform.example/pay/payOther/";
    public static final String CHAT = "https://messaging.platform.example:8443/chat/activemq/";
    public static final String PUSH = "https://messaging.platform.example:8443/apppush/push/";
    public static final String OLD_RECORD = "https://billing.platform.example/pay/walkpay/";
    public static final String HXCHAT = "https://gateway.platform.example/HuanXinChat/";
    public static final String CMB = " https://gateway.platform.example/CMB/";
    public static final String MIDDLEPARTY_A = " https://gateway.platform.example/MiddlePartyA/";
    public static final String WALKFILE = "https://gateway.platform.example/walkfile/";


    /**
     * SAAS is served from the billing host on port 8446, which differs from both the 8444 payment
     * prefix and the port-less PAYOTHER and OLD_RECORD.
     */
    public static final String SAAS = "https://billing.platform.example:8446/saas/";

    /**
     * 原生图片和web http
     */
    public static final String BASE_H5_URL = "https://www.platform.example/";
    public static final String SHOW_LOGIN_DIALOG = BASE_H5_URL + "mprompt?id=";
    //查看样本合同(id)
    public static final String SAMPLE_CONTRACT = BASE_H5_URL + "mContract?demandId=";
    public static final String KUNIONRULEAPI = BASE_H5_URL + "mRuleCk"; //创客联盟游戏规则
    public static final String KCONTRACTORDERAPI = BASE_H5_URL + "mContractOver?demandId=";//创客线下续费合同
    //ck收款协议
    public static final String CK_ORGANIZATION_RULE = BASE_H5_URL + "mRuleCk";
    //ck管理协议
    public static final String SERVICE_AND_ASSESS_RULE = BASE_H5_URL + "mRuleFuwu";
    //个人隐私政策
    public static final String APP_PRIVACY = "https://www.platform.example/appH5?id=";
    public static final String PRIVACY_PROTOCOL = BASE_H5_URL + "mPrivacy";
    //服务隐私政策
    public static final String SERVICE_PRIVACY = PRIVACY_PROTOCOL + "?id=12";
    //合伙人协议
    public static final String BUSINESS_PARNER_PROTOCOL = BASE_H5_URL + "mXieyiCk";
    /**
     * This differs from BUSINESS_PARNER_PROTOCOL only in the final path letters, "mXieyiCr"
     * against "mXieyiCk".
     */
    public static final String BUSINESS_PARNER_PROTOCOL2 = BASE_H5_URL + "mXieyiCr";
    /**
     * AGENT is a service host rather than a web page. getHost returns it for HostType.AGENT, and
     * it does not follow BASE_H5_URL.
     */
    public static final String AGENT = "https://gateway.platform.example/agent/";
    //投资保理协议
    public static final String MXIEYI_AGENT = BASE_H5_URL + "mXieyiAgent";
    //资金匹配说明
    public static final String UNDERSTAND_MORE_LOAN = BASE_H5_URL + "mfrozenPb";
    /**
     * This is the per-demand dynamic page and needs a demand id appended. DIRECT_PAYMENT_CONTRACT
     * below points at a fixed file under html/ and takes no parameter. The zb and zbYf contracts
     * further down follow the same dynamic and static pairing.
     */
    public static final String DIRECT_PAYMENT_CONTRACT_MOVEMENT = BASE_H5_URL + "mcontractZf?demandId=";
    //付费查看样本合同
    public static final String DIRECT_PAYMENT_CONTRACT = BASE_H5_URL + "html/m_contract_zf.html";

    public static final String STOCKCONTRACT = BASE_H5_URL + "mStockContract?";//订单列表
    //查看样本合同
    public static final String SAMPLE_CONTRACT_STATIC = BASE_H5_URL + "html/m_contract.html";
    //资金占比框样本合同h5
    public static final String MCONTRACTZB_CONTRACT_MOVEMENT = BASE_H5_URL + "mcontractZb?demandId=";
    //资金占比框样本合同h5
    public static final String M_CONTRACTZB_CONTRACT = BASE_H5_URL + "html/m_contract_zb.html";

    //资金占比框佣金样本合同h5
    public static final String MCONTRACTZBYF_CONTRACT_MOVEMENT = BASE_H5_URL + "mcontractZbYf?demandId=";
    //资金占比框佣金样本合同h5
    public static final String M_CONTRACT_ZBYF = BASE_H5_URL + "html/m_contract_zbYf.html";

    /**
     * From here to the end of the H5 block the constants carry no query part and are opened as
     * they are, so each is BASE_H5_URL plus one path segment.
     */
    public static final String MPLATTERM = BASE_H5_URL + "mPlatterm";

    /**
     * MOPERAYF and MOPERAJF below share a trailing comment but point at different paths,
     * "mOperaYf" and "mOperaJf". Go by the value when choosing one.
     */
    public static final String MOPERAYF = BASE_H5_URL + "mOperaYf";//（资金占比框融资服务费）

    public static final String MOPERAJF = BASE_H5_URL + "mOperaJf";//（资金占比框融资服务费）

    //政策
    public static final String PUSH_AND_DISPOSE_RULE = BASE_H5_URL + "mRulePublish"; //处罚及发布规则
    public static final String PROPERTY_RULE = BASE_H5_URL + "mRuleZhishi";  //知识产权规则

    public static final String INVOICE_RULE = BASE_H5_URL + "mRuleInvoice";
    /**
     * The remaining agreement pages follow the same rule: each is BASE_H5_URL plus one path
     * segment with no query, so none of them expects a parameter.
     */
    public static final String MXIEYIADVANCE = BASE_H5_URL + "mXieyiAdvance";
    public static final String TAXSUBSUDUESRULE = BASE_H5_URL + "mSubsidies";//补贴规则
    public static final String TAXPAYER_AGREEMENT = BASE_H5_URL + "mXieyiNsr";//纳税人和补贴协议
    public static final String PLATFORM_TRIAL_PROTOCOL = BASE_H5_URL + "mXieyiPt";//平台委托协议
    public static final String LEGAL_STATEMENT_AND_PRIVACY_POLICY = BASE_H5_URL + "mXieyiLaw";//免责声明与隐私政策

    /**
     * 根据类型取域名，未知类型使用 WK
     */
    public static String getHost(int type) {
        // WK is the fallback for any code the switch does not list. That covers HostType.WK, 0,
        // negatives and anything above 17, so an unknown type never yields null.
        String host = WK;
        // Java requires each case label to be a compile-time constant and all labels to be
        // distinct. If two HostType codes are given the same value, this switch no longer
        // compiles. The order of the cases does not matter, because each one ends in a break.
        switch (type) {
            case HostType.USER:
                host = USER;
                break;
            case HostType.NEWS:
                host = NEWS;
                break;
            // These three cases give the same string, because the PAY, RECHARGE and RECORD fields
            // are identical.
            case HostType.PAY:
                host = PAY;
                break;

            case HostType.RECHARGE:
                host = RECHARGE;
                break;

            case HostType.RECORD:
                host = RECORD;
                break;
            case HostType.OTHERLOGIN:
                host = OTHERLOGIN;
                break;
            case HostType.PAYOTHER:
                host = PAYOTHER;
                break;
            case HostType.CHAT:
                host = CHAT;
                break;
            case HostType.PUSH:
                host = PUSH;
                break;
            case HostType.OLD_RECORD:
                host = OLD_RECORD;
                break;
            // CMB and MIDDLEPARTY_A are returned exactly as declared above, character for
            // character, with no trimming or other change.
            case HostType.CMB:
                host = CMB;
                break;
            case HostType.MIDDLEPARTY_A:
                host = MIDDLEPARTY_A;
                break;
            case HostType.HXCHAT:
                host = HXCHAT;
                break;
            case HostType.AGENT:
                host = AGENT;
                break;
            case HostType.SAAS:
                host = SAAS;
                break;
            // Each case copies one host constant of the same name, so adding a service means
            // adding both a host field and a case here. Without the case, the new type code falls
            // through to the WK default.
            case HostType.WALKFILE:
                host = WALKFILE;
                break;
            // The default is a no-op, so host keeps the WK value it was given before the switch.
            default:
                break;
        }
        // The result is always one of the 17 host constants declared above: 16 from the cases and
        // WK from the default. These amount to 15 distinct strings, since PAY, RECHARGE and RECORD
        // are equal.
        return host;
    }

    /**
     * Holds the relative endpoint names joined to a host. Values are case-sensitive strings and
     * mix naming styles, so two that look alike can differ; for example, REPORT is "Report" and
     * HUANXIN_REPORT is "report". Several fields here also share a value with another field, so
     * compare values, not names, when checking whether two calls hit the same endpoint.
     */
    public static class InterfaceName {
        /**
         * The multi-user names cover add, edit, list and two separate check calls.
         * MULTI_USER_CHECK and MULTI_USER_CHECK_NICKNAME are distinct values, not one shared
         * endpoint.
         */
        public static final String ADD_CREDIT_AMOUNT = "add_credit_amount";
        public static final String ADD_MULTI_USER = "add_multi_user";
        public static final String EDIT_MULTI_USER = "edit_multi_user";
        public static final String MULTI_USER_LIST = "multi_user_list";
        public static final String MULTI_USER_CHECK = "multi_user_check";
        public static final String MULTI_USER_CHECK_NICKNAME = "multi_user_check_nickname";
        public static final String CASH_OUT_INFO = "cash_out_info";

        public static final String CHANGE_DEMAND = "change_demand";


        /**
         * app启动页
         */
        public static final String STARTUP_PAGE_LIST = "startup_page_list"; //启动页接口

        /**
         * 商圈更新
         */
        public static final String CK_PUBLIC_ACCOUNT = "ck_public_account";//创客加盟的手机号码
        /**
         * OTHERLOGIN just below has the simple name of the outer OTHERLOGIN host constant. Inside
         * this class the nested field takes precedence, so the plain name resolves to
         * "OtherLogin", not the host URL.
         */
        public static final String USER_LOGIN = "login";//登录
        public static final String OTHERLOGIN = "OtherLogin";//第三方登录
        public static final String USER_CANCEL = "user_cancel";//注销用户
        /**
         * APP升级
         */
        public static final String APP_VERSION = "app_version";//APP升级
        /**
         * H5配置
         */
        public static final String GET_SWITCH_DATA = "get_switch_data";//H5配置

        /**
         * Report
         */
        public static final String HUANXIN_REPORT = "report";
        /**
         * 消息类型
         */
        public static final String MESSAGE_LIST = "message_list";//消息类型
        public static final String IS_EVALUATE = "is_Evaluate";//评价
        public static final String ALERT_POST = "alert_post";//提示框信息
        public static final String EMPLOYER_CLOSE_AUTO = "employer_close_auto";//自动开启或关闭招聘

        /**
         * 主页新闻
         */
        public static final String APP_BANNER_LIST = "app_banner_list";//主页新闻

        /**
         * 创客
         */
        public static final String TRANSFER = "transfer";//免费转让
        /**
         * TRANSFER_ACCOUNT_ALL has no trailing note. Its value is "transfer_account_all", distinct
         * from TRANSFER ("transfer").
         */
        public static final String TRANSFER_ACCOUNT_ALL = "transfer_account_all";
        public static final String TRANSFERINVESTMENT = "transferInvestment";//股权转让
        public static final String TRANSFERINVESTMENTPREPAY = "transferInvestmentPrepay";//股权转让缴纳保证金
        public static final String CANCEL_DEMAND_APPLY = "cancel_demand_apply";// 撤销报名
        public static final String INVITE_FACILITATOR = "invite_facilitator";// 邀请
        /**
         * The _my_join and _my_send names come in pairs here and in DEMAND_MY_JOIN and
         * DEMAND_MY_SEND below. The state-list pair and the plain pair are different values.
         */
        public static final String DEMAND_STATE_LIST_MY_JOIN = "demand_state_list_my_join";//需求
        public static final String DEMAND_STATE_LIST_MY_SEND = "demand_state_list_my_send";//需求
        public static final String MIDDLE_PAY_DELIVER = "middle_pay_deliver";//中介放款 交付保证金

        /**
         * 创客本地数据
         */
        public static final String DEMAND_MY_JOIN = "demand_my_join";//我加入的需求
        public static final String DEMAND_MY_SEND = "demand_my_send";//我发表的
        public static final String FACILITATOR_BID_TYPE_SAVE = "facilitator_bid_type_save";//创客设置竞标条件
        public static final String DEMAND_TYPE_LIST = "demand_type_list";//添加需求--需求分类
        /**
         * DEMANDTYPELIST holds the same value as DEMAND_TYPE_LIST on the line above,
         * "demand_type_list". Either field therefore names the same endpoint.
         */
        public static final String DEMANDTYPELIST = "demand_type_list";//需求分类
        public static final String DEMAND_DETAIL = "demand_detail";//需求详情
        public static final String DEMAND_DELETE = "demand_delete";//删除
        public static final String DEMAND_TITLE_ONLY_CHECK = "demand_title_only_check";//判断标题的唯一性
        /**
         * 免费加入创客代办
         */
        public static final String SERVERFREEJOIN = "server_free_join";//免费加入创客代办
        /**
         * 加盟创客请求数据-灰色条上面数据
         */
        public static final String JOIN_AGENTB = "JoinAgentB";//加盟代办B
        /**
         * 系统消息
         */
        public static final String SYSTEM_INFO_LIST = "system_info_list";//系统消息列表
        public static final String SYSTEM_INFO_LAST = "system_info_last";//最新一条系统消息
        public static final String SYSTEM_INFO_READ = "system_info_read";//查看系统消息
        public static final String SYSTEM_INFO_DEL = "system_info_del";//删除系统消息
        /**
         * 加盟CK获取
         */
        public static final String Join_CK_apply = "Join_CK_apply";//申请创客拉取手机验证码
        /**
         * The value keeps the mixed case "Apply_JoinCK_Check_Phone", unlike most names here, which
         * are all lower case.
         */
        public static final String APPLY_JOINCK_CHECK_PHONE = "Apply_JoinCK_Check_Phone";//加盟创客验证手机号码
        /**
         * 查询某个广告
         */
        public static final String QUERY_ADVERTISEMENTBYTYPE = "Query_advertisementBytype";//查询某个广告
        /**
         * The value carries the spelling "facilitaotr" as written. It must stay exactly as it is
         * for the constant to produce the same string.
         */
        public static final String FACILITAOTR_TRADE_PRICE_INFO = "facilitaotr_trade_price_info";//代办保证金解冻&转账金额列表
        public static final String SUBSIDY_PAY_OFF = "subsidy_pay_off";//转账账户到余额：
        /**
         * 创客投资补贴冻结
         */
        public static final String SUBSIDY_PAY = "subsidy_pay";//补贴冻结
        public static final String PAY_BONUS_BID = "pay_bonus_bid";//发表需求，支付冻结佣金
        /**
         * The field name is camel case, but its value is "Server_GuZhuBaoZhang_Del", with capitals
         * and underscores.
         */
        public static final String ServerGuZhuBaoZhangDel = "Server_GuZhuBaoZhang_Del";//创客删除保证金支付记录
        /**
         * 创客搜索竞标需求
         */
        public static final String DEMAND_BID_CHECK = "demand_bid_check";//bid_arr[]竞标项目编号
        //首方担保申请
        public static final String FIRST_PARTY_GUARANTEE_APPLY = "first_party_guarantee_apply";
        /**
         * 创客竞标需求
         */
        public static final String BID_ADD = "bid_add";
        /**
         * BID_ADD, BID_DELETE, BID_WIN and BID_EDIT share the "bid_" prefix and each names a
         * separate endpoint.
         */
        public static final String BID_DELETE = "bid_delete";//删除竞标
        public static final String BID_WIN = "bid_win";//中标
        public static final String BID_EDIT = "bid_edit";//重新竞标
        /**
         * 跟踪搜索视图
         */
        public static final String MYCOLLECTIONDEMAND = "my_collection_demand";//需求跟踪
        public static final String MYCOLLECTIONDEMANDINSERT = "my_collection_demand_insert";//我收藏的需求
        public static final String MYCOLLECTIONDEMANDDELETE = "my_collection_demand_delete";//删除我的收藏需求
        public static final String MYCOLLECTIONFACILITATOR = "my_collection_facilitator";//我收藏的创客
        public static final String MYCOLLECTIONFACILITATORINSERT = "my_collection_facilitator_insert";//添加我的收藏创客
        /**
         * The value ends in "_delete_user", which the field name does not show. The batch variants
         * two lines down use "_delete_batch" instead.
         */
        public static final String MYCOLLECTIONFACILITATOR_DELETE = "my_collection_facilitator_delete_user";//删除我的收藏创客
        public static final String MY_COLLECTION_FACILITATOR_DELETE_BATCH = "my_collection_facilitator_delete_batch";//删除我的创客-批量
        public static final String MY_COLLECTION_DEMAND_DELETE_BATCH = "my_collection_demand_delete_batch";//删除我的需求-批量
        /**
         * FACILITATOR_ALL_LIST ("facilitator_all_list") and FACILITATORLIST ("facilitator_list",
         * further down) are different endpoints even though their names are close.
         */
        public static final String FACILITATOR_ALL_LIST = "facilitator_all_list";//跟踪搜索视图
        public static final String FACILITATOR_HOME_PAGE = "facilitator_home_page";//创客个人主页
        public static final String DEMAND_LOAN_OWNER_SHOP_LIST = "demand_loan_owner_shop_list";//查询不在入住城市
        public static final String DEMANDLIST = "demand_list";
        public static final String DEMAND_PAY_TAX_DETAIL = "demand_pay_tax_detail";//纳税详情
        public static final String DEMAND_PAY_TAX_LIST = "demand_pay_tax_list";//纳税列表
        /**
         * 创客管理---
         */
        public static final String DEMAND_WAIT_TAX_DELIVER_LIST = "demand_wait_tax_deliver_list";//待托管金额记录
        public static final String DEMAND_WAIT_TAX_DELIVER_SAVE = "demand_wait_tax_deliver_save";//交托管金额
        /**
         * 创客管理---
         */
        public static final String DEMAND_WAIT_TAX_PAY_CANCEL = "demand_wait_tax_pay_cancel";//放弃交税
        public static final String APPLY_GENERAL_TAXPAYER = "pinitems/apply_general_taxpayer";//申请成为一般纳税人
        public static final String DEMAND_WAIT_TAX_SELECT_LIST = "demand_wait_tax_select_list";//等待管理待选择缴纳创客列表
        public static final String CHECK_STOCK_BACK_MONTH = "check_stock_back_month";//检查转增股权规则
        public static final String ONEKEY_STOCK_BACK = "onekey_stock_back";//一键转增股权
        public static final String USER_UNION_INFO = "user_union_info";//公会详情
        public static final String CREATE_UNION = "create_union";//创建公会
        public static final String GET_DEMAND_UNION_LIST = "get_demand_union_list";//需求绑定公会条件
        /**
         * DEMAND_TAX_PAYMENT_CHECK and DEMAND_TAX_PAYMENT are separate endpoints whose values
         * differ only by the "_check" suffix.
         */
        public static final String DEMAND_TAX_PAYMENT_CHECK = "demand_tax_payment_check";//纳税华总检测付费查看订单
        public static final String DEMAND_TAX_PAYMENT = "demand_tax_payment";//付费查看订单


        /**
         * union 视图 ----
         */
        public static final String USER_IS_UNION = "user_is_union";//我是否有公会
        public static final String GET_USER_UNION_LIST = "get_user_union_list";//公会列表我的加入
        public static final String GET_INVITE_HISTORY = "get_invite_history";//我邀请的人

        /**
         * The union membership calls come in pairs: an action name, and the same name with
         * "_operation" appended. The CANCE_ prefix is spelled that way in both the field names and
         * their values.
         */
        public static final String JOIN_USER_UNION = "join_user_union";//加入公会
        public static final String JOIN_USER_UNION_OPERATION = "join_user_union_operation";//加入公会审核

        public static final String CANCE_USER_UNION = "cance_user_union";//退出公会
        public static final String CANCE_USER_UNION_OPERATION = "cance_user_union_operation";//退出公会审核

        public static final String DELETE_USER_UNION = "delete_user_union";//删除公会
        public static final String DELETE_USER_UNION_OPERATION = "delete_user_union_operation";//删除公会审核
        /**
         * 跟踪搜索视图
         */
        public static final String SERVERJOINCK = "Server_JoinCK";//从服务器获取加盟Ck条件
        /**
         * FACILITATORLIST is "facilitator_list", and FACILITATOR_INFO is "facilitator_info". The
         * latter is distinct from CK_FACILITATOR_INFO ("ck_facilitator_info") further down.
         */
        public static final String FACILITATORLIST = "facilitator_list";//创客搜索列表
        public static final String FACILITATOR_INFO = "facilitator_info";//创客个人主页查看
        public static final String PARTY_B_STATE = "party_b_state";//乙方订单完成
        public static final String PARTY_A_STATE = "party_a_state";//甲方是否确认-完结需求
        public static final String DEMAND_REPAY_LOAN_ALL_OFF = "demand_repay_loan_all_off";//历史记录还款

        /**
         * 发表---
         */
        public static final String INVESTMENTINCOMELIST = "stock_income_list";//投资收益列表
        /**
         * The investment names do not match their values. INVESTMENTINCOMELIST is
         * "stock_income_list" and INVESTMENT_LIST is "stock_list", while INVESTMENT_INFO keeps
         * "investment_info".
         */
        public static final String INVESTMENT_LIST = "stock_list";//投资列表
        public static final String INVESTMENT_INFO = "investment_info";//投资详情
        public static final String GETFAQLIST = "GetFAQList";//问题列表
        public static final String GETFAQBYID = "GetFAQByID";//问题详情
        public static final String FAQ_USERSOLVED = "FAQ_UserSolved";//问题是否解决
        public static final String DEMANDAPPLYOVER = "demand_apply_over";//提交报名和完结需求
        /**
         * DEMANDSUREOVER and DEMANDREJECTOVER share a trailing comment but have different values,
         * "demand_sure_over" and "demand_reject_over".
         */
        public static final String DEMANDSUREOVER = "demand_sure_over";//甲方是否确认完结需求
        public static final String DEMANDREJECTOVER = "demand_reject_over";//甲方是否确认完结需求
        public static final String PAY_AWARDS = "pay_awards";//权益更新
        public static final String PAY_CHANGE = "pay_change";//权益变更
        public static final String DEMANDREPAYLOAN = "demand_repay_loan";
        /**
         * The value begins with "deman_" as written. It is not the same string as
         * "demand_repay_loan" on the line above.
         */
        public static final String DEMANREPAYLOANAPPLY = "deman_repay_loan_apply";
        public static final String DEMANDLOANLIST = "demand_loan_list";//金额纳税列表
        /**
         * DEMANDLOANRECORD's value is "wait_settle_accounts_list", which shares nothing with the
         * field name.
         */
        public static final String DEMANDLOANRECORD = "wait_settle_accounts_list";//待结算列表
        public static final String STOCKPAYOFF = "stock_pay_off";//股权转让支付
        public static final String STOCK_PAY = "stock_pay";
        public static final String INSERT_MANUAL_ASSISTANCE = "insert_manual_assistance";//添加回款记录
        public static final String GETQINIUTOKEN = "getqiniutoken";//获取七牛Token
        /**
         * The value carries a "_2019" suffix, "get_user_info_2019", so it is not "get_user_info".
         */
        public static final String GETUSERINFO = "get_user_info_2019";//更新面包屑-获取用户信息
        public static final String UPDATEISREAD = "updateIsRead";
        public static final String OPERATION_CONTRACT_RECORD = "operation_contract_record"; //合同记录
        public static final String OPERATION_LOGIN_TIP = "operation_login_tip"; //获取是否登录提示框
        public static final String OPERATION_LOGIN_SHOW = "operation_login_show"; //登录
        public static final String OPERATION_CONTRACT_RECORD_SHOW = "operation_contract_record_show"; //合同记录
        public static final String NEWUSERGUIDEPOP = "NewUserGuidePop"; //新手礼包
        /**
         * 获取信息接口
         */
        public static final String MYMONEY = "MyMoney";//获取用户报名需求后的保证金信息
        public static final String MYCUSTOME = "MyCustomer";//我的客户
        /**
         * 更新日志
         */
        public static final String UPDATEDEVICE = "updateDevice";//更新版本日志
        public static final String SETTIP = "setTip";//是否提示单创客加盟
        /**
         * 引导页
         */
        public static final String BOOT_PAGE_LIST = "boot_page_list"; //引导页图片和文字
        /**
         * 绑定手机号
         */
        public static final String FINDPHONE = "find_phone";//检查手机号是否存在
        /**
         * FINDPHONE and PHONEISHAVE share a trailing comment but name different endpoints,
         * "find_phone" and "phone_is_have".
         */
        public static final String PHONEISHAVE = "phone_is_have";//检查手机号是否存在
        public static final String SENDCOMPANYCERTIFICATE = "send_company_certificate";//企业认证
        public static final String SENDPERSONALCERTIFICATE = "send_personal_certificate";//个人认证
        public static final String SEND_CODE = "send_code";//获取验证手机号code
        public static final String CHECK_CODE = "check_code";//校验验证码
        public static final String VALIDATE_USER = "validate_user";//判断是否中介验证用户是否存在并验证密码
        public static final String IS_BIND_INVOICE = "is_bind_invoice"; //判断信息已填完或是已绑框
        public static final String UPDATENICKNAME = "update_nickname";//设置头像和昵称
        public static final String UPDATEHEADIMG = "update_head_img";
        public static final String UPDATEPAYPASSWORD = "update_paypassword";//修改支付密码
        public static final String UPDATESAFEEMAIL = "update_safeemail";//修改安全邮箱
        public static final String UPDATESAFEPHONE = "update_safephone";//修改安全手机
        /**
         * SETDEMANDCOVERIMAGE's value is "business_works_cover_image", not a demand-based name.
         */
        public static final String SETDEMANDCOVERIMAGE = "business_works_cover_image";//设置商品封面

        /**
         * 需求发表
         */
        public static final String NEW_REWARD_DEMAND = "RewardDemand";
        /**
         * NEW_REWARD_DEMAND ("RewardDemand") and REWARD_DEMAND ("reward_demand") differ in case
         * and underscores, so they are two distinct strings.
         */
        public static final String PUBLISH = "publish";
        public static final String REGBYPHONE = "regByPhone"; //注册用户
        public static final String BUSINESS_HONOR_COVER_IMAGE = "business_honor_cover_image";
        /**
         * 卓创联盟
         */
        public static final String REWARD_DEMAND = "reward_demand";
        public static final String DEL_PROJECT_EXPERIENCE = "Del_Project_experience";
        /**
         * The trailing "z" is part of the field name only. The value is "Del_work_experience".
         */
        public static final String DEL_WORK_EXPERIENCEz = "Del_work_experience";
        public static final String UPDATE_PROJECT_EXPERIENCE = "Update_Project_experience";
        public static final String UPDATE_WORK_EXPERIENCE = "Update_work_experience";
        public static final String UPDATE_ABOUTME = "Update_Aboutme";
        /**
         * 创建商机代办
         */
        public static final String BUSINESS_WORKS_LIST = "business_works_list";
        /**
         * BOUTIQUE_CASE has the same value as BUSINESS_WORKS_LIST, "business_works_list".
         */
        public static final String BOUTIQUE_CASE = "business_works_list";
        public static final String BUSINESS_WORKS_DELETE = "business_works_delete";
        public static final String BUSINESS_WORKS_EDIT = "business_works_edit";
        public static final String BUSINESS_WORKS_INSERT = "business_works_insert";
        /**
         * 荣誉证书
         */
        public static final String HONOR_LIST = "honor_list";//列表
        public static final String HONOR_EDIT = "honor_edit";//修改
        public static final String HONOR_INSERT = "honor_insert";//新增
        public static final String HONOR_DELETE = "honor_delete";//删除
        /**
         * 需求和悬赏
         */
        public static final String REWARD_MONEY_INFO = "reward_money_info"; //悬赏善款信息
        /**
         * REWARD_MONEY_INFO and REWARD_LIST both use the "reward_" prefix but are separate
         * endpoints.
         */
        public static final String REWARD_LIST = "reward_list"; //悬赏列表
        /**
         * 回复我的评论
         */
        public static final String GET_CHAT_USER_INFO = "getUserInfo"; //获取用户头像
        public static final String REPLY_MYRECEIVED_COMMENT = "Reply_Myreceived_comment"; //回复我的评论
        public static final String EVALUATE = "evaluate"; //提交评价
        public static final String EVALUATE_REPLY = "evaluate_reply"; //回复评价
        public static final String MYRECEIVED_COMMENTS = "Myreceived_comments"; //收到的评论
        public static final String MYRECEIVED_COMMENT_ALL = "Myreceived_comment_all";
        public static final String MY_COMMENTS = "My_comments";
        /**
         * The value keeps the spelling "subsitdy" as written, so it differs from names that start
         * with "subsidy_".
         */
        public static final String SUBSITDY_OFFLINE = "subsitdy_offline"; //补贴线下支付
        /**
         * 创客融资
         */
        public static final String FACILITATOR_ADVANCE_INFO = "facilitator_advance_info"; //续费保证金
        //续费第一次充值方法
        public static final String FACILITATOR_ADVANCE_OFFLINE = "facilitator_advance_offline"; //续费保证金
        /**
         * Each advance action has an _info and an _offline form. The return and check_return names
         * are three more distinct endpoints.
         */
        public static final String FACILITATOR_ADVANCE_RETURN_INFO = "facilitator_advance_return_info"; //返还
        public static final String FACILITATOR_ADVANCE_RETURN_OFFLINE = "facilitator_advance_return_offline"; //返还
        public static final String FACILITATOR_ADVANCE_CHECK_RETURN = "facilitator_advance_check_return"; //检查返还保证金
        public static final String ORDER_REPAYMENT_INFO = "order_repayment_info";//查询一笔资金占比框还款信息
        public static final String ORDER_REPAYMENT_SEND = "order_repayment_send";//一笔资金占比框还款信息
        public static final String DEMANDREPAYLOANOFF = "demand_repay_loan_off";//线下还款
        /**
         * ORDER_PAY_TAX_LIST's value is "pay_tax_list", without the "order" prefix of its field
         * name.
         */
        public static final String ORDER_PAY_TAX_LIST = "pay_tax_list"; //需要缴纳创客的纳税订单列表
        /**
         * TAX_PAY_OFFLINE ("tax_pay_offline") and PAY_TAX_OFFLINE ("pay_tax_offline") use the same
         * words in a different order, so they are two distinct endpoints.
         */
        public static final String TAX_PAY_OFFLINE = "tax_pay_offline"; //交付保证金线下支付
        //首次充值发送进去的方法
        public static final String PAY_TAX_OFFLINE = "pay_tax_offline"; //交付保证金线下支付
        public static final String INSERTINVOICERECIPIENTS = "insert_invoice_recipients";//插入开票收件人
        /**
         * This value reads "InvioceRecipients_Del" with that spelling and casing. It does not
         * follow the lower-case pattern of the neighbouring invoice-recipient names.
         */
        public static final String INVOICERECIPIENTSDEL = "InvioceRecipients_Del";//删除开票收件人
        public static final String UPDATEINVOICERECIPIENTS = "update_invoice_recipients";
        public static final String INVOICESET = "Invoice_Set";//设置默认开票信息
        public static final String INVOICE_UPDATE = "invoice_update";//修改开票信息
        public static final String INVOICERECIPIENTSLIST = "invoice_recipients_list";//获取开票收件人列表
        public static final String INVOICEDEL = "Invoice_Del";//删除默认开票信息
        public static final String EMPLOYINVOICELIST = "employ_invoice_list";
        /**
         * 交易中---
         */
        public static final String PAY = "pay";
        /**
         * The PAY field just above shares its simple name with the outer PAY host constant. Inside
         * this class, PAY means "pay", and the host must be written as ApiConstants.PAY.
         */
        public static final String PAY_ALERT = "pay_alert";
        public static final String PAY_DELIVER = "pay_deliver";
        public static final String CHANGEDEMANDINVOICEAPPLY = "ChangeDemandInvoice_Apply";//改变需求发票状态：申请
        public static final String DEMANDREPLAYLOANALL = "demand_replay_loan_all";//一键还款（金额纳税订单）
        public static final String FILL_DEMAND_LIST = "fill_demand_list";//填写发票订单
        public static final String FILL_ADD_DEMAND = "fill_add_demand";//填写发票提交
        public static final String CHECKDELIVERPRICE = "CheckDeliverPrice"; //校验发票存在
        public static final String MYHUIKUANPAYOTHER = "my_huikuan_pay_other";
        /**
         * The three my_huikuan_pay_other names differ only in their suffixes: none, "_dunning" and
         * "_xiaokuan".
         */
        public static final String MY_HUIKUAN_PAY_OTHER_DUNNING = "my_huikuan_pay_other_dunning";
        public static final String MY_HUIKUAN_PAY_OTHER_XIAOKUAN = "my_huikuan_pay_other_xiaokuan";
        public static final String PAY_DELIVERADDDEPOSIT = "pay_deliverAddDeposit"; //免费转让同意中的追加
        /**
         * The value has a capital "R" in "my_Received_pay_other", unlike its lower-case
         * neighbours.
         */
        public static final String MYRECEIVEDPAYOTHER = "my_Received_pay_other";
        public static final String MYSENDPAYOTHER = "my_send_pay_other";
        public static final String MYREPAYPAYOTHER = "my_repay_pay_other";
        public static final String REFUSEPAYOTHER = "refusePayOther";
        public static final String CANCLEPAYOTHER = "canclePayOther";
        public static final String MYDELETEPAYOTHER = "my_delete_pay_other";
        public static final String MYPAYOTHERTOPAY = "my_pay_other_to_pay";//第三方付款
        public static final String PAY_WAITINGFORPAYMENT = "pay_waitingforpayment";//相約結算（股权转让）支付
        /**
         * 直接付款
         */
        public static final String DIRECT_PAYMENT_INFO = "direct_payment_info";
        /**
         * The direct payment calls share the "direct_payment_" prefix and cover info, list, refuse
         * and success.
         */
        public static final String DIRECT_PAYMENT_LIST = "direct_payment_list";
        public static final String DIRECT_PAYMENT_REFUSE = "direct_payment_refuse";
        public static final String DIRECT_PAYMENT_SUCCESS = "direct_payment_success";

        public static final String CK_FACILITATOR_INFO = "ck_facilitator_info";//创客申请信息
        public static final String SUBSIDY_INFO = "subsidy_info";//创客投资补贴

        /**
         * The bank-card values are "personal_Binding_bank" and "company_Binding_bank", with a
         * capital "B", and they do not match the ADD_*_BANK_CARD field names.
         */
        public static final String ADD_PERSON_BANK_CARD = "personal_Binding_bank";//添加个人银行卡
        public static final String ADD_COMPANY_BANK_CARD = "company_Binding_bank";//添加公司银行卡
        public static final String GET_BANK_CARD = "get_bank_card";//获取可用银行卡列表
        public static final String GET_COMPANY_BANK_INFO = "GetCompanyBankNew";//获取公司银行卡信息
        /**
         * 公告列表
         **/
        public static final String TRADE_INFO_READ = "trade_info_read";//修改交易消息已读
        public static final String TRADE_INFO_DEL = "trade_info_del";//删除交易消息
        public static final String TRADE_INFO_LIST = "trade_info_list";  //交易消息列表
        /**
         * Report版本
         */
        public static final String REPORT = "Report";
        /**
         * GET_BANK_INFO is "user_bank_info", which differs from GET_BANK_CARD ("get_bank_card")
         * and GET_COMPANY_BANK_INFO ("GetCompanyBankNew") above.
         */
        public static final String GET_BANK_INFO = "user_bank_info";//获取用户绑定的银行卡信息
        public static final String ALL_RETURN_DIRECT_DEMAND_LIST = "all_return_direct_demand_list";//根据创客ID和百分比获取创客需要返还的佣金一览
        public static final String ALL_RETURN_LOAN_DEMAND_LIST = "all_return_loan_demand_list";//根据创客ID和百分比获取创客需要返还的需求金额一览
        public static final String SYS_STOCK = "sys_stock";//获取站点创客绩效和人给总数

        public static final String FEEDBACK = "Feedback";
        /**
         * 发送消息
         */
        public static final String SEND_MESSAGE = "send_message";//type	string  text:文字内容，pic :图片名称，apppic :图片名称
        /**
         * SEND_MESSAGE_APP_PIC is a separate endpoint from SEND_MESSAGE, even though both carry
         * the same trailing note.
         */
        public static final String SEND_MESSAGE_APP_PIC = "send_message_app_pic";//type	string  text:文字内容，pic :图片名称，apppic :图片名称
        public static final String MESSAGE_SESSION_LIST = "message_session_list";//会话列表
        public static final String MESSAGE_SESSION_DELETE = "message_session_delete";//删除会话
        /**
         * 融信
         */
        public static final String STOCK_CONTRACT = "stock_contract";//融信首页
        public static final String REPAYMENTRECORDLIST = "repayment_record_list";//还款计划列表
        public static final String GET_USERREPAYMENT = "get_userRepayment";
        public static final String SINGLE_RETURN_LOAN_PRICE = "single_return_loan_price";//单笔操作
        public static final String WX_RECORD_DETAIL = "wx_record_detail";//微信还款计划列表详情
        public static final String MIDDLE_ORDER_REPAYMENT_LIST = "middle_order_repayment_list";//中介审核还款列表
        /**
         * OLD_RECORD_DETAIL and RECORDDETAIL hold the same value, "record_detail". The resulting
         * URL depends only on the host the caller joins it to.
         */
        public static final String OLD_RECORD_DETAIL = "record_detail";// 线下
        public static final String RECORDDETAIL = "record_detail";
        public static final String RECORDLIST = "record_list";
        /**
         * 充值
         */
        public static final String RECHARGE_ONLINE = "recharge_online";// 线上
        public static final String RECHARGE_OFFLINE = "recharge_offline";// 线下
        /**
         * The two CMB_ values are in camel case, "AliNavtivePayment" and
         * "WechatMiniProgramOrderPayment", and are used as written.
         */
        public static final String CMB_ALINAVTIVEPAYMENT = "AliNavtivePayment";
        public static final String CMB_WECHATMINIPROGRAMORDERPAYMENT = "WechatMiniProgramOrderPayment";
        /**
         * 付费查看
         */
        public static final String VALIDATE_INVOICE_PRICE = "validate_invoice_price";// 验证金额
        /**
         * 上传合同
         */
        public static final String UPLOAD_CONTRACT_PDF = "upload_contract_pdf";
        /**
         * 财务管理
         */
        public static final String GET_DEMAND_REPORT = "get_demand_report";// 金额流向
        /**
         * 消息
         */
        public static final String DELIVER_COMPETITION = "deliver_competition";// 仍要竞标
        /**
         * The deliver family shares the "deliver" prefix. DELIVER itself is the bare "deliver",
         * and the other three add "_competition", "_no_remind" and "_fail".
         */
        public static final String DELIVER = "deliver";// 交付保证金
        public static final String DELIVER_NO_REMIND = "deliver_no_remind";// 不再提醒交付保证金
        public static final String DELIVER_FAIL = "deliver_fail";// 交付保证金效验
        public static final String PAY_BID = "pay_bid";// 投标，支付冻结金额
        public static final String GET_USER_IS_LOGIN_TIP = "get_user_is_login_tip";//是否登录提示框
        public static final String STOCK_BACK = "stock_back";//转股返还比例
        public static final String INVITE_LIST = "invite_list";
        /**
         * 建议
         */
        public static final String CLOSE = "close";
        /**
         * The field names drop an "e", but the values keep it: CHANG_SURE is "change_sure" and
         * CHANG_NO is "change_no".
         */
        public static final String CHANG_SURE = "change_sure";  //无变动确认
        public static final String CLOSE_SURE = "close_sure";  //需求专家现场
        public static final String CHANG_NO = "change_no";
        public static final String CLOSE_NO = "close_no";
        /**
         * 融信首页
         */
        public static final String CHECK_USER_BAND_INFO = "check_user_band_info";//检查是否存在公司账户
        public static final String USER_NEED_LOAN_INFO = "user_need_loan_info";
        public static final String WRITE_RECEIPT_LIST = "write_receipt_list";//孵化商企业签署投资收益单；
        /**
         * The value begins with "demnad_" as written, so it does not match names that start with
         * "demand_".
         */
        public static final String DEMNAD_TAX_PAYMENT_OFFLINE = "demnad_tax_payment_offline";//线下支付
        public static final String PAY_APPLY_LOAN = "pay_apply_loan";//付费申请融资
        public static final String CHECK_PAYMENT_WAY_NO_TAX = "check_payment_way_no_tax";//check_payment_way_no_tax：第一次确定的时候
        /**
         * This and CHECK_QUARTER_INVOICE_PRICE_SUM_2020 further down are separate endpoints. The
         * second only adds "_2020". QUATER_INVOICE_PRICE_OPERATION is spelled "quater" in its
         * value.
         */
        public static final String CHECK_QUARTER_INVOICE_PRICE_SUM = "check_quarter_invoice_price_sum";
        public static final String QUATER_INVOICE_PRICE_OPERATION = "quater_invoice_price_operation";
        public static final String PAY_APPLY_OTHER = "pay_apply_other";
        /**
         * 需求部分修改
         */
        public static final String GET_DEMAND_PRICE = "get_demand_price";//获取需求金额和佣金；
        public static final String GET_DEMAND_EXPRESS = "get_demand_express";//获取物流信息
        public static final String AGREEMENT_AGREE = "agreement_agree"; //同意合伙人协议
        /**
         * 付费查看没有开票凭据订单
         */
        public static final String WALKFILE_UPLOAD = "upload"; //上传多张图片
        public static final String FILL_INVOICE_PAY = "fill_invoice_pay";//付款
        public static final String FILL_INVOICE = "fill_invoice";//提交
        public static final String FILL_INVOICE_PAY_INFO = "fill_invoice_pay_info";//信息
        /**
         * PAY_APPLY_OTHER_FILL_INVOICE extends PAY_APPLY_OTHER ("pay_apply_other") with
         * "_fill_invoice" to form a distinct name.
         */
        public static final String PAY_APPLY_OTHER_FILL_INVOICE = "pay_apply_other_fill_invoice"; //订单竞标中的申请接口
        public static final String PUBLIC_ACCOUNT_RECORD_LIST = "public_account_record_list"; // 商圈交易记录列表接口
        public static final String FACILITATOR_UPDATE_USERINFO = "facilitator_update_userinfo";//更新创客个人信息
        public static final String CHECK_QUARTER_INVOICE_PRICE_SUM_2020 = "check_quarter_invoice_price_sum_2020";
        /**
         * UNION
         *
         */
        public static final String HAVE_UNION_NAME = "have_union_name";//  检测公会名是否存在
        /**
         *  经纪人集合
         */
        public static final String AGENT_INFO = "AgentInfo"; //经纪人
        /**
         * The last three values are in camel case, "AgentInfo", "AuthenticationInfo" and
         * "AddTaxRageTypeList". AGENT_INFO is an endpoint name, unrelated to the outer AGENT host.
         */
        public static final String AUTHENTICATIONINFO = "AuthenticationInfo";
        public static final String ADDTAX_RAGETYPELIST = "AddTaxRageTypeList";


    }

}
