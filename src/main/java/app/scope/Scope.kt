package app.scope

import app.di3.DiContainer

/**
 * The scope that a definition's function runs in.
 */
open class Scope(val id: String, val container: DiContainer)
