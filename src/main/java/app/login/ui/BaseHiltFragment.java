/*
 * Lets a Hilt component supply this fragment's dependencies. On attach it wraps the host context
 * in a component-aware ContextWrapper, then injects itself once through the generated component.
 * The component manager is created lazily and is shared by generatedComponent, injectIfNeeded and
 * the Hilt view model factory. getContext and the layout inflater both hand out wrapped contexts
 * instead of the raw host context.
 */
package app.login.ui;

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

import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberFragment;

public abstract class BaseHiltFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Null until attachComponentContext first runs; after that the same wrapper is returned by
     * every getContext call.
     */
    public ContextWrapper componentContext;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled and is read by
     * getContext; false until the wrapper is first built.
     */
    public boolean contextFixEnabled = false;

    /**
     * Volatile so the unlocked first null check in componentManager sees a fully built instance.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void attachComponentContext() {
        // Builds the wrapper only once, so a repeat attach keeps the first wrapper instead of
        // replacing it.
        if(componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if(componentManager == null) {
            synchronized (componentLock) {
                // The second check under the lock stops two threads that both saw null from
                // creating two managers.
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Overridable factory; the double-checked locking in componentManager calls it at most once
     * per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectIfNeeded() {
        if(!injectionDone) {
            // The flag is set before injecting, so when both onAttach overloads run, only the
            // first one injects.
            injectionDone = true;
            ((PassnumberFragmentInjector) generatedComponent()).injectPassnumberFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null; with the flag false this returns null instead of
        // building a wrapper from a null context.
        if(super.getContext() == null && !contextFixEnabled) {
            return null;
        }

        attachComponentContext();

        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the standard Fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection; whichever overload gets here second finds
        // injectionDone set and skips injecting.
        attachComponentContext();
        injectIfNeeded();
    }

    /**
     * Create a new layout inflater from the parent's and add our own component context wrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first call here may create the manager through componentManager().
        return componentManager().generatedComponent();
    }

    @SuppressWarnings("deprecation")
    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before attachComponentContext runs, so only a wrapper from an earlier attach is
        // checked against this activity.
        ContextWrapper wrapper = componentContext;

        // This may be called twice: once for Context and once for Activity. Only compare the
        // activities when a context wrapper already exists.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        attachComponentContext();
        injectIfNeeded();
    }
}
