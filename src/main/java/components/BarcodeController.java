package components;

import uk.co.zaldarix.mobile.ui.settings.marketingpreferences.SettingMarketingPreferenceFragment;

/**
 * Injector for the settings marketing-preference fragment: HiltSettingsFragmentBase casts its
 * generated component to this interface before injecting.
 */
public interface BarcodeController {
    void injectFragment(SettingMarketingPreferenceFragment fragment);
}
