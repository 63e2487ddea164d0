/*
 * Active-aware sink for recording screens, raw JSON payloads and categorised interaction events,
 * each with a forwarding or scope option.
 */
package app.events2;

import org.json.JSONObject;

import app.util5.InputType;

public interface EventSink extends Activatable {

  void recordScreen(CharSequence screenName);

  void recordJson(JSONObject jsonObject, DataScope sendInstantly);

  void recordEvent(CharSequence category, CharSequence action, CharSequence label,
      CharSequence value, CharSequence targetId, InputType alsoForward);
}
