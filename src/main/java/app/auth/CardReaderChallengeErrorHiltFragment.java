/*
 * Base fragment that connects the card reader challenge error screen to Hilt. On attach it wraps
 * the host context in a component-aware wrapper and then injects the concrete
 * CardReaderChallengeErrorFragment by casting the generated component to
 * CardReaderChallengeErrorInjector, at most once per instance. The component manager is built
 * lazily under a lock. getContext, inflation and the default view-model factory go through Hilt so
 * injected dependencies reach views and view models.
 */
package app.auth;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeErrorFragment;

public abstract class CardReaderChallengeErrorHiltFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * volatile so the first, unlocked null test in componentManager sees a manager fully published
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Taken from a Hilt flag when the wrapper is created; while true, getContext returns the
     * wrapper even after the base context is null.
     */
    public boolean contextInitialized;
    /**
     * Shared by both onAttach overloads, each of which calls inject, so injection happens only
     * once.
     */
    public boolean injected;

    public CardReaderChallengeErrorHiltFragment() {
        super();
        this.contextInitialized = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    public CardReaderChallengeErrorHiltFragment(int layoutId) {
        super(layoutId);
        this.contextInitialized = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if(super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    private void initContextWrapper() {
        // The wrapper is created on the first call only; later calls keep it unchanged.
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override  // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    public void inject() {
        if(!this.injected) {
            // Marked before the injection call, so a nested inject during injection returns at
            // once.
            this.injected = true;
            ((CardReaderChallengeErrorInjector)this.generatedComponent()).injectCardReaderChallengeErrorFragment((CardReaderChallengeErrorFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: no lock is taken once a manager exists, and the inner test
        // prevents two racing threads from each creating one.
        if(this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a Hilt context wrapper, so inflated views can resolve this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds when no wrapper exists yet or the wrapper's activity is the one now attaching; a
        // different activity throws.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }
}
