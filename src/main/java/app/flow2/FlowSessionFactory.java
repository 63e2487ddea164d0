/*
 * Builds a FlowSession with a name under a parent measurement point.
 */
package app.flow2;

import app.measurement.MeasurementPoint;

public interface FlowSessionFactory {
	FlowSession createSession(String name, MeasurementPoint parent);
}
