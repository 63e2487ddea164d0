/*
 * Helpers for trace export: nanosecond timestamps, random hex ids, an export request with one
 * resource and one scope, and parsing of hosts and prefix numbers from strings.
 */
package app.network

import java.util.Random
import java.util.concurrent.TimeUnit
import otlp.ExportRequest
import otlp.Resource
import otlp.ResourceSpan
import otlp.ScopeInfo
import otlp.ScopeSpan
import otlp.Span

object NetUtils {

  /**
   * The clock has only millisecond precision, so after scaling by 1,000,000 the last six digits
   * are always zero.
   */
  fun nowNanos(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
  /**
   * 16 hex characters come from 8 random bytes, and 32 from 16.
   */
  fun randomHex16(): String = randomHex(16)
  fun randomHex32(): String = randomHex(32)

  /**
   * Every span goes into a single ScopeSpan in the order given; nothing here sorts them.
   */
  fun buildTracesPayload(resource: Resource, sortedSpans: List<Span>) = ExportRequest(
      resourceSpans = listOf(
          ResourceSpan(
              scopeSpans = listOf(
                  ScopeSpan(
                      scope = ScopeInfo("android.mobile.traces", "1.0.0"),
                      spans = sortedSpans
                  )
              ),
              resource = resource
          )
      )
  )

  // Produces length / 2 random bytes as a lowercase hex string.
  fun randomHex(length: Int): String {
    // An odd length rounds down: 5 gives 2 bytes, which is 4 characters.
    val b = ByteArray(length / 2)
    Random().nextBytes(b)
    return b.joinToString("") { "%02x".format(it) }
  }

  fun extractHost(url: String): String {
    val regex = "(https?://)?([^/]+)".toRegex()
    val result = regex.find(url)
    System.currentTimeMillis()
    return result?.groupValues?.getOrNull(2).orEmpty()
  }

  // Returns the number after the first "/" when it lies in 1..100, otherwise 0.
  fun parseCidrPrefix(domain: String): Int {
    val regex = "/(\\d{1,3})".toRegex()
    return regex.find(domain)?.groupValues?.getOrNull(1)
        ?.toIntOrNull()
        ?.takeIf { it in 1..100 }
        ?: 0
  }
}
