package app.di4

import javax.inject.Qualifier
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY_GETTER
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * The qualifiers that DispatcherModule provides under and the injection sites ask for: one
 * CoroutineDispatcher for each of Dispatchers.Default, IO, Main and Main.immediate, and the
 * application-wide CoroutineScope. They target the backing field rather than the Kotlin property,
 * so a qualifier on an injected lateinit var lands where the Dagger compiler reads it.
 */
@Qualifier
@Target(FIELD, VALUE_PARAMETER, FUNCTION, PROPERTY_GETTER)
annotation class DefaultDispatcher

@Qualifier
@Target(FIELD, VALUE_PARAMETER, FUNCTION, PROPERTY_GETTER)
annotation class IoDispatcher

@Qualifier
@Target(FIELD, VALUE_PARAMETER, FUNCTION, PROPERTY_GETTER)
annotation class MainDispatcher

@Qualifier
@Target(FIELD, VALUE_PARAMETER, FUNCTION, PROPERTY_GETTER)
annotation class ImmediateDispatcher

@Qualifier
@Target(FIELD, VALUE_PARAMETER, FUNCTION, PROPERTY_GETTER)
annotation class ApplicationScope
