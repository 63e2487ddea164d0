/*
 * Adds dependency-injection plumbing to a bottom-sheet dialog fragment. On attach it wraps the
 * host context once, builds the fragment component on first demand and injects the concrete dialog
 * fragment at most once. getContext, the layout inflater and the default view-model factory all go
 * through that same wrapper and component. The fragment must keep one host activity, because
 * reattaching to another fails onAttach(Activity).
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeUnavailableDialogFragment;

public abstract class CardReaderUnavailableFragmentBase
        extends BottomSheetDialogFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unlocked first read in componentManager() never sees a partly built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * initContext sets this to whether the get-context fix is disabled; when it is true,
     * getContext keeps handing out the wrapper after detach.
     */
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public CardReaderUnavailableFragmentBase() {
    }

    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Created lazily, double-checked under componentLock.
    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overloads reach this. The flag is set before injecting, which keeps injection
     * to at most one run, even if the injection call throws.
     */
    public void injectOnce() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((CardReaderChallengeUnavailableInjector) this.generatedComponent()).injectCardReaderChallengeUnavailableDialogFragment(UnsafeCasts.<CardReaderChallengeUnavailableDialogFragment>unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With contextInitialized false the
        // result is null; with it true, the first wrapper comes back.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        } else {
            this.initContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach(context) can call onAttach(Activity), so both paths share the guarded
        // setup and injection.
        super.onAttach(context);
        this.initContext();
        this.injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public CardReaderUnavailableFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        // Example: first attached to activity A, the wrapper resolves to A; reattached to B, A !=
        // B and the check fails. A null wrapper always passes.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectOnce();
    }
}
