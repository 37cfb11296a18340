package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.util.List;

/**
 * The receipt dependencies answer of the expense service (read with Gson): the countries with
 * their receipt types and tax rates.
 */
public class ExpenseReceiptDependency {
  /**
   * Gson leaves it null when the answer has no countries field.
   */
  private List<ExpenseReceiptDependencyCountry> countries;

  public List<ExpenseReceiptDependencyCountry> getCountries() {
    return countries;
  }

  public void setCountries(List<ExpenseReceiptDependencyCountry> countries) {
    this.countries = countries;
  }
}
