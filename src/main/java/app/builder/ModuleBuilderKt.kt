package app.builder

import app.dsl.Module

/**
 * Creates a [Module] and applies [moduleDeclaration] to configure its definitions.
 *
 * @param createdAtStart Passed on to the created [Module].
 */
public inline fun createModule(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit): Module =
    Module(createdAtStart).apply(moduleDeclaration)
