/*
 * Supplies Hilt injection for the what's-changed chapter-one fragment, so the concrete instance
 * must be a SyneTraWhatsChangedChapterOneFragment. On attach, the host context is wrapped once in
 * a ContextWrapper tied to the component. The fragment is then injected through
 * WhatsChangedChapterOneInjector, using the component from a FragmentComponentManager that is
 * created lazily and shared. Afterwards, getContext returns that wrapper, inflaters get a wrapper
 * bound to this fragment, and view models come from Hilt's factory.
 */
package app.synetra;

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

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatsChangedChapterOneFragment;

public abstract class YearMonth extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first need by ensureComponentContext and kept for later getContext calls.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so the unlocked read in componentManager() sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Holds the FragmentGetContextFix check result; when it is true, getContext returns the
     * wrapper even after detach.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Prevents a second injection when onAttach runs more than once.
     */
    public boolean injectionDone = false;

    private void ensureComponentContext() {
        // Needs super.getContext() to be the host already, so both onAttach overloads call super
        // before this.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the lock is skipped once the manager exists, and the inner
        // check keeps racing first calls to a single manager.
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

    public void injectFragment() {
        if (!injectionDone) {
            // The flag is set before injecting, so a failed injection is not retried on a later
            // attach.
            injectionDone = true;
            ((WhatsChangedChapterOneInjector) generatedComponent()).injectWhatsChangedChapterOne((SyneTraWhatsChangedChapterOneFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null when not attached and no wrapper has been built, because injected starts
        // false.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper bound to this fragment, so inflated views see its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager(), so every caller gets the component of the one shared
        // manager.
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // If a wrapper already exists for another activity, this throws IllegalStateException; a
        // first attach passes with a null wrapper.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    public YearMonth(int contentLayoutId) {
        // Passes the layout id on to MessageFragment.
        super(contentLayoutId);
    }

    public YearMonth() {
    }
}
