/*
 * Keeps one lazily created TaskManager per process, which builds a cached ThreadPool on first use
 * and hands each Runnable to it.
 */
package com.ew.logbubble.util;

import java.util.List;

public class TaskManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public volatile static TaskManager instance;

    public ThreadPool threadPool;

    private ThreadPool getThreadPool(){
        if(threadPool == null){
            threadPool = new ThreadPool(ThreadPool.TYPE_CACHED, 1);
        }

        return threadPool;
    }

    public static TaskManager getInstance(){
        if(instance == null){
            synchronized (TaskManager.class){
                if(instance == null){
                    instance = new TaskManager();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable runnable){
        getThreadPool().execute(runnable);
    }

    public void executeAll(List<Runnable> runnables){

        // A null list is ignored.
        if(runnables == null){
            return;
        }

        for (Runnable runnable : runnables) {
            getThreadPool().execute(runnable);
        }

    }

}
