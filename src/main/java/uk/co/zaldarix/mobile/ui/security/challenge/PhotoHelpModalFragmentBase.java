/*
 * Adds Dagger Hilt support to a ComposeFragment used for the photo help modal: injection through
 * the component's injectPhotoHelpModalFragment, and a context wrapped by FragmentComponentManager.
 * On attach the superclass runs first, then the wrapper is built, then injection runs. The wrapper
 * is built from super.getContext(), which is set only once the fragment is attached.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.auth.PhotoHelpModalInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

abstract public class PhotoHelpModalFragmentBase extends ComposeFragment {
    public ContextWrapper hiltContext;
    public boolean hiltInjectable = false;
    public boolean injected = false;

    @Override
    public void inject() {
        // Guarded by the injected flag, so members are injected at most once per instance however
        // many times attach runs.
        if (!injected) {
            injected = true;
            ((PhotoHelpModalInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectPhotoHelpModalFragment((PhotoHelpModalFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initContext() {
        if (hiltContext == null) {
            // Created lazily and then reused; later calls keep the first wrapper even if the base
            // context changes.
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltInjectable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null when the fragment has no base context and the recorded flag is false; otherwise the
        // wrapper is built if needed and returned.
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
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with the given message when an earlier attach wrapped a context whose activity is
        // not this one.
        dagger.hilt.internal.Preconditions.checkState(hiltContext == null
                        || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }
}
