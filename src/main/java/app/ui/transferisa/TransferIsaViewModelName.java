package app.ui.transferisa;

/**
 * Static class to hold the transfer ISA view model name.
 */
public final class TransferIsaViewModelName {

  /**
   * This field is public and not final, so any code may reassign it.
   */
  public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.accounts.transferIsaIn.TransferIsaInViewModel";
}
