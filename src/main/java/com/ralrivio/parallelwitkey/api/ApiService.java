/*
 * Declares the Retrofit contract the app uses to reach its backend: each abstract method names one
 * endpoint path, the HTTP verb and how its arguments are encoded, and Retrofit generates the
 * implementation that builds the request and parses the reply into the bean or wrapper type in the
 * return signature. Most methods are form-encoded POSTs whose Java arguments become named body
 * fields. A few use GET with query strings, and one is a multipart upload. Many paths are declared
 * twice, once with explicit fields and once with only a "token" and a "data" string. Some methods
 * carry a custom @BaseUrl annotation whose value differs between groups of endpoints, and each
 * call returns an RxJava stream that the caller subscribes to.
 */
package com.ralrivio.parallelwitkey.api;

import com.alibaba.fastjson.JSONObject;
import com.ralrivio.parallelwitkey.annotation.BaseUrl;
import com.ralrivio.parallelwitkey.bean.AandBItem;
import com.ralrivio.parallelwitkey.bean.AddTaxBean2;
import com.ralrivio.parallelwitkey.bean.AdvanceInfo;
import com.ralrivio.parallelwitkey.bean.AdvanceRefund;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.Advertisement;
import com.ralrivio.parallelwitkey.bean.AgentInfoBean;
import com.ralrivio.parallelwitkey.bean.Ali2WeCahtBean;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.bean.AllianceOrder;
import com.ralrivio.parallelwitkey.bean.AlliancePayData;
import com.ralrivio.parallelwitkey.bean.AllianceUser;
import com.ralrivio.parallelwitkey.bean.AuthenticationInfo;
import com.ralrivio.parallelwitkey.bean.BankCard;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.BannerItem;
import com.ralrivio.parallelwitkey.bean.BaseIssueBean;
import com.ralrivio.parallelwitkey.bean.BootPageBean;
import com.ralrivio.parallelwitkey.bean.CKFacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.CashOutInfo;
import com.ralrivio.parallelwitkey.bean.CenterCommentBean;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.CkPublickAccountInfo;
import com.ralrivio.parallelwitkey.bean.CollectionFacilitator;
import com.ralrivio.parallelwitkey.bean.CollectionOrder;
import com.ralrivio.parallelwitkey.bean.CommentManagerBean;
import com.ralrivio.parallelwitkey.bean.CompanyBankBean;
import com.ralrivio.parallelwitkey.bean.CompanyCertification;
import com.ralrivio.parallelwitkey.bean.ContractPdfBean;
import com.ralrivio.parallelwitkey.bean.Conversation;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.bean.DemandStatus;
import com.ralrivio.parallelwitkey.bean.DemandType;
import com.ralrivio.parallelwitkey.bean.DirectDemandBean;
import com.ralrivio.parallelwitkey.bean.DirectPayDetailsBean;
import com.ralrivio.parallelwitkey.bean.EmployerEnsure;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.bean.HomeTypeList;
import com.ralrivio.parallelwitkey.bean.IncomeBean;
import com.ralrivio.parallelwitkey.bean.Investment;
import com.ralrivio.parallelwitkey.bean.InvestmentInfo;
import com.ralrivio.parallelwitkey.bean.InviteHistoryBean;
import com.ralrivio.parallelwitkey.bean.InvitedUser;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;
import com.ralrivio.parallelwitkey.bean.InvoiceEMSInfo;
import com.ralrivio.parallelwitkey.bean.IssueDetailsBean;
import com.ralrivio.parallelwitkey.bean.ItemBillingRecord;
import com.ralrivio.parallelwitkey.bean.ItemRepaymentRecord;
import com.ralrivio.parallelwitkey.bean.LauchBean;
import com.ralrivio.parallelwitkey.bean.MakeInvoiceInfo;
import com.ralrivio.parallelwitkey.bean.MakeUpInvoice;
import com.ralrivio.parallelwitkey.bean.MakeUpInvoicePay;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.bean.MymoneyBean;
import com.ralrivio.parallelwitkey.bean.NeedReturnLoan;
import com.ralrivio.parallelwitkey.bean.NeedReturnLoanList;
import com.ralrivio.parallelwitkey.bean.OldTranscationDetails;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.OtherLoginBean;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.PayTaxBean;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.PersonalCertification;
import com.ralrivio.parallelwitkey.bean.ProductHomeBean;
import com.ralrivio.parallelwitkey.bean.ProxyCustomInfo;
import com.ralrivio.parallelwitkey.bean.PublicRecharge;
import com.ralrivio.parallelwitkey.bean.PublishCallBackBean;
import com.ralrivio.parallelwitkey.bean.QiniuToken;
import com.ralrivio.parallelwitkey.bean.QuarRemind;
import com.ralrivio.parallelwitkey.bean.QuarterAmountBean;
import com.ralrivio.parallelwitkey.bean.RecordAndDemand;
import com.ralrivio.parallelwitkey.bean.Register;
import com.ralrivio.parallelwitkey.bean.RegisterHostingContractBean;
import com.ralrivio.parallelwitkey.bean.RepayAreaBean;
import com.ralrivio.parallelwitkey.bean.RepayBean;
import com.ralrivio.parallelwitkey.bean.RepayRecord;
import com.ralrivio.parallelwitkey.bean.RepaymentInfoBean;
import com.ralrivio.parallelwitkey.bean.ReportMsg;
import com.ralrivio.parallelwitkey.bean.ReturnLoanBean;
import com.ralrivio.parallelwitkey.bean.RewardBean;
import com.ralrivio.parallelwitkey.bean.RewardMoneyInfo;
import com.ralrivio.parallelwitkey.bean.Settlement;
import com.ralrivio.parallelwitkey.bean.SubsidyInfo;
import com.ralrivio.parallelwitkey.bean.SwitchDataBean;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;
import com.ralrivio.parallelwitkey.bean.SystemTrade;
import com.ralrivio.parallelwitkey.bean.TaxDeliverBean;
import com.ralrivio.parallelwitkey.bean.ToPayBean;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;
import com.ralrivio.parallelwitkey.bean.TranactionDetails;
import com.ralrivio.parallelwitkey.bean.TranactionRecord;
import com.ralrivio.parallelwitkey.bean.TranactionRecordOlder;
import com.ralrivio.parallelwitkey.bean.TranscationRecord;
import com.ralrivio.parallelwitkey.bean.UserAccountBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.UserInvoicePrice;
import com.ralrivio.parallelwitkey.bean.ValidatUserBean;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.bean.VersionUpdata;
import com.ralrivio.parallelwitkey.bean.WaitPayTaxBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxBean;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.bean.WaterPicBean;
import com.ralrivio.parallelwitkey.bean.WitkerCenterListBean;
import com.ralrivio.parallelwitkey.bean.WkPriceInfo;
import com.ralrivio.parallelwitkey.bean.ZbPayDemandBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.rx.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Api Service
 */

public interface ApiService {

    /**
     * Sends one form field, is_old_version, and reads the reply's data as a list of DemandType.
     * demandTypeLis posts the same field to the same path but parses the list as HomeTypeList, so
     * the Java method chosen, not the request, decides the element bean.
     */
    @FormUrlEncoded
    @POST("demand_type_list")
    Observable<BaseResponse<List<DemandType>>> demandTypeList(@Field("is_old_version") String isOldVersion);

    /**
     * Builds exactly the same request as demandTypeList; only the parsed element type differs.
     * Because the names differ by one letter, a caller that picks the wrong one compiles fine but
     * gets a list of the other bean.
     */
    @FormUrlEncoded
    @POST("demand_type_list")
    Observable<BaseResponse<List<HomeTypeList>>> demandTypeLis(@Field("is_old_version") String isOldVersion);

    /**
     * Token-and-data overload of demandTypeLis: the body holds only the "token" and "data" strings
     * as passed, with no is_old_version field. Any encoding or signing of those strings happens
     * before the call.
     */
    @FormUrlEncoded
    @POST("demand_type_list")
    Observable<BaseResponse<List<HomeTypeList>>> demandTypeLis(@Field("token") String token,
                                                               @Field("data") String data);

    @POST("app_banner_list")
    Observable<BaseDataResponse<BannerItem>> getBannerList();

    /**
     * Same empty-body POST pattern as getBannerList, parsed into BaseDataResponse<LauchBean>.
     */
    @POST("startup_page_list")
    Observable<BaseDataResponse<LauchBean>> getStartupPage();

    /**
     * Posts only token and data; the data payload of the reply is parsed as a PublicRecharge bean.
     */
    @FormUrlEncoded
    @POST("get_userRepayment")
    Observable<BaseResponse<PublicRecharge>> getUserRepayment(@Field("token") String token,
                                                              @Field("data") String data);

    /**
     * Empty-body POST whose reply data is parsed as a list of AddTaxBean2.
     */
    @POST("AddTaxRageTypeList")
    Observable<BaseResponse<List<AddTaxBean2>>> getAddTaxList();

    /**
     * The Java name says "set" but the wire path is get_user_is_login_tip; the server sees only
     * the path and user_id. The raw BaseResponse type means the data part has no concrete bean
     * type.
     */
    @FormUrlEncoded
    @POST("get_user_is_login_tip")
    Observable<BaseResponse> setUserLoginTipState(@Field("user_id") int userId);

    /**
     * Posts user_id and order_no; the raw BaseResponse leaves the reply's data untyped, so callers
     * normally read only the envelope.
     */
    @FormUrlEncoded
    @POST("demand_tax_payment_check")
    Observable<BaseResponse> demandTaxPaymentCheck(@Field("user_id") int userId, @Field("order_no") String orderNo);

    /**
     * The int device is written as its decimal text, e.g. 1 becomes "1". The reply data is parsed
     * into SwitchDataBean.
     */
    @FormUrlEncoded
    @POST("get_switch_data")
    Observable<BaseResponse<SwitchDataBean>> getSwitchData(@Field("device") int device);

    /**
     * Empty-body POST to app_version. The overload below hits the same path with token and data
     * and parses the same VersionUpdata bean.
     */
    @POST("app_version")
    Observable<BaseResponse<VersionUpdata>> appVersion();

    /**
     * Token-and-data variant of appVersion; same path and reply type as the no-argument form, only
     * the body differs.
     */
    @FormUrlEncoded
    @POST("app_version")
    Observable<BaseResponse<VersionUpdata>> appVersion(@Field("token") String token,
                                                       @Field("data") String data);


    @GET("message_session_list")
    Observable<BaseDataResponse<Conversation>> messageSessionList(@Query("user_id") int user_id,
                                                                  @Query("page") int page,
                                                                  @Query("page_size") int page_size);

    @BaseUrl("https://api3.service.example:8443/svc4/")
    @GET("message_list")
    Observable<BaseDataResponse<Message>> messageList(@Query("myself_uid") int myselfUid,
                                                      @Query("other_uid") int otherUid,
                                                      @Query("page") int page,
                                                      @Query("page_size") int pageSize);

    /**
     * Field form of demandMySend. demandMySend(1, 10, 0, 42, "abc") posts
     * page=1&pagesize=10&state=0&uid=42&key=abc; the key "pagesize" has no underscore, unlike the
     * "page_size" used by other endpoints. A null key is left out of the body, while the ints are
     * always sent. The reply is parsed into the imported rx BaseData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("demand_my_send")
    Observable<BaseResponse<BaseData<MyOrder>>> demandMySend(@Field("page") int page,
                                                             @Field("pagesize") int pageSize,
                                                             @Field("state") int state,
                                                             @Field("uid") int uid,
                                                             @Field("key") String key);

    @FormUrlEncoded
    @POST("demand_my_send")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<MyOrder>>> demandMySend(@Field("token") String token,
                                                                                              @Field("data") String data);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("demand_my_join")
    Observable<BaseResponse<BaseData<MyOrder>>> demandMyJoin(@Field("page") int page,
                                                             @Field("pagesize") int pageSize,
                                                             @Field("state") int state,
                                                             @Field("uid") int uid,
                                                             @Field("key") String key);

    /**
     * Token-and-data counterpart of demandMyJoin. Like demandMySend's overload, it parses into the
     * bean package's BaseData rather than the rx one.
     */
    @FormUrlEncoded
    @POST("demand_my_join")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<MyOrder>>> demandMyJoin(@Field("token") String token,
                                                                                              @Field("data") String data);

    /**
     * Empty-body POST whose data is read as a list of DemandStatus. The overload below sends token
     * and data to the same path.
     */
    @POST("demand_state_list_my_send")
    Observable<BaseResponse<List<DemandStatus>>> demandStateListMySend();

    /**
     * Same path and list type as the no-argument demandStateListMySend; only the body differs.
     */
    @FormUrlEncoded
    @POST("demand_state_list_my_send")
    Observable<BaseResponse<List<DemandStatus>>> demandStateListMySend(@Field("token") String token,
                                                                       @Field("data") String data);

    /**
     * Empty-body POST to the "my join" state list; it mirrors demandStateListMySend with the same
     * DemandStatus element type.
     */
    @POST("demand_state_list_my_join")
    Observable<BaseResponse<List<DemandStatus>>> demandStateListMyJoin();

    /**
     * Token-and-data overload of demandStateListMyJoin, parsed into the same list type.
     */
    @FormUrlEncoded
    @POST("demand_state_list_my_join")
    Observable<BaseResponse<List<DemandStatus>>> demandStateListMyJoin(@Field("token") String token,
                                                                       @Field("data") String data);

    /**
     * The Java demandId goes out under the key "id" and useCache as integer text. A null orderNo
     * drops order_no from the body, but the three ints are always present, even when 0.
     */
    @FormUrlEncoded
    @POST("demand_detail")
    Observable<BaseResponse<Order>> demandDetail(@Field("uid") int uid,
                                                 @Field("order_no") String orderNo,
                                                 @Field("id") int demandId,
                                                 @Field("useCache") int useCache);

    /**
     * Posts token and data; reply data is parsed as RecordAndDemand.
     */
    @FormUrlEncoded
    @POST("fill_add_demand")
    Observable<BaseResponse<RecordAndDemand>> fillAddDemand(@Field("token") String token,
                                                            @Field("data") String data);

    /**
     * Token-and-data post whose data is parsed as MakeUpInvoicePay, the same bean returned by
     * payApplyOtherFillInvoice.
     */
    @FormUrlEncoded
    @POST("fill_invoice_pay")
    Observable<BaseResponse<MakeUpInvoicePay>> fillInVoicePay(@Field("token") String token,
                                                              @Field("data") String data);

    /**
     * Returns MakeInvoiceInfo directly, with no BaseResponse envelope, so the whole response body
     * is parsed into that bean.
     */
    @FormUrlEncoded
    @POST("fill_invoice")
    Observable<MakeInvoiceInfo> fillInVoice(@Field("token") String token,
                                            @Field("data") String data);

