// Stand-in for the chat SDK's network callbacks contract (the SDK class is not in the project; the
// SDK is not served by any registry), written from app.ams.AmsConnection's implementation: whether
// the device has a network, and the SDK told when it is lost or back.
package app.task;

public interface NetworkCallbacks {
    boolean isNetworkAvailable();

    void onNetworkLost();

    void onNetworkAvailable();
}
