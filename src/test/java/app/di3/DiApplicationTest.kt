package app.di3

import app.definition.BeanDefinition
import app.definition.InstanceKind
import app.definition.KoinDefinition
import app.di.qualifier.StringValue
import app.dsl.Module
import app.errors3.StateException
import app.errors3.WrappedException
import app.instance.InstanceContext
import app.instance.SingleInstanceFactory
import app.registry.applyOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DiApplicationTest {

    private val root = StringValue("_root_")

    private fun single(created: MutableList<String>, value: String = "value"): SingleInstanceFactory<String> =
        SingleInstanceFactory(
            BeanDefinition(root, String::class, definition = { created += value; value }, kind = InstanceKind.Singleton)
        )

    @Test
    fun loadingAModuleCreatesItsEagerSingleOnce() {
        val created = mutableListOf<String>()
        val factory = single(created)
        val module = Module().apply {
            saveFactory(factory)
            addEagerInstance(factory)
        }

        val app = DiApplication.create().load(module)
        app.createEagerInstances()
        app.createEagerInstances()

        assertEquals(listOf("value"), created)
        assertEquals(1, app.container.scopeRegistry.definitionCount())
        val context = InstanceContext(app.container.logger, app.container.rootScope)
        assertSame(factory.requireInstance(), factory.createInstance(context))
        assertEquals(listOf("value"), created)
    }

    @Test(expected = StateException::class)
    fun aSecondDefinitionForTheSameKeyIsRefusedWithoutOverride() {
        val created = mutableListOf<String>()
        val app = DiApplication.create().apply { allowOverride = false }
        app.load(Module().apply { saveFactory(single(created, "first")) })
        app.load(Module().apply { saveFactory(single(created, "second")) })
    }

    @Test
    fun includedModulesLoadWithTheirParent() {
        val created = mutableListOf<String>()
        val child = Module().apply { saveFactory(single(created)) }
        val parent = Module().apply { includes(child) }

        val app = DiApplication.create().load(parent)

        assertEquals(1, app.container.instanceRegistry.instances.size)
    }

    @Test
    fun optionsAddingASecondaryTypeMapItToTheSameFactory_andLeaveTheSingleToItsFirstGet() {
        val factory = single(mutableListOf())
        val module = Module()
        KoinDefinition(module, factory).applyOptions { secondaryTypes = listOf(CharSequence::class) }

        assertTrue(module.factories.keys.any { it.startsWith("kotlin.CharSequence:") || it.startsWith("java.lang.CharSequence:") })
        assertFalse(module.eagerInstances.contains(factory))
    }

    @Test(expected = WrappedException::class)
    fun aFailingDefinitionIsWrapped() {
        val factory = SingleInstanceFactory(
            BeanDefinition<String>(root, String::class, definition = { error("no value") }, kind = InstanceKind.Singleton)
        )
        factory.createInstance(InstanceContext(DiContainer().logger, DiContainer().rootScope))
    }
}
