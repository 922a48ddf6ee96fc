/*
 * Relays the four outcomes of an HTTP request from whatever thread reports them to the Android
 * main thread, where they reach the abstract onAsync methods that a subclass implements. Each
 * instance owns one proxy, handed out by getHttpResponseInterface. The proxy extends the JSON base
 * class, so a raw success body is parsed into a ZSGameResponseResult before it is posted. The
 * proxy puts the event kind in Message.what, the request code in arg1 and the result or exception
 * in obj, and handleMessage unpacks them on the main looper.
 */
package com.selrenix.zssuper.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Desc:  接口调用结果回调(异步)
 */
public abstract class ZSGameHttpResponseHander {

    /**
     * One proxy per instance, created with the object; the inner class captures this handler, so
     * every message it posts ends up in this object's onAsync methods.
     */
    private final AsyncQLGameHttpResponseHandlerProxy handlerProxy = new AsyncQLGameHttpResponseHandlerProxy();

    /**
     * 子类回调
     */
    public abstract void onAsyncSendRequest(final int requestCode);

    public abstract void onAsyncResponseSuccess(final int requestCode, final ZSGameResponseResult result);

    public abstract void onAsyncCancel(final int requestCode);

    public abstract void onAsyncException(final int requestCode, final Exception exception);

    final ZSGameHttpResponseInterface getHttpResponseInterface() {
        return handlerProxy;
    }

    /**
     * 转发到主线程处理
     */
    class AsyncQLGameHttpResponseHandlerProxy extends ZSGameHttpResponseJsonInterface implements Handler.Callback {

        /**
         * Values for Message.what; handleMessage sends any value not listed here to
         * onAsyncException.
         */
        private static final int ASYNC_MSG_SEND_REQUEST = 0x00;
        private static final int ASYNC_MSG_RESPONSE_SUCCESS = 0x01;
        private static final int ASYNC_MSG_CANCEL_SEND = 0x02;
        private static final int ASYNC_MSG_OTHER_EXCEPTION = 0x04;

        /**
         * Bound to the main looper with this proxy as its Callback, so handleMessage runs on the
         * main thread whichever thread posts the message.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

        @Override
        public void onSendRequest(final int requestCode) {
            // The request code fills both arg1 and arg2, but only arg1 is read back in
            // handleMessage.
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_SEND_REQUEST, requestCode, requestCode));
        }

        @Override
        void onResponseSuccess(final int requestCode, final ZSGameResponseResult result) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, requestCode, requestCode, result));
        }

        @Override
        public void onCancel(final int requestCode) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_CANCEL_SEND, requestCode, requestCode));
        }

        @Override
        public void onException(final int requestCode, final Exception exception) {
            mHandler.sendMessage(mHandler.obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, requestCode, requestCode, exception));
        }

        /**
         * Callback interface for you to process messages sent to {@link Handler}.
         *
         * @param msg A {@link Message Message} object
         * @return True if no further handling is desired Message
         */
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case ASYNC_MSG_SEND_REQUEST: {
                    onAsyncSendRequest(msg.arg1);
                    break;
                }
                case ASYNC_MSG_RESPONSE_SUCCESS: {
                    onAsyncResponseSuccess(msg.arg1, (ZSGameResponseResult) msg.obj);
                    break;
                }
                case ASYNC_MSG_CANCEL_SEND: {
                    onAsyncCancel(msg.arg1);
                    break;
                }
                case ASYNC_MSG_OTHER_EXCEPTION: {
                    onAsyncException(msg.arg1, (Exception) msg.obj);
                    break;
                }
                default: {
                    // An unknown what is reported as an exception, using that message's arg1 as
                    // the request code.
                    onAsyncException(msg.arg1, new IllegalArgumentException("This condition branch is undefined."));
                    break;
                }
            }
            // Returning true marks the message as consumed, so the Handler does not also call its
            // own handleMessage.
            return true;
        }

    }

}
