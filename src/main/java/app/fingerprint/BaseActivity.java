/*
 * Abstract activity base that fetches the shared LoadingScreen instance and records its creation
 * time when constructed. startSession passes this activity to that instance through setUp and then
 * calls show(0). Every key event except MENU goes to the default dispatch.
 */
package app.fingerprint;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;

import passnumber.keypad.LoadingScreen;

public abstract class BaseActivity extends AppCompatActivity {

    public final LoadingScreen sessionManager;
    public Date createdAt;
    public CordovaFragment mainFragment;

    public BaseActivity() {
        this.sessionManager = LoadingScreen.getInstance();
        this.createdAt = new Date();
    }

    public void startSession() {
        this.sessionManager.setUp(this);
        this.sessionManager.show(0);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (
            // Swallow the hardware MENU key
            (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
        ) {
            // Returning true marks the MENU event as handled, so it is not dispatched any further.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
