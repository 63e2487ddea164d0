/*
 * Base fragment for a Compose screen that wires in Hilt dependency injection. On attach it wraps
 * the host context in a Hilt component context and injects the fragment once. getContext and
 * onGetLayoutInflater hand out that wrapped context, so inflated views and callers resolve
 * dependencies from this fragment's component. initContext creates the componentContext3 field
 * lazily, and both onAttach overloads and getContext share it. The injected flag keeps a repeated
 * attach from injecting a second time.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.fingerprint.ComposeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.ui.damagedcards.DamagedCardsContactNationwideComponent;

public abstract class DamagedCardsBaseFragment extends ComposeFragment {
    /**
     * Read from the platform flag when the wrapper is created. When it is false, getContext
     * returns null whenever the fragment has no host context; when it is true, getContext keeps
     * returning the cached wrapper.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;
    public ContextWrapper componentContext3;

    private void initContext() {
        // The wrapper is built only once, and later attaches reuse it. This is why
        // onAttach(Activity) checks that the activity has not changed.
        if (componentContext3 == null) {
            componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void inject() {
        // The flag is set before the injection call, so if injection throws, a later attach does
        // not try again.
        if (!injected) {
            // Both casts are plain Java casts, so this throws ClassCastException unless the
            // instance is a DamagedCardsContactNationwideFragment whose component is a
            // DamagedCardsContactNationwideComponent.
            injected = true;
            ((DamagedCardsContactNationwideComponent)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectFragment((DamagedCardsContactNationwideFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached with the fix enabled, this reports null, as the base fragment would. It
        // does not hand out a wrapper around a missing context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return componentContext3;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initContext must run before inject, so that the component context exists by the time the
        // fragment's dependencies are supplied.
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that views it inflates get a context wrapper bound to this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext3;
        // Throws IllegalArgumentException if an existing wrapper belongs to a different activity,
        // because the cached context would still point at the old one.
        Preconditions.checkArgument(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
