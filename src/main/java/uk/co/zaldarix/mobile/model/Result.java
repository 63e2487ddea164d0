/*
 * Outcome of an operation: a success flag, plus an error description and an optional cause once it
 * has failed.
 */
package uk.co.zaldarix.mobile.model;

public abstract class Result {

    private Throwable cause;
    private String errorDescription;
    private boolean success;

    public Result(boolean succeeded) {
        success = succeeded;
    }

    public Result(String error) {
        success = false;
        setErrorDescription(error);
    }

    public Result(String error, Throwable anException) {
        success = false;
        setErrorWithCause(error, anException);
    }

    public Throwable getCause() {
        return cause;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Both error setters force success to false, and no method sets it back to true, so a result
     * constructed as successful becomes a failure once either runs.
     */
    public void setErrorDescription(String error) {
        success = false;
        errorDescription = error;
    }

    public void setErrorWithCause(String error, Throwable anException) {
        success = false;
        errorDescription = error;
        cause = anException;
    }
}
