/*
 * Binds the transfer-ISA screen: an app bar and toolbar, a divider, an account-details row, two
 * text views and a linear layout, under a CoordinatorLayout root. No inflate is provided, so the
 * caller supplies the inflated tree. bind resolves seven children in a fixed order and either
 * returns the binding or throws for the first missing one.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TransferIsaBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TableRow isaAccountDetails;

  /**
   * Filled from the know_more_about_transfer_isa_in ID, whose name is longer than the field's.
   */
  @NonNull
  public final TextView knowMoreTransferIsaIn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transferIsaIntro;

  public TransferIsaBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialDivider divider, @NonNull TableRow isaAccountDetails,
      @NonNull TextView knowMoreTransferIsaIn, @NonNull LinearLayout linearLayout,
      @NonNull Toolbar toolbar, @NonNull TextView transferIsaIntro) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.isaAccountDetails = isaAccountDetails;
    this.knowMoreTransferIsaIn = knowMoreTransferIsaIn;
    this.linearLayout = linearLayout;
    this.toolbar = toolbar;
    this.transferIsaIntro = transferIsaIntro;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferIsaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.isa_account_details;
      TableRow isaAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (isaAccountDetails == null) {
        break missingId;
      }

      id = R.id.know_more_about_transfer_isa_in;
      TextView knowMoreTransferIsaIn = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreTransferIsaIn == null) {
        break missingId;
      }

      // Uses the camel-case ID linearLayout, whereas PaymentRepeatBinding fills a field of the
      // same name from linear_layout; the two layouts must keep their own spellings.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transfer_isa_intro;
      TextView transferIsaIntro = ViewBindings.findChildViewById(rootView, id);
      if (transferIsaIntro == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a different root type throws
      // ClassCastException.
      return new TransferIsaBinding((CoordinatorLayout) rootView, appBarLayout, divider,
          isaAccountDetails, knowMoreTransferIsaIn, linearLayout, toolbar, transferIsaIntro);
    }
    // For example, if the app bar and divider are found but isa_account_details is not, id still
    // holds that ID. The message then names it, and the four views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
