package app.ui.transferisa;

import uk.co.zaldarix.mobile.ui.accounts.transferIsaIn.TransferIsaInFragment;

public interface TransferIsaInInjector {
  /**
   * Implemented by the component from generatedComponent(); TransferIsaInFragmentBase casts to this type.
   */
  void injectTransferIsaInFragment(TransferIsaInFragment fragment);
}
