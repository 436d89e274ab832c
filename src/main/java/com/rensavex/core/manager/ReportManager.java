/*
 * Collects login-stage diagnostics into one lazily built ErrorData record (device fields plus a
 * list of ReportEvent entries) and sends it through SdkApi.reportLoginEvents. It also forwards
 * numbered stat reports, single error messages and local crash log files. The singleton's
 * pendingReport and loginReported are shared by every static report method. reportInitStart resets
 * the flag and appends to the list without sending; reportInitEnd appends and sends, so both init
 * events go together. Every later stage replaces the list with its own single event, and once a
 * successful login is recorded those stages are dropped until reportInitStart runs again.
 */
package com.rensavex.core.manager;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.ErrorData;
import com.rensavex.core.bean.ReportEvent;
import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.TaskExecutor;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.FileUtils;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 异常上报管理器
 * 说明：
 *     采用事件队列形式，将各个阶段的事件保存下来并上报，登录成功后不再上报
 *     结果返回码：0.失败 1.成功 2.用户取消
 */
public class ReportManager {
    private static final String TAG = SdkLogger.makeTag("ReportManager");

    /**
     * Created on the first getInstance call; its two fields carry report state across all the
     * static methods for the rest of the process.
     */
    private static ReportManager instance;
    // 错误数据
    private ErrorData pendingReport;
    // 登录成功不再上报
    private boolean loginReported;

    // 异常点
    private static final String KEY_INIT_START = "init_start";
    /**
     * These names become ReportEvent.eventName; reportLoginEnd also compares its key against
     * KEY_LOGIN_SUCCESS to decide whether to set loginReported.
     */
    private static final String KEY_INIT_END = "init_end";
    private static final String KEY_LOGIN_START = "login_start";
    private static final String KEY_VERIFY_START = "verify_start";
    private static final String KEY_VERIFY_END = "verify_end";
    private static final String KEY_CHECK_MSG_START = "check_msg_start";
    private static final String KEY_CHECK_MSG_END = "check_msg_end";
    private static final String KEY_LOGIN_SUCCESS = "login_success";
    private static final String KEY_LOGIN_FAIL = "login_fail";
    private static final String KEY_LOGIN_CANCEL = "login_cancel";

    private ReportManager() {
    }

    /**
     * Creates the instance on first use and returns the same object afterwards, so every static
     * method below reads and writes one shared pendingReport and loginReported.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    /**
     * Forwards a startup report with a null callback, so its outcome is not observed here.
     */
    public static void init(Context context) {
        SdkApi.reportStartup(context, null);
    }

    /**
     * Maps isSuccess to the event code, true to 1 and false to 2, and passes reportNum unchanged;
     * for example sendReportType3(ctx, false) becomes reportEvent(ctx, 2, 3, null).
     */
    private static void sendReport(Context context, boolean isSuccess, int reportNum, ResultCallback<Void> callback) {
        SdkApi.reportEvent(context, isSuccess ? 1 : 2, reportNum, callback);
    }

    /**
     * Each typed wrapper fixes reportNum to the number in its name and passes no callback.
     */
    public static void sendReportType6(Context context, boolean isSuccess) {
        ReportManager.sendReport(context, isSuccess, 6, null);
    }

    public static void sendReportType1(Context context, boolean isSuccess) {
        ReportManager.sendReport(context, isSuccess, 1, null);
    }

    public static void sendReportType2(Context context, boolean isSuccess) {
        ReportManager.sendReport(context, isSuccess, 2, null);
    }

    public static void sendReportType3(Context context, boolean isSuccess) {
        ReportManager.sendReport(context, isSuccess, 3, null);
    }

    public static void sendReportType4(Context context, boolean isSuccess) {
        ReportManager.sendReport(context, isSuccess, 4, null);
    }

    public static void sendReportType5(Context context, boolean isSuccess) {
        ReportManager.sendReport(context, isSuccess, 5, null);
    }

