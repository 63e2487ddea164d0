/*
 * Adds dependency injection to a MessageFragment subclass. onAttach wraps the host context first,
 * then injects the concrete SelfieConsentFragment once through the component of a lazily built
 * FragmentComponentManager. The wrapper is what getContext returns, inflaters are cloned with a
 * fresh wrapper, and view model creation passes through Hilt's DefaultViewModelFactories with the
 * superclass factory as input.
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

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieConsentFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfieConsentFragmentBase extends MessageFragment
		implements GeneratedComponentManagerHolder {
	
	/**
	 * The host context wrapped for this fragment. It stays null until the first attach and is
	 * never replaced after that, so a later attach reuses the first wrapper.
	 */
	public ContextWrapper contextWrapper;
	public boolean parentContextFlag;
	/**
	 * Volatile, so a manager published under componentLock is fully visible to threads that read
	 * it without taking the lock.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	public boolean injected;
	
	public SelfieConsentFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfieConsentFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	/**
	 * Builds the wrapper only while it is null. It reads super.getContext(), because this class's
	 * getContext calls back here.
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
		// The second null check inside the lock keeps creation to one manager even if two threads
		// pass the outer check together.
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
		// Setting the flag before the call means the second onAttach overload skips injection. The
		// casts assume the subclass is SelfieConsentFragment and the component implements
		// SelfieConsentFragmentInjector.
		if (!injected) {
			injected = true;
			((SelfieConsentFragmentInjector)generatedComponent()).inject((SelfieConsentFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// Returns null only when there is no raw context and the fix flag is off; otherwise the
		// existing wrapper is returned.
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
		return localLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localLayoutInflater, this));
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
		// Rejects a reattach to a different activity than the one behind the existing wrapper. On
		// the first attach the wrapper is null, so the check passes.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
