package app.capture;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/**
 * Binding for the NFC document choice layout (fragment_nfc_options): one button for each document
 * type whose chip can be read, and the skip button.
 */
public final class NfcSelectionBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final Button passportButton;

  @NonNull public final Button idButton;

  @NonNull public final Button euDlButton;

  @NonNull public final Button skipButton;

  private NfcSelectionBinding(@NonNull View rootView, @NonNull Button passportButton,
      @NonNull Button idButton, @NonNull Button euDlButton, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.passportButton = passportButton;
    this.idButton = idButton;
    this.euDlButton = euDlButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Fails naming the first view that the layout lacks. */
  @NonNull
  public static NfcSelectionBinding bind(@NonNull View rootView) {
    int id = R.id.passportButton;
    Button passportButton = ViewBindings.findChildViewById(rootView, id);
    if (passportButton != null) {
      id = R.id.idButton;
      Button idButton = ViewBindings.findChildViewById(rootView, id);
      if (idButton != null) {
        id = R.id.euDlButton;
        Button euDlButton = ViewBindings.findChildViewById(rootView, id);
        if (euDlButton != null) {
          id = R.id.skipButton;
          Button skipButton = ViewBindings.findChildViewById(rootView, id);
          if (skipButton != null) {
            return new NfcSelectionBinding(rootView, passportButton, idButton, euDlButton, skipButton);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
