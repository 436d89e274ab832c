/*
 * Groups fixed values into nested static classes: configuration numbers and strings, float-window
 * positions, modes and delays, storage and preference key names, file and directory paths, and
 * plain int codes for login, account, channel, stage and similar choices. Nothing is computed here
 * except ROOT_DIR and the three paths built on it in DirPaths. Every other field is a compile-time
 * constant, so the compiler copies its value into each class that uses it, and changing one means
 * rebuilding those callers. DataManager stores the whole GlobalData under PrefKeys.CORE_DATA_KEY
 * and blanks that key and two others when it clears its cache.
 */
package com.rensavex.core.data;

import android.os.Environment;

/**
 * Description: 系统常量类,记录一些系统中会用到的常量值
 */
public class Constants {
	
	// 基础配置字段
	public static final class Config {
		/**
		 * Because this is a constant false, an if guarded only by it is a dead branch that the
		 * compiler may leave out of the built code.
		 */
		public static final boolean ENABLED_FLAG = false;
		public static final int MAX_SIZE = 100;
		public static final String SUPERSDK_PACKAGE = "cn.mibetia.supersdk";
		
		/**
		 * RETRY_COUNT_ALT and RETRY_COUNT both hold 3 but are separate names, so changing one
		 * leaves the other as it is; check which name each caller uses.
		 */
		public static final int RETRY_COUNT_ALT = 3;
		public static final int RETRY_COUNT = 3;
		public static final int TIMEOUT_SECONDS = 5;
		public static final int INTERVAL_SECONDS = 60;
		/**
		 * Only a bare file name with no directory, so the caller must join it to a folder path
		 * before use.
		 */
		public static final String PK_ID_FILE_NAME = "rensavex_pk_id.txt";
		
		public static final String OAID_KEY = "OAID";
		
		public static final int RESULT_CODE_OK = 4100;
		public static final String OK_MARKER = "EwApp.OK";
		/**
		 * Charset name in the form taken by String.getBytes(String) and new String(byte[],
		 * String); UTF-8 is a charset every Java platform must support.
		 */
		public static final String CHARSET_NAME = "UTF-8";
		/**
		 * Kept as a String rather than an int, so it is compared with equals against text values,
		 * not with ==.
		 */
		public static final String DEFAULT_CODE = "0";
		
		public static final String METHOD_GET = "get";
		/**
		 * PREFIX_MY and PREFIX_MY_ALT hold the same lowercase text but are separate constants, so
		 * editing one does not change the other.
		 */
		public static final String PREFIX_MY = "my";
		public static final String PREFIX_MY_ALT = "my";
		
	}
	
	/**
	 * Position codes are the distinct ints 0 to 8, but declaration order is not numeric order:
	 * CENTER is 6, after LEFT 4 and RIGHT 5. Compare against these names rather than assuming a
	 * layout from the numbers. OTHER is 0, which is also the default of an unset int field.
	 */
	public static final class FloatPosition {
		public static final int TOP_LEFT = 1;
		public static final int CENTER = 6;
		public static final int TOP = 2;
		public static final int TOP_RIGHT = 3;
		public static final int LEFT = 4;
		public static final int RIGHT = 5;
		public static final int BOTTOM_LEFT = 7;
		public static final int BOTTOM_RIGHT = 8;
		public static final int OTHER = 0;
	}
	
	/**
	 * The three delays step down by factors of 2 and 10 (6000, 3000, 300). Each mode code equals
	 * its suffix, 0 to 5. The two key strings name the stored x and y place values.
	 */
	public static final class FloatSettings {
		/**
		 * 默认长延时
		 */
		public static final int FLOAT_DELAY_LONG = 6000;
		/**
		 * 默认中延时
		 */
		public static final int FLOAT_DELAY_MEDIUM = 3000;
		/**
		 * 默认短延时
		 */
		public static final int FLOAT_DELAY_SHORT = 300;
		
		/**
		 * 悬浮窗模式=0
		 */
		public static final int FLOAT_MODE_0 = 0;
		/**
		 * 悬浮窗模式=1
		 */
		public static final int FLOAT_MODE_1 = 1;
		/**
		 * 悬浮窗模式=2
		 */
		public static final int FLOAT_MODE_2 = 2;
		/**
		 * 悬浮窗模式=3
		 */
		public static final int FLOAT_MODE_3 = 3;
		/**
		 * 悬浮窗模式=4
		 */
		public static final int FLOAT_MODE_4 = 4;
		/**
		 * 悬浮窗模式=5
		 */
		public static final int FLOAT_MODE_5 = 5;
		
		/**
		 * 记录浮标X轴显示位置
		 */
		public static final String FLOAT_PLACE_X_KEY = "float_place_x";
		/**
		 * 记录浮标Y轴显示位置
		 */
		public static final String FLOAT_PLACE_Y_KEY = "float_place_y";
	}
	
