/*
 * Base fragment that wires a subclass into Hilt. The first attach wraps the base context, records
 * the get-context flag and has the generated component, viewed as an ImageProcessingErrorInjector,
 * inject this fragment. The component manager is created on first demand under componentLock. It
 * backs generatedComponent, the wrapped context, the cloned inflater and the view-model factory.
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

public abstract class HiltImageProcessingErrorFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public HiltImageProcessingErrorFragment() {}

    public HiltImageProcessingErrorFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Assigned at most once by componentManager; volatile publication lets the unlocked fast path
     * see a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public ContextWrapper contextWrapper;

    public boolean injected = false;
    public final Object componentLock = new Object();

    /**
     * Keeps injectFragment to a single injection no matter how many onAttach calls arrive.
     */
    public boolean injectionDone = false;

    // Wraps the base context once so Hilt can resolve fragment bindings.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated only with the first wrapper, so later calls never change it.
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
            // Marked before the call, so a throwing injection is not repeated; a component lacking
            // ImageProcessingErrorInjector makes the cast fail.
            injectionDone = true;
            ((ImageProcessingErrorInjector) generatedComponent()).injectImageProcessingError(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Example: unattached with the flag false gives null; once the flag is true, the stored
        // wrapper is returned even without a base context.
        if (super.getContext() == null && !injected) {
            return null;
        } else {
            initializeComponentContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Shares injectionDone with the Activity overload, so only the first of the two injects.
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a component-aware context, so views inflated here can reach this
        // fragment's bindings.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when an existing wrapper's activity differs from this one, as when the same
        // fragment instance is attached to a second host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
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
