/*
 * Provides the expanded panel of the log overlay: a filterable list of logcat lines, a
 * device-information text and buttons to start or stop capture, clear, hide, open app settings and
 * save to files. A background thread runs logcat, keeps lines that contain any FILTER_TAGS entry
 * and posts each one through mainHandler, so the adapter is changed only on the main thread. The
 * monitoring flag is shared between the UI thread and that reader thread, and the read loop checks
 * it before each line. Hide, exit and checkbox changes are reported to the owner through Listener
 * instead of being handled here.
 */
package com.ew.logbubble;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ew.logbubble.model.OaidInfo;
import com.ew.logbubble.callback.Callback;
import com.ew.logbubble.util.AppUtils;
import com.ew.logbubble.util.BarUtils;
import com.ew.logbubble.util.DensityUtils;
import com.ew.logbubble.util.DeviceInfoUtils;
import com.ew.logbubble.util.FileUtils;
import com.ew.logbubble.util.ResUtils;
import com.ew.logbubble.util.ScreenUtils;
import com.ew.logbubble.util.StorageUtils;
import com.ew.logbubble.util.ToastUtils;
import com.ew.logbubble.util.VersionUtils;
import com.ew.logbubble.util.oaid.OaidLoader;
import com.ew.logbubble.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志监控视图
 */
public class LogMonitorView extends LinearLayout implements View.OnClickListener, CheckBox.OnCheckedChangeListener, TextWatcher, View.OnLongClickListener {

    // 过滤标签
    public static final String FILTER_TAGS = "ew_|cw_|super|httprequest|adjust";

    // 上下文对象
    public Context context;

    // 日志列表适配器
    public LogAdapter adapter;

    // 日志列表视图
    public ListView logList;

    // 过滤输入框
    public EditText filterEdit;

    // 是否在桌面显示的复选框
    public CheckBox scrollCheckBox;

    // 控制按钮
    public Button playButton, clearButton, hideButton, settingButton;

    // 删除过滤按钮
    public ImageView deleteButton;

    // 日志监控线程
    public Thread logThread; // 日志线程
    /**
     * Assigned on the reader thread once exec succeeds and destroyed from the UI thread;
     * destroying it cuts off the stream that the thread blocks on.
     */
    public Process logProcess; // logcat进程, 停止监听时销毁

    // 监控状态标志
    public boolean monitoring; // 是否正在监控日志

    // 信息显示文本
    public Button infoButton;
    /**
     * Occupies the same space as logList; the info button shows one and hides the other.
     */
    public TextView infoText;

    // 监听器
    public Listener listener;

    // 主线程Handler
    public Handler mainHandler;

    /**
     * 日志监控视图监听器
     */
    public interface Listener {
        /**
         * Called with the new checkbox state on every change.
         */
        void onShowOnDesktopChanged(boolean showOnDesktop);
        /**
         * Triggered by the hide button and by the back key in the filter box.
         */
        void onHide();
        /**
         * Triggered by a long press on the hide button.
         */
        void onExit();
    }

    /**
     * 设置监听器
     * @param listener 监听器实例
     */
    public void setListener(Listener listener) {
        // Without a listener, hide, exit and checkbox changes only affect this view.
        this.listener = listener;
    }

    /**
     * All three constructors end in initViews, so every field is set up the same way.
     */
    public LogMonitorView(Context context) {
        super(context);
        initViews();
    }

