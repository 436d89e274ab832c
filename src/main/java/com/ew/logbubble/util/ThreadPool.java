package com.ew.logbubble.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds two independent executors. executorService runs immediate tasks, and scheduledPool runs
 * delayed and periodic ones.
 */
public final class ThreadPool {

    public static final int TYPE_FIXED  = 0;
    public static final int TYPE_CACHED = 1;
    public static final int TYPE_SINGLE = 2;

    public ScheduledExecutorService scheduledPool;
    public ExecutorService          executorService;

    /**
     * Always throws. Construct with a type and a corePoolSize.
     */
    public ThreadPool() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 执行runnable
     *
     * @param runnable
     */
    public void execute(final Runnable runnable){
        // After shutdown, the executor rejects new tasks with RejectedExecutionException.
        executorService.execute(runnable);
    }

    /**
     * 是否已经终结
     *
     * @return
     */
    public boolean isTerminated(){
        return executorService.isTerminated();
    }

    /**
     * 关闭,不接受新的任务.
     */
    public void shutdown(){
        // This and shutdownNow stop only executorService. Tasks on scheduledPool keep running.
        executorService.shutdown();
    }

    /**
     * 关闭,不接受新的任务,尝试停止正在运行中的线程. waitTask
     *
     * @return
     */
    public List<Runnable> shutdownNow(){
        return executorService.shutdownNow();
    }

    /**
     * 执行集合内的所有task
     *
     * @param runnableList
     */
    public void executeAll(List<Runnable> runnableList){
        // A null list throws NullPointerException. TaskManager.executeAll checks for null first.
        for (Runnable runnable : runnableList) {
            executorService.execute(runnable);
        }
    }

    /**
     * 提交一个Runnable任务给线程池执行，不确定的返回值为null。若任务无法被调用，
     * 如：线程池已经shutdown， 则返回失败原因。
     *
     * @param r
     *
     * @return
     */
    public Future<?> submit(Runnable r){
        return executorService.submit(r);
    }

    /**
     * Constructor Instance.
     *
     * @param type         Type.
     * @param corePoolSize Size.
     *
     * @see #TYPE_FIXED
     * @see #TYPE_CACHED
     * @see #TYPE_SINGLE
     */
    public ThreadPool(int type, int corePoolSize) {

        // The scheduled pool always gets corePoolSize threads, whatever the type. Only TYPE_FIXED
        // applies corePoolSize to executorService.
        this.scheduledPool = Executors.newScheduledThreadPool(corePoolSize);
        // A type other than the three constants leaves executorService null, so every
        // immediate-task method then throws NullPointerException.
        switch (type) {
            case TYPE_CACHED:
                executorService = Executors.newCachedThreadPool();
                break;
            case TYPE_FIXED:
                executorService = Executors.newFixedThreadPool(corePoolSize);
                break;
            case TYPE_SINGLE:
                executorService = Executors.newSingleThreadExecutor();
                break;
        }
    }

    /**
     * 执行tasks,返回一个成功的task的返回值。只有一个成功，其他未完成或未开始的，无条件的取消,
     * 将忽略没有完成或者抛出异常的进程。若存在完成的，返回结果，并设置其他尚在执行中的task 为取消（ interrupt ）,
     * 若均抛出异常，执行失败，返回执行失败异常。
     *
     * @param tasks List of Task.
     * @param <T>   The returned Result Params Type
     *
     * @return T Result.
     *
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException{
        // Blocks until one task succeeds. An empty collection throws IllegalArgumentException.
        return executorService.invokeAny(tasks);
    }

    /**
     * 是否已经关闭
     * 注意:线程池shutdown后，并不是立即结束,而是等待正在运行中的线程运行完毕
     *
     * @return
     */
    public boolean isShutdown(){
        return executorService.isShutdown();
    }

