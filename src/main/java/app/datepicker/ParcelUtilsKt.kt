/*
 * A selection type is stored as its ordinal, and an ordinal out of range reads back as SINGLE.
 */
package app.datepicker

import android.os.Parcel
import datepicker2.DatePickerParams.DatePickerType

fun Parcel.readSelectionType(): DatePickerType =
    DatePickerType.values().getOrNull(readInt()) ?: DatePickerType.SINGLE

fun Parcel.writeSelectionType(type: DatePickerType) = writeInt(type.ordinal)
