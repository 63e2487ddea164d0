/*
 * Binds a passnumber entry screen rooted in a CoordinatorLayout: a heading, a PassnumberView, a
 * PassnumberKeypadView and a MaterialToolbar. bind looks the four children up in order. It either
 * builds the binding from them or throws with the resource name of the first one missing.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zaldarix.mobile.ui.widget.PassnumberKeypadView;
import uk.co.zaldarix.mobile.ui.widget.PassnumberView;

public final class PassnumberBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView passnumberHeading;

  @NonNull
  public final PassnumberView passnumberView;

  /**
   * The keypad field takes its name from its pin_lock_view id, not from its PassnumberKeypadView
   * type.
   */
  @NonNull
  public final PassnumberKeypadView pinLockView;

  @NonNull
  public final MaterialToolbar toolbar;

  public PassnumberBinding(@NonNull CoordinatorLayout root, @NonNull TextView passnumberHeading,
      @NonNull PassnumberView passnumberView, @NonNull PassnumberKeypadView pinLockView,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.passnumberHeading = passnumberHeading;
    this.passnumberView = passnumberView;
    this.pinLockView = pinLockView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static PassnumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // With four lookups, the reported id is the earliest one missing; a layout lacking both the
    // keypad and the toolbar reports pin_lock_view.
    missingId: {
      id = R.id.passnumber_heading;
      TextView passnumberHeading = ViewBindings.findChildViewById(rootView, id);
      if (passnumberHeading == null) {
        break missingId;
      }

      id = R.id.passnumber_view;
      PassnumberView passnumberView = ViewBindings.findChildViewById(rootView, id);
      if (passnumberView == null) {
        break missingId;
      }

      id = R.id.pin_lock_view;
      PassnumberKeypadView pinLockView = ViewBindings.findChildViewById(rootView, id);
      if (pinLockView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Unlike the design-system Toolbar used by the other bindings, this one is the Material
      // library's MaterialToolbar, so the toolbar element in the layout must be of that type or a
      // subclass for this assignment to succeed.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PassnumberBinding((CoordinatorLayout) rootView, passnumberHeading, passnumberView,
          pinLockView, toolbar);
    }
    // Runs only after a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
