/*
 * Marker type for the senders registered with business methods; it declares nothing beyond
 * Serializable.
 */
package net.minozo.android.evnelixMobile.framework.business;

import java.io.Serializable;

public interface BusinessMethodExecutor extends Serializable {

}
