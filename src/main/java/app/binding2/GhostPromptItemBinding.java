/*
 * Binds a card-shaped item whose root is a MaterialCardView to its eight child views: a close
 * image, an inner ConstraintLayout with a Flow helper, primary and secondary buttons, and three
 * text views. inflate creates the item from its layout resource and hands the new root to bind.
 * bind checks each child id in turn and either builds the binding or throws for the first id it
 * cannot find. cardView and rootView hold the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.card.MaterialCardView;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;

public final class GhostPromptItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView closeGhostButton;

  @NonNull
  public final ConstraintLayout constraintLayoutOne;

  /**
   * Flow is a ConstraintLayout helper, but it is a view with an id like the others, so bind
   * requires it to be present too.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final PrimaryButton ghostPrimaryButton;

  @NonNull
  public final TextView ghostPromptText;

  @NonNull
  public final TextView ghostPromptTitle;

  @NonNull
  public final TextView ghostRepBody;

  @NonNull
  public final SecondaryButton ghostSecondaryButton;

  public GhostPromptItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView closeGhostButton,
      @NonNull ConstraintLayout constraintLayoutOne, @NonNull Flow flow,
      @NonNull PrimaryButton ghostPrimaryButton, @NonNull TextView ghostPromptText,
      @NonNull TextView ghostPromptTitle, @NonNull TextView ghostRepBody,
      @NonNull SecondaryButton ghostSecondaryButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeGhostButton = closeGhostButton;
    this.constraintLayoutOne = constraintLayoutOne;
    this.flow = flow;
    this.ghostPrimaryButton = ghostPrimaryButton;
    this.ghostPromptText = ghostPromptText;
    this.ghostPromptTitle = ghostPromptTitle;
    this.ghostRepBody = ghostRepBody;
    this.ghostSecondaryButton = ghostSecondaryButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GhostPromptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so inflate returns the new item
    // itself rather than the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.account_list_ghost_prompt_item, parent, false);
    // Passing attachToParent as true with a null parent makes parent.addView throw
    // NullPointerException, so callers must supply a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // The item is bound whether or not it was attached, and the binding's root is the inflated
    // view, never parent.
    return bind(root);
  }

  @NonNull
  public static GhostPromptItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before any missing-view check; the card is the root itself, so no id is
      // looked up for it.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.close_ghost_button;
      AppCompatImageView closeGhostButton = ViewBindings.findChildViewById(rootView, id);
      if (closeGhostButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout_one;
      ConstraintLayout constraintLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutOne == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.ghost_primary_button;
      PrimaryButton ghostPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ghostPrimaryButton == null) {
        break missingId;
      }

      // These two ids are camelCase, unlike the snake_case ids used elsewhere here, so the layout
      // must declare them spelled exactly this way.
      id = R.id.ghostPromptText;
      TextView ghostPromptText = ViewBindings.findChildViewById(rootView, id);
      if (ghostPromptText == null) {
        break missingId;
      }

      id = R.id.ghostPromptTitle;
      TextView ghostPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (ghostPromptTitle == null) {
        break missingId;
      }

      id = R.id.ghost_rep_body;
      TextView ghostRepBody = ViewBindings.findChildViewById(rootView, id);
      if (ghostRepBody == null) {
        break missingId;
      }

      id = R.id.ghost_secondary_button;
      SecondaryButton ghostSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (ghostSecondaryButton == null) {
        break missingId;
      }

      // cardView and the cast rootView are the same object, so both fields refer to the card root.
      return new GhostPromptItemBinding((MaterialCardView) rootView, cardView, closeGhostButton,
          constraintLayoutOne, flow, ghostPrimaryButton, ghostPromptText, ghostPromptTitle,
          ghostRepBody, ghostSecondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
