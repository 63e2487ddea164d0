package app.di;

import components.ComponentHolder;

import app.devpanel.DevPanelInjector;

import app.fingerprint.MainActivityListener;

/**
 * Activity-scope contract: one abstract type that gathers every entry point and injector this
 * scope exposes.
 */
public abstract class ComponentActivityBase implements
    entrypoints.ActivityEntryPoint,
    viewmodels.HiltViewModelFactories.FactoryEntryPoint,
    viewmodels.ViewModelHolder,
    dagger.hilt.android.internal.managers.f.a_2,
    ComponentHolder,
    MainActivityListener,
    DevPanelInjector { }
