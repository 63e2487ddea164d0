/*
 * Connects a MessageFragment subclass to Hilt dependency injection. On attach it wraps the host
 * context, creates the fragment component on first use and injects the concrete
 * BiometricsSubMenuFragment once. After that, getContext and the layout inflater hand out the
 * wrapped context, so lookups made through them reach that component. Both onAttach overloads run
 * the same two steps: injectContextOnce, then injectFragment, which reaches the component through
 * generatedComponent and componentManager.
 */
package sydatix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.settings.biometrics.BiometricsSubMenuFragment;

public abstract class BiometricsSubMenuFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {

    /**
     * Wrapper around the host context, built on first need and then reused for the life of the
     * instance.
     */
    public ContextWrapper contextWrapper;

    /**
     * Holds the FragmentGetContextFix check taken when the wrapper is built; while false,
     * getContext returns null whenever the base context is null.
     */
    public boolean contextInjected = false;

    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public BiometricsSubMenuFragmentBase() {}

    private void injectContextOnce() {
        // Only the first call builds the wrapper, so later attaches keep the context wrapped at
        // that point.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // The recheck under the lock stops two threads that both saw null from each creating a
            // manager.
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!this.injected) {
            // Set before the inject call, so a repeated attach, or an inject that threw, never
            // injects again.
            this.injected = true;
            ((BiometricsSubMenuFragmentInjector) generatedComponent()).inject((BiometricsSubMenuFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean attachedToSameActivity = true;
        // An existing wrapper must belong to the activity now attaching. For example, a fragment
        // attached first to activity A and then to B fails the state check instead of keeping A's
        // context.
        if (contextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextOnce();
        injectFragment();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        injectContextOnce();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        injectContextOnce();
        injectFragment();
    }

    public BiometricsSubMenuFragmentBase(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps the inflater's own context, so views inflated for this
        // fragment resolve through its component.
        return cloneInContext.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }
}
