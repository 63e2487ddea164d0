// Stand-in for the APM agent's capture switch (the agent is not in the project and no registry
// serves it), written from the project's calls (quabeLor/AppStartActionObserver,
// quabeLor/StoreActionObserver): a plain stand-in; capture is on.
package core;

public class AnalyticsFlags {

    public static volatile boolean captureEnabled = true;

    public static boolean isCaptureEnabled() {
        return captureEnabled;
    }
}
