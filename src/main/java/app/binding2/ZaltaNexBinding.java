/*
 * Binds a screen whose views carry change_passnumber IDs: a heading and sub-heading, an
 * information message, a numbered bullet list and a come-back-to-device text, below an app bar and
 * toolbar. bind takes an already-inflated CoordinatorLayout root and checks seven children in a
 * fixed order. It returns the binding or throws, naming the first ID not found. There is no
 * inflate method, so the caller must inflate the layout before calling bind.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.Toolbar;
import uk.co.zaldarix.mobile.ui.widget.TextBulletListView;

public final class ZaltaNexBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up as R.id.app_bar_layout, not the app_bar ID used by UnSanctionsFragmentBinding.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView comeBackToDevice;

  @NonNull
  public final TextView heading;

  @NonNull
  public final MessageView information;

  @NonNull
  public final TextBulletListView listNumeric;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final Toolbar toolbar;

  public ZaltaNexBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView comeBackToDevice, @NonNull TextView heading,
      @NonNull MessageView information, @NonNull TextBulletListView listNumeric,
      @NonNull TextView subHeading, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.comeBackToDevice = comeBackToDevice;
    this.heading = heading;
    this.information = information;
    this.listNumeric = listNumeric;
    this.subHeading = subHeading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZaltaNexBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if heading and information are found but
    // list_numeric is not, the message names change_passnumber_list_numeric.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.change_passnumber_come_back_to_device;
      TextView comeBackToDevice = ViewBindings.findChildViewById(rootView, id);
      if (comeBackToDevice == null) {
        break missingId;
      }

      id = R.id.change_passnumber_heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.change_passnumber_information;
      MessageView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.change_passnumber_list_numeric;
      TextBulletListView listNumeric = ViewBindings.findChildViewById(rootView, id);
      if (listNumeric == null) {
        break missingId;
      }

      id = R.id.change_passnumber_sub_heading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only now is the root cast to CoordinatorLayout, after every child has been found.
      return new ZaltaNexBinding((CoordinatorLayout) rootView, appBar, comeBackToDevice,
          heading, information, listNumeric, subHeading, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
