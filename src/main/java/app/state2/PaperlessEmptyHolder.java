/*
 * Empty final class with no fields, methods or behavior.
 */
package app.state2;

public final class PaperlessEmptyHolder {}
