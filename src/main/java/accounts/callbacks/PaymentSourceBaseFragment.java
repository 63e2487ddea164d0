/*
 * Adds dependency injection to a MessageFragment through Hilt's FragmentComponentManager, which is
 * created lazily on first use. Either onAttach overload builds a cached context wrapper and then
 * injects this instance through the generated component, cast to PaymentSourceInjector. getContext
 * returns that wrapper. Layout inflaters are cloned into a context that carries the component, and
 * view models come from Hilt's fragment factory.
 */
package accounts.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountFragment;

public abstract class PaymentSourceBaseFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled, not context
     * availability; when true, getContext keeps returning the wrapper after the host context is
     * gone.
     */
    public boolean appContextAvailable = false;
    /**
     * Must stay volatile, or the unlocked null check in componentManager() is unsound.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, which can both run for one attach, so injection happens
     * once; it is set before the call, so a failed injection is not retried.
     */
    public boolean injected = false;

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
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
     * Called at most once per instance, under componentLock, from componentManager().
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.appContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, super.getContext() is null and the flag is still false, so null
        // is returned. After a detach, the cached wrapper is returned only when the flag is true.
        if (super.getContext() == null && !this.appContextAvailable) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    public PaymentSourceBaseFragment() {
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the returned inflater see this fragment's component through their
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public PaymentSourceBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A non-null wrapper means an earlier attach, and the activity behind it must be this one,
        // or checkState throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    /**
     * Requires the runtime instance to be a PaymentSourceAccountFragment and the generated
     * component to implement PaymentSourceInjector, or the casts throw ClassCastException.
     */
    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((PaymentSourceInjector) generatedComponent()).injectPaymentSourceAccount((PaymentSourceAccountFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
