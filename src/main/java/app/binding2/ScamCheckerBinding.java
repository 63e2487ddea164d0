/*
 * Binds a scam-checker screen rooted in a CoordinatorLayout, with thirteen required children: app
 * bar, toolbar, a StatefulFrameLayout, a scrolling content area, a ConstraintLayout and a
 * LinearLayout used as containers, an image, title and note text, and call, visit and contact
 * buttons. bind resolves them by id in a fixed order; the first absent one stops the search and is
 * reported by resource name in a NullPointerException. A returned binding has every field set, and
 * getRoot returns the view passed to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ScamCheckerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Kept as a required field, so this container's id must stay in the layout even when only its
   * children are used.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The layout holding the buttons; it is required too, so moving the buttons out of it while
   * dropping its id breaks bind.
   */
  @NonNull
  public final LinearLayout ctaButtonsLayout;

  /**
   * Call, contact and visit actions use three button types; a change of type in the layout needs
   * the matching field and cast changed as well.
   */
  @NonNull
  public final PrimaryButton scamCheckerCallButton;

  @NonNull
  public final TertiaryButton scamCheckerContactButton;

  @NonNull
  public final NestedScrollView scamCheckerContentLayout;

  @NonNull
  public final AppCompatImageView scamCheckerImage;

  @NonNull
  public final TextView scamCheckerNote;

  @NonNull
  public final TextView scamCheckerTitle;

  @NonNull
  public final SecondaryButton scamCheckerVisitButton;

  /**
   * A StatefulFrameLayout; its cast in bind fails if the layout puts a plain FrameLayout under
   * this id.
   */
  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  public ScamCheckerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout ctaButtonsLayout, @NonNull PrimaryButton scamCheckerCallButton,
      @NonNull TertiaryButton scamCheckerContactButton,
      @NonNull NestedScrollView scamCheckerContentLayout,
      @NonNull AppCompatImageView scamCheckerImage, @NonNull TextView scamCheckerNote,
      @NonNull TextView scamCheckerTitle, @NonNull SecondaryButton scamCheckerVisitButton,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.ctaButtonsLayout = ctaButtonsLayout;
    this.scamCheckerCallButton = scamCheckerCallButton;
    this.scamCheckerContactButton = scamCheckerContactButton;
    this.scamCheckerContentLayout = scamCheckerContentLayout;
    this.scamCheckerImage = scamCheckerImage;
    this.scamCheckerNote = scamCheckerNote;
    this.scamCheckerTitle = scamCheckerTitle;
    this.scamCheckerVisitButton = scamCheckerVisitButton;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScamCheckerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any break leaves this block with id still naming the failed lookup; only the return inside
    // skips the error path.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      // A view with this id that is not a ConstraintLayout throws ClassCastException, not the
      // missing-view exception.
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.cta_buttons_layout;
      LinearLayout ctaButtonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

      id = R.id.scam_checker_call_button;
      PrimaryButton scamCheckerCallButton =
          (PrimaryButton) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerCallButton == null) {
        break missingId;
      }

      id = R.id.scam_checker_contact_button;
      TertiaryButton scamCheckerContactButton =
          (TertiaryButton) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerContactButton == null) {
        break missingId;
      }

      id = R.id.scam_checker_content_layout;
      NestedScrollView scamCheckerContentLayout =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerContentLayout == null) {
        break missingId;
      }

      id = R.id.scam_checker_image;
      AppCompatImageView scamCheckerImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerImage == null) {
        break missingId;
      }

      id = R.id.scam_checker_note;
      TextView scamCheckerNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerNote == null) {
        break missingId;
      }

      id = R.id.scam_checker_title;
      TextView scamCheckerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerTitle == null) {
        break missingId;
      }

      id = R.id.scam_checker_visit_button;
      SecondaryButton scamCheckerVisitButton =
          (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (scamCheckerVisitButton == null) {
        break missingId;
      }

      // Looked up after all the content views, so when both the stateful layout and an earlier
      // view are absent the message names the earlier one.
      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout =
          (StatefulFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root must be a CoordinatorLayout or
      // this cast throws.
      return new ScamCheckerBinding((CoordinatorLayout) rootView, appBarLayout, constraintLayout,
          ctaButtonsLayout, scamCheckerCallButton, scamCheckerContactButton,
          scamCheckerContentLayout, scamCheckerImage, scamCheckerNote, scamCheckerTitle,
          scamCheckerVisitButton, statefulLayout, toolbar);
    }
    // Example: if scam_checker_note is absent, the seven lookups before it succeed, id holds
    // R.id.scam_checker_note, and the message ends in id/scam_checker_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
