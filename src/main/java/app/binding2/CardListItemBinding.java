/*
 * Wraps a LinearLayout list item that holds a divider and a TableRow. inflate builds the item from
 * its layout and hands it to bind. bind finds both children by ID and fails with a
 * NullPointerException naming the first one missing.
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

public final class CardListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TableRow itemCardDetail;

  public CardListItemBinding(@NonNull LinearLayout root, @NonNull MaterialDivider divider,
      @NonNull TableRow itemCardDetail) {
    this.root = root;
    this.divider = divider;
    this.itemCardDetail = itemCardDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * parent is used only so the inflater can build layout params for the root. Attaching is left to
   * addView below and happens only when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.card_list_divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_card_detail;
      TableRow itemCardDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemCardDetail == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout.
      return new CardListItemBinding((LinearLayout) rootView, divider, itemCardDetail);
    }
    // When neither child exists, this names the divider, since the divider is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
