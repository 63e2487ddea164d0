/*
 * Binds a balance alert info item whose root is a ConstraintLayout and which holds description,
 * number and title text views plus two dividers. inflate creates the view from
 * R.layout.balance_alerts_info_item and hands it to bind. bind finds each child by id in
 * alphabetical order and throws on the first that is absent. getRoot returns the root that was
 * passed to the constructor.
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

import com.google.android.material.divider.MaterialDivider;

public final class BalanceAlertInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceAlertInfoDescription;

  @NonNull
  public final TextView balanceAlertInfoNumber;

  @NonNull
  public final TextView balanceAlertInfoTitle;

  @NonNull
  public final MaterialDivider infoTopDivider;

  @NonNull
  public final MaterialDivider titleDividerBottom;

  public BalanceAlertInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceAlertInfoDescription, @NonNull TextView balanceAlertInfoNumber,
      @NonNull TextView balanceAlertInfoTitle, @NonNull MaterialDivider infoTopDivider,
      @NonNull MaterialDivider titleDividerBottom) {
    this.rootView = rootView;
    this.balanceAlertInfoDescription = balanceAlertInfoDescription;
    this.balanceAlertInfoNumber = balanceAlertInfoNumber;
    this.balanceAlertInfoTitle = balanceAlertInfoTitle;
    this.infoTopDivider = infoTopDivider;
    this.titleDividerBottom = titleDividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so a parent, when given, can still supply layout parameters for
   * the new root. The view is then added manually only when attachToParent is true, so parent must
   * be non-null in that case.
   */
  @NonNull
  public static BalanceAlertInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_alerts_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceAlertInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks here with id still naming that view. For example, when
    // both dividers are absent, the exception reports R.id.info_top_divider, because it is checked
    // first.
    missingId: {
      id = R.id.balance_alert_info_description;
      TextView balanceAlertInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertInfoDescription == null) {
        break missingId;
      }

      id = R.id.balance_alert_info_number;
      TextView balanceAlertInfoNumber = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertInfoNumber == null) {
        break missingId;
      }

      id = R.id.balance_alert_info_title;
      TextView balanceAlertInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceAlertInfoTitle == null) {
        break missingId;
      }

      id = R.id.info_top_divider;
      MaterialDivider infoTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoTopDivider == null) {
        break missingId;
      }

      id = R.id.title_divider_bottom;
      MaterialDivider titleDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleDividerBottom == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails with ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new BalanceAlertInfoBinding((ConstraintLayout) rootView, balanceAlertInfoDescription,
          balanceAlertInfoNumber, balanceAlertInfoTitle, infoTopDivider, titleDividerBottom);
    }
    // Only the first missing view is named; any views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
