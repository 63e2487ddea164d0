/*
 * Base fragment that sets up Hilt injection for a TransactionSearchFragment. On either onAttach
 * overload it first builds a context wrapper, then injects once through the component that
 * generatedComponent() returns. The component manager is created lazily with double-checked
 * locking on componentLock. getContext() and onGetLayoutInflater() hand out Hilt context wrappers,
 * so lookups and inflated views resolve through this fragment's component, and the default
 * ViewModel factory is routed through Hilt's fragment factory.
 */
package app.hilt;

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

import uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchFragment;

public abstract class HiltFragmentBase extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built once by initComponentContext from the base fragment context, and null until the first
     * attach or getContext call sets it up.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so the unlocked null check in componentManager() sees a manager only after it is fully published.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Read from Hilt's FragmentGetContextFix flag. When true, getContext keeps returning the
     * wrapper even after the base context becomes null.
     */
    public boolean disableContextFix = false;
    /**
     * Guards lazy creation of componentManager so that concurrent callers build at most one
     * manager.
     */
    public final Object componentLock = new Object();
    /**
     * Makes injection one-shot, so once it is true, later attaches skip injection.
     */
    public boolean injected = false;

    public HiltFragmentBase() {
    }

    public HiltFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Asks componentManager() for the manager, which creates it lazily on first use.
        return componentManager().generatedComponent();
    }

    @Override // GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Fast path without locking. The second check inside the lock stops two threads that both
        // saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory hook, which componentManager() calls at most once per fragment.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameActivity = true;
        // A wrapper already held whose activity differs from the new one means the fragment was
        // kept across a host change, and checkState then throws IllegalStateException.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    private void initComponentContext() {
        if (this.contextWrapper == null) {
            // Both values are fixed at the first setup, so a later attach reuses the wrapper built
            // for the original context.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a nested call returns at once and a throwing
        // injection is not retried.
        this.injected = true;
        ((FragmentInjector) generatedComponent()).injectFragment((TransactionSearchFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context and the fix enabled (disableContextFix false), null is returned
        // instead of a wrapper around a stale context.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        initComponentContext();
        return this.contextWrapper;
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt supplies the ViewModels it manages and falls back
        // to the given factory for others.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        // Runs the same setup as the Activity overload, but without the same-activity check.
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt context wrapper so views inflated for this fragment see
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
