/*
 * Turns app-level actions into signed requests against several backend host types: login and
 * profile, certification, invoices, pay-by-other, advances, collections, push devices, recharge
 * and investment. Nearly every method follows one path. It packs its arguments into a JSON string
 * with Utils.toJSONString as alternating key/value pairs and stores it in mData. It then computes
 * a token from that string with CSharpSignUtil.getToken, calls the matching
 * Api.getService(HostType...) method with token and data, and pipes the result through RxHelper
 * transformers into a subscriber. All calls share one mData buffer and one static RxManager, and
 * most subscriptions are registered with that manager. demandList and facilitatorList instead
 * return their Disposable, and a caller must hand its RxManager to getInstance before issuing
 * requests.
 */
package com.ralrivio.parallelwitkey.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.AdvanceRefund;
import com.ralrivio.parallelwitkey.bean.AdvancesBean;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.bean.BankCard;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.CollectionFacilitator;
import com.ralrivio.parallelwitkey.bean.CollectionOrder;
import com.ralrivio.parallelwitkey.bean.CompanyCertification;
import com.ralrivio.parallelwitkey.bean.EmployerEnsure;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.bean.HomeTypeList;
import com.ralrivio.parallelwitkey.bean.IncomeBean;
import com.ralrivio.parallelwitkey.bean.InvoiceAddress;
import com.ralrivio.parallelwitkey.bean.InvoiceEMSInfo;
import com.ralrivio.parallelwitkey.bean.MakeInvoiceInfo;
import com.ralrivio.parallelwitkey.bean.MakeUpInvoicePay;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.bean.OtherLoginBean;
import com.ralrivio.parallelwitkey.bean.PersonalCertification;
import com.ralrivio.parallelwitkey.bean.PublicRecharge;
import com.ralrivio.parallelwitkey.bean.QiniuToken;
import com.ralrivio.parallelwitkey.bean.RecordAndDemand;
import com.ralrivio.parallelwitkey.bean.Register;
import com.ralrivio.parallelwitkey.bean.RepayBean;
import com.ralrivio.parallelwitkey.bean.ToPayBean;
import com.ralrivio.parallelwitkey.bean.TranactionDetails;
import com.ralrivio.parallelwitkey.bean.TranactionRecord;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.bean.VersionUpdata;
import com.ralrivio.parallelwitkey.rx.BaseDataResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Singleton facade reached only through getInstance. The only state it keeps between requests is
 * the last payload in mData and the shared manager.
 */
public class APIServiceImp {
    /**
     * Created lazily on the first getInstance call and reused by every later call.
     */
    private static APIServiceImp mService;
    /**
     * Static and overwritten by every getInstance call, so each request is added to whichever
     * manager was passed most recently, not to the one given when the instance was first created.
     */
    private static RxManager mRxManager;
    private GetUserInfoCallback mCallback;
    /**
     * JSON payload of the request being built. Each method assigns it and then reads it straight
     * away for both getToken and the service call, so the token and the data sent come from the
     * same string. The stored value only stays until the next request method assigns it.
     */
    private String mData;

    /**
     * Returns the single instance, creating it on first use, and installs rxManager as the shared
     * manager even when the instance already exists. Example: activity A calls getInstance(mA),
     * then activity B calls getInstance(mB); a later request made through A's saved reference is
     * added to mB, so A should call getInstance(mA) again before sending.
     */
    public static APIServiceImp getInstance(RxManager rxManager) {
        if (mService == null)
            mService = new APIServiceImp();
        // Runs on every call, not just the first. Passing null here leaves every later request
        // method with a null manager, and their mRxManager.add calls would then throw.
        mRxManager = rxManager;
        return mService;
    }


