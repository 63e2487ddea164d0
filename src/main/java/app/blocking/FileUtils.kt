package app.blocking

import app.database.DataBaseExecutor

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.InputStream

fun Uri.normalizeUri(): Uri {
    // Rebuilds the Uri from its string form.
    val uri = Uri.parse(toString())
    return uri
}

private fun Context.createLocalFile(uri: Uri): File {
    // A uri with no resolvable name fails here, before any file is created.
    val fileName = getFileName(uri) ?: throw IllegalStateException("Can't get file name")

    // Keep only the last path segment so the file stays inside the cache folder
    return File(getCachedImagesFolder(), File(fileName).name).apply {
        if (!exists()) {
            // An existing file with the same name is reused, and the copy overwrites its content.
            createNewFile()
        }
    }
}

fun Context.getCachedImagesFolder(): File {
    return File(cacheDir, "temp_images").apply {
        if (!exists()) {
            mkdirs()
        }
    }
}

private fun Context.queryDisplayName(uri: Uri): String? {
    val returnCursor = contentResolver.query(uri, null, null, null, null);
    return returnCursor?.use {
        // A null cursor or an empty result gives null. A missing display-name column throws.
        if (it.moveToFirst()) {
            it.getColumnString(OpenableColumns.DISPLAY_NAME)
        } else null
    }
}

private fun Cursor.getColumnString(columnName: String): String {
    return getString(getColumnIndexOrThrow(columnName))
}

private fun Context.getFileName(uri: Uri): String? {
    // Content uris take the provider's display name. Other schemes take the last path segment.
    return when (uri.scheme) {
        "content" -> queryDisplayName(uri)
        else -> uri.path?.let { File(it).name }
    }
}

/**
 * Closes both streams and returns the number of bytes copied.
 */
private fun InputStream.copyStreamToFile(file: File): Long {
    return use { input ->
        file.outputStream().use { output ->
            copyTo(output)
        }
    }
}

// Copies the content behind the uri into a local cache file on the database executor
// and hands the local file's uri to the block; a partly written file is removed on failure.
fun Context.saveToFile(uri: Uri, block: (Uri) -> Unit) {
    DataBaseExecutor.executeCommand(Runnable { saveUriToFile(uri, block) })
}

private fun Context.saveUriToFile(uri: Uri, block: (Uri) -> Unit) {
    var file: File? = null

    try {
        file = createLocalFile(uri)
        // A null stream throws here and is handled like any other failure.
        val inputStream = contentResolver.openInputStream(uri)!!

        inputStream.copyStreamToFile(file)

        block(Uri.fromFile(file))
    } catch (e: Exception) {
        // Failures are not rethrown. If the copy fails, block is never called, and an exception
        // thrown by block also deletes the file.
        if (file?.exists() == true) {
            file.delete()
        }
    }
}
