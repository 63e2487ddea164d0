/*
 * Memberless abstract type combining Hilt's view-model component with its view-model factory entry
 * point.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceBase implements
    dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent { }
