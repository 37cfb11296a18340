package net.minozo.android.evnelixMobile.gui.screen.expenseApproval;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseStatement;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

/**
 * The adapter for expense statement list items.
 *
 *
 */
public class ExpenseStatementsListAdapter extends BaseAdapter {

    /**
     * The types of selectable lists in the expense statement activity.
     */
    public static enum ListType{
    	/**
    	 * Historical statements
    	 */
        HISTORY,
        
        /**
         * Booked business trips
         */
        TRIPS
    }

    /**
     * The context for this adapter.
     */
    private EvnelixExpenseApprovalActivity mContext;
    
    /**
     * The segment list of expense statements.
     */
    private List<ExpenseStatement> mStatementList;
    
    /**
     * The layout inflater for instantiating the layouts used in the list.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Approve and reject requests from every row go through this shared controller.
     */
    private final Controller mController;

    /**
     * Constructs a new expense statements list view adapter.
     *
     * @param context        the context.
     * @param segmentList   the expense statements list.
     */
    public ExpenseStatementsListAdapter(EvnelixExpenseApprovalActivity context, List<ExpenseStatement> segmentList, Controller controller) {
        mContext = context;
        mStatementList = segmentList;
        mLayoutInflater = LayoutInflater.from(mContext);
        mController = controller;
    }

    @Override
    public int getCount() {
        return mStatementList.size();
    }

    @Override
    public ExpenseStatement getItem(int position) {
        return mStatementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list is not changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        // A recycled row is refilled completely below, including fresh click listeners, so no old
        // statement stays bound to it.
        if (convertView == null) {
            rootView = mLayoutInflater.inflate(R.layout.expense_approval_list_item, parent, false);
        } else {
            rootView = convertView;
        }
        ExpenseStatement item = getItem(position);
    	ExpenseApprovalUtil.setTitle(rootView, item);
    	ExpenseApprovalUtil.setStatementId(rootView, item);
    	ExpenseApprovalUtil.setRecipient(rootView, item);
    	ExpenseApprovalUtil.setPeriod(rootView, item, mContext);
    	ExpenseApprovalUtil.setAmount(rootView, item);
    	ExpenseApprovalUtil.setReimbursement(rootView, item);
        ExpenseApprovalUtil.setApproveButton(mContext, rootView, item, mController);
        ExpenseApprovalUtil.setRejectButton(mContext, rootView, item, mController);
        // The typeface is applied last so that it also covers text set on the views above.
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(mContext), (ViewGroup) rootView);
        return rootView;
    }
}
