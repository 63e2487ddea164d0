package app.concurrency;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import errors.ErrorCode;
import app.logging2.EvdeDexLog;
import socket.BarcodeControllerResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * A HandlerThread that starts itself when constructed and runs posted runnables and sent messages
 * in order on its own looper. Messages are handed to the current MessageCallback.
 */
public class DispatchQueue extends HandlerThread implements MessageQueue.IdleHandler {

    /**
     * Volatile because onLooperPrepared writes it on the queue thread, and callers on other
     * threads read it after readyLatch opens.
     */
    public volatile Handler handler = null;
    public MessageQueue messageQueue;
    /**
     * Opens once the handler exists. Every public operation waits on it, so calls made right after
     * construction block until the looper is prepared.
     */
    public CountDownLatch readyLatch = new CountDownLatch(1);

    public MessageCallback callback = new MessageCallback.NoOpCallback();

    public DispatchQueue(String name) {
        this(name, 0);
    }

    public DispatchQueue(String name, int priority) {
        this(name, priority, null);
    }

    public DispatchQueue(String name, int priority,
                         BarcodeControllerResult accountDetector) {
        super(name, priority);
        // Started here so that onLooperPrepared runs and readyLatch can open; every method depends
        // on that.
        this.start();
    }

    /**
     * Set the callback that will be notified about messages on this dispatch queue.
     *
     * @param cb the callback instance
     */
    public final void setCallback(MessageCallback cb) {
        // A plain field write on the caller's thread. Use postSetCallback to have the change take
        // effect after work already queued.
        this.callback = cb;
    }

    /**
     * Set the callback that will be notified about messages on this dispatch queue.
     * The set will occur on the dispatch queue thread.
     *
     * @param cb the callback instance
     */
    public void postSetCallback(MessageCallback cb) {
        post(() -> setCallback(cb));
    }

    /**
     * Clear all the messages, the callbacks, and all the runnables of the queue.
     */
    public void clear() {
        try {
            // If the wait is interrupted, the exception is only logged and nothing is removed.
            readyLatch.await();
            // A null token removes every runnable and message posted through this handler.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            EvdeDexLog.instance.error("DispatchQueue" + getName(), ErrorCode.ERR_00000006, "Handler is not ready", e);
        }
    }

    /**
     * Remove all messages and disposes of the queue.
     */
    public void dispose() {
        try {
            readyLatch.await();
            if (messageQueue != null) {
                messageQueue.removeIdleHandler(this);
            }
            // Quitting the looper discards queued work that has not yet run, and the thread ends
            // after the current message.
            handler.getLooper().quit();
            this.quit();
            EvdeDexLog.instance.debug("DispatchQueue", "dispose " + Thread.currentThread().getName());
        } catch (Exception e) {
            EvdeDexLog.instance.error("DispatchQueue" + getName(), ErrorCode.ERR_00000007, "Handler is not ready", e);
        }
    }

    /**
     * Pushes a runnable to be executed on the queue thread immediately.
     * This implementation does not return a handle to the scheduled task. Therefore the
     * only way to cancel the task is with {@link #removeCallback(Runnable)}.
     *
     * @param r the Runnable to be executed.
     */
    public void post(Runnable r) {
        postDelayed(r, 0);
    }

    /**
     * Pushes a runnable to be executed on the queue thread after a delay.
     * This implementation does not return a handle to the scheduled task. Therefore the
     * only way to cancel the task is with {@link #removeCallback(Runnable)}.
     *
     * @param r            the Runnable to be executed.
     * @param milliseconds the minimum delay, in milliseconds, until the task is executed.
     */
    public void postDelayed(Runnable r, long milliseconds) {
        try {
            boolean interrupted = false;
            while (true) {
                try {
                    readyLatch.await();
                    break;
                } catch (InterruptedException ie) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            // Any failure here is only logged, so the runnable is dropped without the caller being
            // told.
            this.handler.postDelayed(r, milliseconds);
        } catch (Exception e) {
            EvdeDexLog.instance.error("DispatchQueue" + getName(), ErrorCode.ERR_00000003, "Handler is not ready", e);
        }
    }

    /**
     * Remove a runnable associated with the queue.
     *
     * @param runnable a runnable to clear from the queue.
     */
    public void removeCallback(Runnable runnable) {
        try {
            readyLatch.await();
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            EvdeDexLog.instance.error("DispatchQueue" + getName(), ErrorCode.ERR_00000004, "Handler is not ready", e);
        }
    }

    /**
     * Remove a message associated with the queue.
     *
     * @param msgId a message ID to clear from the queue.
     * @return <code>true</code> if a message was removed.
     */
    public boolean removeMessages(int msgId) {
        try {
            readyLatch.await();
            // Checked first so the return value says whether a message with this what code was
            // pending.
            if (handler.hasMessages(msgId)) {
                handler.removeMessages(msgId);
                return true;
            }
        } catch (Exception e) {
            EvdeDexLog.instance.error("DispatchQueue" + getName(), ErrorCode.ERR_00000005, "Handler is not ready", e);
        }
        return false;
    }

    /**
     * Push a message into the dispatch queue.
     *
     * @param msg the message.
     */
    public void send(Message msg) {
        sendDelayed(msg, 0);
    }

    /**
     * Sends a Message to the Handler, after a particular delay.
     *
     * @param msg          the message to be delivered to the Handler.
     * @param milliseconds the minimum delay, in milliseconds.
     */
    public void sendDelayed(Message msg, int milliseconds) {
        try {
            readyLatch.await();
            this.handler.sendMessageDelayed(msg, milliseconds);
        } catch (Exception e) {
            EvdeDexLog.instance.error("DispatchQueue" + getName(), ErrorCode.ERR_00000002, "Handler is not ready", e);
        }
    }

    @Override
    public void onLooperPrepared() {
        // Runs on the queue thread before the loop starts, so the handler is bound to this looper
        // before any waiting caller is released.
        handler = new DispatchHandler(getLooper(), this);
        readyLatch.countDown();
    }

    @Override
    public boolean queueIdle() {
        // Returning false makes MessageQueue drop this idle handler after a single call.
        return false;
    }

    /**
     * Holds the queue weakly so that pending messages do not keep it reachable. Once the queue is
     * collected, incoming messages are ignored.
     */
    public static class DispatchHandler extends Handler {

        public final WeakReference<DispatchQueue> queueRef;

        public DispatchHandler(Looper looper, DispatchQueue queue) {
            super(looper);
            queueRef = new WeakReference<>(queue);
        }

        @Override
        public void handleMessage(Message msg) {
            DispatchQueue queue = queueRef.get();
            if (queue != null) {
                queue.callback.handle(msg);
            }
        }

    }


}
