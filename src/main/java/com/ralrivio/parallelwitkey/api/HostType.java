/*
 * Integer keys handed to Api.getService to pick which backend service a request goes to, as in
 * Api.getService(HostType.USER). The service constants hold the distinct values 1 through 17.
 */
package com.ralrivio.parallelwitkey.api;

public class HostType  {  
	 public static final int USER  = 1;  //用户
	 public static final int NEWS  = 2;  //消息
	 public static final int PAY  = 3;  //支付
	 public static final int WK  = 4;
	 public static final int PAYOTHER  = 5;
	 public static final int CHAT  = 6;
     public static final int PUSH  = 7;  //推送系统
    public static final int RECHARGE  = 8;  //充值系统
    public static final int OTHERLOGIN = 9;
    public static final int RECORD= 10; //用于获取用户交易记录
     public static final int OLD_RECORD= 11; //用于获取用户交易记录
    public static final int SAAS= 12;
    public static final int WALKFILE= 13;
    public static final int AGENT= 14; //代理商
    public static final int HXCHAT= 15; //环信聊天室的接口
    public static final int CMB= 16;
    public static final int MIDDLEPARTY_A= 17; //中介甲方
	 public static final int TYPE_COUNT  = 15;
}
