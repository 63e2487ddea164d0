/*
 * Masks fields in scan data and works out which areas of the scanned image to black out, but the
 * image areas come only from MrzData whose e() is "NLD" and whose h() starts with "P" or "I".
 * shouldRedact combines a settings gate with the same three tests that collectRedactionRects uses
 * to pick which rectangles to add: hasValidDocumentNumber, shouldRedactIdNumber and isIdDocument.
 * The rectangles come from the corner array read from the extraction. getBoundingRects boxes each
 * entry, while getUpperRedactRect and getLowerRedactRect find a reference corner with
 * findClosestCornerIndex and offset from it by multiples of the first entry's slope. The number
 * checks, getBoundingRects and the two rectangle helpers catch exceptions and fall back to false,
 * null or an empty list.
 */
package app.proto

import android.graphics.Rect
import com.lanlazo.renbedex.core.DocumentData
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.Mrz
import com.lanlazo.renbedex.core.MrzData
import com.lanlazo.renbedex.core.n
import com.lanlazo.renbedex.document.DocumentAnalysisSettings
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

object DocumentRedaction {

    /**
     * Returns a copy in which the e() string becomes asterisks of the same length and every
     * occurrence of it inside f() is masked the same way; when e() is null the receiver comes back
     * unchanged. Example: e() "AB12" and f() "xxAB12yy" give e "****" and f "xx****yy".
     */
    @JvmStatic
    fun redactDocumentData(extractedDocumentData: DocumentData) = extractedDocumentData.run {
        // Inside this block the receiver is the e() string, so length is its length, while copy
        // resolves to the enclosing DocumentData.
        e()?.run {
            val redactedMrz = "*".repeat(length)
            val oldMrzWithRedactedId = f()
            // If f() is null the fallback calls f() again, so f stays null in the copy.
            val newMrzWithRedactedId =
                oldMrzWithRedactedId?.replace(this, "*".repeat(length))
                    ?: f()
            copy(e = redactedMrz, f = newMrzWithRedactedId)
        } ?: this
    }

    /**
     * Only MrzData is changed: its f becomes asterisks as long as j(), and any other Mrz comes
     * back as the same instance.
     */
    @JvmStatic
    fun redactMrz(mrz: Mrz) = when (mrz) {
        is MrzData -> mrz.copy(f = "*".repeat(mrz.j().length))
        else -> mrz
    }

    /**
     * The list is empty when the result is not a DocumentControllerResult or its extraction lacks
     * the corner array. The three tests run independently, so one result can yield the per-entry
     * boxes, the upper rectangle and the lower rectangle together, and a geometry helper that
     * returns null simply adds nothing.
     */
    @JvmStatic
    fun collectRedactionRects(result: ControllerResult): List<Rect> = mutableListOf<Rect>().apply {
        val documentControllerResult = (result as? DocumentControllerResult) ?: return@apply
        val optionalData1Corners = documentControllerResult.extraction?.b()?.a() ?: return@apply

        if (hasValidDocumentNumber(documentControllerResult)) {
            addAll(getBoundingRects(optionalData1Corners))
        }
        if (shouldRedactIdNumber(documentControllerResult)) {
            getUpperRedactRect(
                documentControllerResult.fourCorners,
                optionalData1Corners
            )?.run {
                add(this)
            }
        }
        if (isIdDocument(documentControllerResult)) {
            getLowerRedactRect(
                documentControllerResult.fourCorners,
                optionalData1Corners
            )?.run {
                add(this)
            }
        }
    }

    /**
     * Answers whether collectRedactionRects could add anything, after first requiring the
     * optional-data setting read from settings.d_3.a. It does not check that corner data exists,
     * so true can still lead to an empty rectangle list.
     */
    @JvmStatic
    fun shouldRedact(result: ControllerResult, settings: RenbeDexSettings): Boolean {
        val documentControllerResult = (result as? DocumentControllerResult) ?: return false
        if (DocumentAnalysisSettings.shouldRedactOptionalData(
                settings.d_3.a
            )
        ) {
            // The three tests repeat this check themselves; here it short-circuits before any of
            // them runs.
            if (isNldPassportOrId(documentControllerResult.extraction?.c())) {
                return hasValidDocumentNumber(documentControllerResult)
                        || shouldRedactIdNumber(documentControllerResult)
                        || isIdDocument(documentControllerResult)
            }
        }
        return false
    }

