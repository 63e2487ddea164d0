package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TorroVoFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton allowAllCookiesButton;

  @NonNull
  public final SecondaryButton allowEssentialCookieButton;

  @NonNull
  public final TextView cookiesIntroduction;

  @NonNull
  public final TertiaryButton manageCookiesButton;

  @NonNull
  public final TextView moreAboutCookies;

  @NonNull
  public final Toolbar toolbar;

  public TorroVoFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton allowAllCookiesButton,
      @NonNull SecondaryButton allowEssentialCookieButton, @NonNull TextView cookiesIntroduction,
      @NonNull TertiaryButton manageCookiesButton, @NonNull TextView moreAboutCookies,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.allowAllCookiesButton = allowAllCookiesButton;
    this.allowEssentialCookieButton = allowEssentialCookieButton;
    this.cookiesIntroduction = cookiesIntroduction;
    this.manageCookiesButton = manageCookiesButton;
    this.moreAboutCookies = moreAboutCookies;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorroVoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root comes back standalone, with no layout
    // parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorroVoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false lets the inflater build layout params from parent.
    // Adding the view is left to the check below, so it is attached at most once.
    View root = inflater.inflate(R.layout.cookie_preferences_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorroVoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.allow_all_cookies_button;

      PrimaryButton allowAllCookiesButton = ViewBindings.findChildViewById(rootView, id);
      if (allowAllCookiesButton == null) {
        break missingId;
      }

      id = R.id.allow_essential_cookie_only_button;

      // Each button has its own class (primary, secondary, tertiary), and the variable's type
      // decides the cast applied to the view that is found.
      SecondaryButton allowEssentialCookieButton = ViewBindings.findChildViewById(rootView, id);
      if (allowEssentialCookieButton == null) {
        break missingId;
      }

      id = R.id.cookies_preferences_introduction;

      TextView cookiesIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (cookiesIntroduction == null) {
        break missingId;
      }

      id = R.id.manage_cookie_preferences_button;

      TertiaryButton manageCookiesButton = ViewBindings.findChildViewById(rootView, id);
      if (manageCookiesButton == null) {
        break missingId;
      }

      id = R.id.more_about_cookies;

      TextView moreAboutCookies = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutCookies == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar is reported only once the five views above are present.
      id = R.id.toolbar;

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. All fields are final and are
      // set only here.
      return new TorroVoFragmentBinding((CoordinatorLayout) rootView, allowAllCookiesButton, allowEssentialCookieButton, cookiesIntroduction, manageCookiesButton, moreAboutCookies, toolbar);
    }
    // id holds whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
