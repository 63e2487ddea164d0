/*
 * Gives MiniStatementAlertFragment its dependencies by lazily building a FragmentComponentManager
 * and injecting the fragment when it attaches. Either onAttach overload builds the context wrapper
 * and then calls injectOnce. injectOnce reads the generated component through componentManager,
 * which creates the manager at most once under componentLock. getContext and onGetLayoutInflater
 * both hand out contexts wrapped by the manager, so lookups made through them go through this
 * fragment. The injected flag and the cached contextWrapper are the state shared between these
 * paths.
 */
package app.alerts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.MessageFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement.MiniStatementAlertFragment;

public abstract class BaseMiniStatementFragment extends MessageFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked read in componentManager sees a fully built manager once
     * another thread has assigned it.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Guards only the creation step in componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set before injecting, so a call through the second onAttach overload does not inject again.
     */
    public boolean injected = false;

    /**
     * Built on the first initComponentManager call and never rebuilt afterwards.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds the FragmentGetContextFix check. When true, getContext keeps returning the wrapper
     * after super.getContext() becomes null.
     */
    public boolean contextCreated = false;

    public BaseMiniStatementFragment() {}

    public BaseMiniStatementFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * @return The component managing class, created lazily.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check skips the lock once the manager exists. The second check inside the
        // lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     * @return The created {@link FragmentComponentManager}.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            // Needs the generated component to implement MiniStatementComponent, and needs this
            // instance to really be a MiniStatementAlertFragment; otherwise the casts fail at
            // runtime.
            MiniStatementComponent injector = ((MiniStatementComponent) generatedComponent());
            MiniStatementAlertFragment fragment = (MiniStatementAlertFragment) UnsafeCasts.unsafeCast(this);
            injector.injectMiniStatement(fragment);
        }
    }

    private void initComponentManager() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null, so this returns null unless the fix flag was
        // recorded as true.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        initComponentManager();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models obtained from this fragment go through
        // Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so the component is reached with the context
        // already wrapped.
        initComponentManager();
        injectOnce();
    }

    /**
     * Returns a clone of the inflater returned by super whose {@link android.content.Context}
     * is wrapped by {@link FragmentComponentManager}.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that views inflated by this fragment receive the wrapped context
        // while super's inflater is left as it is.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is never rebuilt, so a second attach to a different activity fails this
        // state check.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectOnce();
    }
}