    /**
     * Field form of pay with six values; pay_pwd is placed in the body exactly as passed. Java
     * parameter names mirror the wire keys except demandPayType, which is sent as demand_pay_type.
     * The reply data is untyped.
     */
    @FormUrlEncoded
    @POST("pay")
    Observable<BaseResponse> pay(@Field("lottery_id") int lottery_id,
                                 @Field("user_id") int user_id,
                                 @Field("pay_pwd") String pay_pwd,
                                 @Field("order_no") String order_no,
                                 @Field("demand_pay_type") int demandPayType,
                                 @Field("trans_type") int trans_type);

    /**
     * Token-and-data overload of pay. Unlike the field form, it declares the reply data as a
     * String.
     */
    @FormUrlEncoded
    @POST("pay")
    Observable<BaseResponse<String>> pay(@Field("token") String token,
                                         @Field("data") String data);

    /**
     * A null cancelRemark omits cancel_remark from the body, while demand_id is always sent.
     */
    @FormUrlEncoded
    @POST("cancel_demand_apply")
    Observable<BaseResponse> cancelDemandApply(@Field("demand_id") int demandId,
                                               @Field("cancel_remark") String cancelRemark);

    /**
     * The wire key is "demandid" with no underscore, unlike the demand_id used by most demand
     * endpoints; the same key is used by agreeEndDemand and rejectEndDemand.
     */
    @FormUrlEncoded
    @POST("demand_apply_over")
    Observable<BaseResponse> applyEndDemand(@Field("demandid") int demandId);

    /**
     * Same body shape as applyEndDemand, a single "demandid" field, posted to demand_sure_over.
     */
    @FormUrlEncoded
    @POST("demand_sure_over")
    Observable<BaseResponse> agreeEndDemand(@Field("demandid") int demandId);

    /**
     * Same single-field body as applyEndDemand, posted to demand_reject_over.
     */
    @FormUrlEncoded
    @POST("demand_reject_over")
    Observable<BaseResponse> rejectEndDemand(@Field("demandid") int demandId);

    /**
     * The Java coverImages goes out under "cover_image", and visibility under the capitalised key
     * "Is_visible"; the server receives those exact spellings. is_visible is an int, so it is
     * always sent.
     */
    @FormUrlEncoded
    @POST("honor_insert")
    Observable<BaseResponse> addHonor(@Field("user_id") int userId,
                                      @Field("honor_name") String honorName,
                                      @Field("honor_describe") String honorDescribe,
                                      @Field("honor_time") String honorTime,
                                      @Field("honor_image") String honorImage,
                                      @Field("cover_image") String coverImages,
                                      @Field("Is_visible") int is_visible);

    /**
     * Creates a business work from string fields; coverImages maps to "cover_image". Null strings
     * are left out of the body.
     */
    @FormUrlEncoded
    @POST("business_works_insert")
    Observable<BaseResponse> addBusinessWork(@Field("user_id") int userId,
                                             @Field("title") String title,
                                             @Field("describe") String describe,
                                             @Field("project_image") String projectImage,
                                             @Field("cover_image") String coverImages);

    /**
     * star is an int sent as decimal text; the code sets no range, so any int value reaches the
     * server.
     */
    @FormUrlEncoded
    @POST("evaluate")
    Observable<BaseResponse> evaluate(@Field("uid") int uid,
                                      @Field("demand_id") int demandId,
                                      @Field("to_uid") int toUid,
                                      @Field("star") int star,
                                      @Field("content") String content);

    /**
     * The path is spelled "is_Evaluate" with a capital E, and the body carries demand_id and
     * user_id.
     */
    @FormUrlEncoded
    @POST("is_Evaluate")
    Observable<BaseResponse> isEvaluate(@Field("demand_id") int demandId,
                                        @Field("user_id") int userId);

    /**
     * Posts twenty-two fields. The boolean is_stage becomes "true" or "false", and ints such as
     * invoice_id are always present, even as "0", while null strings are omitted. The reply data
     * is read as an Integer.
     */
    @FormUrlEncoded
    @POST("change_demand")
    Observable<BaseResponse<Integer>> changeDemand(@Field("uid") int uid,
                                                   @Field("demand_id") int demandId,
                                                   @Field("price") String price,
                                                   @Field("content") String content,
                                                   @Field("is_stage") boolean is_stage,
                                                   @Field("stagenum") int stagenum,
                                                   @Field("stagetext") String stagetext,
                                                   @Field("files") String files,
                                                   @Field("is_invoice") int isInvoice,
                                                   @Field("invoice_title") String invoice_title,
                                                   @Field("invoice_company_name") String invoice_company_name,
                                                   @Field("invoice_itin") String invoice_itin,
                                                   @Field("invoice_address") String invoice_address,
                                                   @Field("invoice_bank_name") String invoice_bank_name,
                                                   @Field("invoice_account") String invoice_account,
                                                   @Field("invoice_phone") String invoice_phone,
                                                   @Field("invoice_recipients_consignee") String invoice_recipients_consignee,
                                                   @Field("invoice_recipients_phone") String invoice_recipients_phone,
                                                   @Field("invoice_recipients_address") String invoice_recipients_address,
                                                   @Field("invoice_id") int invoice_id,
                                                   @Field("invoice_recipients_id") int invoice_recipients_id,
                                                   @Field("add_tax_rage_type") int add_tax_rage_type);

    /**
     * Besides the ids and strings, isAgent is sent as "true" or "false". Reply data is parsed as a
     * plain Object, so its shape depends on the converter.
     */
    @FormUrlEncoded
    @POST("bid_add")
    Observable<BaseResponse<Object>> bidAdd(@Field("uid") int uid, @Field("demand_id") int demandId,
                                            @Field("price") String price,
                                            @Field("content") String content,
                                            @Field("is_agent") boolean isAgent,
                                            @Field("files") String files,
                                            @Field("company_name") String company_name);

    /**
     * Same fields as bidAdd plus bid_id first, posted to bid_edit; here the reply data is left
     * untyped.
     */
    @FormUrlEncoded
    @POST("bid_edit")
    Observable<BaseResponse> bidEdit(@Field("bid_id") int bidId,
                                     @Field("uid") int uid, @Field("demand_id") int demandId,
                                     @Field("price") String price,
                                     @Field("content") String content,
                                     @Field("is_agent") boolean isAgent,
                                     @Field("files") String files,
                                     @Field("company_name") String company_name);

    /**
     * Deletes by a single "id" field; the reply carries no typed data.
     */
    @FormUrlEncoded
    @POST("honor_delete")
    Observable<BaseResponse> deleteHonor(@Field("id") int id);

    /**
     * Same single-id body as deleteHonor, posted to business_works_delete.
     */
    @FormUrlEncoded
    @POST("business_works_delete")
    Observable<BaseResponse> deleteBusinessWork(@Field("id") int id);

    /**
     * Mirrors addHonor but identifies the record by "id" instead of user_id; it uses the same
     * "Is_visible" and "cover_image" keys.
     */
    @FormUrlEncoded
    @POST("honor_edit")
    Observable<BaseResponse> editHonor(@Field("id") int id,
                                       @Field("honor_name") String honorName,
                                       @Field("honor_describe") String honorDescribe,
                                       @Field("honor_time") String honorTime,
                                       @Field("honor_image") String honorImage,
                                       @Field("cover_image") String coverImage,
                                       @Field("Is_visible") int is_visible);

    /**
     * Mirrors addBusinessWork keyed by "id"; cover_image is both the Java and wire name here.
     */
    @FormUrlEncoded
    @POST("business_works_edit")
    Observable<BaseResponse> editBusinessWork(@Field("id") int id,
                                              @Field("title") String title,
                                              @Field("describe") String describe,
                                              @Field("project_image") String projectImage,
                                              @Field("cover_image") String cover_image);

    /**
     * price is a String, so the caller controls its formatting, e.g. "100.00". deliver_id is an
     * int and is always sent. Reply data is read as UserInvoicePrice, as with
     * validateInvoicePrice.
     */
    @FormUrlEncoded
    @POST("deliver")
    Observable<BaseResponse<UserInvoicePrice>> deliver(@Field("demand_id") int demandId,
                                                       @Field("price") String price,
                                                       @Field("content") String content,
                                                       @Field("files") String files,
                                                       @Field("uid") int uid,
                                                       @Field("deliver_id") int deliver_id);

    /**
     * Token-and-data post with untyped reply data.
     */
    @FormUrlEncoded
    @POST("recharge_offline")
    Observable<BaseResponse> rechargeOffline(@Field("token") String token,
                                             @Field("data") String data);

    /**
     * Reply data is parsed into a fastjson JSONObject, so callers read its keys by name at
     * runtime. serverJoinCKForRecharge posts different fields to the same recharge_online path.
     */
    @FormUrlEncoded
    @POST("recharge_online")
    Observable<BaseResponse<JSONObject>> rechargeOnline(@Field("token") String token,
                                                        @Field("data") String data);

    /**
     * repayment_price is a double and is written with Double.toString, so 1500 becomes "1500.0"
     * and values of 10,000,000 or more use exponent form such as "1.0E7". The Java imgPaths is
     * sent under "voucher".
     */
    @FormUrlEncoded
    @POST("order_repayment_send")
    Observable<BaseResponse> pushOrderRepaymentSend(@Field("demand_id") int demand_id, @Field("repayment_price") double repayment_price, @Field("voucher") String imgPaths);

    /**
     * Eight form fields. Ints such as key_type and owner_ship are always sent, and a null key is
     * omitted. The reply is parsed through BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("demand_loan_list")
    Observable<BaseDataResponse<AdvancesBean>> demandLoanList(@Field("user_id") int user_id, @Field("page") int page,
                                                              @Field("pagesize") int pagesize, @Field("key_type") int key_type,
                                                              @Field("state") int state, @Field("key") String key,
                                                              @Field("payment_way") int payment_way, @Field("owner_ship") int owner_ship);

    /**
     * Token-and-data overload of demandLoanList. It parses into BaseResponse around the bean
     * package's BaseData, not BaseDataResponse, so callers unwrap the two forms differently.
     */
    @FormUrlEncoded
    @POST("demand_loan_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<AdvancesBean>>> demandLoanList(@Field("token") String token,
                                                                                                     @Field("data") String data);

    /**
     * Despite its name, it posts to wait_settle_accounts_list with page_size (with an underscore)
     * and reads Settlement items through BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("wait_settle_accounts_list")
    Observable<BaseDataResponse<Settlement>> demandLoanRecord(@Field("user_id") int userId,
                                                              @Field("page") int page,
                                                              @Field("page_size") int pagesize);

    /**
     * Same wait_settle_accounts_list path, but the token-and-data form reads its items as
     * AdvancesBean rather than Settlement, so the two overloads give different item types for the
     * same endpoint.
     */
    @FormUrlEncoded
    @POST("wait_settle_accounts_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<AdvancesBean>>> demandLoanRecord(@Field("token") String token,
                                                                                                       @Field("data") String data);

    /**
     * Nine fields; every int filter is always present, so "no filter" must be expressed by
     * whatever int value the server accepts. Only a null key is left out.
     */
    @FormUrlEncoded
    @POST("demand_list")
    Observable<BaseDataResponse<MyOrder>> demandList(@Field("page") int page,
                                                     @Field("pagesize") int pagesize,
                                                     @Field("type") int type,
                                                     @Field("demand_state") int demand_state,
                                                     @Field("is_price") int is_price,
                                                     @Field("is_bid_end_time") int is_bid_end_time,
                                                     @Field("publication_mode") int publication_mode,
                                                     @Field("user_id") int user_id,
                                                     @Field("key") String key);

    /**
     * Token-and-data overload of demandList, parsed into BaseResponse around the bean package's
     * BaseData.
     */
    @FormUrlEncoded
    @POST("demand_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<MyOrder>>> demandList(@Field("token") String token,
                                                                                            @Field("data") String data);

    /**
     * Pages invoice recipients by uid with "pagesize"; results are read via BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("invoice_recipients_list")
    Observable<BaseDataResponse<InvoiceAddress>> invoiceRecipientsList(@Field("uid") int uid,
                                                                       @Field("page") int page,
                                                                       @Field("pagesize") int pageSize);

    /**
     * Token-and-data overload of invoiceRecipientsList, wrapped in the bean package's BaseData.
     */
    @FormUrlEncoded
    @POST("invoice_recipients_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<InvoiceAddress>>> invoiceRecipientsList(@Field("token") String token,
                                                                                                              @Field("data") String data);

    /**
     * Four fields; the Java names name, phone and address map to recipients_name, recipients_phone
     * and recipients_address.
     */
    @FormUrlEncoded
    @POST("insert_invoice_recipients")
    Observable<BaseResponse> insertInvoiceRecipients(@Field("recipients_name") String name,
                                                     @Field("uid") int uid,
                                                     @Field("recipients_phone") String phone,
                                                     @Field("recipients_address") String address);

    /**
     * Token-and-data overload posting to insert_invoice_recipients.
     */
    @FormUrlEncoded
    @POST("insert_invoice_recipients")
    Observable<BaseResponse> insertInvoiceRecipients(@Field("token") String token,
                                                     @Field("data") String data);

    /**
     * The path spelling "InvioceRecipients_Del" must stay exactly as written for the server to
     * match it.
     */
    @FormUrlEncoded
    @POST("InvioceRecipients_Del")
    Observable<BaseResponse> invoiceRecipientsDel(@Field("id") int id);

    /**
     * Token-and-data overload using the same InvioceRecipients_Del path.
     */
    @FormUrlEncoded
    @POST("InvioceRecipients_Del")
    Observable<BaseResponse> invoiceRecipientsDel(@Field("token") String token,
                                                  @Field("data") String data);

    /**
     * Deletes an invoice by invoice_id; the reply data is untyped.
     */
    @FormUrlEncoded
    @POST("Invoice_Del")
    Observable<BaseResponse> invoiceDel(@Field("invoice_id") int invoiceId);

    /**
     * Token-and-data overload of invoiceDel.
     */
    @FormUrlEncoded
    @POST("Invoice_Del")
    Observable<BaseResponse> invoiceDel(@Field("token") String token,
                                        @Field("data") String data);

    /**
     * invoiceId is a boxed Integer, so passing null drops "invoiceID" from the body entirely,
     * while a number sends it. For example a call with 5 posts ten fields and one with null posts
     * nine. The keys mix camelCase (companyName, bankName, imgPath) with snake_case (unit_nature).
     */
    @FormUrlEncoded
    @POST("Invoice_Set")
    Observable<BaseResponse> invoiceSet(@Field("uid") int uid,
                                        @Field("companyName") String companyName,
                                        @Field("unit_nature") int unitNature,
                                        @Field("itin") String itin,
                                        @Field("address") String address,
                                        @Field("phone") String phone,
                                        @Field("bankName") String bankName,
                                        @Field("account") String account,
                                        @Field("imgPath") String imgPath,
                                        @Field("invoiceID") Integer invoiceId);

    /**
     * Token-and-data overload of invoiceSet.
     */
    @FormUrlEncoded
    @POST("Invoice_Set")
    Observable<BaseResponse> invoiceSet(@Field("token") String token,
                                        @Field("data") String data);

