package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.payments.mapper.SinglePaymentDetailsInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;

/** Base class for {@link SinglePaymentDetailsFragment} to include Hilt injection components. */
public abstract class SinglePaymentDetailsFragmentBase extends ComposeFragment {
  /** This component context is to give access to Hilt injected fragment to child views. */
  public ContextWrapper componentContext8;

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
    // injected flips before injection, so only the first of several onAttach calls reaches the
    // injector.
    if (!injected) {
      injected = true;
      SinglePaymentDetailsInjector injector =
          ((SinglePaymentDetailsInjector)
              ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent());
      // The injector targets the concrete SinglePaymentDetailsFragment type, so this cast must
      // match the subclass.
      injector.injectSinglePaymentDetails((SinglePaymentDetailsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns the component wrapper instead of the base context, so callers of getContext can reach
   * this fragment's component.
   */
  @Override
  public Context getContext() {
    // Without a base context, return null unless the getContext fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    // getContext may run before onAttach, so the wrapper is built here on demand.
    initContext();
    return componentContext8;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Context wrapping comes before injection in both onAttach overloads. Repeats do nothing.
    initContext();
    inject();
  }

  /** Gives views inflated by this fragment the component context. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater gives inflated views a context tied to this fragment's component.
    return original.cloneInContext(
        FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // An existing component context must belong to the activity being attached.
    ContextWrapper wrappedActivity = componentContext8;

    // The stored wrapper must point at the same activity instance. The first attach has no wrapper
    // and passes.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    inject();
  }

  /** Creates the component context on first use. */
  private void initContext() {
    // Built only once. The flag from isFragmentGetContextFixDisabled is captured here from the base context and not
    // re-read later.
    if (componentContext8 == null) {
      componentContext8 =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
