/*
 * Gives a ComposeFragment subclass Dagger Hilt field injection and a Hilt-aware Context. Both
 * onAttach overloads attach through the superclass, create the wrapped context once, then call
 * inject(). inject() runs the component's injectForgottenPassnumberFragment a single time per
 * instance. getContext() and onGetLayoutInflater() hand out wrapped contexts so that lookups go
 * through Hilt.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.auth.ForgottenPassnumberInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

/**
 * The concrete class must be a ForgottenPassnumberFragment and implement
 * GeneratedComponentManagerHolder, and its component must be a ForgottenPassnumberInjector, or the
 * checked casts in inject() throw ClassCastException.
 */
abstract public class ForgottenPassnumberFragmentBase extends ComposeFragment {
    public ContextWrapper hiltContext;
    public boolean hiltInjectable = false;
    public boolean injected = false;

    @Override
    public void inject() {
        // The flag makes injection run once even though both onAttach overloads call this method.
        if (!injected) {
            injected = true;
            ((ForgottenPassnumberInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectForgottenPassnumberFragment((ForgottenPassnumberFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded once alongside the wrapper; getContext() reads it to decide whether to
            // return null when the fragment has no base context.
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
        // A new wrapper is made on every call and not cached in hiltContext, so inflated views see
        // a Hilt-aware context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.internal.Preconditions.checkState(hiltContext == null
                        || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
