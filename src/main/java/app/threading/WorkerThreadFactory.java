/*
 * Thread factory with two modes chosen by constructor. Kind 0 serves a BackgroundExecutor: it
 * names threads from the executor's counter, which starts at 1, and stores each new thread as that
 * executor's worker. Kind 1 keeps its own counter starting at 0 and names threads arch_disk_io_0,
 * arch_disk_io_1 and so on.
 */
package app.threading;

import ads.signals.ExceptionUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerThreadFactory implements ThreadFactory {
    public final Object target;
    public final int kind;

    public WorkerThreadFactory(BackgroundExecutor backgroundExecutor) {
        this.kind = 0;
        this.target = backgroundExecutor;
    }

    public WorkerThreadFactory() {
        this.kind = 1;
        this.target = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                BackgroundExecutor executor = (BackgroundExecutor) this.target;
                Thread thread = new Thread(runnable, ExceptionUtils.concat("Google consent worker #", executor.threadCounter.getAndIncrement()));
                // Overwriting workerThread is what lets execute recognise this thread as the
                // pool's current worker.
                executor.workerThread = new WeakReference(thread);
                return thread;
            }
            default: {
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + ((AtomicInteger) this.target).getAndIncrement());
                return thread;
            }
        }
    }
}
