package app.ui.transferisa;

/**
 * Static class to hold the transfer ISA view model name.
 */
public final class TransferIsaViewModelAlias {

  /**
   * Holds the same value as TransferIsaViewModelName, so keep both in step.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.transferIsaIn.TransferIsaInViewModel";
}