    /**
     * The Java transactionAmount is sent as "is_transaction_amount"; all six ints are always
     * present, and a null key is omitted.
     */
    @FormUrlEncoded
    @POST("facilitator_list")
    Observable<BaseDataResponse<Facilitators>> facilitatorList(@Field("page") int page,
                                                               @Field("pagesize") int pagesize,
                                                               @Field("type") int type,
                                                               @Field("is_transaction_amount") int transactionAmount,
                                                               @Field("is_bid_num") int isBidNum,
                                                               @Field("is_good_num") int isGoodNum,
                                                               @Field("key") String key);

    /**
     * Token-and-data overload of facilitatorList, parsed into the bean package's BaseData.
     */
    @FormUrlEncoded
    @POST("facilitator_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<Facilitators>>> facilitatorList(@Field("token") String token,
                                                                                                      @Field("data") String data);

    /**
     * A null remark is omitted; demand_id, deliver_id and uid are always sent.
     */
    @FormUrlEncoded
    @POST("deliver_fail")
    Observable<BaseResponse> deliverFail(@Field("demand_id") int demandId,
                                         @Field("deliver_id") int deliverId,
                                         @Field("uid") int uid,
                                         @Field("remark") String remark);

    /**
     * The path is spelled "deman_repay_loan_apply"; the four ints are all sent as decimal text.
     */
    @FormUrlEncoded
    @POST("deman_repay_loan_apply")
    Observable<BaseResponse> demanRepayLoanApply(@Field("user_id") int user_id,
                                                 @Field("purpose") int purpose,
                                                 @Field("demand_id") int demandId,
                                                 @Field("request_source") int request_source);

    /**
     * Token-and-data overload of demanRepayLoanApply, posting to the same path.
     */
    @FormUrlEncoded
    @POST("deman_repay_loan_apply")
    Observable<BaseResponse> demanRepayLoanApply(@Field("token") String token,
                                                 @Field("data") String data);

    /**
     * Only a token-and-data form exists for this path; items are read as AdvanceRefund through
     * BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("repayment_record_list")
    Observable<BaseDataResponse<AdvanceRefund>> repaymentRecordList(@Field("token") String token,
                                                                    @Field("data") String data);

    /**
     * Posts order_no and demand_id; a null order_no is left out of the body.
     */
    @FormUrlEncoded
    @POST("employer_close_auto")
    Observable<BaseResponse> employerCloseAuto(@Field("order_no") String order_no,
                                               @Field("demand_id") int demand_id);

    /**
     * demand_id is always sent, even as 0, alongside user_id and the title string.
     */
    @FormUrlEncoded
    @POST("demand_title_only_check")
    Observable<BaseResponse> demandTitleOnlyCheck(@Field("user_id") int user_id,
                                                  @Field("demand_title") String demand_title,
                                                  @Field("demand_id") int demand_id);

    /**
     * Reply data is a fastjson JSONObject, read by key; the same type is used by
     * addCompanyBankCard.
     */
    @FormUrlEncoded
    @POST("personal_Binding_bank")
    Observable<BaseResponse<JSONObject>> addPersonBankCard(@Field("user_id") int userId,
                                                           @Field("card_no") String cardNo,
                                                           @Field("bank_address") String bankAddress);

    /**
     * The Java vouvhar is sent under the key "vouchar"; price is passed as a string, so its
     * formatting is the caller's choice.
     */
    @FormUrlEncoded
    @POST("subsitdy_offline")
    Observable<BaseResponse> dealSubsitdyOffline(@Field("user_id") int userId,
                                                 @Field("price") String price,
                                                 @Field("vouchar") String vouvhar);

    /**
     * Posts demand_id and bid_id; the reply data is untyped.
     */
    @FormUrlEncoded
    @POST("bid_win")
    Observable<BaseResponse> bidWin(@Field("demand_id") int demandId,
                                    @Field("bid_id") int bidId);

    /**
     * Same body shape as deliver but keyed by user_id, posted to insert_manual_assistance, with an
     * untyped reply.
     */
    @FormUrlEncoded
    @POST("insert_manual_assistance")
    Observable<BaseResponse> insertManualAssistance(@Field("user_id") int user_id,
                                                    @Field("demand_id") int demandId,
                                                    @Field("price") String price,
                                                    @Field("content") String content,
                                                    @Field("files") String files,
                                                    @Field("deliver_id") int deliver_id);

    /**
     * Removes a bid identified by uid and bid_id.
     */
    @FormUrlEncoded
    @POST("bid_delete")
    Observable<BaseResponse> bidDelete(@Field("uid") int uid,
                                       @Field("bid_id") int bidId);

    /**
     * Removes a demand identified by uid and demand_id.
     */
    @FormUrlEncoded
    @POST("demand_delete")
    Observable<BaseResponse> deleteDemand(@Field("uid") int uid,
                                          @Field("demand_id") int demandId);

    /**
     * Posts uid and demand_id to close; closeNo and closeSure use the same two keys.
     */
    @FormUrlEncoded
    @POST("close")
    Observable<BaseResponse> close(@Field("uid") int uid,
                                   @Field("demand_id") int demandId);

    /**
     * One of five record_detail methods. This String overload sends "serialNumber", and the int
     * overload sends "recordId". Java overload resolution on the argument's static type picks
     * which key goes out, and both parse TranscationRecord.
     */
    @FormUrlEncoded
    @POST("record_detail")
    Observable<BaseResponse<TranscationRecord>> recordDetail(@Field("serialNumber") String serialNumber);

    /**
     * The int overload of recordDetail: sends only "recordId", with the same reply bean as the
     * serialNumber form.
     */
    @FormUrlEncoded
    @POST("record_detail")
    Observable<BaseResponse<TranscationRecord>> recordDetail(@Field("recordId") int recordId);

    /**
     * Token-and-data overload for record_detail, but its data is parsed as TranactionDetails
     * rather than TranscationRecord.
     */
    @FormUrlEncoded
    @POST("record_detail")
    Observable<BaseResponse<TranactionDetails>> recordDetail(@Field("token") String token,
                                                             @Field("data") String data);

    /**
     * Same request as recordDetail(String) but parsed into OldTranscationDetails, so the method
     * chosen decides which bean the same reply fills.
     */
    @FormUrlEncoded
    @POST("record_detail")
    Observable<BaseResponse<OldTranscationDetails>> oldRecordDetial(@Field("serialNumber") String serialNumber);

    /**
     * Same request as recordDetail(int), parsed into OldTranscationDetails.
     */
    @FormUrlEncoded
    @POST("record_detail")
    Observable<BaseResponse<OldTranscationDetails>> oldRecordDetial(@Field("recordId") int recordId);

    /**
     * setTip sends recordId, userId and tip in camelCase keys.
     */
    @FormUrlEncoded
    @POST("setTip")
    Observable<BaseResponse> setTip(@Field("recordId") int recordId,
                                    @Field("userId") int userId,
                                    @Field("tip") String tip);

    /**
     * Token-and-data overload of setTip.
     */
    @FormUrlEncoded
    @POST("setTip")
    Observable<BaseResponse> setTip(@Field("token") String token,
                                    @Field("data") String data);

    /**
     * Posts to the same setTip path, but the Java recordId goes out under the key "lotteryId"
     * instead of "recordId".
     */
    @FormUrlEncoded
    @POST("setTip")
    Observable<BaseResponse> setOldTip(@Field("lotteryId") int recordId,
                                       @Field("userId") int userId,
                                       @Field("tip") String tip);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("change_sure")
    Observable<BaseResponse<Object>> changeSure(@Field("demand_id") int demandId,
                                                @Field("record_id") int recordId,
                                                @Field("uid") int uid);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("change_no")
    Observable<BaseResponse> changeNo(@Field("demand_id") int demandId,
                                      @Field("record_id") int recordId,
                                      @Field("uid") int uid);

    /**
     * The reply data is declared as Object, whereas closeSure uses the raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("close_no")
    Observable<BaseResponse<Object>> closeNo(@Field("uid") int uid,
                                             @Field("demand_id") int demandId);

    /**
     * Same body as closeNo, posted to close_sure.
     */
    @FormUrlEncoded
    @POST("close_sure")
    Observable<BaseResponse> closeSure(@Field("uid") int uid,
                                       @Field("demand_id") int demandId);

    /**
     * Empty-body POST whose reply data is parsed as a QiniuToken bean.
     */
    @POST("getqiniutoken")
    Observable<BaseResponse<QiniuToken>> getQiniuToken();

    /**
     * Token-and-data overload of getQiniuToken, with the same reply bean.
     */
    @FormUrlEncoded
    @POST("getqiniutoken")
    Observable<BaseResponse<QiniuToken>> getQiniuToken(@Field("token") String token,
                                                       @Field("data") String data);

    /**
     * Five ints, so all are always sent. page_size here is written with an underscore.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("fill_demand_list")
    Observable<BaseDataResponse<MakeUpInvoice>> fillDemandList(@Field("user_id") int userId,
                                                               @Field("page") int page,
                                                               @Field("page_size") int pageSize,
                                                               @Field("facilitator_uid") int facilitator_uid,
                                                               @Field("type") int type
    );

    /**
     * Token-and-data post whose data is read as MakeUpInvoicePay, like fillInVoicePay.
     */
    @FormUrlEncoded
    @POST("pay_apply_other_fill_invoice")
    Observable<BaseResponse<MakeUpInvoicePay>> payApplyOtherFillInvoice(@Field("token") String token,
                                                                     @Field("data") String data);

    /**
     * Reply data is read as a single InvoiceEMSInfo, whereas getDemandExpress reads a list of the
     * same bean.
     */
    @FormUrlEncoded
    @POST("fill_invoice_pay_info")
    Observable<BaseResponse<InvoiceEMSInfo>> fillInvoicePayInfo(@Field("token") String token,
                                                                @Field("data") String data);

    /**
     * Twelve fields. The date, keyword and price strings are omitted when null, but recordState
     * and moneyFlow are ints and always sent. The Java record_state maps to "recordState".
     */
    @FormUrlEncoded
    @POST("record_list")
    Observable<BaseDataResponse<TranscationRecord>> recordList(@Field("userId") int userId,
                                                               @Field("page") int page,
                                                               @Field("pagesize") int pageSize,
                                                               @Field("beginTime") String beginTime,
                                                               @Field("endTime") String endTime,
                                                               @Field("keyno") String keyNo,
                                                               @Field("keywords") String keywords,
                                                               @Field("beginPrice") String beginPrice,
                                                               @Field("endPrice") String endPrice,
                                                               @Field("type") String type,
                                                               @Field("recordState") int record_state,
                                                               @Field("moneyFlow") int moneyFlow);

    /**
     * Token-and-data overload of recordList; items are parsed as TranactionRecord, not
     * TranscationRecord.
     */
    @FormUrlEncoded
    @POST("record_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<TranactionRecord>>> recordList(@Field("token") String token,
                                                                                                     @Field("data") String data);


    /**
     * Sends exactly the same fields to the same record_list path as recordList, but parses items
     * as TranactionRecordOlder.
     */
    @FormUrlEncoded
    @POST("record_list")
    Observable<BaseDataResponse<TranactionRecordOlder>> recordListOlder(@Field("userId") int userId,
                                                                        @Field("page") int page,
                                                                        @Field("pagesize") int pageSize,
                                                                        @Field("beginTime") String beginTime,
                                                                        @Field("endTime") String endTime,
                                                                        @Field("keyno") String keyNo,
                                                                        @Field("keywords") String keywords,
                                                                        @Field("beginPrice") String beginPrice,
                                                                        @Field("endPrice") String endPrice,
                                                                        @Field("type") String type,
                                                                        @Field("recordState") int record_state,
                                                                        @Field("moneyFlow") int moneyFlow);

    /**
     * Posts user_id with price as a caller-formatted string; the reply data is untyped.
     */
    @FormUrlEncoded
    @POST("CheckDeliverPrice")
    Observable<BaseResponse> checkDeliverPrice(@Field("user_id") int userId,
                                               @Field("price") String price);

    /**
     * Reply data is parsed as BankInfo.
     */
    @FormUrlEncoded
    @POST("user_bank_info")
    Observable<BaseResponse<BankInfo>> getBankInfo(@Field("user_id") int userId);

    /**
     * Returns AgentInfoBean with no envelope, so the full response body is parsed into it.
     */
    @FormUrlEncoded
    @POST("AgentInfo")
    Observable<AgentInfoBean> getAgentInfo(@Field("user_id") int user_id,
                                           @Field("page") int page,
                                           @Field("page_size") int pageSize);

    /**
     * Posts user_id with two strings; null strings are omitted.
     */
    @FormUrlEncoded
    @POST("JoinAgentB")
    Observable<BaseResponse> joinAgentB(@Field("user_id") int userId,
                                        @Field("work_no") String workNo,
                                        @Field("work_name") String workName);

    /**
     * After seventeen explicit fields, Retrofit appends each paramMap entry as another form field.
     * The map must be non-null with no null keys or values, or building the request throws
     * IllegalArgumentException. A map key equal to an explicit key is sent twice.
     */
    @FormUrlEncoded
    @POST("ChangeDemandInvoice_Apply")
    Observable<BaseResponse> applyChangeDemandInvoice(@Field("demand_id") int demandId,
                                                      @Field("is_invoice") int isInvoice,
                                                      @Field("invoice_title") String invoice_title,
                                                      @Field("invoice_company_name") String invoice_company_name,
                                                      @Field("unit_nature") int unitNature,
                                                      @Field("invoice_itin") String invoice_itin,
                                                      @Field("invoice_phone") String invoice_phone,
                                                      @Field("invoice_address") String invoice_address,
                                                      @Field("invoice_bank_name") String invoice_bank_name,
                                                      @Field("invoice_account") String invoice_account,
                                                      @Field("invoice_document") String invoice_document,
                                                      @Field("invoice_recipients_consignee") String invoice_recipients_consignee,
                                                      @Field("invoice_recipients_phone") String invoice_recipients_phone,
                                                      @Field("invoice_recipients_address") String invoice_recipients_address,
                                                      @Field("invoice_id") int invoice_id,
                                                      @Field("invoice_recipients_id") int invoice_recipients_id,
                                                      @Field("add_tax_rage_type") int add_tax_rage_type,
                                                      @FieldMap Map<String, Object> paramMap);

    /**
     * Sends user_id and demand_id. The next method uses the same path without demand_id and reads
     * the same item type.
     */
    @FormUrlEncoded
    @POST("demand_wait_tax_deliver_list")
    Observable<BaseDataResponse<WaitTaxBean>> getDemandWaitTaxDeliverList(@Field("user_id") int userId,
                                                                          @Field("demand_id") int demandId);

    /**
     * Same path and item type as getDemandWaitTaxDeliverList, but demand_id is absent from the
     * body rather than sent as 0.
     */
    @FormUrlEncoded
    @POST("demand_wait_tax_deliver_list")
    Observable<BaseDataResponse<WaitTaxBean>> getDemandWaitTaxDeliverListById(@Field("user_id") int userId);

