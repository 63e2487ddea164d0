/*
 * Reports the face-analysis module's fixed name and version through the ModuleInfo interface.
 */
package com.lanlazo.renbedex.face

import com.lanlazo.renbedex.core.ModuleInfo

internal class FaceAnalysisModuleInfo : ModuleInfo {
   override val name: String = "face-analysis"
   override val version: String = "5.7.0"
}
