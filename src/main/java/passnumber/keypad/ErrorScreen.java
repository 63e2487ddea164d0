package passnumber.keypad;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.uk.Nationwide.Mobile.R;

import app.util2.ViewExtensionsKt2;

import app.net.ClickTracer;

import app.payment.BrowserLauncher;
import common.DataConnectionChecker;

import logging.Logger;

import uk.co.zaldarix.mobile.model.Message;
import uk.co.zaldarix.mobile.model.MessageButton;
import uk.co.zaldarix.mobile.ui.MainActivity;

/**
 * Full-screen, non-cancelable error dialog tied to one MainActivity. After clear() every reference
 * is null and show() only logs.
 */
public class ErrorScreen {

	public final LoadingScreen loadingScreen = LoadingScreen.getInstance();

	public MainActivity activity;
	public Dialog dialog;

	public TextView titleView;
	public TextView bodyView;
	public Button primaryButton;
	public Button secondaryButton;

	public final String screenTag = getClass().getSimpleName();

	public ErrorScreen(@NonNull final MainActivity activity) {
		this.activity = activity;

		this.dialog = new Dialog(activity, R.style.AppTheme_FullScreenDialog);
		this.dialog.setContentView(R.layout.error_layout);
		this.dialog.setCancelable(false);

		this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back finishes the activity and drops all references; other keys get default
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					activity.finish();
					clear();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The four views must already be looked up by show(), or this throws.
	 */
	public final void bindMessage(Message message) {
		titleView.setText(message.title);
		bodyView.setText(message.body);
		final MessageButton primaryMessageButton = message.primaryButton;
		final boolean isPrimaryButtonPresent = primaryMessageButton != null;
		// The same buttons are reused across messages, so an absent or inactive button loses its
		// text and listener.
		primaryButton.setText(isPrimaryButtonPresent ? primaryMessageButton.text : null);
		if (isPrimaryButtonPresent && message.primaryButton.isActionable()) {
			primaryButton.setClickable(true);
			primaryButton.setOnClickListener(message.primaryButton.createClickListener(activity));
		} else {
			primaryButton.setClickable(false);
			primaryButton.setOnClickListener(null);
		}

		final MessageButton secondaryMessageButton = message.secondaryButton;
		final boolean isSecondaryButtonPresent = secondaryMessageButton != null;
		secondaryButton.setText(isSecondaryButtonPresent ? secondaryMessageButton.text : null);
		if (isSecondaryButtonPresent && message.secondaryButton.isActionable()) {
			secondaryButton.setClickable(true);
			secondaryButton.setOnClickListener(message.secondaryButton.createClickListener(activity));
		} else {
			secondaryButton.setClickable(false);
			secondaryButton.setOnClickListener(null);
		}

		// ERR.01 shows only the primary button, ERR.02 shows both, and any other id hides both.
		try {
			if (message.screen.equals("ERR.01")) {
				primaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setVisibility(View.GONE);
			} else if (message.screen.equals("ERR.02")) {
				primaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setVisibility(View.VISIBLE);
			} else {
				primaryButton.setVisibility(View.GONE);
				secondaryButton.setVisibility(View.GONE);
			}
		} catch (NullPointerException npe) {
			// No screen id: show whichever buttons the message defines
			primaryButton.setVisibility(isPrimaryButtonPresent ? View.VISIBLE : View.GONE);
			secondaryButton.setVisibility(isSecondaryButtonPresent ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Does nothing once clear() has run.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			return;
		}
		return;
	}

	public void show(int errorCode, String errorMessage) {

		if (dialog != null) {
			this.titleView = dialog.findViewById(R.id.error_title);
			this.bodyView = dialog.findViewById(R.id.error_body);
			this.primaryButton = dialog.findViewById(R.id.error_primary_button);
			this.secondaryButton = dialog.findViewById(R.id.error_secondary_button);

			final Message message = new Message(activity.getResources().getXml(R.xml.messages), errorCode);
			bindMessage(message);
			// Runs after bindMessage so the listeners for the listed codes replace the message's
			// own.
			configureButtons(errorCode);

			if (dialog.getWindow() != null) {
				ViewExtensionsKt2.applyWindowInsetsPadding(dialog.getWindow().getDecorView());
			}

			dialog.show();
			// Starts a 500 ms fade of the loading screen once the error dialog is up.
			loadingScreen.hide(500);
			activity.sessionStore.trackErrorMessage(message, errorMessage);
		} else {
			Logger.log("ErrorScreen - attempted to show an error [%d] with dialog being null", errorCode);
		}
	}

	public void clear() {
		activity = null;
		dialog = null;
		titleView = null;
		bodyView = null;
		primaryButton = null;
		secondaryButton = null;
	}

	/**
	 * Only the primary button's listener changes, and its visibility from bindMessage stands.
	 * Codes not listed keep bindMessage's listeners.
	 */
	public final void configureButtons(int errorCode) {
		switch (errorCode) {
			case 12102:
			case 12118:
			case 12127:
			case 12128: {
				primaryButton.setClickable(true);
				primaryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracer.onClickStart(v);
						try {
							BrowserLauncher browserLauncher = BrowserLauncher.getInstance();

							// A URL opens only in custAuthMode with intent data present; otherwise
							// the click just logs or does nothing.
							if (activity.custAuthMode) {
								if (activity.getIntent().getData() != null) {
									String urlToLaunch = activity.getIntent().getData().toString();
									browserLauncher.openUrl(activity, urlToLaunch);
								} else {
									Logger.log("Activity intent data was null");
								}
							}
						} finally {
							// Runs even if opening the URL throws, so every trace start gets its
							// end.
							ClickTracer.onClickEnd();
						}
					}
				});
				break;
			}

			case 27: {
				primaryButton.setClickable(true);
				primaryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracer.onClickStart(v);
						try {
							// Without a network the click only logs and the dialog stays shown.
							if (!new DataConnectionChecker().isConnected(activity.getApplication())) {
								Logger.logWithTag(screenTag, "Network connection is not available");
							} else {
								activity.restartApp(true);
							}
						} finally {
							ClickTracer.onClickEnd();
						}
					}
				});
				break;
			}
		}
	}
}
