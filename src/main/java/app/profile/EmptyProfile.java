/*
 * A do-nothing SignalsBridge: getFeatures returns null, and restore, event delivery, listener
 * registration and reset have no effect.
 */
package app.profile;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import app.events3.AnalyticsEvent;

public final class EmptyProfile implements SignalsBridge {

  @Override
  public JSONArray getFeatures() {
    return null;
  }

  @Override
  public void restore(@NonNull JSONObject data) {}

  @Override
  public void onEvent(@NonNull AnalyticsEvent event) {}

  @Override
  public void setListener(@NonNull ResultListener listener) {}

  @Override
  public void reset() {}
}
