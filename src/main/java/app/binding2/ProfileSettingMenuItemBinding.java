/*
 * Binds one settings menu row whose LinearLayout root contains a TableRow and a MaterialDivider.
 * inflate builds the row from its layout and hands it to bind, which finds both children by ID and
 * throws a NullPointerException naming the first one that is absent.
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

public final class ProfileSettingMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialDivider footerDivider;

  @NonNull
  public final TableRow itemTableRow;

  public ProfileSettingMenuItemBinding(@NonNull LinearLayout root,
      @NonNull MaterialDivider footerDivider, @NonNull TableRow itemTableRow) {
    this.root = root;
    this.footerDivider = footerDivider;
    this.itemTableRow = itemTableRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileSettingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters still apply; attaching is done
    // explicitly afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_and_setting_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id on the view that was
    // not found; the divider is checked first, so when both are absent footer_divider is named.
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

      // A root that is not a LinearLayout passes both lookups and then fails at this cast.
      return new ProfileSettingMenuItemBinding((LinearLayout) rootView, footerDivider,
          itemTableRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
