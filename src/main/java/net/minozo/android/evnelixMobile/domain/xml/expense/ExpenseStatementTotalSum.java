package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 	Holds the total sum informations of an expense statement
 *
 */
public final class ExpenseStatementTotalSum implements Serializable {

	/**
	 * Pinned so serialized total sums keep deserializing; changing it breaks older serialized
	 * forms.
	 */
	private static final long serialVersionUID = 1370898071333765568L;
	
	private static final String TOTAL_SUM = "totalSum";	
	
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
	 *	@param totalSum	the totalSum to analyze
	 *	@return	the totalSum object
	 */
    public static ExpenseStatementTotalSum unmarshal(Node totalSum) {

	    	// Missing amount or currency elements leave those fields null; a non-null object is
	    	// always returned.
	    	ExpenseStatementTotalSum result = new ExpenseStatementTotalSum();
	    	
	    	// Amount stays the raw element text; no numeric check or rounding happens here.
	    	Element amount = XMLUtil.getFirstElement(totalSum, AMOUNT);
			if(amount != null) {
				String amountString = XMLUtil.getStringNodeContent(amount);
				result.setAmount(amountString);
			}
			Element currency = XMLUtil.getFirstElement(totalSum, CURRENCY);
			if(currency != null) {
				String currencyString = XMLUtil.getStringNodeContent(currency);
				result.setCurrency(currencyString);
			}
			return result;
	    }
	    
	    
	    /**
	     * Create a String representation of the object
	     * @return String representation of the Object
	     (the outer element of the returned String is the <totalSum> element)
	     */
	    public String marshal() {
	    	// Remains null if document creation or conversion throws, since the exception is
	    	// ignored.
	    	String result = null;
	    	try{
	    		Document xmlDocument = XMLUtil.newDocument();
	    		Element recipientECL = xmlDocument.createElement(TOTAL_SUM);
	    		
	    		// Null fields are skipped, so output may be an empty totalSum element when both
	    		// are null.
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
	    		
	    		// The totalSum element is the only root; amount is written before currency.
	    		xmlDocument.appendChild(recipientECL);
	    		result = XMLUtil.convertToString(xmlDocument);	
	    		
	    	} catch (EvnelixException e) {
	    		// do usually nothing
	    	}
	    	return result;
	    }    
}
