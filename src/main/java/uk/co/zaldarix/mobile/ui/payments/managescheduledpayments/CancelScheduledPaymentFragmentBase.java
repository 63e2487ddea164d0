package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.payments.mapper.CancelScheduledPaymentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

/** Base class for {@link CancelScheduledPaymentFragment} to include Hilt injection components. */
public abstract class CancelScheduledPaymentFragmentBase extends ComposeFragment {
  /** This component context is to give access to Hilt injected fragment to child views. */
  public ContextWrapper componentContext7;

  /**
   * Determines if we should disable the fix for getContext being null inside onGetLayoutInflater
   * when using Hilt injected fragments.
   */
  public boolean disableGetContextFix = false;

  /** Bool to ensure injection is only called once throughout fragments lifecycle. */
  public boolean injected = false;

  /** Injects this fragment through the generated component, only once. */
  @Override
  public void inject() {
    // The flag is set before the injector runs, so repeated onAttach calls inject at most once.
    if (!injected) {
      injected = true;
      CancelScheduledPaymentInjector injector =
          ((CancelScheduledPaymentInjector)
              ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent());
      // The injector fills the fields of the concrete CancelScheduledPaymentFragment, hence the
      // cast.
      injector.injectCancelScheduledPayment((CancelScheduledPaymentFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Hands out the component wrapper rather than the base context, so lookups through getContext
   * reach this fragment's component.
   */
  @Override
  public Context getContext() {
    // Without a base context, return null unless the getContext fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    // Creates the wrapper lazily if getContext is called before onAttach.
    initContext();
    return componentContext7;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads wrap first, then inject. Each step is guarded, so calling both is
    // harmless.
    initContext();
    inject();
  }

  /** Gives views inflated by this fragment the component context. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this inflater see the fragment's component through their context.
    return original.cloneInContext(
        FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // An existing component context must belong to the activity being attached.
    ContextWrapper wrappedActivity = componentContext7;

    // Compares activities by identity. On a first attach there is no wrapper yet, so the check
    // passes.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }

  /** Creates the component context on first use. */
  private void initContext() {
    // Created once and reused on later attaches, which is why onAttach(Activity) checks the
    // activity. disableGetContextFix is read from the base context at the same moment and never
    // refreshed.
    if (componentContext7 == null) {
      componentContext7 =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
