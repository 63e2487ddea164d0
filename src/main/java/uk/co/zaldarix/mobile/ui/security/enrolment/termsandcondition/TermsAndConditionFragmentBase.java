/*
 * Connects a Compose fragment to Hilt injection. When attached, it wraps the host context in a
 * component-aware ContextWrapper and injects the fragment, cast to TermsAndConditionFragment, via
 * the component cast to TermsAndConditionFragmentInjector. getContext returns that cached wrapper,
 * and onGetLayoutInflater clones the inflater around a fresh wrapper. The three public fields
 * carry state between calls: componentContext is made once, injected stops repeat injection, and
 * contextFixEnabled decides whether the wrapper is still handed out after the base context is
 * gone.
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

import enrolment.TermsAndConditionFragmentInjector;

import app.fingerprint.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class TermsAndConditionFragmentBase extends ComposeFragment {
    /**
     * Created lazily by initContext and never cleared in this class, so attaching the same
     * instance to another activity trips the onAttach(Activity) check.
     */
    public ContextWrapper componentContext;

    public boolean injected = false;

    /**
     * Stores what FragmentGetContextFix.isFragmentGetContextFixDisabled returned for the base
     * context at first wrap; while still false, getContext before attach yields null and builds no
     * wrapper.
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
            // Marked before the component call so a second onAttach overload or a re-entrant call
            // does not inject twice.
            injected = true;
            ((TermsAndConditionFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectTermsAndConditionFragment((TermsAndConditionFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Context getContext() {
        // Reports no context when the base context is null and the flag is false; with the flag
        // true it returns the wrapper cached at attach.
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
        // Succeeds on the first attach because no wrapper exists; fails when an existing wrapper
        // points to a different activity than the one attaching now.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
