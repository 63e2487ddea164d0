/*
 * Wraps an updated configuration as a JSONObject for delivery to listeners.
 */
package com.meltatec.client.android.sdk.contract.events

import org.json.JSONObject

class ConfigurationUpdatedEvent(val configuration: JSONObject) {
}
