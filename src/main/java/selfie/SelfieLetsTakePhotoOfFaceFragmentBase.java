/*
 * Adds dependency injection to a MessageFragment subclass. On attach it wraps the host context,
 * then injects the concrete SelfieLetsTakePhotoOfFaceFragment once through the component of a
 * FragmentComponentManager built on first use. getContext returns the wrapper, inflaters are
 * cloned with a wrapper tied to this fragment, and the default view model factory comes from
 * Hilt's DefaultViewModelFactories.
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

import uk.co.zaldarix.mobile.ui.security.authentication.SelfieLetsTakePhotoOfFaceFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SelfieLetsTakePhotoOfFaceFragmentBase extends MessageFragment
		implements GeneratedComponentManagerHolder {
	
	public ContextWrapper contextWrapper;
	/**
	 * Taken from FragmentGetContextFix when the wrapper is made; when true, getContext keeps
	 * returning the wrapper after the raw context is null.
	 */
	public boolean parentContextFlag;
	/**
	 * Volatile, so the unlocked read in componentManager sees a fully published manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	public boolean injected;
	
	public SelfieLetsTakePhotoOfFaceFragmentBase() {
		super();
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	@ContentView
	public SelfieLetsTakePhotoOfFaceFragmentBase(@LayoutRes int contentLayoutId) {
		super(contentLayoutId);
		parentContextFlag = false;
		componentLock = new Object();
		injected = false;
	}
	
	/**
	 * Uses super.getContext() to avoid recursing through the overridden getContext; the wrapper is
	 * built only once.
	 */
	private void injectIfNecessary() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			parentContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	@Override
	public final FragmentComponentManager componentManager() {
		// The inner null check under componentLock stops two racing threads from each creating a
		// manager.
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
		// The flag is set first, so a second call from the other onAttach overload does nothing.
		// The casts need the subclass to be SelfieLetsTakePhotoOfFaceFragment and the component to
		// implement SelfieLetsTakePhotoOfFaceFragmentInjector.
		if (!injected) {
			injected = true;
			((SelfieLetsTakePhotoOfFaceFragmentInjector)generatedComponent()).inject((SelfieLetsTakePhotoOfFaceFragment)UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public Context getContext() {
		// Returns null for a detached fragment unless the flag is set. The flag is only set after
		// the wrapper exists, so a null context is never wrapped.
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
		// A repeat attach from a different activity than the wrapper's fails this check; the first
		// attach passes because the wrapper is still null.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectIfNecessary();
		inject();
	}
	
}
