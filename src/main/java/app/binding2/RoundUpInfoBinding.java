/*
 * Gives typed access to the round-up information screen's views. Only bind exists, so the caller
 * supplies an already built view tree whose root must be a ConstraintLayout. bind fetches fourteen
 * descendants by id in order. It throws a NullPointerException with the resource name of the first
 * one missing. The ten text views come as title and description pairs, each pair stored under
 * matching field names.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class RoundUpInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * In each pair the description field is declared and looked up before its title, matching the
   * alphabetical order of the fields.
   */
  @NonNull
  public final TextView howDoRoundUpJointDesc;

  @NonNull
  public final TextView howDoRoundUpJointTitle;

  @NonNull
  public final TextView howLongDoYouHaveDesc;

  @NonNull
  public final TextView howLongDoYouHaveTitle;

  @NonNull
  public final TextView howRoundUpWorkDesc;

  @NonNull
  public final TextView howRoundUpWorkTitle;

  @NonNull
  public final TextView isSpareChangeDesc;

  @NonNull
  public final TextView isSpareChangeTitle;

  /**
   * Its id is camel-case (R.id.linearLayout), unlike the snake_case ids of the text views, and the
   * lookup uses it exactly as written.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView otherUsefulInfoDesc;

  @NonNull
  public final TextView otherUsefulInfoTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Ten of the fifteen parameters are TextView, so callers must keep the exact order; the compiler
   * cannot catch two swapped texts.
   */
  public RoundUpInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView howDoRoundUpJointDesc, @NonNull TextView howDoRoundUpJointTitle,
      @NonNull TextView howLongDoYouHaveDesc, @NonNull TextView howLongDoYouHaveTitle,
      @NonNull TextView howRoundUpWorkDesc, @NonNull TextView howRoundUpWorkTitle,
      @NonNull TextView isSpareChangeDesc, @NonNull TextView isSpareChangeTitle,
      @NonNull LinearLayout linearLayout, @NonNull TextView otherUsefulInfoDesc,
      @NonNull TextView otherUsefulInfoTitle, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.howDoRoundUpJointDesc = howDoRoundUpJointDesc;
    this.howDoRoundUpJointTitle = howDoRoundUpJointTitle;
    this.howLongDoYouHaveDesc = howLongDoYouHaveDesc;
    this.howLongDoYouHaveTitle = howLongDoYouHaveTitle;
    this.howRoundUpWorkDesc = howRoundUpWorkDesc;
    this.howRoundUpWorkTitle = howRoundUpWorkTitle;
    this.isSpareChangeDesc = isSpareChangeDesc;
    this.isSpareChangeTitle = isSpareChangeTitle;
    this.linearLayout = linearLayout;
    this.otherUsefulInfoDesc = otherUsefulInfoDesc;
    this.otherUsefulInfoTitle = otherUsefulInfoTitle;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundUpInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.appbar;
      // The generic result is cast to AppBarLayout at assignment. A view with this id but of
      // another class therefore throws ClassCastException instead of being reported missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.how_do_round_up_joint_desc;
      TextView howDoRoundUpJointDesc = ViewBindings.findChildViewById(rootView, id);
      if (howDoRoundUpJointDesc == null) {
        break missingId;
      }

      id = R.id.how_do_round_up_joint_title;
      TextView howDoRoundUpJointTitle = ViewBindings.findChildViewById(rootView, id);
      if (howDoRoundUpJointTitle == null) {
        break missingId;
      }

      // For example, if how_long_do_you_have_desc is absent, the break fires with id set to it,
      // and the later lookups, including its title, never run.
      id = R.id.how_long_do_you_have_desc;
      TextView howLongDoYouHaveDesc = ViewBindings.findChildViewById(rootView, id);
      if (howLongDoYouHaveDesc == null) {
        break missingId;
      }

      id = R.id.how_long_do_you_have_title;
      TextView howLongDoYouHaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (howLongDoYouHaveTitle == null) {
        break missingId;
      }

      id = R.id.how_round_up_work_desc;
      TextView howRoundUpWorkDesc = ViewBindings.findChildViewById(rootView, id);
      if (howRoundUpWorkDesc == null) {
        break missingId;
      }

      id = R.id.how_round_up_work_title;
      TextView howRoundUpWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (howRoundUpWorkTitle == null) {
        break missingId;
      }

      id = R.id.is_spare_change_desc;
      TextView isSpareChangeDesc = ViewBindings.findChildViewById(rootView, id);
      if (isSpareChangeDesc == null) {
        break missingId;
      }

      id = R.id.is_spare_change_title;
      TextView isSpareChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (isSpareChangeTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.other_useful_info_desc;
      TextView otherUsefulInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (otherUsefulInfoDesc == null) {
        break missingId;
      }

      id = R.id.other_useful_info_title;
      TextView otherUsefulInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherUsefulInfoTitle == null) {
        break missingId;
      }

      // The scroll view in the layout must carry this same id value.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Toolbar is looked up last. Since a find by id returns the first match in the tree, a
      // layout with two views carrying this id binds whichever is reached first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported ahead of a
      // root of the wrong type.
      return new RoundUpInfoBinding((ConstraintLayout) rootView, appbar, howDoRoundUpJointDesc,
          howDoRoundUpJointTitle, howLongDoYouHaveDesc, howLongDoYouHaveTitle, howRoundUpWorkDesc,
          howRoundUpWorkTitle, isSpareChangeDesc, isSpareChangeTitle, linearLayout,
          otherUsefulInfoDesc, otherUsefulInfoTitle, scrollView, toolbar);
    }
    // getResourceName gives the package:type/entry form, so the message ends with the package name
    // followed by, for example, ":id/appbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
