// Stand-in for an obfuscated type of the capture SDK (the SDK is not served by the registry): a
// workflow destination, as app/navigation/NavigationError carries the one that could not be reached.
// The SDK's WorkflowDestination implements it.
package com.lanlazo.renbedex.workflow.fragment

interface a_2
