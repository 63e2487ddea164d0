package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

public interface PreConfirmLostOrStolenFragmentInjector {
  /**
   * Implemented by the fragment component; HiltPreConfirmLostOrStolenFragment casts to this type.
   */
  void injectPreConfirmLostOrStolenFragment(PreConfirmLostOrStolenFragment fragment);
}
