package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 	Holds the reimbursement informations of an expense statement
 *
 */
public final class ExpenseStatementReimbursement implements Serializable {

	/**
	 * Pinned so serialized reimbursements keep deserializing; changing it breaks older serialized
	 * forms.
	 */
	private static final long serialVersionUID = -1073614295397423693L;
	
	private static final String REIMBURSEMENT = "reimbursement";
    
	private static final String AMOUNT = "amount";
    
    private static final String CURRENCY = "currency";
	
	private String amount;
	
	private String currency;

	/**
	 * 	<b>0..1</b>
	 * @return	the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 	<b>0..1</b>
	 * @param amount	the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 	<b>0..1</b>
	 * @return	the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * 	<b>0..1</b>
	 * @param currency	the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * 
	 *	@param reimbursement	the reimbursement to analyze
	 *	@return	the reimbursement object
	 */
    public static ExpenseStatementReimbursement unmarshal(Node reimbursement) {

	    	// Amount and currency stay null when their elements are absent; the object itself is
	    	// always returned.
	    	ExpenseStatementReimbursement result = new ExpenseStatementReimbursement();
	    	
	    	// Amount is kept as the raw text, with no number parsing, so any format the XML holds
	    	// passes through unchanged.
	    	Element amount = XMLUtil.getFirstElement(reimbursement, AMOUNT);
			if(amount != null) {
				String amountString = XMLUtil.getStringNodeContent(amount);
				result.setAmount(amountString);
			}
			Element currency = XMLUtil.getFirstElement(reimbursement, CURRENCY);
			if(currency != null) {
				String currencyString = XMLUtil.getStringNodeContent(currency);
				result.setCurrency(currencyString);
			}
			return result;
	    }
	    
	    
	    /**
	     * Create a String representation of the object
	     * @return String representation of the Object
	     (the outer element of the returned String is the <reimbursement> element)
	     */
	    public String marshal() {
	    	// Null is returned when the document cannot be built or converted, as the exception is
	    	// swallowed below.
	    	String result = null;
	    	try{
	    		Document xmlDocument = XMLUtil.newDocument();
	    		Element recipientECL = xmlDocument.createElement(REIMBURSEMENT);
	    		
	    		// A null field produces no element at all, so a round trip through unmarshal keeps
	    		// it null.
	    		if(getAmount() != null){
	    			Element amountECL = xmlDocument.createElement(AMOUNT);
	    			Node amountTxt = xmlDocument.createTextNode(getAmount());
	    			amountECL.appendChild(amountTxt);
	    			recipientECL.appendChild(amountECL);
	    		}
	    		
	    		if(getCurrency() != null){
	    			Element currencyECL = xmlDocument.createElement(CURRENCY);
	    			Node currencyTxt = xmlDocument.createTextNode(getCurrency());
	    			currencyECL.appendChild(currencyTxt);
	    			recipientECL.appendChild(currencyECL);
	    		}
	    		
	    		// The reimbursement element becomes the single document root, holding amount
	    		// before currency.
	    		xmlDocument.appendChild(recipientECL);
	    		result = XMLUtil.convertToString(xmlDocument);	
	    	} catch (EvnelixException e) {
	    		// do usually nothing
	    	}
	    	return result;
	    }    
}
