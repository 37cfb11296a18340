/*
 * Carries no data; its only member is a fixed serialVersionUID.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class TripApprovedResponseType implements Serializable {

	static final private long serialVersionUID = 3220301118672556758L;
}
