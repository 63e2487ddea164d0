// Stand-in for an obfuscated enum of the Dynatrace mobile agent (the Dynatrace SDK is not served by
// the registry), under the name app/util3/DynatraceTracker imports: the data collection level.
package app.config;

public enum j {
    USER_BEHAVIOR
}
