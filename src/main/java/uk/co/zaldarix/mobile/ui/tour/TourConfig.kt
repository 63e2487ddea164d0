/*
 * Holds one tour configuration: a store id and version, two TourSet groupings and an array of
 * TourItemData entries. A data class would compare the array by identity, so equals, hashCode and
 * toString are written out by hand.
 */
package uk.co.zaldarix.mobile.ui.tour

import androidx.annotation.Keep

@Keep
data class TourConfig(val storeId: String,
                      val version: Int,
                      val whatsNewSet: TourSet,
                      val fullTourSet: TourSet,
                      val data: Array<TourItemData>) {
    // Arrays are compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TourConfig

        if (storeId != other.storeId) return false
        if (version != other.version) return false
        if (whatsNewSet != other.whatsNewSet) return false
        if (fullTourSet != other.fullTourSet) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same five fields that equals checks, with multiplier 31, so equal configs get
        // equal hashes. For example, with storeId hash h and version 2, the second step gives 31*h
        // + 2.
        var result = storeId.hashCode()
        result = 31 * result + version
        result = 31 * result + whatsNewSet.hashCode()
        result = 31 * result + fullTourSet.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TourConfig(storeId='$storeId', version=$version, whatsNewSet=$whatsNewSet, fullTourSet=$fullTourSet, data=${data.contentToString()})"
    }
}
