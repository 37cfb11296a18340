/*
 * Converts an expense statement between a DOM node and an XML string. unmarshal copies the text of
 * the first child element with each tag name into String fields, then hands the totalSum,
 * reimbursement, recipient and creator elements to those classes' own unmarshal methods. marshal
 * writes the same tags in a fixed order. Each nested object is marshalled to its own string and
 * parsed back into this document through appendNested. Fields that are null produce no element, so
 * they stay null after a round trip.
 */
package net.minozo.android.evnelixMobile.domain.xml.expense;

import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class ExpenseStatement implements Serializable {
	private static final long serialVersionUID = 1835490501278446498L;
	/**
	 * Tag names shared by unmarshal and marshal; renaming one changes both directions together.
	 */
	private static final String EXPENSE_STATEMENT = "expenseStatement";
	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";
	private static final String CREATION_DATE = "creationDate";
	private static final String START_DATE = "startDate";
	private static final String END_DATE = "endDate";
	private static final String STATE = "state";
	private static final String ASSIGNED_ROLE = "assignedRole";
	private static final String TOTAL_SUM = "totalSum";
	private static final String REIMBURSEMENT = "reimbursement";
	private static final String RECIPIENT = "recipient";
	private static final String CREATOR = "creator";

	private String id = null;
	private String title = null;
	private String description = null;
	/**
	 * Dates, state and role are kept as raw element text; nothing here parses or checks them.
	 */
	private String creationDate;
	private String startDate;
	private String endDate;
	private String state;
	private String assignedRole;
  private ExpenseStatementTotalSum totalSum;
  private ExpenseStatementReimbursement reimbursement;
  private ExpenseStatementRecipient recipient;
  private ExpenseStatementCreator creator;
  
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAssignedRole() {
		return assignedRole;
	}

	public void setAssignedRole(String assignedRole) {
		this.assignedRole = assignedRole;
	}

  public ExpenseStatementTotalSum getTotalSum() {
    return totalSum;
  }

  public void setTotalSum(ExpenseStatementTotalSum totalSum) {
    this.totalSum = totalSum;
  }
  
  public ExpenseStatementReimbursement getReimbursement() {
  	return reimbursement;
  }

  public void setReimbursement(ExpenseStatementReimbursement reimbursement) {
  	this.reimbursement = reimbursement;
  }

  public ExpenseStatementRecipient getRecipient() {
  	return recipient;
  }

  public void setRecipient(ExpenseStatementRecipient recipient) {
  	this.recipient = recipient;
  }

  public ExpenseStatementCreator getCreator() {
  	return creator;
  }

  public void setCreator(ExpenseStatementCreator creator) {
  	this.creator = creator;
  }

  /**
   * Parses xml with a new DocumentBuilder on each call and re-wraps the children of its root under
   * tagName. The nested root's own name and attributes are discarded, and any parse or DOM failure
   * silently leaves the element out.
   */
  private static void appendNested(Document document, Element parent, String tagName, String xml) {
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(xml))).getDocumentElement();
      Element element = document.createElement(tagName);
      for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
        // importNode with deep=true copies each child into document, since appendChild rejects
        // nodes that belong to another Document.
        element.appendChild(document.importNode(child, true));
      }
      parent.appendChild(element);
    }
    catch (Exception ex) {
      // ignore; the nested element is omitted
    }
  }

  /**
   * Only the first element with each tag is read and later duplicates are ignored; tags that are
   * absent leave their fields at null.
   */
  public static ExpenseStatement unmarshal(Node expenseStatement) {
    ExpenseStatement result = new ExpenseStatement();

    Element id = XMLUtil.getFirstElement(expenseStatement, ID);
    if (id != null) {
      String text = XMLUtil.getStringNodeContent(id);
      result.setId(text);
    }

    Element title = XMLUtil.getFirstElement(expenseStatement, TITLE);
    if (title != null) {
      String text = XMLUtil.getStringNodeContent(title);
      result.setTitle(text);
    }

    Element description = XMLUtil.getFirstElement(expenseStatement, DESCRIPTION);
    if (description != null) {
      String text = XMLUtil.getStringNodeContent(description);
      result.setDescription(text);
    }

    Element creationDate = XMLUtil.getFirstElement(expenseStatement, CREATION_DATE);
    if (creationDate != null) {
      String text = XMLUtil.getStringNodeContent(creationDate);
      result.setCreationDate(text);
    }

    Element startDate = XMLUtil.getFirstElement(expenseStatement, START_DATE);
    if (startDate != null) {
      String text = XMLUtil.getStringNodeContent(startDate);
      result.setStartDate(text);
    }

    Element endDate = XMLUtil.getFirstElement(expenseStatement, END_DATE);
    if (endDate != null) {
      String text = XMLUtil.getStringNodeContent(endDate);
      result.setEndDate(text);
    }
    
    Element state = XMLUtil.getFirstElement(expenseStatement, STATE);
    if (state != null) {
    	String text = XMLUtil.getStringNodeContent(state);
    	result.setState(text);
    }

    Element assignedRole = XMLUtil.getFirstElement(expenseStatement, ASSIGNED_ROLE);
    if (assignedRole != null) {
    	String text = XMLUtil.getStringNodeContent(assignedRole);
    	result.setAssignedRole(text);
    }

    Element totalSumElement = XMLUtil.getFirstElement(expenseStatement, TOTAL_SUM);
    // The element is passed on even when none was found, so how a missing totalSum is handled
    // rests with ExpenseStatementTotalSum.unmarshal.
    ExpenseStatementTotalSum totalSum = ExpenseStatementTotalSum.unmarshal(totalSumElement);
    if (totalSum != null) {
      result.setTotalSum(totalSum);
    }
    
    Element reimbursementElement = XMLUtil.getFirstElement(expenseStatement, REIMBURSEMENT);
    ExpenseStatementReimbursement reimbursement = ExpenseStatementReimbursement.unmarshal(reimbursementElement);
    if (reimbursement != null) {
    	result.setReimbursement(reimbursement);
    }
    
    Element recipientElement = XMLUtil.getFirstElement(expenseStatement, RECIPIENT);
    ExpenseStatementRecipient recipient = ExpenseStatementRecipient.unmarshal(recipientElement);
    if (recipient != null) {
    	result.setRecipient(recipient);
    }
    
    Element creatorElement = XMLUtil.getFirstElement(expenseStatement, CREATOR);
    // ExpenseStatementCreator.unmarshal returns a new object whenever it returns normally, so
    // creator is set even if no creator tag held any fields.
    ExpenseStatementCreator creator = ExpenseStatementCreator.unmarshal(creatorElement);
    if (creator != null) {
    	result.setCreator(creator);
    }
    
    return result;
  }

  /**
   * Returns null if building or serialising the document fails with EvnelixException; null fields
   * are omitted rather than written as empty elements.
   */
  public String marshal() {
    // Stays null unless convertToString completes.
    String s = null;
    try {
      Document document = XMLUtil.newDocument();
      // The root is built detached and attached to the document only after all children are added;
      // child order is the order of the blocks below.
      Element expenseStatement = document.createElement(EXPENSE_STATEMENT);

      // id
      if (getId() != null) {
        // An empty string still produces an element with empty text, unlike null, which produces
        // none.
        Element id = document.createElement(ID);
        Node textNode = document.createTextNode(getId());
        id.appendChild(textNode);
        expenseStatement.appendChild(id);
      }

      // title
      if (getTitle() != null) {
        Element title = document.createElement(TITLE);
        Node textNode = document.createTextNode(getTitle());
        title.appendChild(textNode);
        expenseStatement.appendChild(title);
      }

      // description
      if (getDescription() != null) {
      	Element description = document.createElement(DESCRIPTION);
      	Node textNode = document.createTextNode(getDescription());
      	description.appendChild(textNode);
      	expenseStatement.appendChild(description);
      }
      
      // creationDate
      if (getCreationDate() != null) {
      	Element creationDate = document.createElement(CREATION_DATE);
      	Node textNode = document.createTextNode(getCreationDate());
      	creationDate.appendChild(textNode);
      	expenseStatement.appendChild(creationDate);
      }
      
      // startDate
      if (getStartDate() != null) {
      	Element startDate = document.createElement(START_DATE);
      	Node textNode = document.createTextNode(getStartDate());
      	startDate.appendChild(textNode);
      	expenseStatement.appendChild(startDate);
      }
      
      // endDate
      if (getEndDate() != null) {
      	Element endDate = document.createElement(END_DATE);
      	Node textNode = document.createTextNode(getEndDate());
      	endDate.appendChild(textNode);
      	expenseStatement.appendChild(endDate);
      }
      
      // state
      if (getState() != null) {
      	Element state = document.createElement(STATE);
      	Node textNode = document.createTextNode(getState());
      	state.appendChild(textNode);
      	expenseStatement.appendChild(state);
      }
      
      // assignedRole
      if (getAssignedRole() != null) {
      	Element assignedRole = document.createElement(ASSIGNED_ROLE);
      	Node textNode = document.createTextNode(getAssignedRole());
      	assignedRole.appendChild(textNode);
      	expenseStatement.appendChild(assignedRole);
      }
      
      // totalSum
      if (getTotalSum() != null) {
      	// Nested objects are marshalled to their own XML string, whose root content is copied
      	// in as child elements so unmarshal can read them back as structure.
      	String totalSum = getTotalSum().marshal();
      	// A null result from the nested marshal drops this element without any error.
      	if (totalSum != null) {
      		appendNested(document, expenseStatement, TOTAL_SUM, totalSum);
      	}
      }

      // reimbursement
      if (getReimbursement() != null) {
      	String reimbursement = getReimbursement().marshal();
      	if (reimbursement != null) {
      		appendNested(document, expenseStatement, REIMBURSEMENT, reimbursement);
      	}
      }
      
      // recipient
      if (getRecipient() != null) {
      	String recipient = getRecipient().marshal();
      	if (recipient != null) {
      		appendNested(document, expenseStatement, RECIPIENT, recipient);
      	}
      }
      
      // creator
      if (getCreator() != null) {
      	String creator = getCreator().marshal();
      	if (creator != null) {
      		appendNested(document, expenseStatement, CREATOR, creator);
      	}
      }
      
      // Attached last so the document has exactly one root, holding every child built above.
      document.appendChild(expenseStatement);
      s = XMLUtil.convertToString(document);
    }
    catch (EvnelixException ex) {
      // ignore; the result stays null
    }
    // Only EvnelixException is caught; runtime exceptions from the DOM calls reach the caller.
    return s;
  }    
}
