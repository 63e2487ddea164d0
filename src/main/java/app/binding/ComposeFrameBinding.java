/*
 * Inflates a layout holding a ComposeView and a full-page loading frame into a caller's container,
 * then binds those two children with the container itself as the binding's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.FullPageLoadingFrameLayout;

public final class ComposeFrameBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FullPageLoadingFrameLayout loadingFrameLayout;

  public ComposeFrameBinding(@NonNull View rootView, @NonNull ComposeView composeView,
      @NonNull FullPageLoadingFrameLayout loadingFrameLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.loadingFrameLayout = loadingFrameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The name StatefulFrameLayout reads the loading layout by.
  @NonNull public FullPageLoadingFrameLayout getLoadingLayout() { return loadingFrameLayout; }

  /**
   * The two-argument inflate attaches the new views to parent, and bind then searches parent, so
   * rootView is the caller's container rather than a view from the layout. bind scans parent's
   * children in order, so a view already there with one of these IDs would be matched ahead of the
   * newly added one.
   */
  @NonNull
  public static ComposeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with a NullPointerException naming parent, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.compose_frame, parent);
    return bind(parent);
  }

  @NonNull
  public static ComposeFrameBinding bind(@NonNull final View rootView) {
    int id = R.id.composeView;
    final ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView != null) {
      id = R.id.loadingFrameLayout;
      final FullPageLoadingFrameLayout loadingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrameLayout != null) {
        return new ComposeFrameBinding(rootView, composeView, loadingFrameLayout);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
