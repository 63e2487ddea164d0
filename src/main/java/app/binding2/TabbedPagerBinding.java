/*
 * Binds a tabbed screen rooted in a CoordinatorLayout, holding a primary call-to-action button, a
 * TabLayout, a toolbar and a ViewPager2. bind finds the four children by id and throws a
 * NullPointerException naming the first one that is absent. getRoot returns the cast root. The
 * binding only stores references; it does not connect the tabs to the pager.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.tabs.TabLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton ctaButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * The pager arrives as the parameter viewPager and is stored in the field viewPager2.
   */
  public TabbedPagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton ctaButton, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ctaButton field is read from R.id.auth_uplift_cta_positive, not from an id named after
      // the field, so the layout must give this button that id.
      id = R.id.auth_uplift_cta_positive;
      PrimaryButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new TabbedPagerBinding((CoordinatorLayout) rootView, ctaButton, tabLayout, toolbar,
          viewPager);
    }
    // id holds the failed lookup. For example, if the tab layout is absent, it holds
    // R.id.tab_layout and the toolbar and pager are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