    /**
     * The body consists only of the map's entries, so the caller must supply every key; null keys
     * or values make Retrofit throw while building the request.
     */
    @FormUrlEncoded
    @POST("demand_wait_tax_select_list")
    Observable<BaseResponse<WaitTaxSelectBean>> getDemandWaitTaxSelectList(@FieldMap Map<String, Object> paramMap);

    /**
     * The Java deliverPrice, deliverContent and deliverFiles map to snake_case keys; null strings
     * are omitted.
     */
    @FormUrlEncoded
    @POST("demand_wait_tax_deliver_save")
    Observable<BaseResponse> demandWaitTaxDeliverSave(@Field("user_id") int user_id,
                                                      @Field("demand_id") int demandId,
                                                      @Field("deliver_price") String deliverPrice,
                                                      @Field("deliver_content") String deliverContent,
                                                      @Field("deliver_files") String deliverFiles);

    /**
     * Posts user_id and demand_id to demand_wait_tax_pay_cancel.
     */
    @FormUrlEncoded
    @POST("demand_wait_tax_pay_cancel")
    Observable<BaseResponse> demandWaitTaxPayCancel(@Field("user_id") int user_id,
                                                    @Field("demand_id") int demandId);

    @FormUrlEncoded
    @POST("pay_tax_list")
    Observable<BaseResponse<PayTaxBean>> getOrderPaTaxList(@FieldMap Map<String, Object> paramMap);

    /**
     * Same path and reply bean as getOrderPaTaxList, but the body is fixed to one user_id field.
     */
    @FormUrlEncoded
    @POST("pay_tax_list")
    Observable<BaseResponse<PayTaxBean>> getOrderPaTaxListById(@Field("user_id") int userId);

    /**
     * The Java userId is sent as "uid", and the reply data is read as an Integer.
     */
    @FormUrlEncoded
    @POST("check_payment_way_no_tax")
    Observable<BaseResponse<Integer>> checkPaymentWayNoTax(@Field("uid") int userId);

    /**
     * Reply data is parsed as Ali2WeCahtBean.
     */
    @FormUrlEncoded
    @POST("demand_tax_payment")
    Observable<BaseResponse<Ali2WeCahtBean>> demandtaxPayment(@Field("token") String token,
                                                              @Field("data") String data);

    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("user_need_loan_info")
    Observable<BaseResponse<NeedReturnLoan>> getuserLoanInfo(@Field("token") String token,
                                                             @Field("data") String data);

    /**
     * Token-and-data post with untyped reply.
     */
    @FormUrlEncoded
    @POST("stock_contract")
    Observable<BaseResponse> stockContract(@Field("token") String token,
                                           @Field("data") String data);

    /**
     * Items are read as WaitPayTaxBean through BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("demand_pay_tax_list")
    Observable<BaseDataResponse<WaitPayTaxBean>> getWaitPayTaxDeliverList(@Field("user_id") int userId,
                                                                          @Field("page") int page,
                                                                          @Field("page_size") int pageSize);

    /**
     * Posts demand_id alone; the reply data is TaxDeliverBean.
     */
    @FormUrlEncoded
    @POST("demand_pay_tax_detail")
    Observable<BaseResponse<TaxDeliverBean>> getwaitPayTaxDeliverDetail(@Field("demand_id") int demandId);

    /**
     * The path is spelled "demnad_tax_payment_offline", which the server must match exactly.
     */
    @FormUrlEncoded
    @POST("demnad_tax_payment_offline")
    Observable<BaseResponse> demnadTaxPaymentOffline(@Field("token") String token,
                                                     @Field("data") String data);

    /**
     * Posts user_id, nick_name and code.
     */
    @FormUrlEncoded
    @POST("add_multi_user")
    Observable<BaseResponse> addMultiUser(@Field("user_id") int userId,
                                          @Field("nick_name") String nickName,
                                          @Field("code") String code);

    /**
     * Posts user_id alone.
     */
    @FormUrlEncoded
    @POST("multi_user_check")
    Observable<BaseResponse> multiUserCheck(@Field("user_id") int userId);

    /**
     * Posts user_id with the nick_name to be checked.
     */
    @FormUrlEncoded
    @POST("multi_user_check_nickname")
    Observable<BaseResponse> multiUserCheckNickname(@Field("user_id") int userId,
                                                    @Field("nick_name") String nickName);

    /**
     * Pages multi-user accounts with page_size; items are read as UserAccountBean through
     * BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("multi_user_list")
    Observable<BaseDataResponse<UserAccountBean>> getMultiUserList(@Field("user_id") int userId,
                                                                   @Field("page") int page,
                                                                   @Field("page_size") int pageSize);

    /**
     * The path "Feedback" is capitalised. Five fields; imgs and source are plain strings the
     * caller formats.
     */
    @FormUrlEncoded
    @POST("Feedback")
    Observable<BaseResponse> feedback(@Field("user_id") int userId,
                                      @Field("content") String content,
                                      @Field("contact") String contact,
                                      @Field("imgs") String imgs,
                                      @Field("source") String source);

    /**
     * Token-and-data overload of feedback.
     */
    @FormUrlEncoded
    @POST("Feedback")
    Observable<BaseResponse> feedback(@Field("token") String token,
                                      @Field("data") String data);

    /**
     * Sends uid, state and pagesize but no page number.
     */
    @FormUrlEncoded
    @POST("employ_invoice_list")
    Observable<BaseDataResponse<VatInvoice>> employInvoiceList(@Field("uid") int userId,
                                                               @Field("state") int state,
                                                               @Field("pagesize") int pageSize);

    /**
     * Token-and-data overload of employInvoiceList, wrapped in the bean package's BaseData.
     */
    @FormUrlEncoded
    @POST("employ_invoice_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<VatInvoice>>> employInvoiceList(@Field("token") String token,
                                                                                                      @Field("data") String data);

    /**
     * The Java userId is sent as "uid".
     */
    @FormUrlEncoded
    @POST("middle_pay_deliver")
    Observable<BaseResponse> postMiddlePayDeliver(@Field("uid") int userId,
                                                  @Field("demand_id") int demand_id,
                                                  @Field("deliver_id") int deliver_id);

    /**
     * Reply data is a list of ZbPayDemandBean.
     */
    @FormUrlEncoded
    @POST("middle_order_repayment_list")
    Observable<BaseResponse<List<ZbPayDemandBean>>> getMiddleOrderRepaymentList(
            @Field("user_id") int userId,
            @Field("type") int type);

    /**
     * Posts user_id only; the path spells "quater".
     */
    @FormUrlEncoded
    @POST("quater_invoice_price_operation")
    Observable<BaseResponse> quateInvoicPriceOperation(@Field("user_id") int userId);

    /**
     * login_name and pwd are placed in the body as given; the reply data is a UserBean, the same
     * type getUserInfo returns.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<UserBean>> userLogin(@Field("login_name") String login_name,
                                                 @Field("pwd") String pwd);

    /**
     * price is a double written with Double.toString, so 99.9 becomes "99.9" and 20000000 becomes
     * "2.0E7".
     */
    @FormUrlEncoded
    @POST("AliNavtivePayment")
    Observable<BaseResponse> getCmbAlinavtivepayment(@Field("order_no") String order_no,
                                                     @Field("price") double price,
                                                     @Field("body") String body);

    /**
     * price is a double converted with Double.toString, so 0.5 is sent as "0.5". The reply data is
     * untyped.
     */
    @FormUrlEncoded
    @POST("WechatMiniProgramOrderPayment")
    Observable<BaseResponse> cmbWechatminiprogramorderpayment(@Field("order_no") String order_no,
                                                              @Field("price") double price,
                                                              @Field("order_no") String orderNumber);

    /**
     * Field form sends only phone; the overload below sends token and data.
     */
    @FormUrlEncoded
    @POST("send_code")
    Observable<BaseResponse> sendCode(@Field("phone") String phone);

    /**
     * Token-and-data overload of sendCode.
     */
    @FormUrlEncoded
    @POST("send_code")
    Observable<BaseResponse> sendCode(@Field("token") String token,
                                      @Field("data") String data);

    /**
     * Sends phone with pwd and repwd, all three as passed.
     */
    @FormUrlEncoded
    @POST("find_phone")
    Observable<BaseResponse> findPhone(@Field("phone") String phone, @Field("pwd") String pwd, @Field("repwd") String repwd);

    /**
     * Token-and-data overload of findPhone.
     */
    @FormUrlEncoded
    @POST("find_phone")
    Observable<BaseResponse> findPhone(@Field("token") String token,
                                       @Field("data") String data);

    /**
     * Posts phone and code; only this field form is declared.
     */
    @FormUrlEncoded
    @POST("check_code")
    Observable<BaseResponse> checkCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * The Java msgcode is sent as "msgcode". The reply data is a Register bean.
     */
    @FormUrlEncoded
    @POST("regByPhone")
    Observable<BaseResponse<Register>> regByPhone(@Field("phone") String phone,
                                                  @Field("msgcode") String msgcode,
                                                  @Field("pwd") String pwd);

    /**
     * Token-and-data overload of regByPhone with the same reply bean.
     */
    @FormUrlEncoded
    @POST("regByPhone")
    Observable<BaseResponse<Register>> regByPhone(@Field("token") String token,
                                                  @Field("data") String data);

    /**
     * Reply data is read as a Boolean; phoneIsHave posts token and data to the same path.
     */
    @FormUrlEncoded
    @POST("phone_is_have")
    Observable<BaseResponse<Boolean>> checkPhoneIsReg(@Field("phone") String phone);

    /**
     * Token-and-data twin of checkPhoneIsReg under a different Java name.
     */
    @FormUrlEncoded
    @POST("phone_is_have")
    Observable<BaseResponse<Boolean>> phoneIsHave(@Field("token") String token,
                                                  @Field("data") String data);

    /**
     * Token-and-data post with an untyped reply.
     */
    @FormUrlEncoded
    @POST("Server_GuZhuBaoZhang_Del")
    Observable<BaseResponse> serverGuZhuBaoZhangDel(@Field("token") String token,
                                                    @Field("data") String data);

    /**
     * The Java uid is sent as "user_id". This field form reads the reply data as a String, whereas
     * the token overload uses the raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("update_safephone")
    Observable<BaseResponse<String>> updateSafephone(@Field("user_id") int uid,
                                                     @Field("phone") String phone);

    /**
     * Token-and-data overload of updateSafephone; its reply data is untyped.
     */
    @FormUrlEncoded
    @POST("update_safephone")
    Observable<BaseResponse> updateSafephone(@Field("token") String token,
                                             @Field("data") String data);

    /**
     * The Java uid goes out as "user_id", and the password string is sent as "paypwd".
     */
    @FormUrlEncoded
    @POST("update_paypassword")
    Observable<BaseResponse> updatePayPassword(@Field("user_id") int uid,
                                               @Field("paypwd") String paypwd);

    /**
     * Token-and-data overload of updatePayPassword.
     */
    @FormUrlEncoded
    @POST("update_paypassword")
    Observable<BaseResponse> updatePayPassword(@Field("token") String token,
                                               @Field("data") String data);

    /**
     * Reply data is parsed as RepaymentInfoBean.
     */
    @FormUrlEncoded
    @POST("order_repayment_info")
    Observable<BaseResponse<RepaymentInfoBean>> getOrderRepaymentInfo(@Field("demand_id") int demand_id);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("publish")
    Observable<BaseResponse<PublishCallBackBean>> publish(@Field("demandid") int demandid,
                                                          @Field("type") int type,
                                                          @Field("title") String title,
                                                          @Field("publication_mode") int publication_mode,
                                                          @Field("bid_despoit") String bid_despoit,
                                                          @Field("minimun_bid") int minimun_bid,

                                                          @Field("bonus_number") int bonus_number,
                                                          @Field("bonus_content") String bonus_content,
                                                          @Field("pay_type") int pay_type,
                                                          @Field("pay_other_userid") int pay_other_userid,
                                                          @Field("loan_time") int loan_time,
                                                          @Field("price") String price,
                                                          @Field("is_stage") boolean is_stage,

                                                          @Field("stays_number") int stays_number,
                                                          @Field("stays_content") String stays_content,
                                                          @Field("bid_end_time") String bid_end_time,
                                                          @Field("work_end_time") String work_end_time,
                                                          @Field("description") String description,
                                                          @Field("publish_file_src") String publish_file_src,
                                                          @Field("contract_type") int contract_type,
                                                          @Field("bidding_mode") int bidding_mode,
                                                          @Field("invite_ids") String invite_ids,
                                                          @Field("is_invoice") int isInvoice,

                                                          @Field("invoice_title") String invoice_title,
                                                          @Field("invoice_company_name") String invoice_company_name,
                                                          @Field("unit_nature") int unitNature,
                                                          @Field("invoice_itin") String invoice_itin,
                                                          @Field("invoice_address") String invoice_address,
                                                          @Field("invoice_bank_name") String invoice_bank_name,
                                                          @Field("invoice_account") String invoice_account,
                                                          @Field("invoice_phone") String invoice_phone,
                                                          @Field("is_show_invoice") boolean is_show_invoice,
                                                          @Field("invoice_recipients_consignee") String invoice_recipients_consignee,
                                                          @Field("invoice_recipients_phone") String invoice_recipients_phone,
                                                          @Field("invoice_recipients_address") String invoice_recipients_address,

                                                          @Field("invoice_id") int invoice_id,
                                                          @Field("invoice_recipients_id") int invoice_recipients_id,
                                                          @Field("user_id") int userId,
                                                          @Field("payment_way") int paymentWay,
                                                          @Field("add_tax_rage_type") int add_tax_rage_type,
                                                          @FieldMap Map<String, Object> paramMap

    );

    /**
     * Both ints are always sent; items are read as BootPageBean.
     */
    @FormUrlEncoded
    @POST("boot_page_list")
    Observable<BaseDataResponse<BootPageBean>> getBootPageList(@Field("type") int type,
                                                               @Field("img_type") int img_type);

    /**
     * Empty-body POST whose reply data is MyInvestmentBean.
     */
    @POST("sys_stock")
    Observable<BaseResponse<MyInvestmentBean>> sysStock();

    /**
     * Token-and-data overload of sysStock with the same reply bean.
     */
    @FormUrlEncoded
    @POST("sys_stock")
    Observable<BaseResponse<MyInvestmentBean>> sysStock(@Field("token") String token,
                                                        @Field("data") String data);


    /**
     * pay_password is sent as given; the reply data is untyped.
     */
    @FormUrlEncoded
    @POST("stock_back")
    Observable<BaseResponse> stockBack(@Field("id") int id,
                                       @Field("user_id") int user_id,
                                       @Field("pay_password") String pay_password);

    /**
     * Sends user_id, price and paypwd; the reply data is untyped.
     */
    @FormUrlEncoded
    @POST("transferInvestment")
    Observable<BaseResponse> transferInvestment(@Field("user_id") int userId,
                                                @Field("price") String price,
                                                @Field("paypwd") String paypwd);

