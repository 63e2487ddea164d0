/*
 * Labels the device build as a named custom ROM or as stock by checking the os.version system
 * property, Build fields and declared system features. romName reruns the whole check on every
 * read through dispatch, whose branch is picked by key modulo a divisor derived from
 * Arithmetic.keySeed().
 */
package app.model

import android.content.Context
import android.os.Build
import app.di2.Arithmetic

class RomDetector(val appContext: Context) {

    val romName: String get() = dispatch(96121) as String

    fun dispatch(key: Int, vararg data: Any?): Any? {
        val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
        return when (key % result) {
            1 -> {
                val version = System.getProperty("os.version")
                val packageManager = appContext.packageManager
                // Conditions are tested top to bottom and the first match wins, so a build
                // carrying several markers gets the earliest label; some checks ignore case while
                // the plain contains calls are case-sensitive, and no match yields "stock".
                when {
                    version != null && version.contains("cyanogen", ignoreCase = true) -> "cyanogen"
                    version != null && version.contains("-CM-") -> "cyanogen"
                    version != null && version.contains("purity") -> "purity"
                    Build.DISPLAY.contains("lineage", ignoreCase = true) -> "lineage"
                    Build.USER.contains("lineage", ignoreCase = true) -> "lineage"
                    Build.USER.contains("paranoid", ignoreCase = true) -> "paranoid"
                    Build.PRODUCT.contains("cm_", ignoreCase = true) -> "cyanogen"
                    Build.PRODUCT.contains("omni") -> "omni"
                    Build.PRODUCT.contains("du_") -> "dirty unicorn"
                    Build.HOST.contains("examplebuilder", ignoreCase = true) -> "dirty unicorn"
                    packageManager.hasSystemFeature("com.cyanogenmod.android") -> "cyanogen"
                    packageManager.hasSystemFeature("com.carbon.android") -> "carbon"
                    else -> "stock"
                }
            }

            else -> null
        }
    }
}
