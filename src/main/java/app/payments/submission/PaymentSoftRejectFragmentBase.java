/*
 * Adds Hilt injection to the payment soft-reject message fragment. On attach it wraps the host
 * context so that getContext and layout inflation go through a Hilt-aware wrapper. It then injects
 * the fragment once, through the component held by a lazily created FragmentComponentManager.
 * Default view model creation is routed through Hilt's fragment factory.
 */
package app.payments.submission;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSoftRejectFragment;

public abstract class PaymentSoftRejectFragmentBase extends MessageFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Makes injectFragment run at most once, even though both onAttach overloads call it.
     */
    public boolean injected = false;

    public PaymentSoftRejectFragmentBase() {
        super();
    }

    public PaymentSoftRejectFragmentBase(
            int contentLayoutId
    ) {
        super(contentLayoutId);
    }

    public ContextWrapper contextWrapper;

    /**
     * Builds the wrapper only on the first call, from the context the base fragment holds at that
     * moment. It also records then whether FragmentGetContextFix is disabled for that context.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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

    public void injectFragment() {
        if (!injected) {
            injected = true;
            // The component is cast to this screen's injector interface; the cast throws if the
            // component does not implement it.
            PaymentSoftRejectFragmentInjector injector = (PaymentSoftRejectFragmentInjector) this.generatedComponent();
            injector.injectFragment((PaymentSoftRejectFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public boolean disableGetContextFix = false;

    @Override
    public Context getContext() {
        // When the fragment is detached, the base context is null and this returns null. If
        // initContextWrapper recorded the flag as disabled, it returns the existing wrapper
        // instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that inflated views receive a context that wraps this fragment's
        // component manager.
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
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects attaching to a different activity: an existing wrapper must resolve to the same
        // activity, so a retained fragment fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
