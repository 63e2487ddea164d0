/*
 * Stores and reads String, Int, Boolean, Float and Long values in a SharedPreferences instance
 * supplied by the caller, implementing IStorage. The get, set and remove methods each catch
 * exceptions, log them through the private log helper, and report failure as null or false instead
 * of throwing. Log messages carry the key's hash code as a decimal string rather than the key
 * text. The class is open, so subclasses can extend it.
 */
package com.meltatec.client.android.sdk.storage.unsecure

import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.storage.interfaces.IStorage

open class SharedPrefStorage(
    private val sharedPreferences: SharedPreferences,
) : IStorage {

    /**
     * Routes messages to the shared logger; any LogLevel other than DEBUG, ERROR or INFO is
     * dropped silently.
     */
    private fun log(level: LogLevel, message: String, exception: Throwable? = null) {
        when (level) {
            LogLevel.DEBUG -> Log.logger.debug(message, exception)
            LogLevel.ERROR -> Log.logger.error(message, exception)
            LogLevel.INFO -> Log.logger.info(message, exception)
            else -> Unit
        }
    }

    /**
     * Only the hash code appears in logs, so distinct keys may show the same logged value.
     */
    private fun obfuscateKey(key: String): String = key.hashCode().toString()

    override fun <T : Any?> get(key: String, ofType: Class<T>): T? {
        return try {
            // Checking first means a missing key yields null instead of the -1, false or -1f
            // defaults below.
            if (!sharedPreferences.contains(key)) return null

            when {
                ofType == String::class.java -> sharedPreferences.getString(key, null) as T?
                ofType == Int::class.javaPrimitiveType -> sharedPreferences.getInt(
                    key,
                    -1
                ) as T?

                ofType == Boolean::class.javaPrimitiveType -> sharedPreferences.getBoolean(
                    key,
                    false
                ) as T?

                ofType == Float::class.javaPrimitiveType -> sharedPreferences.getFloat(
                    key,
                    -1f
                ) as T?

                ofType == Long::class.javaPrimitiveType -> sharedPreferences.getLong(
                    key,
                    -1L
                ) as T?

                else -> {
                    val error = "Unsupported type requested for key: ${obfuscateKey(key)}"
                    log(LogLevel.ERROR, error)
                    null
                }
            }
        } catch (e: ClassCastException) {
            // SharedPreferences throws ClassCastException when the stored value has another type,
            // e.g. a String read as Int::class.javaPrimitiveType; that case ends here as null.
            val message =
                "Type mismatch for key: ${obfuscateKey(key)}. Expected: ${ofType.simpleName}"
            log(LogLevel.ERROR, message, e)
            null
        } catch (e: Exception) {
            val message = "Error retrieving key: ${obfuscateKey(key)}"
            log(LogLevel.ERROR, message, e)
            null
        }
    }


    override fun remove(key: String): Boolean {
        return try {
            // An absent key is not treated as an error: it is logged at debug level and returns
            // false.
            if (!sharedPreferences.contains(key)) {
                val message = "Attempted to remove non-existent key:  ${obfuscateKey(key)}"
                log(LogLevel.DEBUG, message)
                return false
            }
            // The core-ktx edit block applies asynchronously by default, so true means the removal
            // was queued, not yet written to disk.
            sharedPreferences.edit {
                remove(key)
            }
            val message = "Key: ${obfuscateKey(key)} removed successfully"
            log(LogLevel.DEBUG, message)
            true
        } catch (e: Exception) {
            val message = "Error removing key: ${obfuscateKey(key)}"
            log(LogLevel.ERROR, message, e)
            false
        }
    }


    override fun <T : Any?> set(key: String, input: T): Boolean {
        return try {
            sharedPreferences.edit {
                when (input) {
                    // Passing null deletes the key rather than storing a null value.
                    null -> {
                        remove(key)
                        val message = "Key: ${obfuscateKey(key)} removed successfully"
                        log(LogLevel.DEBUG, message)
                    }

                    is String -> putString(key, input)
                    is Int -> putInt(key, input)
                    is Boolean -> putBoolean(key, input)
                    is Float -> putFloat(key, input)
                    is Long -> putLong(key, input)
                    else -> {
                        val message = "Unsupported type for key: ${obfuscateKey(key)}"
                        log(LogLevel.ERROR, message)
                        // Returning from inside the inline edit block exits set before apply runs,
                        // so nothing is written.
                        return false
                    }
                }
            }
            val message = "Key: ${obfuscateKey(key)} set successfully"
            log(LogLevel.DEBUG, message)
            true
        } catch (e: IllegalArgumentException) {
            val message = "Failed to set key: ${obfuscateKey(key)}"
            log(LogLevel.ERROR, message, e)
            false
        } catch (e: Exception) {
            val message = "Unexpected error while setting key: ${obfuscateKey(key)}"
            log(LogLevel.ERROR, message, e)
            false
        }
    }


}