    /**
     * 上报错误信息，回调在主线程执行
     */
    public static void sendErrorReport(final Context context, int type, String msg, final ResultCallback<Void> callback) {
        // Both outcomes are reposted to the UI thread before reaching the caller; with a null
        // callback the report is still sent and the result is dropped.
        SdkApi.reportError(context, type, msg, new ResultCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int errorCode, final String error) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the error text is empty, a localized message looked up by the
                            // error code is passed instead, so the caller always gets text from
                            // this method.
                            callback.onError(errorCode, StringUtils.isEmpty(error) ? ErrorMessages.getErrorMessage(context, errorCode) : error);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取本地记录的异常日志，上报到服务器
     */
    public static void uploadErrorLogs(final Context context) {
        // 在子线程处理
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on TaskExecutor so listing and reading files happens off the caller's
                // thread; uploadErrorLogs returns before any upload starts.
                uploadPendingErrorFiles(context);
            }
        });
    }

    private static void uploadPendingErrorFiles(Context context) {
        // Without storage permission nothing is uploaded or deleted, so the files stay for a later
        // call.
        if (!PermissionHelper.hasStoragePermission(context)) { // 无存储权限
            return;
        }
        // 获取应用信息
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // 上报本地应用的错误日志
        String errorFilePath = Constants.DirPaths.CRASH_PATH + "/" + data.getVersionInfo().getHostPackageName() + "/";
        // The directory is the crash root plus the host package name, and listFiles fills the
        // fresh list passed in.
        ArrayList<File> fileArrayList = FileUtils.listFiles(errorFilePath, new ArrayList<File>());
        for (File file : fileArrayList) {
            String fileName = file.getName();
            // Only files whose name starts with "Error-" are read as UTF-8 and sent with type 0
            // and no callback; any other file is deleted without upload.
            if (fileName.startsWith("Error-")) {
                // 读取日志并上报
                sendErrorReport(context, 0, FileUtils.readFile(file, "UTF-8").toString(), null);
                // With that packet id the file is kept, so it is read and sent again on each later
                // uploadErrorLogs call.
                if (!"10000".equals(data.getPacketId())) { // 包号不为 10000 时删除日志
                    file.delete();
                }
            } else { // 不明文件
                file.delete();
            }
        }
    }

    /**
     * Builds the record only once; the key is the creation time in milliseconds as a decimal
     * string, and the key and device fields are not refreshed on later calls.
     */
    private ErrorData getOrCreateReport(Context context) {
        if (pendingReport == null) {
            pendingReport = new ErrorData();
            pendingReport.setKey(String.valueOf(System.currentTimeMillis()));
            pendingReport.setModel(DeviceInfo.getModel());
            pendingReport.setDeviceId(DeviceInfo.getAndroidId(context));
            pendingReport.setSdkVersion(DeviceInfo.getSdkVersion());
            pendingReport.setOsVersion(DeviceInfo.getReleaseVersion());
            pendingReport.setEvents(new ArrayList<ReportEvent>());
        }
        return pendingReport;
    }

    /**
     * Resets loginReported so a new init cycle reports login stages again, and only appends: there
     * is no enabled check and no send, so the event waits in the list for reportInitEnd.
     */
    static void reportInitStart(Context context) {
        SdkLogger.debug(TAG, "reportInitStart() called with: context = [" + context + "]");
        getInstance().setLoginReported(false);
        ReportEvent event = new ReportEvent();
        event.setEventName(KEY_INIT_START);
        event.setTime(System.currentTimeMillis());
        event.setResult(1);
        ErrorData report = getInstance().getOrCreateReport(context);
        report.getEvents().add(event);
        SdkLogger.debug(TAG, "reportInitStart: %s", report.toJson());
    }

    /**
     * Appends to the existing list, so after reportInitStart the sent record holds init_start
     * followed by init_end; when disabled, init_start stays queued until a later stage replaces
     * the list.
     */
    static void reportInitEnd(Context context, int result) {
        SdkLogger.debug(TAG, "reportInitEnd() called with: context = [" + context + "], result = [" + result + "]");
        // 未开启上报时不上报
        if (!isReportEnabled(context)) {
            return;
        }

        ReportEvent event = new ReportEvent();
        event.setEventName(KEY_INIT_END);
        event.setTime(System.currentTimeMillis());
        event.setResult(result);
        ErrorData report = getInstance().getOrCreateReport(context);
        report.getEvents().add(event);
        SdkLogger.debug(TAG, "reportInitEnd: %s", report.toJson());
        SdkApi.reportLoginEvents(context, report, null);
    }

    /**
     * Replaces the event list, so the sent record carries only login_start and none of the earlier
     * init events.
     */
    static void reportLoginStart(Context context) {
        SdkLogger.debug(TAG, "reportLoginStart() called with: context = [" + context + "]");
        // 未开启上报时不上报
        if (!isReportEnabled(context)) {
            return;
        }

        // 登录成功后不上报
        if (getInstance().loginReported) {
            return;
        }

        ReportEvent event = new ReportEvent();
        event.setEventName(KEY_LOGIN_START);
        event.setTime(System.currentTimeMillis());
        event.setResult(1);
        ErrorData report = getInstance().getOrCreateReport(context);
        report.setEvents(new ArrayList<ReportEvent>());
        report.getEvents().add(event);
        SdkLogger.debug(TAG, "reportLoginStart: %s", report.toJson());
        SdkApi.reportLoginEvents(context, report, null);
    }

    /**
     * Shared by success, failure and cancel; the key and result go into the event, and the list is
     * replaced so one event is sent per call.
     */
    private static void reportLoginEnd(Context context, String key, int result) {
        SdkLogger.debug(TAG, "reportLoginEnd() called with: context = [" + context + "], result = [" + result + "]");
        // 未开启上报时不上报
        if (!isReportEnabled(context)) {
            return;
        }

        // 登录成功后不上报
        if (getInstance().loginReported) {
            return;
        }

        ReportEvent event = new ReportEvent();
        event.setEventName(key);
        event.setTime(System.currentTimeMillis());
        event.setResult(result);
        // Only a success key with result 1 sets the flag; this event is still sent because the
        // check was done above, and every login-stage call after it returns early.
        if (key.equals(KEY_LOGIN_SUCCESS) && result == 1) {
            getInstance().setLoginReported(true);
        }
        ErrorData report = getInstance().getOrCreateReport(context);
        report.setEvents(new ArrayList<ReportEvent>());
        report.getEvents().add(event);
        SdkLogger.debug(TAG, "reportLoginEnd: %s", report.toJson());
        SdkApi.reportLoginEvents(context, report, null);
    }

    /**
     * Success, failure and cancel map to results 1, 0 and 2 respectively.
     */
    static void reportLoginSuccess(Context context) {
        SdkLogger.debug(TAG, "reportLoginSuccess() called with: context = [" + context + "]");
        reportLoginEnd(context, KEY_LOGIN_SUCCESS, 1);
    }

    public static void reportLoginFailed(Context context) {
        SdkLogger.debug(TAG, "reportLoginFailed() called with: context = [" + context + "]");
        reportLoginEnd(context, KEY_LOGIN_FAIL, 0);
    }

    static void reportLoginCanceled(Context context) {
        SdkLogger.debug(TAG, "reportLoginCanceled() called with: context = [" + context + "]");
        reportLoginEnd(context, KEY_LOGIN_CANCEL, 2);
    }

    /**
     * Verify and check-message stages all go through reportEvent with result 1.
     */
    static void reportVerifyStart(Context context) {
        reportEvent(context, KEY_VERIFY_START, 1);
    }

    static void reportVerifyEnd(Context context) {
        reportEvent(context, KEY_VERIFY_END, 1);
    }

    static void reportCheckMsgStart(Context context) {
        reportEvent(context, KEY_CHECK_MSG_START, 1);
    }

    static void reportCheckMsgEnd(Context context) {
        reportEvent(context, KEY_CHECK_MSG_END, 1);
    }

    /**
     * Same gating and single-event send as reportLoginEnd, but never changes loginReported.
     */
    private static void reportEvent(Context context, String eventKey, int result) {
        // 未开启上报时不上报
        if (!isReportEnabled(context)) {
            return;
        }

        // 登录成功后不上报
        if (getInstance().loginReported) {
            return;
        }

        ReportEvent event = new ReportEvent();
        event.setEventName(eventKey);
        event.setTime(System.currentTimeMillis());
        event.setResult(result);
        ErrorData report = getInstance().getOrCreateReport(context);
        report.setEvents(new ArrayList<ReportEvent>());
        report.getEvents().add(event);
        SdkLogger.debug(TAG, "reportOthers: %s", report.toJson());
        SdkApi.reportLoginEvents(context, report, null);
    }

    private void setLoginReported(boolean reported) {
        loginReported = reported;
    }

    /**
     * 是否可以上报
     */
    private static boolean isReportEnabled(Context context) {
        // Reporting is on only when the init data's report flag equals 2; any other value stops
        // init_end, login and stage sends.
        return DataManager.getInstance().getGlobalData(context).getInitData().getReportFlag() == 2;
    }

    /**
     * Only forwards to SdkApi.acceptAgreement with no callback; pendingReport is neither read nor
     * cleared here.
     */
    public static void flushReports(final Context context) {
        SdkApi.acceptAgreement(context, null);
    }
}
