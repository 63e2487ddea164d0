/*
 * Names four points around a call's execution: before it, after success, after error, and
 * finalizing.
 */
package app.net;

public enum CallPhase {
    PRE_EXEC,
    POST_EXEC_OK,
    POST_EXEC_ERR,
    POST_EXEC_FINALIZE
}
