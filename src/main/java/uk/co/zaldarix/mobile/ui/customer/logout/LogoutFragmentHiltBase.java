/*
 * Base for the logout fragment that ties it into Hilt. The first attach wraps the host context in
 * a fragment component context and passes the fragment to the component, cast to
 * LogoutFragmentListener, through onLogout. Both onAttach overloads run initContext and then
 * inject. The injected flag and the null check on componentContext limit each to one run per
 * instance. getContext returns the wrapper rather than the host context, and onGetLayoutInflater
 * clones the inflater onto a wrapper so that inflated views see this fragment's component.
 */
package uk.co.zaldarix.mobile.ui.customer.logout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.ComposeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import ui.logout.LogoutFragmentListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LogoutFragmentHiltBase extends ComposeFragment {

	public ContextWrapper componentContext;

	public boolean usesParentContext;

	public boolean injected;

	public LogoutFragmentHiltBase() {
		usesParentContext = false;
		injected = false;
	}

	private void initContext() {
		if (componentContext == null) {
			// This reads super.getContext(), not the overridden getContext(). While
			// componentContext is still null, the overridden method would call back into
			// initContext and recurse.
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public void inject() {
		if (!injected) {
			// The flag is set before the call, so neither re-entry during onLogout nor a second
			// attach repeats it.
			injected = true;
			GeneratedComponentManagerHolder componentProvider = (GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this);
			LogoutFragmentListener lp = (LogoutFragmentListener) componentProvider.generatedComponent();
			lp.onLogout((LogoutFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// While detached, only hand out the wrapper when usesParentContext is set
		if (super.getContext() == null && !usesParentContext) {
			return null;
		}
		initContext();
		return componentContext;
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();  // Initialize component on first load only
		inject();       // Inject component on first load only
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Each call builds a fresh wrapper around the inflater rather than reusing
		// componentContext.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@MainThread
	@CallSuper
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The fragment must not be attached again to a different activity
		Preconditions.checkState(
			componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");

		initContext();  // Initialize component on first load only
		inject();       // Inject component on first load only
	}
}
