/*
 * Inflates or binds the main activity layout, whose root is a ConstraintLayout. It exposes the
 * layout's two navigation bars, two fragment containers, a loading view and a nested
 * progress-overlay binding. Both inflate overloads inflate without attaching, optionally add the
 * root to the parent, and then call bind. bind finds six required children in order, wraps the
 * loading child in its own ProgressOverlayBinding, and throws for the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.ui.widget.BottomNavigationViewWithIndicator;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes its single cast root for both
     * arguments.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RelativeLayout apiLoadingView;

    @NonNull
    public final BottomNavigationViewWithIndicator bottomNavigation;

    @NonNull
    public final FragmentContainerView container;

    /**
     * A nested binding rather than a View; its root is the child found under the loading id.
     */
    @NonNull
    public final ProgressOverlayBinding loading;

    @NonNull
    public final BottomNavigationViewWithIndicator loginBottomNavigation;

    @NonNull
    public final FragmentContainerView navHostFragment;

    /**
     * constraintLayout is the last parameter even though it is the second field declared, so
     * callers must pass it in this position.
     */
    public MainActivityBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RelativeLayout apiLoadingView,
                               @NonNull BottomNavigationViewWithIndicator bottomNavigation,
                               @NonNull FragmentContainerView container,
                               @NonNull ProgressOverlayBinding loading,
                               @NonNull BottomNavigationViewWithIndicator loginBottomNavigation,
                               @NonNull FragmentContainerView navHostFragment,
                               @NonNull ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.apiLoadingView = apiLoadingView;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.loading = loading;
        this.loginBottomNavigation = loginBottomNavigation;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without layout params from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than the parent. Attaching is then done by hand on the next lines, which keeps bind
        // working on the layout root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.api_loading_view;
        RelativeLayout apiLoadingView = ViewBindings.findChildViewById(rootView, id);
        if (apiLoadingView == null) {
            break missingId;
        }

        id = R.id.bottom_navigation;
        BottomNavigationViewWithIndicator bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation == null) {
            break missingId;
        }

        id = R.id.container;
        FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            break missingId;
        }

        id = R.id.loading;
        View loading = ViewBindings.findChildViewById(rootView, id);
        if (loading == null) {
            break missingId;
        }
        // The overlay is bound here, before the remaining lookups, so it is bound even when a
        // later id turns out to be missing.
        ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

        id = R.id.login_bottom_navigation;
        BottomNavigationViewWithIndicator loginBottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (loginBottomNavigation == null) {
            break missingId;
        }

        id = R.id.nav_host_fragment;
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
        if (navHostFragment == null) {
            break missingId;
        }

        // Both root arguments come from this one cast, so a root that is not a ConstraintLayout
        // fails with ClassCastException here.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        return new MainActivityBinding((ConstraintLayout) rootView, apiLoadingView, bottomNavigation, container, binding_loading, loginBottomNavigation, navHostFragment, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
