/*
 * Attaches Hilt injection to EnrolmentCompleteFragment. On attach it builds one fragment-bound
 * ContextWrapper, then passes this object, cast to EnrolmentCompleteFragment, to the injector
 * returned by generatedComponent(). getContext and onGetLayoutInflater hand out wrapped contexts,
 * so lookups and inflated views reach the fragment's component.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.enrolment2.EnrolmentCompleteInjector;

import app.fingerprint.ComposeFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("ALL")
public abstract class HiltEnrolmentCompleteFragment extends ComposeFragment {
  /**
   * Stays null until initContext runs. After that, getContext returns it instead of the raw host
   * context.
   */
  public ContextWrapper componentContext9;

  /**
   * While this is at its default of false, getContext returns null before attach. initContext
   * overwrites it with the host's flag.
   */
  public boolean disableGetContextFix = false;

  /**
   * Keeps injection to a single pass, since both onAttach overloads call inject.
   */
  public boolean injected = false;

  /**
   * Only the first call builds anything, so the first host context seen fixes the wrapper.
   */
  private void initContext() {
    if (componentContext9 == null) {
      componentContext9 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((EnrolmentCompleteInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectEnrolmentComplete((EnrolmentCompleteFragment) UnsafeCasts.<EnrolmentCompleteFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A null underlying context yields null unless the flag has turned this check off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return componentContext9;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // The superclass attach runs first so that initContext sees a non-null host context.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated here resolve the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext9;
    // An existing wrapper must belong to this same activity. Otherwise checkState fails with the
    // message below.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
