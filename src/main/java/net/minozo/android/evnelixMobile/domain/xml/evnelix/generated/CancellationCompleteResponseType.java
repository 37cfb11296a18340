/*
 * Declares no fields or methods; instances carry no data beyond their serializable type.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CancellationCompleteResponseType implements java.io.Serializable {
}
