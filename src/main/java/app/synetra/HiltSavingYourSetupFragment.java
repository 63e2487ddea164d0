/*
 * Base fragment providing Hilt field injection for a subclass. Attaching wraps the context and
 * casts the generated component to SavingYourSetupFragmentInjector to inject this fragment, at
 * most once. The component manager comes from a double-checked, lock-guarded lazy getter. The
 * context, layout inflater and view-model factory handed out are wrapped around that component.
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

public abstract class HiltSavingYourSetupFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public HiltSavingYourSetupFragment() {}

    public HiltSavingYourSetupFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Volatile so a manager published under componentLock is seen whole by the unlocked check.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Stores FragmentGetContextFix's verdict; when true, getContext returns the wrapper even
     * without a base context.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    // Wraps the base context once so Hilt can resolve fragment bindings.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Only evaluated with the first wrapper, so the flag cannot change later.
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
            // The flag is set before injecting, so a reentrant or failed injection is not
            // repeated; the cast throws if the component lacks the injector interface.
            injectionDone = true;
            ((SavingYourSetupFragmentInjector) generatedComponent())
                    .injectSavingYourSetupFragment(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach with the flag false this yields null; with it true it yields the
        // wrapper created at attach.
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
        // Each onAttach overload injects, but injectionDone lets only the first one do so.
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater hands inflated views a context wrapper bound to this component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper from an earlier attach belongs to a different activity.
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
