/*
 * Supplies Hilt injection for the don't-throw-card-reader fragment, so the concrete instance must
 * be a SyneTraDontThrowCardReaderFragment. On attach, the host context is wrapped once in a
 * ContextWrapper tied to the component. The fragment is then injected through
 * DontThrowCardReaderInjector, using the component from a FragmentComponentManager that is created
 * lazily. The same wrapper is returned by getContext, inflaters are re-wrapped for this fragment,
 * and the default view model factory is replaced by Hilt's.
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

import uk.co.zaldarix.mobile.ui.synetra.SyneTraDontThrowCardReaderFragment;

public abstract class DontThrowCardReaderFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Built lazily by ensureComponentContext and reused for every later getContext call.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so the unlocked read in componentManager() never sees a partly constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Records the FragmentGetContextFix check; when it is true, getContext keeps returning the
     * wrapper after detach instead of null.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Becomes true on the first injectFragment call and makes later calls do nothing.
     */
    public boolean injectionDone = false;

    private void ensureComponentContext() {
        // Depends on super.getContext() already holding the host, so callers run super.onAttach
        // first.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the lock is taken only while the manager is still null, and the
        // re-check inside it stops a racing thread from making a second one.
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
            // Marked done before the call, so an exception during injection is not followed by a
            // second attempt on re-attach.
            injectionDone = true;
            ((DontThrowCardReaderInjector) generatedComponent()).injectDontThrowCardReader((SyneTraDontThrowCardReaderFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A fragment that has not been attached and has no wrapper yet returns null here, because
        // injected starts false.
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
        // The inflater is cloned with a wrapper bound to this fragment, so inflated views get a
        // context linked to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Always obtained through componentManager(), so all callers share one component.
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Fails with IllegalStateException if an existing wrapper belongs to a different activity;
        // a first attach passes because the wrapper is null.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    public DontThrowCardReaderFragmentBase(int contentLayoutId) {
        // Passes the layout id to MessageFragment.
        super(contentLayoutId);
    }

    public DontThrowCardReaderFragmentBase() {
    }
}
