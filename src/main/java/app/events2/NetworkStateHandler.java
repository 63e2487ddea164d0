package app.events2;

public interface NetworkStateHandler {

    void run();
}
