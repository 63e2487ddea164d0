/*
 * Binds the lost-or-stolen card report screen: a toolbar, a stateful container, content holding
 * table rows for the card, the address and stopping the card, a submit button and the
 * what-happens-next texts. bind resolves each child from a root view and returns a binding over
 * them, throwing with the ID of the first one not found. Besides the public fields, five getters
 * expose some of the same views under other names. Each getter returns the field it wraps, so a
 * field and its getter always give the same view.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Like ZaltaNexBinding, this offers only bind, so the caller inflates the layout. All nine
 * child views must be present.
 */
public final class LostOrStolenBankCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TableRow lostOrStolenCardTile;

  @NonNull
  public final LinearLayout reportContent;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  /**
   * Looked up by R.id.submit_request_button; getSubmitRequestButton returns this same view.
   */
  @NonNull
  public final PrimaryButton submitButton;

  @NonNull
  public final TableRow tableRowAddress;

  /**
   * Unlike five of the other views, tableRowStopCard has no getter, so callers reach it only
   * through this field.
   */
  @NonNull
  public final TableRow tableRowStopCard;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up under R.id.what_happen_next_list_bullet and returned by getWhatHappensNextBullet.
   */
  @NonNull
  public final TextView whatHappensNextListBullet;

  @NonNull
  public final TextView whatHappensNextTitle;

  public LostOrStolenBankCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow lostOrStolenCardTile, @NonNull LinearLayout reportContent,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull PrimaryButton submitButton,
      @NonNull TableRow tableRowAddress, @NonNull TableRow tableRowStopCard,
      @NonNull Toolbar toolbar, @NonNull TextView whatHappensNextListBullet,
      @NonNull TextView whatHappensNextTitle) {
    this.rootView = rootView;
    this.lostOrStolenCardTile = lostOrStolenCardTile;
    this.reportContent = reportContent;
    this.statefulLayout = statefulLayout;
    this.submitButton = submitButton;
    this.tableRowAddress = tableRowAddress;
    this.tableRowStopCard = tableRowStopCard;
    this.toolbar = toolbar;
    this.whatHappensNextListBullet = whatHappensNextListBullet;
    this.whatHappensNextTitle = whatHappensNextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The names PreConfirmLostOrStolenFragment reads these views by.
  @NonNull public TableRow getAddressRow() { return tableRowAddress; }
  @NonNull public TableRow getLostOrStolenBankCardTile() { return lostOrStolenCardTile; }
  @NonNull public LinearLayout getReportLostOrStolenContent() { return reportContent; }
  @NonNull public PrimaryButton getSubmitRequestButton() { return submitButton; }
  @NonNull public TextView getWhatHappensNextBullet() { return whatHappensNextListBullet; }

  @NonNull
  public static LostOrStolenBankCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one throw. break skips the constructor,
    // and id still holds the ID that was just tried.
    missingId: {
      id = R.id.lost_or_stolen_bank_card_tile;
      TableRow lostOrStolenCardTile = ViewBindings.findChildViewById(rootView, id);
      if (lostOrStolenCardTile == null) {
        break missingId;
      }

      id = R.id.report_lost_or_stolen_content;
      LinearLayout reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.submit_request_button;
      PrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.table_row_address;
      TableRow tableRowAddress = ViewBindings.findChildViewById(rootView, id);
      if (tableRowAddress == null) {
        break missingId;
      }

      id = R.id.table_row_stop_card;
      TableRow tableRowStopCard = ViewBindings.findChildViewById(rootView, id);
      if (tableRowStopCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.what_happen_next_list_bullet;
      TextView whatHappensNextListBullet = ViewBindings.findChildViewById(rootView, id);
      if (whatHappensNextListBullet == null) {
        break missingId;
      }

      id = R.id.what_happens_next_title;
      TextView whatHappensNextTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappensNextTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine lookups. A root of another
      // type fails with ClassCastException rather than the missing-view message.
      return new LostOrStolenBankCardBinding((ConstraintLayout) rootView, lostOrStolenCardTile,
          reportContent, statefulLayout, submitButton, tableRowAddress, tableRowStopCard, toolbar,
          whatHappensNextListBullet, whatHappensNextTitle);
    }
    // For example, a root lacking stateful_layout breaks at that check with id set to
    // R.id.stateful_layout, so the message names stateful_layout. The lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
