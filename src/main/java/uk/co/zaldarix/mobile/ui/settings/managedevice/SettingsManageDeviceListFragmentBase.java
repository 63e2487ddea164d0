/*
 * Hilt base class for the device list fragment. It replaces the fragment's Context with a
 * component wrapper and injects members on attach. Each onAttach overload creates the wrapper on
 * demand and then calls inject. inject reaches the fragment's generated component through the
 * holder cast and passes the concrete list fragment to its injector, once only. getContext and the
 * overridden layout inflater expose the same wrapper to callers and inflated views.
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

import managedevice.SettingsManageDeviceListInjector;

public abstract class SettingsManageDeviceListFragmentBase extends ComposeFragment {
    /**
     * Created lazily by initContext and kept for the life of this instance.
     */
    public ContextWrapper componentContext;
    /**
     * Captured from the host context at the same moment the wrapper is created.
     */
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    private void initContext() {
        // Only the first call builds the wrapper, so later calls keep the existing one.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void inject() {
        // Both onAttach overloads call inject; setting the flag first keeps injection to a single
        // pass.
        if (!this.injected) {
            this.injected = true;
            ((SettingsManageDeviceListInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsManageDeviceListFragment) UnsafeCasts.unsafeCast(this));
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
        // Inflated views get the fragment's component context through this cloned inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails with IllegalStateException if an existing wrapper belongs to a different activity,
        // as when the same instance is reattached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
