/*
 * Screen listing expense statements awaiting approval, paired with the Controller handed to the
 * base constructor. onCreate starts the load at once; the controller later calls setStatements and
 * then displayExpenseStatements, or one of the empty-state setters. Tapping a row sends a message
 * to open the details screen for that statement, and the refresh menu item delegates to the
 * controller.
 */
package net.minozo.android.evnelixMobile.gui.screen.expenseApproval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class EvnelixExpenseApprovalActivity extends BaseEvnelixControllerActivity {

    private ExpenseStatementsListAdapter mStatementsAdapter;
    private ListView mStatementsListView;
    private List<ExpenseStatement> mStatements;

    /**
     * Field initializers run after the super(...) call in the constructor, so this reads back the
     * Controller passed there.
     */
    private final Controller controller = (Controller) getController();

    public EvnelixExpenseApprovalActivity() {
        super(new Controller());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The load is started before the action bar is set up; its result arrives asynchronously
        // through the controller.
        controller.loadExpenseStatements();

        enableHomeAsUp();
        int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE);
        setActionBarTitle(R.string.expense_approval, color);
        setActionbarColors(color);
    }

    /**
     * Error-styled empty state for missing data or offline use, as opposed to the info-styled one
     * below.
     */
    public void setNoActualData() {
        String text = getResources().getString(R.string.NO_ACTUAL_DATA);
        setError(text, R.drawable.no_expense_approval);
        clearFlags();
    }

    public void setNoBookings() {
        String text = getResources().getString(R.string.no_statements);
        setInfo(text, R.drawable.no_expense_approval);
        clearFlags();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retVal = super.onCreateOptionsMenu(menu);
        int color = ColorUtil.getColor(this, SystemSettingsResponseTypeType.EXPENSE);
        // A light theme color gets the menu variant named dark, so its icons stay visible.
        if (ColorUtil.isColorLight(color)) {
            getMenuInflater().inflate(R.menu.expense_approval_menu_dark, menu);
        } else {
            getMenuInflater().inflate(R.menu.expense_approval_menu, menu);
        }
        return retVal;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item forces true; for the call item the superclass's result is
        // returned.
        boolean retVal = super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.update) {
            controller.updateStatements();
            retVal = true;
        }

        if (item.getItemId() == R.id.call) {
            openContactsScreen(true, false);
        }

        return retVal;
    }

    public List<ExpenseStatement> getStatements() {
        return mStatements;
    }

    public void setStatements(List<ExpenseStatement> statements) {
        this.mStatements = statements;
    }

    /**
     * Each call inflates a fresh body view and a new adapter over mStatements, so setStatements
     * must have run first.
     */
    public void displayExpenseStatements() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View vwStatList = inflater.inflate(R.layout.activity_expense_approval, getContentView(), false);
        setBodyView(vwStatList);

        // Looked up after setBodyView so the list is already part of the activity's view
        // hierarchy.
        mStatementsListView = (ListView) findViewById(R.id.statementsList);
        mStatementsListView.setClickable(true);
        mStatementsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpenseStatement statement =
                        (ExpenseStatement) mStatementsListView.getItemAtPosition(position);
                // The tapped statement travels in the message, which the application routes to the
                // details screen.
                if (statement != null) {
                    Message message = new Message(
                            UserMessageType.SHOW_EXPENSE_APPROVAL_DETAILS_SCREEN,
                            getContext(), statement);

                    EvnelixMobileApplication.sendMessage(message);
                }
            }

        });
        mStatementsAdapter = new ExpenseStatementsListAdapter(this, mStatements, controller);
        mStatementsListView.setAdapter(mStatementsAdapter);
    }
}
