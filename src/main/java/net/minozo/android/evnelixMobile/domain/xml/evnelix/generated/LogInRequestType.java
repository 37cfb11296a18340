/*
 * Login request bean whose credentials take one of four exclusive forms: password, PIN, token or
 * code. choiceSelect records which form is in use. The first setter of any form claims it, and
 * further setters of the same form are accepted. A setter from another form throws until
 * clearChoiceSelect is called. The if-methods report the claimed form, while client platform and
 * language sit outside that choice and can be set at any time.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class LogInRequestType implements Serializable {
  private static final long serialVersionUID = 4030849291873064545L;

  /**
   * -1 means no form chosen yet; 0 to 3 match the choice constants below.
   */
  private int choiceSelect = -1;

  private static final int PASSWORD_AUTHENTICATION_CHOICE = 0;
  private static final int PIN_AUTHENTICATION_CHOICE = 1;
  private static final int TOKEN_AUTHENTICATION_CHOICE = 2;
  private static final int CODE_AUTHENTICATION_CHOICE = 3;

  private LogInRequestTypeClientPlatform clientPlatform;

  private LogInRequestTypeLanguage language;

  // ----  auxiliary methods --------------------------------------

  private void setChoiceSelect( final int selectValue ) {
    // Only the unset state or the same form is allowed. For example, setPINAuthenticationPin
    // followed by setToken leaves choiceSelect at 1 and throws IllegalStateException on the second
    // call, before the token is stored.
    if (this.choiceSelect == -1 ) {
      this.choiceSelect = selectValue;
    } else if (this.choiceSelect != selectValue) {
      throw new java.lang.IllegalStateException( "Need to call clearChoiceSelect() before changing existing choice" );
    }
  }

  public void clearChoiceSelect() {
    // Resets only the selector; values already stored for the earlier form stay in their fields
    // and are still returned by their getters.
    this.choiceSelect = -1;
  }

  // ----  passwordAuthentication -------------------------------

  public boolean ifPasswordAuthentication() {
    // True only after a password setter has run, even if that setter was given null.
    return this.choiceSelect == PASSWORD_AUTHENTICATION_CHOICE;
  }

  private java.lang.String passwordAuthenticationSystem;

  public java.lang.String getPasswordAuthenticationSystem() {
    return passwordAuthenticationSystem;
  }

  public void setPasswordAuthenticationSystem( java.lang.String passwordAuthenticationSystem ) {
    // The selector is claimed before the field is written, so a rejected call leaves the field
    // unchanged.
    this.setChoiceSelect( PASSWORD_AUTHENTICATION_CHOICE );
    this.passwordAuthenticationSystem = passwordAuthenticationSystem;
  }

  private java.lang.String passwordAuthenticationUser;

  public java.lang.String getPasswordAuthenticationUser() {
    return passwordAuthenticationUser;
  }

  public void setPasswordAuthenticationUser( java.lang.String passwordAuthenticationUser ) {
    this.setChoiceSelect( PASSWORD_AUTHENTICATION_CHOICE );
    this.passwordAuthenticationUser = passwordAuthenticationUser;
  }

  private java.lang.String passwordAuthenticationPassword;

  /**
   * Getters do not consult choiceSelect; they return whatever is stored, null by default.
   */
  public java.lang.String getPasswordAuthenticationPassword() {
    return passwordAuthenticationPassword;
  }

  public void setPasswordAuthenticationPassword( java.lang.String passwordAuthenticationPassword ) {
    this.setChoiceSelect( PASSWORD_AUTHENTICATION_CHOICE );
    this.passwordAuthenticationPassword = passwordAuthenticationPassword;
  }

  // ----  PINAuthentication ------------------------------------

  public boolean ifPINAuthentication() {
    // Set by either PIN setter; the PIN value and the last name both belong to choice 1.
    return this.choiceSelect == PIN_AUTHENTICATION_CHOICE;
  }

  private java.lang.String PINAuthenticationPin;

  public java.lang.String getPINAuthenticationPin() {
    return PINAuthenticationPin;
  }

  public void setPINAuthenticationPin( java.lang.String PINAuthenticationPin ) {
    this.setChoiceSelect( PIN_AUTHENTICATION_CHOICE );
    this.PINAuthenticationPin = PINAuthenticationPin;
  }

  private java.lang.String PINAuthenticationLastName;

  public java.lang.String getPINAuthenticationLastName() {
    return PINAuthenticationLastName;
  }

  public void setPINAuthenticationLastName( java.lang.String PINAuthenticationLastName ) {
    this.setChoiceSelect( PIN_AUTHENTICATION_CHOICE );
    this.PINAuthenticationLastName = PINAuthenticationLastName;
  }

  // ----  tokenAuthentication ----------------------------------

  public boolean ifTokenAuthentication() {
    return this.choiceSelect == TOKEN_AUTHENTICATION_CHOICE;
  }

  private TokenType token;

  public TokenType getToken() {
    return token;
  }

  public void setToken( TokenType token ) {
    this.setChoiceSelect( TOKEN_AUTHENTICATION_CHOICE );
    this.token = token;
  }

  // ----  codeAuthentication -----------------------------------

  public boolean ifCodeAuthentication() {
    return this.choiceSelect == CODE_AUTHENTICATION_CHOICE;
  }

  private java.lang.String codeAuthenticationCode;

  private java.lang.String codeAuthenticationPin;

  public java.lang.String getCodeAuthenticationCode() {
    return codeAuthenticationCode;
  }

  public java.lang.String getCodeAuthenticationPin() {
    return codeAuthenticationPin;
  }

  public void setCodeAuthenticationCode( java.lang.String codeAuthenticationCode ) {
    // The code and PIN values share choice 3, so they can be set in either order without a
    // conflict.
    this.setChoiceSelect( CODE_AUTHENTICATION_CHOICE );
    this.codeAuthenticationCode = codeAuthenticationCode;
  }

  public void setCodeAuthenticationPin( java.lang.String codeAuthenticationPin ) {
    this.setChoiceSelect( CODE_AUTHENTICATION_CHOICE );
    this.codeAuthenticationPin = codeAuthenticationPin;
  }

  public LogInRequestType() {
  }

  public LogInRequestTypeClientPlatform getClientPlatform() {
    return clientPlatform;
  }

  /**
   * Not tied to choiceSelect; can be set before, after or between the credential setters.
   */
  public void setClientPlatform( LogInRequestTypeClientPlatform clientPlatform ) {
    this.clientPlatform = clientPlatform;
  }

  public LogInRequestTypeLanguage getLanguage() {
    return language;
  }

  public void setLanguage( LogInRequestTypeLanguage language ) {
    this.language = language;
  }

}
