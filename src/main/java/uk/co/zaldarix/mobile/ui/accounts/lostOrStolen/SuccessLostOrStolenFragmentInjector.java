package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

public interface SuccessLostOrStolenFragmentInjector {
  /**
   * Implemented by the fragment component; HiltSuccessLostOrStolenFragment casts to this type.
   */
  void injectSuccessLostOrStolenFragment(SuccessLostOrStolenFragment fragment);
}
