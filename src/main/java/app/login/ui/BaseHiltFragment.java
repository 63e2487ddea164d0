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

import fragmentcontext.ContextCheck;

import viewmodels.ViewModelFactories;

import injection.ComponentProvider;
import injection.Preconditions2;
import injection.TypeCasts;

import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberFragment;

/**
 * Base for the passnumber login fragment. It supplies a context wrapped with the component manager
 * and runs field injection once when attached.
 */
public abstract class BaseHiltFragment extends MessageFragment implements ComponentProvider {
    public ContextWrapper componentContext;
    public boolean contextFixEnabled = false;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The wrapper is built only on the first call. contextFixEnabled is read at that same moment,
     * so later attaches keep both values.
     */
    private void attachComponentContext() {
        if(componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = ContextCheck.isContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager getComponentManager() {
        // The field is volatile and rechecked under the lock, so createComponentManager runs at
        // most once even when threads race.
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before the inject call, so the second onAttach overload does not inject
     * again. If injection throws, it is not retried.
     */
    public void injectIfNeeded() {
        if(!injectionDone) {
            injectionDone = true;
            ((PassnumberFragmentInjector) generatedComponent()).injectPassnumberFragment(TypeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, super.getContext() is null and the flag is false, so this
        // returns null. With the flag set, the wrapper from the earlier attach is returned even
        // after detach.
        if(super.getContext() == null && !contextFixEnabled) {
            return null;
        }

        attachComponentContext();

        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createViewModelFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both steps are idempotent, so repeating them from onAttach(Activity) does nothing
        // further.
        attachComponentContext();
        injectIfNeeded();
    }

    /**
     * Create a new layout inflater from the parent's and add our own component context wrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a context wrapped with this fragment's
        // component manager.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @SuppressWarnings("deprecation")
    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This snapshot is taken before attachComponentContext, so the check compares against a
        // wrapper from an earlier attach.
        ContextWrapper wrapper = componentContext;

        // This may be called twice: once for Context and once for Activity. Only compare the
        // activities when a context wrapper already exists.
        Preconditions2.check(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        attachComponentContext();
        injectIfNeeded();
    }
}
