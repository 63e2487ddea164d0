package com.belnevio

import android.content.Context
import app.clock.PlatformTools
import app.di2.ConfigLoader
import core.DispatchKey
import app.di2.InMobileSdk
import app.di2.MobileEngine
import app.di2.SdkBridge
import app.di2.b
import app.di2.d
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import app.di3.DiApplication

/**
 * Exposes a start call and a device-data send call, each in a callback form and a suspend form,
 * and forwards every call as an integer key plus its arguments to dispatch. dispatch picks a
 * branch from the key's remainder modulo a value derived from DispatchKey. Callback branches hand
 * work and the callback to SdkBridge.runMme under a numeric code, while suspend branches wrap
 * SdkBridge.runSuspend in a suspend lambda started on the caller's continuation. Four dependencies
 * are resolved lazily from the SDK's Koin scope, and dispatchStatic takes the wrapper itself as
 * its first argument.
 */
object MMEWrapper {
    init {
        // Reads the SDK's Koin application when the object is initialized.
        val koinApplication: DiApplication? = InMobileSdk.koinApp
    }

    // Each dependency is resolved from the SDK's root Koin scope on first use.
    private val scope: CoroutineScope by lazy(PlatformTools.defaultLazyMode()) {
        InMobileSdk.koinOf(InMobileSdk.get()).d().b().b(CoroutineScope::class, null, null)
    }

    private val apiHelper: ConfigLoader by lazy(PlatformTools.defaultLazyMode()) {
        InMobileSdk.koinOf(InMobileSdk.get()).d().b().b(ConfigLoader::class, null, null)
    }

    private val context: Context by lazy(PlatformTools.defaultLazyMode()) {
        InMobileSdk.koinOf(InMobileSdk.get()).d().b().b(Context::class, null, null)
    }

    private val inMobile: MobileEngine by lazy(PlatformTools.defaultLazyMode()) {
        InMobileSdk.koinOf(InMobileSdk.get()).d().b().b(MobileEngine::class, null, null)
    }

    /**
     * Has no transactionId or disclosure parameters; the branch it reaches passes null for both to
     * the suspend sendDeviceData.
     */
    public fun sendDeviceData(context: Context?, callback: MMEWrapperCallback) {
        dispatch(102602, context, callback)
    }

    fun dispatchVirtual(i1:Int, vararg p: Any?) : Any? {
        return dispatch(i1, *p)
    }


    // The operation is selected by the key's remainder modulo the dispatch key.
    private fun dispatch(i: Int, vararg p:Any?) : Any? {
        // Kotlin's % keeps the dividend's sign, so a negative key gives a negative remainder,
        // matches no case, and dispatch returns null.
        when (i % (DispatchKey.value() xor 0x8ee9e2e1.toInt())) {
            2 -> {
                // Arguments are read by position with unchecked casts, so a short or wrongly typed
                // vararg list throws instead of reaching runMme.
                val context =p[0] as Context?
                    val callback =p[1] as MMEWrapperCallback
                SdkBridge.runMme(3003, callback) {
                    val context = SdkBridge.requireContext(context)
                    // Runs inside runMme's block, so this suspend call's result and any failure
                    // are handled by runMme together with the callback.
                    sendDeviceData(context, null, null)
                }
                return null
            }
            11 -> return apiHelper as ConfigLoader
            5 -> {
                val context =p[0] as Context?
                    val callback =p[1] as MMEWrapperCallback
                start(context, null, callback)
                return null
            }
            14 -> return scope as CoroutineScope
            1 -> {
                val context =p[0] as Context?
                    val transactionId =p[1] as String?
                    val disclosureMap =p[2] as Map<MMEConstants.DISCLOSURES, Boolean>?
                    val `$completion` =p[3] as Continuation<Map<String, String>>
                // startCoroutineUninterceptedOrReturn gives back either the finished map or
                // COROUTINE_SUSPENDED, and the public suspend method returns that value unchanged
                // to its own caller.
                return suspend {
SdkBridge.runSuspend(3005) {
SdkBridge.requireContext(context)
inMobile.submitLogs(transactionId = transactionId, disclosures = disclosureMap)
}
}.startCoroutineUninterceptedOrReturn(`$completion`)
            }
            4 -> {
                val context =p[0] as Context?
                    val wrapperConfig =p[1] as MMEWrapperConfiguration?
                    val `$completion` =p[2] as Continuation<Map<String, Any>>
                return suspend {
SdkBridge.runSuspend(3002) {
val context = SdkBridge.requireContext(context)
// A caller-supplied configuration takes priority over one loaded from the context.
val config = if (wrapperConfig != null) {
  apiHelper.createConfigFromWrapper(wrapperConfig)
} else {
  apiHelper.loadConfigFromContext(context)
}
// The engine is initialized with this config before the log-config check and the list fetch, which
// both run after it.
MobileEngine.initializeSdk(context, null, config)
// When checkLogConfig is false, the branch returns sendData's result instead of the signature map
// built below.
if (!inMobile.checkLogConfig()) {
  return@runSuspend inMobile.sendData()
}
val logTypes = listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG")
// The config's sigListUpdateInterval is passed along with the three list names.
val result = inMobile.fetchLists(logTypes, config.sigListUpdateInterval)
val map = mutableMapOf<String, Any>()
// Keys are renamed and absent lists are left out; a result holding only ROOT_SIG yields {"root":
// value}.
result["ROOT_SIG"]?.let { map["root"] = it }
result["MW_SIG"]?.let { map["malware"] = it }
result["LOG_CONFIG"]?.let { map["log_config"] = it }
map
}
}.startCoroutineUninterceptedOrReturn(`$completion`)
            }
            6 -> {
                val context =p[0] as Context?
                    val wrapperConfig =p[1] as MMEWrapperConfiguration?
                    val callback =p[2] as MMEWrapperCallback
                // Unlike the suspend branch, this one returns null at once; the work and the
                // callback go to runMme under a different code.
                SdkBridge.runMme(3001, callback) {
                    val context = SdkBridge.requireContext(context)
                    start(context, wrapperConfig)
                }
                return null
            }
            13 -> return inMobile as MobileEngine
            12 -> return context as android.content.Context
            3 -> {
                val context =p[0] as Context?
                    val transactionId =p[1] as String?
                    val disclosureMap =p[2] as Map<MMEConstants.DISCLOSURES, Boolean>?
                    val callback =p[3] as MMEWrapperCallback
                SdkBridge.runMme(3004, callback) {
                    val context = SdkBridge.requireContext(context)
                    sendDeviceData(context, transactionId, disclosureMap)
                }
                return null
            }
        }
        return null
    }

