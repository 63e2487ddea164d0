/*
 * Binds a LinearLayout-rooted screen that holds a RecyclerView and a toolbar. It looks both up by
 * id and throws with the resource name of the first missing one if either is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class MenusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView menusRecycleView;

  @NonNull
  public final Toolbar toolbar;

  public MenusBinding(@NonNull LinearLayout root, @NonNull RecyclerView menusRecycleView,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.menusRecycleView = menusRecycleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MenusBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If the recycler view is missing, the toolbar is never searched, so its id is not reported
    // even when it is also absent.
    missingId: {
      id = R.id.menus_recycle_view;
      RecyclerView menusRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (menusRecycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails at this cast.
      return new MenusBinding((LinearLayout) rootView, menusRecycleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
