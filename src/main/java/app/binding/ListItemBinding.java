/*
 * Holds typed references to the views of the list item layout, whose root is a LinearLayoutCompat.
 * inflate creates the layout detached, adds it to the parent only on request, and binds the new
 * root. bind finds an icon, a spacer and a label by id and throws naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/** ViewBinding for {@code R.layout.list_item}. */
public final class ListItemBinding implements ViewBinding {
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull public final ImageView iconView;

  /**
   * Filled by bind with the root itself, so it and rootView are one object.
   */
  @NonNull public final LinearLayoutCompat listLayout;

  @NonNull public final Space spacer;

  @NonNull public final TextView labelText;

  public ListItemBinding(
      @NonNull LinearLayoutCompat rootView,
      @NonNull ImageView iconView,
      @NonNull LinearLayoutCompat listLayout,
      @NonNull Space spacer,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.listLayout = listLayout;
    this.spacer = spacer;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pencil_item_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here; no id lookup
      // happens at this step, so id still holds the icon id.
      LinearLayoutCompat listLayout = (LinearLayoutCompat) rootView;

      id = R.id.pencil_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.pencil_item_label_text_view;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ListItemBinding(
          (LinearLayoutCompat) rootView, iconView, listLayout, spacer, labelText);
    }
    throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
