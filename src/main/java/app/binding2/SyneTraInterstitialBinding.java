/*
 * Gives typed access to an interstitial screen rooted in a CoordinatorLayout: a hero image, title
 * and description texts, three buttons of different kinds (setup, remind and decline), a nested
 * scroll view and a toolbar. inflate builds the tree from the layout resource, optionally attaches
 * it and calls bind. bind looks up each required child by ID and throws naming the first one
 * absent; otherwise it builds the binding. The root is stored twice, once as root and once as
 * rootContainer.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * A view binding of the R.layout.fragment_auth_uplift_interstitial layout file.
 */
public final class SyneTraInterstitialBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TertiaryButton declineButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView heroImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final SecondaryButton remindButton;

  @NonNull
  public final PrimaryButton setupButton;

  /**
   * Holds the same object as root, since bind takes both from rootView. A change made through
   * either field affects the same view.
   */
  @NonNull
  public final CoordinatorLayout rootContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  public SyneTraInterstitialBinding(@NonNull CoordinatorLayout root,
      @NonNull TertiaryButton declineButton, @NonNull TextView description,
      @NonNull AppCompatImageView heroImage, @NonNull TextView title,
      @NonNull SecondaryButton remindButton, @NonNull PrimaryButton setupButton,
      @NonNull CoordinatorLayout rootContainer, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.declineButton = declineButton;
    this.description = description;
    this.heroImage = heroImage;
    this.title = title;
    this.remindButton = remindButton;
    this.setupButton = setupButton;
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SyneTraInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent set the layout's params. Attaching,
    // if requested, happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_uplift_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SyneTraInterstitialBinding.bind(root);
  }

  @NonNull
  public static SyneTraInterstitialBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in alphabetical order of name. id is updated before each lookup, so a break
    // leaves the failing ID for the message.
    missingId: {
      id = R.id.auth_uplift_decline_button;
      TertiaryButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_interstitial_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.auth_uplift_interstitial_hero_image;
      AppCompatImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_interstitial_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.auth_uplift_remind_button;
      SecondaryButton remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_setup_button;
      PrimaryButton setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      // The root doubles as rootContainer instead of being looked up by ID, so no lookup can fail
      // for it. The cast throws ClassCastException if the top element is not a CoordinatorLayout.
      // Because this cast comes before the scroll view and toolbar checks, a wrong root type is
      // reported before either of those missing IDs.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same reference.
      return new SyneTraInterstitialBinding((CoordinatorLayout) rootView, declineButton,
          description, heroImage, title, remindButton, setupButton, rootContainer, scrollView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
