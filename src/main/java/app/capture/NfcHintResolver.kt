/*
 * Picks the Android string and drawable resource ids for an NFC reading hint from three inputs:
 * the document type, the side of the document where its chip sits (looked up from the Mrz), and
 * where the device's NFC antenna sits. The two public entry points first ask NfcDocumentUtil and
 * NfcDeviceAntennaUtil for those locations. They then dispatch on document type and, for
 * drawables, on the reading stage, to one of fifteen small lookup methods. Passport lookups use
 * both chip and antenna location, while ID and EU_DL lookups use only the antenna location. Each
 * lookup starts from 0 and keeps 0 when no branch matches; a 0 drawable id passed to
 * ResourceHelper.getDrawable yields null.
 */
package app.capture

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.Mrz
import com.lanlazo.renbedex.nfc.util.NfcDeviceAntennaUtil
import com.lanlazo.renbedex.nfc.util.NfcDeviceAntennaUtil.Location
import com.lanlazo.renbedex.nfc.util.NfcDocumentUtil
import com.lanlazo.renbedex.nfc.util.NfcDocumentUtil.ChipLocation
import com.lanlazo.renbedex.workflow.fragment.NfcReaderFragment
import co.uk.Nationwide.Mobile.R

/**
 * Holds no fields, so each call recomputes the chip and antenna locations from its arguments and
 * nothing is cached between calls.
 */
object NfcHintResolver {
    @JvmStatic
    @StringRes
    fun getHintStringRes(
        context: Context, docType: RenbeDexSettings.Nfc.Advanced.DocType,
        mrz: Mrz
    ): Int {
        // Chip position is derived from the Mrz data with the help of the context, and only the
        // passport branch reads it.
        val chipLocation = NfcDocumentUtil.getNfcDocumentChipLocation(context, mrz)
        val antennaLocation = NfcDeviceAntennaUtil.getNfcAntennaLocation(context)

        // Because this when is used as an expression, it must cover every DocType constant, so
        // adding a DocType value stops compilation here until a branch is added.
        return when (docType) {
            RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT -> getPassportStringRes(
                chipLocation,
                antennaLocation
            )

            RenbeDexSettings.Nfc.Advanced.DocType.ID -> getIdStringRes(antennaLocation)
            RenbeDexSettings.Nfc.Advanced.DocType.EU_DL -> getEuDlStringRes(antennaLocation)
        }
    }

