/*
 * Supplies the edit-customer-DOB fragment with a component-aware context and passes it once to
 * onEditCustomerDob on its component. Attaching first calls the superclass, then builds the
 * wrapper if none is cached, then performs the one-time hand-over. getContext and
 * onGetLayoutInflater both give out contexts built by FragmentComponentManager for this fragment.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.fingerprint.ComposeFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import di.EditCustomerDobListener;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base fragment that sets up the Hilt context wrapper and injects
 * the dependencies of this fragment.
 */
public abstract class BaseEditCustomerDOBFragment extends ComposeFragment {
    /**
     * Created once from the base context and then returned on every later getContext call.
     */
    public ContextWrapper componentContext36;
    public boolean disableGetContextFix = false;
    public boolean injected = false;

    @Override
    public void inject() {
        // Injects only once per fragment instance
        if (!injected) {
            injected = true;
            EditCustomerDobListener injection = (EditCustomerDobListener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // This instance must be an EditCustomerDOBFragment, or the cast fails.
            injection.onEditCustomerDob((EditCustomerDOBFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initContext() {
        if (this.componentContext36 == null) {
            this.componentContext36 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed only when the wrapper is first created; later base contexts are not
            // rechecked.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.initContext();
            return componentContext36;
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater's own context anew, rather than reusing the cached wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity once a wrapper exists, by throwing
        // IllegalStateException.
        Preconditions.checkState(this.componentContext36 == null || FragmentComponentManager.findActivity(this.componentContext36) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
