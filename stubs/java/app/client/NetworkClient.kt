// Stand-in for the APM agent's network client (the agent is not in the project and no registry
// serves it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in
// holding the HTTP client, its headers, where it sends and the connectivity it checks.
package app.client

import app.interceptors.HeaderInterceptor
import app.interceptors.VersionInterceptor
import app.network2.NetworkStateSource
import app.source.NetworkSource
import okhttp3.Call

class NetworkClient(
    val callFactory: Call.Factory,
    val versionInterceptor: VersionInterceptor,
    val headerInterceptor: HeaderInterceptor,
    val networkSource: NetworkSource,
    val connectivity: NetworkStateSource,
)
