package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

public interface ConfirmLostOrStolenFragmentInjector {
  /**
   * Implemented by the fragment component; HiltConfirmLostOrStolenFragment casts to this type.
   */
  void injectConfirmLostOrStolenFragment(ConfirmLostOrStolenFragment fragment);
}
