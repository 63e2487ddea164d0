package app.session;

/**
 * The app's listener for MessagingSdk.logout: posted to the caller's thread once the logout ends.
 */
public interface LogoutListener {
    void onSuccess();

    void onFailure();
}
