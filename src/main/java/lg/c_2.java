package lg;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's GeneratedComponentManagerHolder under its short member names: J() gives the component
 * manager and z() the generated component. The library's own names hand on to them, so Hilt's
 * runtime finds the component of a class that implements this.
 */
public interface c_2 extends GeneratedComponentManagerHolder {
    GeneratedComponentManager<?> J();

    Object z();

    @Override
    default GeneratedComponentManager<?> componentManager() {
        return J();
    }

    @Override
    default Object generatedComponent() {
        return z();
    }
}
