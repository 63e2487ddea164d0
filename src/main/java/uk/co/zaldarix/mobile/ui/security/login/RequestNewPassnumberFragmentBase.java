/*
 * Connects a Compose fragment to Hilt injection. On attach it wraps the host context in a
 * component-aware ContextWrapper and injects the fragment, cast to RequestNewPassnumberFragment,
 * via the component cast to RequestNewPassnumberInjector. getContext then returns the cached
 * wrapper, and onGetLayoutInflater clones the inflater around a wrapper of its own. The public
 * fields hold state across these calls: componentContext is created once, injected prevents double
 * injection, and contextFixEnabled decides whether the wrapper is still returned when the base
 * context is null.
 */
package uk.co.zaldarix.mobile.ui.security.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.login.ui.RequestNewPassnumberInjector;

public abstract class RequestNewPassnumberFragmentBase extends ComposeFragment {
    /**
     * Made lazily by initContext and never reset here, so a reattach to another activity is
     * rejected by the onAttach(Activity) check.
     */
    public ContextWrapper componentContext;

    public boolean injected = false;

    /**
     * Holds what FragmentGetContextFix.isFragmentGetContextFixDisabled returned for the base
     * context at first wrap; it stays false before that, so an early getContext returns null
     * without creating a wrapper.
     */
    public boolean contextFixEnabled = false;

    /**
     * Wraps the fragment's context once so that it can reach the Hilt component.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void inject() {
        if (!injected) {
            // Set before the component call, so a second onAttach overload or a re-entrant call
            // skips injection.
            injected = true;
            ((RequestNewPassnumberInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectRequestNewPassnumberFragment((RequestNewPassnumberFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        // A null base context with a false flag reports no context; with a true flag the cached
        // wrapper is returned instead.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initContext();
        return componentContext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Make sure that the cloned layout inflater has access to the Hilt component.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * {@inheritDoc}
     */
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes on first attach because no wrapper exists yet; fails when the existing wrapper's
        // activity is not the one attaching now.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
