/*
 * Fetches receipt dependency data from the expense service as JSON and returns it as a list with
 * one element. performTask builds a form-encoded POST body from the client platform, the default
 * locale and the credentials that fit the user's login method, then sends it through HTTPUtil with
 * JSON requested in the Accept header. The response body goes to processResponse, which maps the
 * whole body onto one ExpenseReceiptDependency with Gson. A null or logged-out user gets an empty
 * list and no request is made, and any exception on the way surfaces as an EvnelixException.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependency;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class ExpenseReceiptDependencies extends BaseKeyBusinessMethod {

    /**
     * Relative path appended to the base URL from getExpenseURL().
     */
    private static final String URL = "/rest/receiptDependencies";

    public ExpenseReceiptDependencies(final Context aContext, final BusinessMethodExecutor aSender) {
        super(aContext, aSender);
    }

    @Override
    protected Object performTask(final User aUser, final Object aParam, final boolean aUseRepositoryCache) throws EvnelixException {
        // Starts as an empty list, so a missing or logged-out user gets an empty list back rather
        // than null.
        List<ExpenseReceiptDependency> resultData = new ArrayList<ExpenseReceiptDependency>();
        try {
            final String expenseURL = getExpenseURL();
            final String requestUrl = expenseURL + URL;

            if ((aUser != null) && aUser.isLoggedIn()) {
                final HashMap<String, String> lRequestParameterMap = new HashMap<String, String>();
                lRequestParameterMap.put("clientPlatform", "android");                
                // Locale.toString() sends language and country together, for example "de_DE", or
                // just "de" when the locale has no country.
                lRequestParameterMap.put("language", Locale.getDefault().toString());
                // Credential fields depend on the login method: SYSTEM_LOGIN sends password,
                // system and username, CODE_LOGIN sends pin and psc, and any other value,
                // including a null method (equals(null) is false), falls back to pin and lastName.
                if (LoginMethodType.SYSTEM_LOGIN.equals(aUser.getLoginMethodType())) {
                    lRequestParameterMap.put("password", aUser.getPassword());
                    lRequestParameterMap.put("system", aUser.getSystem());
                    lRequestParameterMap.put("username", aUser.getUsername());
                } else if (LoginMethodType.CODE_LOGIN.equals(aUser.getLoginMethodType())) {
                    lRequestParameterMap.put("pin", aUser.getEvnelixPIN());
                    lRequestParameterMap.put("psc", aUser.getCode());
                } else {
                    lRequestParameterMap.put("pin", aUser.getEvnelixPIN());
                    lRequestParameterMap.put("lastName", aUser.getLastname());
                }
                
                final HashMap<String, String> lRequestPropertyMap = new HashMap<String, String>();
                lRequestPropertyMap.put("If-Modified-Since", "Sat, 29 Oct 1994 19:43:31 GMT");
                lRequestPropertyMap.put("Accept", "application/json");
                lRequestPropertyMap.put("Content-Type", "application/x-www-form-urlencoded");
                // The inherited getPostDataString turns the parameter map into the form body; the
                // call uses the business method's transaction.
                final String dataString = HTTPUtil.getPostUrlContent(this.getContext(), requestUrl, lRequestPropertyMap, getPostDataString(lRequestParameterMap), getTransaction());

                resultData = processResponse(dataString);
                if (! this.getTransaction().isTerminated()) {
                }
            }

            return resultData;
        } catch (Exception e) {
            e.printStackTrace();
            throw new EvnelixException(e.getMessage());
        }
    }

    @Override
    protected Serializable getKey(final Object aParam) {
        return null;
    }
    
    /**
     * Parses the whole body as one JSON object, so the list always holds exactly one entry; Gson
     * returns null for a null or empty body, and in that case the single entry is null. Malformed
     * JSON throws an unchecked Gson exception, which performTask wraps.
     */
    public List<ExpenseReceiptDependency> processResponse(String aResponse){
        
        final List<ExpenseReceiptDependency> lResultData = new ArrayList<ExpenseReceiptDependency>();                
        Gson gson = new Gson();
        ExpenseReceiptDependency lExpenseReceiptDependency = gson.fromJson(aResponse, ExpenseReceiptDependency.class);
        lResultData.add(lExpenseReceiptDependency);
        
        return lResultData;
    }
    
}
