/*
 * Gathers device, telephony, network, screen and package facts as strings or numbers for the
 * caller. Each getter queries a system service, Build or the package manager on its own and turns
 * failures into a fixed fallback such as "0", "", 0 or -1, so most callers get a value instead of
 * an exception. getDeviceInfoMap combines several of these getters with many SystemProps lookups
 * into one ordered map.
 */
package com.rensavex.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rensavex.core.util.permission.PermissionHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceInfo
{
  // "2" for CN, "3" for TW, "1" otherwise
  public static String getRegionCode()
  {
    String str = Locale.getDefault().getCountry();
    if (StringUtils.isEmpty(str))
    {
      return "1";
    }
    if (str.equalsIgnoreCase("CN"))
    {
      return "2";
    }
    if (str.equalsIgnoreCase("TW"))
    {
      return "3";
    }
    return "1";
  }

  public static String getAndroidId(Context context)
  {
    return Settings.Secure.getString(context.getContentResolver(), "android_id");
  }

  public static String getIMSI(Context context)
  {
    String str = null;
    try {
      str = ((TelephonyManager)context.getSystemService("phone")).getSubscriberId();
    }
    catch (Exception localException)
    {
    }
    // Covers both a swallowed failure (missing service, denied permission) and an empty result, so
    // callers never get null or empty here.
    if (StringUtils.isEmpty(str))
    {
      str = "0";
    }
    return str;
  }

  public static String getIMEI(Context context)
  {
    String str = null;
    try {
      str = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
    }
    catch (Exception localException)
    {
    }
    if (StringUtils.isEmpty(str))
    {
      str = "0";
    }
    return str;
  }

  public static String getMacAddress(Context context)
  {
    try {
      String str = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getMacAddress();

      if (StringUtils.isEmpty(str))
      {
        // An empty or missing address gets the same all-zero placeholder as the failure path
        // below, so the result is never empty.
        str = "0:0:0:0:0:0";
      }
      return str;
    }
    catch (Exception localException)
    {
      return "0:0:0:0:0:0";
    }
  }

  public static String getPhoneNumber(Context context)
  {
    try {
      // Without READ_PHONE_STATE this returns "" at once rather than letting the call fail; any
      // other failure also ends in "".
      if (!PermissionHelper.isPermissionGranted(context, "android.permission.READ_PHONE_STATE"))
      {
        return "";
      }
      return ((TelephonyManager)context.getSystemService("phone")).getLine1Number();
    }
    catch (Exception localException)
    {
    }
    return "";
  }

  public static String getSdkVersion()
  {
    return String.valueOf(Build.VERSION.SDK_INT);
  }

  public static String getModel()
  {
    // Prefixes the manufacturer, e.g. Build.MANUFACTURER "Acme" and Build.MODEL "X1" give "Acme
    // X1".
    return getManufacturer() + " " + Build.MODEL;
  }

  public static String getManufacturer()
  {
    return Build.MANUFACTURER;
  }

  public static String getReleaseVersion()
  {
    return Build.VERSION.RELEASE;
  }

  public static int getSdkInt()
  {
    return Build.VERSION.SDK_INT;
  }

  public static String getScreenSize(Context context)
  {
    // Only an Activity gives access to a window manager here; any other Context yields the "0*0"
    // placeholder. A 1080 by 1920 display gives "1080*1920".
    if ((context instanceof Activity))
    {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      return localDisplayMetrics.widthPixels + "*" + localDisplayMetrics.heightPixels;
    }
    return "0*0";
  }

  public static int getScreenWidth(Context context)
  {
    if ((context instanceof Activity))
    {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      return localDisplayMetrics.widthPixels;
    }
    return 0;
  }

  public static int getScreenHeight(Context context)
  {
    if ((context instanceof Activity))
    {
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      return localDisplayMetrics.heightPixels;
    }
    return 0;
  }

  public static String getIpAddress()
  {
    try
    {
      // Walks every interface in the order the platform reports them and returns the first address
      // that is not loopback, so the result may be IPv4 or IPv6 depending on that order.
      Enumeration localEnumeration1 = NetworkInterface.getNetworkInterfaces();Enumeration localEnumeration2;
      while (localEnumeration1.hasMoreElements())
      {
        localEnumeration2 = ((NetworkInterface)localEnumeration1.nextElement()).getInetAddresses();
        while (localEnumeration2.hasMoreElements())
        {
          InetAddress localInetAddress = (InetAddress)localEnumeration2.nextElement();
          if (!localInetAddress.isLoopbackAddress()) {
            return localInetAddress.getHostAddress().toString();
          }
        }
      }
    }
    catch (SocketException localSocketException)
    {
      // Only SocketException is caught; after it is logged the method falls through to "".
      SdkLogger.debug("TAG", localSocketException.toString());
    }
    return "";
  }

  public static int getVersionCode(Context context)
  {
    try
    {
      PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return localPackageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    // 0 is returned only if this app's own package can't be found.
    return 0;
  }

  public static long getVersionCodeLong(Context context)
  {
    try
    {
      PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // When isAtLeastPie() is true the full long code is read; otherwise the int field is widened
      // to long.
      if (AppTargetUtil.isAtLeastPie())
      {
        return localPackageInfo.getLongVersionCode();
      }
      return localPackageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return 0L;
  }

  public static String getVersionName(Context context)
  {
    try
    {
      PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return localPackageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
    }
    return "";
  }

  public static int getNetworkType(Context context)
  {
    try {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();

      // A network that is present but not available is treated like no network, and any exception
      // also gives -1.
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
      {
        return localNetworkInfo.getType();
      }
    }
    catch (Exception localException)
    {
    }
    return -1;
  }

  private static boolean is3GNetwork(Context context)
  {
    // Codes listed in the first group and any unlisted code give false; only the second group
    // counts as 3G.
    switch (((TelephonyManager)context.getSystemService("phone")).getNetworkType())
    {
    case 1:
    case 2:
    case 4:
    case 7:
    case 11:
      return false;
    case 3:
    case 5:
    case 6:
    case 8:
    case 9:
    case 10:
    case 12:
    case 13:
    case 14:
    case 15:
      return true;
    }
    return false;
  }

  public static String getNetworkName(Context context)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();

    String str = "";

    // Stays "" when there is no connected network or the type is neither WIFI nor MOBILE.
    if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()))
    {
      String type = localNetworkInfo.getTypeName();

      if (type.equalsIgnoreCase("WIFI"))
      {
        str = "WIFI";
      }
      else if (type.equalsIgnoreCase("MOBILE"))
      {
        // For a mobile connection a configured default proxy host takes priority and gives "Wap"
        // before the 2G/3G check.
        if (!TextUtils.isEmpty(Proxy.getDefaultHost()))
        {
          return "Wap";
        }

        if (!is3GNetwork(context))
        {
          return "2G";
        }

        str = "3G";
      }
    }

    return str;
  }

  public static Boolean isSimReady(Context context)
  {
    boolean bool = false;

    int simState = ((TelephonyManager)context.getSystemService("phone")).getSimState();
    // 5 is TelephonyManager.SIM_STATE_READY
    if (simState == 5)
    {
      bool = true;
    }
    return Boolean.valueOf(bool);
  }

  public static ActivityInfo getDefaultBrowser(Context context)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW");
    localIntent.addCategory("android.intent.category.DEFAULT");
    localIntent.addCategory("android.intent.category.BROWSABLE");
    Uri localUri = Uri.parse("http://");
    localIntent.setDataAndType(localUri, null);

    // Only the first match is used, so the result depends on the order the package manager
    // returns; null when nothing handles the intent.
    List localList = context.getPackageManager().queryIntentActivities(localIntent, 32);

    if (localList.size() > 0)
    {
      return ((ResolveInfo)localList.get(0)).activityInfo;
    }

    return null;
  }

  public static Map<String,String> getDeviceInfoMap(Context context)
  {
    // A LinkedHashMap keeps the insertion order below, so the keys come out in this fixed order.
    LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<String, String>();
    localLinkedHashMap.put("AppName", AppUtil.getAppName(context));
    localLinkedHashMap.put("PackageName", context.getPackageName());
    localLinkedHashMap.put("Process", AppUtil.getProcessName(context));
    // The timestamp is taken when the map is built and formatted in the default time zone.
    localLinkedHashMap.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    try
    {
      PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      localLinkedHashMap.put("AppVersionCode", String.valueOf(localPackageInfo.versionCode));
      localLinkedHashMap.put("AppVersionName", localPackageInfo.versionName);
    }
    catch (Exception localException)
    {
      localLinkedHashMap.put("AppVersionCode", "-1");
      localLinkedHashMap.put("AppVersionName", "unknown");
    }
    // These host version values are fixed and do not come from the device.
    localLinkedHashMap.put("hostversioncode", String.valueOf(565));
    localLinkedHashMap.put("hostversionname", "5.6.5");
    localLinkedHashMap.put("targetSdkVersion", String.valueOf(AppTargetUtil.getTargetSdkVersion(context)));
    // Each property lookup passes "unknown" as the fallback.
    localLinkedHashMap.put("ro.product.device", SystemProps.get("ro.product.device", "unknown"));
    localLinkedHashMap.put("ro.build.version.release", SystemProps.get("ro.build.version.release", "unknown"));
    localLinkedHashMap.put("ro.build.version.sdk", SystemProps.get("ro.build.version.sdk", "unknown"));
    // These identifier keys reuse the getters above, so they carry the same "0" or all-zero
    // placeholders when a value can't be read.
    localLinkedHashMap.put("IMEI", getIMEI(context));
    localLinkedHashMap.put("IMSI", getIMSI(context));
    localLinkedHashMap.put("MacAddress", getMacAddress(context));
    localLinkedHashMap.put("DeviceID", getAndroidId(context));
    localLinkedHashMap.put("Board", SystemProps.get("ro.product.board", "unknown"));
    localLinkedHashMap.put("gsm.version.baseband", SystemProps.get("gsm.version.baseband", "unknown"));
    localLinkedHashMap.put("ro.bootloader", SystemProps.get("ro.bootloader", "unknown"));
    localLinkedHashMap.put("ro.product.brand", SystemProps.get("ro.product.brand", "unknown"));
    localLinkedHashMap.put("ro.product.cpu.abi", SystemProps.get("ro.product.cpu.abi", "unknown"));
    localLinkedHashMap.put("ro.product.cpu.abi2", SystemProps.get("ro.product.cpu.abi2", "unknown"));
    localLinkedHashMap.put("ro.product.cpu.abilist", SystemProps.get("ro.product.cpu.abilist", "unknown"));
    localLinkedHashMap.put("ro.product.cpu.abilist32", SystemProps.get("ro.product.cpu.abilist32", "unknown"));
    localLinkedHashMap.put("ro.product.cpu.abilist64", SystemProps.get("ro.product.cpu.abilist64", "unknown"));
    localLinkedHashMap.put("ro.build.display.id", SystemProps.get("ro.build.display.id", "unknown"));
    localLinkedHashMap.put("ro.build.fingerprint", SystemProps.get("ro.build.fingerprint", "unknown"));
    localLinkedHashMap.put("ro.hardware", SystemProps.get("ro.hardware", "unknown"));
    localLinkedHashMap.put("ro.build.host", SystemProps.get("ro.build.host", "unknown"));
    localLinkedHashMap.put("ro.build.id", SystemProps.get("ro.build.id", "unknown"));
    localLinkedHashMap.put("ro.product.manufacturer", SystemProps.get("ro.product.manufacturer", "unknown"));
    localLinkedHashMap.put("ro.product.model", SystemProps.get("ro.product.model", "unknown"));
    localLinkedHashMap.put("ro.product.name", SystemProps.get("ro.product.name", "unknown"));
    localLinkedHashMap.put("ro.product.locale", SystemProps.get("ro.product.locale", "unknown"));
    localLinkedHashMap.put("ro.board.platform", SystemProps.get("ro.board.platform", "unknown"));
    localLinkedHashMap.put("ro.build.tags", SystemProps.get("ro.build.tags", "unknown"));
    localLinkedHashMap.put("ro.build.type", SystemProps.get("ro.build.type", "unknown"));
    localLinkedHashMap.put("ro.build.user", SystemProps.get("ro.build.user", "unknown"));
    localLinkedHashMap.put("ro.build.version.codename", SystemProps.get("ro.build.version.codename", "unknown"));
    localLinkedHashMap.put("ro.build.version.incremental", SystemProps.get("ro.build.version.incremental", "unknown"));
    return localLinkedHashMap;
  }

  public static String getPlatformId()
  {
    // A constant "1" no matter which device runs this.
    return "1";
  }
}
