/*
 * Static helpers fill the views of one ExpenseStatement and wire its approve and reject buttons.
 * Each setter looks up a fixed view id inside the given root view, so the root must contain that
 * id. The two button helpers build a dialog only when the button is clicked, collect a comment,
 * and pass the statement id and that comment to the given controller. Dates arrive as timestamp
 * strings and are reformatted by parseAndFormatDateString using the locale of the context's
 * configuration.
 */
package net.minozo.android.evnelixMobile.gui.screen.expenseApproval;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;

public class ExpenseApprovalUtil {

    public static void setTitle(View rootView, ExpenseStatement statement) {
        TextView tvTitle = (TextView) rootView.findViewById(R.id.approvalTitle);
        // A null title is shown as an empty string rather than passed to setText.
        tvTitle.setText(statement.getTitle() != null ? statement.getTitle() : "");
    }

    public static void setStatementId(View rootView, ExpenseStatement statement) {
        TextView tvId = (TextView) rootView.findViewById(R.id.statementId);
        tvId.setText(statement.getId() != null ? statement.getId() : "");
    }

    public static void setRecipient(View rootView, ExpenseStatement statement) {
        TextView tvRecipient = (TextView) rootView.findViewById(R.id.recipient);
        // First and last name are joined by one space, so the recipient object itself must be
        // non-null.
        tvRecipient.setText(statement.getRecipient().getFirstName() + " " + statement.getRecipient().getLastName());
    }

    public static void setPeriod(View rootView, ExpenseStatement statement, Context context) {
        TextView tvPeriod = (TextView) rootView.findViewById(R.id.period);
        // The raw strings are compared before any parsing: when start and end are the same string,
        // one date is shown instead of a range such as "A - A".
        if (statement.getStartDate().equals(statement.getEndDate())) {
            tvPeriod.setText(parseAndFormatDateString(statement.getStartDate(), context));
        } else {
            tvPeriod.setText(parseAndFormatDateString(statement.getStartDate(), context) + " - " + parseAndFormatDateString(statement.getEndDate(), context));
        }

    }

    public static void setAmount(View rootView, ExpenseStatement statement) {
        TextView tvAmount = (TextView) rootView.findViewById(R.id.amount);
        // This view shows the statement's total sum. The amount is converted with Double.valueOf
        // and then formatted with that sum's own currency.
        tvAmount.setText(StringUtil.formatCurrency(Double.valueOf(statement.getTotalSum().getAmount()), statement.getTotalSum().getCurrency()));
    }

    public static void setReimbursement(View rootView, ExpenseStatement statement) {
        TextView tvReimbursement = (TextView) rootView.findViewById(R.id.amount_reimbursement);
        // Same steps as setAmount, but for the reimbursement, written into the
        // amount_reimbursement view.
        tvReimbursement.setText(StringUtil.formatCurrency(Double.valueOf(statement.getReimbursement().getAmount()), statement.getReimbursement().getCurrency()));
    }

    public static String parseAndFormatDateString(String str, Context context) {
        // The input pattern expects a date and a time joined by a literal T, with no zone. Both
        // formats use the configuration locale, so the month abbreviation in the output follows
        // the app's language.
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", context.getResources().getConfiguration().locale);
        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy", context.getResources().getConfiguration().locale);
        String ret = "";
        try {
            Date date = inFormat.parse(str);
            ret = outFormat.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return ret;
    }

    public static void setApproveButton(final Context context, View rootView, final ExpenseStatement statement, final Controller controller) {
        TextView approveBtn = (TextView) rootView.findViewById(R.id.approve_button);
        // Setting the listener replaces any earlier one, so a reused list row only acts on the
        // statement it was last bound to.
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout and the comment field are built anew on each click, so each dialog
                // starts with an empty comment.
                final LinearLayout mLinearLayout = new LinearLayout(context);
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                final EditText comments = new EditText(context);
                comments.setHint(context.getString(R.string.comment_optional));
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // setMargins takes pixels: 35 on the left and right, none above or below.
                mLayoutParams.setMargins(35, 0, 35, 0);
                mLinearLayout.addView(comments, mLayoutParams);
                // The leading newline separates the text from the title. Amount and currency are
                // concatenated as they are, without formatCurrency.
                String message = "\n" +
                        context.getString(R.string.approval_amount_reimbursement) + " " +
                        statement.getReimbursement().getAmount() + " " +
                        statement.getReimbursement().getCurrency();
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.APPROVE))
                        .setMessage(message)
                        .setView(mLinearLayout)
                        .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The comment is optional here, so an empty string is passed as
                                // typed.
                                controller.approveStatement(statement.getId(), comments.getText().toString());
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancel), null)
                        .create()
                        .show();
            }
        });
    }

    public static void setRejectButton(final Context context, View rootView, final ExpenseStatement statement, final Controller controller) {
        TextView rejectBtn = (TextView) rootView.findViewById(R.id.reject_button);
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LinearLayout mLinearLayout = new LinearLayout(context);
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                final EditText comments = new EditText(context);
                comments.setHint(context.getString(R.string.comment_mandatory));
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutParams.setMargins(35, 0, 35, 0);
                mLinearLayout.addView(comments, mLayoutParams);
                String message = "\n" +
                        context.getString(R.string.approval_amount_reimbursement) + " " +
                        statement.getReimbursement().getAmount() + " " +
                        statement.getReimbursement().getCurrency();
                // The keyboard is forced open before the dialog appears, because a rejection needs
                // a comment. Both buttons hide it again through the comment field's window token.
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.REJECT))
                        .setMessage(message)
                        .setView(mLinearLayout)
                        .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Whitespace-only text counts as empty. A toast is shown and
                                // nothing is sent. AlertDialog buttons dismiss the dialog, so the
                                // user must tap reject again.
                                if(comments.getText().toString().trim().length() == 0) {
                                    imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
                                    Toast.makeText(context, context.getResources().getString(R.string.mandatory_rejection_reason), Toast.LENGTH_LONG).show();
                                } else {
                                    imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
                                    // The untrimmed comment is sent.
                                    controller.rejectStatement(statement.getId(), comments.getText().toString());
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                imm.hideSoftInputFromWindow(comments.getWindowToken(), 0);
                            }
                        })
                        .create()
                        .show();
            }
        });
    }
}
