package app.menu;

import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsSubMenuFragment;

/**
 * Interface that HiltProfileAndSettingsSubMenuFragment casts its generated component to, in order
 * to inject the fragment.
 */
public interface ProfileAndSettingsSubMenuFragmentInjector {
    void inject(ProfileAndSettingsSubMenuFragment fragment);
}
