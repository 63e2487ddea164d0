// Stand-in for the APM SDK's sampling policy (the SDK is not served): app/sampling/TimedSample
// only holds one.
package policy;

/**
 * How a timed sample is taken; TimedSample keeps it beside its figures.
 */
public final class SamplingPolicy {
}
