/*
 * Binds the card-reader-unavailable dialog layout to typed fields. inflate creates the tree from
 * the layout and hands it to bind. bind fetches five child views by id in a fixed order and stops
 * at the first absent one, throwing a NullPointerException that carries its resource name. The
 * root fills two fields, rootView and unavailableDialog, so both refer to one CoordinatorLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class CardReaderUnavailableBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView subtitle2;

  @NonNull
  public final CoordinatorLayout unavailableDialog;

  @NonNull
  public final Toolbar toolbar;

  public CardReaderUnavailableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bullet1, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView subtitle2,
      @NonNull CoordinatorLayout unavailableDialog, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bullet1 = bullet1;
    this.message = message;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.unavailableDialog = unavailableDialog;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReaderUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, which bind needs. parent is
    // only added to afterwards and must then be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_uplift_card_reader_unavailable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReaderUnavailableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.auth_uplift_card_reader_unavailable_bullet_1;
      // findChildViewById searches below rootView only, and its result is cast to the declared
      // type. A view with this id but of another class therefore throws ClassCastException rather
      // than the missing-view error.
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.auth_uplift_card_reader_unavailable_message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.auth_uplift_card_reader_unavailable_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.auth_uplift_card_reader_unavailable_subtitle2;
      AppCompatTextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup. This runs after four lookups, so a missing
      // earlier view is reported before a wrong root type fails here.
      CoordinatorLayout unavailableDialog = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. rootView and unavailableDialog receive the
      // same instance.
      return new CardReaderUnavailableBinding((CoordinatorLayout) rootView, bullet1, message,
          subtitle, subtitle2, unavailableDialog, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
