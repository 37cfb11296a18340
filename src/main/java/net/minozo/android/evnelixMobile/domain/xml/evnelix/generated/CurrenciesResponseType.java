/*
 * Response bean holding the array of currency entries and an expiresAfter value kept as raw text.
 * The array is stored and handed back by reference, not copied, and neither field is checked.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

public class CurrenciesResponseType implements java.io.Serializable {
    private static final long serialVersionUID = 5046126858029538661L;
    private net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency[] Currencies;
    /**
     * Kept as a String, so any parsing into a time or duration is left to the caller.
     */
    private java.lang.String expiresAfter;

    public CurrenciesResponseType() {
    }

    public net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency[] getCurrencies() {
        return Currencies;
    }

    public void setCurrencies(
            net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.CurrenciesResponseTypeCurrency[] Currencies) {
        this.Currencies = Currencies;
    }

    public java.lang.String getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(java.lang.String expiresAfter) {
        this.expiresAfter = expiresAfter;
    }
}
