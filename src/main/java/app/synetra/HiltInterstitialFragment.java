/*
 * Gives the interstitial fragment Hilt injection on top of MessageFragmentBase. Attaching wraps
 * the host context and casts the generated component to InterstitialInjector to inject this
 * fragment, at most once per instance. The component manager is built lazily with double-checked
 * locking. The context, layout inflater and default view-model factory returned here are all
 * wrapped to resolve from that component.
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

import app.fingerprint.MessageFragmentBase;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the interstitial fragment, which shows as a bottom sheet (its fragment sets up the
 * sheet's behaviour on its parent). It keeps the same lazy component and one-time injection steps.
 */
public abstract class HiltInterstitialFragment extends MessageFragmentBase implements GeneratedComponentManagerHolder {
    public HiltInterstitialFragment() {}

    public HiltInterstitialFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Null until componentManager first runs; volatile so the unlocked read sees a complete
     * object.
     */
    public volatile FragmentComponentManager componentManager;

    public ContextWrapper contextWrapper;

    /**
     * Holds FragmentGetContextFix's result; true lets getContext keep returning the wrapper when
     * the base context is null.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    public boolean injectionDone = false;

    // Wraps the base context once so Hilt can resolve fragment bindings.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set only together with the first wrapper and left unchanged afterwards.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final FragmentComponentManager componentManager() {
        // The fast path skips the lock; the second check inside stops two racing threads from
        // creating two managers.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /** The screen's page view; the interstitial reports its own. */
    public void trackScreenView() {}

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!injectionDone) {
            // Flipped before the injector runs, so a reentrant or throwing call does not inject
            // twice; a component that is not an InterstitialInjector fails the cast.
            injectionDone = true;
            ((InterstitialInjector) generatedComponent()).injectInterstitial(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Example: detached with the flag false gives null; with the flag true it gives the
        // wrapper kept since attach.
        if (super.getContext() == null && !injected) {
            return null;
        } else {
            initializeComponentContext();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass factory, letting Hilt view models be
        // requested from this fragment.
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
        // The clone gives inflated views a context wrapper tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws when an earlier wrapper points at a different activity than the one now
        // attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }
}
