package app.chat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The statistics worker: one thread that runs tasks in the order they come; a later task waits a second, so events queued meanwhile go with it. */
public class TaskExecutor {
    private static final long LATER_MS = 1000;
    private static TaskExecutor instance;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) instance = new TaskExecutor();
        return instance;
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }

    public void executeLater(Runnable task) {
        worker.schedule(task, LATER_MS, TimeUnit.MILLISECONDS);
    }
}
