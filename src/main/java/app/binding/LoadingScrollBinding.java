/*
 * Inflates a layout with a circular progress indicator, a ScrollView, two LinearLayouts and two
 * texts into a caller's container, then binds those six views by ID. The container becomes the
 * binding's root. The getters hand out the same views under the names two other classes use,
 * several of them unlike the field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import co.uk.Nationwide.Mobile.R;

public final class LoadingScrollBinding implements ViewBinding {
  /**
   * The caller's container when built through inflate; typed as View, so no cast is needed.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final TextView bodyText;

  public LoadingScrollBinding(@NonNull View rootView,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout listLayout, @NonNull ScrollView scrollView,
      @NonNull TextView headingText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.contentLayout = contentLayout;
    this.listLayout = listLayout;
    this.scrollView = scrollView;
    this.headingText = headingText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The names LoadingContainer and FullPageLoadingFrameLayout read these views by: the content
  // goes into listLayout (inside the topLayout frame), the loading view is the scroll view.
  @NonNull public LinearLayout getTopLayout() { return listLayout; }
  @NonNull public CircularProgressIndicator getProgressIndicator() { return loadingIndicator; }
  @NonNull public ScrollView getContainer() { return scrollView; }
  /**
   * getContent returns contentLayout, a different view from the listLayout returned by
   * getTopLayout.
   */
  @NonNull public LinearLayout getContent() { return contentLayout; }
  @NonNull public TextView getTitle() { return headingText; }
  @NonNull public TextView getSubtitle() { return bodyText; }

  @NonNull
  public static LoadingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and binds parent itself, so lookups run across all of
    // parent's descendants, including any views it already held. A null parent fails first with a
    // NullPointerException naming parent.
    inflater.inflate(R.layout.loading_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static LoadingScrollBinding bind(@NonNull final View rootView) {
    // Six lookups run in a fixed order, and whichever returns null first leaves its ID in id for
    // the message. For example, with the indicator and contentLayout present but listLayout
    // missing, the exception names listLayout and scrollView is never looked up.
    int id = R.id.loadingIndicator;
    final CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
    if (loadingIndicator != null) {
      id = R.id.contentLayout;
      final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout != null) {
        id = R.id.listLayout;
        final LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
        if (listLayout != null) {
          id = R.id.scrollView;
          final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
          if (scrollView != null) {
            id = R.id.headingText;
            final TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText != null) {
              id = R.id.bodyText;
              final TextView bodyText = ViewBindings.findChildViewById(rootView, id);
              if (bodyText != null) {
                return new LoadingScrollBinding(rootView, loadingIndicator, contentLayout, listLayout, scrollView, headingText, bodyText);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
