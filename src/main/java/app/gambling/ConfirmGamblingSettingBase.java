/*
 * Connects a dialog fragment to dependency injection. On attach it wraps the host context in a
 * component-aware ContextWrapper and injects the fragment once, through the component cast to
 * ConfirmGamblingSettingInjector. The FragmentComponentManager is created lazily under a lock and
 * supplies that component. getContext, the layout inflater and the default view model factory all
 * go through the same manager, so views and view models see the component's bindings.
 */
package app.gambling;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.BaseDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.payments.gambling.ConfirmGamblingSettingFragment;

public abstract class ConfirmGamblingSettingBase extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * True when the context fix flag is disabled; getContext then keeps returning the wrapper even
     * after the base context has gone.
     */
    public boolean contextSet = false;
    public final Object componentLock = new Object();
    /**
     * Keeps injection to at most one run, although both onAttach overloads call inject.
     */
    public boolean injected = false;

    public ConfirmGamblingSettingBase() {}

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second read inside the lock stops two threads from building two managers.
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
            // The flag is set before injecting, so if injection throws, the flag stays true and
            // later attaches do not retry.
            injected = true;
            ConfirmGamblingSettingInjector injector = ((ConfirmGamblingSettingInjector) generatedComponent());

            // The cast is unchecked, so this class must only be the base of a
            // ConfirmGamblingSettingFragment or injection fails.
            ConfirmGamblingSettingFragment castedFragment = UnsafeCasts.unsafeCast(this);

            injector.inject(castedFragment);
        }
    }

    private void initComponentContext() {
        // The wrapper is built only once; later calls keep the first wrapper even if the base
        // context changes.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach when the fix is enabled, there is no base context and
        // callers get null instead of a stale wrapper.
        if (super.getContext() == null && !contextSet) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so that super.getContext has a context to wrap.
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clone the inflater so that inflated views get the component's context wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Forces lazy creation of the manager on first use, so this is valid even before onAttach.
        return componentManager().generatedComponent();
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // An existing context wrapper must belong to the same activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initComponentContext();
        inject();
    }

    public ConfirmGamblingSettingBase(int contentViewId) {
        // Forwards the layout id to the BaseDialogFragment constructor.
        super(contentViewId);
    }
}
