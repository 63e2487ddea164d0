/*
 * Lets a ComposeFragment subclass for the selfie two-step chapter be injected by Dagger Hilt and
 * see a Hilt-wrapped Context. inject() casts this instance to the component holder, asks it for
 * its component, and calls injectSelfieChapter on it. Both onAttach overloads call inject() after
 * setting up the wrapper.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.auth.Selfie2StepChapterInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

/**
 * Fields are public and kept across the lifecycle: hiltContext holds the cached wrapper,
 * hiltInjectable the recorded flag, and injected whether injection has run.
 */
abstract public class Selfie2StepChapterFragmentBase extends ComposeFragment {
    public ContextWrapper hiltContext;
    public boolean hiltInjectable = false;
    public boolean injected = false;

    @Override
    public void inject() {
        if (!injected) {
            // Set before the component call, so any later call, from either onAttach overload,
            // skips injection.
            injected = true;
            ((Selfie2StepChapterInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectSelfieChapter((Selfie2StepChapterFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltInjectable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hiltInjectable) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The superclass inflater is cloned with a fresh wrapper around it, so views it inflates
        // resolve their context through Hilt.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guards against reuse across activities: a cached wrapper must belong to the activity now
        // passed in.
        dagger.hilt.internal.Preconditions.checkState(hiltContext == null
                        || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
