/*
 * Injection target; HiltAppCompatActivity.inject calls onMainActivity once per activity.
 */
package app.fingerprint;

import uk.co.zaldarix.mobile.ui.MainActivity;

public interface MainActivityListener {

    void onMainActivity(MainActivity target);
}
