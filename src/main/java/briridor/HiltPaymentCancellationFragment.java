/*
 * Connects a MessageFragment subclass to Hilt injection. A single FragmentComponentManager is
 * created on first use, and the fragment's context and layout inflater are both wrapped through
 * Hilt. Each onAttach overload calls super, makes sure the context wrapper exists, then calls
 * injectOnce. injectOnce hands this fragment, as a PaymentCancellationFragment, to the manager's
 * component. View models come from Hilt's fragment factory, which receives the superclass default
 * factory as its delegate.
 */
package briridor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.fingerprint.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentCancellationFragment;

public abstract class HiltPaymentCancellationFragment extends MessageFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully created manager.
     */
    @Nullable
    public volatile FragmentComponentManager componentManager;
    /**
     * Wrapper around the base context, built once by initComponentContext. getContext returns it
     * instead of the base context.
     */
    public ContextWrapper componentContext;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled, read when the wrapper is built.
     * While true, getContext keeps returning the wrapper even after the base context turns null.
     */
    public boolean validContext;
    public final Object componentLock;
    /**
     * Set true by the first injectOnce call and not cleared in this class, so injection runs at
     * most once per instance.
     */
    public boolean injectionDone;

    public HiltPaymentCancellationFragment() {
        super();
        this.validContext = false;
        this.componentLock = new Object();
        this.injectionDone = false;
    }

    public HiltPaymentCancellationFragment(@LayoutRes final int n) {
        // Passes the layout resource id to MessageFragment. The fields start the same way as in
        // the no-argument constructor.
        super(n);
        this.validContext = false;
        this.componentLock = new Object();
        this.injectionDone = false;
    }

    private void initComponentContext() {
        // Runs only while no wrapper exists, so later calls keep the first wrapper. The fix flag
        // is read from the same base context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.validContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists. The
        // second check inside the lock stops two threads from both creating one.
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
     * Overridable factory; componentManager() calls it at most once per fragment.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectOnce() {
        if (!this.injectionDone) {
            // The flag is set before injecting, so the other onAttach overload does not inject a
            // second time. generatedComponent() must return a ComposeFragment3, or the cast throws.
            this.injectionDone = true;
            ((ComposeFragment3)this.generatedComponent()).injectPaymentCancellationFragment((PaymentCancellationFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressLint({"MissingSuperCall"})
    @Override
    @Nullable
    public Context getContext() {
        // Returns null only when the base context is null and validContext is false. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.validContext) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.injectOnce();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the superclass inflater with a Hilt-wrapped context, so views inflated for this
        // fragment see that context. Each call makes a new clone.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(@NonNull final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        // Fails fast when the fragment was attached before to another activity. A stored wrapper
        // must resolve to this same activity, while a null wrapper passes.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectOnce();
    }
}
