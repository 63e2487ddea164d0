/*
 * Supplies Hilt injection for the completed-screen fragment, so the concrete instance must be a
 * SyneTraCompletedFragment. Both onAttach overloads first build a ContextWrapper tied to the
 * component around the host context. They then inject once through CompletedInjector, using the
 * component from a FragmentComponentManager that is created lazily and shared. Afterwards,
 * getContext returns that wrapper, inflaters are cloned with a wrapper bound to this fragment, and
 * view models come from Hilt's factory.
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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraCompletedFragment;

public abstract class CompletedFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Cached component wrapper; it stays null until the first attach or getContext call.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Stores the FragmentGetContextFix check made when the wrapper was built. If it is true,
     * getContext still returns the cached wrapper once the fragment is detached.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment so a second attach does not inject the fields twice.
     */
    public boolean injectionDone = false;

    private void ensureComponentContext() {
        // The wrapper is created from super.getContext(), so this must run after super.onAttach
        // has supplied the host.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking on every call. The inner check under componentLock means
        // two concurrent first calls still produce a single manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!injectionDone) {
            injectionDone = true;
            ((CompletedInjector) generatedComponent()).injectCompleted((SyneTraCompletedFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null for a detached fragment whose wrapper was never built, because injected is
        // still false then.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a wrapper for this fragment, so views inflated here see its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Routed through componentManager(), so the component comes from the single shared manager.
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Re-attaching to another activity while a wrapper exists fails here with
        // IllegalStateException; a first attach passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    public CompletedFragmentBase(int contentLayoutId) {
        // Passes the layout id through to MessageFragment.
        super(contentLayoutId);
    }

    public CompletedFragmentBase() {
    }
}
