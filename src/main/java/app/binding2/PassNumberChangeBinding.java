/*
 * Binds a pass-number change layout whose LinearLayout root holds a TextInputLayout and its
 * TextInputEditText. The layout is either inflated first or taken as an existing view. bind looks
 * up the edit text and its layout by id and reports the first missing one by resource name. It
 * reuses the root itself as container.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PassNumberChangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout passNumberLayout;

  public PassNumberChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText input, @NonNull LinearLayout container,
      @NonNull TextInputLayout passNumberLayout) {
    this.rootView = rootView;
    this.input = input;
    this.container = container;
    this.passNumberLayout = passNumberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The name ZaltaNexView reads the input by.
  @NonNull public TextInputEditText getInputTextView() { return input; }

  @NonNull
  public static PassNumberChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. The view joins the parent only if
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.change_passnumber_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassNumberChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_text_view;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // container is the root itself and not a child lookup, so it needs no id check and is the
      // same object as rootView.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.text_passnumber;
      TextInputLayout passNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (passNumberLayout == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException even though both
      // children were found.
      return new PassNumberChangeBinding((LinearLayout) rootView, input, container,
          passNumberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
