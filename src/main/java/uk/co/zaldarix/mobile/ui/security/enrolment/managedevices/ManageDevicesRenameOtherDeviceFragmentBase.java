/*
 * Gives a Compose-based fragment its Hilt injection. The first attach wraps the host context in a
 * fragment-bound ContextWrapper and runs the injector for ManageDevicesRenameOtherDeviceFragment,
 * the class the casts require; flags keep each step to a single run per instance. getContext and
 * onGetLayoutInflater then expose wrappers instead of the raw host context.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import app.fingerprint.ComposeFragment;

import injection.ManageDevicesRenameOtherDeviceFragment_GeneratedInjector;

public abstract class ManageDevicesRenameOtherDeviceFragmentBase extends ComposeFragment {
  /**
   * Stays set across a detach, so a later attach to a different activity fails the check in
   * onAttach(Activity).
   */
  public ContextWrapper componentContext43;

  public boolean disableGetContext = false;

  public boolean injected = false;

  // Creates the Hilt context wrapper once, on first use.
  private void initContext() {
    if (componentContext43 == null) {
      componentContext43 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, from the same host context the wrapper was built on.
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((ManageDevicesRenameOtherDeviceFragment_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ManageDevicesRenameOtherDeviceFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // A null host context yields null here only while the fix flag is false; otherwise the stored
    // wrapper field is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return componentContext43;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context is a new wrapper bound to this fragment, created afresh on every call.
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initContext fills the field. Null passes as a first attach; otherwise findActivity of the
    // earlier wrapper must be this same activity.
    ContextWrapper wrappedContext = componentContext43;
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
