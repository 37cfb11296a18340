package net.minozo.android.evnelixMobile.domain.xml.expense;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 	Holds the receipt informations of an expense task statement
 *
 */
public final class ExpenseTask implements Comparable<ExpenseTask> {	 
	
    /**
     * Unlike the other classes, the expense element is looked up inside the given node rather than
     * taken as the node itself.
     */
    private static final String EXPENSE = "expense";    
    
    private static final String TYPE_OF_RECEIPT = "type_of_receipt";
    
    private static final String COUNTRY = "country";
    
    private static final String AMOUNT = "amount";
    
    private static final String CURRENCY = "currency";
    
    private static final String TAX_RATE = "tax_rate";
    
    private static final String DESCRIPTION = "description";
    
    private static final String FILE_NAME = "fileName";
    
    private static final String DATEDISPLAY = "dateDisplay";
    
    private static final String DATESEND = "dateSend";
    
    private static final String UNIQUE_ID = "uniqueID";
    
    private static final String TYPE_NAME = "typeName";       
	
	/**
	 * Name has no matching element constant, so it is neither read by unmarshal nor written by
	 * marshal.
	 */
	private String name;
	
	private String typeOfReceipt;
	
	private String country;
	
	private String amount;
	
	private String currency;
	
	private String taxRate;
	
	private String description;
	
	private String fileName;
	
	private String dateDisplay;
	
	private String dateSend;
	
	private String uniqueID;
	
	private String typeName;
	
