/*
 * Installs one process-wide handler for uncaught exceptions. It logs each crash and formats a
 * timestamp, the thread name and the stack trace into text. Once a Context is known, it saves that
 * text through AppUtils.writeFile, then passes the exception on to whichever handler was installed
 * before init ran.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;


/**
 * UncaughtException处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = LogUtil.makeLogTag("CrashHandler");
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * 程序的Context对象
     */
    private Context mContext;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Without this identity check, a second init would record this handler as its own
        // predecessor, and uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(TAG, "crash: ", ex);
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        printWriter.println(new Date() + " " + thread.getName());
        ex.printStackTrace(printWriter);
        printWriter.close();
        if (mContext != null) {
            AppUtils.writeFile(mContext, info.toString());
        }
        // The crash goes on to the handler recorded in init. When none was recorded, handling ends
        // here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
