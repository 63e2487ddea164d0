// Stand-in for the SDK's public start options (the SDK is not served by the registry): the setters
// the app calls; every other option keeps its default. The library reads them as the internal
// core.ExtendedOptions.
package com.meltatec.client.android.sdk.contract

import com.meltatec.client.android.sdk.core.ExtendedOptions as CoreExtendedOptions

class ExtendedOptions {
    private var enableElementValuesMasking = false
    private var elementValuesMaskingList: List<String> = emptyList()
    private var protocolType = BCProtocolType.V4

    fun setEnableElementValuesMasking(isEnabled: Boolean) {
        enableElementValuesMasking = isEnabled
    }

    fun setElementValuesMaskingList(elementIds: List<String>) {
        elementValuesMaskingList = elementIds.toList()
    }

    fun setProtocolType(protocolType: BCProtocolType) {
        this.protocolType = protocolType
    }

    internal fun toCoreOptions(): CoreExtendedOptions = CoreExtendedOptions(
        enableHybridSolution = false,
        enableCoordinatesMasking = false,
        externalHttpClientFactory = null,
        enableAutoContext = false,
        enableElementCategory = false,
        enableElementHierarchy = false,
        enableGlobalTouchCollectionMode = true,
        restrictedViewGroupList = emptyList(),
        restrictedViewGroupPaths = emptyList(),
        enableElementValuesMasking = enableElementValuesMasking,
        elementValuesMaskingList = elementValuesMaskingList,
        elementValuesDisableMaskingList = emptyList(),
        disabledCollectors = emptyList(),
        isAppUsingRengwuxianLibraryCustomComponents = false,
        enableWupMessagesHashing = false,
        agentType = BCAgentType.PRIMARY,
        serverApiVersion = protocolType,
        explicitRequiredConsents = emptyList(),
        passwordIdMaskingList = emptyList(),
        isKeyEventsMaskSpecialChars = false,
        serverCertificatePins = emptyList(),
        logServerCertificatePins = emptyList(),
    )
}
