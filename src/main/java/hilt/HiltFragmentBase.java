/*
 * Adds Hilt injection to a BaseDialogFragment subclass whose runtime instance must be a
 * ComponentFragment, injected through ComponentInjector. Attaching wraps the host context once and
 * injects once; generatedComponent() gets the component from a FragmentComponentManager built
 * lazily under componentLock. getContext(), onGetLayoutInflater() and
 * getDefaultViewModelProviderFactory() route context and view-model creation through Hilt.
 */
package hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;

    public boolean usesHiltContext = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * This is the only constructor, so every subclass must supply a layout resource id.
     */
    public HiltFragmentBase(int layoutResourceId) {
        super(layoutResourceId);
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decides whether getContext() keeps returning the wrapper once the host context is
            // null.
            usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Unlocked read of the volatile field; the lock is taken only while no manager exists yet.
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

    public void inject() {
        if (!injected) {
            // Set first so a repeated onAttach, from either overload, returns without injecting.
            injected = true;
            ((ComponentInjector) generatedComponent()).injectFragment(
                    (ComponentFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: called before attach, super.getContext() is null and usesHiltContext is false,
        // so the result is null.
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models can be created and other requests fall
        // through to it.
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
        // Passes when nothing is wrapped yet or the wrapper resolves to this same activity;
        // otherwise the check fails with the message below.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

}
