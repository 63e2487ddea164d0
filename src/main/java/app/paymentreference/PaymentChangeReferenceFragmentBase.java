/*
 * Gives the payment change-reference fragment its Hilt wiring: a wrapped context, a component
 * manager built on first use and member injection run once per instance. Each onAttach overload
 * calls super and then creates the context wrapper. It then casts the generated component to
 * PaymentChangeReferenceFragmentInjector and injects the concrete PaymentChangeReferenceFragment.
 * getContext and onGetLayoutInflater return wrapped contexts that resolve through the fragment
 * component, and ViewModels made by the default factory go through Hilt's fragment factory. Only
 * componentManager is created under a lock.
 */
package app.paymentreference;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.payments.paymentChangeReference.PaymentChangeReferenceFragment;

public abstract class PaymentChangeReferenceFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the base context, made once by injectComponentContext and then returned by
     * getContext.
     */
    public ContextWrapper componentContext;

    /**
     * Result of Hilt's FragmentGetContextFix check taken when the wrapper is built; when the base
     * context is null, getContext returns null only if this is false.
     */
    public boolean contextInjected = false;

    /**
     * Final monitor shared by every thread that creates componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Volatile so the double-checked lock in componentManager() never exposes a half-built manager to another
     * thread.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injectionDone = false;

    public PaymentChangeReferenceFragmentBase() {
    }

    public PaymentChangeReferenceFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The null check keeps the first wrapper for the life of the instance, whichever caller builds
     * it.
     */
    private void injectComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // First check avoids locking once the manager exists; the check repeated inside the lock
        // lets only one thread create it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for supplying another manager, called at most once under componentLock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Runs member injection through the generated component only once.
     */
    public void injectFragmentOnce() {
        if (!injectionDone) {
            // Set before injection, so a second attach skips it even if the first injection threw.
            injectionDone = true;
            ((PaymentChangeReferenceFragmentInjector) generatedComponent()).injectPaymentChangeReferenceFragment((PaymentChangeReferenceFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the base context is absent, unless the captured flag is true;
        // otherwise it returns the cached wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        injectComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework default factory to Hilt's fragment factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the inflater cloned into the Hilt fragment context wrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater li = super.onGetLayoutInflater(savedInstanceState);
        // Makes a new wrapper on each call rather than reusing componentContext.
        return li.cloneInContext(FragmentComponentManager.createContextWrapper(li, this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Runs super first, since the wrapper is built from super.getContext().
        super.onAttach(context);
        injectComponentContext();
        injectFragmentOnce();
    }

    @Override
    public final Object generatedComponent() {
        // Reaching here first creates the manager through componentManager().
        return componentManager().generatedComponent();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        // Activity overload that repeats the wrapping and injection of onAttach(Context); the
        // guards make the repeated steps do nothing.
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // An existing wrapper must come from this activity; attaching to another activity throws
        // IllegalStateException.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponentContext();
        injectFragmentOnce();
    }
}
