/*
 * Injection entry point that the dialog base casts its generated component to.
 */
package app.transactiondetails;

public interface ShareAccountDetailsDialogInjector {
  void injectFragment(TransactionDetailsFragment2 destination);
}
