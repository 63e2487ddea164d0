package app.proto

import android.os.Build
import java.io.File

/**
 * The second integrity check of a capture bundle, asked when the capture SDK's own check does not
 * find the device genuine: the device passes when its build is signed with release keys and no su
 * binary lies on the path.
 */
object SecurityCheck {

    fun check(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return false
        val path = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotEmpty() }
        return path.none { File(it, "su").exists() }
    }
}
