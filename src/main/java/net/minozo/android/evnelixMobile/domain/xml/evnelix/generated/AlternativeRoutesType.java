/*
 * Serializable holder for an array of routes; the setter keeps the given array reference and the
 * getter returns that same reference.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class AlternativeRoutesType implements Serializable {


    private AlternativeRoutesTypeRoute[] Routes;

    public AlternativeRoutesTypeRoute[] getRoutes() {
        return this.Routes;
    }

    public void setRoutes(AlternativeRoutesTypeRoute[] routes) {
        this.Routes = routes;
    }

}
