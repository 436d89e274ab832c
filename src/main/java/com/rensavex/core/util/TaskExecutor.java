/*
 * Wraps two pools behind one object: an ExecutorService chosen by type for immediate work and a
 * ScheduledExecutorService for delayed or periodic work. Most instance methods forward to one of
 * the two. Both shutdown methods stop both pools, while isShutdown, isTerminated and
 * awaitTermination look only at the immediate pool. Static helpers sleep while swallowing
 * interruption and run a task after a delay, either inline or on a new thread.
 */
package com.rensavex.core.util;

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
 * 描述: 任务执行器，在[ExecutorService]上做了增强，可以延时执行相关任务。
 */

public final class TaskExecutor {

	/**
	 * 提供了创建 线程数量固定的线程池 的方法
	 */
	public static final int TYPE_FIXED = 0X00;
	/**
	 * 提供了创建 线程数量不定的线程池 的方法
	 */
	public static final int TYPE_CACHED = 0X01;
	/**
	 * 提供了创建 单一后台线程线程池 的方法
	 */
	public static final int TYPE_SINGLE = 0X02;

	private ExecutorService executor;
	private ScheduledExecutorService scheduledExecutor;

	private TaskExecutor() {
		// Blocks the no-argument form even through reflection; instances come only from the
		// two-argument constructor.
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * 创建一个任务处理器
	 *
	 * @param type     线程池类型（TYPE_FIXED、TYPE_CACHED、TYPE_SINGLE）
	 * @param nThreads 线程数量
	 */
	public TaskExecutor(int type, int nThreads) {
		// The scheduled pool's core size is nThreads for every type. For example, TYPE_SINGLE with
		// 4 gives one immediate thread and four scheduled core threads.
		scheduledExecutor = Executors.newScheduledThreadPool(nThreads);
		// Any type other than the three constants matches no case and leaves executor null, so
		// execute, submit and the other forwarding calls then throw NullPointerException.
		switch (type) {
			case TYPE_SINGLE:
				// nThreads is ignored for the single and cached pools; only TYPE_FIXED uses it.
				executor = Executors.newSingleThreadExecutor();
				break;
			case TYPE_CACHED:
				// A cached pool creates threads as needed with no upper bound and reuses idle
				// ones.
				executor = Executors.newCachedThreadPool();
				break;
			case TYPE_FIXED:
				executor = Executors.newFixedThreadPool(nThreads);
				break;
		}
	}

	/**
	 * 执行任务
	 */
	public void execute(Runnable command) {
		executor.execute(command);
	}

	/**
	 * 增加任务列表到等待队列
	 *
	 * @param taskList 待执行的任务列表
	 */
	public void executeAll(List<Runnable> taskList) {
		for (Runnable runnable : taskList) {
			executor.execute(runnable);
		}
	}

	public void shutdown() {
		executor.shutdown();
		scheduledExecutor.shutdown();
	}

	public List<Runnable> shutdownNow() {
		// Tasks still waiting in the scheduled pool are dropped here and are not part of the
		// returned list.
		scheduledExecutor.shutdownNow();
		// The returned list holds only the immediate pool's tasks that never started.
		return executor.shutdownNow();
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public boolean isTerminated() {
		return executor.isTerminated();
	}

	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		return executor.awaitTermination(timeout, unit);
	}

	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}

	public <T> Future<T> submit(Runnable task, T result) {
		return executor.submit(task, result);
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}

	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
			throws InterruptedException {
		return executor.invokeAll(tasks);
	}

	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
	                                     long timeout, TimeUnit unit)
			throws InterruptedException {
		return executor.invokeAll(tasks, timeout, unit);
	}

	public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
			throws InterruptedException, ExecutionException {
		return executor.invokeAny(tasks);
	}

	public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
	                       long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return executor.invokeAny(tasks, timeout, unit);
	}

	/**
	 * 延时执行
	 */
	public ScheduledFuture<?> schedule(Runnable command,
	                                   long delay, TimeUnit unit) {
		// Runs once on the scheduled pool after the delay, independent of the immediate pool's
		// type.
		return scheduledExecutor.schedule(command, delay, unit);
	}

	public <V> ScheduledFuture<V> schedule(Callable<V> callable,
	                                       long delay, TimeUnit unit) {
		return scheduledExecutor.schedule(callable, delay, unit);
	}

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command,
	                                              long initialDelay,
	                                              long period,
	                                              TimeUnit unit) {
		// The period is measured from each run's start. If a run takes longer than the period, the
		// next run starts late rather than overlapping.
		return scheduledExecutor.scheduleAtFixedRate(command, initialDelay, period, unit);
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
	                                                 long initialDelay,
	                                                 long delay,
	                                                 TimeUnit unit) {
		// The delay is measured from the end of one run to the start of the next, so long runs
		// push later runs back.
		return scheduledExecutor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
	}

	public static void sleep(final long millis) {
		try {
			// An interrupt ends the sleep early and is caught here, so the method returns normally
			// either way.
			Thread.sleep(millis);
		} catch (Exception e) {
		}
	}

	/**
	 * A null task is ignored, and no thread is started for it.
	 */
	public static void runDelayed(final Runnable task, final long delayMillis, boolean async) {
		if (task == null) {
			return;
		}
		if (async) {
			// Each async call starts its own unpooled thread that sleeps and then runs the task,
			// so the caller returns at once. The sync branch blocks the caller for the whole
			// delay.
			new Thread(new Runnable() {
				@Override
				public void run() {
					TaskExecutor.sleep(delayMillis);
					task.run();
				}
			}).start();
		} else {
			sleep(delayMillis);
			task.run();
		}
	}

}
