package app.payment

import android.content.Context
import androidx.annotation.NonNull
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.nio.charset.Charset

object LegacyFileStorage {

    @Deprecated("Use PreferenceStorage")
    @JvmStatic
    fun deleteFile(context: Context, fileName: String?) {
        val scopeProvider = EntryPointAccessors.fromApplication(context, ScopeProvider::class.java)
        // Null or empty names are ignored, and the caller blocks until the delete finishes.
        fileName?.takeIf { it.isNotEmpty() }?.let { name -> runBlocking(scopeProvider.scope) { context.deleteFile(name) } }
    }

    @Deprecated("Use PreferenceStorage")
    @JvmStatic
    fun deleteAllFiles(context: Context) {
        val scopeProvider = EntryPointAccessors.fromApplication(context, ScopeProvider::class.java)
        runBlocking(scopeProvider.scope) {
            // Every file in the app's private directory goes through deleteFile one at a time.
            context.fileList().forEach {
                deleteFile(context, it)
            }
        }
    }

    /**
     * Reads the entire contents of the named file as a string.
     *
     * @param context  Context
     * @param fileName name of the file to read from
     * @return entire contents of the given file as a string, or empty if none
     */
    @Deprecated("Use PreferenceStorage")
    @JvmStatic
    @NonNull
    fun readFile(context: Context, fileName: String?): String {
        // A missing name gives the same empty result as a missing file.
        if (fileName == null || fileName.isEmpty()) {
            return ""
        }
        val scopeProvider = EntryPointAccessors.fromApplication(context, ScopeProvider::class.java)
        return runBlocking(scopeProvider.scope) {
            try {
                context.getFileStreamPath(fileName).run {
                    return@runBlocking if (exists()) {
                        val data = ByteArray(length().toInt())
                        context.openFileInput(fileName).use {
                            it.read(data)
                            // Decoded as UTF-8, matching the default charset used by writeFile.
                            return@runBlocking String(data, Charset.forName("UTF8"))
                        }
                    } else {
                        return@runBlocking ""
                    }
                }
            } catch (e: IOException) {
                // A read failure is only printed, so callers see "" as if the file were absent.
                e.printStackTrace()
            }
            return@runBlocking ""
        }
    }

    /**
     * Write the given string to the named file.
     *
     * @param context  Context
     * @param fileName name of the file to write to
     * @param item     contents to save to file
     * @return true if successful
     */
    @Deprecated("Use PreferenceStorage")
    @JvmStatic
    @NonNull
    fun writeFile(context: Context, fileName: String?, item: String): Boolean {
        // A null or empty name writes nothing and reports failure.
        if (fileName == null || fileName.isEmpty()) {
            return false
        }
        val scopeProvider = EntryPointAccessors.fromApplication(context, ScopeProvider::class.java)
        return runBlocking(scopeProvider.scope) {
            try {
                // MODE_PRIVATE replaces any existing contents instead of appending.
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                    it.write(item.toByteArray())
                    return@runBlocking true
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            false
        }
    }
}
