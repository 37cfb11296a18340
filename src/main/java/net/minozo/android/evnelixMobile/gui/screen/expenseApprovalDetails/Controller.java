/*
 * Runs approve and reject requests for the expense details screen and maps their lifecycle onto
 * that screen. approveStatement and rejectStatement check connectivity and login first. They then
 * start the matching business method asynchronously with the statement id and comment, passing
 * getSender() as its sender. Later callbacks tell the two requests apart by the sender's type: the
 * start shows a wait view, data closes the screen, and each error path restores the body and shows
 * a failure message. The activity field is set only in onSetActivity and is used by every request
 * and callback.
 */
package net.minozo.android.evnelixMobile.gui.screen.expenseApprovalDetails;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.ApproveExpenseStatement;
import net.minozo.android.evnelixMobile.business.RejectExpenseStatement;
import net.minozo.android.evnelixMobile.domain.expense.ExpenseStatementParameter;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ErrorResponseType;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;

public class Controller extends BaseEvnelixController {
    /**
     * The two business-method classes handed to the base class through getSupportedSenderClasses.
     */
    private final Class<?>[] classes = {ApproveExpenseStatement.class, RejectExpenseStatement.class};
    private ExpenseApprovalDetailsActivity activity;

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        // Casting here throws ClassCastException if the controller is attached to any other screen
        // type.
        this.activity = (ExpenseApprovalDetailsActivity) activity;
    }

    @Override
    public void onBusinessStart(Message message) {
        // Two independent checks; a sender of neither type leaves the screen unchanged.
        if (message.getSender() instanceof RejectExpenseStatement) {
            activity.setWait(getBundleString(R.string.rejecting), R.drawable.no_expense_approval);
        }
        if (message.getSender() instanceof ApproveExpenseStatement) {
            activity.setWait(getBundleString(R.string.approving), R.drawable.no_expense_approval);
        }
    }

    @Override
    public void onBusinessEnd(Message message) {

    }

    @Override
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
        // Success of either request leaves the details screen through onBackPressed.
        if (businessMethod instanceof RejectExpenseStatement || businessMethod instanceof ApproveExpenseStatement) {
            activity.onBackPressed();
        }
    }

    @Override
    protected void onBusinessDataException(Message message, ErrorResponseType errorWrapper) {
        // The body view was replaced by the wait view at start, so it is restored before a failure
        // message matching the action is shown.
        if (message.getSender() instanceof RejectExpenseStatement) {
            activity.restoreBodyView();
            activity.showSnackBarMessage(activity.getString(R.string.rejection_failed), null);
        }
        if (message.getSender() instanceof ApproveExpenseStatement) {
            activity.restoreBodyView();
            activity.showSnackBarMessage(activity.getString(R.string.approval_failed), null);
        }
    }

    /**
     * Creates and runs the reject statement business method.
     *
     *
     * @param id of the statement
     */
    public void rejectStatement(String id, String reason) {
        // Because of the && short-circuit, login is not checked when offline. If either check
        // fails, no request is made and only a message is shown.
        if (HTTPUtil.isOnline(activity) && isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())) {
            // The reason travels with the id. For rejection, the calling dialogs have already
            // refused blank text.
            ExpenseStatementParameter expenseStatementParameter = new ExpenseStatementParameter(id, reason);
            RejectExpenseStatement rejectStatement = new RejectExpenseStatement(activity, getSender());
            rejectStatement.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), expenseStatementParameter);
        } else {
            activity.showSnackBarMessage(activity.getResources().getString(R.string.cannot_reject_statement), null);
        }
    }

    /**
     * Creates and runs the approve statement business method.
     *
     * @param id
     *            of the statement
     */
    public void approveStatement(String id, String reason) {
        // Same checks and flow as rejectStatement, but with the approve business method and its
        // own message.
        if (HTTPUtil.isOnline(activity) && isUserLoggedIn(EvnelixMobileApplication.getCurrentUser())){
            ExpenseStatementParameter expenseStatementParameter = new ExpenseStatementParameter(id, reason);
            ApproveExpenseStatement approveExpenseStatement = new ApproveExpenseStatement(activity, getSender());
            approveExpenseStatement.runAsynchronous(EvnelixMobileApplication.getCurrentUser(), expenseStatementParameter);
        } else {
            activity.showSnackBarMessage(activity.getResources().getString(R.string.cannot_approve_statement),null);
        }
    }

    @Override
    protected void onSystemBusinessException(Message message, EvnelixException exception) {
        // Same handling as onBusinessDataException, for a system exception instead of an error
        // response.
        if (message.getSender() instanceof RejectExpenseStatement) {
            activity.restoreBodyView();
            activity.showSnackBarMessage(activity.getString(R.string.rejection_failed), null);
        }
        if (message.getSender() instanceof ApproveExpenseStatement) {
            activity.restoreBodyView();
            activity.showSnackBarMessage(activity.getString(R.string.approval_failed), null);
        }
    }

}
