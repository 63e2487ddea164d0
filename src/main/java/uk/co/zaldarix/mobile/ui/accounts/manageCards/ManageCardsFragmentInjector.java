package uk.co.zaldarix.mobile.ui.accounts.manageCards;

public interface ManageCardsFragmentInjector {
  /**
   * Implemented by the fragment component; HiltManageCardsFragment casts to this type.
   */
  void injectManageCardsFragment(ManageCardsFragment fragment);
}
