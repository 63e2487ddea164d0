/*
 * Base fragment that connects Hilt dependency injection to a PaymentErrorFragment. On attach it
 * wraps the host context once. It then gets the component from a lazily built
 * FragmentComponentManager, casts it to PaymentErrorInjector, and lets it fill the fragment's
 * fields. getContext and onGetLayoutInflater expose the component-aware context, and the default
 * ViewModel factory is wrapped by Hilt's fragment factories. Shared state is the cached wrapper,
 * the manager, and two flags that each flip at most once.
 */
package app.paymenterror;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorFragment;

public abstract class PaymentErrorFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initContext and returned by getContext afterwards.
     */
    public ContextWrapper componentContext;
    /**
     * Created lazily by componentManager; volatile so other threads never see a partly constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set by initContext to whether Hilt's get-context fix is disabled; when true, getContext
     * keeps returning the wrapper after the base context is gone.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Keeps injection to one run per instance, since both onAttach overloads call inject.
     */
    public boolean injectionDone = false;

    public PaymentErrorFragmentBase() {
    }

    public PaymentErrorFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContext() {
        // Only the first call creates the wrapper and sets the flag; later calls change nothing.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read is the fast path, and the re-check under the
        // lock stops two racing threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        // The flag flips before the injector runs, so a repeat call is a no-op even if injection
        // threw; a component not implementing PaymentErrorInjector fails with ClassCastException.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((PaymentErrorInjector)generatedComponent()).injectFragment((PaymentErrorFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Returns null only when the base context is missing and the fix flag is false; otherwise
        // it lazily builds the wrapper and returns it.
        if (super.getContext() == null && !this.injected) {
            return null;
        } else {
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply ViewModel factories, falling back to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The superclass runs first so there is a base context for initContext to wrap.
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper carrying this fragment, so inflated views reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        // A wrapper cached by an earlier attach must belong to this same activity; a different
        // activity fails the check.
        Preconditions.checkState(
                currentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initContext();
        this.inject();
    }

}
