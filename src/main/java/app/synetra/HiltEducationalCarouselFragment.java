/*
 * Base fragment that gives its subclass Hilt field injection. Attaching wraps the host context,
 * and the generated component, cast to ChainHandler, injects this fragment at most once. A
 * per-instance component manager is built on first use. getContext, the layout inflater and the
 * view-model factory all return Hilt-aware wrappers tied to that same component.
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

public abstract class HiltEducationalCarouselFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so threads that skip the lock in componentManager still see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; if true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public HiltEducationalCarouselFragment() {}

    // Wraps the base context once so Hilt can resolve fragment bindings.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Runs only inside the null check, so the flag is fixed once the first wrapper exists.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Once the manager exists, callers return without taking componentLock.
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

    public void injectFragment() {
        if (!injectionDone) {
            // Set before injecting, so a reentrant or failed injection is never retried; the cast
            // throws if the component is not a ChainHandler.
            injectionDone = true;
            ((ChainHandler) generatedComponent())
                    .injectEducationalCarousel(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Example: after detach the base context is null; with the flag false this returns null,
        // with it true the wrapper from attach.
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
        // Both onAttach overloads reach here; injectionDone turns the later call into a no-op.
        injectFragment();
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

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails with this message when a wrapper already exists but belongs to a different
        // activity than the new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectFragment();
    }

    public HiltEducationalCarouselFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
