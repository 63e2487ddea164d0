package com.lanlazo.renbedex.workflow

import com.lanlazo.renbedex.core.RenbeDexMibiData
import kotlinx.serialization.Serializable

/**
 * @suppress
 */
@Serializable
data class RenbeDexErrorResult(val error: RenbeDexWorkflowError, val renbedexMibiData: RenbeDexMibiData)
