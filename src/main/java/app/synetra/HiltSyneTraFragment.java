/*
 * Base fragment with Hilt injection for a subclass that must pass a layout id, since only the int
 * constructor is declared. Attaching wraps the host context and has the generated component, cast
 * to SyneTraSectionInjector, inject this fragment once. The lazily created component manager also
 * backs the wrapped context, inflater and view-model factory.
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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSyneTraFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public HiltSyneTraFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Created lazily in componentManager; volatile so the lock-free fast path sees a finished
     * object.
     */
    public volatile FragmentComponentManager componentManager;

    public ContextWrapper contextWrapper;

    /**
     * Result of FragmentGetContextFix, taken with the first wrapper; true keeps getContext
     * returning that wrapper when detached.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    public boolean injectionDone = false;

    // Wraps the base context once so Hilt can resolve fragment bindings.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!injectionDone) {
            // Set before the call: a throwing injection stays marked done, and a component that is
            // not a SyneTraSectionInjector fails the cast.
            injectionDone = true;
            ((SyneTraSectionInjector) generatedComponent()).injectSection(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Example: base context null and flag false gives null; flag true returns the wrapper
        // built at attach.
        if (super.getContext() == null && !injected) {
            return null;
        } else {
            initializeComponentContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default view-model creation through Hilt, passing the superclass factory along.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both attach paths call injectFragment; the flag confines injection to the first.
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects attaching to a different activity while a wrapper from an earlier one is kept.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking, so concurrent first calls still produce one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
