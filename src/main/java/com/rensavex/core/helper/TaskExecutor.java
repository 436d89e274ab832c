/*
 * Passes Runnables to a single executor from com.rensavex.core.util, behind a double-checked
 * singleton; that executor is built with arguments (1, 1) on the first submission and reused for
 * every later task.
 */
package com.rensavex.core.helper;

import java.util.List;

/**
 * 任务执行器单例，任务交给共享的线程池执行
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;
    private com.rensavex.core.util.TaskExecutor executor;

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private com.rensavex.core.util.TaskExecutor getExecutor() {
        if (executor == null) {
            executor = new com.rensavex.core.util.TaskExecutor(1, 1);
        }

        return executor;
    }

    public void execute(final Runnable task) {
        getExecutor().execute(task);
    }

    public void executeAll(List<Runnable> tasks) {
        if (tasks == null) {
            return;
        }

        // Each task is submitted in list order; a null list is ignored.
        for (Runnable task : tasks) {
            getExecutor().execute(task);
        }
    }
}
