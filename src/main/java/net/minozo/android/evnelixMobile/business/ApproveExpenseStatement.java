/*
 * Approves one expense statement by sending a form POST to the expense server's REST approval
 * endpoint, using the statement id from the parameter. Login credentials are chosen by the user's
 * login method and sent with the form. The form is encoded by the inherited getPostDataString and
 * sent through HTTPUtil under the current transaction. The server's reply text is the result; it
 * is null when no user is logged in or the transaction was terminated.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import java.util.HashMap;

import net.minozo.android.evnelixMobile.domain.expense.ExpenseStatementParameter;
import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class ApproveExpenseStatement extends BaseBusinessMethod {

    /**
     * Path suffix appended to the expense base URL; the statement id follows it directly. For
     * example, id 42 gives the base URL plus /rest/approval/approve/42.
     */
    private static final String URL = "/rest/approval/approve/";

    public ApproveExpenseStatement(final Context context, final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected Object performTask(final User user, final Object param, final boolean newRequest) throws EvnelixException {
        String result = null;
        if (param instanceof ExpenseStatementParameter) {
            ExpenseStatementParameter expenseStatementParameter = (ExpenseStatementParameter)param;
            try {
                String url = getExpenseURL() + URL + expenseStatementParameter.getId();
                // A null or logged-out user skips the POST entirely, so the method returns null
                // without throwing.
                if (user != null && user.isLoggedIn()) {
                    HashMap<String, String> postData = new HashMap<String, String>();
                    postData.put("clientPlatform", "android");
                    // Each login method sends its own set of credential fields. System login sends
                    // username, password and system; code login sends PIN and code; any other
                    // method, including a null one, sends PIN and last name.
                    if (LoginMethodType.SYSTEM_LOGIN.equals(user.getLoginMethodType())) {
                        postData.put("password", user.getPassword());
                        postData.put("system", user.getSystem());
                        postData.put("username", user.getUsername());
                    } else if (LoginMethodType.CODE_LOGIN.equals(user.getLoginMethodType())) {
                        postData.put("pin", user.getEvnelixPIN());
                        postData.put("psc", user.getCode());
                    } else {
                        postData.put("pin", user.getEvnelixPIN());
                        postData.put("lastName", user.getLastname());
                    }
                    // A reason counts only if it has text after trimming, so "  " is left out.
                    // When it is kept, the untrimmed text is what gets sent.
                    if (expenseStatementParameter.getReason() != null && expenseStatementParameter.getReason().trim().length() > 0) {
                        postData.put("reason", expenseStatementParameter.getReason());
                    }

                    result = HTTPUtil.getPostUrlContent(getContext(), url, getPostDataString(postData), getTransaction());
                    // After a terminated transaction the reply is discarded and null is returned,
                    // so callers cannot tell this case from a logged-out user.
                    if (getTransaction().isTerminated()) {
                        return null;
                    }
                }
            }
            catch (final Exception exception) {
                exception.printStackTrace();
                // Any failure in building or sending the request comes out as an EvnelixException
                // carrying the original message. The bad-parameter exception below is thrown
                // outside this try, so it is not wrapped.
                throw new EvnelixException(exception.getMessage());
            }
        }
        else{
            throw new EvnelixException("Bad parameter");
        }
        return result;
    }

}
