/*
 * Prepares WaysToContactUsFragment for Hilt injection: on attach it builds a context wrapper once
 * and then injects the fragment once through the component of a lazily created component manager.
 * Both onAttach overloads call ensureContextWrapper before injectOnce. The contextWrapper,
 * disableGetContextFix and injected fields carry over between attaches, so a repeat attach reuses
 * the first wrapper and does not inject again. getContext, onGetLayoutInflater and the default
 * view-model factory pass the wrapped context or a component-backed factory to the rest of the
 * fragment.
 */
package communication;

import app.fingerprint.MessageFragment;

import dagger.hilt.internal.UnsafeCasts;

import uk.co.zaldarix.mobile.ui.communication.WaysToContactUsFragment;

public abstract class HiltWaysToContactUsFragment extends MessageFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built on first use by componentManager(); volatile so the unlocked read sees a fully
     * constructed manager published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public android.content.ContextWrapper contextWrapper;

    /**
     * Set from the Hilt flag when the wrapper is first built; when true, getContext returns the
     * wrapper even after the host context has gone.
     */
    public boolean disableGetContextFix = false;

    /**
     * Lock used only for lazily creating componentManager, so concurrent first calls end up
     * sharing one instance.
     */
    public final java.lang.Object componentLock = new java.lang.Object();

    /**
     * Set before injection so that a later attach or a nested call finds it true and returns.
     */
    public boolean injected = false;

    public HiltWaysToContactUsFragment() {
        super();
    }

    public HiltWaysToContactUsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Return the generated {@code ComponentManager} instance.
     */
    @java.lang.Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The first check skips locking once the manager exists; the second keeps a thread that
        // waited on the lock from replacing an instance created meanwhile.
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
     * Creates the component manager. Subclasses can override to return a custom instance.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Wraps super.getContext() on the first call only and reads the flag at the same time; it runs
     * after super.onAttach so the host context is set.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @java.lang.Override
    @androidx.annotation.CallSuper
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both steps guard themselves, so only the first attach has any effect.
        injectOnce();
    }

    /**
     * Injects this fragment through the component, at most once.
     */
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((WaysToContactUsFragmentInjector) generatedComponent()).inject((WaysToContactUsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Returns the component object held by the component manager.
     */
    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        // Reaches the component through componentManager(), so the first call may create the
        // manager.
        return componentManager().generatedComponent();
    }

    /**
     * Returns null while detached unless {@code disableGetContextFix} is set; otherwise the
     * wrapped context.
     */
    @java.lang.Override
    public android.content.Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Builds the wrapper on demand when getContext comes before onAttach.
        ensureContextWrapper();
        return contextWrapper;
    }

    @java.lang.Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this fragment and the default factory to Hilt, which serves Hilt view models and
        // sends all other requests to the default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns a {@link android.view.LayoutInflater} instance whose context is wrapped by the component manager.
     */
    @java.lang.Override
    public android.view.LayoutInflater onGetLayoutInflater(
            android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a component-wrapped context so the views it inflates get a
        // context linked to this fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @java.lang.Override
    @androidx.annotation.CallSuper
    @androidx.annotation.MainThread
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if an existing wrapper belongs to a different activity, which happens when the
        // same instance is re-attached to a new host; a null wrapper passes.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}
