/*
 * Runs background work on a shared thread pool, and schedules delayed or cancellable work on the
 * main thread through one Handler. The executor field is assigned in the static initializer, which
 * runs before any of these methods can be called.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：用于补充线程池操作
 */
    public class AsyncTaskUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Executor executor = null;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Twice the core count, never fewer than two: 4 CPUs give 8 threads and 1 CPU gives 2. Core
     * and maximum are equal, so the pool never grows past this.
     */
    private static final int corePoolSize = Math.max(2, cpuCount * 2);
    private static final int maximumPoolSize = corePoolSize;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTaskUtils #" + threadCount.getAndIncrement());
        }
    };
    /**
     * At most 128 tasks can wait. Once every thread is busy and the queue is full,
     * ThreadPoolExecutor's default policy rejects new tasks with RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    static {
        ThreadPoolExecutor executorPool = new ThreadPoolExecutor(
                corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS, workQueue, threadFactory);
        // Even core threads exit after 30 idle seconds, so an idle pool holds no threads.
        executorPool.allowCoreThreadTimeOut(true);
        executor = executorPool;
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }


    public static void executeDelayed(Runnable runnable, long delay) {
        // The runnable runs on the main thread after the delay, not on the pool. Passing the same
        // instance to removeCallbacks cancels it if it has not run yet.
        mainHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }
}
