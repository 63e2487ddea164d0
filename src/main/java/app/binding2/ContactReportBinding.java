/*
 * Holds direct references to the views of a contact-and-report screen whose root is a
 * LinearLayout, so callers read them as fields or through named getters instead of repeating id
 * lookups. The static bind method is the only builder shown. It looks up nine descendants by
 * resource id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. Otherwise it passes every view to the constructor. The container field and the
 * root are the same LinearLayout object, so getRoot and getContactUsContent hand back one view.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;

/**
 * Every field is final and set once by the constructor, which does no checking of its own, so the
 * non-null markings rely on callers such as bind passing real views.
 */
public final class ContactReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is not a separate child: bind fills it with the root view itself, so when built by bind
   * it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView gamblingSubtitle;

  @NonNull
  public final TextView gamblingTitle;

  @NonNull
  public final TextView reportSubtitle;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final TextView contactUsOne;

  @NonNull
  public final TextView contactUsTwo;

  @NonNull
  public final TableRow gamblingPhoneRow;

  @NonNull
  public final TableRow creditCardsRow;

  @NonNull
  public final TableRow currentAccountsRow;

  public ContactReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView gamblingSubtitle, @NonNull TextView gamblingTitle,
      @NonNull TextView reportSubtitle, @NonNull TextView reportTitle,
      @NonNull TextView contactUsOne, @NonNull TextView contactUsTwo,
      @NonNull TableRow gamblingPhoneRow, @NonNull TableRow creditCardsRow,
      @NonNull TableRow currentAccountsRow) {
    this.rootView = rootView;
    this.container = container;
    this.gamblingSubtitle = gamblingSubtitle;
    this.gamblingTitle = gamblingTitle;
    this.reportSubtitle = reportSubtitle;
    this.reportTitle = reportTitle;
    this.contactUsOne = contactUsOne;
    this.contactUsTwo = contactUsTwo;
    this.gamblingPhoneRow = gamblingPhoneRow;
    this.creditCardsRow = creditCardsRow;
    this.currentAccountsRow = currentAccountsRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The names ManageCardsContactUsFragment reads these views by.
  @NonNull public LinearLayout getContactUsContent() { return container; }
  @NonNull public TableRow getRowContactReportCurrentAccounts() { return currentAccountsRow; }
  @NonNull public TableRow getRowContactReportCreditCards() { return creditCardsRow; }
  @NonNull public TableRow getRowContactGamblingPhone() { return gamblingPhoneRow; }
  @NonNull public TextView getLinkContactUsOne() { return contactUsOne; }
  @NonNull public TextView getLinkContactUsTwo() { return contactUsTwo; }

  @NonNull
  public static ContactReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw below with id still holding the lookup that failed.
    missingId: {
      // The root is reused as container, so a root that is not a LinearLayout fails here with
      // ClassCastException before any id lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.contact_gambling_subtitle;
      TextView gamblingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gamblingSubtitle == null) {
        break missingId;
      }

      // If this lookup fails, id stays at contact_gambling_title, the later seven lookups are
      // never run, and the message ends in that id's full name in the package:type/entry form that
      // getResourceName returns.
      id = R.id.contact_gambling_title;
      TextView gamblingTitle = ViewBindings.findChildViewById(rootView, id);
      if (gamblingTitle == null) {
        break missingId;
      }

      id = R.id.contact_report_subtitle;
      TextView reportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reportSubtitle == null) {
        break missingId;
      }

      id = R.id.contact_report_title;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.link_contact_us_one;
      TextView contactUsOne = ViewBindings.findChildViewById(rootView, id);
      if (contactUsOne == null) {
        break missingId;
      }

      id = R.id.link_contact_us_two;
      TextView contactUsTwo = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTwo == null) {
        break missingId;
      }

      id = R.id.row_contact_gambling_phone;
      TableRow gamblingPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (gamblingPhoneRow == null) {
        break missingId;
      }

      id = R.id.row_contact_report_credit_cards;
      TableRow creditCardsRow = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsRow == null) {
        break missingId;
      }

      id = R.id.row_contact_report_current_accounts;
      TableRow currentAccountsRow = ViewBindings.findChildViewById(rootView, id);
      if (currentAccountsRow == null) {
        break missingId;
      }

      return new ContactReportBinding((LinearLayout) rootView, container, gamblingSubtitle,
          gamblingTitle, reportSubtitle, reportTitle, contactUsOne, contactUsTwo,
          gamblingPhoneRow, creditCardsRow, currentAccountsRow);
    }
    // This line is reached only after a break, so id is always one of the nine ids above, the
    // first whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception rather than a null return, so callers of bind never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
