package app.definition

import app.di.qualifier.a_2
import app.classname.a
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
    typeQualifier: a_2?,
    scopeQualifier: a_2
): String {
    // A null type qualifier leaves the middle segment empty, so every key keeps both colons.
    val typeQualifierValue = typeQualifier?.value ?: ""

    return "${clazz.a()}:$typeQualifierValue:$scopeQualifier"
}
