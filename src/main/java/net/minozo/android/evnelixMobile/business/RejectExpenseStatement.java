/*
 * Sends a rejection of an expense statement to the expense server as a form POST and returns the
 * server's reply text. performTask checks the parameter, builds the endpoint from the expense base
 * URL and the statement id, adds the login fields that match the user's login method plus the
 * rejection reason, and posts them within the current transaction.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.minozo.android.evnelixMobile.domain.expense.ExpenseStatementParameter;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class RejectExpenseStatement extends BaseBusinessMethod {

    private static final String URL = "/rest/approval/reject/";

    public RejectExpenseStatement(Context context, BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected Object performTask(User user, Object param, boolean localCall) throws EvnelixException {
        Object retValue = null;
        // The type check sits outside the try, so a wrong parameter surfaces as "Bad parameter"
        // rather than being rewrapped by the catch below.
        if (!(param instanceof ExpenseStatementParameter)) {
            throw new EvnelixException("Bad parameter");
        }

        ExpenseStatementParameter parameter = (ExpenseStatementParameter) param;

        try {
            // For example, statement id 42 gives the expense base URL followed by
            // "/rest/approval/reject/42".
            String url = this.getExpenseURL() + URL + parameter.getId();
            // With no user, or a user who is not logged in, no request is made and null is
            // returned.
            if (user != null && user.isLoggedIn()) {
                HashMap<String, String> loginParams = new HashMap<String, String>();
                loginParams.put("clientPlatform", "android");
                // A null login method, or any value other than the two named ones, falls to the
                // last branch, which sends the PIN with the last name.
                if (LoginMethodType.SYSTEM_LOGIN.equals(user.getLoginMethodType())) {
                    loginParams.put("password", user.getPassword());
                    loginParams.put("system", user.getSystem());
                    loginParams.put("username", user.getUsername());
                } else if (LoginMethodType.CODE_LOGIN.equals(user.getLoginMethodType())) {
                    loginParams.put("pin", user.getEvnelixPIN());
                    loginParams.put("psc", user.getCode());
                } else {
                    loginParams.put("pin", user.getEvnelixPIN());
                    loginParams.put("lastName", user.getLastname());
                }
                // The rejection reason is added whichever login branch ran.
                loginParams.put("reason", parameter.getReason());

                String strUrl = HTTPUtil.getPostUrlContent(this.getContext(), url, getPostDataString(loginParams), this.getTransaction());

                // A reply that arrives after the transaction was terminated is dropped, leaving
                // null as the result.
                if (!this.getTransaction().isTerminated()) {
                    retValue = strUrl;
                }
            }
        } catch (Exception e) {
            // Every failure inside the try, network errors included, becomes an EvnelixException
            // carrying only the original message.
            e.printStackTrace();
            throw new EvnelixException(e.getMessage());
        }
        return retValue;
    }

}
