/*
 * Binds a date header whose label text and heading-marked accessibility description both come from
 * the formatted timestamp, and asks for a refresh only for today or tomorrow dates, with the delay
 * running until one day after the timestamp.
 */
package app.ui.holder

import android.view.View
import app.blocking.setHeading
import app.concurrency.DateUtils2
import app.config2.RuntimeConfig
import app.messages.SecondaryTimestampViewHolder
import co.uk.Nationwide.Mobile.R
import java.util.concurrent.TimeUnit
import ui.dateheaders.formatDateHeader

/**
 * Date header whose relative label is refreshed once a day has passed since its timestamp.
 */
internal class RelativeTimeViewHolder(view: View) : SecondaryTimestampViewHolder(view) {
    companion object {
        private val oneDayMillis = TimeUnit.DAYS.toMillis(1)
    }

    override fun bindData() {
        updateContentDescription()
    }

    override fun setAccessibilityLabel(message: String) {
        itemView.contentDescription = message
        itemView.setHeading(true)
    }

    override fun needsRefresh(): Boolean {
        val enableTimestampForOnlyDates = RuntimeConfig.getBoolean(R.bool.enableTimestampForOnlyDates)
        // Only today or tomorrow qualifies, so past dates and dates further ahead never request a
        // refresh.
        val atLeastToday = DateUtils2.isToday(timestampMs) || DateUtils2.isTomorrow(timestampMs)
        return isTimestampEnabled && !enableTimestampForOnlyDates && atLeastToday
    }

    override fun updateContentDescription() {
        with(itemView.context) {
            val relativeTime = formatDateHeader(timestampMs)
            setMessageText(relativeTime)
            setAccessibilityLabel(relativeTime)
        }
    }

    /**
     * Example: a timestamp two hours ago gives 24h − 2h = 22h of delay; once a full day has passed
     * the value is negative.
     */
    override fun getDelay() = oneDayMillis + timestampMs - System.currentTimeMillis()
}
