/*
 * Final class that declares no fields, methods or constructors.
 */
package app.di;

public final class EmptyHolder {}
