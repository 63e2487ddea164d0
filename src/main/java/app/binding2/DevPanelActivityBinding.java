/*
 * Binds the developer panel layout, a ConstraintLayout holding an app bar and a fragment
 * container, and can inflate that layout first. The inflate overloads turn the layout into views
 * and pass the root to bind. bind finds the children in order, wraps the app bar view in its own
 * AppBarBinding, and throws naming the first child that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class DevPanelActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarBinding featureFlagsAppBar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ConstraintLayout rootLayout;

  public DevPanelActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBinding featureFlagsAppBar, @NonNull FragmentContainerView navHostFragment,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.featureFlagsAppBar = featureFlagsAppBar;
    this.navHostFragment = navHostFragment;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevPanelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevPanelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false lets the parent only supply layout params; attaching, when
    // asked, is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.dev_panel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevPanelActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.feature_flags_app_bar;
      View featureFlagsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsAppBar == null) {
        break missingId;
      }
      // The app bar is found as a plain View and then handed to AppBarBinding.bind, so the field
      // holds that nested binding rather than the view itself.
      AppBarBinding binding_featureFlagsAppBar = AppBarBinding.bind(featureFlagsAppBar);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // rootLayout and rootView end up as the same ConstraintLayout, cast from the root once the
      // two children are found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DevPanelActivityBinding((ConstraintLayout) rootView, binding_featureFlagsAppBar,
          navHostFragment, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
