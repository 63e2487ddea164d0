/*
 * Abstract base that lets Hilt inject the removing-biometrics-data fragment. It owns one lazily
 * created FragmentComponentManager, a context wrapper built from the first base context, and a
 * flag that limits injection to one call. Whichever onAttach overload runs first wraps the context
 * and injects; the other then finds both steps already done.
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

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.settings.biometrics.RemovingBiometricsDataFragment;

public abstract class RemovingBiometricsDataFragmentBase extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Only initContext sets this, from Hilt's flag, so it can turn true only once a wrapper
     * exists.
     */
    public boolean disableGetContextFix = false;

    /**
     * Volatile so the unlocked check in componentManager() sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Lock object for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ContextWrapper componentContext;

    public RemovingBiometricsDataFragmentBase() {}

    public RemovingBiometricsDataFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Returns at once if a wrapper exists; both values come from the base context present at the
     * first call.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The check is repeated under componentLock, so two threads that both saw null still
        // create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() { return new dagger.hilt.android.internal.managers.FragmentComponentManager(this); }

    /**
     * Setting the flag first makes the second attach callback skip injection; the component must
     * implement RemovingBiometricsDataFragmentInjector.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((RemovingBiometricsDataFragmentInjector)generatedComponent()).inject((RemovingBiometricsDataFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a base context, stays null unless the context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // initContext sets the fix flag together with the wrapper, so a disabled fix returns that
        // earlier wrapper here.
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Requests for Hilt view models go to Hilt's fragment factory; all other requests fall
        // through to the inherited factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // Super runs first so the base context exists when initContext wraps it.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that wraps the inflater and this fragment, letting them
        // reach its component.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An existing wrapped context must belong to the activity being attached.
        ContextWrapper wrapper = componentContext;
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
