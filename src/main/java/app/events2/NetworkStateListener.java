package app.events2;

public interface NetworkStateListener {

    void onResult(boolean result);
}
