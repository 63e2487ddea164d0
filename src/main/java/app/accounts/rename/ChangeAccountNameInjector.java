package app.accounts.rename;

import uk.co.zaldarix.mobile.ui.accounts.renameaccount.ChangeAccountNameFragment;

/**
 * ChangeAccountNameFragmentBase casts the object returned by generatedComponent() to this type, so that object must
 * implement it.
 */
public interface ChangeAccountNameInjector {

  void injectChangeAccountName(ChangeAccountNameFragment fragment);
}