    /**
     * 执行tasks,返回一个成功的task的返回值。只有一个成功，其他未完成或未开始的，无条件的取消, 此次调用执行几个task
     * 并需要设置超时时间，当到达超时时间后，未成功的一律设置为取消（interrupt ）。如果在时间内，有一个完成（其余未完成的,
     * 无条件取消）,返回结果；若未完成,则返回执行失败异常。
     *
     * @param tasks
     * @param timeout
     * @param unit
     * @param <T>
     *
     * @return
     *
     * @throws InterruptedException
     * @throws ExecutionException
     * @throws TimeoutException
     */
    public <T> T invokeAnyTimeout(Collection<? extends Callable<T>> tasks,
                                  long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException{
        return executorService.invokeAny(tasks, timeout, unit);
    }

    /**
     * 请求关闭、发生超时或者当前线程中断，无论哪一个首先发生之后，都将导致阻塞，直到所有任务完成执行。
     *
     * @param timeout
     * @param unit
     *
     * @return
     *
     * @throws InterruptedException
     */
    public boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException{
        // Waits on executorService only, not on scheduledPool.
        return executorService.awaitTermination(timeout, unit);
    }

    /**
     * 创建并执行一个在给定初始延迟后首次启用的定期操作，按固定频率重复执行。
     *
     * @param initialDelay
     * @param period
     * @param unit
     * @param runnable
     *
     * @return
     *
     * @see #scheduleOnce
     */
    public ScheduledFuture<?> scheduleAtFixedRate(final Runnable runnable,
                                                  long initialDelay, long period, final TimeUnit unit){
        // A run that overruns its period delays the next one; runs never overlap. If one run
        // throws, all later runs are cancelled.
        return scheduledPool.scheduleAtFixedRate(
                runnable, initialDelay, period, unit);
    }

    /**
     * 提交一个Callable任务用于执行， 如果想立即阻塞任务的等待，则可以使用result =
     * exec.submit(aCallable).get();形式的构造。
     * 注意：Executors类提供了一些工具方法将一些其它普通形式转化为Callable类， 例如：Executors.callable。
     * Example:
     * class MyCallable implements Callable<String> {
     * public String call() throws Exception {
     * Thread.sleep(3000);
     * return "return from callable";
     * }
     * }
     *
     * @param task
     * @param <T>
     *
     * @return
     *
     * @see #submit(Runnable)
     */
    public <T> Future<T> submitCallable(Callable<T> task){
        return executorService.submit(task);
    }

    /**
     * 将给定任务提交执行完毕后返回，返回给定结果。 注意，完成此方法后，需要调用返回值 <T> Future<T>.get()
     * 方法，才能获得执行结果。
     * Example:
     * Future<MyResultClass> future= exec.submit(aRunnable,new MyResultClass())；
     * future.get();
     *
     * @param task
     * @param result
     * @param <T>
     *
     * @return
     *
     * @see #submitCallable(Callable)
     */

    public <T> Future<T> submitWithResult(Runnable task, T result){
        return executorService.submit(task, result);
    }

    /**
     * 执行给定任务集合，等待全部任务完成后返回。 注意：若任务数较大，且这些任务执行较慢，则这个方法将阻塞很长一段时间，直到静任务执行完毕。
     * <p/>
     * Example:
     * invokeAll(Collection<? extends Callable<T>> tasks)
     *
     * @param tasks
     * @param <T>
     *
     * @return
     *
     * @throws InterruptedException
     */
    public <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks) throws InterruptedException{
        return executorService.invokeAll(tasks);
    }

    /**
     * 执行给定任务集合，如果给定任务未完成，那么将被取消。 注意：若任务数较大，且这些任务执行较慢，则这个方法将阻塞很长一段时间，直到静任务执行完毕。
     * <p/>
     * Example:
     * invokeAllTimeout(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
     *
     * @param tasks
     * @param timeout
     * @param unit
     * @param <T>
     *
     * @return
     *
     * @throws InterruptedException
     */
    public <T> List<Future<T>> invokeAllTimeout(
            Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException{
        return executorService.invokeAll(tasks, timeout, unit);
    }

    /**
     * 创建并执行在给定延迟后启用的一次性操作。
     *
     * @param command
     * @param delay
     * @param unit
     *
     * @return
     */
    public ScheduledFuture<?> scheduleOnce(Runnable command, long delay,
                                           TimeUnit unit){
        return scheduledPool.schedule(command, delay, unit);
    }

    /**
     * 创建并执行在给定延迟后启用的ScheduledFuture。
     *
     * @param callable
     * @param delay
     * @param unit
     * @param <V>
     *
     * @return
     */
    public <V> ScheduledFuture<V> scheduleCallable(Callable<V> callable,
                                                   long delay, TimeUnit unit){
        return scheduledPool.schedule(callable, delay, unit);
    }

    /**
     * 创建并执行一个在给定初始延迟后首次启用的定期操作，后续操作具有给定的延迟。
     *
     * @param command
     * @param initialDelay
     * @param delay
     * @param unit
     *
     * @return
     */
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
                                                     long initialDelay, long delay, TimeUnit unit){
        // The delay is measured from the end of one run to the start of the next.
        return scheduledPool.scheduleWithFixedDelay(command, initialDelay,
                delay, unit);
    }

    /**
     * An interrupt ends the sleep early and is not rethrown, and the thread's interrupt flag is
     * left cleared.
     */
    public static void sleep(final long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }

    /**
     * A null task is ignored. Background mode starts a new thread per call instead of using the
     * pools. Otherwise the calling thread blocks for the full delay.
     */
    public static void runDelayed(final Runnable task, final long delay, boolean runInBackground) {
        if (task == null) {
            return;
        }
        if (runInBackground) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sleep(delay);
                    task.run();
                }
            }).start();
        } else {
            sleep(delay);
            task.run();
        }
    }
}
