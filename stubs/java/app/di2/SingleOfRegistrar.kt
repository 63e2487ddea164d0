// Stand-in for the device-risk SDK (InMobile/MME): the definition options MmeModule gives the
// PayloadSender singleton: it is also bound as the SDK's MMENetworking.
package app.di2

import com.belnevio.MMENetworking
import app.definition.BeanDefinition

object SingleOfRegistrar : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
        definition.secondaryTypes += MMENetworking::class
    }
}
