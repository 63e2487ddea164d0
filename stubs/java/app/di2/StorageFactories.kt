// Stand-in for the device-risk SDK (InMobile/MME): the definitions StorageModule registers the SDK's
// colour-box stores with, beside SecureStorage and the grey box: the black box (ColorBoxStorage) and
// the clear box (StorageBackedNotice), each over the SecureStorage singleton.
package app.di2

import app.model.ColorBoxStorage
import app.model.StorageBackedNotice
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

object StorageServiceFactory {
    fun instance(scope: Scope, parameters: ParametersHolder): ColorBoxStorage =
        ColorBoxStorageFactory.create(scope, parameters)
}

object StorageManagerFactory {
    fun instance(scope: Scope, parameters: ParametersHolder): StorageBackedNotice =
        StorageBackedNoticeFactory.create(scope, parameters)
}
