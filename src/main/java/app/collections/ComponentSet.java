package app.collections;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The components that registered themselves under a type (ComponentRegistrarFactory), gathered by
 * SetFactory: one provider for each type, the last registration winning.
 */
public final class ComponentSet {
    public final Map<Class<?>, Provider<?>> providers = new HashMap<>();

    public ComponentSet(Set<Registration> registrations) {
        for (Registration registration : registrations) {
            providers.put(registration.type, registration.provider);
        }
    }

    /** One component's provider, under the type that it registers for. */
    public static final class Registration {
        public final Class<?> type;
        public final Provider<?> provider;

        public Registration(Class<?> type, Provider<?> provider) {
            this.type = type;
            this.provider = provider;
        }
    }
}
