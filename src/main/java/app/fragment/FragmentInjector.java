package app.fragment;

// Injects the dependencies of a DevPanelFragment.
public interface FragmentInjector {
  /**
   * Called once per fragment instance, from HiltBaseFragment.injectOnce.
   */
  void inject(DevPanelFragment fragment);
}
