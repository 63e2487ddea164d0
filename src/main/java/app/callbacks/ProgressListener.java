/*
 * Callback interface with two no-argument hooks, one for progress updates and one for completion.
 */
package app.callbacks;

public interface ProgressListener {
    void onUpdate();
    void onFinish();
}
