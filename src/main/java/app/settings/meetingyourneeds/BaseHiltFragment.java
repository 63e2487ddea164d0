/*
 * Gives a fragment Hilt-style dependency injection. It builds a FragmentComponentManager lazily
 * and at most once, creating it under a lock. On attach, it wraps the host context and then
 * injects the fragment once, through the generated component cast to MeetingYourNeedsInjector.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups made through them reach
 * the component. Both onAttach overloads keep the same order: the wrapper is built first, then
 * injection runs.
 */
package app.settings.meetingyourneeds;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.ui.settings.meetingyourneeds.MeetingYourNeedsFragment;

public abstract class BaseHiltFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    // Lets getContext() hand out the wrapper even when the base context is gone.
    public boolean needsInjection = false;
    /**
     * Stays null until first built by initContextWrapper, and is then reused for the fragment's
     * lifetime.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so a thread passing the unlocked check in componentManager sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    /**
     * Set before the injector call, so every later onAttach skips injection, even if that first
     * call threw.
     */
    public boolean injectionDone = false;

    public BaseHiltFragment() {
        super();
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first made. It decides whether getContext returns null
            // after the base context is cleared.
            this.needsInjection = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the component manager, creating it once under {@code componentLock}.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids the lock once the manager exists. The inner check stops two
        // racing threads from each creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Runs at most once, through componentManager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectOnce() {
        if (injectionDone)
            return;
        injectionDone = true;
        // The generated component must implement MeetingYourNeedsInjector, otherwise this cast
        // throws ClassCastException.
        MeetingYourNeedsInjector injector = (MeetingYourNeedsInjector) generatedComponent();
        // This only succeeds when the runtime instance really is a MeetingYourNeedsFragment.
        injector.injectFragment((MeetingYourNeedsFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // For example, after detach with needsInjection false, this returns null. With it true,
        // the wrapper kept from attach is returned instead.
        if (super.getContext() == null && !this.needsInjection) return null;
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt picks the factory, with the superclass factory passed as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach to a different activity fails here, because the wrapper kept from the
        // first attach still points at the old activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone see the component-aware wrapper rather than the plain
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
