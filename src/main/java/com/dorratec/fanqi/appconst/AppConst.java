/*
 * Holds the app's fixed strings: server endpoint URLs, product category codes, request method
 * codes, contact and branding text, sharing links and an action name. Most endpoints are URL_BASE,
 * which ends in '?', followed by an 'm=...&a=...' query naming a module and an action; for
 * example, URL_LOGIN is URL_BASE + 'm=Passport&a=loginNormal'. A few, such as URL_IS_UPDATE and
 * HOME_PAGE, are complete URLs not built from URL_BASE. URL_BASE is a static final String literal,
 * so every concatenation with it is a compile-time constant copied into the classes that use it.
 * Changing URL_BASE therefore requires those classes to be rebuilt.
 */
package com.dorratec.fanqi.appconst;

/**
 * Contains only static final fields; nothing here is created or changed at run time.
 */
public class AppConst {

	// ---------------------------Interface
	// start--------------------------------------------------------------------

	public static final String URL_BASE = "https://www.rebate-shop.example/mobile/api.php?"; // 接口地址URL

	// 是否需要更新
	public static final String URL_IS_UPDATE = "http://www.upgrade-service.example/service/api.php?m=More&a=checkUpgrade";
	
	// 获取banner列表
	public static final String URL_BANNER = URL_BASE + "m=Tao&a=getBannerList";
	// 登录
	public static final String URL_LOGIN = URL_BASE
			+ "m=Passport&a=loginNormal";
	//更新sessionToken
	public static final String URL_UPDATE_TOKEN = URL_BASE+"m=Passport&a=checkSessionExpired";
	// 第三方登录请求
	public static final String URL_LOGIN_THIRD = URL_BASE
			+ "m=Passport&a=loginThird";
	// 第三方登录回调
	public static final String URL_LOGIN_THIRD_CALLBACK = URL_BASE
			+ "m=Passport&a=loginThirdCallback";
	// 修改密码
	public static final String URL_MODIFY_PWD = URL_BASE
			+ "m=Passport&a=modifyPassword";
	// 获取二级页面信息
	public static final String URL_GET_CATEGORY_DATA = URL_BASE
			+ "m=Tao&a=getList";

	// 商品分类ID与类型
	public static final String CATEGORY_ALL = "0";
	/**
	 * String form of each category ID, numbered 0 to 9 in the same order as the INT_ constants
	 * below.
	 */
	public static final String CATEGORY_NVZHUANG = "1";
	public static final String CATEGORY_NANZHUANG = "2";
	public static final String CATEGORY_XIEBAO = "3";
	public static final String CATEGORY_MUYING = "4";
	public static final String CATEGORY_BAIHUO = "5";
	public static final String CATEGORY_MEISHI = "6";
	public static final String CATEGORY_PEISHI = "7";
	public static final String CATEGORY_MEIZHUANG = "8";
	public static final String CATEGORY_SHUMA = "9";

	/**
	 * Int form of the same IDs, so CATEGORY_XIEBAO "3" and INT_CATEGORY_XIEBAO 3 name one
	 * category. When adding a category, keep the two lists in step.
	 */
	public static final int INT_CATEGORY_ALL = 0;
	public static final int INT_CATEGORY_NVZHUANG = 1;
	public static final int INT_CATEGORY_NANZHUANG = 2;
	public static final int INT_CATEGORY_XIEBAO = 3;
	public static final int INT_CATEGORY_MUYING = 4;
	public static final int INT_CATEGORY_BAIHUO = 5;
	public static final int INT_CATEGORY_MEISHI = 6;
	public static final int INT_CATEGORY_PEISHI = 7;
	public static final int INT_CATEGORY_MEIZHUANG = 8;
	public static final int INT_CATEGORY_SHUMA = 9;

	// 搜索
	public static final String URL_SEARCH = URL_BASE
			+ "m=Search&a=searchByKeyword";
	// 返利币购买
	public static final String URL_REBATE_CASH = URL_BASE
			+ "&m=User&a=subWithdrawRebate";
	// 积分宝购买
	public static final String URL_JIFENBAO = URL_BASE
			+ "m=User&a=subWithdrawJifenbao";

	// 商城商品
	public static final String URL_MALL = URL_BASE + "m=Mall&a=getList";

	// 淘宝单品转换
	public static final String URL_CONVERT_TAO = URL_BASE
			+ "m=ConvertTaobao&a=danpin";

