/*
 * Answers compatibility questions by comparing platform version codes with either the running
 * device's API level (Build.VERSION.SDK_INT) or the app's declared target SDK. Each Compat method
 * only forwards to its plain counterpart, so both names give the same answer. Target checks all go
 * through getTargetSdkVersion, which yields 0 for a null context, so isTargetSdkAtLeast22 and
 * isTargetSdkAtLeast23 are false for null.
 */
package com.rensavex.core.util;

import android.content.Context;
import android.os.Build;

/**
 * 描述: 关于应用兼容方面的判断工具类
 */

public class AppTargetUtil {

	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}


	/**
	 * Not like {@link android.os.Build.VERSION#CODENAME}, which is the version string for the current
	 * development version, or "REL" for a release build.
	 */
	public static String getReleaseVersion() {
		// Returns the user-visible release string of the device, which can differ in form from the
		// numeric SDK level.
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取应用的目标 Sdk 等级
	 *
	 * @param context 上下文对象
	 * @return 目标 Sdk 等级，context 为 null 时返回 0
	 */
	public static int getTargetSdkVersion(final Context context) {
		if (context == null) {
			return 0;
		}
		return context.getApplicationInfo().targetSdkVersion;
	}

	/**
	 * 应用的目标 Sdk 等级，是否不小于 Android 5.1 (Android Lollipop)
	 *
	 * @param context 上下文对象
	 */
	public static boolean isTargetSdkAtLeast22(final Context context) {
		// LOLLIPOP_MR1 is API level 22, so an app targeting 21 gets false and one targeting 22 or
		// higher gets true.
		return getTargetSdkVersion(context) >= Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	/**
	 * 应用的目标 Sdk 等级，是否不小于 Android 6.0 (Android Marshmallow)
	 *
	 * @param context 上下文对象
	 */
	public static boolean isTargetSdkAtLeast23(final Context context) {
		// M is API level 23; a null context yields target 0 and so false here.
		return getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
	}

	public static boolean isAtLeastJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Same result as isAtLeastJellyBean; the Compat suffix adds no other check.
	 */
	public static boolean isAtLeastJellyBeanCompat() {
		return isAtLeastJellyBean();
	}

	public static boolean isAtLeastJellyBeanMr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean isAtLeastJellyBeanMr1Compat() {
		return isAtLeastJellyBeanMr1();
	}

	public static boolean isAtLeastKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean isAtLeastKitKatCompat() {
		return isAtLeastKitKat();
	}

	public static boolean isAtLeastLollipopCompat() {
		return isAtLeastLollipop();
	}

	public static boolean isAtLeastLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isAtLeastLollipopMr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	public static boolean isAtLeastMarshmallowCompat() {
		return isAtLeastMarshmallow();
	}

	public static boolean isAtLeastMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isAtLeastNougatCompat() {
		return isAtLeastNougat();
	}

	public static boolean isAtLeastNougat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	public static boolean isAtLeastOreoCompat() {
		return isAtLeastOreo();
	}

	public static boolean isAtLeastOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean isAtLeastPieCompat() {
		return isAtLeastPie();
	}

	public static boolean isAtLeastPie() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	}

	public static boolean isAtLeastQCompat() {
		return isAtLeastQ();
	}

	public static boolean isAtLeastQ() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	public static boolean isLegacyTargetOnQ(final Context context) {
		// True only when the app targets below 23 and the device runs API 29 or later. For
		// example, target 22 on an API 29 device gives true, and target 23 there gives false. A
		// null context counts as target 0 and so gives true on any such device.
		return !isTargetSdkAtLeast23(context) && isAtLeastQ();
	}
}
