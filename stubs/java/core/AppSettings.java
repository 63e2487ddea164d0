// Stand-in for the APM agent's settings (the agent is not in the project and no registry serves
// it), written from the project's calls (quabeLor/AppStartActionObserver): a plain stand-in whose
// configuration leaves tracker activation on.
package core;

public class AppSettings {

    public static class Configuration {
        public boolean trackerActivationDisabled;
    }

    private static final AppSettings instance = new AppSettings();

    private final Configuration configuration = new Configuration();

    public static AppSettings getInstance() {
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
