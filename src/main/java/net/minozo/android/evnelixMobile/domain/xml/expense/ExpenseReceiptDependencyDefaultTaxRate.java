package net.minozo.android.evnelixMobile.domain.xml.expense;

/**
 * The tax rate preselected for a receipt type.
 */
public class ExpenseReceiptDependencyDefaultTaxRate {
  private String code;
  private String name;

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
}
