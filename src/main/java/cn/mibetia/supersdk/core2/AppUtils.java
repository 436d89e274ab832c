package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1589366039;

public class AppUtils {
	private static Handler mainHandler;
	private static Context appContext;

	private AppUtils() {
	}

	public static int getAppVersionCode(Context context) {
		return JniLib1589366039.cI(new Object[]{context, 1018});
	}

	public static String getAppVersionName(Context context) {
		return (String) JniLib1589366039.cL(new Object[]{context, 1019});
	}

	public static boolean isNetworkAvailable(Context context) {
		return (boolean) JniLib1589366039.cZ(new Object[]{context, 1020});
	}

	public static String getDeviceId(Context context) {
		return (String) JniLib1589366039.cL(new Object[]{context, 1021});
	}

	public static boolean checkStatus() {
		return (boolean) JniLib1589366039.cZ(new Object[]{1022});
	}

	private static void queryActivity(Context context, Intent intent, SimpleCallback<Intent> callback) {
		JniLib1589366039.cV(new Object[]{context, intent, callback, 1023});
	}

	public static void showMessage(Context context, String title, String message) {
		JniLib1589366039.cV(new Object[]{context, title, message, 1024});
	}

	public static void showDialog(Activity activity, String message) {
		JniLib1589366039.cV(new Object[]{activity, message, 1025});
	}

	private static boolean hasPermission(Context context, String permission) {
		return (boolean) JniLib1589366039.cZ(new Object[]{context, permission, 1026});
	}

	public static Handler getMainHandler() {
		return (Handler) JniLib1589366039.cL(new Object[]{1027});
	}

	public static void openBrowser(Context context, String url) {
		JniLib1589366039.cV(new Object[]{context, url, 1028});
	}

	public static String getStringByName(Context context, String param) {
		return (String) JniLib1589366039.cL(new Object[]{context, param, 1029});
	}

	public static boolean isFeatureEnabled(Context context, int param) {
		return (boolean) JniLib1589366039.cZ(new Object[]{context, param, 1030});
	}

	public static String getMetaData(Context context, String param) {
		return (String) JniLib1589366039.cL(new Object[]{context, param, 1031});
	}

	public static Context getContext() {
		return (Context) JniLib1589366039.cL(new Object[]{1032});
	}

	public static String getOAID(Context context) {
		return (String) JniLib1589366039.cL(new Object[]{context, 1033});
	}

	static String getSdkUUID() {
		return (String) JniLib1589366039.cL(new Object[]{1034});
	}

	public static String getAssetText(Context context, String assetFileName) {
		return (String) JniLib1589366039.cL(new Object[]{context, assetFileName, 1035});
	}

	public static String readAsset(Context context, String fileName) {
		return (String) JniLib1589366039.cL(new Object[]{context, fileName, 1036});
	}

	public static boolean isPortrait(Context context) {
		return (boolean) JniLib1589366039.cZ(new Object[]{context, 1037});
	}

	public static void writeFile(Context context, String content) {
		JniLib1589366039.cV(new Object[]{context, content, 1038});
	}

	public static void exitApp(Context context) {
		JniLib1589366039.cV(new Object[]{context, 1039});
	}

	public static void openUrl(Context context, String url) {
		JniLib1589366039.cV(new Object[]{context, url, 1040});
	}

	public static boolean isActivityValid(Activity activity) {
		return (boolean) JniLib1589366039.cZ(new Object[]{activity, 1041});
	}

	public static void finishActivity(Activity activity) {
		JniLib1589366039.cV(new Object[]{activity, 1042});
	}

	public static boolean isActivityDestroyed(Activity activity) {
		return (boolean) JniLib1589366039.cZ(new Object[]{activity, 1043});
	}

	public static void runOnUiThread(Runnable runnable) {
		JniLib1589366039.cV(new Object[]{runnable, 1044});
	}

	public static void runOnUiThread(Runnable runnable, long delayMs) {
		JniLib1589366039.cV(new Object[]{runnable, delayMs, 1045});
	}

	public static void startActivity(Context context, Intent intent) {
		JniLib1589366039.cV(new Object[]{context, intent, 1046});
	}

	public static void startActivity(Context context, Intent intent, boolean ui) {
		JniLib1589366039.cV(new Object[]{context, intent, ui, 1047});
	}

	public static void startActivity(Context context, Class<?> clazz) {
		JniLib1589366039.cV(new Object[]{context, clazz, 1048});
	}

	public static void startActivity(Context context, Class<?> clazz, boolean ui) {
		JniLib1589366039.cV(new Object[]{context, clazz, ui, 1049});
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		JniLib1589366039.cV(new Object[]{activity, intent, requestCode, 1050});
	}
}
