/*
 * Adds dependency injection to a MessageFragment subclass. Attaching wraps the host context,
 * builds the fragment component if needed and injects the concrete Passnumber2StepFragment once.
 * The same wrapper then serves getContext, the layout inflater and the default view-model factory
 * for the rest of the fragment's life. For that reason a later attach to another activity is
 * rejected.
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

import uk.co.zaldarix.mobile.ui.security.challenge.Passnumber2StepFragment;

public abstract class Passnumber2StepFragmentBase
        extends MessageFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Read without the lock on every call after creation; volatile makes that read see a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * Holds whether the get-context fix is disabled for the host. getContext returns null only
     * while this is false and the framework has no context.
     */
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public Passnumber2StepFragmentBase() {
    }

    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Created lazily, double-checked under componentLock.
    @Override
    public final FragmentComponentManager componentManager() {
        // Example: two threads both see null. The first to enter the lock creates the manager; the
        // second rechecks, finds it set and keeps it.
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
     * Called by both onAttach overloads. Only the first call injects, because the flag is set
     * before the component call.
     */
    public void injectPassnumber2Step() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((Passnumber2StepInjector) this.generatedComponent()).injectPassnumber2StepFragment(UnsafeCasts.<Passnumber2StepFragment>unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Returning the wrapper instead of the raw host context keeps component lookups working
        // for callers of getContext.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        } else {
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Super runs first so that the framework context exists before initContext wraps it.
        super.onAttach(context);
        this.initContext();
        this.injectPassnumber2Step();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public Passnumber2StepFragmentBase(int contentLayoutId) {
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

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectPassnumber2Step();
    }
}
