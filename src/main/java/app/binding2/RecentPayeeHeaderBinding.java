/*
 * Binds the recent-payee header row layout. inflate creates the tree, and bind finds its divider
 * and header text by id. bind returns the binding or throws with the name of the first id absent.
 * The root must be a ConstraintLayout, since bind casts it unchecked at the end.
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

public final class RecentPayeeHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider footerSeparator;

  @NonNull
  public final TextView paymentsRecentPayeeHeaderText;

  public RecentPayeeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider footerSeparator, @NonNull TextView paymentsRecentPayeeHeaderText) {
    this.rootView = rootView;
    this.footerSeparator = footerSeparator;
    this.paymentsRecentPayeeHeaderText = paymentsRecentPayeeHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentPayeeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header's own root. parent, when given,
    // still supplies layout params, and the view is added to it by hand only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.payment_select_recent_payee_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentPayeeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.footer_separator;
      // The divider is checked first, so if both children are absent the exception names
      // footer_separator.
      MaterialDivider footerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerSeparator == null) {
        break missingId;
      }

      id = R.id.payments_recent_payee_header_text;
      TextView paymentsRecentPayeeHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (paymentsRecentPayeeHeaderText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast here runs last, so a missing child
      // is reported before a wrong root type.
      return new RecentPayeeHeaderBinding((ConstraintLayout) rootView, footerSeparator,
          paymentsRecentPayeeHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
