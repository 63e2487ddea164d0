/*
 * Connects a Compose fragment to Hilt injection. On attach it wraps the host context in a
 * component-aware ContextWrapper and injects the fragment, cast to ReRegisterFragment, through the
 * component cast to AccountTileDetails. getContext then hands out the cached wrapper, and
 * onGetLayoutInflater clones the inflater around a wrapper of its own. The public fields are
 * shared across these calls: componentContext is created once, injected prevents a second
 * injection, and contextFixEnabled decides whether the wrapper is still returned after the base
 * context disappears.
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

import enrolment.AccountTileDetails;

import app.fingerprint.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class ReRegisterFragmentBase extends ComposeFragment {
    /**
     * Built on first use by initContext and never reset here; a reattach to a different activity
     * is then rejected in onAttach(Activity).
     */
    public ContextWrapper componentContext;

    public boolean injected = false;

    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the base context at
     * first wrap; false until then, so an early getContext returns null and creates nothing.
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
            // Flipped before injecting so that running both onAttach overloads, or a re-entrant
            // call, injects only once.
            injected = true;
            ((AccountTileDetails) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectReRegisterFragment((ReRegisterFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        // No base context plus a false flag means no context is reported; otherwise the wrapper
        // from attach is returned even while the base context is null.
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
        // The first attach passes since no wrapper exists yet; a wrapper whose activity differs
        // from the new one means the instance is attaching to a second host, and the check fails.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
