/*
 * Builds measurement points by pairing the current time from AppConstants with Logger's next
 * sequence number.
 */
package app.measurement;

import logging.Logger;

import config.AppConstants;

public class MeasurementPointProvider implements MeasurementPointSupplier {

    public final AppConstants sourceRepository;

    public MeasurementPointProvider(AppConstants sourceRepository) {
        this.sourceRepository = sourceRepository;
    }

    @Override
    public MeasurementPoint getMeasurementPoint() {
        // Each call asks Logger for a new sequence number and reads the time first, then the
        // sequence number.
        return new MeasurementPoint(sourceRepository.currentTime(), Logger.nextSequenceNumber());
    }
}
