/*
 * Holds a mutable cid and server URL, both set at construction.
 */
package com.meltatec.client.android.sdk.techicalServices

class URLFields(
    cid: String,
    address: String
) {
    var cid: String = cid

    var serverURL: String = address
}
