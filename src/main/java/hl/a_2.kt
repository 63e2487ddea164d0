package hl

/**
 * The DI container's scope (app.scope.Scope) under its short name. The SDK's definition
 * factories take it as their first argument; their look-ups through it (b(class, qualifier,
 * parameters)) are Scope.get.
 */
typealias a_2 = app.scope.Scope
