package accounts.options.nav;

/** Marker parameter type for the delegating constructors of {@link AccountOptionsDirections}. */
public final class ConstructorMarker {}
