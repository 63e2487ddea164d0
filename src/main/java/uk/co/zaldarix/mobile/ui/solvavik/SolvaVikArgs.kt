package uk.co.zaldarix.mobile.ui.solvavik

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Kept through shrinking; either account index may be null when absent.
 */
@Keep
@Parcelize
data class SolvaVikArgs(
    val isEditMode: Boolean,
    val sourceAccountIndex: Int?,
    val targetAccountIndex: Int?
) : Parcelable
