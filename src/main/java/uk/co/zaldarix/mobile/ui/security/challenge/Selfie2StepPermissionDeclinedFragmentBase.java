/*
 * Wires a ComposeFragment subclass for the selfie two-step permission-declined screen into Dagger
 * Hilt. Attachment builds a FragmentComponentManager context wrapper once and stores it in
 * hiltContext. Injection then goes through injectSelfie2StepPermissionDeclinedFragment on the
 * component the fragment holds, and the injected flag keeps that to one run.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.auth.Selfie2StepPermissionDeclinedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

/**
 * Subclasses must be Selfie2StepPermissionDeclinedFragment and the component must implement
 * Selfie2StepPermissionDeclinedInjector, or the checked casts in inject() throw
 * ClassCastException.
 */
abstract public class Selfie2StepPermissionDeclinedFragmentBase extends ComposeFragment {
    public ContextWrapper hiltContext;
    public boolean hiltInjectable = false;
    public boolean injected = false;

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((Selfie2StepPermissionDeclinedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectSelfie2StepPermissionDeclinedFragment((Selfie2StepPermissionDeclinedFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
        // Before attachment super.getContext() is null, so this returns null unless the recorded
        // flag is true.
        if (super.getContext() == null && !hiltInjectable) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Superclass attachment comes first so that the context the wrapper wraps is already set.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Each call wraps the inflater anew rather than reusing hiltContext.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A Hilt fragment must not be re-attached to a different activity; a mismatch between the
        // cached wrapper's activity and this one fails the check.
        dagger.hilt.internal.Preconditions.checkState(hiltContext == null
                        || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
