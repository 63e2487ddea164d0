package uk.co.zaldarix.mobile.ui.synetra

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.uk.Nationwide.Mobile.R

/**
 * One page of the Auth Uplift educational carousel: its hero image, title and description.
 * SyneTraSectionFragment receives it as a Parcelable argument; each page is an object, so only its
 * name is written to the parcel.
 */
sealed class EducationalItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
) : Parcelable {

    object NewWayEducationalItem : EducationalItem(
        R.drawable.secondary_illus_phone_selfie_rgb,
        R.string.auth_uplift_educational_new_way_title,
        R.string.auth_uplift_educational_new_way_description,
    )

    object PaySomeoneEducationalItem : EducationalItem(
        R.drawable.auth_uplift_pay_someone,
        R.string.auth_uplift_educational_pay_someone_title,
        R.string.auth_uplift_educational_pay_someone_description,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.simpleName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationalItem> = object : Parcelable.Creator<EducationalItem> {
            override fun createFromParcel(source: Parcel): EducationalItem =
                when (source.readString()) {
                    PaySomeoneEducationalItem.javaClass.simpleName -> PaySomeoneEducationalItem
                    else -> NewWayEducationalItem
                }

            override fun newArray(size: Int): Array<EducationalItem?> = arrayOfNulls(size)
        }
    }
}