    /**
     * True when n.k accepts the first nine non-whitespace characters of j(). A failed cast, or a
     * j() shorter than nine characters after stripping, throws inside runCatching and yields
     * false.
     */
    @JvmStatic
    fun hasValidDocumentNumber(result: DocumentControllerResult): Boolean {
        return if (isNldPassportOrId(result.extraction?.c())) {
            runCatching {
                val mrz = result.extraction?.c() as MrzData
                val noSpacesOnLine1 =
                    mrz.j().filterNot { it.isWhitespace() }
                n.k(
                    noSpacesOnLine1.substring(
                        0,
                        9,
                    )
                )
            }.getOrDefault(false)
        } else {
            false
        }
    }

    /**
     * Applies the same nine-character test as hasValidDocumentNumber, but to a DocumentData: c()
     * must be "NLD", d() must start with P or I, and the optional-data setting must be on. Any
     * exception inside the block yields false.
     */
    @JvmStatic
    fun shouldRedactDocumentNumber(documentData: DocumentData, settings: RenbeDexSettings): Boolean {
        val isValidMrz =
            documentData.c() == "NLD" && (documentData.d()?.startsWith("P") == true || documentData.d()
                ?.startsWith("I") == true)

        if (DocumentAnalysisSettings.shouldRedactOptionalData(settings.d_3.a) && isValidMrz) {
            return runCatching {
                val noSpacesOnLine1 =
                    documentData.e()?.filterNot { it.isWhitespace() }
                n.k(
                    noSpacesOnLine1?.substring(0, 9)
                        .toString()
                )
            }.getOrDefault(false)
        }
        return false
    }

    /**
     * Returns the index of the corner nearest to the target (closest true) or farthest from it,
     * using Euclidean distance over the two chosen array positions. Ties keep the earlier index,
     * and an empty array returns 0. Example: target (0,0) with corners (3,4) and (1,1), closest
     * true, gives distances 5 and about 1.41, so index 1.
     */
    fun findClosestCornerIndex(
        targetCoordinate: IntArray,
        corners: Array<IntArray>,
        closest: Boolean,
        xIndex: Int,
        yIndex: Int
    ): Int {
        // In farthest mode the start is the smallest positive float, so a corner at distance zero
        // is never picked; if every distance is zero, index 0 is returned.
        var minDistance: Float = if (closest) Float.MAX_VALUE else Float.MIN_VALUE
        var cornerIndex = 0
        for ((index, corner) in corners.withIndex()) {
            val distance =
                sqrt(
                    (abs(targetCoordinate[xIndex] - corner[xIndex]).toFloat()).pow(2) + ((abs(
                        targetCoordinate[yIndex] - corner[yIndex]
                    )).toFloat()).pow(2)
                )
            if ((closest && (distance < minDistance)) || (!closest && (distance > minDistance))) {
                minDistance = distance
                cornerIndex = index
            }
        }

        return cornerIndex
    }

    fun shouldRedactIdNumber(result: DocumentControllerResult): Boolean {
        return if (isNldPassportOrId(result.extraction?.c())) {
            runCatching {
                val mrz = result.extraction?.c() as MrzData
                val noSpacesOnLine1 =
                    mrz.j().filterNot { it.isWhitespace() }
                mrz.h().startsWith("I") && !n.k(
                    noSpacesOnLine1.substring(
                        0,
                        9,
                    )
                )
            }.getOrDefault(false)
        } else {
            false
        }
    }

    /**
     * Makes one Rect per entry from the minimum and maximum of position 0 and position 1 over its
     * points. Any failure, such as a point with fewer than two values, returns an empty list.
     */
    fun getBoundingRects(optionalData1Corners: Array<Array<IntArray>>): List<Rect> {
        if (optionalData1Corners.isEmpty()) {
            return emptyList()
        }
        return runCatching {
            optionalData1Corners.map { mrzLine ->
                // Left-most x coordinate
                val left: Int = mrzLine.minOf { it[0] }
                // Largest y coordinate
                val top: Int = mrzLine.maxOf { it[1] }
                // Right-most x coordinate
                val right: Int = mrzLine.maxOf { it[0] }
                // Smallest y coordinate
                val bottom: Int = mrzLine.minOf { it[1] }
                Rect(left, top, right, bottom)
            }
        }.getOrDefault(emptyList())
    }

