// Stand-in for the SDK's exception (the SDK is not served by the registry): thrown when a collector
// ID that has no static field name is asked for one.
package com.meltatec.client.android.sdk.common.collection.exceptions

class MissingStaticFieldNameException(message: String) : Exception(message)
