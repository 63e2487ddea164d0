package app.fingerprint;

/**
 * Holds the class name of a {@link dagger.hilt.android.lifecycle.HiltViewModel}.
 */
public final class MainViewModelTypeNames {

  /** The class name of MainViewModel. */
  public static String className = "uk.co.zaldarix.mobile.ui.MainViewModel";
}