    /**
     * Builds a rectangle offset from the first corner entry, using that entry's slope and its span
     * to the last entry. Any exception, such as an empty array in first() or an out-of-range
     * index, returns null.
     */
    fun getUpperRedactRect(
        documentCorners: Array<IntArray>,
        optionalData1Corners: Array<Array<IntArray>>
    ): Rect? {
        try {
            // Compares how much corner 1 of the first and last entries differs at position 0
            // versus position 1. Example: (100,50) and (102,90) differ by 2 and 40, so this is
            // true and the axes below swap, making xIndex read position 1.
            val isSecondThirdMrzLineFlat: Boolean =
                abs(
                    optionalData1Corners.first()[1][0] - optionalData1Corners.last()[1][0]
                ) <= abs(
                    optionalData1Corners.first()[1][1] - optionalData1Corners.last()[1][1]
                )

            val (xIndex, yIndex) = if (isSecondThirdMrzLineFlat) {
                arrayOf(1, 0)
            } else {
                arrayOf(0, 1)
            }
            // Index 1 of documentCorners is the reference point, so documentCorners needs at least
            // two entries or the catch returns null.
            val documentClosestCorner = 1
            // Finds the corner of the first entry nearest the reference, then the corner of the
            // same entry farthest from that one. Their gap on yIndex becomes documentGradient, and
            // the signs of their differences set the two slant flags.
            val idFirstLineClosestCorner =
                findClosestCornerIndex(
                    documentCorners[documentClosestCorner],
                    optionalData1Corners.first(),
                    true,
                    xIndex,
                    yIndex
                )

            val idFirstLineFarthestCorner =
                findClosestCornerIndex(
                    optionalData1Corners.first()[idFirstLineClosestCorner],
                    optionalData1Corners.first(),
                    false,
                    xIndex,
                    yIndex
                )

            val isDocumentSlantedDown: Boolean =
                (optionalData1Corners.first()[idFirstLineClosestCorner][yIndex] -
                        optionalData1Corners.first()[idFirstLineFarthestCorner][yIndex]
                        ) < 0
            val isDocumentSlantedRight: Boolean =
                (optionalData1Corners.first()[idFirstLineClosestCorner][xIndex] -
                        optionalData1Corners.first()[idFirstLineFarthestCorner][xIndex]
                        ) < 0
            val documentGradient =
                abs(
                    optionalData1Corners.first()[idFirstLineClosestCorner][yIndex] -
                            optionalData1Corners.first()[idFirstLineFarthestCorner][yIndex]
                )

            val idFirstLineMax =
                optionalData1Corners.first()[idFirstLineClosestCorner][yIndex]
            val idAxisMin =
                if (!isDocumentSlantedRight) {
                    optionalData1Corners.first()[idFirstLineFarthestCorner][xIndex]
                } else {
                    optionalData1Corners.last()[idFirstLineClosestCorner][xIndex]
                }
            // Twice the span along xIndex between the first entry's far corner and the last
            // entry's near corner; the two ends swap when the document is slanted right.
            val idAxisDiff =
                abs(
                    (if (!isDocumentSlantedRight) {
                        optionalData1Corners.last()[idFirstLineClosestCorner][xIndex]
                    } else {
                        optionalData1Corners.first()[idFirstLineFarthestCorner][xIndex]
                    }) - idAxisMin
                ) * 2
            // Example, not slanted right: idAxisMin 100 with the other corner at 130 gives
            // idAxisDiff 60, idMinuend 100 - 30 + 2 = 72 and idSubtrahend 72 + 60 / 30 * 5 = 82.
            // Integer division truncates each step.
            val idMinuend = if (!isDocumentSlantedRight) {
                idAxisMin - (idAxisDiff / 2) + idAxisDiff / 30
            } else {
                idAxisMin + idAxisDiff - idAxisDiff / 30
            }
            val idSubtrahend = idMinuend + ((idAxisDiff / 30 * 5) * if (!isDocumentSlantedRight) 1 else -1)

            // Example, not slanted down: idFirstLineMax 200 and documentGradient 4 give idMinuend2
            // 210 and idSubtrahend2 230. When slanted down, both offsets are subtracted instead.
            val idMinuend2 =
                (idFirstLineMax + (documentGradient * 2.5) * if (!isDocumentSlantedDown) 1 else -1).toInt()

            val idSubtrahend2 =
                idMinuend2 + ((documentGradient * 5) * if (!isDocumentSlantedDown) 1 else -1)

            // The chosen axes are mapped back onto Rect's left, top, right and bottom. In the flat
            // case, values computed along yIndex, which is position 0 here, therefore land in left
            // and right.
            return if (isSecondThirdMrzLineFlat) {
                Rect(idMinuend2, idMinuend, idSubtrahend2, idSubtrahend)
            } else {
                Rect(idMinuend, idSubtrahend2, idSubtrahend, idMinuend2)
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Repeats the orientation steps of getUpperRedactRect, but places the rectangle farther from
     * the first entry along yIndex and spans it between entry 7 and the last entry along xIndex.
     * Fewer than eight entries therefore end in the catch and return null.
     */
    fun getLowerRedactRect(
        documentCorners: Array<IntArray>,
        optionalData1Corners: Array<Array<IntArray>>
    ): Rect? {
        try {
            val isSecondThirdMrzLineFlat: Boolean =
                abs(
                    optionalData1Corners.first()[1][0] - optionalData1Corners.last()[1][0]
                ) <= abs(
                    optionalData1Corners.first()[1][1] - optionalData1Corners.last()[1][1]
                )

            val (xIndex, yIndex) = if (isSecondThirdMrzLineFlat) {
                arrayOf(1, 0)
            } else {
                arrayOf(0, 1)
            }
            val documentClosestCorner = 1
            val idFirstLineClosestCorner =
                findClosestCornerIndex(
                    documentCorners[documentClosestCorner],
                    optionalData1Corners.first(),
                    true,
                    xIndex,
                    yIndex
                )

            val idFirstLineFarthestCorner =
                findClosestCornerIndex(
                    optionalData1Corners.first()[idFirstLineClosestCorner],
                    optionalData1Corners.first(),
                    false,
                    xIndex,
                    yIndex
                )

            val isDocumentSlantedDown: Boolean =
                (optionalData1Corners.first()[idFirstLineClosestCorner][yIndex] -
                        optionalData1Corners.first()[idFirstLineFarthestCorner][yIndex]
                        ) < 0
            val isDocumentSlantedRight: Boolean =
                (optionalData1Corners.first()[idFirstLineClosestCorner][xIndex] -
                        optionalData1Corners.first()[idFirstLineFarthestCorner][xIndex]
                        ) < 0
            val documentGradient =
                abs(
                    optionalData1Corners.first()[idFirstLineClosestCorner][yIndex] -
                            optionalData1Corners.first()[idFirstLineFarthestCorner][yIndex]
                )

            val idFirstLineMax =
                optionalData1Corners.first()[idFirstLineClosestCorner][yIndex]
            val idAxisMin =
                if (!isDocumentSlantedRight) {
                    optionalData1Corners[7][idFirstLineFarthestCorner][xIndex]
                } else {
                    optionalData1Corners.last()[idFirstLineClosestCorner][xIndex]
                }

            val idAxisMax =
                if (!isDocumentSlantedRight) {
                    optionalData1Corners.last()[idFirstLineClosestCorner][xIndex]
                } else {
                    optionalData1Corners[7][idFirstLineFarthestCorner][xIndex]
                }

            // Example, not slanted down: idFirstLineMax 200 and documentGradient 4 give idMinuend
            // 232 and idSubtrahend 252.
            val idMinuend = (idFirstLineMax + (documentGradient * 8) * if (!isDocumentSlantedDown) 1 else -1)

            val idSubtrahend = idMinuend + ((documentGradient * 5) * if (!isDocumentSlantedDown) 1 else -1)

            return if (isSecondThirdMrzLineFlat) {
                Rect(idMinuend, idAxisMin, idSubtrahend, idAxisMax)
            } else {
                Rect(idAxisMin, idSubtrahend, idAxisMax, idMinuend)
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Only an MrzData can pass; null or any other Mrz type gives false.
     */
    fun isNldPassportOrId(mrz: Mrz?): Boolean {
        (mrz as? MrzData)?.let {
            if ((it.e() == "NLD") && ((it.h()
                    .startsWith("P")) || (it.h().startsWith("I")))
            ) {
                return true
            }
        }
        return false
    }

    /**
     * For results that pass isNldPassportOrId, true when h() starts with I; the cast inside
     * runCatching turns any failure into false.
     */
    fun isIdDocument(result: DocumentControllerResult): Boolean {
        return if (isNldPassportOrId(result.extraction?.c())) {
            runCatching {
                val mrz = result.extraction?.c() as MrzData
                mrz.h().startsWith("I")
            }.getOrDefault(false)
        } else {
            false
        }
    }
}
