/*
 * Shows one expense statement passed in the launch bundle and lets the user approve or reject it
 * through dialogs that collect a comment. onCreate inflates the body and, only when the bundle
 * holds an ExpenseStatement, calls drawStatementDetails. That method fills the fields, attaches
 * the button listeners and builds the layout params both dialogs use. A confirmed dialog hands the
 * id and comment to the Controller, which reports progress and results back here. The isConfirm
 * flag links a confirmation to the home button.
 */
package net.minozo.android.evnelixMobile.gui.screen.expenseApprovalDetails;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.expenseApproval.ExpenseApprovalUtil;

/**
 * The details of expense statements.
 *
 *
 */

public class ExpenseApprovalDetailsActivity extends BaseEvnelixControllerActivity {

    /**
     * The linear layout params for editText field.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Expense statement showed with details.
     */
    private ExpenseStatement mStatement;
    /**
     * Approve button.
     */
    private Button mApproveButton;
    /**
     * Reject button.
     */
    private Button mRejectButton;

    /**
     * Whether an approval or rejection has been confirmed.
     */
    private boolean isConfirm;
    /**
     * Field initializers run after the super constructor returns, so getController() runs after
     * the new Controller has been passed up. The cast relies on the base class returning that
     * object.
     */
    private final Controller mController = (Controller)getController();

    public ExpenseApprovalDetailsActivity() {
        // Each activity instance gets its own new Controller.
        super(new Controller());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachToRoot is false, so the layout takes the content view's params but is placed by
        // setBodyView.
        View expense = LayoutInflater.from(this).inflate(R.layout.activity_expense_approval_details, getContentView(),false);
        setBodyView(expense);
        Serializable bundleSerializable = getBundleSerializable();

        // For any other bundle value, mStatement stays null, the buttons get no listeners and
        // mLayoutParams stays null. The not_approval_expense_iv image also stays visible.
        if (bundleSerializable instanceof ExpenseStatement) {
            this.mStatement = (ExpenseStatement)bundleSerializable;
            drawStatementDetails();
        }
        enableHomeAsUp();
        // The action bar uses the same expense color that drawStatementDetails gives the title.
        setActionbarColors(ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE));
    }

    /**
     * Shows an error message telling to the user how no actual
     * data exists.
     */
    public void setNoActualData() {
        String message = getResources().getString(R.string.NO_ACTUAL_DATA);
        // The error text and image replace the body using the expense-approval drawable.
        setError(message, R.drawable.no_expense_approval);
        clearFlags();
    }

    /**
     * Shows an info message telling the user that no statements
     * are found.
     */
    public void setNoBookings() {
        String message = getResources().getString(R.string.no_statements);
        setInfo(message, R.drawable.no_expense_approval);
        clearFlags();
    }

    /**
     * Adds an on click listener to approve button.
     */
    private void addApproveButtonOnClickListener() {
        mApproveButton = (Button) getBodyView().findViewById(R.id.approve_button);
        // Each drawStatementDetails call replaces this listener, so redrawing never stacks
        // listeners.
        mApproveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openApproveDetails();
            }
        });
    }

    /**
     * Adds an on click listener to reject button.
     */
    private void addRejectButtonOnClickListener() {
        mRejectButton = (Button) getBodyView().findViewById(R.id.reject_button);
        mRejectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openRejectDetails();
            }
        });
    }

    /**
     * Opens an approve dialog alert with all information given
     * by user, ready to send to server.
     */
    private void openApproveDetails() {
        // The fields are refilled from mStatement before the dialog opens.
        setStatementDetals(mStatement);
        final LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText comments = new EditText(this);
        comments.setHint(getString(R.string.comment_optional));
        // mLayoutParams is built in drawStatementDetails, the only place these listeners are
        // attached, so it is set whenever this runs. The same params object is shared by every
        // dialog.
        mLinearLayout.addView(comments, mLayoutParams);
        // Amount and currency are shown raw, without currency formatting.
        String message = "\n" +
                getString(R.string.approval_amount_reimbursement) + " " +
                mStatement.getReimbursement().getAmount() + " " +
                mStatement.getReimbursement().getCurrency();
        showMessageOKCancelWithTitleAndLinearLayout(
                getString(R.string.APPROVE), message,
                mLinearLayout,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the request starts. A home press while the
                        // request runs then redraws the details instead of leaving.
                        isConfirm = true;
                        mController.approveStatement(mStatement.getId(),
                                comments.getText().toString());
                    }
                }, null);
    }

    /**
     * Set the statement data for details activity.
     *
     * @param statement
     */
    private void setStatementDetals(ExpenseStatement statement) {
        // The custom typeface is applied to the views of the whole body before the texts are
        // filled in.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(this),
                (ViewGroup) getBodyView());
        ExpenseApprovalUtil.setTitle(getBodyView(), statement);
        ExpenseApprovalUtil.setStatementId(getBodyView(), statement);
        ExpenseApprovalUtil.setAmount(getBodyView(), statement);
        ExpenseApprovalUtil.setReimbursement(getBodyView(), statement);
        ExpenseApprovalUtil.setRecipient(getBodyView(), statement);
        ExpenseApprovalUtil.setPeriod(getBodyView(), statement, getContext());
    }

    /**
     * Opens a reject dialog alert with all information given
     * by user, ready to send to server.
     */
    private void openRejectDetails() {
        setStatementDetals(mStatement);
        final LinearLayout mLinearLayout = new LinearLayout(this);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText comments = new EditText(this);
        comments.setHint(getString(R.string.comment_mandatory));
        mLinearLayout.addView(comments, mLayoutParams);
        String message = "\n" + getString(R.string.approval_amount_reimbursement) + " "
                + mStatement.getReimbursement().getAmount() + " "
                + mStatement.getReimbursement().getCurrency();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open because a rejection comment is required. Both dialog buttons
        // hide it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        showMessageOKCancelWithTitleAndLinearLayout(
                getString(R.string.REJECT), message,
                mLinearLayout,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace-only text counts as missing. A toast is shown, isConfirm
                        // stays false and nothing is sent.
                        if (comments.getText().toString().trim().length() == 0) {
                            imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
                            showToast(getResources().getString(R.string.mandatory_rejection_reason));
                        } else {
                            // The flag is set only when a reason is actually sent.
                            isConfirm = true;
                            imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
                            mController.rejectStatement(mStatement.getId(),
                                    comments.getText().toString());
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // After a confirmation, home rebuilds the details and clears the flag. Otherwise it
            // behaves like back.
            if (isConfirm) {
                drawStatementDetails();
            } else {
                onBackPressed();
            }
            result = true;
        } else {
            // Menu items other than home go to the base class.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Set details for details activty and adds reject
     * and approve buttons listeners.
     */
    private void drawStatementDetails() {
        // Hides the placeholder image that is shown when no statement is loaded.
        findViewById(R.id.not_approval_expense_iv).setVisibility(View.GONE);
        setActionBarTitle(mStatement.getTitle(), ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE));
        setStatementDetals(mStatement);
        addRejectButtonOnClickListener();
        addApproveButtonOnClickListener();
        // Resets the flag so the next home press leaves the screen.
        isConfirm = false;
        // New params are built on each draw, with 35-pixel margins on the left and right for the
        // dialog comment field.
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.setMargins(35, 0, 35, 0);
    }
}
