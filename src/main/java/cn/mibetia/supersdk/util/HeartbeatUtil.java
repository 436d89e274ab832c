/*
 * Runs tasks on one ExecutorService chosen at construction, plus a sleep helper.
 */
package cn.mibetia.supersdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池任务执行器
 */
public final class HeartbeatUtil {

    public static final int TYPE_FIXED = 0;
    public static final int TYPE_CACHED = 1;
    public static final int TYPE_SINGLE = 2;

    private final ExecutorService executor;

    /**
     * TYPE_SINGLE and TYPE_CACHED ignore nThreads. Any other type, TYPE_FIXED included, builds a
     * fixed pool that throws IllegalArgumentException when nThreads is 0 or less.
     */
    public HeartbeatUtil(int type, int nThreads) {
        switch (type) {
            case TYPE_SINGLE:
                executor = Executors.newSingleThreadExecutor();
                break;
            case TYPE_CACHED:
                executor = Executors.newCachedThreadPool();
                break;
            default:
                executor = Executors.newFixedThreadPool(nThreads);
                break;
        }
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static void sleep(long millis) {
        try {
            // Any exception, interruption included, is swallowed, so callers cannot tell a
            // cut-short sleep from a full one.
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }
}
