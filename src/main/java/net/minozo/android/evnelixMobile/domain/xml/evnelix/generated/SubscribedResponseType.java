/*
 * Serializable type with no fields; its instances carry no data.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SubscribedResponseType
    implements java.io.Serializable
{
    private static final long serialVersionUID = -5388262541989838593L;

}
