/*
 * Base fragment that hooks a card reader chapter screen into Hilt. Attaching builds a
 * component-aware context wrapper, then injects the concrete CardReaderChallengeChapterFragment
 * through the fragment component, at most once per instance. The component manager is created
 * lazily under componentLock. getContext, the layout inflater and the default view-model factory
 * are all routed through Hilt, so views and view models get injected dependencies.
 */
package app.auth;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterFragment;

public abstract class CardReaderChallengeChapterHiltFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * volatile so the unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Copied from a Hilt flag when the wrapper is built; while true, getContext keeps returning
     * the wrapper after the base context goes null.
     */
    public boolean contextInitialized;
    /**
     * Both onAttach overloads call inject; this flag turns the second call into a no-op.
     */
    public boolean injected;

    public CardReaderChallengeChapterHiltFragment() {
        super();
        this.contextInitialized = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    public CardReaderChallengeChapterHiltFragment(int layoutId) {
        super(layoutId);
        this.contextInitialized = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if(super.getContext() == null && !this.contextInitialized) {
            return null;
        }

        this.initContextWrapper();
        return this.contextWrapper;
    }

    private void initContextWrapper() {
        // Built once and then kept, so later calls never rewrap a new base context.
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    public void inject() {
        if(!this.injected) {
            this.injected = true;
            ((CardReaderChapterInjector)this.generatedComponent()).injectCardReaderChapter((CardReaderChallengeChapterFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once a manager exists, and the
        // inner one stops two threads that both saw null from building two managers.
        if(this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this clone see a Hilt context wrapper, so they can reach this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, and on a repeat attach to the
        // same activity; any other activity fails the check.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }
}
