package paperless.settings

/**
 * What the customer look-up tells about one customer: the number of unread notifications in the
 * digital inbox.
 */
data class CustomerSummary(val notificationCount: Int)
