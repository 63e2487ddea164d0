/*
 * Exposes a private preferences file through the content provider interface, keyed by the first
 * and last URI path segments. It also turns every change to that file into an in-app broadcast.
 * onCreate registers the provider as the file's change listener, so writes made through insert,
 * update or delete all reach WelcomeMessageReceiver.sendBroadcast. Each operation first checks the
 * URI against the matcher and does nothing for codes other than 65536.
 */
package com.evdedex.messaging.welcome

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import app.obladex.prefsToCursor
import app.obladex.welcomeMessageMimeType
import app.obladex.welcomeMessageUriMatcher
import app.util.putAll

class WelcomeMessageContentProvider : ContentProvider(), OnSharedPreferenceChangeListener {
    companion object ProviderCompanion {}

    /**
     * Lazy so that the context is read only after the provider is attached; onCreate is the first
     * caller.
     */
    private val localPreferencesLazy by lazy { context!!.getSharedPreferences("welcome.message.preferences.local", Context.MODE_PRIVATE) }
    private val uriMatcherLazy by lazy { context!!.welcomeMessageUriMatcher() }
    private val localSharedPreferences get() = localPreferencesLazy
    private val uriMatcher get() = uriMatcherLazy

    // Only uris matched with code 65536 are handled by this provider.
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        val affectedRows = uri.takeIf { uriMatcher.match(it) == 65536 }
            ?.run {
                // For a path such as /abc/def, brandId is abc and key is def; with a single
                // segment both hold the same value.
                val (brandId, key) = pathSegments.first() to pathSegments.last()
                if (brandId != "key") {
                    localSharedPreferences.edit().remove(brandId).commit()
                } else {
                    localSharedPreferences.edit().clear().commit()
                }
            }
        // commit returns true on a successful write; a URI that does not match leaves affectedRows
        // null, which gives 0.
        return if (affectedRows == true) 1 else 0
    }

    override fun getType(uri: Uri): String? {
        return context!!.welcomeMessageMimeType()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return uri.takeIf { uriMatcher.match(it) == 65536 }
            ?.also { values?.also { localSharedPreferences.edit().putAll(it).commit() } }
    }

    override fun onCreate(): Boolean {
        localSharedPreferences.registerOnSharedPreferenceChangeListener(this)
        return true
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        context?.also { WelcomeMessageReceiver.sendBroadcast(it, "action.welcome.message.changed", key) }
    }

    override fun query(uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?): Cursor? {
        return uri.takeIf { uriMatcher.match(it) == 65536 }
            ?.run { pathSegments.first() to pathSegments.last() }
            ?.let { localSharedPreferences.prefsToCursor(it.first, it.second) }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        val affectedRows = uri.takeIf { uriMatcher.match(it) == 65536 }
            ?.run { values?.let { localSharedPreferences.edit().putAll(it).commit() } }
        return if (affectedRows == true) 1 else 0
    }
}
