/*
 * Serves image loading for the appointment scheduler and sends a confirmed slot back into the
 * conversation. Images load through the client from ApiClientProvider, with the default icon on
 * error or when no URL is given. Confirmation builds a "scheduleSlot" JSON metadata object and a
 * readable text of title, description and formatted date range. Both go out through the
 * MessagingFacade manager, addressed with brandId.
 */
package app.blocking

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import app.appointment.ImageLoader
import app.concurrency.ApiClientProvider
import app.concurrency.LocaleManager
import app.logging2.EvdeDexLog
import co.uk.Nationwide.Mobile.R
import app.theme2.ThemeStyleIds
import appointment.model.AppointmentSlot
import errors.ErrorCode
import transforms.ImageTransform
import messaging.MessagingFacade
import metadata.BaseComposeFragment3
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppointmentSchedulerOperationsImpl(
        private val context: Context,
        private val brandId: String
) : ImageLoader {

    /**
     * A non-empty URL loads with the transform, shows the default icon on error and reports to a
     * callback that ignores both outcomes. An empty URL loads the default icon itself through the
     * same transform.
     */
    override fun loadImage(imageView: ImageView, imageUrl: String) {
        if (imageUrl?.isNotEmpty() == true) {
            ApiClientProvider.getClient(context)
                    .load(imageUrl)
                    .transform(ImageTransform())
                    .error(R.drawable.default_icon)
                    .into(imageView, ImageLoadCallback())

        } else {
            ApiClientProvider.getClient(context)
                    .load(R.drawable.default_icon)
                    .transform(ImageTransform())
                    .error(R.drawable.default_icon)
                    .into(imageView)
        }

    }

    fun sendAppointmentConfirmation(appointment: AppointmentSlot) {
        EvdeDexLog.getInstance().info(TAG, "User confirmed appointment: $appointment")

        val appointmentInfo = JSONObject()
        try {
            appointmentInfo.put("type", "scheduleSlot")
            appointmentInfo.put("id", appointment.id)
            // Times are divided by 1000 with integer truncation, so a startTime of 90500 is sent
            // as 90.
            appointmentInfo.put("start", appointment.startTime / 1000)
            // The end field is written only for a positive endTime; zero or a negative value omits
            // it.
            if (appointment.endTime > 0)
                appointmentInfo.put("end", appointment.endTime / 1000)

            if (!appointment.title.isNullOrEmpty()) {
                appointmentInfo.put("title", appointment.title)
            }

            if (!appointment.description.isNullOrEmpty()) {
                appointmentInfo.put("description", appointment.description)
            }

            if (!appointment.imageURL.isNullOrEmpty()) {
                appointmentInfo.put("imageUrl", appointment.imageURL)
            }
        } catch (e: JSONException) {
            EvdeDexLog.getInstance().error(TAG, ErrorCode.ERR_00000156, "Failed to generate appointment response metadata. $e")
        }

        // Each part that is not empty is followed by a newline. A title "Call" with an empty
        // description gives "Call\n" followed by the date range.
        val formattedMessageBuilder = StringBuilder()
        formattedMessageBuilder.append(appointment.title)

        if (!TextUtils.isEmpty(appointment.title))
            formattedMessageBuilder.append("\n")
        formattedMessageBuilder.append(appointment.description)
        if (!TextUtils.isEmpty(appointment.description))
            formattedMessageBuilder.append("\n")

        formattedMessageBuilder.append(DateFormatUtils.formatDateTimeRange(
                appointment.startTime,
                appointment.endTime,
                context.getString(ThemeStyleIds.appointment_formatOfDate), context.getString(ThemeStyleIds.appointment_formatOfTime),
                LocaleManager.getInstance().locale
        ))

        val messagingController = MessagingFacade.getInstance().manager
        // brandId fills both target arguments. The metadata goes out as a one-element JSONArray
        // wrapped in BaseComposeFragment3.
        messagingController.sendMessageAsync(brandId, brandId, formattedMessageBuilder.toString(), BaseComposeFragment3(JSONArray().put(appointmentInfo)))
    }

    /**
     * Both outcomes are ignored; loadImage only needs the error drawable as its fallback.
     */
    private class ImageLoadCallback : com.squareup.picasso.Callback {
        override fun onSuccess() {}

        override fun onError(e: Exception) {}
    }

    companion object {
        private const val TAG = "AppointmentSchedulerOperationsImpl"
    }
}
