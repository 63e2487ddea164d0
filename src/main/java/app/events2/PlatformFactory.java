package app.events2;

import android.app.Activity;
import android.content.Context;

/**
 * Builds the platform adapter of a new session; when none is installed Tracker builds a
 * DeviceInfoProvider.
 */
public interface PlatformFactory {

    PlatformAdapter2 create(SourceType useCase, Activity activity, Context globalContext,
            boolean enableLocation, String preferredCard);
}
