/*
 * Attaches Hilt injection to a Compose-based fragment. At attach time the host context is wrapped
 * once in a ContextWrapper bound to this fragment, and the injector fills the fields of
 * ManageDevicesRenameCurrentDeviceFragment, which this object must be. After that, getContext
 * returns the wrapper and the layout inflater is cloned onto a fresh one, so both lead to this
 * fragment's bindings rather than the raw host context.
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

import injection.ManageDevicesRenameCurrentDeviceFragment_GeneratedInjector;

public abstract class ManageDevicesRenameCurrentDeviceFragmentBase extends ComposeFragment {
  /**
   * Also read by onAttach(Activity) to tell a first attach from a repeat; nothing here resets it
   * after detach.
   */
  public ContextWrapper componentContext42;

  public boolean disableGetContext = false;

  public boolean injected = false;

  // Creates the Hilt context wrapper once, on first use.
  private void initContext() {
    if (componentContext42 == null) {
      componentContext42 = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void inject() {
    // Both onAttach overloads reach this; only the first call runs the injector.
    if (!injected) {
      injected = true;
      ((ManageDevicesRenameCurrentDeviceFragment_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ManageDevicesRenameCurrentDeviceFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while there is no host context, unless Hilt's fix flag is disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return componentContext42;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // If the Activity overload has already run these for this attach, the guards turn both calls
    // into no-ops.
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initContext can fill the field. Null passes as a first attach; otherwise findActivity of
    // the earlier wrapper must equal this activity.
    ContextWrapper wrappedContext = componentContext42;
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
