package capture;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/**
 * Binding for the capture help layout (fragment_help_screen_root): the box that skips the help
 * next time, and the button that goes on to the capture.
 */
public final class MisnapFragmentHelpScreenRootBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final CheckBox skipCheckbox;

  @NonNull public final Button continueButton;

  private MisnapFragmentHelpScreenRootBinding(@NonNull View rootView,
      @NonNull CheckBox skipCheckbox, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.skipCheckbox = skipCheckbox;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Fails naming the first view that the layout lacks. */
  @NonNull
  public static MisnapFragmentHelpScreenRootBinding bind(@NonNull View rootView) {
    int id = R.id.skipCheckbox;
    CheckBox skipCheckbox = ViewBindings.findChildViewById(rootView, id);
    if (skipCheckbox != null) {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton != null) {
        return new MisnapFragmentHelpScreenRootBinding(rootView, skipCheckbox, continueButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
