package net.minozo.android.evnelixMobile.domain.xml.expense;

/**
 * The tax rate preselected for a receipt type; it has the fields of any allowed tax rate.
 */
public class ExpenseReceiptDependencyDefaultTaxRate extends ExpenseReceiptDependencyTaxRate {
}
