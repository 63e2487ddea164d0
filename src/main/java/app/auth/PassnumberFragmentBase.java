/*
 * Supplies dependency injection to a MessageFragment subclass for PassnumberFragment, the type
 * this class casts itself to when injecting. A fragment component is created on first request and
 * holds the graph. The first attach wraps the host context and injects the fragment, and later
 * calls reuse that state. Inflated views, default view models and getContext all resolve through
 * this shared wrapper and component.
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

import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment;

public abstract class PassnumberFragmentBase
        extends MessageFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Stays null until the first call to componentManager().
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    public boolean contextInitialized = false;
    public final Object componentLock = new Object();
    /**
     * Set once and never reset, so a fragment that is detached and attached again is not injected
     * twice.
     */
    public boolean injectionDone = false;

    public PassnumberFragmentBase() {
    }

    /**
     * Runs after super.onAttach, so super.getContext() returns the attached host context.
     */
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

    /**
     * Overridable hook for creating the manager; componentManager() calls it at most once per
     * fragment, under the lock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectPassnumberFragment() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((PassnumberInjector) this.generatedComponent()).injectPassnumberFragment(UnsafeCasts.<PassnumberFragment>unsafeCast(this));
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
        // Example: a view model the component knows is built by the component's factory; any other
        // falls back to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.injectPassnumberFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning leaves the original inflater untouched and gives views inflated from the copy a
        // wrapper context tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public PassnumberFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        // Only a non-null wrapper whose activity differs fails. The first attach, with no wrapper
        // yet, always passes.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectPassnumberFragment();
    }
}
