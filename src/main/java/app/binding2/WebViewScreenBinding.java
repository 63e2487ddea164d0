/*
 * Binds a screen rooted in a LinearLayout that holds an app bar, a toolbar, a StatefulFrameLayout
 * and a JallaRel view. bind looks up the four children beneath the root in order, throwing with
 * the resource name of the first one missing, and casts the root only after all are found. Two
 * extra getters return the same app bar and JallaRel fields.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.JallaRel;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class WebViewScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final JallaRel webView;

  public WebViewScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar,
      @NonNull JallaRel webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The names JallaRelFragment reads these views by.
  @NonNull public AppBarLayout getAppbar() { return appBar; }
  /**
   * Returns the webView field itself, the same object the public field holds, rather than doing a
   * new lookup.
   */
  @NonNull public JallaRel getWebview() { return webView; }

  @NonNull
  public static WebViewScreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // The ids searched are appbar, stateful_layout, toolbar and webview, which differ from some
    // field names. id stays at the first of these not found when the block is left.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.webview;
      JallaRel webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and fails only here, with
      // ClassCastException.
      return new WebViewScreenBinding((LinearLayout) rootView, appBar, statefulLayout, toolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
