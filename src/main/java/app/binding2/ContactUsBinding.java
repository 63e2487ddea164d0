/*
 * Binds the contact screen: a CoordinatorLayout root with a toolbar, a link text, a title, two
 * opening-time texts and five TableRow items. bind fetches the ten children one by one in a fixed
 * order. The first one not found stops the search and raises a NullPointerException naming its
 * resource ID, so a returned binding never has a null field. The extra getter returns the same
 * aboutLink field under a second name, so both names reach one view.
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

public final class ContactUsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Exposed both as this public field and through the getter below. Both give this single
   * instance, so a change made through either is seen by the other.
   */
  @NonNull
  public final TextView aboutLink;

  @NonNull
  public final TableRow descriptionRow1;

  @NonNull
  public final TableRow descriptionRow2;

  @NonNull
  public final TableRow descriptionRow3;

  @NonNull
  public final TextView openingTime;

  @NonNull
  public final TextView openingTimeDetails;

  @NonNull
  public final TableRow phoneNumberRow;

  @NonNull
  public final TableRow contactUsRow;

  @NonNull
  public final TextView gamblingSupportTitle;

  @NonNull
  public final Toolbar toolbar;

  public ContactUsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutLink,
      @NonNull TableRow descriptionRow1, @NonNull TableRow descriptionRow2,
      @NonNull TableRow descriptionRow3, @NonNull TextView openingTime,
      @NonNull TextView openingTimeDetails, @NonNull TableRow phoneNumberRow,
      @NonNull TableRow contactUsRow, @NonNull TextView gamblingSupportTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutLink = aboutLink;
    this.descriptionRow1 = descriptionRow1;
    this.descriptionRow2 = descriptionRow2;
    this.descriptionRow3 = descriptionRow3;
    this.openingTime = openingTime;
    this.openingTimeDetails = openingTimeDetails;
    this.phoneNumberRow = phoneNumberRow;
    this.contactUsRow = contactUsRow;
    this.gamblingSupportTitle = gamblingSupportTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names GamblingSupportContactNationwideFragment reads these views by.
  @NonNull public TextView getNationwideContactAboutLink() { return aboutLink; }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path after it. id is reassigned
    // before every lookup, so when the break happens it always holds the ID that was not found.
    // Views later in the order are never searched.
    missingId: {
      id = R.id.nationwide_contact_about_link;
      TextView aboutLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutLink == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_description_1;
      TableRow descriptionRow1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRow1 == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_description_2;
      TableRow descriptionRow2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRow2 == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_description_3;
      TableRow descriptionRow3 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRow3 == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_opening_time;
      TextView openingTime = ViewBindings.findChildViewById(rootView, id);
      if (openingTime == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_opening_time_details;
      TextView openingTimeDetails = ViewBindings.findChildViewById(rootView, id);
      if (openingTimeDetails == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_phone_number_label;
      TableRow phoneNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRow == null) {
        break missingId;
      }

      id = R.id.nationwide_contact_us_row;
      TableRow contactUsRow = ViewBindings.findChildViewById(rootView, id);
      if (contactUsRow == null) {
        break missingId;
      }

      id = R.id.nationwide_gambling_support_title;
      TextView gamblingSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (gamblingSupportTitle == null) {
        break missingId;
      }

      // Other bindings in this package use the same toolbar ID. The lookup only searches below
      // this root, so only this layout's toolbar is picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast still throws ClassCastException
      // if the layout's top element is not a CoordinatorLayout.
      return new ContactUsBinding((CoordinatorLayout) rootView, aboutLink, descriptionRow1,
          descriptionRow2, descriptionRow3, openingTime, openingTimeDetails, phoneNumberRow,
          contactUsRow, gamblingSupportTitle, toolbar);
    }
    // If every view except the toolbar is found, id still holds R.id.toolbar here, and the thrown
    // message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
