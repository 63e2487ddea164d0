package app.fingerprint;

/** Defines string constants for each {@link dagger.hilt.android.lifecycle.HiltViewModel} class name. */
public final class MainViewModelNames {

  /** The class name of MainViewModel. */
  public static String className = "uk.co.zaldarix.mobile.ui.MainViewModel";
}
