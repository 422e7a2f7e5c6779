/*
 * Lazily creates one runner that owns a two-thread scheduled pool and submits fixed-rate tasks,
 * with delay and period in milliseconds. shutdown stops the pool, which by default also cancels
 * periodic tasks already scheduled. The next schedulePeriodic call then builds a new pool without
 * them.
 */
package app.chat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 调度任务运行器，用于定时执行任务
 */
public class ScheduledTaskRunner {
    // 单例模式
    private static ScheduledTaskRunner instance;
    // 调度任务执行器
    private ScheduledExecutorService scheduler;

    /**
     * 构造函数，私有构造，只能通过getInstance()方法获取实例
     */
    private ScheduledTaskRunner() {
        // 使用调度任务执行器，核心线程数为2
        scheduler = Executors.newScheduledThreadPool(2);
    }

    /**
     * 获取实例
     */
    public static ScheduledTaskRunner getInstance() {
        if (instance == null) {
            instance = new ScheduledTaskRunner();
        }
        return instance;
    }

    /**
     * 添加调度任务
     * @param runnable 任务
     * @param initialDelay 初始化延迟（毫秒）
     * @param period 执行周期（毫秒）
     */
    public void schedulePeriodic(Runnable runnable, long initialDelay, long period) {
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(2);
        }
        // scheduleAtFixedRate throws if period is zero or negative or runnable is null. If one run
        // throws, later runs of that task are suppressed.
        scheduler.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * 关闭调度任务执行器
     */
    public void shutdown() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }
}
