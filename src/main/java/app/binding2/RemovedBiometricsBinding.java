package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class RemovedBiometricsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final PrimaryButton restartButton;

  @NonNull
  public final Toolbar toolbar;

  public RemovedBiometricsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedScrollView scrollView,
      @NonNull TextView actionTitle, @NonNull TextView description,
      @NonNull MessageView messageView, @NonNull PrimaryButton restartButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.actionTitle = actionTitle;
    this.description = description;
    this.messageView = messageView;
    this.restartButton = restartButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemovedBiometricsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_layout;

      // Each lookup returns null for an absent id instead of throwing. The null check right after
      // it turns that into a jump out of the labelled block, with id still set to this view.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;

      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.removed_biometrics_action_title;

      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.removed_biometrics_description;

      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.removed_biometrics_message_view;

      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.removed_biometrics_restart_button;

      PrimaryButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      // The toolbar is checked last, so its absence is reported only when all six views above were
      // found.
      id = R.id.toolbar;

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a CoordinatorLayout is detected only
      // after every child is present, and it fails as a ClassCastException rather than with the
      // missing-view message.
      return new RemovedBiometricsBinding((CoordinatorLayout) rootView, appBar, scrollView,
          actionTitle, description, messageView, restartButton, toolbar);
    }
    // For example, a layout without the restart button stops at that check, and this line reports
    // removed_biometrics_restart_button; the toolbar is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
