/*
 * Hilt base class for the selected-device details fragment. It supplies a component-aware Context
 * and performs member injection when attached. Both onAttach overloads first ensure the wrapper
 * context exists, then call inject. inject casts this to the component holder and passes the
 * concrete details fragment to its injector, guarded so it runs only once. getContext returns the
 * wrapper and onGetLayoutInflater clones the inflater around it, so code and views in this
 * fragment resolve dependencies through the component.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import managedevice.SettingsManageSelectedDeviceDetailsInjector;

public abstract class SettingsManageSelectedDeviceDetailsFragmentBase extends ComposeFragment {
    /**
     * Created on the first attach or context request and reused until the instance is discarded.
     */
    public ContextWrapper componentContext;
    /**
     * Fixed when the wrapper is built, from the host context seen at that moment.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    private void initContext() {
        // Building the wrapper only when it is missing keeps one wrapper across repeated calls.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void inject() {
        // The flag goes up before injecting, so the second onAttach overload's call returns
        // without injecting again.
        if (!this.injected) {
            this.injected = true;
            ((SettingsManageSelectedDeviceDetailsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsManageSelectedDeviceDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    // While detached, null is returned unless the getContext fix is disabled
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone see the component wrapper instead of the plain host
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when a wrapper exists for another activity, which means
        // this same instance was attached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
