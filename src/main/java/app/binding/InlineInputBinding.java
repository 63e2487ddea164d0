/*
 * Holds typed references to the views of the inline input layout: an error view, a text field with
 * its wrapping layout, and two text views. Like the account details binding, inflate puts the
 * layout's views directly into the given parent and binds that parent, so the root is the caller's
 * container. bind checks five ids in order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.InlineErrorView;

/** ViewBinding for {@code R.layout.inline_input}. */
public final class InlineInputBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, so getRoot returns that container.
   */
  @NonNull public final View rootView;

  @NonNull public final InlineErrorView inlineError;

  @NonNull public final TextInputEditText inputEdit;

  @NonNull public final TextInputLayout inputLayout;

  @NonNull public final TextView labelText;

  /**
   * Bound to the view with id pencil_item_valid_email_example; the field name does not follow the
   * id.
   */
  @NonNull public final TextView hintText;

  public InlineInputBinding(
      @NonNull View rootView,
      @NonNull InlineErrorView inlineError,
      @NonNull TextInputEditText inputEdit,
      @NonNull TextInputLayout inputLayout,
      @NonNull TextView labelText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.inlineError = inlineError;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The name TextField and SearchField read the label by.
  @NonNull public TextView getLabel() { return labelText; }

  @NonNull
  public static InlineInputBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check stops a null parent here with a
    // clear message instead of letting it reach inflate and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.inline_input, parent);
    return bind(parent);
  }

  @NonNull
  public static InlineInputBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the exception after the block names exactly the view
    // that was missing.
    missingId: {
      id = R.id.pencil_item_inline_error;
      InlineErrorView inlineError = ViewBindings.findChildViewById(rootView, id);
      if (inlineError == null) {
        break missingId;
      }

      id = R.id.pencil_item_input_edit_text;
      TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.pencil_item_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.pencil_item_input_label_text_view;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.pencil_item_valid_email_example;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new InlineInputBinding(
          rootView, inlineError, inputEdit, inputLayout, labelText, hintText);
    }
    throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
