/*
 * Routes loading actions from the web layer either to the shared passnumber.keypad.LoadingScreen
 * controller or to MainActivity's session state. show, hide and setIndicatorLoading each build a
 * Runnable that runs on the activity's UI thread, and the activity is cast to MainActivity.
 * showApiLoading and hideApiLoading instead post to a static main-looper Handler. showApiLoading
 * first drops any state change still queued on that handler before posting its own. No action
 * sends a reply on the callback context.
 */
package uk.co.zaldarix.plugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class LoadingScreen extends CordovaPlugin {

	// Handles delayed state changes
	public static Handler handler = new Handler(Looper.getMainLooper());
	public final passnumber.keypad.LoadingScreen loadingController = passnumber.keypad.LoadingScreen.getInstance();

	/**
	 * Only View.VISIBLE maps to updateSessionState(true, ...); any other state, such as View.GONE,
	 * maps to false.
	 */
	public final void postLoadingState(final int state, long delayInMS, final String message) {

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (state == View.VISIBLE) {
					((MainActivity) b.a()).updateSessionState(true, message);
				} else {
					((MainActivity) b.a()).updateSessionState(false, message);
				}
			}

		}, delayInMS);

	}

	@Override
	public boolean c(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		Runnable loadingAction = null;

		Activity activity = (MainActivity) b.a();

		switch (action) {
			case "show":
				loadingAction = new Runnable() {

					@Override
					public void run() {
						loadingController.show(500);

					}
				};
				break;
			case "hide":
				loadingAction = new Runnable() {

					@Override
					public void run() {
						loadingController.hide(500);
					}
				};
				break;
			case "showApiLoading": {

				// drop any pending state changes
				handler.removeCallbacksAndMessages(null);

				String messageToDisplay = "Loading...";
				// With no arguments, or with the literal "true", the message is the default
				// "Loading..."; any other first argument is shown as given.
				if (args != null && args.length() > 0) {
					messageToDisplay = args.getString(0);

					// a "true" argument means the default message
					if (messageToDisplay.equals("true")) {
						messageToDisplay = "Loading...";
					}
				}

				postLoadingState(View.VISIBLE, 0, messageToDisplay);

				// Returns here, skipping the UI-thread Runnable path below, because the handler
				// already posts to the main looper.
				return true;
			}

			case "hideApiLoading":
				postLoadingState(View.GONE, 0, null);
				return true;

			case "setIndicatorLoading":
				loadingAction = new Runnable() {

					@Override
					public void run() {
						loadingController.showStatusIndicator(2);
					}
				};
		}

		// Unknown actions leave loadingAction null, so the method returns false.
		if (loadingAction != null) {
			activity.runOnUiThread(loadingAction);
			return true;
		} else {
			return false;
		}
	}

}