    /**
     * Returns the illustration id for a document type at a reading stage of type
     * NfcReaderFragment.b_2. The stage is resolved first (SUCCESS, SEARCHING, READING, or anything
     * else as idle), then the document type, giving 4 × 3 paths that each call exactly one lookup
     * method. Example: stage SEARCHING, docType ID and antenna BOTTOM lead to
     * getIdSearchingDrawableRes and R.drawable.searching_id_antenna_bottom.
     */
    @JvmStatic
    @DrawableRes
    fun getHintDrawableRes(
        context: Context, docType: RenbeDexSettings.Nfc.Advanced.DocType,
        mrz: Mrz, stage: NfcReaderFragment.b_2
    ): Int {
        val chipLocation = NfcDocumentUtil.getNfcDocumentChipLocation(context, mrz)
        val antennaLocation = NfcDeviceAntennaUtil.getNfcAntennaLocation(context)

        var drawableRes = 0
        // This when on stage is a statement, so it needs no exhaustiveness. The else branch is
        // what makes every stage assign drawableRes, so 0 survives only if the chosen lookup
        // itself returns 0.
        when (stage) {
            // Each inner when on docType is an expression assigned to drawableRes, so it must name
            // every DocType constant.
            NfcReaderFragment.b_2.SUCCESS -> drawableRes = when (docType) {
                RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT -> getPassportSuccessDrawableRes(
                    chipLocation,
                    antennaLocation
                )

                RenbeDexSettings.Nfc.Advanced.DocType.ID -> getIdSuccessDrawableRes(antennaLocation)
                RenbeDexSettings.Nfc.Advanced.DocType.EU_DL -> getEuDlSuccessDrawableRes(
                    antennaLocation
                )
            }

            NfcReaderFragment.b_2.SEARCHING -> drawableRes = when (docType) {
                RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT -> getPassportSearchingDrawableRes(
                    chipLocation,
                    antennaLocation
                )

                RenbeDexSettings.Nfc.Advanced.DocType.ID -> getIdSearchingDrawableRes(antennaLocation)
                RenbeDexSettings.Nfc.Advanced.DocType.EU_DL -> getEuDlSearchingDrawableRes(
                    antennaLocation
                )
            }

            NfcReaderFragment.b_2.READING -> drawableRes = when (docType) {
                RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT -> getPassportReadingDrawableRes(
                    chipLocation,
                    antennaLocation
                )

                RenbeDexSettings.Nfc.Advanced.DocType.ID -> getIdReadingDrawableRes(antennaLocation)
                RenbeDexSettings.Nfc.Advanced.DocType.EU_DL -> getEuDlReadingDrawableRes(
                    antennaLocation
                )
            }

            // Every other stage shows the idle illustration
            else -> drawableRes = when (docType) {
                RenbeDexSettings.Nfc.Advanced.DocType.PASSPORT -> getPassportIdleDrawableRes(
                    chipLocation,
                    antennaLocation
                )

                RenbeDexSettings.Nfc.Advanced.DocType.ID -> getIdIdleDrawableRes(antennaLocation)
                RenbeDexSettings.Nfc.Advanced.DocType.EU_DL -> getEuDlIdleDrawableRes(antennaLocation)
            }
        }

        return drawableRes
    }

