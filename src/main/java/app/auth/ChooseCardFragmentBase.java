/*
 * Wires a MessageFragment subclass into dependency injection. The first attach wraps the host
 * context and injects the concrete choose-card fragment through a fragment component built on
 * first demand; later attaches reuse both. Context lookups, inflated views and default view models
 * all go through that wrapper and component. The host activity may not change between attaches.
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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.challenge.ChooseCardFragment;

public abstract class ChooseCardFragmentBase
        extends MessageFragment
        implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;
    /**
     * Created once by initContext from the first host context and never replaced.
     */
    public ContextWrapper componentContext;
    public boolean contextInitialized = false;
    /**
     * Guards only the creation of componentManager; reads after creation skip the lock.
     */
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public ChooseCardFragmentBase() {
    }

    /**
     * Runs from getContext and from both onAttach overloads. The null check turns every call after
     * the first into a no-op.
     */
    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Created lazily, double-checked under componentLock.
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Sets the flag before injecting, so repeat attach calls skip the injection. The cast assumes
     * this object is a ChooseCardFragment.
     */
    public void injectChooseCardFragment() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((ChooseCardFragmentInjector) this.generatedComponent()).injectChooseCardFragment(UnsafeCasts.<ChooseCardFragment>unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        } else {
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory so that view models are created through the
        // component, with the default factory as fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.injectChooseCardFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Example: a view inflated from this inflater gets a context wrapper around the fragment
        // as its context, not the bare activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public ChooseCardFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        // Fails when the existing wrapper points at a different activity, since initContext would
        // not rebuild the wrapper for the new one.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectChooseCardFragment();
    }
}
