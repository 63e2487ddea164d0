/*
 * Supplies Hilt injection for the what's-changed chapter-two fragment, so the concrete instance
 * must be a SyneTraWhatsChangedChapterTwoFragment. When either onAttach overload runs, the host
 * context is wrapped once in a ContextWrapper tied to the component. The fragment is then injected
 * through RequestBalanceTransferUseCase, whose implementation comes from the generated component
 * of a FragmentComponentManager that is created lazily. getContext and onGetLayoutInflater give
 * out wrappers bound to this fragment, and view models are created through Hilt's factory.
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

import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatsChangedChapterTwoFragment;

public abstract class WhatsChangedChapterTwoFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Stays null until the first attach or getContext call builds it; it is reused after that.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so a reader outside componentLock sees a manager only after it is fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Captures the FragmentGetContextFix flag check; while it is true, getContext keeps returning
     * the cached wrapper after the host context disappears.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Makes injectFragment run its body at most once per fragment instance.
     */
    public boolean injectionDone = false;

    private void ensureComponentContext() {
        // Built from super.getContext(), which is why each onAttach overload calls super before
        // this.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is entered only while the manager is missing, and the second null check inside
        // stops two threads from both creating one.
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
            // Set ahead of the call, so if injection throws, a re-attach does not attempt it
            // again.
            injectionDone = true;
            ((RequestBalanceTransferUseCase) generatedComponent()).injectWhatsChangedChapterTwo((SyneTraWhatsChangedChapterTwoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a host context and before any wrapper is built, injected is false, so this
        // returns null.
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
        // The clone uses a wrapper bound to this fragment, so inflated views see its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Always goes through componentManager(), so every caller shares one manager and its component.
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper points to a different activity;
        // the first attach passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    public WhatsChangedChapterTwoFragmentBase(int contentLayoutId) {
        // Forwards the layout id to MessageFragment.
        super(contentLayoutId);
    }

    public WhatsChangedChapterTwoFragmentBase() {
    }
}
