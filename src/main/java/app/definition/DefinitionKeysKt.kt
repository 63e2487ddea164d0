package app.definition

import app.di.qualifier.ValueHolder
import app.classname.className
import kotlin.reflect.KClass

/**
 * Creates a definition key.
 *
 * @param clazz Kotlin KClass.
 * @param typeQualifier Optional DI type qualifier.
 * @param scopeQualifier DI scope qualifier.
 * @return Key in the form "class:typeQualifier:scopeQualifier".
 */
internal fun createKey(
    clazz: KClass<*>,
    typeQualifier: ValueHolder?,
    scopeQualifier: ValueHolder
): String {
    // A null type qualifier leaves the middle segment empty, so every key keeps both colons.
    val typeQualifierValue = typeQualifier?.value ?: ""

    return "${clazz.className}:$typeQualifierValue:$scopeQualifier"
}
