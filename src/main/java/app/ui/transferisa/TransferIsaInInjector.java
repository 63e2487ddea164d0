package app.ui.transferisa;

import uk.co.zaldarix.mobile.ui.accounts.transferIsaIn.TransferIsaInFragment;

public interface TransferIsaInInjector {
  /**
   * Implemented by the component from z(); TransferIsaInFragmentBase casts to this type.
   */
  void injectTransferIsaInFragment(TransferIsaInFragment fragment);
}
