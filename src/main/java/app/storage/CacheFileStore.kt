/*
 * Opens UTF-8 text readers and writers on named files in the app's cache directory; callers must
 * close the streams they get back.
 */
package app.storage

import android.content.Context
import java.io.File
import java.io.Reader
import java.io.Writer
import kotlin.text.Charsets
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Singleton
class CacheFileStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun openReader(
        fileName: String,
    ): Reader? {
        val file = File(context.cacheDir, fileName)
        // Returns null instead of throwing when the file does not exist.
        return file.takeIf { it.exists() }?.inputStream()?.reader(Charsets.UTF_8)
    }

    fun openWriter(fileName: String): Writer {
        val file = File(context.cacheDir, fileName)
        // Creates the file if it is absent and truncates any existing content.
        return file.outputStream().writer(Charsets.UTF_8)
    }
}
