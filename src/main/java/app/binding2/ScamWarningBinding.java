/*
 * Binds a scam warning screen rooted in a CoordinatorLayout. It covers an app bar, a scrolling
 * content area, a title, description and image, a talk-to-us table row between two dividers,
 * continue and cancel buttons, and a stateful frame layout. bind looks up fourteen children in a
 * fixed order and only then constructs the binding. The first lookup that returns null stops the
 * sequence, and the method throws with that view's resource name. After binding, the public fields
 * are the only access the class gives to those views.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ScamWarningBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Found by the app_bar_layout id, which is a different resource from the app_bar and appbar ids
   * that other bindings look up.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout ctaButtonsLayout;

  @NonNull
  public final MaterialDivider dividerAboveTalkUsRow;

  @NonNull
  public final MaterialDivider dividerBelowTalkUsRow;

  @NonNull
  public final SecondaryButton scamWarningCancelButton;

  @NonNull
  public final NestedScrollView scamWarningContentLayout;

  @NonNull
  public final PrimaryButton scamWarningContinueButton;

  @NonNull
  public final TextView scamWarningDescription;

  @NonNull
  public final ImageView scamWarningImage;

  @NonNull
  public final TableRow scamWarningTalkUsRow;

  @NonNull
  public final TextView scamWarningTitle;

  /**
   * This binding only holds the reference to the stateful layout and does not set or read its
   * state.
   */
  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes fifteen views in the same order bind passes them. Several parameters share a type, such
   * as the two dividers and the two text views, so swapping those arguments still compiles but
   * assigns the wrong view to each field.
   */
  public ScamWarningBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout ctaButtonsLayout,
      @NonNull MaterialDivider dividerAboveTalkUsRow, @NonNull MaterialDivider dividerBelowTalkUsRow,
      @NonNull SecondaryButton scamWarningCancelButton, @NonNull NestedScrollView scamWarningContentLayout,
      @NonNull PrimaryButton scamWarningContinueButton, @NonNull TextView scamWarningDescription,
      @NonNull ImageView scamWarningImage, @NonNull TableRow scamWarningTalkUsRow,
      @NonNull TextView scamWarningTitle, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.ctaButtonsLayout = ctaButtonsLayout;
    this.dividerAboveTalkUsRow = dividerAboveTalkUsRow;
    this.dividerBelowTalkUsRow = dividerBelowTalkUsRow;
    this.scamWarningCancelButton = scamWarningCancelButton;
    this.scamWarningContentLayout = scamWarningContentLayout;
    this.scamWarningContinueButton = scamWarningContinueButton;
    this.scamWarningDescription = scamWarningDescription;
    this.scamWarningImage = scamWarningImage;
    this.scamWarningTalkUsRow = scamWarningTalkUsRow;
    this.scamWarningTitle = scamWarningTitle;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in alphabetical order of resource name, and each null check breaks to the error
   * path with id left at the failing lookup. For instance, if the layout lacked
   * scam_warning_image, the nine earlier views are found, id ends as R.id.scam_warning_image, and
   * that name is reported.
   */
  @NonNull
  public static ScamWarningBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.cta_buttons_layout;
      LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

      // The two dividers are told apart only by id, because their type is the same.
      id = R.id.divider_above_talk_us_row;
      MaterialDivider dividerAboveTalkUsRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveTalkUsRow == null) {
        break missingId;
      }

      id = R.id.divider_below_talk_us_row;
      MaterialDivider dividerBelowTalkUsRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowTalkUsRow == null) {
        break missingId;
      }

      id = R.id.scam_warning_cancel_button;
      SecondaryButton scamWarningCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningCancelButton == null) {
        break missingId;
      }

      id = R.id.scam_warning_content_layout;
      NestedScrollView scamWarningContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningContentLayout == null) {
        break missingId;
      }

      id = R.id.scam_warning_continue_button;
      PrimaryButton scamWarningContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningContinueButton == null) {
        break missingId;
      }

      id = R.id.scam_warning_description;
      TextView scamWarningDescription = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningDescription == null) {
        break missingId;
      }

      id = R.id.scam_warning_image;
      ImageView scamWarningImage = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningImage == null) {
        break missingId;
      }

      id = R.id.scam_warning_talk_us_row;
      // TableRow here is the design package's type named in the imports, not
      // android.widget.TableRow.
      TableRow scamWarningTalkUsRow = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningTalkUsRow == null) {
        break missingId;
      }

      id = R.id.scam_warning_title;
      TextView scamWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (scamWarningTitle == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type fails at this cast with a
      // ClassCastException.
      return new ScamWarningBinding((CoordinatorLayout) rootView, appBar, constraintLayout,
          ctaButtonsLayout, dividerAboveTalkUsRow, dividerBelowTalkUsRow, scamWarningCancelButton,
          scamWarningContentLayout, scamWarningContinueButton, scamWarningDescription,
          scamWarningImage, scamWarningTalkUsRow, scamWarningTitle, statefulLayout, toolbar);
    }
    // Reached only through a break, after which id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
