/*
 * Keeps the Map<String, Int> type available at runtime so Gson can deserialize it.
 */
package uk.co.zaldarix.mobile.data

import com.google.gson.reflect.TypeToken

internal class AccountOrderTypeToken : TypeToken<Map<String, Int>>()
