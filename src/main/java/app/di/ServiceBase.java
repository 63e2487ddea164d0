package app.di;

import components.ComponentHolder;

/**
 * Service-scope contract that gathers the service entry point, the view model creation point and
 * the holder.
 */
public abstract class ServiceBase implements
    entrypoints.ServiceEntryPoint,
    viewmodels.ViewModelCreation.CreationEntryPoint,
    ComponentHolder { }