	/**
	 * Several stored key strings differ from the field names, for example CLEAR_WHEN_EXIT_KEY maps
	 * to a longer prefixed string. A search through stored settings must use the exact literal,
	 * not the Java name.
	 */
	public static final class SwitchKeys {
		public static final String FLOAT_HW_STATUS_KEY      = "FLOAT_HW_STATUS"; // 悬浮窗状态
		public static final String SHOW_INIT_LOADING_KEY    = "SHOW_INIT_LOADING"; // 是否显示初始化时的loading界面
		public static final String CHECK_MSG_ASYNC_KEY      = "CHECK_MSG_ASYNC"; // 是否异步检测消息
		public static final String REQUEST_RW_PERMISSION_KEY = "REQUEST_RW_PERMISSION"; // 是否请求读写权限
		public static final String REQUEST_READ_PHONE_STATE_KEY = "REQUEST_READ_PHONE_STATE";// 是否开启获取手机状态
		public static final String CLEAR_WHEN_EXIT_KEY      = "EWAN_SUPERSDK_CLEAR_WHEN_EXIT"; // 退出清空会话
		public static final String MAIN_ACTIVITY_NAME_KEY   = "EWAN_MAIN_ACTIVITY_NAME"; // 主Activity
		public static final String SCREEN_ORIENTATION_KEY   = "EWAN_SUPERSDK_SCREENORIENTATION"; // 指定Activity屏幕方向
		public static final String ENABLE_AUTO_REGISTER_KEY = "EW_ENABLE_AUTO_REGISTER"; // 是否开启自动注册
		public static final String ENABLE_ACCOUNT_RECORDS_KEY = "EW_ENABLE_ACCOUNT_RECORDS"; // 是否支持多账号记录
		public static final String ENABLE_BH_MODE_KEY       = "EW_ENABLE_BH_MODE"; // 是否开启BH模式
	}
	
	/**
	 * Both values start with the uppercase prefix MY_IS_ and name boolean state flags.
	 */
	public static final class StateKeys {
		/**
		 * 初始化是否成功
		 */
		public static final String INIT_SUCCESS_KEY = "MY_IS_INIT_SUCCESS";
		/**
		 * 悬浮窗是否隐藏
		 */
		public static final String FLOAT_HIDDEN_KEY = "MY_IS_FLOAT_HIDDEN";
	}
	
	/**
	 * Each name starts with '/', so it is appended straight to a directory path with no separator
	 * added. Names with '.' right after the slash are hidden entries in Unix directory listings.
	 */
	public static final class SysFiles {
		public static final String HIDDEN_SYS_FILE_NAME = "/.mysys";
		public static final String SYS_FILE_NAME = "/rensavex.sys";
		public static final String DEBUG_HIDDEN_FILE_NAME = "/.mysysDebug";
		
		public static final String DEBUG_FILE_NAME = "/rensavexDebug.sys";
	}
	
	public static final class Version {
		public static final int WIDTH_PORTRAIT = 265;
		public static final int HEIGHT_PORTRAIT = 565;
		public static final String VERSION_NAME = "5.6.5";
	}
	
	public static final class DirPaths {
		public static final String RENSAVEX_DIR  = "/rensavex";
		public static final String DOWN_DIR     = "/down";
		public static final String IMAGES_DIR   = "/images";
		public static final String CRASH_DIR    = "/crash";
		/**
		 * Evaluated once, when DirPaths is first initialised, from the external storage root at
		 * that moment. For example, a root of /storage/emulated/0 gives
		 * /storage/emulated/0/rensavex, and DOWN_PATH then becomes
		 * /storage/emulated/0/rensavex/down.
		 */
		public static final String ROOT_DIR     = Environment.getExternalStorageDirectory().getAbsolutePath() + RENSAVEX_DIR;
		public static final String DOWN_PATH    = ROOT_DIR + DOWN_DIR;
		public static final String IMAGES_PATH  = ROOT_DIR + IMAGES_DIR;
		public static final String CRASH_PATH   = ROOT_DIR + CRASH_DIR;
	}
	
	/**
	 * CORE_DATA_KEY, HOST_DATA_KEY and ORDER_KEY are the entries that DataManager.clearCache
	 * overwrites with an empty string; the other keys here are left alone by it.
	 */
	public static final class PrefKeys {
		// data
		public static final String CORE_DATA_KEY        = "core_data";
		public static final String HOST_DATA_KEY        = "host_data";
		public static final String INIT_URL_INDEX_KEY   = "init_url_index";
		public static final String LINK_ID_KEY          = "link_id";
		public static final String ACTIVATION_KEY       = "activation";
		public static final String ORDER_KEY            = "order";
		// account
		public static final String USERNAME_KEY         = "username";
		/**
		 * Named PASSWORD without the _KEY suffix its neighbours carry, but it is a key string just
		 * like them.
		 */
		public static final String PASSWORD             = "password";
		public static final String SMS_LOGIN_PHONE_KEY  = "sms_login_phone";
		public static final String SMS_LOGIN_TOKEN_KEY  = "sms_login_token";
		public static final String USER_LOGIN_TYPE_KEY  = "user_login_type";
		// cache
		public static final String NOTICE_INIT_COUNT_KEY    = "notice_init_count";
		public static final String NOTICE_LOGIN_COUNT_KEY   = "notice_login_count";
		public static final String APP_PACKET_LIST_ID_KEY   = "app_packet_list_id";
		public static final String PAY_NO_CALLBACK_KEY      = "pay_no_callback";
		public static final String UPDATE_INFO_KEY          = "update_info";
		public static final String PREF_MAIN_ACTIVITY_NAME_KEY = "MainActivityName"; // 首选项主Activity
		// tourist
		public static final String TOURIST_INFO_KEY     = "TouristInfo";
		public static final String TOURIST_VERIFIED_KEY = "TouristVerified";
	}
	
	/**
	 * Values run 0 to 2 with PHONE as 0, which is also what an unset int field holds.
	 */
	public static final class LoginType {
		public static final int PHONE       = 0;
		public static final int USER_CODE   = 1;
		public static final int PHONE_CODE  = 2;
	}
	
	public static final class AccountType {
		public static final int TYPE_OTHER = 0;
		public static final int PHONE = 1;
	}
	
	public static final class Level {
		public static final int LEVEL_0 = 0;
		public static final int LEVEL_1 = 1;
		public static final int LEVEL_2 = 2;
		public static final int LEVEL_3 = 3;
		public static final int LEVEL_4 = 4;
		public static final int LEVEL_5 = 5;
	}
	
	public static final class ResultCode {
		public static final int RESULT_A = 0;
		public static final int RESULT_B = 1;
		public static final int RESULT_C = 2;
	}
	
	public static final class VerifyType {
		public static final int DEFAULT = 0;
		public static final int VERIFY = 1;
	}
	
	/**
	 * Values skip 3 and 4, so a range check such as <= 6 would let through codes that have no name
	 * here.
	 */
	public static final class Channel{
		
		public static final int CHANNEL_0 = 0;
		public static final int CHANNEL_1 = 1;
		public static final int CHANNEL_2 = 2;
		public static final int CHANNEL_5 = 5;
		public static final int CHANNEL_6 = 6;
	}
	
	public static final class Kind{
		
		public static final int KIND_1 = 1;
		public static final int KIND_2 = 2;
	}
	
	public static final class Option{
		
		public static final int OPTION_1 = 1;
		public static final int OPTION_2 = 2;
	}
	
	public static final class Flag{
		
		public static final int FLAG_1 = 1;
		public static final int FLAG_2 = 2;
	}
	
	/**
	 * Several names share a value: 0 for CODE_A and CODE_L, 1 for CODE_B, CODE_D and CODE_F, and 2
	 * for CODE_C, CODE_E, CODE_G and CODE_M. A stored number cannot tell them apart, and two names
	 * with the same value cannot both be case labels in one switch.
	 */
	public static final class Code {
		
		public static final int CODE_A = 0;
		public static final int CODE_B = 1;
		public static final int CODE_C = 2;
		public static final int CODE_D = 1;
		public static final int CODE_E = 2;
		public static final int CODE_F = 1;
		public static final int CODE_G = 2;
		public static final int CODE_H = 3;
		public static final int CODE_I = 4;
		public static final int CODE_J = 5;
		public static final int CODE_K = 6;
		public static final int CODE_L = 0;
		public static final int CODE_M = 2;
	}
	
	/**
	 * STAGE_1_ALT and STAGE_2_ALT repeat the values of STAGE_1 and STAGE_2, so the same
	 * equal-value limits apply as in Code.
	 */
	public static final class Stage {
		
		public static final int STAGE_0 = 0;
		public static final int STAGE_1 = 1;
		public static final int STAGE_2 = 2;
		public static final int STAGE_1_ALT = 1;
		public static final int STAGE_2_ALT = 2;
		public static final int STAGE_3 = 3;
	}
	
	/**
	 * Values run 0 to 6 with no gaps; CATEGORY_SIX is the name for 6.
	 */
	public static final class Category {
		
		public static final int CATEGORY_0 = 0;
		public static final int CATEGORY_1 = 1;
		public static final int CATEGORY_2 = 2;
		public static final int CATEGORY_3 = 3;
		public static final int CATEGORY_4 = 4;
		public static final int CATEGORY_5 = 5;
		public static final int CATEGORY_SIX = 6;
	}
	
}
