/*
 * Holds one currency from a currencies response: its code, name, exchange rate and a preferred
 * marker. rate is a boxed Double, so it is null when absent rather than zero, and callers must
 * check it before doing arithmetic. preferred is likewise null unless set.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

/**
 * Currency with its exchange rate; preferred is set only for the user currency.
 */
public class CurrenciesResponseTypeCurrency implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private Double rate;
    private CurrenciesResponseTypePreferred preferred;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double value) {
        rate = value;
    }

    public CurrenciesResponseTypePreferred getPreferred() {
        return preferred;
    }

    public void setPreferred(CurrenciesResponseTypePreferred value) {
        preferred = value;
    }

}
