/*
 * Binds the views of a screen whose root is a StatefulFrameLayout, including an embedded section
 * wrapped in its own ForgottenPinBinding. bind looks up each child id in order and builds the
 * nested binding from the pass-number view as soon as that view is found. It reuses the root as
 * the stateful layout instead of searching for it. Any id not found ends the lookups and is
 * reported by name in a NullPointerException.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class FscsScreenBinding implements ViewBinding {
  @NonNull
  public final StatefulFrameLayout rootView;

  @NonNull
  public final ImageView fscsImage;

  /**
   * Nested binding for the included pass-number layout; it is built from the child view found
   * under passnumber_view, not from the root.
   */
  @NonNull
  public final ForgottenPinBinding passNumberView;

  @NonNull
  public final ConstraintLayout screenContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final Space middleSpacer;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialDivider toolbarDivider;

  @NonNull
  public final AppBarLayout toolbarLayout;

  public FscsScreenBinding(@NonNull StatefulFrameLayout rootView, @NonNull ImageView fscsImage,
      @NonNull ForgottenPinBinding passNumberView, @NonNull ConstraintLayout screenContent,
      @NonNull NestedScrollView scrollView, @NonNull Space bottomSpacer,
      @NonNull Space middleSpacer, @NonNull Guideline topGuideline,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar,
      @NonNull MaterialDivider toolbarDivider, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.fscsImage = fscsImage;
    this.passNumberView = passNumberView;
    this.screenContent = screenContent;
    this.scrollView = scrollView;
    this.bottomSpacer = bottomSpacer;
    this.middleSpacer = middleSpacer;
    this.topGuideline = topGuideline;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public StatefulFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FscsScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path after the labelled block reports the first
    // id, in this order, that was not found.
    int id;
    missingId: {
      id = R.id.image_fscs;
      ImageView fscsImage = ViewBindings.findChildViewById(rootView, id);
      if (fscsImage == null) {
        break missingId;
      }

      id = R.id.passnumber_view;
      // Found as a plain View because only the nested binding needs the concrete types inside it.
      View passnumberView = ViewBindings.findChildViewById(rootView, id);
      if (passnumberView == null) {
        break missingId;
      }
      // Runs before the screen_content lookup and those after it, so anything this nested bind
      // throws surfaces before those ids are checked.
      ForgottenPinBinding passNumberView = ForgottenPinBinding.bind(passnumberView);

      id = R.id.screen_content;
      ConstraintLayout screenContent = ViewBindings.findChildViewById(rootView, id);
      if (screenContent == null) {
        break missingId;
      }

      id = R.id.scroll_view_layout;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spacer_bottom;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.spacer_middle;
      Space middleSpacer = ViewBindings.findChildViewById(rootView, id);
      if (middleSpacer == null) {
        break missingId;
      }

      id = R.id.spacer_top;
      // The id spacer_top maps to a Guideline, not a Space, so this field's type differs from the
      // two spacers above.
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root view itself is the stateful layout
      StatefulFrameLayout statefulLayout = (StatefulFrameLayout) rootView;

      // The root cast just before this lookup has already run. A root that is not a
      // StatefulFrameLayout therefore throws ClassCastException even if this or a later id is
      // missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      MaterialDivider toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Passing the cast root for both parameters makes rootView and statefulLayout the same
      // instance.
      return new FscsScreenBinding((StatefulFrameLayout) rootView, fscsImage, passNumberView,
          screenContent, scrollView, bottomSpacer, middleSpacer, topGuideline, statefulLayout,
          toolbar, toolbarDivider, toolbarLayout);
    }
    // Reached only through a break; at that point id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
