/*
 * Routes application messages to screen and action handlers. The constructor creates a Sender and
 * registers a fixed list of MessageProcessors, each bound to one message type. performMessage
 * walks that list in registration order and hands the message to each processor whose type equals
 * the message's. It stops once a processor reports success or the message is consumed. getSender
 * exposes the sender inside the package.
 */
package net.minozo.android.evnelixMobile;

import android.content.Context;

import java.util.ArrayList;

import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageProcessor;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.framework.message.Messageable;
import net.minozo.android.evnelixMobile.message.PerformClearData;
import net.minozo.android.evnelixMobile.message.PerformRemoteApplicationBusinessMessage;
import net.minozo.android.evnelixMobile.message.ShowAboutScreen;
import net.minozo.android.evnelixMobile.message.ShowAdditionalFaresScreen;
import net.minozo.android.evnelixMobile.message.ShowApproveTripInfoScreen;
import net.minozo.android.evnelixMobile.message.ShowApproveTripsScreen;
import net.minozo.android.evnelixMobile.message.ShowBookHotelScreen;
import net.minozo.android.evnelixMobile.message.ShowBookTripScreen;
import net.minozo.android.evnelixMobile.message.ShowCodeLoginHelpScreen;
import net.minozo.android.evnelixMobile.message.ShowContactsScreen;
import net.minozo.android.evnelixMobile.message.ShowCurrencyExchangeScreen;
import net.minozo.android.evnelixMobile.message.ShowExpenseApprovalDetailsScreen;
import net.minozo.android.evnelixMobile.message.ShowExpenseApprovalScreen;
import net.minozo.android.evnelixMobile.message.ShowHandyTicketScreen;
import net.minozo.android.evnelixMobile.message.ShowLegalNoticeScreen;
import net.minozo.android.evnelixMobile.message.ShowLocationInfoScreen;
import net.minozo.android.evnelixMobile.message.ShowLoginHelpScreen;
import net.minozo.android.evnelixMobile.message.ShowLoginScreen;
import net.minozo.android.evnelixMobile.message.ShowMainScreen;
import net.minozo.android.evnelixMobile.message.ShowMapScreen;
import net.minozo.android.evnelixMobile.message.ShowMyExpenseScreen;
import net.minozo.android.evnelixMobile.message.ShowMyLocationsScreen;
import net.minozo.android.evnelixMobile.message.ShowNotificationsScreen;
import net.minozo.android.evnelixMobile.message.ShowOnlineFlightsCheckInScreen;
import net.minozo.android.evnelixMobile.message.ShowOptionsScreen;
import net.minozo.android.evnelixMobile.message.ShowReceiptsHistoryScreen;
import net.minozo.android.evnelixMobile.message.ShowTripInfoScreen;
import net.minozo.android.evnelixMobile.message.ShowTripSeatMapScreen;
import net.minozo.android.evnelixMobile.message.ShowTripsScreen;
import net.minozo.android.evnelixMobile.message.ShowWeatherScreen;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public final class EvnelixAppController implements Messageable {
	/**
	 * Kept in registration order, which decides which processor sees a message first. Only
	 * registerMessageProcessor adds to it, and that happens only during construction.
	 */
	private final ArrayList<MessageProcessor> messageProcessors  = new ArrayList<MessageProcessor>();
	/**
	 * Declared as a BusinessMethodExecutor but built as a Sender named after this class.
	 */
	private final BusinessMethodExecutor sender;
	
	public EvnelixAppController(Context context) {
		sender = new Sender(getClass().getName());
		// Runs after sender is assigned; each processor receives only the context, not the
		// controller.
		registerMessageProcessors(context);
	}
	
	/**
	 * Package-private, so code outside this package cannot reach the executor.
	 */
	BusinessMethodExecutor getSender() {
		return sender;
	}
	
	@Override
	public final void performMessage(Message message) {
		// The size is read once, which stays correct because the list only changes during
		// construction. The consumed check runs before each processor, so a message consumed by an
		// earlier handler ends the loop even if that handler returned false.
		for (int i = 0, length = messageProcessors.size(); i < length && !message.isConsumed(); i++) {
			MessageProcessor messageProcessor = messageProcessors.get(i);
			// message.getMessageType() must not be null, or this equals call throws.
			if (message.getMessageType().equals(messageProcessor.getMessageType())) {
				// A true return ends dispatch. A false return lets later processors of the same
				// type try, though each registration below uses a different type constant.
				if (messageProcessor.processMessage(message)) {
					break;
				}
			}
		}
	}

	/**
	 * Registers 30 processors, each with a different type constant. A message whose type is not
	 * listed here reaches no processor, and performMessage ignores it. A new screen needs its
	 * processor added here together with its type.
	 */
	private void registerMessageProcessors(Context context) {
		registerMessageProcessor(new ShowMainScreen(context, UserMessageType.START_EVNELIX));
		// This is the only registration keyed on the framework's MessageType rather than on
		// UserMessageType.
		registerMessageProcessor(new PerformRemoteApplicationBusinessMessage(context, MessageType.SYSTEM_BUSINESS_DATA));
		registerMessageProcessor(new ShowLocationInfoScreen(context, UserMessageType.SHOW_LOCATION_INFO_SCREEN));
		registerMessageProcessor(new ShowLoginScreen(context, UserMessageType.SHOW_LOGIN_SCREEN));
		registerMessageProcessor(new ShowTripInfoScreen(context, UserMessageType.SHOW_TRIP_INFO_SCREEN));
		registerMessageProcessor(new ShowTripsScreen(context, UserMessageType.SHOW_TRIPS_SCREEN));
		registerMessageProcessor(new ShowWeatherScreen(context, UserMessageType.SHOW_WEATHER_SCREEN));
		registerMessageProcessor(new ShowOnlineFlightsCheckInScreen(context, UserMessageType.SHOW_ONLINE_FLIGHT_CHECK_IN_SCREEN));
		registerMessageProcessor(new ShowOptionsScreen(context, UserMessageType.SHOW_OPTIONS_SCREEN));
		registerMessageProcessor(new ShowAboutScreen(context, UserMessageType.SHOW_ABOUT_SCREEN));
		registerMessageProcessor(new ShowLegalNoticeScreen(context, UserMessageType.SHOW_LEGAL_NOTICE_SCREEN));
		registerMessageProcessor(new PerformClearData(context, UserMessageType.CLEAR_DATA));
		registerMessageProcessor(new ShowMyLocationsScreen(context, UserMessageType.SHOW_MY_LOCATIONS_SCREEN));
		registerMessageProcessor(new ShowMapScreen(context, UserMessageType.SHOW_MAP_SCREEN));
		registerMessageProcessor(new ShowApproveTripsScreen(context, UserMessageType.SHOW_APPROVAL_TRIPS_SCREEN));
		registerMessageProcessor(new ShowApproveTripInfoScreen(context, UserMessageType.SHOW_APPROVAL_TRIP_INFO_SCREEN));
		registerMessageProcessor(new ShowMyExpenseScreen(context, UserMessageType.SHOW_MY_EXPENSE_RECEIPTS_SCREEN));
		registerMessageProcessor(new ShowExpenseApprovalScreen(context, UserMessageType.SHOW_EXPENSE_APPROVAL_SCREEN));
		registerMessageProcessor(new ShowExpenseApprovalDetailsScreen(context, UserMessageType.SHOW_EXPENSE_APPROVAL_DETAILS_SCREEN));
		registerMessageProcessor(new ShowCurrencyExchangeScreen(context, UserMessageType.SHOW_CURRENCY_EXCHANGE_SCREEN));
		registerMessageProcessor(new ShowReceiptsHistoryScreen(context, UserMessageType.SHOW_RECEIPTS_HISTORY_SCREEN));

		registerMessageProcessor(new ShowNotificationsScreen(context, UserMessageType.SHOW_NOTIFICATIONS_SCREEN));

		registerMessageProcessor(new ShowTripSeatMapScreen(context, UserMessageType.SHOW_TRIP_SEAT_MAP_SCREEN));

		registerMessageProcessor(new ShowContactsScreen(context, UserMessageType.SHOW_CONTACTS_SCREEN));

		registerMessageProcessor(new ShowHandyTicketScreen(context, UserMessageType.SHOW_HANDY_TICKET_SCREEN));
		registerMessageProcessor(new ShowAdditionalFaresScreen(context, UserMessageType.SHOW_ADDITIONAL_FARES_SCREEN));

		registerMessageProcessor(new ShowLoginHelpScreen(context, UserMessageType.SHOW_LOGIN_HELP));
		registerMessageProcessor(new ShowCodeLoginHelpScreen(context, UserMessageType.SHOW_CODE_LOGIN_HELP));

		registerMessageProcessor(new ShowBookHotelScreen(context, UserMessageType.SHOW_BOOK_HOTEL));
		registerMessageProcessor(new ShowBookTripScreen(context, UserMessageType.SHOW_BOOK_TRIP));
	}
	
	/**
	 * Appends to the list, so registration order is also dispatch order.
	 */
	private void registerMessageProcessor(MessageProcessor messageProcessor) {
		messageProcessors.add(messageProcessor);
	}
}
