/*
 * Base fragment for the open-account screen that wires Hilt injection into a MessageFragment. On
 * attach it wraps the host context in a component context, then injects the fragment once.
 * Injection goes through the OpenAccountInjector taken from a lazily created
 * FragmentComponentManager. Both onAttach overloads build the wrapper before injecting. getContext
 * and onGetLayoutInflater hand out wrapped contexts, and the default view model factory is routed
 * through Hilt's fragment factory.
 */
package app.enrolment2;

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

import uk.co.zaldarix.mobile.ui.security.enrolment.OpenAccountFragment;

public abstract class OpenAccountBaseFragment extends MessageFragment implements GeneratedComponentManagerHolder {

    // Context wrapper built from the host context on first use.
    public ContextWrapper componentContext;
    /**
     * True when the get-context fix flag is disabled for the host; getContext then keeps returning
     * the wrapper even after the base context has become null.
     */
    public boolean contextReady = false;

    /**
     * Component manager, created lazily under {@link #componentLock}.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Guards the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Keeps the injection to one run when onAttach is called more than once.
     */
    public boolean injectionDone = false;

    public OpenAccountBaseFragment() {
        super();
    }

    public OpenAccountBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls reuse both, even
        // after a re-attach.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager(), so the first call here also creates the manager.
        return componentManager().generatedComponent();
    }

    /**
     * Returns the component manager, creating it once with double-checked locking.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile read lets threads skip the lock once the manager is set. The second check
        // under the lock stops two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Creates the {@link FragmentComponentManager} for this fragment.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this Fragment; only the first call has an effect.
     */
    public void injectOnce() {
        if (!injectionDone) {
            // The flag is set before the injector call, so a later call skips injection even if
            // this call throws.
            injectionDone = true;
            ((OpenAccountInjector) generatedComponent()).injectOpenAccount(UnsafeCasts.<OpenAccountFragment>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach passes because no wrapper exists yet. After that, the wrapper's activity
        // must be the one passed here, so the fragment is rejected if it is re-attached to a
        // different activity.
        Preconditions.checkArgument(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        initComponentContext();
        injectOnce();
    }

    @Override
    public Context getContext() {
        // With no base context, as before attach or after detach, this returns null like a plain
        // fragment, unless the fix flag is disabled.
        if (super.getContext() == null && !contextReady) {
            return null;
        }

        // Builds the wrapper if a base context exists but the wrapper is not yet built, then
        // returns the wrapper rather than the base context.
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper around the inflater's own context, so views inflated
        // for this fragment get a context tied to it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is tried first, with the superclass factory passed along as the
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
