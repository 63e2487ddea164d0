/*
 * Lets a Hilt component inject PayOrMoveMoneyDialogFragment on top of MessageFragmentBase. Attach
 * builds a wrapped context, then injects once through PayOrMoveMoneyDialogEntryPoint. The
 * component manager is made lazily under componentLock, while the wrapper and the injected flag
 * are set on first attach. getContext and onGetLayoutInflater return wrapped contexts rather than
 * the host's.
 */
package accounts.details;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.fingerprint.MessageFragmentBase;

import uk.co.zaldarix.mobile.ui.accounts.accountDetails.PayOrMoveMoneyDialogFragment;

public abstract class PayOrMoveMoneyDialogFragmentBase extends MessageFragmentBase implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread skipping the lock on a non-null check still sees a fully published
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Stays null until ensureContextWrapper first runs, and this class never resets it.
     */
    public ContextWrapper componentContext;

    /**
     * Captured alongside the wrapper; when true, getContext keeps returning the wrapper after
     * detach.
     */
    public boolean disableGetContextFix = false;

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The first null check avoids locking once the manager exists; the check inside the lock stops
     * a duplicate when two threads race.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null)
            synchronized (this.componentLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager();
            }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Because the flag flips before the inject call, a second attach never injects again, even if
     * the first call threw.
     */
    public void injectFragmentIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((PayOrMoveMoneyDialogEntryPoint) generatedComponent()).injectPayOrMoveMoneyDialogFragment((PayOrMoveMoneyDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public PayOrMoveMoneyDialogFragmentBase() {}

    public PayOrMoveMoneyDialogFragmentBase(int paramInt) {
        super(paramInt);
    }

    /**
     * An existing wrapper must resolve to the same Activity as the one passed; otherwise
     * checkState throws before any wrapping or injection.
     */
    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == paramActivity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragmentIfNeeded();
    }

    /**
     * If both attach overloads run for one attach, the null check and the injected flag make the
     * second pass do nothing.
     */
    @Override
    @CallSuper
    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        ensureContextWrapper();
        injectFragmentIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Example: detached, with the flag false, super.getContext() is null, so this returns null
     * instead of the wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    /**
     * Hands Hilt's fragment factory the superclass factory to fall back on.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public boolean injected = false;
}
