/*
 * Connects a Compose fragment to Hilt injection. On attach it wraps the host context in a
 * component-aware ContextWrapper and runs member injection through the component, cast to
 * AutoSmileFaceStrategy. After that, getContext returns the cached wrapper rather than the raw
 * context, and onGetLayoutInflater clones the inflater around a wrapper of its own. Three public
 * fields carry state across these calls: componentContext is built at most once, injected blocks
 * repeat injection, and contextFixEnabled decides whether getContext still returns the wrapper
 * once the base context is gone.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import enrolment.AutoSmileFaceStrategy;

import app.fingerprint.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class LetUsKnowYourMobileNumberFragmentBase extends ComposeFragment {
    /**
     * Set lazily by initContext and never cleared here, so a later attach to another activity is
     * caught by the check in onAttach(Activity) instead of swapping wrappers.
     */
    public ContextWrapper componentContext;

    public boolean injected = false;

    /**
     * Holds what FragmentGetContextFix.isFragmentGetContextFixDisabled returned for the base
     * context at first wrap; it stays false until then, so getContext before attach returns null
     * without building a wrapper.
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
            // sees it and skips injecting again.
            injected = true;
            ((AutoSmileFaceStrategy) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectLetUsKnowYourMobileNumberFragment((LetUsKnowYourMobileNumberFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        // With no base context and the flag false, this reports no context, as before attach; with
        // the flag true it falls through and returns the wrapper cached at attach.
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
        // Passes on first attach because componentContext is still null; fails when an existing
        // wrapper resolves to a different activity than the one now attaching.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
