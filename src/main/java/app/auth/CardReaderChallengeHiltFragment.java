/*
 * Base fragment that ties the card reader challenge screen into Hilt. Attaching creates a
 * component-aware context wrapper and then injects the concrete CardReaderChallengeFragment by
 * casting the generated component to CardReaderChallengeInjector, at most once per instance. The
 * component manager is built lazily under componentLock. getContext, layout inflation and the
 * default view-model factory are routed through Hilt so dependencies reach views and view models.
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

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeFragment;

public abstract class CardReaderChallengeHiltFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * volatile so the lock-free null test in componentManager observes a manager fully constructed
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set from a Hilt flag when the wrapper is made; while true, getContext returns the wrapper
     * even once the base context is null.
     */
    public boolean contextInitialized;
    /**
     * inject is called from both onAttach overloads; this flag lets only the first call inject.
     */
    public boolean injected;

    public CardReaderChallengeHiltFragment() {
        super();
        this.contextInitialized = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    public CardReaderChallengeHiltFragment(int layoutId) {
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
        // Creates the wrapper only once; later calls leave the first wrapper in place.
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    public void inject() {
        if(!this.injected) {
            this.injected = true;
            ((CardReaderChallengeInjector)this.generatedComponent()).injectCardReaderChallengeFragment((CardReaderChallengeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: skip the lock once a manager exists, and re-test inside so two
        // threads that both saw null build only one manager.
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
        // Inflating through this clone gives views a Hilt wrapper context, so they can reach the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Satisfied when no wrapper exists yet or the wrapper belongs to the attaching activity;
        // attaching to a different activity throws.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }
}
