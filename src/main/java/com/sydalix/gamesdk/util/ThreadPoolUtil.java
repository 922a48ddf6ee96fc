package com.sydalix.gamesdk.util;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executor for the SDK's background work.
 */
public class ThreadPoolUtil {

    /**
     * Names count up from SayxSdk-1 for the life of the process.
     */
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);

    /**
     * Cached pool of daemon threads; idle threads end after 30 seconds.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            runnable -> {
                // SynchronousQueue holds no tasks, so each task without an idle thread gets a new
                // one, with no upper limit.
                Thread thread = new Thread(runnable, "SayxSdk-" + THREAD_COUNT.getAndIncrement());
                // Daemon threads do not hold up JVM exit.
                thread.setDaemon(true);
                return thread;
            });

    private ThreadPoolUtil() {
    }
}
