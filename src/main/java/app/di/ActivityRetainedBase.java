package app.di;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Retained-activity scope contract that gathers the interfaces its component must provide.
 */
public abstract class ActivityRetainedBase implements
    entrypoints.ActivityRetainedEntryPoint,
    dagger.hilt.android.internal.managers.a_2.a_3,
    ActivityRetainedComponentManager.c_2,
    ComponentHolder { }
