package com.ew.logbubble.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * <br>类说明：版本号判断
 */
public class VersionUtils {

	/**
	 * This is the device's API level, unlike getTargetSdk, which reads the app's declared target.
	 */
	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}
	
	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

    /**
     * 判断目标版本是否为Marshmallow或更高版本
     *
     * @param context
     *
     * @return
     */
    public static boolean isTargetAtLeastMarshmallow(final Context context) {
        // Compares the app's targetSdkVersion, not the device level, against 23.
        return getTargetSdk(context) >= 23;
    }

	/**
	 * 判断当前手机版本是否大于等于JELLY_BEAN_MR1版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastJellyBeanMr1() {
		return Build.VERSION.SDK_INT >= 17;
	}

	/**
	 * 判断当前手机版本是否大于等于KITKAT版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastKitKat() {
		return Build.VERSION.SDK_INT >= 19;
	}

	/**
	 * 判断当前手机版本是否大于等于LOLLIPOP版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isLollipop() {
        // Each isX method here is an alias for the matching isAtLeastX method.
        return isAtLeastLollipop();
    }

	/**
	 * 判断当前手机版本是否大于等于LOLLIPOP_MR1版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isLollipopMr1() {
		return Build.VERSION.SDK_INT >= 22;
	}

	/**
	 * 判断当前手机版本是否大于等于MARSHMALLOW版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isMarshmallow() {
        return isAtLeastMarshmallow();
    }

	/**
	 * 判断当前手机版本是否大于等于NOUGAT版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isNougat() {
        return isAtLeastNougat();
    }

	/**
	 * 判断当前手机版本是否大于等于OREO版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isOreo() {
        return isAtLeastOreo();
    }

	/**
	 * 判断当前手机版本是否大于等于PIE版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isPie() {
        return isAtLeastPie();
    }

	/**
	 * 判断当前手机版本是否大于等于Q版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isQ() {
        return isAtLeastQ();
    }

	/**
	 * 判断当前手机版本是否大于等于JELLY_BEAN版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isJellyBean() {
        return isAtLeastJellyBean();
    }

	/**
	 * 判断当前手机版本是否大于等于JELLY_BEAN_MR1版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isJellyBeanMr1() {
        return isAtLeastJellyBeanMr1();
    }

	/**
	 * 判断当前手机版本是否大于等于KITKAT版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isKitKat() {
        return isAtLeastKitKat();
    }

	/**
	 * 判断当前手机版本是否大于等于LOLLIPOP版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastLollipop() {
		return Build.VERSION.SDK_INT >= 21;
	}

	/**
	 * 判断当前手机版本是否大于等于MARSHMALLOW版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastMarshmallow() {
		return Build.VERSION.SDK_INT >= 23;
	}

	/**
	 * 判断当前手机版本是否大于等于NOUGAT版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastNougat() {
		return Build.VERSION.SDK_INT >= 24;
	}

	/**
	 * 判断当前手机版本是否大于等于OREO版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastOreo() {
		return Build.VERSION.SDK_INT >= 26;
	}


    public static boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= 28;
    }


	/**
	 * 判断当前手机版本是否大于等于Q版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastQ() {
		return Build.VERSION.SDK_INT >= 29;
	}

    /**
     * 获取Context对应的targetSdkVersion
     *
     * @param context 上下文
     *
     * @return 无法获取下则返回0
     */
    public static int getTargetSdk(final Context context) {
        // A null context returns 0, so every isTargetAtLeast check then returns false.
        if (context == null) {
            return 0;
        }
        final ApplicationInfo info = context.getApplicationInfo();
        return info.targetSdkVersion;
    }

    /**
     * 判断目标版本是否为Lollipop MR1或之上
     *
     * @param context
     *
     * @return
     */
    public static boolean isTargetAtLeastLollipopMr1(final Context context) {
        return getTargetSdk(context) >= 22;
    }

	/**
	 * 判断当前手机版本是否大于等于JELLY_BEAN版本
	 * 
	 * @return true：大于 false：小于
	 */
	public static boolean isAtLeastJellyBean() {
		return Build.VERSION.SDK_INT >= 16;
	}

    /**
     * targetVersion < M && Android10 手机.
     * 目标版本小于M，同时运行在Android10的手机上
     *
     * @param context
     *
     * @return
     */
    public static boolean isPreMarshmallowAndQ(final Context context) {
        // True when the app targets below API 23 while the device runs API 29 or later. A null
        // context counts as target 0, so only the device level decides.
        return !isTargetAtLeastMarshmallow(context) && VersionUtils.isAtLeastQ();
    }

}
