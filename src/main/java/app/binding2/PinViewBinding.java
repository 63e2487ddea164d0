/*
 * Binds a small PIN entry layout: a PinNumberEditText inside a TextInputLayout plus a TextView,
 * all under a LinearLayout. inflate creates the layout and delegates to bind. bind finds the three
 * children by ID and reuses the root itself as pinContainer, so rootView and pinContainer always
 * refer to the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zaldarix.mobile.ui.widget.PinNumberEditText;

public final class PinViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PinNumberEditText inputTextView;

  @NonNull
  public final LinearLayout pinContainer;

  @NonNull
  public final TextInputLayout pinTextLayout;

  @NonNull
  public final TextView position;

  public PinViewBinding(@NonNull LinearLayout rootView, @NonNull PinNumberEditText inputTextView,
      @NonNull LinearLayout pinContainer, @NonNull TextInputLayout pinTextLayout,
      @NonNull TextView position) {
    this.rootView = rootView;
    this.inputTextView = inputTextView;
    this.pinContainer = pinContainer;
    this.pinTextLayout = pinTextLayout;
    this.position = position;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed to the inflater only so it can shape layout parameters; attaching
    // happens separately. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.pin_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.input_text_view;
      PinNumberEditText inputTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputTextView == null) {
        break missingId;
      }

      // No lookup is made for the container because it is the root, so this step can never send
      // control to the missing-ID path. The cast fails with ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout pinContainer = (LinearLayout) rootView;

      id = R.id.text_pin;
      TextInputLayout pinTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinTextLayout == null) {
        break missingId;
      }

      id = R.id.text_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      return new PinViewBinding((LinearLayout) rootView, inputTextView, pinContainer, pinTextLayout,
          position);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
