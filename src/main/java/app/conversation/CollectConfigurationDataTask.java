package app.conversation;

import app.ams.ConnectionTimings;
import app.config2.RuntimeConfig;
import app.config2.ValueType;
import app.consumer.PreferenceStore;
import app.logging2.EvdeDexLog;
import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the android configuration and logs it, at most once in 30 days.
 */
public class CollectConfigurationDataTask extends AbstractTask {

    public CollectConfigurationDataTask() {
    }

    @Override
    public String getTaskName() {
        return "CollectConfigurationDataTask";
    }

    @Override
    public void execute() {
        // When the report is not due the task still calls onDone so the chain moves on, and no
        // collect timing is started.
        if(!isConfigurationPublishDue()){
            EvdeDexLog.instance.debug("CollectConfigurationDataTask", "Android configuration should not execute");
            listener.onStart();
            return;
        }

        // The report is built on a new thread, so execute returns at once and onDone is later
        // called from that thread.
        ConnectionTimings.startCollectSdkConfiguration();
        new Thread(this::collectConfigurationData).start();
    }

    private void collectConfigurationData() {
        // Keys from R.bool are the ones reported under the boolean values.
        HashMap<Integer, String> booleansMap =
                RuntimeConfig.buildKeyNameMap(R.bool.class);
        // the boolean keys map is built but not reported
        RuntimeConfig.buildKeyNameMap(R.bool.class);
        final HashMap<Integer, String> integersMap =
                RuntimeConfig.buildKeyNameMap(R.integer.class);
        final HashMap<Integer, String> dimensionsMap =
                RuntimeConfig.buildKeyNameMap(R.dimen.class);

        // build strings of the maps that hold all the configuration
        //booleanValues
        StringBuilder booleanValues = buildConfigurationReport(booleansMap, ValueType.Boolean);
        StringBuilder integerValues = buildConfigurationReport(integersMap, ValueType.Integer);
        StringBuilder dimensionValues = buildConfigurationReport(dimensionsMap, ValueType.Dimension);

        // build final string for android configurtion
        String androidConfigurationString =
                "SDKConfiguration: "
                        + booleanValues
                        + integerValues
                        + dimensionValues;

        EvdeDexLog logger = EvdeDexLog.instance;
        logger.debug("CollectConfigurationDataTask",
                "Android configuration is: " + androidConfigurationString);

        ConnectionTimings.endCollectSdkConfiguration();
        // The publish date is written only after the report has been logged, so a run that stops
        // earlier leaves the task due next time.
        PreferenceStore.getInstance().putLong("configuration_data_publish_date_preference_key", "appLevelPreferences",
                System.currentTimeMillis());
        // The clock is read again here, so the logged value can be slightly later than the stored
        // one.
        logger.debug("CollectConfigurationDataTask", "Android configuration setLongValue: " +
                System.currentTimeMillis());
        listener.onStart();
    }

    /**
     * Due when nothing is stored (default -1) or when at least 2592000000 ms have passed, which is
     * 30 × 24 × 3600 × 1000, i.e. 30 days. If the clock moves back, the difference is negative and
     * the report is not due.
     */
    public final boolean isConfigurationPublishDue() {
        final long currentTimeInMillis = System.currentTimeMillis();
        final long configurationDataPublishDate = PreferenceStore.getInstance().getLong(
                "configuration_data_publish_date_preference_key",
                "appLevelPreferences",
                -1L
        );

        final EvdeDexLog logger = EvdeDexLog.instance;
        logger.debug("CollectConfigurationDataTask",
                "Android configuration currentTimeInMillis: " + currentTimeInMillis);
        logger.debug("CollectConfigurationDataTask",
                "Android configuration mLastDatePublish: " + configurationDataPublishDate);
        // due when never published or the last publish is 30 days old
        return configurationDataPublishDate == -1 ||
                currentTimeInMillis - configurationDataPublishDate >=
                        2592000000L;
    }

    /**
     * builds the configuration key value string for all the keys in the map given
     * according to the value type given
     * @param keywords map containing all the keys to check
     * @param valueType Type of the value
     * @return StringBuilder that contains this specific key values configuration
     */
    public final StringBuilder buildConfigurationReport(final HashMap<Integer, String> keywords, final ValueType valueType) {
        // Lines come in HashMap order, not sorted by key. Each entry adds " configurationId=
        // <name> value= <value>\n". An empty map gives an empty builder.
        final StringBuilder stringBuilder = new StringBuilder();

        // for each key in the map append to the string the current value of the key
        for (final Map.Entry<Integer, String> entry : keywords.entrySet()) {
            final String id = entry.getValue();
            String value;

            switch (valueType) {
                case Integer:
                    value = String.valueOf(RuntimeConfig.getInteger(entry.getKey()));
                    break;
                case Boolean:
                    value = String.valueOf(RuntimeConfig.getBoolean(entry.getKey()));
                    break;
                case Dimension:
                    value = String.valueOf(RuntimeConfig.getDimension2(entry.getKey()));
                    break;
                // Any value type other than the three above is reported as "unknown value".
                default:
                    value = "unknown value";
                    break;
            }

            //build the key value string line
            String configurationValues = " configurationId= " + id +
                    " value= " +
                    value + "\n";

            stringBuilder.append(configurationValues);
        }

        return stringBuilder;
    }

}
