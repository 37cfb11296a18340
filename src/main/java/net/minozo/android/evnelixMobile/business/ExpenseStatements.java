/*
 * Loads expense statements from the expense service with a GET request and turns the XML reply
 * into ExpenseStatement objects. performTask builds the request URL by appending credential query
 * parameters, chosen by login method and URL-encoded, to the fixed endpoint path. It then fetches
 * the text through HTTPUtil and hands it to processResponse. processResponse parses the XML,
 * collects every "expenseStatement" element under the document's first child and unmarshals each
 * one in document order. A null or logged-out user gets an empty list without any request.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;
import net.minozo.android.evnelixMobile.log.LogCode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ExpenseStatements extends BaseKeyBusinessMethod {

    /**
     * Each parameter template starts with "&" because URL already carries the first query
     * parameter, clientPlatform.
     */
    private static final String PIN_PARAMETERS = "&pin=%s&lastName=%s";

    private static final String CODE_PARAMETERS = "&pin=%s&psc=%s";

    private static final String SYSTEM_PARAMETERS = "&password=%s&system=%s&username=%s";

    private static final String URL = "/rest/approval/loadStatements?clientPlatform=android";

    public ExpenseStatements(final Context aContext, final BusinessMethodExecutor aSender) {
        super(aContext, aSender);
    }

    @Override
    protected Object performTask(final User aUser, final Object aParam, final boolean aUseRepositoryCache) throws EvnelixException {
        List<ExpenseStatement> resultData = new ArrayList<ExpenseStatement>();
        try {
            if ((aUser != null) && aUser.isLoggedIn()) {
                final String requestUrl;

                if (LoginMethodType.SYSTEM_LOGIN.equals(aUser.getLoginMethodType())) {
                    // The encoded values are format arguments, so any "%" they contain is inserted
                    // as is, e.g. the code "ab+c" becomes
                    // "<base>/rest/approval/loadStatements?clientPlatform=android&pin=1234&psc=ab%2Bc".
                    // A null credential stays null through encodeParameter, and %s writes it as
                    // the text "null".
                    requestUrl = String.format(getExpenseURL() + URL + SYSTEM_PARAMETERS, encodeParameter(aUser.getPassword()), encodeParameter(aUser.getSystem()), encodeParameter(aUser.getUsername()));
                } else if (LoginMethodType.CODE_LOGIN.equals(aUser.getLoginMethodType())) {
                    requestUrl = String.format(getExpenseURL() + URL + CODE_PARAMETERS, encodeParameter(aUser.getEvnelixPIN()), encodeParameter(aUser.getCode()));
                } else {
                    requestUrl = String.format(getExpenseURL() + URL +  PIN_PARAMETERS, encodeParameter(aUser.getEvnelixPIN()), encodeParameter(aUser.getLastname()));
                }
                
                // Plain GET: unlike the receipt dependency request, the credentials travel in the
                // query string and there is no request body.
                final String dataString = HTTPUtil.getUrlTextContent(this.getContext(), requestUrl, getTransaction());

                resultData = processResponse(dataString);
                if (! this.getTransaction().isTerminated()) {
                }
            }

            return resultData;
        } catch (Exception e) {
            // Any failure, including a network error, is rethrown as an EvnelixException that
            // carries only the original message.
            e.printStackTrace();
            throw new EvnelixException(e.getMessage());
        }
    }

    @Override
    protected Serializable getKey(final Object aParam) {
        return null;
    }

    /**
     * Form-encodes with UTF-8, so a space becomes "+" and "&" becomes "%26", e.g. "a b&c" gives
     * "a+b%26c"; null passes through untouched.
     */
    private static String encodeParameter(final String aValue) throws UnsupportedEncodingException {
        return (aValue == null) ? null : URLEncoder.encode(aValue, "UTF-8");
    }
    

    /**
     * Searches only the children of the document's first child. If parsing or unmarshalling throws
     * an EvnelixException, it is printed and the statements added so far are returned, so the
     * result may be partial or empty and is never null.
     */
    public List<ExpenseStatement> processResponse(String aDataString){
       
        final List<ExpenseStatement> lResultData = new ArrayList<ExpenseStatement>();

        try {
            Document lPersistantDocument = XMLUtil.parseString(aDataString);
            Element[] tmpElements = XMLUtil.getElementsByName(lPersistantDocument.getFirstChild(), "expenseStatement");
            
            // Logs how many statement elements were found, even when there are none.
            EvnelixMobileApplication.logInfo(LogCode.EXPENSE_STATEMENTS_RESPONSE_DATA, tmpElements.length);
            
            if(tmpElements.length > 0) {
                for(int i = 0; i < tmpElements.length; i++) {
                    ExpenseStatement lExpenseStatement;
                    
                    lExpenseStatement = ExpenseStatement.unmarshal(tmpElements[i]);
                    lResultData.add(lExpenseStatement);                    
                }  
            }
            
            
        } catch (EvnelixException e) {
            e.printStackTrace();
        }
            
        
        return lResultData;
    }
}
