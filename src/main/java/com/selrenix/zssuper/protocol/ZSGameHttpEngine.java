/*
 * Runs HTTP tasks on a thread pool and tracks them by id so they can be cancelled. post wraps the
 * caller's response handler in HttpResponseInterceptor, builds a POST task, and submitTask
 * registers it in tasks and hands it to the pool. When a task succeeds, fails or is cancelled, the
 * interceptor first drops it through cancelTask and then forwards the event. After shutdown,
 * submitTask returns -1 and nothing new runs. Subclasses supply getBaseUrl.
 */
package com.selrenix.zssuper.protocol;

import com.selrenix.zssuper.protocol.utils.ZSLog;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ZSGameHttpEngine {
    private static final String TAG = ZSGameHttpEngine.class.getSimpleName();

    ExecutorService httpThreadPool;

    /**
     * A plain HashMap touched from both caller and worker threads, so every access holds the
     * engine's lock.
     */
    HashMap<Integer, ZSGameHttpEngineTask> tasks;

    protected ZSGameHttpEngine(int maxNum) {
        // Zero, negative values and 1 all give one worker thread; for example, 4 gives a fixed
        // pool of four threads.
        if (maxNum <= 1) {
            httpThreadPool = Executors.newSingleThreadExecutor();
        } else {
            httpThreadPool = Executors.newFixedThreadPool(maxNum);
        }
        tasks = new HashMap<Integer, ZSGameHttpEngineTask>();
    }

    /**
     * Removes the entry and raises the task's cancel flag, which the running task notices only
     * between reads; an unknown id does nothing. The interceptor also calls this on completion,
     * where removing the entry is what matters.
     */
    public synchronized void cancelTask(int taskId) {
        ZSLog.d(TAG, "Cancel old task, id: " + taskId);
        ZSGameHttpEngineTask task = tasks.remove(taskId);
        if(null != task) {
            if(!task.isCancelledTask()) {
                task.cancel();
            }
        }
    }

    public boolean isShutdown() {
        // A null pool counts as shut down, because shutdown nulls the field.
        return httpThreadPool == null ? true : httpThreadPool.isShutdown();
    }

    protected abstract String getBaseUrl(ZSGameApiService zsGameApiService);

    /**
     * A null handler still gets the interceptor, which then only cleans up the map. The result is
     * the task id, or -1 when the pool is gone.
     */
    protected int post(String url, ZSGameHttpSignGenerator generator, ZSGameHttpResponseHander handler) {
        ZSGameHttpResponseInterface httpResponseInterface = null == handler ?
                null : handler.getHttpResponseInterface();
        return submitTask(ZSGameHttpEngineTask.createHttpPostEngineTask(url, generator,
                new HttpResponseInterceptor(httpResponseInterface)));
    }


    public synchronized void shutdown() {
        // ExecutorService.shutdown lets queued and running tasks finish while refusing new ones.
        // Nulling the field makes later submitTask calls return -1.
        if (null != httpThreadPool && !httpThreadPool.isShutdown()) {
            httpThreadPool.shutdown();
            httpThreadPool = null;
            ZSLog.d(TAG, "Destroy QLGameHttpEngine thread pool");
        }
    }

    protected synchronized int submitTask(ZSGameHttpEngineTask taskBase) {
        // The id comes from the task's own counter, and the entry is added under the engine's lock
        // so it is present before the pool runs the task.
        if (null != httpThreadPool && !httpThreadPool.isShutdown()) {
            int taskId = taskBase.getCurrentTaskId();
            tasks.put(taskId, taskBase);
            httpThreadPool.execute(taskBase);
            ZSLog.d(TAG, "Submit new task, id: " + taskId);
            return taskId;
        }
        return -1;
    }

    /**
     * 重写请求引擎的回掉接口,用于在请求结束时取消任务
     */
    private class HttpResponseInterceptor implements ZSGameHttpResponseInterface {
        private final ZSGameHttpResponseInterface responseInterface;

        HttpResponseInterceptor(ZSGameHttpResponseInterface responseInterface) {
            this.responseInterface = responseInterface;
        }

        /**
         * Removes the finished task before forwarding, so the caller's handler never sees a stale
         * entry.
         */
        @Override
        public void onCancel(int taskId) {
            cancelTask(taskId);
            if (responseInterface != null) {
                responseInterface.onCancel(taskId);
            }
        }

        @Override
        public void onException(int taskId, Exception e) {
            cancelTask(taskId);
            if (responseInterface != null) {
                responseInterface.onException(taskId, e);
            }
        }

        @Override
        public void onResponseSuccess(int taskId, String result) {
            cancelTask(taskId);
            if (responseInterface != null) {
                responseInterface.onResponseSuccess(taskId, result);
            }
        }

        /**
         * No cleanup here, because the task is only starting its request.
         */
        @Override
        public void onSendRequest(int taskId) {
            if (responseInterface != null) {
                responseInterface.onSendRequest(taskId);
            }
        }
    }
}