    /**
     * Maps the passport's chip side and the device's antenna position to one of nine hint texts.
     * The eight FRONT/BACK × TOP/MIDDLE/BOTTOM/UNKNOWN pairs are tested first, then a chip
     * location of UNKNOWN selects one text whatever the antenna. Example: chipLocation BACK with
     * antennaLocation MIDDLE fails the four FRONT tests and the BACK/TOP test, then returns
     * R.string.passportChipBackAntennaMiddle. Any other combination leaves the result at 0.
     */
    @StringRes
    fun getPassportStringRes(
        chipLocation: ChipLocation,
        antennaLocation: Location
    ): Int {
        var stringRes = 0
        if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.TOP) {
            stringRes = R.string.passportChipFrontAntennaTop
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.MIDDLE) {
            stringRes = R.string.passportChipFrontAntennaMiddle
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.BOTTOM) {
            stringRes = R.string.passportChipFrontAntennaBottom
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.UNKNOWN) {
            stringRes = R.string.passportChipFrontAntennaUnknown
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.TOP) {
            stringRes = R.string.passportChipBackAntennaTop
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.MIDDLE) {
            stringRes = R.string.passportChipBackAntennaMiddle
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.BOTTOM) {
            stringRes = R.string.passportChipBackAntennaBottom
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.UNKNOWN) {
            stringRes = R.string.passportChipBackAntennaUnknown
        } else if (chipLocation == ChipLocation.UNKNOWN) {
            stringRes = R.string.passportChipUnknown
        }
        // A result of 0 means no branch matched; 0 is never a valid Android resource id.
        return stringRes
    }

    /**
     * Text for an ID card depends on the antenna position alone. Each of the four checked Location
     * values has its own string, and any other value yields 0.
     */
    @StringRes
    fun getIdStringRes(antennaLocation: Location): Int {
        var stringRes = 0
        if (antennaLocation == Location.TOP) {
            stringRes = R.string.idAntennaTop
        } else if (antennaLocation == Location.MIDDLE) {
            stringRes = R.string.idAntennaMiddle
        } else if (antennaLocation == Location.BOTTOM) {
            stringRes = R.string.idAntennaBottom
        } else if (antennaLocation == Location.UNKNOWN) {
            stringRes = R.string.idAntennaUnknown
        }

        return stringRes
    }

    /**
     * Same antenna-only mapping as getIdStringRes, but it returns the euDl strings.
     */
    @StringRes
    fun getEuDlStringRes(antennaLocation: Location): Int {
        var stringRes = 0
        if (antennaLocation == Location.TOP) {
            stringRes = R.string.euDlAntennaTop
        } else if (antennaLocation == Location.MIDDLE) {
            stringRes = R.string.euDlAntennaMiddle
        } else if (antennaLocation == Location.BOTTOM) {
            stringRes = R.string.euDlAntennaBottom
        } else if (antennaLocation == Location.UNKNOWN) {
            stringRes = R.string.euDlAntennaUnknown
        }

        return stringRes
    }

    /**
     * Idle illustration for a passport, chosen with the same branch order as getPassportStringRes:
     * the eight chip-side/antenna pairs first, then chip UNKNOWN regardless of antenna. Example:
     * chip FRONT with antenna UNKNOWN gives R.drawable.idle_passport_chip_front_antenna_unknown.
     * It is reached from getHintDrawableRes for any stage other than SUCCESS, SEARCHING and
     * READING.
     */
    fun getPassportIdleDrawableRes(
        chipLocation: ChipLocation,
        antennaLocation: Location
    ): Int {
        var drawableRes = 0
        if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.idle_passport_chip_front_antenna_top
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.idle_passport_chip_front_antenna_middle
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.idle_passport_chip_front_antenna_bottom
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.idle_passport_chip_front_antenna_unknown
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.idle_passport_chip_back_antenna_top
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.idle_passport_chip_back_antenna_middle
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.idle_passport_chip_back_antenna_bottom
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.idle_passport_chip_back_antenna_unknown
        } else if (chipLocation == ChipLocation.UNKNOWN) {
            drawableRes = R.drawable.idle_passport_chip_unknown
        }
        return drawableRes
    }

    /**
     * Antenna-only idle illustration for ID cards, reached for stages outside SUCCESS, SEARCHING
     * and READING. Unmatched antenna values give 0.
     */
    fun getIdIdleDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.idle_id_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.idle_id_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.idle_id_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.idle_id_antenna_unknown
        }
        return drawableRes
    }

    /**
     * EU_DL counterpart of getIdIdleDrawableRes, using the idle_eu_dl drawables.
     */
    fun getEuDlIdleDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.idle_eu_dl_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.idle_eu_dl_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.idle_eu_dl_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.idle_eu_dl_antenna_unknown
        }
        return drawableRes
    }

    /**
     * Drawable for the SEARCHING stage. It mirrors getPassportIdleDrawableRes case for case with
     * the searching_ prefix, so a passport whose chip location is UNKNOWN gets
     * searching_passport_chip_unknown whatever the antenna.
     */
    fun getPassportSearchingDrawableRes(
        chipLocation: ChipLocation,
        antennaLocation: Location
    ): Int {
        var drawableRes = 0
        if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.searching_passport_chip_front_antenna_top
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.searching_passport_chip_front_antenna_middle
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.searching_passport_chip_front_antenna_bottom
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.searching_passport_chip_front_antenna_unknown
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.searching_passport_chip_back_antenna_top
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.searching_passport_chip_back_antenna_middle
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.searching_passport_chip_back_antenna_bottom
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.searching_passport_chip_back_antenna_unknown
        } else if (chipLocation == ChipLocation.UNKNOWN) {
            drawableRes = R.drawable.searching_passport_chip_unknown
        }
        return drawableRes
    }

    /**
     * SEARCHING-stage drawable for ID cards, keyed only by antenna position; it returns 0 if none
     * of the four checked values match.
     */
    fun getIdSearchingDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.searching_id_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.searching_id_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.searching_id_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.searching_id_antenna_unknown
        }
        return drawableRes
    }

    /**
     * SEARCHING-stage drawable for EU_DL documents, keyed only by antenna position.
     */
    fun getEuDlSearchingDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.searching_eu_dl_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.searching_eu_dl_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.searching_eu_dl_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.searching_eu_dl_antenna_unknown
        }
        return drawableRes
    }

    /**
     * READING-stage passport drawable with the same nine-way branch order as the other passport
     * lookups. Because the four passport drawable methods share that order, the same inputs pick
     * the same chip and antenna position at every stage.
     */
    fun getPassportReadingDrawableRes(
        chipLocation: ChipLocation,
        antennaLocation: Location
    ): Int {
        var drawableRes = 0
        if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.reading_passport_chip_front_antenna_top
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.reading_passport_chip_front_antenna_middle
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.reading_passport_chip_front_antenna_bottom
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.reading_passport_chip_front_antenna_unknown
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.reading_passport_chip_back_antenna_top
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.reading_passport_chip_back_antenna_middle
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.reading_passport_chip_back_antenna_bottom
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.reading_passport_chip_back_antenna_unknown
        } else if (chipLocation == ChipLocation.UNKNOWN) {
            drawableRes = R.drawable.reading_passport_chip_unknown
        }
        return drawableRes
    }

    /**
     * READING-stage drawable for ID cards, chosen by antenna position alone.
     */
    fun getIdReadingDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.reading_id_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.reading_id_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.reading_id_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.reading_id_antenna_unknown
        }
        return drawableRes
    }

    /**
     * READING-stage drawable for EU_DL documents, chosen by antenna position alone.
     */
    fun getEuDlReadingDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.reading_eu_dl_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.reading_eu_dl_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.reading_eu_dl_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.reading_eu_dl_antenna_unknown
        }
        return drawableRes
    }

    /**
     * SUCCESS-stage passport drawable. Example: chip BACK with antenna TOP skips the four FRONT
     * checks and returns R.drawable.success_passport_chip_back_antenna_top.
     */
    fun getPassportSuccessDrawableRes(
        chipLocation: ChipLocation,
        antennaLocation: Location
    ): Int {
        var drawableRes = 0
        if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.success_passport_chip_front_antenna_top
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.success_passport_chip_front_antenna_middle
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.success_passport_chip_front_antenna_bottom
        } else if (chipLocation == ChipLocation.FRONT && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.success_passport_chip_front_antenna_unknown
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.TOP) {
            drawableRes = R.drawable.success_passport_chip_back_antenna_top
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.success_passport_chip_back_antenna_middle
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.success_passport_chip_back_antenna_bottom
        } else if (chipLocation == ChipLocation.BACK && antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.success_passport_chip_back_antenna_unknown
        } else if (chipLocation == ChipLocation.UNKNOWN) {
            drawableRes = R.drawable.success_passport_chip_unknown
        }
        return drawableRes
    }

    /**
     * SUCCESS-stage drawable for ID cards; for example, antenna MIDDLE gives
     * R.drawable.success_id_antenna_middle.
     */
    fun getIdSuccessDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.success_id_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.success_id_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.success_id_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.success_id_antenna_unknown
        }
        return drawableRes
    }

    /**
     * SUCCESS-stage drawable for EU_DL documents, keyed by antenna position only; unmatched values
     * give 0.
     */
    fun getEuDlSuccessDrawableRes(antennaLocation: Location): Int {
        var drawableRes = 0
        if (antennaLocation == Location.TOP) {
            drawableRes = R.drawable.success_eu_dl_antenna_top
        } else if (antennaLocation == Location.MIDDLE) {
            drawableRes = R.drawable.success_eu_dl_antenna_middle
        } else if (antennaLocation == Location.BOTTOM) {
            drawableRes = R.drawable.success_eu_dl_antenna_bottom
        } else if (antennaLocation == Location.UNKNOWN) {
            drawableRes = R.drawable.success_eu_dl_antenna_unknown
        }
        return drawableRes
    }
}