    /**
     * Unlike transferInvestment, it sends no paypwd, and the reply data is parsed as
     * TranscationRecord.
     */
    @FormUrlEncoded
    @POST("transferInvestmentPrepay")
    Observable<BaseResponse<TranscationRecord>> transferInvestmentPrepay(@Field("user_id") int userId,
                                                                         @Field("price") String price);

    /**
     * Uses camelCase "userId" rather than user_id, with price and paypwd.
     */
    @FormUrlEncoded
    @POST("transfer")
    Observable<BaseResponse> transfer(@Field("userId") int userId,
                                      @Field("price") String price,
                                      @Field("paypwd") String paypwd);

    /**
     * Token-and-data overload of transfer.
     */
    @FormUrlEncoded
    @POST("transfer")
    Observable<BaseResponse> transfer(@Field("token") String token,
                                      @Field("data") String data);

    /**
     * Token-and-data post to update_nickname.
     */
    @FormUrlEncoded
    @POST("update_nickname")
    Observable<BaseResponse> updateNickName(@Field("token") String token,
                                            @Field("data") String data);

    /**
     * Token-and-data post to update_safeemail.
     */
    @FormUrlEncoded
    @POST("update_safeemail")
    Observable<BaseResponse> updateSafeEmail(@Field("token") String token,
                                             @Field("data") String data);

    /**
     * The int source is the only field; the reply data is RegisterHostingContractBean.
     */
    @FormUrlEncoded
    @POST("operation_login_show")
    Observable<BaseResponse<RegisterHostingContractBean>> operation_login_show(@Field("source") int source);

    /**
     * Three ints, all always sent.
     */
    @FormUrlEncoded
    @POST("operation_login_tip")
    Observable<BaseResponse> operation_login_tip(@Field("user_id") int user_id,
                                                 @Field("record_id") int record_id,
                                                 @Field("source") int source);

    /**
     * Returns the same RegisterHostingContractBean as operation_login_show.
     */
    @FormUrlEncoded
    @POST("operation_contract_record_show")
    Observable<BaseResponse<RegisterHostingContractBean>> operation_contract_record_show(@Field("user_id") int user_id);

    /**
     * begin_time and end_time are caller-formatted strings; null ones are left out.
     */
    @FormUrlEncoded
    @POST("operation_contract_record")
    Observable<BaseResponse> operation_contract_record(@Field("user_id") int user_id,
                                                       @Field("record_id") int record_id,
                                                       @Field("begin_time") String begin_time,
                                                       @Field("end_time") String end_time);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("Query_advertisementBytype")
    Observable<BaseResponse<Advertisement>> query_advertisement(@Field("token") String token,
                                                                @Field("data") String data);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("NewUserGuidePop")
    Observable<BaseResponse> newUserGuidePop(@Field("token") String token,
                                             @Field("data") String data);

    /**
     * The Java bankName is sent as "Open_account_name", with a capital O, and bankAddress as
     * "bank_address". Reply data is a fastjson JSONObject.
     */
    @FormUrlEncoded
    @POST("company_Binding_bank")
    Observable<BaseResponse<JSONObject>> addCompanyBankCard(@Field("user_id") int userId,
                                                            @Field("card_no") String cardNo,
                                                            @Field("province") String province,
                                                            @Field("city") String city,
                                                            @Field("Open_account_name") String bankName,
                                                            @Field("bank_address") String bankAddress,
                                                            @Field("vouchar") String vouchar);

    /**
     * Reply data is a BankCard bean.
     */
    @FormUrlEncoded
    @POST("get_bank_card")
    Observable<BaseResponse<BankCard>> getBankCard(@Field("token") String token,
                                                   @Field("data") String data);

    /**
     * Token-and-data post to add_bank_card.
     */
    @FormUrlEncoded
    @POST("add_bank_card")
    Observable<BaseResponse> addBnakCard(@Field("token") String token,
                                         @Field("data") String data);

    /**
     * The path "Join_CK_apply" is mixed case; the voucher field key is "vouchar".
     */
    @FormUrlEncoded
    @POST("Join_CK_apply")
    Observable<BaseResponse> joinCKApply(@Field("user_id") int userId,
                                         @Field("user_qualification") String userQualification,
                                         @Field("vouchar") String vouchar);

    /**
     * Posts serialNumber to wx_record_detail and parses TranscationRecord, the same bean
     * recordDetail(String) returns.
     */
    @FormUrlEncoded
    @POST("wx_record_detail")
    Observable<BaseResponse<TranscationRecord>> isPaySuccess(@Field("serialNumber") String serialNumber);

    /**
     * Reply data is parsed as CKFacilitatorInfo.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("ck_facilitator_info")
    Observable<BaseResponse<CKFacilitatorInfo>> getCKFacilitatorInfo(@Field("user_id") int user_id);

    /**
     * Token-and-data post with untyped reply.
     */
    @FormUrlEncoded
    @POST("server_free_join")
    Observable<BaseResponse> serverFreeJoin(@Field("token") String token,
                                            @Field("data") String data);

    /**
     * Field form of serverJoin, posting to first_party_guarantee_apply with an untyped reply.
     */
    @FormUrlEncoded
    @POST("first_party_guarantee_apply")
    Observable<BaseResponse> serverJoin(@Field("user_id") int user_id,
                                        @Field("price") String price,
                                        @Field("vouchar") String vouchar);

    /**
     * Token-and-data overload on the same path, but its reply data is parsed as EmployerEnsure.
     */
    @FormUrlEncoded
    @POST("first_party_guarantee_apply")
    Observable<BaseResponse<EmployerEnsure>> serverJoin(@Field("token") String token,
                                                        @Field("data") String data);

    /**
     * bank_type is an int and always sent; vouchar is omitted when null.
     */
    @FormUrlEncoded
    @POST("facilitator_advance_offline")
    Observable<BaseResponse> facilitatorAdvanceOffline(@Field("user_id") int user_id,
                                                       @Field("price") String price,
                                                       @Field("vouchar") String vouchar,
                                                       @Field("bank_type") int bank_type);

    /**
     * Reply data is a list of InvoiceEMSInfo.
     */
    @FormUrlEncoded
    @POST("get_demand_express")
    Observable<BaseResponse<List<InvoiceEMSInfo>>> getDemandExpress(@Field("demand_id") int demandId);

    /**
     * Token-and-data overload of getDemandExpress with the same list type.
     */
    @FormUrlEncoded
    @POST("get_demand_express")
    Observable<BaseResponse<List<InvoiceEMSInfo>>> getDemandExpress(@Field("token") String token,
                                                                    @Field("data") String data);

    /**
     * Eight fields. demand_return_price_list and adminUid are caller-built strings, and the Java
     * ownerShip and bankType map to "owner_ship" and "bank_type".
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("demand_repay_loan_all_off")
    Observable<BaseResponse> returnLoadOprean(@Field("user_id") int userId,
                                              @Field("price") String price,
                                              @Field("path") String path,
                                              @Field("purpose") int purpose,
                                              @Field("admin_uid") String adminUid,
                                              @Field("demand_return_price_list") String demand_return_price_list,
                                              @Field("owner_ship") int ownerShip,
                                              @Field("bank_type") int bankType);

    /**
     * Posts the honor id and its cover_image.
     */
    @FormUrlEncoded
    @POST("business_honor_cover_image")
    Observable<BaseResponse> setHonorCoverImage(@Field("id") int id,
                                                @Field("cover_image") String coverImage);

    /**
     * Both ints are always sent.
     */
    @FormUrlEncoded
    @POST("facilitator_bid_type_save")
    Observable<BaseResponse> saveFacilitatorBidType(@Field("user_id") int user_id,
                                                    @Field("bid_type") int bid_type);

    /**
     * The Java business_works_id is sent under the key "id".
     */
    @FormUrlEncoded
    @POST("business_works_cover_image")
    Observable<BaseResponse> setDemandCoverImage(@Field("id") int business_works_id,
                                                 @Field("cover_image") String coverImage);

    /**
     * Items are parsed as the nested WitkerCenterListBean.Case type through BaseDataResponse;
     * getProductBoutiqueCase hits the same path with another wrapper.
     */
    @FormUrlEncoded
    @POST("business_works_list")
    Observable<BaseDataResponse<WitkerCenterListBean.Case>> getCaseList(@Field("user_id") int user_id,
                                                                        @Field("page") int page,
                                                                        @Field("page_size") int page_size);

    /**
     * Deletes by "id"; the path capitalisation "Del_Project_experience" must match the server.
     */
    @FormUrlEncoded
    @POST("Del_Project_experience")
    Observable<BaseResponse> delProjectExperience(@Field("id") int id);

    /**
     * Deletes by "id" at Del_work_experience.
     */
    @FormUrlEncoded
    @POST("Del_work_experience")
    Observable<BaseResponse> delWorkExperience(@Field("id") int id);

    /**
     * Same body and path as getCaseList, but parsed as BaseResponse around the rx BaseData of
     * ProductHomeBean.
     */
    @FormUrlEncoded
    @POST("business_works_list")
    Observable<BaseResponse<BaseData<ProductHomeBean>>> getProductBoutiqueCase(@Field("user_id") int userId,
                                                                               @Field("page") int page,
                                                                               @Field("page_size") int pageSize);

    /**
     * Posts id and uid; the reply data is IssueDetailsBean.
     */
    @FormUrlEncoded
    @POST("GetFAQByID")
    Observable<BaseResponse<IssueDetailsBean>> getIssueDetails(@Field("id") int id,
                                                               @Field("uid") int uid);

    /**
     * Paging keys here are pIndex and pSize, not page/page_size.
     */
    @FormUrlEncoded
    @POST("GetFAQList")
    Observable<BaseResponse<BaseData<BaseIssueBean>>> getIssueData(@Field("type") int type,
                                                                   @Field("pIndex") int pIndex,
                                                                   @Field("pSize") int pSize);

    /**
     * Three ints, all always sent.
     */
    @FormUrlEncoded
    @POST("FAQ_UserSolved")
    Observable<BaseResponse> setIssueUseful(@Field("id") int id,
                                            @Field("uid") int uid,
                                            @Field("type") int type);

    /**
     * Seven fields, five of them ints that are always present; content is omitted when null.
     */
    @FormUrlEncoded
    @POST("Report")
    Observable<BaseResponse> reportComment(@Field("comment_id") int comment_id,
                                           @Field("demand_id") int demand_id,
                                           @Field("user_id") int user_id,
                                           @Field("to_user_id") int to_user_id,
                                           @Field("content") String content,
                                           @Field("report_type") int report_type,
                                           @Field("report_role") int report_role
    );

    /**
     * Reply data is a list of DirectDemandBean.
     */
    @FormUrlEncoded
    @POST("all_return_direct_demand_list")
    Observable<BaseResponse<List<DirectDemandBean>>> getAllReturnDirectDemandList(@Field("user_id") int userId,
                                                                                  @Field("type") int type);

    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("is_bind_invoice")
    Observable<BaseResponse> isBindInvoice(@Field("user_id") int userId);

    /**
     * Reply data is PayData, the same bean used by the other pay_* endpoints.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_waitingforpayment")
    Observable<BaseResponse<PayData>> payWaitingforpayment(@Field("demand_id") int demand_id,
                                                           @Field("uid") int uid);

    /**
     * Reply data is a plain Object; payApplyLOAN sends the identical field set to pay_apply_loan.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_apply_other")
    Observable<BaseResponse<Object>> payApplyOther(@Field("demand_id") int demand_id,
                                                   @Field("uid") int uid,
                                                   @Field("business_id") int business_id,
                                                   @Field("type") int type,
                                                   @Field("price") String price);

    /**
     * Same five fields as payApplyOther, sent to a different path.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_apply_loan")
    Observable<BaseResponse<Object>> payApplyLOAN(@Field("demand_id") int demand_id,
                                                  @Field("uid") int uid,
                                                  @Field("business_id") int business_id,
                                                  @Field("type") int type,
                                                  @Field("price") String price);

    /**
     * begin_time is a caller-formatted string; the reply data is WkPriceInfo.
     */
    @FormUrlEncoded
    @POST("facilitaotr_trade_price_info")
    Observable<BaseResponse<WkPriceInfo>> wkPriceInfo(@Field("user_id") int userId,
                                                      @Field("begin_time") String beginTime);

    /**
     * Five ints, always all present; items are read as AdvanceInfo.
     */
    @FormUrlEncoded
    @POST("facilitator_advance_info")
    Observable<BaseDataResponse<AdvanceInfo>> facilitatorAdvanceInfo(@Field("user_id") int userId,
                                                                     @Field("page") int page,
                                                                     @Field("page_size") int pageSize,
                                                                     @Field("trans_type") int transType,
                                                                     @Field("trans_state") int transState);

    /**
     * Reply data is read as a Double.
     */
    @FormUrlEncoded
    @POST("facilitator_advance_return_info")
    Observable<BaseResponse<Double>> facilitatorAdvanceReturnInfo(@Field("user_id") int userId);

    /**
     * Reply data is a Double; price is a caller-formatted string.
     */
    @FormUrlEncoded
    @POST("facilitator_advance_return_offline")
    Observable<BaseResponse<Double>> facilitatorAdvanceReturnOffline(@Field("user_id") int userId,
                                                                     @Field("price") String price);

    /**
     * Posts to the path with the _2020 suffix and reads QuarRemind. getQuartAmount posts similar
     * fields to the path without the suffix and reads QuarterAmountBean.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("check_quarter_invoice_price_sum_2020")
    Observable<BaseResponse<QuarRemind>> getQuartRemind(@Field("user_id") int userId,
                                                        @Field("price") String price,
                                                        @Field("demand_is_invoice") int isInvoice,
                                                        @Field("payment_way") int payWay);

    /**
     * The key string is the only field; reply data is a list of InvitedUser, as with inviteIds.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("facilitator_all_list")
    Observable<BaseResponse<List<InvitedUser>>> facilitatorAllList(@Field("key") String key);

    /**
     * Five-argument form of getQuartAmount. Its last int is demand_id.
     */
    @FormUrlEncoded
    @POST("check_quarter_invoice_price_sum")
    Observable<BaseResponse<QuarterAmountBean>> getQuartAmount(@Field("user_id") int userId,
                                                               @Field("price") String price,
                                                               @Field("demand_is_invoice") int isInvoice,
                                                               @Field("payment_way") int payWay,
                                                               @Field("demand_id") int demandId);

    /**
     * The six-argument form puts add_tax_rage_type before demand_id; both are ints, so swapped
     * arguments still compile and send the wrong values.
     */
    @FormUrlEncoded
    @POST("check_quarter_invoice_price_sum")
    Observable<BaseResponse<QuarterAmountBean>> getQuartAmount(@Field("user_id") int userId,
                                                               @Field("price") String price,
                                                               @Field("demand_is_invoice") int isInvoice,
                                                               @Field("payment_way") int payWay,
                                                               @Field("add_tax_rage_type") int add_tax_rage_type,
                                                               @Field("demand_id") int demandId);

