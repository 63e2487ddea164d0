// Stand-in for the chat SDK's conversation participants (the SDK class is not in the project; the
// SDK is not served by any registry), written from handler.conversation's calls: the ids of a
// conversation's "participants" [{"id", "role"}] by role, and the kinds under which an assignment
// is sent.
package protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Participants {

    public enum ParticipantType {
        CONSUMER,
        AGENT,
        CONTROLLER
    }

    public String[] agentIds = new String[0];
    public String[] supervisorIds = new String[0];
    public String[] ownerIds = new String[0];
    public String[] observerIds = new String[0];
    public String[] controllerIds = new String[0];
    public String consumerId;

    public Participants() {
    }

    public Participants(JSONArray list) {
        List<String> agents = new ArrayList<>();
        List<String> supervisors = new ArrayList<>();
        List<String> owners = new ArrayList<>();
        List<String> observers = new ArrayList<>();
        List<String> controllers = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject participant = list.optJSONObject(i);
            String id = participant == null ? null : participant.optString("id", null);
            if (id == null) {
                continue;
            }
            switch (participant.optString("role")) {
                case "CONSUMER": consumerId = id; break;
                case "ASSIGNED_AGENT":
                case "AGENT": agents.add(id); break;
                case "MANAGER": supervisors.add(id); break;
                case "OWNER": owners.add(id); break;
                case "READER": observers.add(id); break;
                case "CONTROLLER": controllers.add(id); break;
                default: break;
            }
        }
        agentIds = agents.toArray(new String[0]);
        supervisorIds = supervisors.toArray(new String[0]);
        ownerIds = owners.toArray(new String[0]);
        observerIds = observers.toArray(new String[0]);
        controllerIds = controllers.toArray(new String[0]);
    }
}
