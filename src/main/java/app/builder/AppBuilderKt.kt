package app.builder

import app.di3.DiApplication

/**
 * Creates a [DiApplication], applies [appDeclaration] to it if one is given,
 * then creates its eager instances via [DiApplication.createEagerInstances].
 */
public inline fun createApp(noinline appDeclaration: (DiApplication.() -> Unit)? = null): DiApplication = DiApplication
    .create().apply { appDeclaration?.invoke(this) }
    .apply { createEagerInstances() }
