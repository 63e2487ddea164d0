/*
 * Option block for the KeystoreCrypto definition: it adds CryptoStore::class to the given
 * BeanDefinition's secondaryTypes, and KeystoreCryptoModule hands it to applyOptions.
 */
package app.di2

import app.model.CryptoStore
import app.model.KeystoreCrypto
import app.definition.BeanDefinition

object KeystoreCryptoBinding : (BeanDefinition<KeystoreCrypto>) -> Unit {
    override fun invoke(definition: BeanDefinition<KeystoreCrypto>) {
        definition.secondaryTypes += CryptoStore::class
    }
}
