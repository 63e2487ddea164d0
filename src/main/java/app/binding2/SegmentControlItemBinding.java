/*
 * Wraps a layout whose root is itself a MaterialButtonToggleGroup. inflate builds it from
 * segment_control_item, optionally adds it to a parent and passes it to bind, which casts the root
 * and stores it in both fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class SegmentControlItemBinding implements ViewBinding {
  @NonNull
  public final MaterialButtonToggleGroup rootView;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  public SegmentControlItemBinding(@NonNull MaterialButtonToggleGroup rootView,
      @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public MaterialButtonToggleGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so root is always the inflated view, never
    // the parent.
    View root = inflater.inflate(R.layout.segment_control_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentControlItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: toggleGroup is the root itself, and any other root type throws
    // ClassCastException.
    MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) rootView;

    return new SegmentControlItemBinding((MaterialButtonToggleGroup) rootView, toggleGroup);
  }
}
