/*
 * Holds the views of a screen built on a ConstraintLayout root: an app bar and toolbar, a scroll
 * view, an icon, a stateful frame layout, several texts, a linear layout, a spacer and a next
 * button. bind looks up twelve children in a fixed order and returns a binding only when every one
 * is present. The first missing child ends the search and is reported by resource name in a
 * NullPointerException, so later children are not checked once one is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SolvaVikBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatImageView impulseIcon;

  /**
   * This field is found by the solvaVikStateLayout id. The field name and the id differ, so trace
   * it in the layout by its id.
   */
  @NonNull
  public final StatefulFrameLayout saverStateLayout;

  @NonNull
  public final TextView saverText;

  @NonNull
  public final TextView learnAboutText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final PrimaryButton nextButton;

  @NonNull
  public final TextView savingText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView youCanText;

  public SolvaVikBinding2(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Space bottomSpace, @NonNull AppCompatImageView impulseIcon,
      @NonNull StatefulFrameLayout saverStateLayout, @NonNull TextView saverText,
      @NonNull TextView learnAboutText, @NonNull LinearLayout linearLayout,
      @NonNull PrimaryButton nextButton, @NonNull TextView savingText,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView youCanText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomSpace = bottomSpace;
    this.impulseIcon = impulseIcon;
    this.saverStateLayout = saverStateLayout;
    this.saverText = saverText;
    this.learnAboutText = learnAboutText;
    this.linearLayout = linearLayout;
    this.nextButton = nextButton;
    this.savingText = savingText;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.youCanText = youCanText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolvaVikBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, after a break out of this block, it still identifies
    // the failing view for the error message.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The ids in this layout mix camelCase and snake_case. Each constant must match the layout's
      // id exactly, or the lookup returns null and bind throws.
      id = R.id.impulseIcon;
      AppCompatImageView impulseIcon = ViewBindings.findChildViewById(rootView, id);
      if (impulseIcon == null) {
        break missingId;
      }

      id = R.id.solvaVikStateLayout;
      StatefulFrameLayout saverStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (saverStateLayout == null) {
        break missingId;
      }

      id = R.id.solvaVikTxt;
      TextView saverText = ViewBindings.findChildViewById(rootView, id);
      if (saverText == null) {
        break missingId;
      }

      id = R.id.learnAboutTxt;
      TextView learnAboutText = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutText == null) {
        break missingId;
      }

      // This looks up a child LinearLayout with this id, which is a different view from the
      // ConstraintLayout root.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      PrimaryButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.savingTxt;
      TextView savingText = ViewBindings.findChildViewById(rootView, id);
      if (savingText == null) {
        break missingId;
      }

      // The layout must use this same scrollView id for the lookup to match.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // toolbar is looked up separately from appbar. Finding the app bar does not show that the
      // toolbar exists, so each has its own check.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.youCanTxt;
      TextView youCanText = ViewBindings.findChildViewById(rootView, id);
      if (youCanText == null) {
        break missingId;
      }

      // The thirteen arguments follow constructor order, and the root cast throws
      // ClassCastException when the view is not a ConstraintLayout.
      return new SolvaVikBinding2((ConstraintLayout) rootView, appBar, bottomSpace, impulseIcon,
          saverStateLayout, saverText, learnAboutText, linearLayout, nextButton, savingText,
          scrollView, toolbar, youCanText);
    }
    // This is reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
