/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package app.login.ui;

public final class ReservedMarkerCardReaderChapter {
}
