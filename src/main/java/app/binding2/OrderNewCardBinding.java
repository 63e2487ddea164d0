/*
 * Gives typed access to the views of an order new card screen. bind builds the instance: given an
 * already inflated view whose root is a ConstraintLayout, it finds ten children by id in a fixed
 * order, stops at the first one absent, and otherwise passes them positionally to the constructor,
 * which keeps them in public final fields. getRoot hands back the same root that bind received.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class OrderNewCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton btnNextOrderNewCard;

  @NonNull
  public final ConstraintLayout clOrderNewCardContent;

  @NonNull
  public final ImageView ivOrderNewCardIllustration;

  @NonNull
  public final Space spaceOrderNewCardDescription;

  @NonNull
  public final Space spaceOrderNewCardTitle;

  @NonNull
  public final Toolbar toolbarOrderNewCard;

  @NonNull
  public final TableRow trOrderNewCardDescriptionOne;

  @NonNull
  public final TableRow trOrderNewCardDescriptionThree;

  @NonNull
  public final TableRow trOrderNewCardDescriptionTwo;

  @NonNull
  public final TextView tvOrderNewCardTitle;

  /**
   * Parameters of the same type, such as the three TableRow rows and the two Space views, are
   * matched only by position; swapping two in a call still compiles and silently binds the wrong
   * view to a field.
   */
  public OrderNewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton btnNextOrderNewCard,
      @NonNull ConstraintLayout clOrderNewCardContent,
      @NonNull ImageView ivOrderNewCardIllustration,
      @NonNull Space spaceOrderNewCardDescription, @NonNull Space spaceOrderNewCardTitle,
      @NonNull Toolbar toolbarOrderNewCard, @NonNull TableRow trOrderNewCardDescriptionOne,
      @NonNull TableRow trOrderNewCardDescriptionThree,
      @NonNull TableRow trOrderNewCardDescriptionTwo, @NonNull TextView tvOrderNewCardTitle) {
    this.rootView = rootView;
    this.btnNextOrderNewCard = btnNextOrderNewCard;
    this.clOrderNewCardContent = clOrderNewCardContent;
    this.ivOrderNewCardIllustration = ivOrderNewCardIllustration;
    this.spaceOrderNewCardDescription = spaceOrderNewCardDescription;
    this.spaceOrderNewCardTitle = spaceOrderNewCardTitle;
    this.toolbarOrderNewCard = toolbarOrderNewCard;
    this.trOrderNewCardDescriptionOne = trOrderNewCardDescriptionOne;
    this.trOrderNewCardDescriptionThree = trOrderNewCardDescriptionThree;
    this.trOrderNewCardDescriptionTwo = trOrderNewCardDescriptionTwo;
    this.tvOrderNewCardTitle = tvOrderNewCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderNewCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup so that, on a break, id holds exactly the view that was
    // not found; for example, with the toolbar missing, the five earlier lookups succeed and the
    // message names toolbar_order_new_card.
    missingId: {
      id = R.id.btn_next_order_new_card;
      // findChildViewById is generic, so a view carrying this id but of another class fails with
      // ClassCastException at this assignment rather than returning null.
      PrimaryButton btnNextOrderNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btnNextOrderNewCard == null) {
        break missingId;
      }

      id = R.id.cl_order_new_card_content;
      ConstraintLayout clOrderNewCardContent = ViewBindings.findChildViewById(rootView, id);
      if (clOrderNewCardContent == null) {
        break missingId;
      }

      id = R.id.iv_order_new_card_illustration;
      ImageView ivOrderNewCardIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderNewCardIllustration == null) {
        break missingId;
      }

      id = R.id.space_order_new_card_description;
      Space spaceOrderNewCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (spaceOrderNewCardDescription == null) {
        break missingId;
      }

      id = R.id.space_order_new_card_title;
      Space spaceOrderNewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceOrderNewCardTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_order_new_card;
      Toolbar toolbarOrderNewCard = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOrderNewCard == null) {
        break missingId;
      }

      id = R.id.tr_order_new_card_description_one;
      TableRow trOrderNewCardDescriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (trOrderNewCardDescriptionOne == null) {
        break missingId;
      }

      // Row three is checked before row two, so when both are missing the error names row three.
      id = R.id.tr_order_new_card_description_three;
      TableRow trOrderNewCardDescriptionThree = ViewBindings.findChildViewById(rootView, id);
      if (trOrderNewCardDescriptionThree == null) {
        break missingId;
      }

      id = R.id.tr_order_new_card_description_two;
      TableRow trOrderNewCardDescriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (trOrderNewCardDescriptionTwo == null) {
        break missingId;
      }

      id = R.id.tv_order_new_card_title;
      TextView tvOrderNewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNewCardTitle == null) {
        break missingId;
      }

      // The root cast happens only after all ten children were found; a root of another type then
      // fails with ClassCastException.
      return new OrderNewCardBinding((ConstraintLayout) rootView, btnNextOrderNewCard,
          clOrderNewCardContent, ivOrderNewCardIllustration, spaceOrderNewCardDescription,
          spaceOrderNewCardTitle, toolbarOrderNewCard, trOrderNewCardDescriptionOne,
          trOrderNewCardDescriptionThree, trOrderNewCardDescriptionTwo, tvOrderNewCardTitle);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message is the
    // fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // This throw is reached only through a break, since the path that finds every view returns
    // inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
