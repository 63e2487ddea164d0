/*
 * Callback interface with two no-argument hooks, one run on opening and one on closing.
 */
package app.callbacks;

public interface LifecycleListener {
    void onOpen();
    void onClose();
}
