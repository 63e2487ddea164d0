// Stand-in for the APM agent's action factory (the agent is not in the project and no registry
// serves it), written from the project's calls (app/flow2/FlowHandler, FlowSessionFactoryImpl):
// opens a user action under the given name at the given point, in the current session.
package app.flow2;

import app.measurement.MeasurementPoint;
import app.state3.SessionInfo;
import tracking.Tracker;

public class ActionRecord {

    public static Tracker create(String name, MeasurementPoint parent) {
        return new Tracker(name, parent, SessionInfo.current());
    }

    public static Tracker createLabeled(String label, MeasurementPoint parent) {
        return create(label, parent);
    }
}
