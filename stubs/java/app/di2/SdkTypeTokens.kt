// Stand-in for the device-risk SDK (InMobile/MME): the Gson type tokens its code reads stored and
// received JSON with.
package app.di2

import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.models.AntiReplay
import com.belnevio.sse.models.ModelVersion
import com.google.gson.reflect.TypeToken
import java.util.ArrayDeque

/** The anti-replay history: the ids and times of the server messages already accepted. */
class ReplayHistoryType : TypeToken<ArrayDeque<AntiReplay>>()

/** The stored scoring model versions, by model id. */
class ModelVersionMapType : TypeToken<Map<Int, ModelVersion>>()

/** The pending customer messages of a server payload. */
class MessageListType : TypeToken<List<InAuthenticateMessage>>()

/** A JSON object read as a map. */
class MapTypeToken : TypeToken<Map<String, Any>>()

/** A list of strings (the licence's entitlements, the disabled logs). */
class StringListTypeToken : TypeToken<List<String>>()