    /**
     * Reply data is an Alliance bean.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("user_union_info")
    Observable<BaseResponse<Alliance>> userUnionInfo(@Field("token") String token,
                                                     @Field("data") String data);

    /**
     * Reply data is read as a String.
     */
    @FormUrlEncoded
    @POST("facilitator_advance_check_return")
    Observable<BaseResponse<String>> facilitatorAdvanceCheckReturn(@Field("user_id") int userId);

    /**
     * Reply data is a list of InviteHistoryBean.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("get_invite_history")
    Observable<BaseResponse<List<InviteHistoryBean>>> getInviteHistory(@Field("user_id") int userId);

    /**
     * union_price is a caller-formatted string and union_id an int; the reply data is
     * AlliancePayData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("transfer_account_all")
    Observable<BaseResponse<AlliancePayData>> transferAccountAll(@Field("user_name") String userName,
                                                                 @Field("union_price") String unionPrice,
                                                                 @Field("union_id") int unionId);

    /**
     * The path spells "band" in check_user_band_info.
     */
    @FormUrlEncoded
    @POST("check_user_band_info")
    Observable<BaseResponse> checkUserBandInfo(@Field("user_id") int userId);

    /**
     * is_all is an int that is always sent; items are TradeMsgItem in the rx BaseData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("trade_info_list")
    Observable<BaseResponse<BaseData<TradeMsgItem>>> tradeInfoList(@Field("user_id") int userId,
                                                                   @Field("page") int page,
                                                                   @Field("page_size") int pageSize,
                                                                   @Field("is_all") int isAll);

    /**
     * ids is one string, so the caller joins multiple ids into whatever format the server expects.
     */
    @FormUrlEncoded
    @POST("trade_info_del")
    Observable<BaseResponse> deleteTradeInfoDel(@Field("user_id") int userId,
                                                @Field("ids") String ids);

    /**
     * Same ids string as deleteTradeInfoDel, with the field order reversed; order does not affect
     * form-field lookup by name.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("trade_info_read")
    Observable<BaseResponse> tradeInfoRead(@Field("ids") String ids,
                                           @Field("user_id") int userId);

    /**
     * Mirrors tradeInfoList but reads SystemMsgItem.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("system_info_list")
    Observable<BaseResponse<BaseData<SystemMsgItem>>> systemInfoList(@Field("user_id") int userId,
                                                                     @Field("page") int page,
                                                                     @Field("page_size") int pageSize,
                                                                     @Field("is_all") int isAll);

    /**
     * Same body shape as deleteTradeInfoDel for system messages.
     */
    @FormUrlEncoded
    @POST("system_info_del")
    Observable<BaseResponse> deleteSystemInfoDel(@Field("user_id") int userId,
                                                 @Field("ids") String ids);

    /**
     * Mirrors tradeInfoRead for system messages.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("system_info_read")
    Observable<BaseResponse> systemInfoRead(@Field("ids") String ids,
                                            @Field("user_id") int userId);

    /**
     * Posts uid alone; the reply data is SystemTrade.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("system_info_last")
    Observable<BaseResponse<SystemTrade>> systemInfoLast(@Field("uid") int uid);

    /**
     * remark is omitted when null; the other three ints are always sent.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("alert_post")
    Observable<BaseResponse<Object>> alertPost(@Field("demand_id") int demand_id,
                                               @Field("remark") String remark,
                                               @Field("user_id") int user_id,
                                               @Field("type") int type);

    /**
     * Reply data is ReturnLoanBean.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("single_return_loan_price")
    Observable<BaseResponse<ReturnLoanBean>> getReturnLoan(@Field("user_id") int user_id,
                                                           @Field("demand_id") int demand_id);

    /**
     * The Java ownerShip is sent as "owner_ship"; the reply data is a list of NeedReturnLoanList.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("all_return_loan_demand_list")
    Observable<BaseResponse<List<NeedReturnLoanList>>> getReturnLoadList(@Field("user_id") int user_id,
                                                                         @Field("owner_ship") int ownerShip);

    /**
     * Posts user_cancel with user_id and msgcode, despite the Java name.
     */
    @FormUrlEncoded
    @POST("user_cancel")
    Observable<BaseResponse> userLoginout(@Field("user_id") int user_id,
                                          @Field("msgcode") String msgcode);

    /**
     * Reply data is ValidatUserBean.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("validate_user")
    Observable<BaseResponse<ValidatUserBean>> validatUser(@Field("phone") String phone);

    /**
     * The Java user_id is sent as "uid"; the reply data is a list of ReportMsg, as with
     * getDemandReport.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("deliver_competition")
    Observable<BaseResponse<List<ReportMsg>>> deliverCompetition(@Field("demand_id") int demand_id,
                                                                 @Field("uid") int user_id,
                                                                 @Field("content") String content,
                                                                 @Field("files") String files);

    /**
     * Reply data is a list of ReportMsg for one demand_id.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("get_demand_report")
    Observable<BaseResponse<List<ReportMsg>>> getDemandReport(@Field("demand_id") int demand_id);

    /**
     * The Java user_id is sent as "uid"; the reply data is PayData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_bonus_bid")
    Observable<BaseResponse<PayData>> payBonusBid(@Field("uid") int user_id,
                                                  @Field("demand_id") int demand_id,
                                                  @Field("content") String content);

    /**
     * Reply data is a plain Object.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("create_union")
    Observable<BaseResponse<Object>> createUnion(@Field("user_id") int user_id,
                                                 @Field("union_name") String union_name);

    /**
     * Posts union_name alone.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("have_union_name")
    Observable<BaseResponse<Object>> haveUnionName(@Field("union_name") String union_name);

    /**
     * Posts user_id alone.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("user_is_union")
    Observable<BaseResponse<Object>> userIsUnion(@Field("user_id") int user_id);

    /**
     * The Java username is sent as "username", with no underscore.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("join_user_union")
    Observable<BaseResponse<Object>> joinUserUnion(@Field("union_id") int union_id,
                                                   @Field("username") String username);

    /**
     * Four-argument form; the overload below adds user_id at the end.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("get_user_union_list")
    Observable<BaseResponse<BaseData<AllianceUser>>> getUserUnionList(@Field("page") int page,
                                                                      @Field("pagesize") int pageSize,
                                                                      @Field("union_id") int union_id,
                                                                      @Field("key") String key);

    /**
     * Same as the four-argument form plus a trailing user_id field.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("get_user_union_list")
    Observable<BaseResponse<BaseData<AllianceUser>>> getUserUnionList(@Field("page") int page,
                                                                      @Field("pagesize") int pageSize,
                                                                      @Field("union_id") int union_id,
                                                                      @Field("key") String key,
                                                                      @Field("user_id") int user_id);

    /**
     * Posts union_id and user_id.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("delete_user_union")
    Observable<BaseResponse<Object>> deleteUserUnion(@Field("union_id") int union_id,
                                                     @Field("user_id") int user_id);

    /**
     * The path is spelled "cance_user_union".
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("cance_user_union")
    Observable<BaseResponse<Object>> canceUserUnion(@Field("union_id") int union_id,
                                                    @Field("user_id") int user_id);

    /**
     * Five-argument form; the overload below adds user_id.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("get_demand_union_list")
    Observable<BaseResponse<BaseData<AllianceOrder>>> getDemandUnionList(@Field("page") int page,
                                                                         @Field("pagesize") int pageSize,
                                                                         @Field("union_id") int union_id,
                                                                         @Field("state") int state,
                                                                         @Field("key") String key);

    /**
     * Same as the five-argument form with user_id appended.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("get_demand_union_list")
    Observable<BaseResponse<BaseData<AllianceOrder>>> getDemandUnionList(@Field("page") int page,
                                                                         @Field("pagesize") int pageSize,
                                                                         @Field("union_id") int union_id,
                                                                         @Field("state") int state,
                                                                         @Field("key") String key,
                                                                         @Field("user_id") int user_id);

    /**
     * The path is spelled "canclePayOther".
     */
    @FormUrlEncoded
    @POST("canclePayOther")
    Observable<BaseResponse> canclePayOther(@Field("token") String token,
                                            @Field("data") String data);

    /**
     * Reply data is a fastjson JSONObject.
     */
    @FormUrlEncoded
    @POST("subsidy_pay")
    Observable<BaseResponse<JSONObject>> subsidyPay(@Field("token") String token,
                                                      @Field("data") String data);

    /**
     * Token-and-data post with an untyped reply.
     */
    @FormUrlEncoded
    @POST("subsidy_pay_off")
    Observable<BaseResponse> subsidyPayOff(@Field("token") String token,
                                                      @Field("data") String data);

    /**
     * Reply data is SubsidyInfo.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("subsidy_info")
    Observable<BaseResponse<SubsidyInfo>> getSubsidyInfo(@Field("token") String token,
                                                         @Field("data") String data);

    /**
     * Shares the recharge_online path with rechargeOnline but sends six explicit fields. The Java
     * ownerShip goes out under the key "ownser_ship".
     */
    @FormUrlEncoded
    @POST("recharge_online")
    Observable<BaseResponse<JSONObject>> serverJoinCKForRecharge(@Field("userId") int userId,
                                                                 @Field("price") String price,
                                                                 @Field("accessType") int accessType,
                                                                 @Field("type") int type,
                                                                 @Field("ownser_ship") int ownerShip,
                                                                 @Field("user_qualification") String user_qualification);

    /**
     * Five fields; the Java sales_man_work_number and user_name keep the same wire keys.
     */
    @FormUrlEncoded
    @POST("Server_JoinCK")
    Observable<BaseResponse> serverJoinCK(@Field("user_id") int userId,
                                          @Field("ownership") int ownership,
                                          @Field("sales_man_work_number") String sales_man_work_number,
                                          @Field("user_name") String user_name,
                                          @Field("user_qualification") String user_qualification);

    /**
     * Token-and-data overload of serverJoinCK.
     */
    @FormUrlEncoded
    @POST("Server_JoinCK")
    Observable<BaseResponse> serverJoinCK(@Field("token") String token,
                                          @Field("data") String data);

    /**
     * Reply data is PersonHomeDate.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("facilitator_home_page")
    Observable<BaseResponse<PersonHomeDate>> getPersonHomeInfo(@Field("user_id") int userId);

    /**
     * Posts user_id and head_img.
     */
    @FormUrlEncoded
    @POST("update_head_img")
    Observable<BaseResponse> updateHeadImg(@Field("user_id") int user_id,
                                           @Field("head_img") String head_img);

    /**
     * Token-and-data overload of updateHeadImg.
     */
    @FormUrlEncoded
    @POST("update_head_img")
    Observable<BaseResponse> updateHeadImg(@Field("token") String token,
                                           @Field("data") String data);

    /**
     * Posts demand_id and user_id.
     */
    @FormUrlEncoded
    @POST("my_collection_demand_insert")
    Observable<BaseResponse> myCollectionDemandInsert(@Field("demand_id") int demand_id,
                                                      @Field("user_id") int user_id);

    /**
     * Token-and-data overload of myCollectionDemandInsert.
     */
    @FormUrlEncoded
    @POST("my_collection_demand_insert")
    Observable<BaseResponse> myCollectionDemandInsert(@Field("token") String token,
                                                      @Field("data") String data);

    /**
     * The int form posts a single id to my_collection_demand_delete. The String overload further
     * down posts to my_collection_demand_delete_batch instead, so the argument's static type
     * decides the endpoint.
     */
    @FormUrlEncoded
    @POST("my_collection_demand_delete")
    Observable<BaseResponse> myCollectionDemandDelete(@Field("id") int id);

    /**
     * Token-and-data overload on my_collection_demand_delete, not on the batch path.
     */
    @FormUrlEncoded
    @POST("my_collection_demand_delete")
    Observable<BaseResponse> myCollectionDemandDelete(@Field("token") String token,
                                                      @Field("data") String data);

    /**
     * Items are read as CollectionOrder through BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("my_collection_demand")
    Observable<BaseDataResponse<CollectionOrder>> myCollectionDemand(@Field("user_id") int userId,
                                                                     @Field("page") int page,
                                                                     @Field("pagesize") int pageSize);

    /**
     * Token-and-data overload, wrapped in the bean package's BaseData.
     */
    @FormUrlEncoded
    @POST("my_collection_demand")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<CollectionOrder>>> myCollectionDemand(@Field("token") String token,
                                                                                                            @Field("data") String data);

    /**
     * Posts user_id and facilitator_uid.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator_insert")
    Observable<BaseResponse> myCollectionFacilitatorInsert(@Field("user_id") int user_id,
                                                           @Field("facilitator_uid") int facilitator_uid);

    /**
     * Token-and-data overload of myCollectionFacilitatorInsert.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator_insert")
    Observable<BaseResponse> myCollectionFacilitatorInsert(@Field("token") String token,
                                                           @Field("data") String data);

    /**
     * The two-int form posts to my_collection_facilitator_delete_user, while the String form posts
     * to the batch path, so the same method name reaches two endpoints.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator_delete_user")
    Observable<BaseResponse> myCollectionFacilitatorDelete(@Field("user_id") int user_id,
                                                           @Field("facilitator_uid") int facilitator_uid);

    /**
     * The String form sends "id" to my_collection_facilitator_delete_batch.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator_delete_batch")
    Observable<BaseResponse> myCollectionFacilitatorDelete(@Field("id") String id);

    /**
     * Token-and-data overload on the batch path.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator_delete_batch")
    Observable<BaseResponse> myCollectionFacilitatorDelete(@Field("token") String token,
                                                           @Field("data") String data);

    /**
     * Items are read as CollectionFacilitator.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator")
    Observable<BaseDataResponse<CollectionFacilitator>> myCollectionFacilitator(@Field("user_id") int userId,
                                                                                @Field("page") int page,
                                                                                @Field("pagesize") int pageSize);

    /**
     * Token-and-data overload, wrapped in the bean package's BaseData.
     */
    @FormUrlEncoded
    @POST("my_collection_facilitator")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<CollectionFacilitator>>> myCollectionFacilitator(@Field("token") String token,
                                                                                                                       @Field("data") String data);

    /**
     * String overload of myCollectionDemandDelete, posting to the batch path rather than
     * my_collection_demand_delete.
     */
    @FormUrlEncoded
    @POST("my_collection_demand_delete_batch")
    Observable<BaseResponse> myCollectionDemandDelete(@Field("id") String id);

    /**
     * Reply is BaseResponse around the rx BaseData of CommentManagerBean; getCommentReceiveData
     * reads the same types.
     */
    @FormUrlEncoded
    @POST("My_comments")
    Observable<BaseResponse<BaseData<CommentManagerBean>>> getCommentData(@Field("user_id") int user_id,
                                                                          @Field("page") int page,
                                                                          @Field("page_size") int pageSize);

    /**
     * Same fields and reply types as getCommentData, posted to Myreceived_comments.
     */
    @FormUrlEncoded
    @POST("Myreceived_comments")
    Observable<BaseResponse<BaseData<CommentManagerBean>>> getCommentReceiveData(@Field("user_id") int user_id,
                                                                                 @Field("page") int page,
                                                                                 @Field("page_size") int pageSize);

