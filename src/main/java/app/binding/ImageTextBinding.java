/*
 * Inflates or binds a LinearLayout row with an image and a text, finding both children by ID under
 * the row's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final TextView itemText;

  public ImageTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView itemIcon,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent, when given, only supplies layout parameters; the row
    // is then added by hand if requested. Passing attachToParent as true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated row, not parent, is bound, so the binding's root is the row.
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull final View rootView) {
    int id = R.id.itemIcon;
    final AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
    if (itemIcon != null) {
      id = R.id.itemText;
      final TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText != null) {
        // A root that is not a LinearLayout fails here with ClassCastException, after both
        // children are found.
        return new ImageTextBinding((LinearLayout) rootView, itemIcon, itemText);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
