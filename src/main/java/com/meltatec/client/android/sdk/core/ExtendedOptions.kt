/*
 * Bundles the SDK's advanced settings into one immutable object: hybrid mode, coordinate masking,
 * an optional custom HTTP client factory, element and touch collection, value and password
 * masking, disabled collectors, message hashing, agent and protocol types, required consents and
 * certificate pins. The internal constructor means only code in this module can create it.
 */
package com.meltatec.client.android.sdk.core

import com.meltatec.client.android.sdk.backend.communication.http.ExternalHttpClientFactory
import com.meltatec.client.android.sdk.contract.BCAgentType
import com.meltatec.client.android.sdk.contract.BCCollectorID
import com.meltatec.client.android.sdk.contract.BCProtocolType
import com.meltatec.client.android.sdk.contract.BCServerCertificatePin

/**
 * Every property is a read-only val. The lists hold restricted view groups by integer and by path,
 * element values to mask or leave unmasked, disabled collector IDs, consent names, password IDs,
 * and certificate pins for the server and the log server.
 */
class ExtendedOptions internal constructor(
    val enableHybridSolution: Boolean,

    val enableCoordinatesMasking: Boolean,
    val externalHttpClientFactory: ExternalHttpClientFactory?,

    val enableAutoContext: Boolean,
    val enableElementCategory: Boolean,
    val enableElementHierarchy: Boolean,
    val enableGlobalTouchCollectionMode: Boolean,
    val restrictedViewGroupList: List<Int>,
    val restrictedViewGroupPaths: List<String>,

    val enableElementValuesMasking: Boolean,
    val elementValuesMaskingList: List<String>,
    val elementValuesDisableMaskingList: List<String>,

    val disabledCollectors: List<BCCollectorID>,

    val isAppUsingRengwuxianLibraryCustomComponents: Boolean,
    val enableWupMessagesHashing: Boolean,
    val agentType: BCAgentType,
    val serverApiVersion: BCProtocolType,
    val explicitRequiredConsents: List<String>,

    val passwordIdMaskingList: List<String>,
    val isKeyEventsMaskSpecialChars: Boolean,

    val serverCertificatePins: List<BCServerCertificatePin>,
    val logServerCertificatePins: List<BCServerCertificatePin>,
)
