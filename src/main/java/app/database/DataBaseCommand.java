/*
 * Wraps a value supplier as a database job. execute hands run to DataBaseExecutor, while
 * executeSync calls run on the current thread. run calls the optional pre-action, produces the
 * value, passes it to the worker-thread callback, then posts it to the main looper for the main
 * callback. An exception in any of these steps is logged and skips the steps after it. Setters
 * return this so calls can be chained before execute.
 */
package app.database;

import android.os.Handler;
import android.os.Looper;

import app.logging2.EvdeDexLog;

import errors.ErrorCode;

/**
 * Prepares a database command to be run using {@link DataBaseExecutor} class.
 */
public class DataBaseCommand<DATA> {

    public interface ValueSupplier<T> { T get(); }
    public interface ResultCallback<T>{ void onResult(T data); }

    public ValueSupplier<DATA> supplier;
    public ResultCallback<DATA> resultCallback;

    public ResultCallback<DATA> mainCallback;
    /**
     * Bound to the main looper, so deliverResult runs on the UI thread whichever thread run used.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Runnable preAction;

    public DataBaseCommand(ValueSupplier<DATA> supplier) {
        this.supplier = supplier;
    }

    public void execute(){
        DataBaseExecutor.executeCommand(this::run);
    }

    /**
     * run always obtains its value through here, so a subclass can override it instead of relying
     * on the supplier.
     */
    public DATA produce(){
        return supplier.get();
    }

    public final void deliverResult(DATA data){
        mainCallback.onResult(data);
    }

    public final void run() {
        try {
            // Read into a local so the null check and the call see the same reference even if the
            // field is reassigned meanwhile.
            Runnable preAction = this.preAction;
            if(preAction != null){
                preAction.run();
            }
            DATA produce = produce();
            ResultCallback<DATA> resultCallback1 = this.resultCallback;
            if (resultCallback1 != null) {
                resultCallback1.onResult(produce);
            }
            if (mainCallback != null) {
                // The main callback runs later on the main thread, after run has returned, so an
                // exception it throws is not caught by this try.
                mainHandler.post(() -> deliverResult(produce));
            }
        }catch (Exception e){
            EvdeDexLog.instance.error("DataBaseCommand", ErrorCode.ERR_00000044, "Error while running DataBaseCommand.", e);
        }
    }

    public DataBaseCommand<DATA> setResultCallback(ResultCallback<DATA> resultCallback){
        this.resultCallback = resultCallback;
        return this;
    }

    public DataBaseCommand<DATA> setMainCallback(ResultCallback<DATA> mainCallback){
        this.mainCallback = mainCallback;
        return this;
    }

    /** setResultCallback under the name that the chat SDK's callers use. */
    public DataBaseCommand<DATA> onResult(ResultCallback<DATA> resultCallback){
        return setResultCallback(resultCallback);
    }

    /** Runs the action on the worker thread once the command has run. */
    public DataBaseCommand<DATA> onDone(Runnable action){
        // Shares the one resultCallback field with setResultCallback and onResult, so whichever is
        // called last wins.
        return setResultCallback(data -> action.run());
    }

    /** Runs the command on the calling thread, before this method returns. */
    public void executeSync(){
        run();
    }

    public DataBaseCommand<DATA> setPreAction(Runnable preAction){
        this.preAction = preAction;
        return this;
    }

}
