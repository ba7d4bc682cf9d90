/*
 * Executor that runs background work on one pooled thread, which exits after 30 idle seconds.
 * WorkerThreadFactory names each new thread and records it in workerThread.
 */
package app.threading;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundExecutor implements Executor {
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Held weakly so a timed-out thread can be collected; replaced each time the factory creates a
     * thread.
     */
    public WeakReference workerThread = new WeakReference(null);
    public final ThreadPoolExecutor pool = new ThreadPoolExecutor(
            1, 1,
            30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new WorkerThreadFactory(this)
    );

    public BackgroundExecutor() {
        this.pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public final void execute(Runnable runnable) {
        // A task submitted from the worker thread itself runs inline rather than queueing behind
        // the task that submitted it.
        if (Thread.currentThread() == this.workerThread.get()) { //check if it is the thread from the pool
            runnable.run();
        } else {
            this.pool.execute(runnable);
        }
    }
}
