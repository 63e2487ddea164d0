/*
 * Supplies default face-analysis settings and resolves stored values: each resolver keeps a value
 * that passes its range or emptiness check and otherwise falls back to a freshly built default
 * object. Resolvers are independent and can be called in any order, while requireTrigger throws
 * instead of defaulting.
 */
package app.face

import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.f

// Defaults for RenbeDexSettings

fun RenbeDexSettings.Analysis.Face.Advanced.defaultAdvanced(): RenbeDexSettings.Analysis.Face.Advanced {
    // The receiver is never read; a new object is configured and returned on each call.
    return RenbeDexSettings.Analysis.Face.Advanced().apply {
        l(500)
        m(25)
        j(18)
        n(600)
        k(600)
        o(
            listOf(
                f.FACE_PRESENT,
                f.SINGLE_FACE,
                f.GOOD_ANGLE,
                f.FACE_CLOSE_ENOUGH,
                f.FACE_WITHIN_BOUNDS
            )
        )
    }
}

fun RenbeDexSettings.Analysis.Face.a_2.a_3.defaultTrigger(): RenbeDexSettings.Analysis.Face.a_2 {
    return RenbeDexSettings.Analysis.Face.a_2.AUTO
}


// Setting Value Resolution
fun RenbeDexSettings.Analysis.Face.Advanced.resolveRetryCount(): Int {
    // Bounds are inclusive, so 18 is kept while 19 or any negative value falls back to the
    // default.
    c()?.let { setting ->
        if (setting in 0..18) return setting
    }

    return defaultAdvanced().c()!!
}

fun RenbeDexSettings.Analysis.Face.Advanced.resolveSizeLimit(): Int {
    d()?.let { setting ->
        if (setting in 0..1000) return setting
    }

    return defaultAdvanced().d()!!
}

fun RenbeDexSettings.Analysis.Face.Advanced.resolveSizeMinimum(): Int {
    e()?.let { setting ->
        if (setting in 0..1000) return setting
    }

    return defaultAdvanced().e()!!
}

fun RenbeDexSettings.Analysis.Face.Advanced.resolveAngleTolerance(): Int {
    // Tolerance must lie in 0..90; a stored 91 falls back.
    f()?.let { setting ->
        if (setting in 0..90) return setting
    }

    return defaultAdvanced().f()!!
}

fun RenbeDexSettings.Analysis.Face.Advanced.resolveOffsetLimit(): Int {
    g()?.let { setting ->
        if (setting in 0..1000) return setting
    }

    return defaultAdvanced().g()!!
}

fun RenbeDexSettings.Analysis.Face.Advanced.resolveRequiredChecks(): List<f> {
    // An empty list counts as unset and falls back to the default list.
    h()?.takeIf { it.isNotEmpty() }?.let { setting ->
        // Always place FACE_PRESENT and SINGLE_FACE at the front
        return setting.toMutableList().apply {
            // removeAll drops every occurrence, so duplicates vanish; e.g. [GOOD_ANGLE,
            // SINGLE_FACE] becomes [GOOD_ANGLE], then [FACE_PRESENT, SINGLE_FACE, GOOD_ANGLE].
            removeAll(
                listOf(
                    f.SINGLE_FACE,
                    f.FACE_PRESENT
                )
            )
            add(0, f.SINGLE_FACE)
            // Inserted last at index 0 so it ends up ahead of SINGLE_FACE.
            add(0, f.FACE_PRESENT)
        }.toList()
    }

    return defaultAdvanced().h()!!
}

fun RenbeDexSettings.Analysis.Face.Advanced.resolveCaptureDelay(trigger: RenbeDexSettings.Analysis.Face.a_2?): Int {
    // Zero is a valid delay; only null or negative values reach the trigger-based default.
    i()?.let { setting ->
        if (setting >= 0) return setting
    }

    // A null trigger gets 3000, like every trigger except AUTO_SMILE.
    return when (trigger) {
        RenbeDexSettings.Analysis.Face.a_2.AUTO_SMILE -> 1500
        else -> 3000
    }
}

fun RenbeDexSettings.Analysis.Face.requireTrigger(): RenbeDexSettings.Analysis.Face.a_2 {
    return c() ?: throw IllegalArgumentException("Required parameter 'trigger' is missing from RenbeDexSettings")
}
