/*
 * Wraps a hero prompt card whose root is a MaterialCardView. It exposes a title, a description, a
 * message text, primary and secondary buttons, a close icon, an inner ConstraintLayout and a Flow
 * helper. bind is the only way in: it resolves eight ids one after another against the given root
 * and builds the binding only when every one resolves. There is no inflate method, so the card
 * must already be inflated when bind is called.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.card.MaterialCardView;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;

public final class HeroPromptBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final AppCompatImageView closeHeroButton;

  @NonNull
  public final ConstraintLayout constraintLayoutOne;

  @NonNull
  public final PrimaryButton heroPrimaryButton;

  @NonNull
  public final TextView heroPromptDesc;

  @NonNull
  public final TextView heroPromptTitle;

  @NonNull
  public final SecondaryButton heroSecondaryButton;

  @NonNull
  public final TextView repMessage;

  public HeroPromptBinding(@NonNull MaterialCardView rootView, @NonNull Flow buttonsFlow,
      @NonNull AppCompatImageView closeHeroButton, @NonNull ConstraintLayout constraintLayoutOne,
      @NonNull PrimaryButton heroPrimaryButton, @NonNull TextView heroPromptDesc,
      @NonNull TextView heroPromptTitle, @NonNull SecondaryButton heroSecondaryButton,
      @NonNull TextView repMessage) {
    this.rootView = rootView;
    this.buttonsFlow = buttonsFlow;
    this.closeHeroButton = closeHeroButton;
    this.constraintLayoutOne = constraintLayoutOne;
    this.heroPrimaryButton = heroPrimaryButton;
    this.heroPromptDesc = heroPromptDesc;
    this.heroPromptTitle = heroPromptTitle;
    this.heroSecondaryButton = heroSecondaryButton;
    this.repMessage = repMessage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeroPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, and a null result breaks out with id still naming
    // that step. For example, if the flow, close icon, inner layout and primary button are all
    // found but the description is not, the message names hero_prompt_desc.
    missingId: {
      id = R.id.buttons_flow;
      // Flow is a ConstraintLayout helper but is still a View with an id, so it is looked up like
      // any other child.
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.close_hero_button;
      AppCompatImageView closeHeroButton = ViewBindings.findChildViewById(rootView, id);
      if (closeHeroButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout_one;
      ConstraintLayout constraintLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutOne == null) {
        break missingId;
      }

      id = R.id.hero_primary_button;
      PrimaryButton heroPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (heroPrimaryButton == null) {
        break missingId;
      }

      id = R.id.hero_prompt_desc;
      TextView heroPromptDesc = ViewBindings.findChildViewById(rootView, id);
      if (heroPromptDesc == null) {
        break missingId;
      }

      id = R.id.hero_prompt_title;
      TextView heroPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroPromptTitle == null) {
        break missingId;
      }

      id = R.id.hero_secondary_button;
      SecondaryButton heroSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (heroSecondaryButton == null) {
        break missingId;
      }

      id = R.id.rep_message;
      TextView repMessage = ViewBindings.findChildViewById(rootView, id);
      if (repMessage == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups returned non-null views. The cast throws
      // ClassCastException if the layout's root is some type other than MaterialCardView.
      return new HeroPromptBinding((MaterialCardView) rootView, buttonsFlow, closeHeroButton,
          constraintLayoutOne, heroPrimaryButton, heroPromptDesc, heroPromptTitle,
          heroSecondaryButton, repMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
