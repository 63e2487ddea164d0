package app.di;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-scope contract that gathers the service entry point, the view model creation point and
 * the holder.
 */
public abstract class ServiceBase implements
    entrypoints.ServiceEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent { }
