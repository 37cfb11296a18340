/*
 * Pairs a free-text greeting string with a titles string and a PersonTypeType salutation; each
 * field is written and read only through its own setter and getter, with no checks and null until
 * set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class PersonTypeGreeting implements Serializable {
    private static final long serialVersionUID = -4864318791086203369L;
    private String string;
    private String titles;
    /**
     * Compare with equals rather than ==, since PersonTypeType matches on its text value.
     */
    private PersonTypeType type;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public PersonTypeType getType() {
        return type;
    }

    public void setType(PersonTypeType type) {
        this.type = type;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
