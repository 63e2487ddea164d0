package event

/**
 * Every event of this package: an IdentifiedEvent, which carries an id, or a Signal, which does
 * not. Being sealed, implementations must share this package and module.
 */
sealed interface BaseEvent
