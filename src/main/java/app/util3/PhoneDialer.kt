/*
 * Opens the phone dialler, rather than placing a call, with the number reduced to its digits. The
 * string helpers build a tel: URI and pass it to dial, and the PhoneDialer object forwards to
 * them.
 */
package app.util3

import analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.ReplaceWith

fun Context.dial(numberToCall: Uri) {
    startActivity(
        Intent(Intent.ACTION_DIAL).apply {
            // NEW_TASK lets this start from any Context, not only from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = numberToCall
        }
    )
}

@Deprecated("Use navigator.toPhone() instead", ReplaceWith("navigator.toPhone(numberToCall)"))
fun Context.callNumber(numberToCall: String, analyticsHelper: AnalyticsTracker) {
    val uri = Uri.parse("tel:${digitsOnly(numberToCall)}")
    dial(uri)
}

/**
 * Drops every character that is not a digit, so "+44 (0)12 34" gives "4401234" and the leading
 * plus is lost.
 */
fun digitsOnly(number: String): String {
    val res = StringBuilder()
    (0 until number.count()).forEach { idx ->
        if (number[idx].isDigit()) {
            res.append(number[idx])
        }
    }
    return res.toString()
}

/**
 * The dialling helpers as the screens call them, on the object: both open the dialler with the
 * number's digits filled in, as callNumber does.
 */
object PhoneDialer {
    fun callNumber(context: Context, phoneNumber: String, analyticsHelper: AnalyticsTracker) =
        context.callNumber(phoneNumber, analyticsHelper)

    fun dial(context: Context, phoneNumber: String, analyticsHelper: AnalyticsTracker) =
        context.callNumber(phoneNumber, analyticsHelper)

    fun digitsOnly(number: String): String = app.util3.digitsOnly(number)
}
