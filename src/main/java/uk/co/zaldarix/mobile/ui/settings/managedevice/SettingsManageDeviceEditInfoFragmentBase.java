/*
 * Hilt base class for the device edit-info fragment. It swaps in a component-aware Context and
 * runs member injection when the fragment attaches. Both onAttach overloads build the wrapper
 * context if it is missing and then call inject, which casts this to the component holder and
 * passes the concrete fragment to its injector. Flags keep the wrapper creation and the injection
 * to one pass each. getContext and onGetLayoutInflater hand out the wrapper so that code and
 * inflated views resolve dependencies through it.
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

import managedevice.SettingsManageDeviceEditInfoInjector;

public abstract class SettingsManageDeviceEditInfoFragmentBase extends ComposeFragment {
    /**
     * Built on first attach or first context request, then reused by this instance.
     */
    public ContextWrapper componentContext;
    /**
     * Read from the host context when the wrapper is built and fixed for this instance after that.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    private void initContext() {
        // Guarding on null keeps the first wrapper, so repeated attach calls don't replace it.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void inject() {
        // The flag is set before injecting, so the other onAttach overload, which also calls
        // inject, does nothing.
        if (!this.injected) {
            this.injected = true;
            ((SettingsManageDeviceEditInfoInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsManageDeviceEditInfoFragment) UnsafeCasts.unsafeCast(this));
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
        // The cloned inflater carries a wrapper tied to this fragment, so views it inflates see
        // the component context and not the bare host.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // which happens if this instance is attached again to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