    public LogMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LogMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 初始化视图
    private void initViews() {
        context = getContext();
        monitoring = false;
        // Main-looper handler through which the reader thread and the OAID callback apply view and
        // adapter updates.
        mainHandler = new Handler(Looper.getMainLooper());

        // The layout and each child below are found by resource name through ResUtils.
        View view = ResUtils.inflateView(context, "ew_log_monitor", (ViewGroup) null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);

        filterEdit = (EditText) ResUtils.findChildView(view,"ew_log_et");
        filterEdit.addTextChangedListener(this);
        filterEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key only arrives while the window is focusable, which means the panel
                // is expanded, and it acts like the hide button.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null) listener.onHide();
                    // Consuming the key keeps it from reaching anything else.
                    return true;
                }
                return false;
            }
        });

        // LogBubble reads its checked state through isAutoScroll to decide whether the overlay
        // stays visible in the background.
        scrollCheckBox = (CheckBox) ResUtils.findChildView(view, "ew_log_cb");
        scrollCheckBox.setOnCheckedChangeListener(this);

        playButton = (Button) ResUtils.findChildView(view, "ew_log_play_btn");
        playButton.setOnClickListener(this);
        // A long press saves the whole log list to a file.
        playButton.setOnLongClickListener(this);

        clearButton = (Button) ResUtils.findChildView(view, "ew_log_clear_btn");
        clearButton.setOnClickListener(this);

        hideButton = (Button) ResUtils.findChildView(view, "ew_log_hide_btn");
        hideButton.setOnClickListener(this);
        // A long press exits and releases the overlay.
        hideButton.setOnLongClickListener(this);

        settingButton = (Button) ResUtils.findChildView(view, "ew_log_goto_setting_btn");
        settingButton.setOnClickListener(this);

        deleteButton = (ImageView) ResUtils.findChildView(view, "ew_log_delete_btn");
        deleteButton.setOnClickListener(this);

        infoButton = (Button) ResUtils.findChildView(view, "ew_log_info_btn");
        infoButton.setOnClickListener(this);
        // A long press saves the info text, but only while it is shown.
        infoButton.setOnLongClickListener(this);
        infoText = (TextView) ResUtils.findChildView(view, "ew_log_info_tv");
        infoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A long press on the text reloads the device information.
        infoText.setOnLongClickListener(this);

        logList = (ListView) ResUtils.findChildView(view, "ew_log_lv");
        // The adapter starts empty and grows only through lines posted to mainHandler.
        adapter = new LogAdapter(context, new ArrayList<String>());
        logList.setAdapter(adapter);

        // 获取设备信息
        loadDeviceInfo();
    }

    // 加载设备信息
    private void loadDeviceInfo() {
        // The IP lookup runs inside the callback, on whatever thread the loader calls back on, and
        // only the text update is posted to the main thread.
        new OaidLoader().load(context, new Callback<OaidInfo>() {
            @Override
            public void onResult(final OaidInfo oaidInfo) {
                // 直接加载ip信息, 因为要显示在同一个TextView中
                final NetworkUtils.IpInfo ipInfo = NetworkUtils.getIpInfo();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null OaidInfo becomes an empty string, which formatDeviceInfo shows as
                        // 不支持.
                        infoText.setText(formatDeviceInfo(oaidInfo == null ? "" : oaidInfo.getOaId(), ipInfo));
                    }
                });
            }
        });
    }

    // 格式化设备信息
    private String formatDeviceInfo(String oaidInfo, NetworkUtils.IpInfo ipInfo) {
        // Sizes are read in px and each is also shown in dp through DensityUtils; every entry is
        // one "label：value" line ending in a newline.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = BarUtils.getStatusBarHeight(context);
        int navBarHeight = BarUtils.getNavigationBarHeight(context);
        return "OAID：" + (TextUtils.isEmpty(oaidInfo) ? "不支持" : oaidInfo) + "\n" +
                "设备码：" + DeviceInfoUtils.getDeviceId(context) + "\n" +
                "IMEI：" + DeviceInfoUtils.getImei(context) + "\n" +
                "IMSI：" + DeviceInfoUtils.getImsi(context) + "\n" +
                "MEID：" + DeviceInfoUtils.getMeid(context) + "\n" +
                "Mac地址：" + DeviceInfoUtils.getMacAddress(context) + "\n" +
                "应用名称：" + AppUtils.getAppName(context) + "\n" +
                "应用包名：" + context.getPackageName() + "\n" +
                "应用版本号：" + DeviceInfoUtils.getAppVersionCode(context) + "\n" +
                "应用版本名：" + DeviceInfoUtils.getAppVersionName(context) + "\n" +
                "系统版本号：" + DeviceInfoUtils.getOsVersionCode() + "\n" +
                "系统版本名：Android " + DeviceInfoUtils.getOsVersionName() + "\n" +
                "Target版本：" + VersionUtils.getTargetSdk(context) + "\n" +
                "手机型号：" + DeviceInfoUtils.getPhoneModel() + "\n" +
                "屏幕宽高(px)：" + screenWidth + " x " + screenHeight + "\n" +
                "屏幕宽高(dp)：" + DensityUtils.px2dp(context, screenWidth) + " x " +  DensityUtils.px2dp(context, screenHeight) + "\n" +
                "状态栏高度：" + DensityUtils.px2dp(context, statusBarHeight) + "dp / " + statusBarHeight + "px" + "\n" +
                "导航栏高度：" + DensityUtils.px2dp(context, navBarHeight) + "dp / " + navBarHeight + "px" + "\n" +
                "网络类型：" + NetworkUtils.getNetworkType(context) + "\n" +
                "IP地址：" + ipInfo.ip + "\n" +
                "IP归属地：" + ipInfo.location + "\n";
    }

    /**
     * 检查复选框是否勾选(退到后台时是否继续在桌面显示)
     * @return 是否勾选
     */
    public boolean isAutoScroll() {
        return scrollCheckBox.isChecked();
    }

    /**
     * 开始监听日志
     */
    public void startMonitoring() {
        // An already running reader is not duplicated; the list is only scrolled.
        if (monitoring && (logThread != null && logThread.isAlive())) {
            logList.setSelection(logList.getBottom());
            return;
        }
        // Set before the thread starts so its loop condition is true on the first check.
        monitoring = true;
        // A leftover thread reference, such as one whose logcat has ended, is torn down first; any
        // exception during that is ignored.
        if (logThread != null) {
            // 终止旧线程
            try {
                logProcess.destroy();
                logThread.interrupt();
                logThread = null;
            } catch (Exception e) {
                // 忽略异常
            }
        }
        createLogThread();
        // Posted before the thread starts, so the marker is queued ahead of every line this thread
        // will post.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addLine("===== 开始监听日志 =====");
            }
        });
        logThread.start();
    }

    // 停止日志监控的方法
    private void stopMonitoring() {
        // Clearing the flag stops the loop at its next check, and destroying the process unblocks
        // a pending readLine.
        monitoring = false;
        if (logThread != null) {
            try {
                logProcess.destroy();
                logThread.interrupt();
                logThread = null;
            } catch (Exception e) {
                // 忽略异常
            }
        }
        // The stop marker goes through the handler like log lines, so it follows lines already
        // queued.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addLine("===== 停止监听日志 =====");
            }
        });
    }

    /**
     * 停止日志监控
     */
    public void stopLogcat() {
        // Used by LogBubble.release; unlike stopMonitoring, it leaves monitoring unchanged and
        // adds no marker. A null reference throws and is ignored.
        try {
            logProcess.destroy();
            logThread.interrupt();
            logThread = null;
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) listener.onShowOnDesktopChanged(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view by identity against the stored child views.
        if (v.equals(playButton)) {
            toggleMonitoring();
        } else if (v.equals(clearButton)) {
            clearLogs();
        } else if (v.equals(hideButton)) {
            if (listener != null) listener.onHide();
        } else if (v.equals(settingButton)) {
            AppUtils.openAppSettings(context);
        } else if (v.equals(deleteButton)) {
            // Emptying the text fires onTextChanged, which clears the adapter keywords.
            filterEdit.setText("");
        } else if (v.equals(infoButton)) {
            // Switching back to the list also trims old lines and scrolls to the end.
            if (infoText.getVisibility() == View.VISIBLE) {
                infoText.setVisibility(View.GONE);
                logList.setVisibility(View.VISIBLE);
                trimLogs();
            } else {
                infoText.setVisibility(View.VISIBLE);
                logList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.equals(hideButton)) {
            if (listener != null) listener.onExit();
            return true;
        } else if (v.equals(infoButton)) {
            if (infoText.getVisibility() == View.VISIBLE) {
                saveInfoToFile();
            }
            return true;
        } else if (v.equals(playButton)) {
            List<String> allItems = adapter.getLines();
            // With no lines, nothing is written and no toast appears.
            if (allItems == null || allItems.isEmpty()) return true;
            StringBuilder builder = new StringBuilder();
            for (String item : allItems) {
                // Entries are separated by a blank line in the saved file.
                builder.append(item).append("\n\n");
            }
            saveLogToFile(builder.toString());
            return true;
        } else if (v.equals(infoText)) {
            loadDeviceInfo();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter is lowercased and split on '|', and empty pieces are dropped. Example:
        // "Ew_||Http" yields ["ew_", "http"].
        String filterText = filterEdit.getText().toString().toLowerCase();
        if (TextUtils.isEmpty(filterText)) {
            // Keywords are cleared only when some are set, so an already empty filter causes no
            // adapter update.
            if (adapter.getKeywords() != null && !adapter.getKeywords().isEmpty()) adapter.clearKeywords();
            return;
        }
        List<String> filters = new ArrayList<>();
        if (filterText.contains("|")) {
            String[] keywords = filterText.split("\\|");
            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword)) {
                    filters.add(keyword.trim());
                }
            }
        } else {
            filters.add(filterText);
        }
        // LogAdapter applies the keyword list to the displayed lines.
        adapter.setKeywords(filters);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // 切换监听状态
    private void toggleMonitoring() {
        if (monitoring) {
            stopMonitoring();
        } else {
            startMonitoring();
        }
    }

    // 创建日志线程
    private void createLogThread() {
        logThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Lines are filtered again by matchesFilter, so only lines containing a
                    // FILTER_TAGS entry reach the list.
                    logProcess = Runtime.getRuntime().exec("logcat \"" + FILTER_TAGS + "\":D");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(logProcess.getInputStream()));
                    String line;
                    // Ends when monitoring is cleared or the stream ends; exceptions, such as
                    // those raised when the process is destroyed, end the thread quietly.
                    while (monitoring && (line = reader.readLine()) != null) {
                        // 检查是否包含我们关注的标签
                        if (matchesFilter(line)) {
                            setLogText(line);
                        }
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        });
    }

    // 检查日志行是否匹配任一过滤条件
    private boolean matchesFilter(String line) {
        if (TextUtils.isEmpty(line)) return false;
        // The match ignores case because the line is lowercased and every tag is lowercase; a line
        // containing "HttpRequest" matches "httprequest".
        String[] filters = FILTER_TAGS.split("\\|");
        for (String filter : filters) {
            if (!TextUtils.isEmpty(filter) && line.toLowerCase().contains(filter)) return true;
        }
        return false;
    }

    // 清空日志
    private void clearLogs() {
        adapter.clearLines();
    }

    /**
     * 日志超过50000条时丢弃前50000条, 并滚动到列表底部
     */
    public void trimLogs() {
        // Above 50000 lines, the first 50000 are dropped and the rest kept; for example, 50120
        // lines leave 120 (indexes 50000 to 50119).
        if (adapter.getCount() > 50000) {
            List<String> newLogs = new ArrayList<>();
            for (int i = 50000; i < adapter.getCount(); i++) newLogs.add(adapter.getLines().get(i));
            adapter.setLines(newLogs);
        }
        logList.setSelection(logList.getBottom());
    }

    private void setLogText(final String line) {
        // Each line is posted separately because the adapter must only be changed on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.addLine(line);
            }
        });
    }

    /**
     * 保存日志到文件
     * @param logsText 日志内容
     */
    private void saveLogToFile(String logsText) {
        // Storage permission is checked first, and a toast reports the outcome either way.
        if (TextUtils.isEmpty(logsText)) return;
        boolean hasStoragePermission = StorageUtils.hasStoragePermission(context);
        if (!hasStoragePermission) {
            // 没有存储权限，显示错误
            ToastUtils.showToastWithFlag(context, "文件保存失败: 没有读写储存权限", true);
            return;
        }
        // The path is <external storage>/SampleLogInfo/<package>/logs_<millis>.txt, so each save
        // gets its own file name.
        File logFile = new File(Environment.getExternalStorageDirectory(), "SampleLogInfo" + File.separator + context.getPackageName() +
                File.separator + "logs_" + System.currentTimeMillis() + ".txt");
        boolean success = FileUtils.writeStringToFile(logFile.getAbsolutePath(), logsText);
        ToastUtils.showToastWithFlag(context, success ? "日志已保存至: " + logFile.getAbsolutePath() : "文件保存失败", true);
    }

    /**
     * 保存设备信息到文件
     */
    private void saveInfoToFile() {
        // Saves only when the info text is non-empty.
        if (infoText == null) return;
        String infoTextString = infoText.getText().toString();
        if (TextUtils.isEmpty(infoTextString)) return;
        boolean hasStoragePermission = StorageUtils.hasStoragePermission(context);
        if (!hasStoragePermission) {
            // 没有存储权限，显示错误
            ToastUtils.showToastWithFlag(context, "文件保存失败: 没有读写储存权限", true);
            return;
        }
        // The file name is always info.txt, so every save targets the same path.
        File infoFile = new File(Environment.getExternalStorageDirectory(), "SampleLogInfo" + File.separator + context.getPackageName() +
                File.separator + "info.txt");
        boolean success = FileUtils.writeStringToFile(infoFile.getAbsolutePath(), infoTextString);
        ToastUtils.showToastWithFlag(context, success ? "设备信息已保存至: " + infoFile.getAbsolutePath() : "文件保存失败", true);
    }
}
