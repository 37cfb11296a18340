/*
 * Serializable response with no fields; an instance carries only its type.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class UnsubscribedResponseType implements Serializable {

	private static final long serialVersionUID = -3893093081807214246L;


}
