/*
 * Process-wide handler for uncaught exceptions: it shows a crash toast, writes a JSON crash log,
 * and then passes the exception to the handler that was installed before it. init stores the
 * context and puts itself in place as the default handler. uncaughtException calls handleCrash,
 * which starts a Looper thread for the toast and fills the shared crashInfo map with ids and
 * device data. handleCrash then saves the log when storage permission is granted. A three-second
 * pause lets the toast thread run before the previous handler gets the exception.
 */
package com.rensavex.core.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.permission.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    private final static String TAG = SdkLogger.makeTag(CrashHandler.class.getSimpleName());
    private static CrashHandler instance = new CrashHandler();
    /**
     * The handler that was in place when init first ran; crashes are forwarded to it after
     * logging.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;
    /**
     * Insertion-ordered, so the JSON log keeps AppID, PackedID, the device entries, Cause and
     * Detail in the order they are put; the map lives as long as the singleton.
     */
    private Map<String, String> crashInfo = new LinkedHashMap<>();
    /**
     * Gives second-resolution local time for the log file name; the millisecond timestamp appended
     * after it separates crashes within the same second.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * mContext is replaced on every call, even when this handler is already installed.
     */
    public void init(Context ctx) {
        SdkLogger.info(TAG, "init");
        mContext = ctx;
        // Guard for repeated init: without it this handler would record itself as the previous
        // handler, and forwarding would loop back into uncaughtException.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "crash:\n", e);

        // handleCrash returns false only for a null throwable, which then goes straight to the
        // previous handler when one exists.
        if (!handleCrash(e)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
                return;
            }
        }

        // The pause lets the toast thread show its message before delegating; an interrupt only
        // cuts the wait short.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
            Log.e(TAG, "error : ", ex);
        }
        defaultHandler.uncaughtException(t, e);
    }

    /**
     * 显示崩溃提示并保存崩溃日志
     *
     * @return e 不为空时返回 true
     */
    private boolean handleCrash(Throwable e) {
        if (e == null) {
            return false;
        }
        // A separate thread is used so the log can be written on the crashing thread in the
        // meantime; loop() then blocks that thread, and nothing here quits it.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Toast 需要在有 Looper 的线程中显示
                    Looper.prepare();
                    Toast.makeText(mContext, ResourceUtils.getString(mContext, "my_crash_tip"), Toast.LENGTH_LONG).show();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The return value is ignored; the entries land in the shared crashInfo map.
        collectDeviceInfo(mContext, crashInfo);
        saveCrashLog(e);
        return true;
    }

    private Map<String, String> collectDeviceInfo(Context ctx, Map<String, String> info) {
        if (info == null) {
            info = new LinkedHashMap<>();
        }
        GlobalData globalData = DataManager.getInstance().getGlobalData(ctx);
        // Without global data, both ids fall back to the string "0".
        info.put("AppID", globalData == null ? "0" : globalData.getAppId());
        info.put("PackedID", globalData == null ? "0" : globalData.getPacketId());
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfoMap(ctx);
        // Device entries are added after the ids and overwrite any key with the same name.
        info.putAll(deviceInfo);

        return info;
    }

    /**
     * 将崩溃信息写入外部存储中的日志文件
     *
     * @return 日志文件名，未保存时返回 null
     */
    private String saveCrashLog(Throwable ex) {
        // Without storage permission nothing is written, and Cause and Detail are not added to
        // crashInfo.
        if (!PermissionHelper.hasStoragePermission(mContext)) {
            return null;
        }
        crashInfo.put("Cause", ex.getLocalizedMessage());

        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        // After the full trace, each cause in the chain is printed once more on its own, walking
        // getCause until it returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        crashInfo.put("Detail", result);

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String fileName = "Error-" + time + "-" + timestamp + ".log";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The log goes under CRASH_PATH in a folder named after the app's package, and
                // mkdirs creates the folder on first use.
                String path = Constants.DirPaths.CRASH_PATH + "/" + mContext.getPackageName() + "/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);

                // The whole crashInfo map as JSON, encoded with the platform default charset.
                fos.write(JsonUtil.toJson(crashInfo).getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            // Any failure while writing is only printed, and null is returned.
            e.printStackTrace();
        }

        return null;
    }
}
