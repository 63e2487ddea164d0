/*
 * Base fragment that connects Hilt dependency injection to a JallaRelFragment. On attach it wraps
 * the host context once. It then gets the component from a lazily created
 * FragmentComponentManager, casts it to JallaRelInjector, and lets it fill the fragment's fields.
 * getContext and onGetLayoutInflater hand out the component-aware context, and the default
 * ViewModel factory is routed through Hilt's fragment factories. Shared state is the cached
 * wrapper, the manager, and two flags that each flip at most once.
 */
package app.jallarel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import uk.co.zaldarix.mobile.jallarel.JallaRelFragment;

public abstract class JallaRelFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initContext and returned by getContext from then on.
     */
    public ContextWrapper componentContext;
    /**
     * Created on first use by componentManager; volatile so a thread that sees it non-null also
     * sees it fully constructed.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set by initContext to whether Hilt's get-context fix is disabled; when true, getContext
     * keeps returning the cached wrapper even after the base context is gone.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Makes member injection run at most once per instance, although both onAttach overloads call
     * inject.
     */
    public boolean injectionDone = false;

    public JallaRelFragmentBase() {
    }

    public JallaRelFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void initContext() {
        // Only the first call builds the wrapper and sets the flag, so both reflect the base
        // context seen at that call.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public void inject() {
        // The flag is set before the injector runs, so a later call does nothing even if this
        // injection throws; a component not implementing JallaRelInjector fails with
        // ClassCastException.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((JallaRelInjector)generatedComponent()).injectFragment((JallaRelFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the fix flag is false, for example
        // after detach with the fix active; otherwise it builds the wrapper if needed and returns
        // it.
        if (super.getContext() == null && !this.injected) {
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
        // The superclass runs first so the base context exists before initContext wraps it.
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper that carries this fragment, so views inflated for it
        // resolve against its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity; attaching to a
        // different one fails this check.
        Preconditions.checkState(
                currentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initContext();
        this.inject();
    }

}
