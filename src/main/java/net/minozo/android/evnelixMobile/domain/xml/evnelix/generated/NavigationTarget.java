/*
 * Serializable bean wrapping one NavigationTargetType. It declares no serialVersionUID, so Java
 * serialization computes one from the class shape.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class NavigationTarget implements Serializable {
	private NavigationTargetType type;

  public NavigationTarget() {
  }

  public NavigationTargetType getType() {
    return type;
  }

  public void setType( NavigationTargetType type ) {
    this.type = type;
  }

}
