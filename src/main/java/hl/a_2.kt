package hl

/**
 * Koin's scope under its short name. The SDK's definition factories take it as their first
 * argument, so it is Koin's own Scope type; their look-ups through it (b(class, qualifier,
 * parameters)) are Scope.get.
 */
typealias a_2 = org.koin.core.scope.Scope
