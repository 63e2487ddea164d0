/*
 * Wraps one submenu item layout, whose root is a LinearLayout and which contains a TableRow and a
 * footer divider. It either inflates that layout through inflate or binds an existing root, and
 * bind fails with the first missing child id.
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

import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class SubmenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialDivider footerDivider;

  @NonNull
  public final TableRow itemTableRow;

  public SubmenuItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialDivider footerDivider,
      @NonNull TableRow itemTableRow) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.itemTableRow = itemTableRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added by hand when requested. parent must be non-null if
    // attachToParent is true, and passing it even when not attaching lets the root pick up the
    // parent's layout params.
    View root = inflater.inflate(R.layout.profile_and_setting_submenu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure message names whichever of the divider or the row
    // was missing first; the divider is checked first.
    int id;
    missingId: {
      id = R.id.footer_divider;
      MaterialDivider footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.item_table_row;
      TableRow itemTableRow = ViewBindings.findChildViewById(rootView, id);
      if (itemTableRow == null) {
        break missingId;
      }

      return new SubmenuItemBinding((LinearLayout) rootView, footerDivider, itemTableRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
