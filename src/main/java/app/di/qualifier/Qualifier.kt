package app.di.qualifier

/**
 * A definition's qualifier: the single-string value that its key carries.
 */
typealias Qualifier = ValueHolder
