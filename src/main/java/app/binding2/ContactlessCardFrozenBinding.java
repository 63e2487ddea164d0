/*
 * Keeps direct references to a contactless-card screen whose root is a ConstraintLayout, so
 * callers read eighteen child views as fields instead of looking each one up by id. The static
 * bind method is the only factory here, so the view tree must already exist before it is called.
 * bind walks the required ids in a fixed order and stops at the first one with no matching view
 * under the root. It either builds an instance whose every field is non-null or throws an
 * exception naming that id. All fields are final and set only by the constructor, so an instance
 * never changes which views it points at.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ContactlessCardFrozenBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot hands back this exact
   * reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field below holds the view that bind found under the id with the matching snake_case
   * name, for example card_frozen_row1. The one odd id is contactless_bankCardTile.
   */
  @NonNull
  public final TableRow cardFrozenRow1;

  @NonNull
  public final TableRow cardFrozenRow2;

  @NonNull
  public final TextView cardFrozenSubtitle;

  @NonNull
  public final TextView cardFrozenTitle;

  @NonNull
  public final TableRow contactlessBankCardTile;

  @NonNull
  public final LinearLayout contactlessCardFrozenLayout;

  @NonNull
  public final NestedScrollView contactlessContent;

  @NonNull
  public final TextView contactlessJointAccount;

  @NonNull
  public final TextView contactlessLimitAbroadInfo;

  /**
   * contactlessMessageView and creditCardView share the MessageView type but come from different
   * ids, so they are two separate views.
   */
  @NonNull
  public final MessageView contactlessMessageView;

  @NonNull
  public final MaterialDivider contactlessMessageViewDivider;

  @NonNull
  public final MaterialSwitch contactlessSwitch;

  @NonNull
  public final MaterialDivider contactlessSwitchDivider;

  @NonNull
  public final MessageView creditCardView;

  @NonNull
  public final MaterialDivider paymentLimitDivider;

  @NonNull
  public final TableRow paymentLimitTableRow;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  public ContactlessCardFrozenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow cardFrozenRow1, @NonNull TableRow cardFrozenRow2,
      @NonNull TextView cardFrozenSubtitle, @NonNull TextView cardFrozenTitle,
      @NonNull TableRow contactlessBankCardTile, @NonNull LinearLayout contactlessCardFrozenLayout,
      @NonNull NestedScrollView contactlessContent, @NonNull TextView contactlessJointAccount,
      @NonNull TextView contactlessLimitAbroadInfo, @NonNull MessageView contactlessMessageView,
      @NonNull MaterialDivider contactlessMessageViewDivider,
      @NonNull MaterialSwitch contactlessSwitch,
      @NonNull MaterialDivider contactlessSwitchDivider, @NonNull MessageView creditCardView,
      @NonNull MaterialDivider paymentLimitDivider, @NonNull TableRow paymentLimitTableRow,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardFrozenRow1 = cardFrozenRow1;
    this.cardFrozenRow2 = cardFrozenRow2;
    this.cardFrozenSubtitle = cardFrozenSubtitle;
    this.cardFrozenTitle = cardFrozenTitle;
    this.contactlessBankCardTile = contactlessBankCardTile;
    this.contactlessCardFrozenLayout = contactlessCardFrozenLayout;
    this.contactlessContent = contactlessContent;
    this.contactlessJointAccount = contactlessJointAccount;
    this.contactlessLimitAbroadInfo = contactlessLimitAbroadInfo;
    this.contactlessMessageView = contactlessMessageView;
    this.contactlessMessageViewDivider = contactlessMessageViewDivider;
    this.contactlessSwitch = contactlessSwitch;
    this.contactlessSwitchDivider = contactlessSwitchDivider;
    this.creditCardView = creditCardView;
    this.paymentLimitDivider = paymentLimitDivider;
    this.paymentLimitTableRow = paymentLimitTableRow;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The narrowed ConstraintLayout return type lets callers use layout-specific API on the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ContactlessCardFrozenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves this value in
    // place, and the code after the block uses it to name the missing view.
    int id;
    // The labelled block ends in a return, so the only way out of it to the throw below is a break
    // from a failed lookup.
    missingId: {
      id = R.id.card_frozen_row1;
      // findChildViewById searches the views below rootView. Its generic result is cast to the
      // declared local type at this assignment, so a view with this id but a different class would
      // throw ClassCastException here instead of returning null.
      TableRow cardFrozenRow1 = ViewBindings.findChildViewById(rootView, id);
      if (cardFrozenRow1 == null) {
        break missingId;
      }

      id = R.id.card_frozen_row2;
      TableRow cardFrozenRow2 = ViewBindings.findChildViewById(rootView, id);
      if (cardFrozenRow2 == null) {
        break missingId;
      }

      id = R.id.card_frozen_subtitle;
      TextView cardFrozenSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFrozenSubtitle == null) {
        break missingId;
      }

      // The ids are checked in this fixed sequence and only the first gap is reported. If both
      // card_frozen_title and toolbar were absent, the error would name card_frozen_title, and
      // toolbar would surface only after the title was restored.
      id = R.id.card_frozen_title;
      TextView cardFrozenTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFrozenTitle == null) {
        break missingId;
      }

      id = R.id.contactless_bankCardTile;
      TableRow contactlessBankCardTile = ViewBindings.findChildViewById(rootView, id);
      if (contactlessBankCardTile == null) {
        break missingId;
      }

      id = R.id.contactless_card_frozen_layout;
      LinearLayout contactlessCardFrozenLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactlessCardFrozenLayout == null) {
        break missingId;
      }

      id = R.id.contactless_content;
      NestedScrollView contactlessContent = ViewBindings.findChildViewById(rootView, id);
      if (contactlessContent == null) {
        break missingId;
      }

      id = R.id.contactless_joint_account;
      TextView contactlessJointAccount = ViewBindings.findChildViewById(rootView, id);
      if (contactlessJointAccount == null) {
        break missingId;
      }

      id = R.id.contactless_limit_abroad_info;
      TextView contactlessLimitAbroadInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactlessLimitAbroadInfo == null) {
        break missingId;
      }

      id = R.id.contactless_message_view;
      MessageView contactlessMessageView = ViewBindings.findChildViewById(rootView, id);
      if (contactlessMessageView == null) {
        break missingId;
      }

      id = R.id.contactless_message_view_divider;
      MaterialDivider contactlessMessageViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactlessMessageViewDivider == null) {
        break missingId;
      }

      id = R.id.contactless_switch;
      MaterialSwitch contactlessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (contactlessSwitch == null) {
        break missingId;
      }

      id = R.id.contactless_switch_divider;
      MaterialDivider contactlessSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactlessSwitchDivider == null) {
        break missingId;
      }

      id = R.id.credit_card_view;
      MessageView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = R.id.payment_limit_divider;
      MaterialDivider paymentLimitDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentLimitDivider == null) {
        break missingId;
      }

      id = R.id.payment_limit_table_row;
      TableRow paymentLimitTableRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentLimitTableRow == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      // The toolbar is the last required view. If it is missing, every earlier lookup has already
      // run for nothing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException here, after the children were found.
      return new ContactlessCardFrozenBinding((ConstraintLayout) rootView, cardFrozenRow1,
          cardFrozenRow2, cardFrozenSubtitle, cardFrozenTitle, contactlessBankCardTile,
          contactlessCardFrozenLayout, contactlessContent, contactlessJointAccount,
          contactlessLimitAbroadInfo, contactlessMessageView, contactlessMessageViewDivider,
          contactlessSwitch, contactlessSwitchDivider, creditCardView, paymentLimitDivider,
          paymentLimitTableRow, statefulLayout, toolbar);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing contactless_switch
    // shows up as "<package>:id/contactless_switch".
    String missingId = rootView.getResources().getResourceName(id);
    // The message puts a fixed prefix before that resource name, which lets a log line point
    // straight at the view to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
