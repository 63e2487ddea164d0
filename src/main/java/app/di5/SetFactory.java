/*
 * Gathers every ComponentSet.Registration in the container, such as the one
 * ComponentRegistrarFactory supplies, into a single ComponentSet.
 */
package app.di5;

import app.collections.ComponentSet;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class SetFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    Set registrations = container.setOf(ComponentSet.Registration.class);
    return new ComponentSet(registrations);
  }
}
