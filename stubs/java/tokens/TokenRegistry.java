// Stand-in for Firebase Installations (the installation id behind the push token) under the short
// name that the code imports; firebase-installations is not served by the registry. The id lives in
// memory for the process (made when first needed); delete() forgets it.
package tokens;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TokenRegistry {

    private static final TokenRegistry INSTANCE = new TokenRegistry();

    private String id = java.util.UUID.randomUUID().toString();

    private TokenRegistry() {
    }

    public static TokenRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> delete() {
        id = null;
        return Tasks.forResult(null);
    }
}
