/*
 * Holds a receipt type's code and name together with its default tax rate and the list of tax
 * rates for it, as plain data with no parsing of its own.
 */
package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.util.List;

public class ExpenseReceiptDependencyTypeOfReceipt {
  private String      code;
  private String      name;
  private ExpenseReceiptDependencyDefaultTaxRate defaultTaxRate;
  private List<ExpenseReceiptDependencyTaxRate> taxRates;



  /**
   * Stores the given rate and list references as they are, with no copy or null check, so changes
   * to the list show through getTaxRates().
   */
  public ExpenseReceiptDependencyTypeOfReceipt(String code, String name, ExpenseReceiptDependencyDefaultTaxRate defaultTaxRate, List<ExpenseReceiptDependencyTaxRate> taxRates) {
		super();
		this.code = code;
		this.name = name;
		this.defaultTaxRate = defaultTaxRate;
		this.taxRates = taxRates;
	}

	public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ExpenseReceiptDependencyDefaultTaxRate getDefaultTaxRate() {
    return defaultTaxRate;
  }

  public void setDefaultTaxRate(ExpenseReceiptDependencyDefaultTaxRate defaultTaxRate) {
    this.defaultTaxRate = defaultTaxRate;
  }

  public List<ExpenseReceiptDependencyTaxRate> getTaxRates() {
    return taxRates;
  }

  public void setTaxRates(List<ExpenseReceiptDependencyTaxRate> taxRates) {
    this.taxRates = taxRates;
  }
}
