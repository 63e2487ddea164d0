/*
 * Abstract base that connects GamblingSupportFragment to a Hilt fragment component. Attaching
 * wraps the host context once, then casts the lazily created component to GamblingSupportInjector
 * and injects this object as a GamblingSupportFragment. getContext and layout inflation both use
 * that wrapper, and view models are created through Hilt's factory.
 */
package app.gambling;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportFragment;

public abstract class HiltGamblingSupportFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in componentManager() hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix alongside the wrapper. If true, getContext returns the
     * wrapper even after the host context is cleared.
     */
    public boolean contextInjected = false;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltGamblingSupportFragment() {
    }

    public HiltGamblingSupportFragment(int layoutId) {
        super(layoutId);
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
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

    /**
     * Marking injected first means repeated attaches never inject again. The two casts throw
     * ClassCastException if the component or this object has the wrong type.
     */
    public void injectFragment() {
        if (!injected) {
            injected = true;
            GamblingSupportInjector injector = ((GamblingSupportInjector) generatedComponent());
            GamblingSupportFragment uncastedFragment = (GamblingSupportFragment) UnsafeCasts.unsafeCast(this);
            injector.inject(uncastedFragment);
        }
    }

    @Override
    public Context getContext() {
        // Example: with no host context, super.getContext() is null. A false contextInjected
        // yields null, while a true one yields the wrapper made on first attach.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // Whichever onAttach overload runs first wraps and injects. The null check and the
        // injected flag make the second pass do nothing.
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated from the clone see a context wrapped around this fragment, so they can
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws IllegalArgumentException when the wrapper from a previous attach resolves to a
        // different activity than the attaching one.
        Preconditions.checkArgument(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
