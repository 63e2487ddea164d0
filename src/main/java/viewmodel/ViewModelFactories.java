package viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The view-model factory of a Hilt fragment, under the name its base calls. */
public final class ViewModelFactories {
  private ViewModelFactories() {}

  public static ViewModelProvider.Factory createViewModelFactory(
      Fragment fragment, ViewModelProvider.Factory delegateFactory) {
    return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
  }
}
