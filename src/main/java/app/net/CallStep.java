/*
 * Names five call operations: reading or writing streams, reading the response code, execute and
 * enqueue.
 */
package app.net;

public enum CallStep {
    getInputStream,
    getOutputStream,
    getResponseCode,
    execute,
    enqueue
}
