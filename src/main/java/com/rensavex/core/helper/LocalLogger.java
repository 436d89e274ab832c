/*
 * Queues log messages under a lock and hands their processing to a TaskExecutor, so callers do not
 * wait on it. Each log call schedules one flush task, and each flush takes the oldest queued
 * message and prefixes it with the current time.
 */
package com.rensavex.core.helper;

import com.rensavex.core.util.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 本地日志
 * <p>
 * 日志通过队列添加，并在线程池中异步处理，不阻塞UI线程。
 */
public class LocalLogger {

    private static LocalLogger instance;

    private byte[] lock = new byte[0];

    private TaskExecutor executor;

    private LinkedList<String> logQueue;

    private LocalLogger() {
        executor = new TaskExecutor(2, 1);
    }

    public static LocalLogger getInstance() {
        if (instance == null) {
            synchronized (LocalLogger.class) {
                if (instance == null) {
                    instance = new LocalLogger();
                }
            }
        }
        return instance;
    }

    public void log(String msg) {
        synchronized (lock) {
            if (logQueue == null) {
                logQueue = new LinkedList<String>();
            }
            logQueue.add(msg);
            // One task per message keeps the number of flushes equal to the number of queued
            // entries.
            flushAsync();
        }
    }

    /**
     * 在线程池中处理日志队列。
     */
    private void flushAsync() {
        executor.execute(new Runnable() {

            public void run() {
                flush();
            }
        });
    }

    private void flush() {
        String msg;
        synchronized (lock) {
            if (logQueue == null || logQueue.isEmpty()) {
                return;
            }
            // Only the removal is done under the lock, and formatting happens outside it, so log
            // callers are not blocked meanwhile.
            msg = logQueue.removeFirst();
        }

        StringBuilder sb = new StringBuilder();
        // A new SimpleDateFormat per call avoids sharing one across executor threads, since the
        // class is not synchronized; hh is the 12-hour clock.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd "
                + "hh:mm:ss", Locale.getDefault());
        sb.append(sdfDate.format(new Date()))
                .append(" ")
                .append(msg)
                .append("\n");
    }
}
