package app.events2;

import androidx.annotation.NonNull;

public interface ConsentListener extends ConsentSource {

    /**
     * Initialize stored p3p-consent
     *
     * @param store contains the persisted value
     */
    void init(@NonNull SessionStorage store);
}