    /**
     * The Java fiveStars is sent as "Five_stars"; the int is always present.
     */
    @FormUrlEncoded
    @POST("Myreceived_comment_all")
    Observable<BaseResponse<BaseData<CenterCommentBean>>> myReceivedCommentAll(@Field("user_id") int user_id,
                                                                               @Field("page") int page,
                                                                               @Field("page_size") int pageSize,
                                                                               @Field("Five_stars") int fiveStars);

    /**
     * content is omitted when null; to_uid is always sent.
     */
    @FormUrlEncoded
    @POST("Reply_Myreceived_comment")
    Observable<BaseResponse> replyMyreceivedComment(@Field("user_id") int user_id,
                                                    @Field("demand_id") int demand_id,
                                                    @Field("content") String content,
                                                    @Field("to_uid") int to_uid);

    /**
     * Reply data is a plain Object; the five fields follow evaluate's keys plus comment_id.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("evaluate_reply")
    Observable<BaseResponse<Object>> evaluateReply(@Field("uid") int uid,
                                                   @Field("demand_id") int demand_id,
                                                   @Field("to_uid") int to_uid,
                                                   @Field("comment_id") int comment_id,
                                                   @Field("content") String content);

    /**
     * Same path as getHonorList and honorList, parsed here as ProductHomeBean in the rx BaseData.
     */
    @FormUrlEncoded
    @POST("honor_list")
    Observable<BaseResponse<BaseData<ProductHomeBean>>> getProductHomeData(@Field("state") int state,
                                                                           @Field("user_id") int userId,
                                                                           @Field("page") int page,
                                                                           @Field("page_size") int pageSize,
                                                                           @Field("user_role")int user_role);

    /**
     * Seven fields; null strings are omitted.
     */
    @FormUrlEncoded
    @POST("facilitator_update_userinfo")
    Observable<BaseResponse> facilitatorUpdateUserinfo(@Field("user_id") int userId,
                                                       @Field("nick_name") String nick_name,
                                                       @Field("head_img") String head_img,
                                                       @Field("skills") String skills,
                                                       @Field("graduate_school") String graduate_school,
                                                       @Field("major") String major,
                                                       @Field("positional_titles") String positional_titles);

    /**
     * login_user_id is sent alongside user_id; the reply data is FacilitatorInfo.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("facilitator_info")
    Observable<BaseResponse<FacilitatorInfo>> getFacilitotarInfo(@Field("user_id") int userId,
                                                                 @Field("login_user_id") int login_user_id);

    /**
     * Same fields as getProductHomeData, parsed as WitkerCenterListBean.Honor through
     * BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("honor_list")
    Observable<BaseDataResponse<WitkerCenterListBean.Honor>> getHonorList(@Field("state") int state,
                                                                          @Field("user_id") int userId,
                                                                          @Field("page") int page,
                                                                          @Field("page_size") int pageSize,
                                                                          @Field("user_role")int user_role);

    /**
     * The path "Update_Aboutme" is mixed case.
     */
    @FormUrlEncoded
    @POST("Update_Aboutme")
    Observable<BaseResponse> setAboutMe(@Field("user_id") int user_id,
                                        @Field("about_me") String about_me);

    /**
     * Eleven fields; id is an int and always sent, and date strings are caller-formatted.
     */
    @FormUrlEncoded
    @POST("Update_Project_experience")
    Observable<BaseResponse> saveProjectExperience(@Field("user_id") int user_id,
                                                   @Field("id") int id,
                                                   @Field("project_title") String project_title,
                                                   @Field("project_company_name") String project_company_name,
                                                   @Field("project_role") String project_role,
                                                   @Field("project_scale") String project_scale,
                                                   @Field("begin_time") String begin_time,
                                                   @Field("end_time") String end_time,
                                                   @Field("ward_winning_level") String ward_winning_level,
                                                   @Field("description") String description,
                                                   @Field("create_time") String create_time);

    /**
     * Eight fields; the same rules as saveProjectExperience apply to id and dates.
     */
    @FormUrlEncoded
    @POST("Update_work_experience")
    Observable<BaseResponse> saveWorkExperience(@Field("user_id") int user_id,
                                                @Field("id") int id,
                                                @Field("work_company_name") String work_company_name,
                                                @Field("work_job_name") String work_job_name,
                                                @Field("begin_time") String begin_time,
                                                @Field("end_time") String end_time,
                                                @Field("work_description") String work_description,
                                                @Field("create_time") String create_time);


    /**
     * Multipart POST with one unnamed part, so the caller must build the MultipartBody.Part with
     * its own form-data name and body. The reply data is WaterPicBean.
     */
    @Multipart
    @POST("upload")
    Observable<BaseResponse<WaterPicBean>> imageUpload(@Part MultipartBody.Part file);

    /**
     * Reply data is a UserBean.
     */
    @FormUrlEncoded
    @POST("get_user_info_2019")
    Observable<BaseResponse<UserBean>> getUserInfo(@Field("user_id") int userId);

    /**
     * Token-and-data overload of getUserInfo.
     */
    @FormUrlEncoded
    @POST("get_user_info_2019")
    Observable<BaseResponse<UserBean>> getUserInfo(@Field("token") String token,
                                                   @Field("data") String data);

    /**
     * The Java message_Id is sent as "message_id".
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("join_user_union_operation")
    Observable<BaseResponse<Object>> joinUserUnionOperation(@Field("operation_type") int operation_type,
                                                            @Field("message_id") int message_Id);

    /**
     * Same body shape as joinUserUnionOperation.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("cance_user_union_operation")
    Observable<BaseResponse<Object>> canceUserUnionOperation(@Field("operation_type") int operation_type,
                                                             @Field("message_id") int message_Id);

    /**
     * Same body shape as joinUserUnionOperation.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("delete_user_union_operation")
    Observable<BaseResponse<Object>> deleteUserUnionOperation(@Field("operation_type") int operation_type,
                                                              @Field("message_id") int message_Id);

    /**
     * Reply data is RepayBean.
     */
    @FormUrlEncoded
    @POST("my_pay_other_to_pay")
    Observable<BaseResponse<RepayBean>> myPayOtherToPay(@Field("token") String token,
                                                        @Field("data") String data);

    /**
     * Token-and-data post with untyped reply.
     */
    @FormUrlEncoded
    @POST("my_delete_pay_other")
    Observable<BaseResponse> myDeletePayOther(@Field("token") String token,
                                              @Field("data") String data);

    /**
     * Token-and-data post to my_huikuan_pay_other_dunning.
     */
    @FormUrlEncoded
    @POST("my_huikuan_pay_other_dunning")
    Observable<BaseResponse> myHuikuanDunning(@Field("token") String token,
                                              @Field("data") String data);

    /**
     * Items are read as ToPayBean; mySendPayOther, myReveivedPayOther and myHuiKuanPayOther use
     * the same type.
     */
    @FormUrlEncoded
    @POST("my_repay_pay_other")
    Observable<BaseDataResponse<ToPayBean>> myRepayPayOther(@Field("token") String token,
                                                            @Field("data") String data);

    /**
     * Token-and-data post, read as ToPayBean.
     */
    @FormUrlEncoded
    @POST("my_send_pay_other")
    Observable<BaseDataResponse<ToPayBean>> mySendPayOther(@Field("token") String token,
                                                           @Field("data") String data);

    /**
     * The path is "my_Received_pay_other" with a capital R.
     */
    @FormUrlEncoded
    @POST("my_Received_pay_other")
    Observable<BaseDataResponse<ToPayBean>> myReveivedPayOther(@Field("token") String token,
                                                               @Field("data") String data);

    /**
     * Token-and-data post, read as ToPayBean.
     */
    @FormUrlEncoded
    @POST("my_huikuan_pay_other")
    Observable<BaseDataResponse<ToPayBean>> myHuiKuanPayOther(@Field("token") String token,
                                                              @Field("data") String data);

    /**
     * Token-and-data post with untyped reply.
     */
    @FormUrlEncoded
    @POST("my_huikuan_pay_other_xiaokuan")
    Observable<BaseResponse> myHuikuanPayOtherXiaokuan(@Field("token") String token,
                                                       @Field("data") String data);

    /**
     * Token-and-data post with untyped reply.
     */
    @FormUrlEncoded
    @POST("refusePayOther")
    Observable<BaseResponse> refusePayOther(@Field("token") String token,
                                            @Field("data") String data);

    /**
     * Posts user_id and demand_id.
     */
    @FormUrlEncoded
    @POST("demand_bid_check")
    Observable<BaseResponse> demandBidCheck(@Field("user_id") int userId,
                                            @Field("demand_id") int demandId);

    /**
     * The path has a leading "pinitems/" segment, so it resolves below the base URL's path when
     * the base ends in a slash.
     */
    @FormUrlEncoded
    @POST("pinitems/apply_general_taxpayer")
    Observable<BaseResponse> applyGeneralTaxPayer(@Field("user_id") int user_id,
                                                  @Field("sale_man_work_no") String sale_man_work_no,
                                                  @Field("sale_man_name") String sale_man_name);

    /**
     * Reply data is CkPublickAccountInfo.
     */
    @FormUrlEncoded
    @POST("ck_public_account")
    Observable<BaseResponse<CkPublickAccountInfo>> getCKPublickAccountInfo(@Field("user_id") int user_id);

    /**
     * Reply data is DemandPrice.
     */
    @FormUrlEncoded
    @POST("get_demand_price")
    Observable<BaseResponse<DemandPrice>> getDemandPrice(@Field("demand_id") int demandId);

    /**
     * Posts user_id alone.
     */
    @FormUrlEncoded
    @POST("Apply_JoinCK_Check_Phone")
    Observable<BaseResponse> applyJoinCKCheckPhone(@Field("user_id") int user_id);

    @BaseUrl("https://api3.service.example:8443/svc4/")
    @FormUrlEncoded
    @POST("getUserInfo")
    Observable<BaseResponse<ChatUser>> getChatUserInfo(@Field("user_id") int userId);

    /*聊天相关*/
    @BaseUrl("https://api3.service.example:8443/svc4/")
    @FormUrlEncoded
    @POST("message_session_delete")
    Flowable<BaseResponse<Object>> messageSessionDelete(@Field("session_id") int sessionId,
                                                 @Field("user_id") int userId);

    /**
     * Returns Flowable rather than Observable, so callers compose it with Flowable operators.
     * isSend is an int, and ext is omitted when null.
     */
    @BaseUrl("https://api3.service.example:8443/svc4/")
    @FormUrlEncoded
    @POST("send_message")
    Flowable<BaseResponse<Object>> sendMessage(@Field("from_user_id") int fromUserId,
                                       @Field("to_user_id") int toUserId,
                                       @Field("message") String message,
                                       @Field("isSend") int isSend,
                                       @Field("ext") String ext);


    /**
     * Same shape as sendMessage, but the payload key is "file" instead of "message".
     */
    @BaseUrl("https://api3.service.example:8443/svc4/")
    @FormUrlEncoded
    @POST("send_message_app_pic")
    Flowable<BaseResponse<Object>> sendMessageAppPic(@Field("from_user_id") int fromUserId,
                                             @Field("to_user_id") int toUserId,
                                             @Field("file") String file,
                                             @Field("isSend") int isSend,
                                             @Field("ext") String ext);

    @FormUrlEncoded
    @POST("report")
    Observable<BaseResponse> huanXinReport(@Field("message_id") int message_id,
                                           @Field("report_type") int report_type,
                                           @Field("from_user_id") int from_user_id,
                                           @Field("to_user_id") int to_user_id,
                                           @Field("remark") String remark);

    /**
     * Flowable return, like the other chat calls.
     */
    @BaseUrl("https://api3.service.example:8443/svc4/")
    @FormUrlEncoded
    @POST("updateIsRead")
    Flowable<BaseResponse<Object>> updateIsRead(@Field("myself_uid") int myselfUid,
                                         @Field("other_uid") int otherUid);

    /**
     * Field form with six values; the Java sysStock is sent as "sys_stock_id" and bankType as
     * "bank_type".
     */
    @FormUrlEncoded
    @POST("stock_pay_off")
    Observable<BaseResponse> stockPayOff(@Field("user_id") int user_id,
                                         @Field("price") String price,
                                         @Field("path") String path,
                                         @Field("purpose") int purpose,
                                         @Field("sys_stock_id") int sysStock,
                                         @Field("bank_type") int bankType);

    /**
     * Token-and-data overload of stockPayOff.
     */
    @FormUrlEncoded
    @POST("stock_pay_off")
    Observable<BaseResponse> stockPayOff(@Field("token") String token,
                                         @Field("data") String data);

    /**
     * Reply data is PayData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("stock_pay")
    Observable<BaseResponse<PayData>> stockPay(@Field("user_id") int user_id,
                                               @Field("price") String price);

    /**
     * The Java payPassword is sent as "pay_password".
     */
    @FormUrlEncoded
    @POST("onekey_stock_back")
    Observable<BaseResponse> onekeyStockBack(@Field("user_id") int user_id,
                                             @Field("price") String price,
                                             @Field("pay_password") String payPassword);

    /**
     * Posts user_id alone.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("check_stock_back_month")
    Observable<BaseResponse> checkStockBackMonth(@Field("user_id") int user_id);

    /**
     * Token-and-data post to update_invoice_recipients.
     */
    @FormUrlEncoded
    @POST("update_invoice_recipients")
    Observable<BaseResponse> updateInvoiceRecipients(@Field("token") String token,
                                                     @Field("data") String data);

    /**
     * The Java invoiceId and managerNumber map to snake_case keys; type is always sent.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("add_credit_amount")
    Observable<BaseResponse> addCreditAmount(@Field("user_id") int userId,
                                             @Field("invoice_id") int invoiceId,
                                             @Field("manager_number") String managerNumber,
                                             @Field("type") int type);

    /**
     * The Java signPageId is sent as "sign_page_id".
     */
    @FormUrlEncoded
    @POST("agreement_agree")
    Observable<BaseResponse> agreementAgree(@Field("user_id") int userId,
                                            @Field("sign_page_id") int signPageId);

    /**
     * Reply data is AuthenticationInfo.
     */
    @FormUrlEncoded
    @POST("AuthenticationInfo")
    Observable<BaseResponse<AuthenticationInfo>> authenticationInfo(@Field("user_id") int userId);

    /**
     * Reply data is PersonalCertification.
     */
    @FormUrlEncoded
    @POST("per_authentication_info")
    Observable<BaseResponse<PersonalCertification>> perAuthenticationInfo(@Field("token") String token,
                                                                          @Field("data") String data);

    /**
     * Reply data is CompanyCertification.
     */
    @FormUrlEncoded
    @POST("com_authentication_info")
    Observable<BaseResponse<CompanyCertification>> comAuthenticationInfo(@Field("token") String token,
                                                                         @Field("data") String data);

