/*
 * Uncaught-exception handler that logs crashes whose stack trace text contains "com.evdedex" and
 * then passes every exception on to the handler it wraps. install keeps a single shared instance.
 * Reports are throttled through a static timestamp: a matching exception within 5000 ms of the
 * last report is logged as a loop, and the method returns without calling the wrapped handler.
 */
package app.concurrency;

import errors.ErrorCode;
import app.logging2.EvdeDexLog;

import java.util.Arrays;

public class SdkExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static SdkExceptionHandler instance;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public static long lastReportTime = 0;

    public SdkExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static String stackTraceOf(Throwable thr) {
        return Arrays.toString(thr.getStackTrace());
    }

    public static SdkExceptionHandler install(Thread.UncaughtExceptionHandler excHandler) {
        // The first call decides the wrapped handler. Later calls return that same instance and
        // ignore their argument.
        synchronized ("SDKUncaughtExceptionHandler") {
            if (instance == null) {
                instance = new SdkExceptionHandler(excHandler);
            }
            return instance;
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable exc) {

        if (isSdkException(exc)) {
            try {
                // With the last report at 10000 ms, an exception at 12000 ms gives 2000 < 5000 and
                // returns here. One at 16000 ms is reported and moves the timestamp to 16000.
                if (System.currentTimeMillis() - lastReportTime < 5000) {
                    EvdeDexLog.instance.error("SDKUncaughtExceptionHandler: LOOP! " + t.getName(), ErrorCode.ERR_0000002C, "Uncaught Exception!!", exc);
                    return;
                } else {
                    lastReportTime = System.currentTimeMillis();
                    EvdeDexLog.instance.error("SDKUncaughtExceptionHandler: " + t.getName(), ErrorCode.ERR_0000002D, "Uncaught Exception!!", exc);
                }
            } catch (Exception e) {
                EvdeDexLog.instance.error("SDKUncaughtExceptionHandler", ErrorCode.ERR_0000002E, "Exception while processing Uncaught Exception!!", e);
            }
        }

        // Exceptions without the marker skip logging and reach this call directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, exc);
        }
    }

    public final boolean isSdkException(Throwable exc) {
        return stackTraceOf(exc).contains("com.evdedex");
    }
}
