/*
 * Gives typed access to a CoordinatorLayout screen holding three TableRow entries, a link TextView
 * and a Toolbar. bind resolves the five children by ID one after another and stops at the first
 * that is absent. Only when all five are present does it build the binding, with the root cast to
 * CoordinatorLayout. getRoot returns that same root typed as CoordinatorLayout rather than plain
 * View, so callers can use it without casting.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class HelplineBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TableRow helplineRow;

  @NonNull
  public final TextView moreAboutLink;

  @NonNull
  public final TableRow contactUsRow;

  @NonNull
  public final TableRow samaritansRow;

  @NonNull
  public final Toolbar toolbar;

  public HelplineBinding(@NonNull CoordinatorLayout rootView, @NonNull TableRow helplineRow,
      @NonNull TextView moreAboutLink, @NonNull TableRow contactUsRow,
      @NonNull TableRow samaritansRow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.helplineRow = helplineRow;
    this.moreAboutLink = moreAboutLink;
    this.contactUsRow = contactUsRow;
    this.samaritansRow = samaritansRow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelplineBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each break skips the constructor and lands on the error path below, with id still set to the
    // lookup that failed. Reordering these steps changes which ID is reported when several are
    // missing.
    missingId: {
      id = R.id.gambling_helpline_row;
      TableRow helplineRow = ViewBindings.findChildViewById(rootView, id);
      if (helplineRow == null) {
        break missingId;
      }

      id = R.id.more_about_link;
      TextView moreAboutLink = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutLink == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_row;
      TableRow contactUsRow = ViewBindings.findChildViewById(rootView, id);
      if (contactUsRow == null) {
        break missingId;
      }

      id = R.id.samaritans_row;
      TableRow samaritansRow = ViewBindings.findChildViewById(rootView, id);
      if (samaritansRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HelplineBinding((CoordinatorLayout) rootView, helplineRow, moreAboutLink,
          contactUsRow, samaritansRow, toolbar);
    }
    // getResourceName turns the numeric ID back into its resource name in package:type/entry form,
    // so the message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
