/*
 * Collects six required views of a selfie usage screen that sits under a CoordinatorLayout root.
 * Only bind creates instances, so the caller must already have inflated the hierarchy. bind checks
 * each ID in a fixed order and throws, naming the first one it cannot find; after that the object
 * just holds the references and exposes the root through getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SelfieUsageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PrimaryButton continueButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final MessageView infoMessage;

  @NonNull
  public final TextView instanceText;

  @NonNull
  public final Toolbar toolbar;

  public SelfieUsageBinding(@NonNull CoordinatorLayout root, @NonNull NestedScrollView scrollView,
      @NonNull PrimaryButton continueButton, @NonNull TextView headerText,
      @NonNull MessageView infoMessage, @NonNull TextView instanceText,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.scrollView = scrollView;
    this.continueButton = continueButton;
    this.headerText = headerText;
    this.infoMessage = infoMessage;
    this.instanceText = instanceText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelfieUsageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the ID just searched, so the
    // code after the block always knows which view was missing.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selfie_usage_cta_continue;
      PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.selfie_usage_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.selfie_usage_info;
      MessageView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.selfie_usage_instance;
      TextView instanceText = ViewBindings.findChildViewById(rootView, id);
      if (instanceText == null) {
        break missingId;
      }

      // R.id.toolbar is a shared ID that another layout in this package also uses; the search only
      // covers views beneath rootView, so a toolbar outside that hierarchy is never picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a wrong root type surfaces as a
      // ClassCastException rather than a missing-view error.
      return new SelfieUsageBinding((CoordinatorLayout) rootView, scrollView, continueButton,
          headerText, infoMessage, instanceText, toolbar);
    }
    // For example, if selfie_usage_info is absent, the scroll view, continue button and header
    // have already passed, and id holds the info ID whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
