/*
 * Builds a DeviceMetadataService by fetching five collaborators through the scope, among them two
 * detectors and a RuntimeInfo.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.scope.Scope
import com.belnevio.sse.models.RuntimeInfo
import app.model.EmulatorDetector
import app.model.RomDetector

/** Builds a [DeviceMetadataService] from the DataResolver, detectors, RuntimeInfo and [ConfigStore] resolved in the scope. */
class SessionComponentFactory : (Scope, DefinitionParameters) -> DeviceMetadataService {
    /**
     * These positional arguments must keep this order to match the constructor; ConfigStore is
     * looked up last, and any null or mistyped lookup makes its cast throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceMetadataService = DeviceMetadataService(
        scope.b(DataResolver::class, null, null) as DataResolver,
        scope.b(EmulatorDetector::class, null, null) as EmulatorDetector,
        scope.b(RomDetector::class, null, null) as RomDetector,
        scope.b(RuntimeInfo::class, null, null) as RuntimeInfo,
        scope.b(ConfigStore::class, null, null) as ConfigStore,
    )
}
