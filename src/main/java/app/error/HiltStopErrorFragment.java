/*
 * Adds Hilt dependency injection to a MessageFragment so that a StopErrorFragment subclass gets
 * its members injected. Either onAttach overload first builds a context wrapper, then injects once
 * through the component of a lazily created FragmentComponentManager. getContext and the layout
 * inflater both return wrapped contexts, and ViewModels come from Hilt's fragment factory, which
 * falls back to the superclass factory.
 */
package app.error;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.error.StopErrorFragment;

public abstract class HiltStopErrorFragment extends MessageFragment implements GeneratedComponentManagerHolder {

    /**
     * Created on first use and then kept for the fragment's life, so getContext returns the same
     * object each time.
     */
    public ContextWrapper contextWrapper;

    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext still
     * returns the wrapper after detach.
     */
    public boolean contextReady = false;

    // Set once the fragment has been injected, so injection runs only once.
    public boolean fragmentInjected = false;

    /**
     * Volatile so that the double-checked lock in componentManager() publishes a fully built
     * instance.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public HiltStopErrorFragment() {
        super();
    }

    public HiltStopErrorFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The null check makes this run once, however many of onAttach and getContext call it.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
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

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before the component call, so a later onAttach overload does not inject
     * twice.
     */
    public void inject() {
        if (!fragmentInjected) {
            fragmentInjected = true;
            ((StopErrorFragmentComponent) generatedComponent())
                    .injectStopErrorFragment((StopErrorFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null without building anything, because the
        // fragment has no context and contextReady is still false.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves the ViewModels it provides and passes other requests to the
        // superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before injection, so getContext returns it during inject.
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater wraps itself in a fragment-scoped context, so inflated views get
        // that wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @SuppressWarnings("deprecation")
    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if an earlier wrapper belongs to a different activity, as when this fragment
        // instance is attached to a new activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContextWrapper();
        inject();
    }
}
