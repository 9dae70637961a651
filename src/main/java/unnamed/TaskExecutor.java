/*
 * One core thread, one maximum thread and an unbounded queue, so every task is queued rather than
 * rejected before shutdown, and tasks run in the order submitted.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The one background executor: tasks run one after another on a single thread.
 */
public class TaskExecutor extends ThreadPoolExecutor {
    private static TaskExecutor instance;

    private TaskExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static synchronized TaskExecutor get() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
}
