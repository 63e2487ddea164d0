// Stand-in for the capture SDK's ModuleInfo (the SDK is not served by the registry): the name and
// version that each module of the SDK describes itself with.
package com.lanlazo.renbedex.core

interface ModuleInfo {
    val name: String
    val version: String
}
