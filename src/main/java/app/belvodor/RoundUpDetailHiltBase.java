/*
 * Supplies Hilt injection to a BaseDialogFragment subclass whose runtime instance must be a
 * RoundUpDetailFragment. On attach it wraps the host context, then asks the fragment's Hilt
 * component, cast to RoundUpDetailInjector, to inject the instance. The component manager is built
 * lazily under componentLock and reached through generatedComponent(). getContext() and
 * onGetLayoutInflater() hand out wrappers tied to this fragment, and view models go through Hilt's
 * factory. The contextWrapper null check and the injected flag make attachment work run once per
 * instance.
 */
package app.belvodor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.BaseDialogFragment;

import uk.co.zaldarix.mobile.ui.solvavik.RoundUpDetailFragment;

public abstract class RoundUpDetailHiltBase extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in componentManager() sees a manager fully published by
     * another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean usesHiltContext = false;
    public boolean injected = false;

    public RoundUpDetailHiltBase() {}

    public RoundUpDetailHiltBase(int layoutResourceId) {
        super(layoutResourceId);
    }

    /**
     * Runs only while contextWrapper is null, so the wrapper and the flag are fixed at the first
     * call; super.getContext() must already be set, which onAttach ensures by calling super first.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the call, so a second onAttach, or a retry after an injection
            // that throws, never injects again.
            injected = true;
            ((RoundUpDetailInjector) generatedComponent()).inject(
                    (RoundUpDetailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach the host context is null and usesHiltContext is still false, so this
        // returns null rather than building a wrapper; after a detach with the flag true, the
        // earlier wrapper is returned.
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an instance already wrapped for one activity is attached to a different
        // activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(
                                contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
