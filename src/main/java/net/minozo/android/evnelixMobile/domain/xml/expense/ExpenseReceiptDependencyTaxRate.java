package net.minozo.android.evnelixMobile.domain.xml.expense;

/**
 * A tax rate allowed for a receipt type: the code is sent, the name is shown.
 */
public class ExpenseReceiptDependencyTaxRate {
  /**
   * Either field may be null when the answer omits it.
   */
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
