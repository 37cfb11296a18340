/*
 * Drives the expense approval screen from business-method messages. Loading, approving and
 * rejecting statements each start an asynchronous business method with the current user; start
 * messages put up a wait view, loaded statements are stored in the activity and displayed, and
 * approve or reject results and failures trigger a reload plus a snackbar. Failures while loading
 * fall back to an empty view chosen by login state. onSetActivity must run before the other
 * methods, since they all use the activity field.
 */
package net.minozo.android.evnelixMobile.gui.screen.expenseApproval;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.ApproveExpenseStatement;
import net.minozo.android.evnelixMobile.business.ExpenseStatements;
import net.minozo.android.evnelixMobile.business.LoginEvnelixMobile;
import net.minozo.android.evnelixMobile.business.RejectExpenseStatement;
import net.minozo.android.evnelixMobile.domain.expense.ExpenseStatementParameter;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;

public class Controller extends BaseEvnelixController {

    private EvnelixExpenseApprovalActivity activity;
    private final Class<?> classes[] = {ExpenseStatements.class, LoginEvnelixMobile.class};

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        this.activity = (EvnelixExpenseApprovalActivity) activity;
    }

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return this.classes;
    }

    @Override
    public void onBusinessStart(Message message) {
        // Independent checks, one per operation, each choosing the wait text for the work that
        // just started.
        if (message.getSender() instanceof ExpenseStatements) {
            activity.setWait(getBundleString(R.string.loading_statements), R.drawable.no_expense_approval);
        }

        if (message.getSender() instanceof RejectExpenseStatement) {
            activity.setWait(getBundleString(R.string.rejecting), R.drawable.no_expense_approval);
        }

        if (message.getSender() instanceof ApproveExpenseStatement) {
            activity.setWait(getBundleString(R.string.approving), R.drawable.no_expense_approval);
        }
    }

    @Override
    public void onBusinessEnd(Message message) {
        // An approve or reject end leaves the wait view in place; the reload those trigger
        // restores the body when its own ExpenseStatements message ends.
        if (message.getSender() instanceof ExpenseStatements) {
            activity.restoreBodyView();
        }
    }

    @Override
    public void onBusinessData(final Object data, BaseBusinessMethod businessMethod) {
        // A non-empty list is stored before displayExpenseStatements runs, because the display
        // builds its adapter from the stored list; a null or empty list goes to showNoData.
        if (data instanceof List && businessMethod instanceof ExpenseStatements) {
            List<ExpenseStatement> expenseStatements = (List<ExpenseStatement>) data;
            if (expenseStatements != null && expenseStatements.size() > 0) {
                activity.setStatements(expenseStatements);
                activity.displayExpenseStatements();
            } else {
                showNoData();
            }
        }

        // Any data from approve or reject is treated as success: the list is reloaded so the
        // handled statement disappears, then the snackbar is shown.
        if (businessMethod instanceof ApproveExpenseStatement) {
            loadExpenseStatements();
            activity.showSnackBarMessage(activity.getString(R.string.statement_approved), null);
        }

        if (businessMethod instanceof RejectExpenseStatement) {
            loadExpenseStatements();
            activity.showSnackBarMessage(activity.getString(R.string.statement_rejected), null);
        }

    }

    protected void showNoData() {
        // Logged in with nothing to show gives the "no statements" info view; not logged in gives
        // the no-actual-data error view.
        if (isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
            activity.setNoBookings();
        } else {
            activity.setNoActualData();
        }

    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType _errorResponseType) {
        // Both server error responses and system exceptions end up in failedStatements.
        failedStatements(message);
    }

    @Override
    protected void onSystemBusinessException(Message message, EvnelixException ex) {
        failedStatements(message);
    }

    @Override
    protected void onUserLogin(Message message) {
        // Reloads after a login only if the login message came from a sender this controller
        // handles.
        if (isInMessageSenderList(message)) {
            loadExpenseStatements();
        }
    }

    public void failedStatements(Message message) {
        if (message.getSender() instanceof ExpenseStatements) {
            showNoData();
        }

        // Failed approve or reject reloads the list and explains the failure only while the screen
        // is active.
        if (message.getSender() instanceof RejectExpenseStatement && activity.isActiveScreen()) {
            loadExpenseStatements();
            activity.showSnackBarMessage(activity.getString(R.string.rejection_failed), null);
        }

        if (message.getSender() instanceof ApproveExpenseStatement && activity.isActiveScreen()) {
            loadExpenseStatements();
            activity.showSnackBarMessage(activity.getString(R.string.approval_failed), null);
        }
    }

    public void updateStatements() {
        // Refresh from the menu: logged in reloads at once; otherwise login(false) runs and the
        // reload follows in onUserLogin.
        if (isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
            loadExpenseStatements();
        } else {
            login(false);
        }
    }

    public void loadExpenseStatements() {
        User user = EvnelixMobileApplication.getCurrentUser();
        // Offline is checked first: offline shows the no-data view plus a no-connection snackbar,
        // while online but logged out shows the no-data view only.
        if (HTTPUtil.isOnline(activity)) {
            if (isUserLoggedIn(user)) {
                ExpenseStatements expenseStatements = new ExpenseStatements(activity, getSender());
                expenseStatements.runAsynchronous(user, null);
            } else {
                activity.setNoActualData();
            }
        } else {
            activity.setNoActualData();
            activity.showSnackBarMessage(activity.getResources().getString(R.string.no_internet_connection), null);
        }
    }

    public void rejectStatement(String statementIdentifier, String reason) {
        // Both a connection and a logged-in user are required; otherwise no request is sent and
        // only a snackbar appears.
        if (HTTPUtil.isOnline(activity) && isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
            ExpenseStatementParameter expenseStatementParameter = new ExpenseStatementParameter(statementIdentifier, reason);
            RejectExpenseStatement rejectStatement = new RejectExpenseStatement(activity, getSender());
            rejectStatement.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), expenseStatementParameter);
        } else {
            activity.showSnackBarMessage(activity.getResources().getString(R.string.cannot_reject_statement), null);
        }
    }

    public void approveStatement(String statementIdentifier, String reason) {
        if (HTTPUtil.isOnline(activity) && isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
            ExpenseStatementParameter expenseStatementParameter = new ExpenseStatementParameter(statementIdentifier, reason);
            ApproveExpenseStatement approveExpenseStatement = new ApproveExpenseStatement(activity, getSender());
            approveExpenseStatement.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), expenseStatementParameter);
        } else {
            activity.showSnackBarMessage(activity.getResources().getString(R.string.cannot_approve_statement), null);
        }
    }
}
