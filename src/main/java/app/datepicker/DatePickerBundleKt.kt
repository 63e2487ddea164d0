/*
 * Stores date picker params and results in a Bundle as Parcelables under two fixed keys; reading a
 * key that was never set gives null.
 */
package app.datepicker

import android.os.Bundle
import datepicker2.DatePickerParams
import datepicker2.DatePickerResult

fun Bundle.getDatePickerParams(): DatePickerParams? = getParcelable("info.date_picker")
fun Bundle.setDatePickerParams(value: DatePickerParams?) = putParcelable("info.date_picker", value)

fun Bundle.getDatePickerResult(): DatePickerResult? = getParcelable("date_picker_result")
fun Bundle.setDatePickerResult(value: DatePickerResult?) = putParcelable("date_picker_result", value)
