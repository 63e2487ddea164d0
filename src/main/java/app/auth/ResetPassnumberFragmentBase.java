/*
 * Connects a MessageFragment subclass to dependency injection for ResetPassnumberFragment. Attach
 * builds a context wrapper once, then asks the lazily created fragment component to inject the
 * fragment, guarded so that it happens once. getContext, inflation and view-model creation reuse
 * that wrapper and component. onAttach(Activity) rejects a host activity different from the one
 * the wrapper was built on.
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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.challenge.ResetPassnumberFragment;

public abstract class ResetPassnumberFragmentBase
        extends MessageFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Holds the lazily created manager; each call to generatedComponent() goes through
     * componentManager() to read it.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * When the super context is null, false here makes getContext return null, while true keeps
     * the old wrapper.
     */
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public ResetPassnumberFragmentBase() {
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
        // The first check skips the lock once the manager is set; the second stops two racing
        // threads from each creating a manager.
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
     * Injection goes through the component cast to the interface. The flag is set first, so a
     * second attach never repeats it.
     */
    public void injectResetPassnumberFragment() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((ResetPassnumberInjector) this.generatedComponent()).injectResetPassnumber(UnsafeCasts.<ResetPassnumberFragment>unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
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
        // Calling super first lets the framework set the host context that initContext then wraps.
        super.onAttach(context);
        this.initContext();
        this.injectResetPassnumberFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Always goes through componentManager(), so the manager is created here on first use if
        // it was not created before.
        return this.componentManager().generatedComponent();
    }

    public ResetPassnumberFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        // Example: the wrapper was built on activity A and the fragment attaches to A again.
        // findActivity returns A, the check passes and nothing is re-injected.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectResetPassnumberFragment();
    }
}
