/*
 * Adds dependency injection to a MessageFragment subclass. On attach it wraps the host context,
 * then injects the concrete SelfiePhotoKeepsAccountSafeFragment once through the component of a
 * FragmentComponentManager built at most once. getContext and cloned inflaters use contexts
 * wrapped for this fragment, and view model creation goes through Hilt's DefaultViewModelFactories
 * with the superclass factory as input.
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

import uk.co.zaldarix.mobile.ui.security.authentication.SelfiePhotoKeepsAccountSafeFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfiePhotoKeepsAccountSafeFragmentBase extends MessageFragment
		implements GeneratedComponentManagerHolder {
	
	public ContextWrapper contextWrapper;
	/**
	 * True when FragmentGetContextFix reports the fix disabled; getContext then returns the
	 * wrapper even after the raw context is null.
	 */
	public boolean parentContextFlag;
	/**
	 * Volatile, so threads that read the manager outside the lock see it fully built.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	public boolean injected;
	
	public SelfiePhotoKeepsAccountSafeFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfiePhotoKeepsAccountSafeFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	/**
	 * Builds the wrapper only once. It reads super.getContext(), because this class's getContext
	 * would call back here.
	 */
	private void injectIfNecessary() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		// The inner check under componentLock keeps creation to a single manager when two threads
		// race past the outer check.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	
	public void inject() {
		// The flag is set before injecting, and the casts require the subclass to be
		// SelfiePhotoKeepsAccountSafeFragment and the component to implement
		// SelfiePhotoKeepsAccountSafeFragmentInjector.
		if (!injected) {
			injected = true;
			((SelfiePhotoKeepsAccountSafeFragmentInjector)generatedComponent()).inject((SelfiePhotoKeepsAccountSafeFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// Returns null for a detached fragment unless the flag is on. The flag exists only once
		// the wrapper does, so null is never wrapped.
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
		// A new wrapper is built around the superclass inflater's context on each call; it is
		// separate from contextWrapper.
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
		// The first attach passes because the wrapper is still null; a later attach from a
		// different activity fails.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
