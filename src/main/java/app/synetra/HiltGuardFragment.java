/*
 * Base fragment giving its subclass Hilt field injection. On attach it wraps the host context and
 * has the generated component, cast to GuardInjector, inject this fragment, guarded so it happens
 * at most once. The component manager is created lazily under a per-instance lock. getContext, the
 * inflater and the view-model factory hand out wrappers bound to that component.
 */
package app.synetra;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltGuardFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public HiltGuardFragment() {}

    public HiltGuardFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public volatile FragmentComponentManager componentManager;

    public ContextWrapper contextWrapper;

    /**
     * Caches FragmentGetContextFix's answer; when true, getContext returns the stored wrapper even
     * while the base context is null.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    public boolean injectionDone = false;

    // Wraps the base context once so Hilt can resolve fragment bindings.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!injectionDone) {
            // Flag first, then inject: an exception from the component leaves injectionDone true,
            // so no second attempt happens.
            injectionDone = true;
            ((GuardInjector) generatedComponent()).injectGuard(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Returns null only while unattached and only if the flag stayed false; otherwise it
        // returns the lazily built wrapper.
        if (super.getContext() == null && !injected) {
            return null;
        } else {
            initializeComponentContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass one, so subclasses get Hilt-injected view models
        // from the default provider.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapper tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects reattachment to another activity: a non-null wrapper must trace back to the
        // activity passed in.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation; volatile plus the lock give one manager per fragment even with
        // concurrent first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
