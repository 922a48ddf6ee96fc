/*
 * Performs one HTTP request as a Runnable: it reads the whole response body as UTF-8 into a string
 * and reports success, an I/O exception or a cancel to its handler, after an onSendRequest at the
 * start. Cancellation is cooperative: cancel sets an atomic flag, and run checks it, together with
 * the thread's interrupt status, after opening the stream and after each chunk it reads, leaving
 * through TaskCancelledException. Ids come from a static counter at construction, and the factory
 * creates POST tasks.
 */
package com.selrenix.zssuper.protocol;

import com.selrenix.zssuper.protocol.utils.IoUtils;
import com.selrenix.zssuper.protocol.utils.ZSLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ZSGameHttpEngineTask implements Runnable {
    private static final String TAG = ZSGameHttpEngineTask.class.getSimpleName();

    private final ZSGameHttpEngineInfo engineInfo;

    private final ZSGameHttpRequester httpRequester;

    private final ZSGameHttpResponseInterface handler;

    /**
     * Atomic because cancel is called from the engine's caller threads while run reads the flag on
     * a worker thread.
     */
    private AtomicBoolean isCanceled = new AtomicBoolean(false);

    private final int taskId;

    /**
     * Ids start at 1 and rise by one per task. Past Integer.MAX_VALUE the increment wraps negative
     * and resets to 0, so the id after MAX_VALUE is 0 and then 1 follows.
     */
    private static class EngineTaskCount {
        private static int count;

        public static int init() {
            count++;
            if (count < 0) count = 0;
            return count;
        }
    }

    private ZSGameHttpEngineTask(ZSGameHttpEngineInfo engineInfo) {
        super();
        this.httpRequester = engineInfo.requester;
        this.handler = engineInfo.handler;
        this.engineInfo = engineInfo;
        // Fixed at construction; the engine uses it as the key in its task map.
        this.taskId = EngineTaskCount.init();
    }

    private void checkTaskCancelled() throws TaskCancelledException {
        if (this.isTaskInterrupted() || this.isCancelledTask()) {
            throw new TaskCancelledException();
        }
    }

    /**
     * 创建 POST 请求的引擎
     *
     * @param url     请求地址
     * @param handler 回调接口
     * @return 引擎任务
     */
    public static ZSGameHttpEngineTask createHttpPostEngineTask(String url, ZSGameHttpSignGenerator generator,
                                                                ZSGameHttpResponseInterface handler) {
        ZSGameHttpEngineInfo engineInfo = new ZSGameHttpEngineInfo(url,
                ZSGameHttpMethod.POST,
                generator,
                handler);
        return new ZSGameHttpEngineTask(engineInfo);
    }

    private boolean isTaskInterrupted() {
        // Thread.interrupted also clears the interrupt status, so an interrupt is turned into a
        // cancel once and is not seen again.
        if (Thread.interrupted()) {
            ZSLog.d(TAG, "isTaskInterrupted ---> Thread is interrupted.");
            return true;
        }
        return false;
    }

    /**
     * 取消该引擎任务
     */
    public final void cancel() {
        isCanceled.set(true);
    }

    public final int getCurrentTaskId() {
        return taskId;
    }

    boolean isCancelledTask() {
        return isCanceled.get();
    }

    @Override
    public void run() {
        if (null != handler)
            handler.onSendRequest(taskId);

        InputStream httpReaderStream = null;
        InputStreamReader inputStreamReader = null;
        StringBuilder builder = new StringBuilder();

        try {
            // The body is written and the status checked inside getInputStream, so a non-200
            // answer arrives here as an IOException.
            httpReaderStream = httpRequester.getInputStream(engineInfo.url, engineInfo.httpMethod, engineInfo.requestParams);
            inputStreamReader = new InputStreamReader(httpReaderStream, "utf-8");
            // Checked before the first read, so a cancel that lands while connecting skips the
            // read entirely.
            checkTaskCancelled();
            char[] buffer = new char[1024];
            int size;
            // Reads in chunks of up to 1024 chars and checks for a cancel after each one; an empty
            // body gives an empty result string.
            while ((size = inputStreamReader.read(buffer)) != -1) {
                builder.append(buffer, 0, size);
                checkTaskCancelled();
            }
            if (null != handler)
                handler.onResponseSuccess(taskId, builder.toString());
            ZSLog.i(TAG, "run ---> response result: " + builder.toString());

        } catch (UnsupportedEncodingException e) {
            ZSLog.e(TAG, "run ---> UnsupportedEncodingException");
            if (null != handler)
                handler.onException(taskId, e);
        } catch (IOException e) {
            e.printStackTrace();
            ZSLog.e(TAG, "run ---> IOException");
            if (null != handler)
                handler.onException(taskId, e);
        } catch (TaskCancelledException e1) {
            ZSLog.e(TAG, "run ---> TaskCancelledException");
            if (null != handler)
                handler.onCancel(taskId);
        } finally {
            // Both are closed after success, failure or a cancel; either may still be null if
            // opening the stream failed.
            IoUtils.closeSilently(inputStreamReader);
            IoUtils.closeSilently(httpReaderStream);
        }
    }

    /**
     * 请求任务取消异常类
     */
    static class TaskCancelledException extends Exception {
    }

}