	/**
	 * @param name	the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}	
	
	/**
	 * @return	the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param description	the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the taxRate
	 */
	public String getTaxRate() {
		return taxRate;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param taxRate	the taxRate to set
	 */
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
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
	 * @return	the country
	 */
	public String getCountry() {
		return country;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param country	the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the typeOfReceipt
	 */
	public String getTypeOfReceipt() {
		return typeOfReceipt;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param typeOfReceipt	the typeOfReceipt to set
	 */
	public void setTypeOfReceipt(String typeOfReceipt) {
		this.typeOfReceipt = typeOfReceipt;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param fileName	the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the dateDisplay
	 */
	public String getDateDisplay() {
		return dateDisplay;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param dateDisplay	the dateDisplay to set
	 */
	public void setDateDisplay(String dateDisplay) {
		this.dateDisplay = dateDisplay;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the dateSend
	 */
	public String getDateSend() {
		return dateSend;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param dateSend	the dateSend to set
	 */
	public void setDateSend(String dateSend) {
		this.dateSend = dateSend;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @return	the uniqueID
	 */
	public String getUniqueID() {
		return uniqueID;
	}
	
	/**
	 * 	<b>0..1</b>
	 * @param uniqueID	the uniqueID to set
	 */
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	/**
	 * 	<b>0..1</b>
	 * @return	the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * 	<b>0..1</b>
	 * @param typeName	the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	
	/**
	*
	*	@param node	the node to analyze
	 *	@return	the expense task object, or null if the node has no expense element
	 */
    public static ExpenseTask unmarshal(Node node) {
    	// Stays null when the node has no expense child, so callers must check before use.
    	ExpenseTask result = null;
    	
	 	// Only the first expense child is read; further expense siblings are ignored.
	 	Element expense = XMLUtil.getFirstElement(node, EXPENSE);
		if(expense != null){
			
			result = new ExpenseTask();
			
			// Each absent child element leaves its field null; text is stored as given, without
			// parsing dates, amounts or rates.
			Element typeOfReceipt = XMLUtil.getFirstElement(expense, TYPE_OF_RECEIPT);
			if(typeOfReceipt != null) {
				String typeOfReceiptString = XMLUtil.getStringNodeContent(typeOfReceipt);
				result.setTypeOfReceipt(typeOfReceiptString);
			}
			
			Element country = XMLUtil.getFirstElement(expense, COUNTRY);
			if(country != null) {
				String countryString = XMLUtil.getStringNodeContent(country);
				result.setCountry(countryString);
			}
			
			Element amount = XMLUtil.getFirstElement(expense, AMOUNT);
			if(amount != null) {
				String amountString = XMLUtil.getStringNodeContent(amount);
				result.setAmount(amountString);
			}
			
			Element currency = XMLUtil.getFirstElement(expense, CURRENCY);
			if(currency != null) {
				String currencyString = XMLUtil.getStringNodeContent(currency);
				result.setCurrency(currencyString);
			}
			
			Element taxRate = XMLUtil.getFirstElement(expense, TAX_RATE);
			if(taxRate != null) {
				String taxRateString = XMLUtil.getStringNodeContent(taxRate);
				result.setTaxRate(taxRateString);
			}
			
			Element description = XMLUtil.getFirstElement(expense, DESCRIPTION);
			if(description != null) {
				String descriptionString = XMLUtil.getStringNodeContent(description);
				result.setDescription(descriptionString);
			}
			
			Element fileName = XMLUtil.getFirstElement(expense, FILE_NAME);
			if(fileName != null) {
				String fileNameString = XMLUtil.getStringNodeContent(fileName);
				result.setFileName(fileNameString);
			}
			
			Element dateDisplay = XMLUtil.getFirstElement(expense, DATEDISPLAY);
			if(dateDisplay != null) {
				String dateDisplayString = XMLUtil.getStringNodeContent(dateDisplay);
				result.setDateDisplay(dateDisplayString);
			}
			
			Element dateSend = XMLUtil.getFirstElement(expense, DATESEND);
			if(dateSend != null) {
				String dateSendString = XMLUtil.getStringNodeContent(dateSend);
				result.setDateSend(dateSendString);
			}
			
			Element uniqueID = XMLUtil.getFirstElement(expense, UNIQUE_ID);
			if(uniqueID != null){
				String uniqueIdString = XMLUtil.getStringNodeContent(uniqueID);
				result.setUniqueID(uniqueIdString);
	    	}	
			
			Element typeName = XMLUtil.getFirstElement(expense, TYPE_NAME);
			if(typeName != null){
				String typeNameString = XMLUtil.getStringNodeContent(typeName);
				result.setTypeName(typeNameString);
	    	}
		}	
    	 
    	return result;
    }
    
    /**
     * Create a String representation of the object
     * @return String representation of the Object
     (the outer element of the returned String is the <expense> element)
     */
    public String marshal() {
    	// Null is returned if the document cannot be built or converted, since the exception is
    	// swallowed.
    	String result = null;
    	try{
    		Document xmlDocument = XMLUtil.newDocument();
    		// The expense element is the root here, matching the element unmarshal searches for
    		// inside its input node.
    		Element taskECL = xmlDocument.createElement(EXPENSE);
    		
    		// Null fields are omitted, and name is never written, so a round trip loses the name.
    		if(getTypeOfReceipt() != null){
    			Element typeOfReceiptECL = xmlDocument.createElement(TYPE_OF_RECEIPT);
    			Node typeOfReceiptTxt = xmlDocument.createTextNode(getTypeOfReceipt());
    			typeOfReceiptECL.appendChild(typeOfReceiptTxt);
    			taskECL.appendChild(typeOfReceiptECL);
    		}
    		
    		if(getCountry() != null){
    			Element countryECL = xmlDocument.createElement(COUNTRY);
    			Node countryTxt = xmlDocument.createTextNode(getCountry());
    			countryECL.appendChild(countryTxt);
    			taskECL.appendChild(countryECL);
    		}
    		
    		if(getAmount() != null){
    			Element amountECL = xmlDocument.createElement(AMOUNT);
    			Node amountTxt = xmlDocument.createTextNode(getAmount());
    			amountECL.appendChild(amountTxt);
    			taskECL.appendChild(amountECL);
    		}
    		
    		if(getCurrency() != null){
    			Element currencyECL = xmlDocument.createElement(CURRENCY);
    			Node currencyTxt = xmlDocument.createTextNode(getCurrency());
    			currencyECL.appendChild(currencyTxt);
    			taskECL.appendChild(currencyECL);
    		}
    		
    		if(getTaxRate() != null){
    			Element taxRateECL = xmlDocument.createElement(TAX_RATE);
    			Node taxRateTxt = xmlDocument.createTextNode(getTaxRate());
    			taxRateECL.appendChild(taxRateTxt);
    			taskECL.appendChild(taxRateECL);
    		}
    		
    		if(getDescription() != null){
    			Element descriptionECL = xmlDocument.createElement(DESCRIPTION);
    			Node descriptionTxt = xmlDocument.createTextNode(getDescription());
    			descriptionECL.appendChild(descriptionTxt);
    			taskECL.appendChild(descriptionECL);
    		}    	
    		
    		if(getFileName() != null){
    			Element fileNameECL = xmlDocument.createElement(FILE_NAME);
    			Node fileNameTxt = xmlDocument.createTextNode(getFileName());
    			fileNameECL.appendChild(fileNameTxt);
    			taskECL.appendChild(fileNameECL);
    		}
    		
    		if(getDateDisplay() != null){
    			Element dateDisplayECL = xmlDocument.createElement(DATEDISPLAY);
    			Node dateDisplayTxt = xmlDocument.createTextNode(getDateDisplay());
    			dateDisplayECL.appendChild(dateDisplayTxt);
    			taskECL.appendChild(dateDisplayECL);
    		}
    		
    		if(getDateSend() != null){
    			Element dateSendECL = xmlDocument.createElement(DATESEND);
    			Node dateSendTxt = xmlDocument.createTextNode(getDateSend());
    			dateSendECL.appendChild(dateSendTxt);
    			taskECL.appendChild(dateSendECL);
    		}
    		
    		if(getUniqueID() != null){
    			Element uniqueIDESL = xmlDocument.createElement(UNIQUE_ID);
    			Node uniqueIDTxt = xmlDocument.createTextNode(getUniqueID());
    			uniqueIDESL.appendChild(uniqueIDTxt);
    			taskECL.appendChild(uniqueIDESL);
    		}
    		
    		if(getTypeName() != null){
    			Element typeNameESL = xmlDocument.createElement(TYPE_NAME);
    			Node typeNameTxt = xmlDocument.createTextNode(getTypeName());
    			typeNameESL.appendChild(typeNameTxt);
    			taskECL.appendChild(typeNameESL);
    		}
    		
    		// Children are written in a fixed order, starting with type_of_receipt and ending with
    		// typeName.
    		xmlDocument.appendChild(taskECL);
    		result = XMLUtil.convertToString(xmlDocument);	
    	} catch (EvnelixException e) {
    		// nothing to do 
    	}
    	return result;
    }

	/**
	 * Ordering is reversed, with another compared to this, so sorting puts later display-date
	 * strings first.
	 */
	@Override
	public int compareTo(ExpenseTask another) {

		// Compares dateDisplay as plain strings, so the order is chronological only if the text
		// sorts that way. A null dateDisplay sorts after all non-null ones. Example:
		// "2" before "10" fails, while equal-width dates sort correctly.
		String theirs = another.getDateDisplay();
		if (theirs == null) {
			return this.dateDisplay == null ? 0 : -1;
		}
		if (this.dateDisplay == null) {
			return 1;
		}
		return theirs.compareTo(this.dateDisplay);
	} 
}
