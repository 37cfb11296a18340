/*
 * Receives the result of the asynchronous ExpenseReceiptDependencies request for
 * EvnelixExpenseActivity. loadExpenseReceiptDependencies starts the request only when the device
 * is online and a user is logged in. onBusinessData then stores a non-empty answer with
 * ReceiptDependencyUtil and passes the same list on to the screen. onSetActivity must run first,
 * since both methods use the activity.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.business.ExpenseReceiptDependencies;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseReceiptDependency;
import net.minozo.android.evnelixMobile.framework.business.BaseBusinessMethod;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixControllerScreen;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixController;

/**
 * Controller of the receipt screen: loads the receipt dependencies from the expense service, stores
 * them and hands them to the screen.
 */
public class Controller extends BaseEvnelixController {

    /**
     * Set by onSetActivity; used both as the Context for the store and network check and as the
     * target of the results.
     */
    private EvnelixExpenseActivity activity;

    /**
     * Only results from these sender classes are routed to onBusinessData.
     */
    private final Class<?>[] classes = new Class<?>[]{
            ExpenseReceiptDependencies.class,
    };

    @Override
    public void onSetActivity(EvnelixControllerScreen activity) {
        // The cast fails for any screen that is not an EvnelixExpenseActivity.
        this.activity = (EvnelixExpenseActivity) activity;
    }

    @Override
    public Class<?>[] getSupportedSenderClasses() {
        return classes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBusinessData(Object data, BaseBusinessMethod businessMethod) {
        // Any other data or sender that reaches this controller is ignored.
        if (data instanceof List && businessMethod instanceof ExpenseReceiptDependencies) {
            List<ExpenseReceiptDependency> dependencies = (List<ExpenseReceiptDependency>) data;
            // an empty answer keeps the stored dependencies
            if (dependencies.size() > 0) {
                // Copied into an ArrayList, because the store method takes that type; the same
                // copy is stored and shown.
                ArrayList<ExpenseReceiptDependency> list = new ArrayList<ExpenseReceiptDependency>(dependencies);
                ReceiptDependencyUtil.saveExpenseReceiptDependency(activity, list);
                activity.setReceiptDependencies(list);
            }
        }
    }

    public void loadExpenseReceiptDependencies() {
        User user = EvnelixMobileApplication.getCurrentUser();
        // When offline or with no logged-in user, nothing is requested, so onBusinessData is not
        // reached for this call.
        if (HTTPUtil.isOnline(activity) && isUserLoggedIn(user)) {
            ExpenseReceiptDependencies expenseReceiptDependencies = new ExpenseReceiptDependencies(activity, getSender());
            expenseReceiptDependencies.runAsynchronous(user, null);
        }
    }
}
