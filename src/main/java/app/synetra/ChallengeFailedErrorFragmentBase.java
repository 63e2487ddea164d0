/*
 * Supplies Hilt injection for the challenge-failed error fragment, so the concrete instance must
 * be a SyneTraChallengeFailedErrorFragment. When the fragment attaches, it wraps the host context
 * in a ContextWrapper tied to the component. It then gets the generated component from a
 * FragmentComponentManager that is created lazily, and injects itself once through
 * ChallengeFailedInjector. Later, getContext and onGetLayoutInflater hand out wrappers bound to
 * this fragment, and the view model factory is replaced by Hilt's.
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

import uk.co.zaldarix.mobile.ui.synetra.SyneTraChallengeFailedErrorFragment;

public abstract class ChallengeFailedErrorFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach or getContext call and reused after that, because nothing shown
     * resets it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Holds the FragmentGetContextFix flag result, captured when the wrapper is built. When it is
     * true, getContext keeps returning the wrapper even after the host context is gone.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so repeated onAttach calls inject each instance at most once.
     */
    public boolean injectionDone = false;

    private void ensureComponentContext() {
        // Only the first call builds the wrapper. It needs super.getContext() to already be the
        // host, which is why both onAttach overloads call super first.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the unlocked read skips the lock once the manager exists, and the locked
        // re-check stops two racing threads from each creating one.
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
            // The flag is set before the injection call, so if that call throws, a later attach
            // does not retry it.
            injectionDone = true;
            ((ChallengeFailedInjector) generatedComponent()).injectChallengeFailed((SyneTraChallengeFailedErrorFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before any wrapper exists, injected is false, so a fragment that is not attached returns
        // null here.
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
        // Views inflated for this fragment get a context tied to its component, not the bare host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Every call goes through componentManager(), so one manager serves all callers.
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Throws IllegalStateException if a wrapper already exists for a different activity,
        // meaning one fragment instance was re-attached to another host.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    public ChallengeFailedErrorFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public ChallengeFailedErrorFragmentBase() {
    }
}