    @JvmStatic
    fun dispatchStatic(i: Int, vararg p:Any?) : Any? {
        // p[0] must be the wrapper instance and p[1] the context; the other positions differ by
        // branch.
        when (i % (DispatchKey.value() xor 0x8ee9e2e1.toInt())) {
            17 -> {
                val wrapperConfig =p[2] as MMEWrapperConfiguration?
            val `$completion` =p[3] as Continuation<Map<String, Any>>
            val `$mask0` =p[4] as Int
            val `$handler` =p[5] as Any?
return suspend {
(p[0] as MMEWrapper).start(p[1] as Context?,
                wrapperConfig = if ((`$mask0` and 0x2) != 0) null else wrapperConfig)
}.startCoroutineUninterceptedOrReturn(`$completion`)
            }
            18 -> {
                val wrapperConfig =p[2] as MMEWrapperConfiguration?
            val callback =p[3] as MMEWrapperCallback
            val `$mask0` =p[4] as Int
            val `$handler` =p[5] as Any?
(p[0] as MMEWrapper).start(p[1] as Context?, wrapperConfig = if ((`$mask0` and 0x2) != 0) null else
                    wrapperConfig, callback)
            }
            15 -> {
                val transactionId =p[2] as String?
            val disclosureMap =p[3] as Map<MMEConstants.DISCLOSURES, Boolean>?
            val `$completion` =p[4] as Continuation<Map<String, String>>
            val `$mask0` =p[5] as Int
            val `$handler` =p[6] as Any?
return suspend {
(p[0] as MMEWrapper).sendDeviceData(p[1] as Context?,
                transactionId = if ((`$mask0` and 0x2) != 0) null else transactionId, disclosureMap =
                    if ((`$mask0` and 0x4) != 0) null else disclosureMap)
}.startCoroutineUninterceptedOrReturn(`$completion`)
            }
            16 -> {
                val transactionId =p[2] as String?
            val disclosureMap =p[3] as Map<MMEConstants.DISCLOSURES, Boolean>?
            val callback =p[4] as MMEWrapperCallback
            val `$mask0` =p[5] as Int
            val `$handler` =p[6] as Any?
(p[0] as MMEWrapper).sendDeviceData(p[1] as Context?, transactionId = if
                    ((`$mask0` and 0x2) != 0) null else transactionId, disclosureMap = if ((`$mask0` and
                    0x4) != 0) null else disclosureMap, callback)
            }
            // Reading the lazy field here resolves it from Koin on its first use.
            10 -> return (p[0] as MMEWrapper).inMobile
            9 -> return (p[0] as MMEWrapper).apiHelper
        }
        return null
    }

    public suspend fun start(
        context: Context?,
        wrapperConfig: MMEWrapperConfiguration? = null
    ) : Map<String, Any> {
        // The continuation is handed to dispatch, whose branch returns either the map or the
        // suspension marker that this call passes through.
        return suspendCoroutineUninterceptedOrReturn { `$completion` ->
            dispatch(74524, context, wrapperConfig, `$completion`)
        }
    }

    public suspend fun sendDeviceData(
        context: Context?,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null
    ) : Map<String, String> {
        // Uses the same continuation hand-off as the suspend start, with the transaction id and
        // disclosures placed before the continuation.
        return suspendCoroutineUninterceptedOrReturn { `$completion` ->
            dispatch(56161, context, transactionId, disclosureMap, `$completion`)
        }
    }

    
    @JvmOverloads
    public fun start(
        context: Context?,
        wrapperConfig: MMEWrapperConfiguration? = null,
        callback: MMEWrapperCallback
    ) {
        dispatch(16206, context, wrapperConfig, callback)
    }

    
    public fun sendDeviceData(
        context: Context?,
        transactionId: String? = null,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: MMEWrapperCallback
    ) {
        // The branch reached here checks the context through SdkBridge.requireContext inside
        // runMme, then calls the suspend sendDeviceData.
        dispatch(76683, context, transactionId, disclosureMap, callback)
    }
}
