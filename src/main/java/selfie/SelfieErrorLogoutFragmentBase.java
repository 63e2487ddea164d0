/*
 * Adds dependency injection to a MessageFragment subclass for SelfieErrorLogoutFragment. On attach
 * it wraps the host context, then takes the component from a FragmentComponentManager built at
 * most once and injects the concrete fragment a single time. getContext returns that wrapper,
 * onGetLayoutInflater clones the inflater with a new wrapper, and the default view model factory
 * is obtained from Hilt's DefaultViewModelFactories.
 */
package selfie;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.fingerprint.MessageFragment;

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieErrorLogoutFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfieErrorLogoutFragmentBase extends MessageFragment
		implements GeneratedComponentManagerHolder {
	
	public ContextWrapper contextWrapper;
	/**
	 * True when FragmentGetContextFix reports the fix disabled for the host context; this lets
	 * getContext return the wrapper after the raw context is gone.
	 */
	public boolean parentContextFlag;
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	/**
	 * One-shot guard, needed because inject is reached from both onAttach overloads.
	 */
	public boolean injected;
	
	public SelfieErrorLogoutFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfieErrorLogoutFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	/**
	 * The first call creates the wrapper and records the flag; later calls do nothing, which keeps
	 * the wrapper stable across reattaches.
	 */
	private void injectIfNecessary() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@NonNull
	@Override
	public final FragmentComponentManager componentManager() {
		// Lazy creation with double-checked locking on componentLock. Together with the volatile
		// field, this means at most one manager is created.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	@NonNull
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	
	public void inject() {
		// The flag is set before injecting, and the casts require the subclass to be
		// SelfieErrorLogoutFragment and the component to implement
		// SelfieErrorLogoutFragmentInjector.
		if (!injected) {
			injected = true;
			((SelfieErrorLogoutFragmentInjector)generatedComponent()).inject((SelfieErrorLogoutFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	
	@Override
	public Context getContext() {
		// Null raw context with the flag off gives null. Because the flag is only set once the
		// wrapper exists, the fallthrough never wraps null.
		if (super.getContext() == null && !parentContextFlag) {
			return null;
		}
		injectIfNecessary();
		return contextWrapper;
	}
	
	@NonNull
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
	
	@Override
	@CallSuper
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		injectIfNecessary();
		inject();
	}
	
	@NonNull
	@Override
	public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
		LayoutInflater localLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Each call builds a separate wrapper around the superclass inflater's context,
		// independent of contextWrapper, and clones the inflater with it.
		return localLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
	}
	
	@NonNull
	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		// A second attach must come from the same activity that the stored wrapper resolves to;
		// otherwise the state check fails.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