	// 获取手机验证码
	public static final String URL_PHONE_CODE = URL_BASE
			+ "m=Passport&a=sendMobileAuthCode";
	// 找回密码
	public static final String URL_FWD_PHONE = URL_BASE
			+ "m=Passport&a=sendMobileCode";
	// 找回密码验证
	public static final String URL_FWD_EMAIL_CODE_CHECK = URL_BASE
			+ "m=Passport&a=checkEmailCode";
	// 找回密码验证
	public static final String URL_FWD_PHONE_CODE_CHECK = URL_BASE
			+"m=Passport&a=checkMobileCode";

	// 找回密码
	public static final String URL_FWD_EMAIL = URL_BASE
			+ "m=Passport&a=sendEmailCode";
	// 获取APS
	public static final String URL_APS = URL_BASE + "m=User&a=saveAps";

	// 是否接受推送
	public static final String URL_NOTIFY_SWITCH = URL_BASE
			+ "m=More&a=filterOrderNotify";
	// 意见反馈
	public static final String URL_FEED_BACK = URL_BASE + "m=More&a=advise";
	/**
	 * Uses the m=More module, like URL_FEED_BACK, but with the action adviseList.
	 */
	public static final String URL_ADVISE_LIST = URL_BASE + "m=More&a=adviseList";


	
	/**
	 * Request method codes: 0 means GET and 1 means POST.
	 */
	public static final int HTTP_GET_REQUEST = 0;
	public static final int HTTP_POST_REQUEST = 1;

	// ---------------------------Interface
	// end------------------------------------------------------------------

	public static final String HOME_PAGE = "http://www.rebate-shop.example/";// 官方网站
	/**
	 * Both contact numbers hold the same value.
	 */
	public static final String SERVICE_QQ_1 = "12345678";// 客服QQ
	public static final String SERVICE_QQ_2 = "12345678";
	public static final String APP_NAME = "返奇网";
	public static final String COPY_RIGHT = "示例网络科技有限公司 版权所有";

	/** 分享相关参数 */
	public static final String SHARE_ICON = "http://www.rebate-shop.example/mobile/static/app_images/share_logo.png";
	/**
	 * Ends in 'rec=', so callers append a value; for example, SHARE_URL + 'abc' ends in
	 * 'index.php?rec=abc'.
	 */
	public static final String SHARE_URL = "http://www.rebate-shop.example/index.php?rec=";

	// 会员首页
	public static final String URL_HOME = URL_BASE + "m=Tao&a=getHomeList";
	// 天天打卡
	public static final String URL_PUNCH_CARD = URL_BASE
			+ "m=User&a=checkQiandao";
	// 确定签到
	public static final String URL_SURE_PUNCH_CARD = URL_BASE
			+ "m=User&a=subQiandao";
	// 我的帐号
	public static final String URL_MY_CENTER = URL_BASE
			+ "m=User&a=getBaseInfo";
	// 安全设置
	public static final String URL_MY_SETTING = URL_BASE
			+ "m=User&a=getSecurityInfo";
	// 邀请好友
	public static final String URL_MY_INVITE = URL_BASE
			+ "m=User&a=getInviteInfo";
	// 我的订单
	public static final String URL_MY_ORDER = URL_BASE
			+ "m=User&a=getOrderList";
	// 我的资金
	public static final String URL_MY_MONEY = URL_BASE
			+ "m=User&a=getRebateList";
	// 我的兑换
	public static final String URL_MY_EXCHANGE = URL_BASE
			+ "m=User&a=getExchangeList";
	// 我的提现
	public static final String URL_MY_HISTORY = URL_BASE
			+ "m=User&a=getWithdrawList";
	// 我的积分宝
	public static final String URL_MY_JI_FEN_BAO = URL_BASE
			+ "m=User&a=getJfbList";

	// 搜索关键字
	public static final String URL_SEARCH_KEY = URL_BASE
			+ "m=Search&a=keywords";

	// 淘宝搜索
	public static final String URL_TAO_SEARCH = URL_BASE
			+ "m=Tao&a=searchTaoByKeyword";

	// 手机绑定
	public static final String URL_COMMIT_PHONE = URL_BASE
			+ "m=User&a=bindMobile";
	// 支付宝绑定
	public static final String URL_COMMIT_ALIPAY = URL_BASE
			+ "m=User&a=bindAlipay";
	// 邮箱绑定
	public static final String URL_EMAIL_BIND = URL_BASE + "m=User&a=bindEmail";
	// 邀请好友
	public static final String URL_INVITE_INFO = URL_BASE
			+ "m=User&a=getInviteList";

	// 返利消息通知动作
	public static final String NOTIFY_ACTION = "com.dorratec.fanqi.notifyAction";

}
