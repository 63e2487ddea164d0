/*
 * Supplies the workflow module's fixed name and version through ModuleInfo.
 */
package com.lanlazo.renbedex.workflow

import com.lanlazo.renbedex.core.ModuleInfo

internal class WorkflowsModuleInfo : ModuleInfo {
   override val name: String = "workflow"
   override val version: String = "5.7.0"
}
