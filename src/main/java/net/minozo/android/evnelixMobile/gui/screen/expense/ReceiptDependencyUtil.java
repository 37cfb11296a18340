package net.minozo.android.evnelixMobile.gui.screen.expense;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependency;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistence;
import net.minozo.android.evnelixMobile.framework.business.EvnelixPersistenceException;

/**
 * Keeps the receipt dependencies of the expense service (countries, receipt types, tax rates) in
 * the app's persistent store, as JSON, so the receipt screen works offline.
 */
public final class ReceiptDependencyUtil {

	/**
	 * The key in the persistent store. Changing it loses the dependencies stored so far.
	 */
	private static final String EXPENSE_RECEIPT_DEPENDENCY = "expenseReceiptDependency";

	private ReceiptDependencyUtil() {
	}

	/**
	 * The stored dependencies, an empty list when none are stored.
	 */
	public static List<ExpenseReceiptDependency> loadExpenseReceiptDependency(Context context) {
		ArrayList<ExpenseReceiptDependency> dependencies;
		try {
			String json = (String) EvnelixPersistence.getPersistentStore(context, EXPENSE_RECEIPT_DEPENDENCY);
			// Gson returns null for a null text, and the return below turns that into an empty
			// list.
			dependencies = new Gson().fromJson(json, getType());
		} catch (EvnelixPersistenceException e) {
			dependencies = null;
		}
		return dependencies == null ? new ArrayList<ExpenseReceiptDependency>() : dependencies;
	}

	public static void saveExpenseReceiptDependency(Context context, ArrayList<ExpenseReceiptDependency> dependencies) {
		try {
			EvnelixPersistence.setPersistentStore(context, EXPENSE_RECEIPT_DEPENDENCY,
					new Gson().toJson(dependencies, getType()));
		} catch (EvnelixPersistenceException e) {
			// not stored: the next start loads them from the service again
		}
	}

	private static Type getType() {
		// The TypeToken keeps the element type, so the list reads back as ExpenseReceiptDependency
		// objects and not as generic maps.
		return new TypeToken<ArrayList<ExpenseReceiptDependency>>() {
		}.getType();
	}
}
