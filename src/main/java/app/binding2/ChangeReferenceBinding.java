/*
 * Binds the change-reference screen's views from an already-inflated root into final typed fields.
 * bind looks up nine required children by id in a fixed order, stops at the first missing one and
 * reports its resource name, then builds the binding in one constructor call. The root view fills
 * two fields: rootView and contentLayout are the same CoordinatorLayout, so code that touches
 * either touches the whole screen. A small accessor exposes the reference text field under a
 * second name.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ChangeReferenceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView changeReferenceDescription;

  @NonNull
  public final PrimaryButton changeReferenceDoneButton;

  @NonNull
  public final MessageView changeReferenceMessageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Same object as rootView; it is taken from the root itself rather than looked up, so it can
   * never cause a missing-id failure.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextField enterReferenceLayout;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the arguments as given with no checks; bind is the path that ensures each one was
   * actually found.
   */
  public ChangeReferenceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView changeReferenceDescription,
      @NonNull PrimaryButton changeReferenceDoneButton,
      @NonNull MessageView changeReferenceMessageView, @NonNull ConstraintLayout constraintLayout,
      @NonNull CoordinatorLayout contentLayout, @NonNull TextField enterReferenceLayout,
      @NonNull NestedScrollView scrollLayout, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changeReferenceDescription = changeReferenceDescription;
    this.changeReferenceDoneButton = changeReferenceDoneButton;
    this.changeReferenceMessageView = changeReferenceMessageView;
    this.constraintLayout = constraintLayout;
    this.contentLayout = contentLayout;
    this.enterReferenceLayout = enterReferenceLayout;
    this.scrollLayout = scrollLayout;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names PaymentChangeReferenceFragment reads these views by.
  @NonNull public TextField getEnterReferenceField() { return enterReferenceLayout; }

  /**
   * Takes a root that has already been inflated; this class never inflates the layout itself.
   */
  @NonNull
  public static ChangeReferenceBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the child that was missing. For
    // example, if the description is found but change_reference_done_btn is not, the exception
    // message carries that button's resource name.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.change_reference_description;
      TextView changeReferenceDescription = ViewBindings.findChildViewById(rootView, id);
      if (changeReferenceDescription == null) {
        break missingId;
      }

      id = R.id.change_reference_done_btn;
      PrimaryButton changeReferenceDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (changeReferenceDoneButton == null) {
        break missingId;
      }

      id = R.id.change_reference_message_view;
      MessageView changeReferenceMessageView = ViewBindings.findChildViewById(rootView, id);
      if (changeReferenceMessageView == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The child lookups search beneath the root, not the root itself, so the root is cast
      // directly instead. This cast throws ClassCastException if the root is not a
      // CoordinatorLayout, before the later lookups run.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.enter_reference_layout;
      TextField enterReferenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterReferenceLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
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

      return new ChangeReferenceBinding((CoordinatorLayout) rootView, appBarLayout,
          changeReferenceDescription, changeReferenceDoneButton, changeReferenceMessageView,
          constraintLayout, contentLayout, enterReferenceLayout, scrollLayout, statefulLayout,
          toolbar);
    }
    // Reached only through a break. The numeric id is converted to its resource name for the
    // message, and the failure is reported as a NullPointerException rather than a checked
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
