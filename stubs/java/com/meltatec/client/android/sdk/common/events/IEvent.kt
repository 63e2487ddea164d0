// Stand-in for the SDK's event marker (the SDK is not served by the registry): everything that is
// published on the SDK's event bus implements it.
package com.meltatec.client.android.sdk.common.events

interface IEvent
