package net.minozo.android.evnelixMobile.domain.expense;

import java.io.Serializable;

/**
 * The parameter of approving or rejecting an expense statement: its id and the reason given.
 */
public class ExpenseStatementParameter implements Serializable {

	/**
	 * Both fields are set once in the constructor. Either may be null, since the constructor does
	 * not check them.
	 */
	private final String id;
	private final String reason;

	public ExpenseStatementParameter(String id, String reason) {
		this.id = id;
		this.reason = reason;
	}

	public String getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}
}
