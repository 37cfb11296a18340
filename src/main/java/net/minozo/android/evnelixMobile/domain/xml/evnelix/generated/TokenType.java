/*
 * Wraps a single token string in a serializable bean; the value is stored and returned as given,
 * null included.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Token text.
 */
public class TokenType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String string;

    public String getString() {
        return string;
    }

    public void setString(String value) {
        string = value;
    }

}
