/*
 * Static helpers the SDK uses for package info, network and device queries, manifest meta-data,
 * asset and log file I/O, activity checks and main-thread dispatch. Most UI-facing methods go
 * through runOnUiThread, which runs the work inline when already on the main looper and otherwise
 * posts it to one lazily created main-thread Handler. The application Context is cached from the
 * SuperCore main activity the first time that activity is available, so getContext returns null
 * until then. Activity starts add FLAG_ACTIVITY_NEW_TASK whenever the Context is not an Activity.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;


public class AppUtils {
	/**
	 * Created on first use by getMainHandler and shared by every posted or delayed runnable; bound
	 * to the main looper.
	 */
	private static Handler mainHandler;
	/**
	 * Cached application Context; stays null until SuperCore reports a main activity, and is never
	 * cleared here afterwards.
	 */
	private static Context appContext;

	private AppUtils() {
	}

	/**
	 * Reads versionCode from this package's PackageInfo, or returns 0 when the package manager
	 * cannot find the package.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Returns an empty string, not null, when the package lookup fails.
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * False when the connectivity service is missing, no network is active, or the active network
	 * is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Uses the Settings.Secure ANDROID_ID and falls back to the SDK UUID from SuperCore when that
	 * value is null or empty.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? getSdkUUID() : id;
	}

	/**
	 * True once getContext can produce an application Context, which needs SuperCore to have a
	 * main activity.
	 */
	public static boolean checkAppState() {
		return getContext() != null;
	}

	private static void queryActivity(Context context, Intent intent, SimpleCallback<Intent> callback) {
		callback.callback(intent.resolveActivity(context.getPackageManager()) != null ? intent : null);
	}

	/**
	 * The dialog is built and shown on the main thread; AlertDialog needs an Activity-backed
	 * context to be shown.
	 */
	public static void showMessage(final Context context, final String title, final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, new MessageDismissClickListener()).show();
			}
		});
	}

	/**
	 * A null or finishing activity is skipped; the dialog cannot be cancelled, so the OK button is
	 * the only way to close it.
	 */
	public static void showDialog(final Activity activity, final String message) {
		if (!isActivityValid(activity)) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
						.setPositiveButton(android.R.string.ok, new FinishActivityClickListener(activity, null)).show();
			}
		});
	}

	private static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Created on first use and reused; it always posts to the main looper.
	 */
	public static Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Wraps the parsed URL in an ACTION_VIEW intent and goes through startActivity, so a
	 * non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void openBrowser(Context context, String url) {
		startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static String getStringByName(Context context, String param) {
		return ResourceUtil.getString(context, param);
	}

	/**
	 * Reads meta-data key SUPER_FEATURE_<param>, e.g. param 3 reads SUPER_FEATURE_3; only "true"
	 * in any case or "1" enables it, and a missing key disables it.
	 */
	public static boolean isFeatureEnabled(Context context, int param) {
		String value = getMetaData(context, "SUPER_FEATURE_" + param);
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	/**
	 * Stringifies whatever type the manifest meta-data holds, so an integer 1 comes back as "1";
	 * returns null when the key, the meta-data bundle or the package is missing.
	 */
	public static String getMetaData(Context context, String param) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(param);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The first non-null main activity seen here decides the cached Context.
	 */
	public static Context getContext() {
		if (appContext == null && SuperCore.getInstance().getMainActivity() != null) {
			appContext = SuperCore.getInstance().getMainActivity().getApplicationContext();
		}
		return appContext;
	}

	public static String getOAID(Context context) {
		return SuperCore.getInstance().getOAID(context);
	}

	static String getSdkUUID() {
		return SuperCore.getInstance().getSdkUUID();
	}

	/**
	 * Same as readAsset but trims surrounding whitespace; null still means the asset could not be
	 * read.
	 */
	public static String getAssetText(Context context, String assetFileName) {
		String text = readAsset(context, assetFileName);
		return text == null ? null : text.trim();
	}

	/**
	 * Reads the whole asset into memory in 1024-byte chunks and decodes it as UTF-8; any
	 * IOException, including a missing asset, yields null.
	 */
	public static String readAsset(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			// The stream is closed on both success and failure; a close error is ignored so it
			// cannot replace the result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Appends content plus a newline to super_crash.log in the app's internal files directory;
	 * write errors are silently dropped.
	 */
	public static void writeFile(Context context, String content) {
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(context.getFilesDir(), "super_crash.log"), true);
			writer.write(content);
			writer.write("\n");
		} catch (IOException ignored) {
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Finishes the SuperCore main activity if it is still valid, then kills the process and exits
	 * the VM, so callers should expect nothing after this call to run.
	 */
	public static void exitApp(Context context) {
		finishActivity(SuperCore.getInstance().getMainActivity());
		Process.killProcess(Process.myPid());
		System.exit(0);
	}

	/**
	 * Null or empty URLs are ignored instead of being parsed.
	 */
	public static void openUrl(Context context, String url) {
		if (!TextUtils.isEmpty(url)) {
			openBrowser(context, url);
		}
	}

	/**
	 * Valid means non-null and not finishing; destroyed state is not checked here, unlike
	 * isActivityDestroyed.
	 */
	public static boolean isActivityValid(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	public static void finishActivity(Activity activity) {
		if (isActivityValid(activity)) {
			activity.finish();
		}
	}

	/**
	 * Treats null as destroyed; Activity.isDestroyed needs API level 17 or later.
	 */
	public static boolean isActivityDestroyed(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * On the main thread the runnable finishes before this returns; from any other thread it is
	 * queued and this returns at once.
	 */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			getMainHandler().post(runnable);
		}
	}

	/**
	 * Always posts, even from the main thread, and the runnable runs after at least delayMs
	 * milliseconds.
	 */
	public static void runOnUiThread(Runnable runnable, long delayMs) {
		getMainHandler().postDelayed(runnable, delayMs);
	}

	/**
	 * Starting an activity from a non-Activity context needs a new task, so the flag is added to
	 * the caller's own Intent before the start is moved to the main thread.
	 */
	public static void startActivity(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		runOnUiThread(new ContextStartActivityRunnable(context, intent));
	}

	/**
	 * With ui false the start happens synchronously on the calling thread; with ui true it goes
	 * through runOnUiThread.
	 */
	public static void startActivity(Context context, Intent intent, boolean ui) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (ui) {
			runOnUiThread(new UiRequestedStartActivityRunnable(context, intent));
		} else {
			context.startActivity(intent);
		}
	}

	public static void startActivity(Context context, Class<?> clazz) {
		startActivity(context, new Intent(context, clazz));
	}

	public static void startActivity(Context context, Class<?> clazz, boolean ui) {
		startActivity(context, new Intent(context, clazz), ui);
	}

	/**
	 * Always dispatched to the main thread; no task flag is added because an Activity is required.
	 */
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		runOnUiThread(new StartActivityForResultRunnable(activity, intent, requestCode));
	}
}
