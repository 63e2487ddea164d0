package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen;

public interface LostOrStolenErrorFragmentInjector {
  /**
   * Implemented by the fragment component; HiltLostOrStolenErrorFragment casts to this type.
   */
  void injectLostOrStolenErrorFragment(LostOrStolenErrorFragment fragment);
}
