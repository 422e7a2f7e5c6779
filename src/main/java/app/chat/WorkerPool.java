/*
 * Runs submitted Runnables on a shared fixed pool of three threads, kept in a static field.
 * getInstance is synchronized and rebuilds both the wrapper and the pool when either is missing or
 * the pool has been shut down or terminated. execute rebuilds only the pool, so work submitted
 * after shutdown still runs on a fresh pool.
 */
package app.chat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理类，使用固定3个线程的线程池执行任务。
 */
class WorkerPool {
    // 单例实例
    private static WorkerPool ins;

    // 执行器线程池
    private static ExecutorService executor;

    /**
     * 获取线程池单例
     * @return 线程池单例
     */
    public static synchronized WorkerPool getInstance() {
        // 如果单例为空，或者线程池执行器为空、已经关闭或已经终止
        // 则重新创建线程池
        if (ins == null || executor == null || executor.isShutdown() || executor.isTerminated()) {
            // 创建单例
            ins = new WorkerPool();
            // 获取cpu核心数
            int cpuCore = Runtime.getRuntime().availableProcessors();
            // 创建线程池执行器，线程数为3
            executor = Executors.newFixedThreadPool(3);
        }
        // 返回线程池单例
        return ins;
    }

    /**
     * 确保线程池执行器处于可用状态，如果线程池执行器已经关闭或者已经终止
     * 则重新创建线程池，线程数为3
     */
    private void ensureExecutor() {
        // This check runs on every execute call, so a task submitted after shutdown() gets a new
        // three-thread pool instead of being rejected.
        synchronized (WorkerPool.class) {
            if (executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newFixedThreadPool(3);
            }
        }
    }

    /**
     * 执行任务
     * @param runnable 任务
     */
    void execute(Runnable runnable) {
        try {
            ensureExecutor();
            // A null task is dropped without notice. Any exception from the executor, such as a
            // rejection, is logged and never reaches the caller.
            if (runnable != null) {
                executor.execute(runnable);
            }
        } catch (Exception e) {
            // 记录异常
            ErrorLogger.log(e);
        }
    }

    /**
     * 关闭线程池
     */
    void shutdown() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
