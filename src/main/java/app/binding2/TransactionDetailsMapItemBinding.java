/*
 * Binds a list item that shows a map and an address inside a ConstraintLayout root. inflate
 * creates the layout unattached, optionally adds it to a parent, and passes it to bind. bind finds
 * six children by id and throws naming the first one missing. The root is taken straight from
 * rootView instead of being looked up, so the binding holds it twice, as rootView and as
 * rootLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.gms.maps.MapView;

public final class TransactionDetailsMapItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any type under R.id.divider satisfies bind. The same holds
   * for mapBackground.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout mapAccessibilityGroup;

  @NonNull
  public final TextView mapAddress;

  @NonNull
  public final View mapBackground;

  /**
   * This class holds the reference only and makes no MapView lifecycle calls, so the code that
   * owns the binding has to forward them.
   */
  @NonNull
  public final MapView mapContainer;

  @NonNull
  public final ConstraintLayout mapGroup;

  @NonNull
  public final ConstraintLayout rootLayout;

  public TransactionDetailsMapItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ConstraintLayout mapAccessibilityGroup,
      @NonNull TextView mapAddress, @NonNull View mapBackground, @NonNull MapView mapContainer,
      @NonNull ConstraintLayout mapGroup, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.mapAccessibilityGroup = mapAccessibilityGroup;
    this.mapAddress = mapAddress;
    this.mapBackground = mapBackground;
    this.mapContainer = mapContainer;
    this.mapGroup = mapGroup;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailsMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item's own root, which bind expects; parent
    // only supplies layout params. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.transaction_details_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailsMapItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A miss breaks out of this block and falls through to the throw, with id still naming the
    // failed lookup.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.map_accessibility_group;
      ConstraintLayout mapAccessibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapAccessibilityGroup == null) {
        break missingId;
      }

      id = R.id.map_address;
      TextView mapAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapAddress == null) {
        break missingId;
      }

      id = R.id.map_background;
      View mapBackground = ViewBindings.findChildViewById(rootView, id);
      if (mapBackground == null) {
        break missingId;
      }

      id = R.id.map_container;
      MapView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_group;
      ConstraintLayout mapGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapGroup == null) {
        break missingId;
      }

      // rootLayout is the root itself, not a child, so it is the same object as rootView. A root
      // that is not a ConstraintLayout fails here with ClassCastException, after all six lookups
      // have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new TransactionDetailsMapItemBinding((ConstraintLayout) rootView, divider,
          mapAccessibilityGroup, mapAddress, mapBackground, mapContainer, mapGroup, rootLayout);
    }
    // For example, if map_container were the first miss, the divider, accessibility group, address
    // and background lookups pass and the message ends with id/map_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
