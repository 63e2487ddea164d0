/*
 * IllegalArgumentException subtype that takes only a message, so callers can catch it separately.
 */
package app.calendar2

class InvalidCalendarArgumentException(message:String) :IllegalArgumentException(message)
