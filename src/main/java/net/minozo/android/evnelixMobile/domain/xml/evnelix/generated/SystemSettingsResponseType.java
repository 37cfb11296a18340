/*
 * Plain holder for a system settings response. It carries display settings (colours, logo,
 * background image, message, contacts, navigation targets), several service URLs, flattened user
 * information fields, and nested approval and service activation settings. Every field starts null
 * and changes only through its setter, which stores the given reference as is. Getters hand back
 * that same reference, so arrays and nested objects are shared with whoever set or read them.
 * Nothing here validates, defaults or cross-checks fields, so callers must handle null for any
 * field left unset.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class SystemSettingsResponseType
    implements java.io.Serializable
{
    /**
     * Array field; null and an empty array are both possible and mean different things, so loops
     * over getColors need a null check first.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeColor[] Colors;
    /**
     * Its type extends ImageType and adds a SystemSettingsResponseTypePlace value, Dashboard or
     * MenuBar, so the logo carries the image fields plus that place.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateLogo corporateLogo;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType backgroundImage;
    private String corporateMessage;
    /**
     * Like Colors and NavigationTargets, this holds the caller's own array: changing an element
     * after setCorporateContacts also changes what getCorporateContacts returns.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact[] CorporateContacts;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTarget[] NavigationTargets;
    /**
     * startURL, expenseServiceURL and pushNotificationServiceURL share the URLType type. Passing
     * one to the wrong setter compiles without complaint, so match setter names carefully.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType startURL;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType expenseServiceURL;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType pushNotificationServiceURL;
    /**
     * The userInformation fields sit directly on this class rather than in a nested object. A
     * user's person type, display class and three flags are therefore read one by one from here.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonType userInformationPersonType;
    /**
     * Holds one of the two shared constants of its enumeration class, Standard or Expert, or null.
     * That class leaves equals as identity, so == and equals give the same answer.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay userInformationServiceClassDisplay;
    /**
     * Boxed Boolean, so there are three states: TRUE, FALSE and null when unset. Unboxing null in
     * an if condition throws NullPointerException, so test with Boolean.TRUE.equals(...).
     */
    private Boolean userInformationIsTripApprover;
    private Boolean userInformationIsExpenseUser;
    private Boolean userInformationIsExpensePowerUser;
    /**
     * Nested settings for rejection reason codes and how they are presented; null when unset.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeApprovalSystem approvalSystem;
    /**
     * Its class holds fourteen Boolean switches, each nullable like the flags here.
     */
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceActivation serviceActivation;
    /**
     * This is the only flag whose getter uses the is prefix; its setter is the usual
     * setCorporateLayerActivated.
     */
    private Boolean corporateLayerActivated;

    /**
     * Returns the stored array itself, not a copy.
     */
    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeColor[] getColors() {
        return Colors;
    }

    /**
     * Keeps the argument reference; pass a fresh array if the caller will keep modifying its own.
     */
    public void setColors(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeColor[] Colors) {
        this.Colors = Colors;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateLogo getCorporateLogo() {
        return corporateLogo;
    }

    public void setCorporateLogo(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateLogo corporateLogo) {
        this.corporateLogo = corporateLogo;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getCorporateMessage() {
        return corporateMessage;
    }

    public void setCorporateMessage(String corporateMessage) {
        this.corporateMessage = corporateMessage;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact[] getCorporateContacts() {
        return CorporateContacts;
    }

    public void setCorporateContacts(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeCorporateContact[] CorporateContacts) {
        this.CorporateContacts = CorporateContacts;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTarget[] getNavigationTargets() {
        return NavigationTargets;
    }

    public void setNavigationTargets(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.NavigationTarget[] NavigationTargets) {
        this.NavigationTargets = NavigationTargets;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType getStartURL() {
        return startURL;
    }

    public void setStartURL(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType startURL) {
        this.startURL = startURL;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType getExpenseServiceURL() {
        return expenseServiceURL;
    }

    public void setExpenseServiceURL(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType expenseServiceURL) {
        this.expenseServiceURL = expenseServiceURL;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType getPushNotificationServiceURL() {
        return pushNotificationServiceURL;
    }

    public void setPushNotificationServiceURL(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType pushNotificationServiceURL) {
        this.pushNotificationServiceURL = pushNotificationServiceURL;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonType getUserInformationPersonType() {
        return userInformationPersonType;
    }

    public void setUserInformationPersonType(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.PersonType userInformationPersonType) {
        this.userInformationPersonType = userInformationPersonType;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay getUserInformationServiceClassDisplay() {
        return userInformationServiceClassDisplay;
    }

    public void setUserInformationServiceClassDisplay(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceClassDisplay userInformationServiceClassDisplay) {
        this.userInformationServiceClassDisplay = userInformationServiceClassDisplay;
    }

    public Boolean getUserInformationIsTripApprover() {
        return userInformationIsTripApprover;
    }

    public void setUserInformationIsTripApprover(Boolean userInformationIsTripApprover) {
        this.userInformationIsTripApprover = userInformationIsTripApprover;
    }

    public Boolean getUserInformationIsExpenseUser() {
        return userInformationIsExpenseUser;
    }

    public void setUserInformationIsExpenseUser(Boolean userInformationIsExpenseUser) {
        this.userInformationIsExpenseUser = userInformationIsExpenseUser;
    }

    public Boolean getUserInformationIsExpensePowerUser() {
        return userInformationIsExpensePowerUser;
    }

    public void setUserInformationIsExpensePowerUser(Boolean userInformationIsExpensePowerUser) {
        this.userInformationIsExpensePowerUser = userInformationIsExpensePowerUser;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeApprovalSystem getApprovalSystem() {
        return approvalSystem;
    }

    public void setApprovalSystem(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeApprovalSystem approvalSystem) {
        this.approvalSystem = approvalSystem;
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceActivation getServiceActivation() {
        return serviceActivation;
    }

    public void setServiceActivation(net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeServiceActivation serviceActivation) {
        this.serviceActivation = serviceActivation;
    }

    /**
     * Returns null when unset, so writing if (settings.isCorporateLayerActivated()) would then
     * throw NullPointerException on unboxing.
     */
    public Boolean isCorporateLayerActivated() {
        return corporateLayerActivated;
    }

    public void setCorporateLayerActivated(Boolean corporateLayerActivated) {
        this.corporateLayerActivated = corporateLayerActivated;
    }

}
