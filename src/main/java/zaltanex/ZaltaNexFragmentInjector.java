/*
 * Declares the hook that BaseHiltFragment.inject calls on the generated component for
 * ZaltaNexFragment.
 */
package zaltanex;

import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexFragment;

public interface ZaltaNexFragmentInjector {
  void injectZaltaNexFragment(ZaltaNexFragment zaltaNexFragment);
}
