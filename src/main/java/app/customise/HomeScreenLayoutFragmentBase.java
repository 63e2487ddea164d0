/*
 * Gives the home screen layout fragment its Hilt wiring: a wrapped context, a lazily built
 * component manager and one-time member injection. Both onAttach overloads call super first and
 * then build the context wrapper. They then cast the generated component to
 * HomeScreenLayoutFragmentInjector and pass the concrete HomeScreenLayoutFragment to it.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups made through them reach
 * the fragment component. The default ViewModel factory is routed through Hilt's fragment factory.
 * Only the component manager is created under a lock; the other fields are plain.
 */
package app.customise;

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

import uk.co.zaldarix.mobile.ui.customer.customise.HomeScreenLayoutFragment;

public abstract class HomeScreenLayoutFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Cached wrapper around the base context, built by injectComponentContext and returned by
     * getContext; it stays null until that method first runs.
     */
    public ContextWrapper componentContext;

    /**
     * Holds the result of Hilt's FragmentGetContextFix check, taken when the wrapper is built;
     * getContext reads it to decide whether to return null once the base context is gone.
     */
    public boolean contextInjected = false;

    /**
     * Final monitor for the double-checked creation of componentManager, so every thread
     * synchronizes on the same object.
     */
    public final Object componentLock = new Object();

    /**
     * Volatile so the double-checked lock in componentManager() hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injectionDone = false;

    public HomeScreenLayoutFragmentBase() {
    }

    public HomeScreenLayoutFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Builds the wrapper once; later calls from either onAttach or getContext keep the first
     * wrapper.
     */
    private void injectComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read serves the common case, and the second check inside the lock stops two
        // threads from each creating a manager.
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
     * Factory hook, run at most once under componentLock, that a subclass can override to supply
     * another manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Runs member injection through the generated component only once.
     */
    public void injectFragmentOnce() {
        if (!injectionDone) {
            // The flag is set before the injector call, so an exception thrown during injection is
            // not retried on a later attach.
            injectionDone = true;
            ((HomeScreenLayoutFragmentInjector) generatedComponent()).injectHomeScreenLayoutFragment((HomeScreenLayoutFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // When the base context is null, this returns null unless the captured flag is true.
        // Otherwise it returns the wrapper, not the raw base context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        injectComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands Hilt's fragment factory the framework default factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the inflater cloned into the Hilt fragment context wrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater li = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper on every call, separate from the cached componentContext.
        return li.cloneInContext(FragmentComponentManager.createContextWrapper(li, this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super must run first because injectComponentContext reads super.getContext() to build
        // the wrapper.
        super.onAttach(context);
        injectComponentContext();
        injectFragmentOnce();
    }

    @Override
    public final Object generatedComponent() {
        // The first call here triggers createComponentManager through componentManager().
        return componentManager().generatedComponent();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        // Older Activity overload that does the same wrapping and injection as onAttach(Context);
        // the once-only guards make a second pass skip work already done.
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A wrapper that was already built must belong to this same activity; attaching to a
        // different one throws IllegalStateException.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectComponentContext();
        injectFragmentOnce();
    }
}
