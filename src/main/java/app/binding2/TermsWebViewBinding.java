/*
 * Provides typed access to a LinearLayout root holding a CMSWebView and a Toolbar. bind looks up
 * the web view first and the toolbar second, and builds the binding only when both are found.
 * Otherwise it throws with the name of the first missing ID. The root passed in must be a
 * LinearLayout, or the cast on return fails.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.CMSWebView;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TermsWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CMSWebView termsWebView;

  @NonNull
  public final Toolbar toolbar;

  public TermsWebViewBinding(@NonNull LinearLayout rootView, @NonNull CMSWebView termsWebView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.termsWebView = termsWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsWebViewBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the other IDs in these bindings, this resource name is camel case. bind uses it
      // exactly as declared, so it must match the layout's ID spelling.
      id = R.id.termsWebView;
      CMSWebView termsWebView = ViewBindings.findChildViewById(rootView, id);
      if (termsWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TermsWebViewBinding((LinearLayout) rootView, termsWebView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
