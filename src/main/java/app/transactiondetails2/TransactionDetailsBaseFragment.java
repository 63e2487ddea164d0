/*
 * Supplies the dependency-injection setup for TransactionDetailsFragment, which must subclass this
 * class. When attached, the host context is wrapped in a Hilt component context and the fragment
 * is passed once to TransactionDetailsInjector.inject on the component. getContext and
 * onGetLayoutInflater expose the wrapper so lookups and inflated views use the fragment's
 * component. The component manager is created lazily and shared by generatedComponent and
 * injectFragment.
 */
package app.transactiondetails2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class TransactionDetailsBaseFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, built once in initializeContext; null until a host context
     * exists.
     */
    public ContextWrapper componentContext;

    /**
     * Volatile because componentManager() reads it without holding componentLock.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext returns
     * the cached wrapper even after super.getContext() turns null.
     */
    public boolean hasHiltContext = false;

    public final Object componentLock = new Object();

    /**
     * Guards against double injection, since both onAttach overloads call injectFragment.
     */
    public boolean injected = false;

    public TransactionDetailsBaseFragment() {
        super();
    }

    public TransactionDetailsBaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the first check skips the lock after creation, and the second inside
     * componentLock prevents concurrent first calls from making two managers.
     */
    @Override public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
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
     * Overridable factory; componentManager() calls it at most once per fragment.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * The component must implement TransactionDetailsInjector, and this must be a
     * TransactionDetailsFragment, or the casts fail.
     */
    public void injectFragment() {
        if (!injected) {
            // Flag is set before injecting, so re-entrant or repeated calls are no-ops.
            injected = true;
            ((TransactionDetailsInjector) generatedComponent()).inject(UnsafeCasts.<TransactionDetailsFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null before attach while the flag is false; otherwise the wrapper, created on demand.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass default factory rather than replacing it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The superclass attach runs first so a host context exists to wrap; injection follows.
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning around a wrapper of the inflater makes inflated views see the fragment's
        // component context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent() ;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must belong to this activity; otherwise the check
        // throws IllegalStateException, because the cached wrapper and component are bound to the
        // first host.
        ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(
                wrappedContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeContext();
        injectFragment();
    }
}
