/*
 * Creates sessions with ActionRecord.create using the name as given, with no label encoding,
 * wrapped in FlowSessionAdapter.
 */
package app.flow2;

import app.measurement.MeasurementPoint;
import tracking.Tracker;

public class FlowSessionFactoryImpl implements FlowSessionFactory {

	@Override
	public FlowSession createSession(String name, MeasurementPoint parent) {
		Tracker delegate = ActionRecord.create(name, parent);
		return new FlowSessionAdapter(delegate);
	}
}
