/*
 * Holds one country's two codes, its display name and its receipt types; instances print and sort
 * by name alone.
 */
package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.util.List;

public class ExpenseReceiptDependencyCountry implements Comparable<ExpenseReceiptDependencyCountry> {
  private String                                  code;
  private String                                  code3;
  private String                                  name;
  private List<ExpenseReceiptDependencyTypeOfReceipt> typeOfReceipts;

  
  
  /**
   * Leaves code3 and typeOfReceipts null, so users of those getters must allow for that.
   */
  public ExpenseReceiptDependencyCountry(String code, String name) {
	super();
	this.code = code;
	this.name = name;
}

/**
 * Stores the caller's list itself, so later changes to it show through getTypeOfReceipts().
 */
public ExpenseReceiptDependencyCountry(String code, String code3, String name, List<ExpenseReceiptDependencyTypeOfReceipt> typeOfReceipts) {
	super();
	this.code = code;
	this.code3 = code3;
	this.name = name;
	this.typeOfReceipts = typeOfReceipts;
  }

public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getCode3() {
    return code3;
  }

  public void setCode3(String code3) {
    this.code3 = code3;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<ExpenseReceiptDependencyTypeOfReceipt> getTypeOfReceipts() {
    return typeOfReceipts;
  }

  public void setTypeOfReceipts(List<ExpenseReceiptDependencyTypeOfReceipt> typeOfReceipts) {
    this.typeOfReceipts = typeOfReceipts;
  }

  /**
   * Anything that renders the object through toString shows just the name.
   */
  public String toString() {
	return this.name;
}

	/**
	 * Orders by case-sensitive String.compareTo on name, so "Austria" precedes "Belgium" and
	 * "Zambia" precedes "austria"; a null name on either side throws NullPointerException.
	 */
	public int compareTo(ExpenseReceiptDependencyCountry anotherCountry) {
		return getName().compareTo(anotherCountry.getName());
	}
}
