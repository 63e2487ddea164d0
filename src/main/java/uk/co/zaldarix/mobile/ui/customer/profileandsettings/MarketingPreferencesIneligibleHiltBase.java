/*
 * Base for the marketing-preferences-ineligible fragment that joins it to Hilt, injecting it once
 * through the component cast to MarketingPreferencesIneligibleFragmentInjector. On attach,
 * initContext wraps the host context in a fragment component context and inject runs the injector;
 * after that, getContext and the layout inflater supply that wrapper. The order matters: the
 * wrapper must exist before inject. The checkState in onAttach(Activity) reads componentContext
 * before initContext, so it compares against the activity of an earlier attach.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings;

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
import app.menu.MarketingPreferencesIneligibleFragmentInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MarketingPreferencesIneligibleHiltBase extends ComposeFragment {

	/**
	 * Set once by initContext and kept across detach, which lets onAttach(Activity) detect an
	 * attach to a different activity.
	 */
	public ContextWrapper componentContext;

	public boolean usesParentContext;

	public boolean injected;

	public MarketingPreferencesIneligibleHiltBase() {
		usesParentContext = false;
		injected = false;
	}

	private void initContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// Reads a Hilt flag from the host context. When the flag reports the getContext fix as
			// disabled, getContext keeps returning the wrapper after the fragment detaches.
			usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public void inject() {
		if (!injected) {
			injected = true;
			((MarketingPreferencesIneligibleFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MarketingPreferencesIneligibleFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// While detached, only hand out the wrapper when usesParentContext is set
		if (super.getContext() == null && !usesParentContext) {
			// With the flag false, a detached fragment reports no context, the same result the
			// plain fragment would give.
			return null;
		} else {
			initContext();
			return componentContext;
		}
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
