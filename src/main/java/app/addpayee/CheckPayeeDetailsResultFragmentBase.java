/*
 * Gives CheckPayeeDetailsResultFragment Hilt injection on top of MessageFragmentBase. Attaching
 * wraps the host context, and then injectOnce casts generatedComponent() to
 * CheckPayeeDetailsResultInjector and injects the fragment once. The component manager behind
 * generatedComponent() is built lazily on first use. getContext, onGetLayoutInflater and the view
 * model factory all route through the wrapper or Hilt.
 */
package app.addpayee;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.fingerprint.MessageFragmentBase;

import uk.co.zaldarix.mobile.ui.payments.addpayee.CheckPayeeDetailsResultFragment;

public abstract class CheckPayeeDetailsResultFragmentBase extends MessageFragmentBase implements
    GeneratedComponentManagerHolder {

    /**
     * Null until the first attach, or the first getContext call that finds a host context; after
     * that it stays fixed for the life of the instance.
     */
    public ContextWrapper componentContext;

    /**
     * volatile so that a manager built on one thread is seen whole by other threads that skip the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injected = false;

    public final Object lock = new Object();

    /**
     * Guards injectOnce so that repeated onAttach calls inject the fragment one time.
     */
    public boolean injectedFlag = false;

    public CheckPayeeDetailsResultFragmentBase() {
        super();
    }

    public CheckPayeeDetailsResultFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked null check skips locking after the first call, and the second check inside
        // the lock prevents a duplicate manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * componentManager() calls this at most once per instance; a subclass may override it to
     * supply a different manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectOnce() {
        if (!injectedFlag) {
            injectedFlag = true;
            CheckPayeeDetailsResultInjector entrypoint =
                ((CheckPayeeDetailsResultInjector) generatedComponent());
            entrypoint.inject((CheckPayeeDetailsResultFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while there is no host context, unless injected was set true when the
        // wrapper was first built.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's DefaultViewModelFactories receives the fragment's own default factory and returns
        // the factory its view models are created with.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach runs first, and injection is finished before control returns to a
        // subclass's onAttach.
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A wrapper from an earlier attach is kept, so a new attach must resolve to the same
        // activity or checkState throws.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments" +
                " should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