    /*******************************用户********************************************************/
    /**
     * 用户登陆 loginname,pwd,msgcode(验证码)当为登陆加载个人信息时，msgcode=""
     */
    public void userLogin(String userName, String passWord, RxSubscriber<UserBean> subscriber) {
        // The payload is built here, but the service call below takes userName and passWord
        // directly as its own arguments and no token is computed, unlike the signed calls in the
        // rest of this file.
        mData = Utils.toJSONString("login_name", userName, "pwd", passWord, "msgcode", "");
        // handleRespose turns the BaseResponse<UserBean> stream into a bare UserBean stream, so
        // the caller's subscriber only sees the user object in onNext.
        mRxManager.add(Api.getService(HostType.USER).userLogin(userName, passWord)
                .compose(RxHelper.<BaseResponse<UserBean>>handleIO())
                .compose(RxHelper.<UserBean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 获取个人信息 user_id
     */
    public void getUserInfo() {
        // Without a logged-in user no request is made at all, because the id below comes from the
        // stored user. Only a debug log entry is written in that case.
        if (Utils.isLogin()) {
            // The id is read from the locally saved user at the moment of the call, not when the
            // response arrives.
            mData = Utils.toJSONString("user_id", SpUtils.getUser().getUserId());
            // The subscriber is created here against whichever activity is current when the
            // request starts, with false as its second argument. The caller gets no subscriber
            // hook of its own.
            mRxManager.add(Api.getService(HostType.USER).getUserInfo(CSharpSignUtil.getToken(mData), mData)
                    .compose(RxHelper.<BaseResponse<UserBean>>handleIO())
                    .compose(RxHelper.<UserBean>handleRespose())
                    .subscribeWith(new RxSubscriber<UserBean>(AppManager.getAppManager().currentActivity(), false) {
                        @Override
                        protected void _onNext(UserBean userBean) {
                            // Sex and pay password are copied from the user already saved on the
                            // device into the fresh bean before it replaces that copy. Those two
                            // values therefore survive the refresh whatever the response holds for
                            // them.
                            userBean.setSex(SpUtils.getUser().getSex());
                            userBean.setPayPassword(SpUtils.getUser().getPayPassword());
                            userBean.setPayPwd(userBean.isPayPwd());
                            // Saving comes last, so the stored user is replaced only once all
                            // merged fields are set.
                            Utils.saveUserBean(userBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            // A failure only shows its message as a short toast. Nothing else is
                            // notified.
                            ToastUtils.showShort(message);
                        }
                    }));
        } else {
            LogUtils.d(R.string.please_login);
        }
    }

    /**
     * 获取个人信息 user_id
     */
    public void getUserInfo(final GetUserInfoCallback callback) {
        // Same request, merge and save as getUserInfo(), but it also reports the saved bean
        // through callback. When no user is logged in, only the debug log runs and callback is
        // never called.
        if (Utils.isLogin()) {
            mData = Utils.toJSONString("user_id", SpUtils.getUser().getUserId());
            mRxManager.add(Api.getService(HostType.USER).getUserInfo(CSharpSignUtil.getToken(mData), mData)
                    .compose(RxHelper.<BaseResponse<UserBean>>handleIO())
                    .compose(RxHelper.<UserBean>handleRespose())
                    .subscribeWith(new RxSubscriber<UserBean>(AppManager.getAppManager().currentActivity(), false) {
                        @Override
                        protected void _onNext(UserBean userBean) {
                            // The same merge as the no-argument overload: stored sex and pay
                            // password win over the response before saving.
                            userBean.setSex(SpUtils.getUser().getSex());
                            userBean.setPayPassword(SpUtils.getUser().getPayPassword());
                            userBean.setPayPwd(userBean.isPayPwd());
                            Utils.saveUserBean(userBean);
                            // The callback runs after saveUserBean, so any code in it that reads
                            // the stored user already sees the new data. A null callback would
                            // throw here only after the save has happened.
                            callback.callback(userBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            // On failure only the toast appears and callback is not invoked, so a
                            // caller waiting on it gets no signal.
                            ToastUtils.showShort(message);
                        }
                    }));
        } else {
            LogUtils.d(R.string.please_login);
        }
    }

    /**
     * 获取个人信息 user_id
     */
    public void getUserInfo(int userId, final GetUserInfoCallback callback) {
        // A logged-in current user is still required, even though the id looked up is the one
        // passed in.
        if (Utils.isLogin()) {
            // The requested userId replaces the stored user's id in the payload. The response
            // below is neither merged nor saved, so looking up another user never overwrites the
            // local profile.
            mData = Utils.toJSONString("user_id", userId);
            mRxManager.add(Api.getService(HostType.USER).getUserInfo(CSharpSignUtil.getToken(mData), mData)
                    .compose(RxHelper.<BaseResponse<UserBean>>handleIO())
                    .compose(RxHelper.<UserBean>handleRespose())
                    .subscribeWith(new RxSubscriber<UserBean>(AppManager.getAppManager().currentActivity(), true) {
                        @Override
                        protected void _onNext(UserBean userBean) {
                            // The bean goes to the callback exactly as received. This subscriber
                            // is created with true as its second argument, where the other two
                            // overloads pass false.
                            callback.callback(userBean);
                        }

                        @Override
                        protected void _onError(String message) {
                            ToastUtils.showShort(message);
                        }
                    }));
        } else {
            LogUtils.d(R.string.please_login);
        }
    }

    /**
     * 判断手机号是否存在
     */
    public void phoneIsHave(String phone, RxSubscriber<Boolean> subscriber) {
        // A single phone key is signed and sent to the USER host, and the answer is unwrapped from
        // BaseResponse<Boolean> to a plain Boolean.
        mData = Utils.toJSONString("phone", phone);
        mRxManager.add(Api.getService(HostType.USER).phoneIsHave(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<Boolean>>handleIO())
                .compose(RxHelper.<Boolean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 手机号注册
     */
    public void regByPhone(String phone, String msgcode, String pwd, RxSubscriber<Register> subscriber) {
        // The key order here is phone, pwd, msgcode, not the parameter order. toJSONString takes
        // pairs, so each key must sit directly before its own value; swapping one pair's halves
        // would send a value under the wrong name.
        mData = Utils.toJSONString("phone", phone, "pwd", pwd, "msgcode", msgcode);
        mRxManager.add(Api.getService(HostType.USER).regByPhone(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<Register>>handleIO())
                .compose(RxHelper.<Register>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 通过手机号找回密码
     */
    public void findPWDByPhone(String phone, String pwd, String repwd, RxSubscriber<BaseResponse> subscriber) {
        // There is no handleRespose step, so the subscriber receives the whole BaseResponse and
        // must check its code and message itself. Both pwd and repwd are sent, and this method
        // does not compare them.
        mData = Utils.toJSONString("phone", phone, "pwd", pwd, "repwd", repwd);
        mRxManager.add(Api.getService(HostType.USER).findPhone(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 设置安全手机
     */
    public void setSafePhone(int userId, String phone, RxSubscriber<BaseResponse> rxSubscriber) {
        // userId is sent as the caller passes it rather than read from the stored user, so a
        // caller can target any id it holds.
        mData = Utils.toJSONString("user_id", userId, "phone", phone);
        mRxManager.add(Api.getService(HostType.USER).updateSafephone(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(rxSubscriber));
    }

    /**
     * 修改头像
     */
    public void updateHeadImg(int userId, String headImg, RxSubscriber<BaseResponse> rxSubscriber) {
        // head_img is sent as the string the caller supplies, and no upload happens in this
        // method. getQiniuToken is the call in this file that fetches an upload credential.
        mData = Utils.toJSONString("user_id", userId, "head_img", headImg);
        mRxManager.add(Api.getService(HostType.USER).updateHeadImg(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(rxSubscriber));
    }

    /**
     * 修改昵称
     */
    public void updateNickName(int userId, String nickName, RxSubscriber<BaseResponse> rxSubscriber) {
        // Sends only the id and the new nickname. The subscriber gets the raw BaseResponse and
        // decides on success itself.
        mData = Utils.toJSONString("user_id", userId, "nick_name", nickName);
        mRxManager.add(Api.getService(HostType.USER).updateNickName(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(rxSubscriber));
    }

    /**
     * 个人认证详情
     */
    public void perAuthenticationInfo(int userId, RxSubscriber<PersonalCertification> subscriber) {
        // Unwrapped to a PersonalCertification, so the subscriber sees the details object and not
        // the response wrapper.
        mData = Utils.toJSONString("user_id", userId);
        mRxManager.add(Api.getService(HostType.USER).perAuthenticationInfo(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<PersonalCertification>>handleIO())
                .compose(RxHelper.<PersonalCertification>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 企业认证详情
     */
    public void comAuthenticationInfo(int userId, RxSubscriber<CompanyCertification> subscriber) {
        // Same payload as perAuthenticationInfo; only the endpoint and the unwrapped result type
        // differ.
        mData = Utils.toJSONString("user_id", userId);
        mRxManager.add(Api.getService(HostType.USER).comAuthenticationInfo(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<CompanyCertification>>handleIO())
                .compose(RxHelper.<CompanyCertification>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 提交个人认证
     *
     * @param IDImg 正反面以逗号分隔
     */
    public void sendPersonalCertificate(int userId, String realNames, String IDNo,
                                        String IDImg, String provinceCity, String address,
                                        RxSubscriber<BaseResponse> rxSubscriber) {
        // The keys ID_no and ID_img keep their mixed case. Keys go out exactly as written, so
        // renaming them to match the parameter names would change what the server receives.
        mData = Utils.toJSONString("user_id", userId, "real_names", realNames, "ID_no", IDNo,
                "ID_img", IDImg, "province_city", provinceCity, "address", address);
        mRxManager.add(Api.getService(HostType.USER).sendPersonalCertificate(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(rxSubscriber));
    }

    /**
     * 提交企业认证
     *
     * @param license_ID_No 必填项,执照编号
     * @param company_name  必填项,公司名
     * @param idimg1,idimg2 必填项,身份证的正反面
     */
    public void sendCompanyCertificate(String legalPerson, String legalIdNo, String localHostProvince,
                                       String localHostCity, String local_host_town, String localAddress, String companyPhone, String companyAddress,
                                       String license_ID_No, String organiztion_code, String company_name, String idimg1,
                                       String idimg2, String scanning_copy1, String scanning_copy2,
                                       String company_province, String company_city, String company_town,
                                       RxSubscriber<BaseResponse> rxSubscriber) {
        // user_id comes from the stored user, not from a parameter, so a user must already be
        // saved; SpUtils.getUser() returning null would make this line throw. local_host_town and
        // company_town sit near the end, which shows that key order need not follow parameter
        // order: only each key/value pairing matters.
        mData = Utils.toJSONString("user_id", SpUtils.getUser().getUserId(),
                "legal_person", legalPerson, "legal_id_no", legalIdNo,
                "local_host_province", localHostProvince, "local_host_city", localHostCity,
                "local_address", localAddress, "company_phone", companyPhone,
                "company_address", companyAddress, "license_ID_No", license_ID_No,
                "organiztion_code", organiztion_code, "company_name", company_name,
                "idimg1", idimg1, "idimg2", idimg2, "scanning_copy1", scanning_copy1,
                "scanning_copy2", scanning_copy2, "company_province", company_province,
                "company_city", company_city, "local_host_town", local_host_town,
                "company_town", company_town);
        mRxManager.add(Api.getService(HostType.USER).sendCompanyCertificate(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(rxSubscriber));
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phone, RxSubscriber<BaseResponse> subscriber) {
        mData = Utils.toJSONString("phone", phone);
        // Goes to the NEWS host rather than USER, and the token is computed from the phone-only
        // payload.
        mRxManager.add(Api.getService(HostType.NEWS).sendCode(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 验证验证码
     */
    public void checkCode(String phone, String code, RxSubscriber<BaseResponse> subscriber) {
        mData = Utils.toJSONString("phone", phone, "code", code);
        // As with userLogin, the NEWS service receives phone and code as plain arguments with no
        // token, so the mData built above is not what gets sent.
        mRxManager.add(Api.getService(HostType.NEWS).checkCode(phone, code)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 设置安全邮箱
     *
     * @param email 邮箱
     */
    public void updateSafeemail(int userId, String email, RxSubscriber<BaseResponse> subscriber) {
        mData = Utils.toJSONString("user_id", userId, "email", email);
        // The id and email are signed together and the raw BaseResponse is handed on, so the
        // caller reads the outcome from its code.
        mRxManager.add(Api.getService(HostType.USER).updateSafeEmail(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 根据用户ID修改支付密码
     *
     * @param paypwd 密码
     */
    public void updatePayPassword(int userId, String paypwd, RxSubscriber<BaseResponse> subscriber) {
        // Only the user id and the new pay password are in the payload; no old password or
        // verification code is included.
        mData = Utils.toJSONString("user_id", userId, "paypwd", paypwd);
        mRxManager.add(Api.getService(HostType.USER).updatePayPassword(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }


    /*******************************用户********************************************************/

    /*******************************需求********************************************************/

    /**
     * 需求类型列表
     */
    public void demandTypeLis(RxSubscriber<List<HomeTypeList>> subscriber) {
        // There are no request parameters. The same build, sign and send steps still run, and the
        // result is unwrapped to a list of HomeTypeList.
        mData = Utils.toJSONString("", "");
        mRxManager.add(Api.getService(HostType.WK).demandTypeLis(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<List<HomeTypeList>>>handleIO())
                .compose(RxHelper.<List<HomeTypeList>>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 我的需求列表
     */
    public Disposable demandList(int page, int pagesize, int type, int publication_mode, int demand_state, int is_price, int is_bid_end_time, String key, RxSubscriber<BaseData<MyOrder>> subscriber) {
        // All eight pairs are sent on every call, so a caller must supply a value for every
        // filter, including key.
        mData = Utils.toJSONString(
                "page", page,
                "pagesize", pagesize,
                "type", type,
                "demand_state", demand_state,
                "is_price", is_price,
                "publication_mode", publication_mode,
                "is_bid_end_time", is_bid_end_time,
                "key", key
        );
        // The Disposable is returned to the caller instead of being added to mRxManager, so the
        // caller owns cancelling it and can drop one page or search load on its own. Clearing the
        // shared manager will not stop this request.
        return Api.getService(HostType.WK)
                .demandList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<MyOrder>>>handleIO())
                .compose(RxHelper.<BaseData<MyOrder>>handleData())
                .subscribeWith(subscriber);
    }

    // 筛选:
// is_transaction_amount: 1由低到高 -1由高到低 0不筛选
// is_bid_num ：     1由低到高 -1由高到低 0不筛选
// is_good_num：     1由低到高 -1由高到低 0不筛选
// key：搜索服务商
    public Disposable facilitatorList(int page, int pagesize, int type, int isTransactionAmount, int isBidNum, int isGoodNum, String key, RxSubscriber<BaseData<Facilitators>> subscriber) {
        // Each sort flag takes 1, -1 or 0 as listed above. Example: isTransactionAmount=-1,
        // isBidNum=0, isGoodNum=0 orders by transaction amount from high to low and leaves bid
        // count and good ratings unsorted.
        mData = Utils.toJSONString(
                "page", page,
                "pagesize", pagesize,
                "type", type,
                "is_transaction_amount", isTransactionAmount,
                "is_bid_num", isBidNum,
                "is_good_num", isGoodNum,
                "key", key);
        // Like demandList, this returns its Disposable rather than registering with mRxManager.
        return Api.getService(HostType.WK)
                .facilitatorList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<Facilitators>>>handleIO())
                .compose(RxHelper.<BaseData<Facilitators>>handleData())
                .subscribeWith(subscriber);
    }
    /*******************************需求********************************************************/
    /*******************************记录********************************************************/

    /*
    交易记录
    beginTime：查询开始时间
    endTime:查询截止时间
    type:查询关键字，id 或交易流水号
    beginPrice:最小金额
    endPrice:最大金额
    recordState：0：收入，1：支出
    moneyFlow：根据资金来源查询，1.抽佣 2.托管 3.担保 4.收入 5.支出 6.冻结
    */

    public void recordList(int userId, int page, int pagesize, String beginTime, String endTime, String keyNo, String keyWord, String beginPrice, String endPrice, String type, int recordState, int moneyFlow, RxSubscriber<BaseData<TranactionRecord>> subscriber) {
        // Keys on these getService(HostType.PAY) calls are camelCase (userId, beginTime), while the
        // getService(HostType.WK) calls use snake_case. Keys go out exactly as written, so each must match
        // the name that endpoint expects. Prices are sent as strings.
        mData = Utils.toJSONString("userId", userId, "page", page, "pagesize", pagesize, "beginTime", beginTime, "endTime",
                endTime, "keyNo", keyNo, "keyWord", keyWord, "beginPrice", beginPrice, "endPrice", endPrice,
                "type", type, "recordState", recordState, "moneyFlow", moneyFlow);
        // handleData unwraps BaseResponse<BaseData<TranactionRecord>> to the paged BaseData, as
        // the other list calls do.
        mRxManager.add(Api.getService(HostType.PAY).recordList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<TranactionRecord>>>handleIO())
                .compose(RxHelper.<BaseData<TranactionRecord>>handleData())
                .subscribeWith(subscriber));
    }


    /*
       记录详情
         根据交易记录流水号，id,两种方式查询，二选一
    */
    public void recordDetail(int recordId, RxSubscriber<TranactionDetails> subscriber) {
        // Both recordDetail overloads go to the same endpoint; each sends only its own key,
        // recordId here.
        mData = Utils.toJSONString("recordId", recordId);
        mRxManager.add(Api.getService(HostType.PAY).recordDetail(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<TranactionDetails>>handleIO())
                .compose(RxHelper.<TranactionDetails>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * Looks a record up by its serial number string instead of its numeric id. The request and
     * result handling match the id overload.
     */
    public void recordDetail(String serialNumber, RxSubscriber<TranactionDetails> subscriber) {
        mData = Utils.toJSONString("serialNumber", serialNumber);
        mRxManager.add(Api.getService(HostType.PAY).recordDetail(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<TranactionDetails>>handleIO())
                .compose(RxHelper.<TranactionDetails>handleRespose())
                .subscribeWith(subscriber));
    }
    /*******************************记录********************************************************/


    /**
     * 支付（微信、支付宝支付）
     * <p>
     * lotteryId ：抽佣记录id（默认为0），
     * userId：  用户id
     * paypwd：  支付密码（当用微信支付或支付宝支付时，此参数忽略）
     * orderNo： 订单编号（具体防伪码或充值订单）
     * data：    第三方支付返回的响应数据
     */
    public void pay(int lotteryId, int userId, String paypwd, String orderNo, String data, RxSubscriber<String> subscriber) {
        // All five pairs are always sent, paypwd included, even for the third-party payments where
        // it is ignored. The response is unwrapped to a String.
        mData = Utils.toJSONString("lotteryId", lotteryId, "userId", userId, "paypwd", paypwd, "orderNo", orderNo, "data", data);
        mRxManager.add(Api.getService(HostType.PAY).pay(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<String>>handleIO())
                .compose(RxHelper.<String>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 我的发票列表
     */
    public void employInvoiceList(int state, RxSubscriber<BaseData<VatInvoice>> subscriber) {
        // uid comes from the stored user, pagesize is fixed at 0, and no page key is sent.
        mData = Utils.toJSONString("uid", SpUtils.getUser().getUserId(), "state", state, "pagesize", 0);
        mRxManager.add(Api.getService(HostType.WK)
                .employInvoiceList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<VatInvoice>>>handleIO())
                .compose(RxHelper.<BaseData<VatInvoice>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 发票接收列表
     */
    public void invoiceRecipientsList(RxSubscriber<BaseData<InvoiceAddress>> subscriber) {
        // page and pagesize are both fixed at 0, and uid comes from the stored user rather than a
        // parameter.
        mData = Utils.toJSONString("uid", SpUtils.getUser().getUserId(), "page", 0, "pagesize", 0);
        mRxManager.add(Api.getService(HostType.WK)
                .invoiceRecipientsList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<InvoiceAddress>>>handleIO())
                .compose(RxHelper.<BaseData<InvoiceAddress>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 申请、编辑开票信息
     */
    public void invoiceSet(String companyName, String itin, String address, String phone,
                           String bankName, String account, String imgPath, RxSubscriber<BaseResponse> subscriber) {
        // The same call serves both applying and editing. No invoice id is in the payload, so the
        // stored user's uid is the only identifier sent.
        mData = Utils.toJSONString("uid", SpUtils.getUser().getUserId(), "companyName", companyName,
                "itin", itin, "address", address, "phone", phone,
                "bankName", bankName, "account", account, "imgPath", imgPath);
        mRxManager.add(Api.getService(HostType.WK)
                .invoiceSet(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 删除开票信息
     */
    public void invoiceDel(int invoice_id, RxSubscriber<BaseResponse> subscriber) {
        // Deletes by invoice_id alone, with no user id in the payload.
        mData = Utils.toJSONString("invoice_id", invoice_id);
        mRxManager.add(Api.getService(HostType.WK)
                .invoiceDel(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 新建收发票地址
     */
    public void insertInvoiceRecipients(String recipients_name, String recipients_phone,
                                        String recipients_address, RxSubscriber<BaseResponse> subscriber) {
        // uid is read from the stored user. The other keys are snake_case like the rest of the WK
        // calls, and they are sent exactly as written.
        mData = Utils.toJSONString("recipients_name", recipients_name, "uid", SpUtils.getUser().getUserId(),
                "recipients_phone", recipients_phone, "recipients_address", recipients_address);
        mRxManager.add(Api.getService(HostType.WK)
                .insertInvoiceRecipients(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 删除收发票地址
     */
    public void invoiceRecipientsDel(int id, RxSubscriber<BaseResponse> subscriber) {
        // Removal takes only the address record's id.
        mData = Utils.toJSONString("id", id);
        mRxManager.add(Api.getService(HostType.WK)
                .invoiceRecipientsDel(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 修改收发票地址
     */
    public void updateInvoiceRecipients(String recipients_name, int id, String recipients_phone,
                                        String recipients_address, RxSubscriber<BaseResponse> subscriber) {
        // An update identifies the address by id and sends no uid, unlike insertInvoiceRecipients,
        // which sends uid and no id.
        mData = Utils.toJSONString("recipients_name", recipients_name, "id", id,
                "recipients_phone", recipients_phone, "recipients_address", recipients_address);
        mRxManager.add(Api.getService(HostType.WK)
                .updateInvoiceRecipients(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 获取上传图片凭证
     */
    public void getQiniuToken(RxSubscriber<QiniuToken> subscriber) {
        // Takes no parameters and is signed like the rest. The unwrapped QiniuToken is the
        // credential callers use before passing an image path to methods such as updateHeadImg.
        mData = Utils.toJSONString("", "");
        mRxManager.add(Api.getService(HostType.USER).getQiniuToken(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<QiniuToken>>handleIO())
                .compose(RxHelper.<QiniuToken>handleRespose())
                .subscribeWith(subscriber));
    }


    /**
     * 我发出的代付数据
     */
    public void mySendPayOther(int page, int pagesize,
                               int uid, String key, int keyType, int jyzt, RxSubscriber<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>> subscriber) {
        // These pay-by-other lists use rx.BaseData with BaseDataResponse, not the imported
        // bean.BaseData with BaseResponse. The fully qualified names keep the two BaseData types
        // apart in this file.
        mData = Utils.toJSONString("page", page, "pagesize", pagesize,
                "key", key, "uid", uid, "keyType", keyType, "jyzt", jyzt);
        mRxManager.add(Api.getService(HostType.WK)
                .mySendPayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseDataResponse<ToPayBean>>handleIO())
                .compose(RxHelper.<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 我收到的代付数据
     */
    public void myReveivedPayOther(int page, int pagesize,
                                   int uid, String key, int keyType, int jyzt, RxSubscriber<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>> subscriber) {
        // Same payload and filters as mySendPayOther, jyzt included; only the endpoint differs.
        mData = Utils.toJSONString("page", page, "pagesize", pagesize,
                "key", key, "uid", uid, "keyType", keyType, "jyzt", jyzt);
        mRxManager.add(Api.getService(HostType.WK)
                .myReveivedPayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseDataResponse<ToPayBean>>handleIO())
                .compose(RxHelper.<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 我的回款代付数据
     */
    public void myRepayPayOther(int page, int pagesize,
                                int uid, String key, int keyType, int hkzt, RxSubscriber<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>> subscriber) {
        // Filters on hkzt instead of jyzt; otherwise the payload matches the sent and received
        // lists.
        mData = Utils.toJSONString("page", page, "pagesize", pagesize,
                "key", key, "uid", uid, "keyType", keyType, "hkzt", hkzt);
        mRxManager.add(Api.getService(HostType.WK)
                .myRepayPayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseDataResponse<ToPayBean>>handleIO())
                .compose(RxHelper.<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 我的垫款代付数据
     */
    public void myHuiKuanPayOther(int page, int pagesize,
                                  int uid, String key, int keyType, int hkzt, RxSubscriber<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>> subscriber) {
        // The payload is identical to myRepayPayOther, hkzt included; only the service method
        // differs.
        mData = Utils.toJSONString("page", page, "pagesize", pagesize,
                "key", key, "uid", uid, "keyType", keyType, "hkzt", hkzt);
        mRxManager.add(Api.getService(HostType.WK)
                .myHuiKuanPayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseDataResponse<ToPayBean>>handleIO())
                .compose(RxHelper.<com.ralrivio.parallelwitkey.rx.BaseData<ToPayBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 代付回款催款
     */
    public void myHuikuanDunning(int pay_by_other_id,
                                 RxSubscriber<BaseResponse> subscriber) {
        // Sends only pay_by_other_id. The subscriber reads the outcome from the raw BaseResponse.
        mData = Utils.toJSONString("pay_by_other_id", pay_by_other_id);
        mRxManager.add(Api.getService(HostType.WK)
                .myHuikuanDunning(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 代付回款销款
     */
    public void myHuikuanXiaokuan(int pay_by_other_id, String payPassWord,
                                  RxSubscriber<BaseResponse> subscriber) {
        // The pay password goes under payPassWord in camelCase in this WK payload, while pay,
        // transfer and updatePayPassword use paypwd.
        mData = Utils.toJSONString("pay_by_other_id", pay_by_other_id, "payPassWord", payPassWord);
        mRxManager.add(Api.getService(HostType.WK)
                .myHuikuanPayOtherXiaokuan(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 代付-删除记录
     */
    public void myDeletePayOther(int pay_other_id, int dt, RxSubscriber<BaseResponse> subscriber) {
        // Sends the record id with dt as given. The caller supplies both values.
        mData = Utils.toJSONString("pay_other_id", pay_other_id, "dt", dt);
        mRxManager.add(Api.getService(HostType.WK)
                .myDeletePayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 撤销托管支付
     */
    public void canclePayOther(String orderNO, RxSubscriber<BaseResponse> subscriber) {
        // Uses the PAYOTHER host, and the key is orderNo even though the parameter is spelled
        // orderNO.
        mData = Utils.toJSONString("orderNo", orderNO);
        mRxManager.add(Api.getService(HostType.PAYOTHER)
                .canclePayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 拒绝收款
     */
    public void refusePayOther(String orderNO, RxSubscriber<BaseResponse> subscriber) {
        // Same host and payload shape as canclePayOther; only the service method differs.
        mData = Utils.toJSONString("orderNo", orderNO);
        mRxManager.add(Api.getService(HostType.PAYOTHER)
                .refusePayOther(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 申请预付款
     */
    public void demandRepayLoan(int demand_id, String price, RxSubscriber<RepayBean> subscriber) {
        // price is a String, like every amount in this file, so no floating-point conversion
        // happens on the client before sending.
        mData = Utils.toJSONString("demand_id", demand_id, "price", price);
        mRxManager.add(Api.getService(HostType.WK)
                .demandRepayLoan(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<RepayBean>>handleIO())
                .compose(RxHelper.<RepayBean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 支付预付款
     *
     * @param path 凭证图
     */
    public void demandRepayLoanOff(int id, String price, String path, RxSubscriber<BaseResponse> subscriber) {
        // user_id comes from SpUtils.getUserId() rather than a parameter. purpose is fixed at 2,
        // the same as in demandReplayLoanAllOff, while stockPayOff sends 3 and demanRepayLoanApply
        // lets the caller choose.
        mData = Utils.toJSONString("id", id, "user_id", SpUtils.getUserId(),
                "price", price, "path", path, "purpose", 2);
        mRxManager.add(Api.getService(HostType.WK)
                .demandRepayLoanOff(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 预付款应还
     */
    public void demandReplayLoanAll(RxSubscriber<RepayBean> subscriber) {
        // Only the stored user id is sent. The result is unwrapped to a RepayBean, the same type
        // that demandRepayLoan and myPayOtherToPay return.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId());
        mRxManager.add(Api.getService(HostType.WK)
                .demandReplayLoanAll(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<RepayBean>>handleIO())
                .compose(RxHelper.<RepayBean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 支付全部应还预付款
     *
     * @param path 凭证图
     */
    public void demandReplayLoanAllOff(String price, String path, RxSubscriber<BaseResponse> subscriber) {
        // Like demandRepayLoanOff but without an id, so it covers the whole amount owed rather
        // than one advance. purpose is again fixed at 2.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId(),
                "price", price, "path", path, "purpose", 2);
        mRxManager.add(Api.getService(HostType.WK)
                .demandReplayLoanAllOff(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 预付款记录
     *
     * @param key      关键字
     * @param key_type 关键字类型 1需求编号 2中标厂家
     * @param state    余额状态 -1全部 1申请中 2已垫款 3已还款
     */
    public void demandLoanRecord(int page, int pagesize, int key_type, int state, String key,
                                 RxSubscriber<BaseData<AdvancesBean>> subscriber) {
        // Example: key_type=1 with a demand number in key and state=-1 asks for every record of
        // that demand in any balance state. user_id is read from storage.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId(), "page", page, "pagesize", pagesize,
                "key_type", key_type, "state", state, "key", key);
        mRxManager.add(Api.getService(HostType.WK)
                .demandLoanRecord(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<AdvancesBean>>>handleIO())
                .compose(RxHelper.<BaseData<AdvancesBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 我的还款记录
     *
     * @param page     页码
     * @param pagesize 一页显示条数
     * @param keyno    关键字类型 1需求编号 2中标厂家
     * @param keywords 关键字
     */
    public void repaymentRecordList(int page, int pagesize, String keyno, String keywords,
                                    RxSubscriber<com.ralrivio.parallelwitkey.rx.BaseData<AdvanceRefund>> subscriber) {
        // keyno is sent as a string even though its documented values are 1 and 2. The user key is
        // userId, in camelCase, on this getService(HostType.PAY) call.
        mData = Utils.toJSONString("userId", SpUtils.getUserId(), "page", page, "pagesize", pagesize,
                "keyno", keyno, "keywords", keywords);
        // Unwrapped through handleData into rx.BaseData, matching the pay-by-other lists rather
        // than the bean.BaseData lists.
        mRxManager.add(Api.getService(HostType.PAY)
                .repaymentRecordList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseDataResponse<AdvanceRefund>>handleIO())
                .compose(RxHelper.<com.ralrivio.parallelwitkey.rx.BaseData<AdvanceRefund>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 收到的预付款
     *
     * @param key      关键字
     * @param key_type 关键字类型 1需求编号 2中标厂家
     * @param state    余额状态 -1全部 1申请中 2已垫款 3已还款
     */
    public void demandLoanList(int page, int pagesize, int key_type, int state, String key,
                               RxSubscriber<BaseData<AdvancesBean>> subscriber) {
        // Same payload as demandLoanRecord; only the endpoint differs.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId(), "page", page, "pagesize", pagesize,
                "key_type", key_type, "state", state, "key", key);
        mRxManager.add(Api.getService(HostType.WK)
                .demandLoanList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<AdvancesBean>>>handleIO())
                .compose(RxHelper.<BaseData<AdvancesBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 代付应还
     *
     * @param pay_other_id 是表id
     * @param price        余额
     */
    public void myPayOtherToPay(int pay_other_id, String price, RxSubscriber<RepayBean> subscriber) {
        // Sends the pay-by-other id and the amount as a String, and unwraps the answer to a
        // RepayBean.
        mData = Utils.toJSONString("pay_other_id", pay_other_id, "price", price);
        mRxManager.add(Api.getService(HostType.WK)
                .myPayOtherToPay(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<RepayBean>>handleIO())
                .compose(RxHelper.<RepayBean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 申请认证雇主保证金
     */
    public void serverJoin(int userId, RxSubscriber<EmployerEnsure> subscriber) {
        mData = Utils.toJSONString("user_Id", userId);
        mRxManager.add(Api.getService(HostType.WK)
                .serverJoin(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<EmployerEnsure>>handleIO())
                .compose(RxHelper.<EmployerEnsure>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 我已缴纳雇主保证金申请免费保证金
     */
    public void serverFreeJoin(int userId, String reason, RxSubscriber<BaseResponse> subscriber) {
        // Carries the reason text alongside the id, under the same user_Id key as serverJoin.
        mData = Utils.toJSONString("user_Id", userId, "reason", reason);
        mRxManager.add(Api.getService(HostType.WK)
                .serverFreeJoin(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 取消雇主保证金
     */
    public void serverGuZhuBaoZhangDel(int userId, RxSubscriber<BaseResponse> subscriber) {
        // Sends only user_id. The caller reads the raw BaseResponse code for the outcome.
        mData = Utils.toJSONString("user_id", userId);
        mRxManager.add(Api.getService(HostType.WK)
                .serverGuZhuBaoZhangDel(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 已缴纳保证金查看详情
     */
    public void serverJoinCK(int userId, RxSubscriber<BaseResponse> subscriber) {
        // Despite returning details, this hands over the raw BaseResponse without unwrapping, so
        // the caller extracts any data itself.
        mData = Utils.toJSONString("user_id", userId);
        mRxManager.add(Api.getService(HostType.WK)
                .serverJoinCK(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 意见反馈
     */
    public void feedback(int userId, String content, String contact, String imgs,
                         RxSubscriber<BaseResponse> subscriber) {
        // source is a fixed label string, so every feedback sent through here carries the same
        // source value. imgs is passed as one string.
        mData = Utils.toJSONString("user_id", userId, "content", content, "contact", contact,
                "imgs", imgs, "source", "安卓客户端");
        mRxManager.add(Api.getService(HostType.WK)
                .feedback(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 我收藏的需求列表
     */
    public void myCollectionDemand(int userId, int page, int pagesize,
                                   RxSubscriber<BaseData<CollectionOrder>> subscriber) {
        // A paged list unwrapped to bean.BaseData; page and pagesize are passed through unchanged.
        mData = Utils.toJSONString("user_id", userId, "page", page, "pagesize", pagesize);
        mRxManager.add(Api.getService(HostType.WK)
                .myCollectionDemand(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<CollectionOrder>>>handleIO())
                .compose(RxHelper.<BaseData<CollectionOrder>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 添加需求收藏
     */
    public void myCollectionDemandInsert(int demand_id, int userId,
                                         RxSubscriber<BaseResponse> subscriber) {
        // Adding takes demand_id plus user_id, while removing below takes only the collection
        // record's id.
        mData = Utils.toJSONString("demand_id", demand_id, "user_id", userId);
        mRxManager.add(Api.getService(HostType.WK)
                .myCollectionDemandInsert(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 取消需求收藏
     */
    public void myCollectionDemandDelete(int id,
                                         RxSubscriber<BaseResponse> subscriber) {
        // Deletes by the collection entry's id, not by the demand id.
        mData = Utils.toJSONString("id", id);
        mRxManager.add(Api.getService(HostType.WK)
                .myCollectionDemandDelete(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 我收藏的服务商列表
     */
    public void myCollectionFacilitator(int userId, int page, int pagesize,
                                        RxSubscriber<BaseData<CollectionFacilitator>> subscriber) {
        // Same paging shape as myCollectionDemand, returning CollectionFacilitator items.
        mData = Utils.toJSONString("user_id", userId, "page", page, "pagesize", pagesize);
        mRxManager.add(Api.getService(HostType.WK)
                .myCollectionFacilitator(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<CollectionFacilitator>>>handleIO())
                .compose(RxHelper.<BaseData<CollectionFacilitator>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 添加服务商收藏
     */
    public void myCollectionFacilitatorInsert(int facilitatorUid, int userId,
                                              RxSubscriber<BaseResponse> subscriber) {
        // Adding uses the facilitator's uid plus user_id, while removal uses the entry id alone.
        mData = Utils.toJSONString("facilitator_uid", facilitatorUid, "user_id", userId);
        mRxManager.add(Api.getService(HostType.WK)
                .myCollectionFacilitatorInsert(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 取消服务商收藏
     */
    public void myCollectionFacilitatorDelete(int id,
                                              RxSubscriber<BaseResponse> subscriber) {
        // Deletes by the collection entry's id only.
        mData = Utils.toJSONString("id", id);
        mRxManager.add(Api.getService(HostType.WK)
                .myCollectionFacilitatorDelete(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 退出友盟登录
     *
     * @param isOnline 是否在线
     */
    public void logoutUmeng(int userId, String deviceToken, String isOnline, RxSubscriber<BaseResponse> subscriber) {
        // userId is converted to a String here, while updataDeviceToken sends SpUtils.getUserId()
        // unconverted. Both go to the same updateDevice endpoint on the PUSH host, and the
        // caller-given isOnline is what distinguishes this call. isIos and notDisturb are fixed at
        // "0".
        mData = Utils.toJSONString("userId", String.valueOf(userId), "deviceToken", deviceToken,
                "isIos", "0", "isOnline", isOnline, "notDisturb", "0");
        mRxManager.add(Api.getService(HostType.PUSH)
                .updateDevice(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 上传设备token
     */
    public void updataDeviceToken(final String deviceToken) {
        // isOnline is fixed at "1" and the id comes from the stored user, so this needs a saved
        // user to send a meaningful id.
        mData = Utils.toJSONString("userId", SpUtils.getUserId(), "deviceToken", deviceToken,
                "isIos", "0", "isOnline", "1", "notDisturb", "0");
        mRxManager.add(Api.getService(HostType.PUSH)
                .updateDevice(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(new RxSubscriber<BaseResponse>(false) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        // Only code 200 produces a log line. Any other code produces no output
                        // here, and this subscriber overrides no error handler of its own.
                        if (data.getCode() == 200) {
                            LogUtils.d("设备token上传成功" + deviceToken);
                        }
                    }
                }));
    }

    /**
     * app版本
     */
    public void appVersion(RxSubscriber<VersionUpdata> subscriber) {
        // No parameters; the unwrapped VersionUpdata reaches the caller's subscriber.
        mData = Utils.toJSONString("", "");
        mRxManager.add(Api.getService(HostType.WK)
                .appVersion(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<VersionUpdata>>handleIO())
                .compose(RxHelper.<VersionUpdata>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 在线充值
     */
    public void rechargeOnline(int userId, String price, int type, RxSubscriber<JSONObject> subscriber) {
        // accessType is fixed at 2 and type is passed through. The result is an untyped fastjson
        // JSONObject, so the caller reads its fields by name.
        mData = Utils.toJSONString("userId", userId, "price", price, "accessType", 2, "type", type);
        mRxManager.add(Api.getService(HostType.RECHARGE)
                .rechargeOnline(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<JSONObject>>handleIO())
                .compose(RxHelper.<JSONObject>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 获取公司信息
     */
    public void getUserRepayment(int userId, RxSubscriber<PublicRecharge> subscriber) {
        // Fetched from the RECHARGE host by userId in camelCase, and unwrapped to a
        // PublicRecharge.
        mData = Utils.toJSONString("userId", userId);
        mRxManager.add(Api.getService(HostType.RECHARGE)
                .getUserRepayment(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<PublicRecharge>>handleIO())
                .compose(RxHelper.<PublicRecharge>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 线下充值
     */
    public void rechargeOffline(int userId, String price, String path, int isCheck, RxSubscriber<BaseResponse> subscriber) {
        // price and path are Strings and isCheck is passed as the int given. The subscriber checks
        // the raw BaseResponse.
        mData = Utils.toJSONString("userId", userId, "price", price, "path", path, "isCheck", isCheck);
        mRxManager.add(Api.getService(HostType.RECHARGE)
                .rechargeOffline(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 获取银行卡信息
     */
    public void getBankCard(int userId, RxSubscriber<BankInfo> subscriber) {
        // The service returns BaseResponse<BankCard>, which handleRespose unwraps before the
        // result reaches the subscriber.
        mData = Utils.toJSONString("userId", userId);
        mRxManager.add(Api.getService(HostType.RECHARGE)
                .getBankCard(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BankCard>>handleIO())
                .compose(RxHelper.<BankCard>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 绑定银行卡
     */
    public void addBnakCard(int userId, String name, String card, String bankName,
                            String bankAddress, RxSubscriber<BaseResponse> subscriber) {
        // All four card fields are sent as given, keyed in camelCase for the RECHARGE host.
        mData = Utils.toJSONString("userId", userId, "name", name,
                "card", card, "bankName", bankName, "bankAddress", bankAddress);
        mRxManager.add(Api.getService(HostType.RECHARGE)
                .addBnakCard(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 转账
     * 为自己转入抽佣款
     */
    public void transfer(int userId, String price, String paypwd, RxSubscriber<BaseResponse> subscriber) {
        // The amount and pay password go together under price and paypwd; the outcome arrives as a
        // raw BaseResponse.
        mData = Utils.toJSONString("userId", userId, "price", price, "paypwd", paypwd);
        mRxManager.add(Api.getService(HostType.RECHARGE)
                .transfer(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 第三方登录
     */
    public void otherLogin(String openid, String otherLoginType, RxSubscriber<OtherLoginBean> subscriber) {
        // Uses the OTHERLOGIN host. openid and otherLoginType are signed like any other payload,
        // and the result is unwrapped to an OtherLoginBean.
        mData = Utils.toJSONString("openid", openid, "otherLoginType", otherLoginType);
        mRxManager.add(Api.getService(HostType.OTHERLOGIN)
                .otherLogin(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<OtherLoginBean>>handleIO())
                .compose(RxHelper.<OtherLoginBean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 用户联盟信息
     */
    public void userUnionInfo(int user_id, RxSubscriber<BaseResponse<Alliance>> subscriber) {
        // The subscriber is typed on BaseResponse<Alliance>, so it gets the wrapper and must check
        // the code before reading the data inside.
        mData = Utils.toJSONString("user_id", user_id);
        mRxManager.add(Api.getService(HostType.WK)
                .userUnionInfo(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<Alliance>>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 发票申请,填写邮寄信息
     */
    public void fillInvoicePayInfo(int id, RxSubscriber<BaseResponse<InvoiceEMSInfo>> subscriber) {
        // As with userUnionInfo, the wrapper is handed on unopened and the InvoiceEMSInfo sits
        // inside it.
        mData = Utils.toJSONString("id", id);
        mRxManager.add(Api.getService(HostType.WK)
                .fillInvoicePayInfo(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<InvoiceEMSInfo>>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 获取需求快递费
     */
    public void getDemandExpress(int demand_id, RxSubscriber<BaseResponse<List<InvoiceEMSInfo>>> subscriber) {
        // Returns the wrapper holding a list of InvoiceEMSInfo. An empty list arrives inside a
        // normal response rather than as an error.
        mData = Utils.toJSONString("demand_id", demand_id);
        mRxManager.add(Api.getService(HostType.WK)
                .getDemandExpress(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<List<InvoiceEMSInfo>>>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 发票补款 单个需求订单
     */
    public void fillInVoicePay(int user_id, String ids, String order_no, String argument, RxSubscriber<MakeUpInvoicePay> subscriber) {
        // ids is a String here but an int in fillInVoice. order_no and argument are passed
        // through, and the result is unwrapped to a MakeUpInvoicePay.
        mData = Utils.toJSONString("user_id", user_id, "ids", ids, "order_no", order_no, "argument", argument);
        mRxManager.add(Api.getService(HostType.WK)
                .fillInVoicePay(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<MakeUpInvoicePay>>handleIO())
                .compose(RxHelper.<MakeUpInvoicePay>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 其他联盟需求补款
     * 添加其他需求补款,需在线缴纳补款订金
     */
    public void payApplyOtherFillInvoice(int user_id, String user_name, String price, String argument, RxSubscriber<MakeUpInvoicePay> subscriber) {
        // deposit_type is fixed at 2 here and at 1 in fillAddDemand; otherwise both send user_id,
        // user_name, price and argument.
        mData = Utils.toJSONString("user_id", user_id, "user_name", user_name, "price", price,
                "deposit_type", 2, "argument", argument);
        mRxManager.add(Api.getService(HostType.WK)
                .payApplyOtherFillInvoice(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<MakeUpInvoicePay>>handleIO())
                .compose(RxHelper.<MakeUpInvoicePay>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 发票补款 普通需求订单
     */
    public void fillInVoice(int user_id, int ids, RxSubscriber<MakeInvoiceInfo> subscriber) {
        // MakeInvoiceInfo goes through handleIO with no BaseResponse wrapper and no unwrapping
        // step, so the subscriber receives the body exactly as the service method's type declares
        // it.
        mData = Utils.toJSONString("user_id", user_id, "ids", ids);
        mRxManager.add(Api.getService(HostType.WK)
                .fillInVoice(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<MakeInvoiceInfo>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 其他发布方申请需求
     * 这里的price和pay_type请保持和后台同名的属性
     */
    public void fillAddDemand(String user_name, String price, int pay_type, String argument,
                              RxSubscriber<RecordAndDemand> subscriber) {
        // user_id is read from storage, and deposit_type is fixed at 1.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId(), "user_name", user_name,
                "price", price, "pay_type", pay_type, "argument", argument, "deposit_type", 1);
        mRxManager.add(Api.getService(HostType.WK)
                .fillAddDemand(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<RecordAndDemand>>handleIO())
                .compose(RxHelper.<RecordAndDemand>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 添加赏金
     */
    public void setTip(int lotteryId, int userId, String tip, RxSubscriber<BaseResponse> subscriber) {
        // Uses the PAY host with camelCase lotteryId and userId; tip is a String amount.
        mData = Utils.toJSONString("lotteryId", lotteryId, "userId", userId, "tip", tip);
        mRxManager.add(Api.getService(HostType.PAY)
                .setTip(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 投资首页
     */
    public void sysStock(RxSubscriber<MyInvestmentBean> subscriber) {
        // No parameters; unwrapped to a MyInvestmentBean.
        mData = Utils.toJSONString("", "");
        mRxManager.add(Api.getService(HostType.WK)
                .sysStock(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<MyInvestmentBean>>handleIO())
                .compose(RxHelper.<MyInvestmentBean>handleRespose())
                .subscribeWith(subscriber));
    }

    /**
     * 我的投资收益
     */
    public void investmentIncomeList(int page, int pagesize, int userId, RxSubscriber<BaseData<IncomeBean>> subscriber) {
        // Sent to the PAY host with camelCase userId, unlike the snake_case WK list calls, and
        // unwrapped through handleData.
        mData = Utils.toJSONString("page", page, "pagesize", pagesize, "userId", userId);
        mRxManager.add(Api.getService(HostType.PAY)
                .investmentIncomeList(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse<BaseData<IncomeBean>>>handleIO())
                .compose(RxHelper.<BaseData<IncomeBean>>handleData())
                .subscribeWith(subscriber));
    }

    /**
     * 投资协议
     */
    public void stockContract(final Activity activity,int id) {
        // Only the id is sent. The subscriber is created inside this method rather than passed in,
        // so no result reaches the caller.
        mData = Utils.toJSONString("id", id);
        mRxManager.add(Api.getService(HostType.WK)
                .stockContract(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse response) {

                    }

        }));
    }
    /**
     * 股权转让付款
     */
    public void stockPayOff(String price, String path, RxSubscriber<BaseResponse> subscriber) {
        // purpose 3 here, against the fixed 2 of the advance payments. user_id comes from storage.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId(), "price", price, "path", path, "purpose", 3);
        mRxManager.add(Api.getService(HostType.WK)
                .stockPayOff(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * 生产资料购买,申请垫款
     */
    public void demanRepayLoanApply(int purpose, RxSubscriber<BaseResponse> subscriber) {
        // The caller chooses purpose, and only the stored user id and purpose are sent.
        mData = Utils.toJSONString("user_id", SpUtils.getUserId(), "purpose", purpose);
        mRxManager.add(Api.getService(HostType.WK)
                .demanRepayLoanApply(CSharpSignUtil.getToken(mData), mData)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribeWith(subscriber));
    }

    /**
     * Receives a UserBean from the callback overloads of getUserInfo. It is called only on
     * success, and never when no user is logged in or when the request fails.
     */
    public interface GetUserInfoCallback {
        void callback(UserBean userBean);
    }
}
