/*
 * Memberless abstract type that joins Hilt's activity component and its view-model and fragment
 * entry points with MainActivityListener and DevPanelInjector, so one component object can be cast
 * to each.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import app.devpanel.DevPanelInjector;

import app.fingerprint.MainActivityListener;

public abstract class ComponentActivityBase implements
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent,
    MainActivityListener,
    DevPanelInjector { }
