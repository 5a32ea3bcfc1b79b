// Stand-in for Qt Jambi's QCoreApplication: one event thread runs the queued tasks in order.
package com.trolltech.qt.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

public class QCoreApplication {

    /** Holds the event thread, named "qt", and every thread that its tasks start. */
    public static final ThreadGroup THREADS = new ThreadGroup("qt");

    private static final AtomicLong queued = new AtomicLong();
    private static final AtomicLong done = new AtomicLong();

    private static Thread eventThread;

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(task -> {
        eventThread = new Thread(THREADS, task, "qt");
        eventThread.setDaemon(true);
        return eventThread;
    });

    public static void invokeLater(Runnable task) {
        queue(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    /** Runs the task at once on the event thread, else queues it and waits until it has run. */
    public static void invokeAndWait(Runnable task) {
        if (Thread.currentThread() == eventThread) {
            task.run();
            return;
        }
        try {
            queue(task).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For the shell: how many tasks have run, or -1 while one is queued or running. */
    public static long tasksDone() {
        long count = done.get();
        return count == queued.get() ? count : -1;
    }

    private static Future<?> queue(Runnable task) {
        queued.incrementAndGet();
        return EVENTS.submit(() -> {
            try {
                task.run();
            } finally {
                done.incrementAndGet();
            }
        });
    }
}
