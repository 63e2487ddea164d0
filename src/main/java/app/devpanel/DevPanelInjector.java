package app.devpanel;

import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity;

/**
 * DevPanelBaseActivity.inject casts the result of generatedComponent() to this interface.
 */
public interface DevPanelInjector {
    void injectDevPanelActivity(DevPanelActivity devPanelActivity);
}