    /**
     * Posts the id alone.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("direct_payment_refuse")
    Observable<BaseResponse> dealDirectPaymentRefuse(@Field("id") int id);

    /**
     * Same id-only body as dealDirectPaymentRefuse.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("direct_payment_success")
    Observable<BaseResponse> dealDirectPaymentSuccess(@Field("id") int id);

    /**
     * Posts user_id alone.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("deliver_no_remind")
    Observable<BaseResponse> deliverNoRemind(@Field("user_id") int userId);

    /**
     * Reply data is RepayBean.
     */
    @FormUrlEncoded
    @POST("demand_repay_loan")
    Observable<BaseResponse<RepayBean>> demandRepayLoan(@Field("token") String token,
                                                        @Field("data") String data);

    /**
     * Ten fields; the three tax price strings are caller-formatted, and ownerShip and bankType map
     * to snake_case.
     */
    @FormUrlEncoded
    @POST("demand_repay_loan_off")
    Observable<BaseResponse> demandRepayLoanOff(@Field("id") int id,
                                                @Field("user_id") int userId,
                                                @Field("price") String price,
                                                @Field("path") String path,
                                                @Field("purpose") int purpose,
                                                @Field("yes_subtract_tax_price") String yesSubtractTaxPrice,
                                                @Field("no_subtract_tax_price") String noSubtractTaxPrice,
                                                @Field("invoice_tax_price_no") String invoiceTaxPriceNo,
                                                @Field("owner_ship") int ownerShip,
                                                @Field("bank_type") int bankType);

    /**
     * Token-and-data overload of demandRepayLoanOff.
     */
    @FormUrlEncoded
    @POST("demand_repay_loan_off")
    Observable<BaseResponse> demandRepayLoanOff(@Field("token") String token,
                                                @Field("data") String data);

    /**
     * The path is spelled "demand_replay_loan_all"; the reply data is RepayBean.
     */
    @FormUrlEncoded
    @POST("demand_replay_loan_all")
    Observable<BaseResponse<RepayBean>> demandReplayLoanAll(@Field("token") String token,
                                                            @Field("data") String data);

    /**
     * Token-and-data post to demand_replay_loan_all_off.
     */
    @FormUrlEncoded
    @POST("demand_replay_loan_all_off")
    Observable<BaseResponse> demandReplayLoanAllOff(@Field("token") String token,
                                                    @Field("data") String data);

    /**
     * Reply data is CashOutInfo.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("cash_out_info")
    Observable<BaseResponse<CashOutInfo>> getCashOutInfo(@Field("user_id") int userId);

    /**
     * Same request as getCompanyBankInfolist; only the parsed type differs, a single
     * CompanyBankBean here.
     */
    @FormUrlEncoded
    @POST("GetCompanyBankNew")
    Observable<BaseResponse<CompanyBankBean>> getCompanyBankInfo(@Field("type") int type,
                                                                 @Field("app") int app,
                                                                 @Field("is_list") int isList);

    /**
     * Identical body to getCompanyBankInfo, but the data is parsed as a list, so it must arrive as
     * a JSON array.
     */
    @FormUrlEncoded
    @POST("GetCompanyBankNew")
    Observable<BaseResponse<List<CompanyBankBean>>> getCompanyBankInfolist(@Field("type") int type,
                                                                           @Field("app") int app,
                                                                           @Field("is_list") int isList);

    /**
     * Reply data is DirectPayDetailsBean.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("direct_payment_info")
    Observable<BaseResponse<DirectPayDetailsBean>> getDirectPaymentInfo(@Field("id") int id);

    /**
     * Reply data is RepayRecord.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("direct_payment_list")
    Observable<BaseResponse<RepayRecord>> getDirectPaymentList(@Field("demand_id") int demandId);

    /**
     * Reply data is InvestmentInfo.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("investment_info")
    Observable<BaseResponse<InvestmentInfo>> getInvestmentInfo(@Field("user_id") int userId);

    /**
     * Reply data is RepayAreaBean.
     */
    @FormUrlEncoded
    @POST("demand_loan_owner_shop_list")
    Observable<BaseResponse<RepayAreaBean>> getLoanShopList(@Field("user_id") int userId);

    /**
     * Items are read as ProxyCustomInfo.
     */
    @FormUrlEncoded
    @POST("MyCustomer")
    Observable<BaseDataResponse<ProxyCustomInfo>> getMyCustom(@Field("user_id") int userId,
                                                              @Field("page") int page,
                                                              @Field("page_size") int pageSize);

    /**
     * Reply data is AandBItem, the same type getPartBInfo returns.
     */
    @FormUrlEncoded
    @POST("party_a_state")
    Observable<BaseResponse<AandBItem>> getPartAInfo(@Field("user_id") int userId);

    /**
     * Same shape as getPartAInfo, posted to party_b_state.
     */
    @FormUrlEncoded
    @POST("party_b_state")
    Observable<BaseResponse<AandBItem>> getPartBInfo(@Field("user_id") int userId);

    /**
     * Items are RewardBean in the rx BaseData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("reward_list")
    Observable<BaseResponse<BaseData<RewardBean>>> getRewardData(@Field("user_id") int userId,
                                                                 @Field("page") int page,
                                                                 @Field("page_size") int pageSize);

    @BaseUrl("https://api1.service.example/svc2/")
    @FormUrlEncoded
    @POST("RewardDemand")
    Observable<BaseResponse> getRewardDemand(@Field("user_id") int userId);

    /**
     * Reply data is MymoneyBean.
     */
    @FormUrlEncoded
    @POST("MyMoney")
    Observable<BaseResponse<MymoneyBean>> getUserMoney(@Field("user_id") int userId);

    /**
     * Token-and-data post to honor_list, parsed as RewardBean, unlike the field-based honor_list
     * methods.
     */
    @FormUrlEncoded
    @POST("honor_list")
    Observable<BaseResponse<BaseData<RewardBean>>> honorList(@Field("token") String token,
                                                             @Field("data") String data);

    /**
     * Items are read as IncomeBean through BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("stock_income_list")
    Observable<BaseDataResponse<IncomeBean>> investmentIncomeList(@Field("page") int page,
                                                                  @Field("page_size") int pageSize,
                                                                  @Field("user_id") int userId);

    /**
     * Token-and-data overload, wrapped in the bean package's BaseData.
     */
    @FormUrlEncoded
    @POST("stock_income_list")
    Observable<BaseResponse<com.ralrivio.parallelwitkey.bean.BaseData<IncomeBean>>> investmentIncomeList(@Field("token") String token,
                                                                                                         @Field("data") String data);

    /**
     * Items are Investment in the rx BaseData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("stock_list")
    Observable<BaseResponse<BaseData<Investment>>> investmentList(@Field("user_id") int userId,
                                                                  @Field("page") int page,
                                                                  @Field("page_size") int pageSize);

    /**
     * uids is a single caller-joined string.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("invite_facilitator")
    Observable<BaseResponse<Object>> inviteFacilitator(@Field("demand_id") int demandId,
                                                       @Field("uids") String uids);

    /**
     * The Java inviteIds is sent as "invite_ids"; the reply data is a list of InvitedUser.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("invite_list")
    Observable<BaseResponse<List<InvitedUser>>> inviteIds(@Field("invite_ids") String inviteIds);

    /**
     * openid and otherLoginType are both strings; the reply data is OtherLoginBean.
     */
    @FormUrlEncoded
    @POST("OtherLogin")
    Observable<BaseResponse<OtherLoginBean>> otherLogin(@Field("openid") String openid,
                                                        @Field("otherLoginType") String otherLoginType);

    /**
     * reason and files are omitted when null; the reply data is PayData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_alert")
    Observable<BaseResponse<PayData>> payAlert(@Field("demand_id") int demandId,
                                               @Field("uid") int uid,
                                               @Field("deliver_id") int deliverId,
                                               @Field("reason") String reason,
                                               @Field("files") String files);

    /**
     * Token-and-data post; the reply data is PayData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_awards")
    Observable<BaseResponse<PayData>> payAwards(@Field("token") String token,
                                                @Field("data") String data);

    /**
     * Reply data is PayData.
     */
    @FormUrlEncoded
    @POST("pay_bid")
    Observable<BaseResponse<PayData>> payBid(@Field("demand_id") int demandId,
                                             @Field("bid_id") int bidId,
                                             @Field("uid") int uid);

    /**
     * Reply data is PayData.
     */
    @FormUrlEncoded
    @POST("pay_change")
    Observable<BaseResponse<PayData>> payChange(@Field("uid") int uid,
                                                @Field("demand_id") int demandId,
                                                @Field("record_id") int recordId);

    /**
     * Reply data is PayData.
     */
    @FormUrlEncoded
    @POST("pay_deliver")
    Observable<BaseResponse<PayData>> payDeliver(@Field("demand_id") int demandId,
                                                 @Field("deliver_id") int deliverId,
                                                 @Field("uid") int uid);

    /**
     * price is a caller-formatted string; the reply data is PayData.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_deliverAddDeposit")
    Observable<BaseResponse<PayData>> payDeliverAddDeposit(@Field("demand_id") int demandId,
                                                           @Field("deliver_id") int deliverId,
                                                           @Field("price") String price,
                                                           @Field("uid") int uid);

    /**
     * order_no_list and reimbursement_data are caller-built strings.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("pay_tax_offline")
    Observable<BaseResponse> payTaxOffline(@Field("user_id") int userId,
                                           @Field("order_no_list") String orderNoList,
                                           @Field("voucher") String voucher,
                                           @Field("bank_type") int bankType,
                                           @Field("owner_ship") int ownerShip,
                                           @Field("reimbursement_data") String reimbursementData);

    /**
     * Twelve fields; the four tax strings are caller-formatted.
     */
    @BaseUrl("https://api1.service.example/svc1/")
    @FormUrlEncoded
    @POST("tax_pay_offline")
    Observable<BaseResponse> postTaxPayOffline(@Field("user_id") int userId,
                                               @Field("demand_id") int demandId,
                                               @Field("deliver_id") int deliverId,
                                               @Field("price") String price,
                                               @Field("tax") String tax,
                                               @Field("add_tax") String addTax,
                                               @Field("additional_tax") String additionalTax,
                                               @Field("tax_collection") String taxCollection,
                                               @Field("type") int type,
                                               @Field("vouchar") String vouchar,
                                               @Field("owner_ship") int ownerShip,
                                               @Field("bank_type") int bankType);

    /**
     * Posts order_no alone; items are ItemRepaymentRecord.
     */
    @FormUrlEncoded
    @POST("public_account_record_list")
    Observable<BaseDataResponse<ItemRepaymentRecord>> publicAccountRecordList(@Field("order_no") String orderNo);

    /**
     * Reply data is RewardMoneyInfo.
     */
    @BaseUrl("https://api2.service.example/svc3/")
    @FormUrlEncoded
    @POST("reward_money_info")
    Observable<BaseResponse<RewardMoneyInfo>> rewardMoneyInfo(@Field("user_id") int userId);

    /**
     * Nineteen string fields after user_id; null ones are left out. The Java licenseIdNo is sent
     * as "license_ID_No", and idImg1 as "idimg1".
     */
    @FormUrlEncoded
    @POST("send_company_certificate")
    Observable<BaseResponse> sendCompanyCertificate(@Field("user_id") int userId,
                                                    @Field("legal_person") String legalPerson,
                                                    @Field("legal_id_no") String legalIdNo,
                                                    @Field("local_host_province") String localHostProvince,
                                                    @Field("local_host_city") String localHostCity,
                                                    @Field("local_address") String localAddress,
                                                    @Field("company_phone") String companyPhone,
                                                    @Field("company_address") String companyAddress,
                                                    @Field("license_ID_No") String licenseIdNo,
                                                    @Field("organiztion_code") String organiztionCode,
                                                    @Field("company_name") String companyName,
                                                    @Field("idimg1") String idImg1,
                                                    @Field("idimg2") String idImg2,
                                                    @Field("scanning_copy1") String scanningCopy1,
                                                    @Field("company_province") String companyProvince,
                                                    @Field("company_city") String companyCity,
                                                    @Field("company_town") String companyTown,
                                                    @Field("local_host_town") String localHostTown,
                                                    @Field("scanning_copy2") String scanningCopy2);

    /**
     * Token-and-data overload of sendCompanyCertificate.
     */
    @FormUrlEncoded
    @POST("send_company_certificate")
    Observable<BaseResponse> sendCompanyCertificate(@Field("token") String token,
                                                    @Field("data") String data);

    /**
     * gender is an int and always sent; the Java idNo maps to "ID_no" and idImg to "ID_img".
     */
    @FormUrlEncoded
    @POST("send_personal_certificate")
    Observable<BaseResponse> sendPersonalCertificate(@Field("user_id") int userId,
                                                     @Field("real_names") String realNames,
                                                     @Field("gender") int gender,
                                                     @Field("ethnic_group") String ethnicGroup,
                                                     @Field("ID_no") String idNo,
                                                     @Field("ID_img") String idImg,
                                                     @Field("province_city") String provinceCity,
                                                     @Field("address") String address);

    /**
     * Token-and-data overload of sendPersonalCertificate.
     */
    @FormUrlEncoded
    @POST("send_personal_certificate")
    Observable<BaseResponse> sendPersonalCertificate(@Field("token") String token,
                                                     @Field("data") String data);

    /**
     * Uses camelCase keys throughout; the flags are strings, not booleans.
     */
    @FormUrlEncoded
    @POST("updateDevice")
    Observable<BaseResponse> updateDevice(@Field("userId") int userId,
                                          @Field("deviceToken") String deviceToken,
                                          @Field("isIos") String isIos,
                                          @Field("isOnline") String isOnline,
                                          @Field("notDisturb") String notDisturb,
                                          @Field("appType") String appType);

    /**
     * Token-and-data overload of updateDevice.
     */
    @FormUrlEncoded
    @POST("updateDevice")
    Observable<BaseResponse> updateDevice(@Field("token") String token,
                                          @Field("data") String data);

    /**
     * The Java bankAccount and companyName map to snake_case keys, and the voucher key is
     * "vouchar".
     */
    @FormUrlEncoded
    @POST("invoice_update")
    Observable<BaseResponse> updateInvoice(@Field("id") int id,
                                           @Field("address") String address,
                                           @Field("phone") String phone,
                                           @Field("bank_name") String bankName,
                                           @Field("bank_account") String bankAccount,
                                           @Field("vouchar") String vouchar,
                                           @Field("company_name") String companyName);

    /**
     * Reply data is ContractPdfBean.
     */
    @FormUrlEncoded
    @POST("upload_contract_pdf")
    Observable<BaseResponse<ContractPdfBean>> upload_contract_pdf(@Field("user_id") int user_id,
                                                                  @Field("contract_id") int contract_id);

    /**
     * Reply data is UserInvoicePrice, the same bean that deliver returns.
     */
    @FormUrlEncoded
    @POST("validate_invoice_price")
    Observable<BaseResponse<UserInvoicePrice>> validateInvoicePrice(@Field("uid") int uid);

    /**
     * Posts order_no alone; items are ItemBillingRecord.
     */
    @FormUrlEncoded
    @POST("write_receipt_list")
    Observable<BaseDataResponse<ItemBillingRecord>> writeReceiptlist(@Field("order_no") String orderNo);
}
