/*
 * Carries no data beyond its serialVersionUID; only its type marks a logged-out response.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class LoggedOutResponseType implements Serializable {
  private static final long serialVersionUID = -5291090735907215971L;

  public LoggedOutResponseType() {
  }

}
