/*
 * Declares a holder of shared MessageType constants. Each constant is obtained by registering its
 * own name with the register returned by MessageTypeFactory.getRegister(). All registrations run
 * as static initializers when the class is first initialized, in the textual order of the fields,
 * so reading any one constant triggers the whole batch at once. Other code refers to these
 * references rather than the raw strings, and the class cannot be instantiated or subclassed.
 */
package net.minozo.android.evnelixMobile.message;

import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.framework.message.MessageTypeFactory;

/**
 * The fields hold objects rather than compile-time constants, so reading any of them forces class
 * initialization. If one registerMessageType call throws, initialization fails with
 * ExceptionInInitializerError, and later access to the class throws NoClassDefFoundError.
 */
public final class UserMessageType {

    /**
     * Each declaration calls getRegister() afresh instead of caching the register, so every
     * registration goes through whatever that call returns at initialization time. In every
     * declaration here, the string passed matches the field name. Renaming a field leaves its
     * registered name unchanged unless the literal is edited too.
     */
    public static final MessageType SHOW_LEGAL_NOTICE_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_LEGAL_NOTICE_SCREEN");
    public static final MessageType SHOW_ABOUT_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_ABOUT_SCREEN");
    public static final MessageType SHOW_OPTIONS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_OPTIONS_SCREEN");
    public static final MessageType SHOW_LOGIN_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_LOGIN_SCREEN");
    public static final MessageType SHOW_PERSONAL_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_PERSONAL_SCREEN");
    public static final MessageType SHOW_TRIPS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_TRIPS_SCREEN");
    public static final MessageType SHOW_TRIP_INFO_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_TRIP_INFO_SCREEN");
    public static final MessageType SHOW_HISTORY_TRIP_INFO_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_HISTORY_TRIP_INFO_SCREEN");
    public static final MessageType SHOW_LOCATION_INFO_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_LOCATION_INFO_SCREEN");
    public static final MessageType SHOW_LOCATION_EVENTS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_LOCATION_EVENTS_SCREEN");
    public static final MessageType SHOW_LOCATION_INFORMATION_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_LOCATION_INFORMATION_SCREEN");
    public static final MessageType SHOW_WEATHER_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_WEATHER_SCREEN");
    public static final MessageType SHOW_MAP_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_MAP_SCREEN");
    public static final MessageType SHOW_MY_LOCATION_MAP_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_MY_LOCATION_MAP_SCREEN");
    public static final MessageType SHOW_BROWSER_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_BROWSER_SCREEN");
    public static final MessageType SHOW_EMAIL_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_EMAIL_SCREEN");
    public static final MessageType SHOW_HISTORY_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_HISTORY_SCREEN");
    public static final MessageType SHOW_MY_LOCATIONS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_MY_LOCATIONS_SCREEN");
    public static final MessageType SHOW_NEW_MY_LOCATION_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_NEW_MY_LOCATION_SCREEN");
    public static final MessageType REFRESH_NEW_MY_LOCATION_SCREEN = MessageTypeFactory.getRegister().registerMessageType("REFRESH_NEW_MY_LOCATION_SCREEN");
    public static final MessageType SHOW_CALL_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_CALL_SCREEN");
    public static final MessageType SHOW_HOTEL_RATE = MessageTypeFactory.getRegister().registerMessageType("SHOW_HOTEL_RATE");
    public static final MessageType SHOW_CAR_RATE = MessageTypeFactory.getRegister().registerMessageType("SHOW_CAR_RATE");
    public static final MessageType SHOW_TRAVELERS = MessageTypeFactory.getRegister().registerMessageType("SHOW_TRAVELERS");
    public static final MessageType SHOW_PICTURE_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_PICTURE_SCREEN");
    /**Online Flight Check-In start*/
    public static final MessageType SHOW_ONLINE_FLIGHT_CHECK_IN_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_ONLINE_FLIGHT_CHECK_IN_SCREEN");
    /**Online Flight Check-In end*/

    public static final MessageType SYSTEM_LOGIN_TERMINATE = MessageTypeFactory.getRegister().registerMessageType("SYSTEM_LOGIN_TERMINATE");
    /**
     * The constants from here through CLOSE_NOT_MAIN_ACTIVITIES have names without the SHOW
     * prefix. They are still registered through the same call and in the same initialization pass
     * as the screen types above.
     */
    public static final MessageType CLEAR_DATA = MessageTypeFactory.getRegister().registerMessageType("CLEAR_DATA");
    public static final MessageType CHANGED_USER = MessageTypeFactory.getRegister().registerMessageType("CHANGED_USER");
    public static final MessageType CHECK_PERMISSIONS = MessageTypeFactory.getRegister().registerMessageType("CHECK_PERMISSIONS");
    public static final MessageType PUSH_MESSAGE = MessageTypeFactory.getRegister().registerMessageType("PUSH_MESSAGE");
    public static final MessageType PUSH_ERROR = MessageTypeFactory.getRegister().registerMessageType("PUSH_ERROR");
    public static final MessageType PUSH_REGISTER = MessageTypeFactory.getRegister().registerMessageType("PUSH_REGISTER");
    public static final MessageType PUSH_UNREGISTER = MessageTypeFactory.getRegister().registerMessageType("PUSH_UNREGISTER");
    /**
     * EXIT_EVNELIX and START_EVNELIX are plain registered types like the others. This class adds no
     * ordering or lifecycle rule between them.
     */
    public static final MessageType EXIT_EVNELIX = MessageTypeFactory.getRegister().registerMessageType("EXIT_EVNELIX");
    public static final MessageType START_EVNELIX = MessageTypeFactory.getRegister().registerMessageType("START_EVNELIX");
    public static final MessageType CLOSE_INITIAL_SCREEN = MessageTypeFactory.getRegister().registerMessageType("CLOSE_INITIAL_SCREEN");
    public static final MessageType CLOSE_NOT_MAIN_ACTIVITIES = MessageTypeFactory.getRegister().registerMessageType("CLOSE_NOT_MAIN_ACTIVITIES");
    /**Approvals start*/
    public static final MessageType SHOW_APPROVAL_TRIPS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_APPROVAL_TRIPS_SCREEN");
    /**
     * Static fields initialize top to bottom. Moving a declaration therefore changes the point at
     * which its registerMessageType call runs relative to the others.
     */
    public static final MessageType SHOW_APPROVAL_TRIP_INFO_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_APPROVAL_TRIP_INFO_SCREEN");
    /**Approvals end*/
    /**MyTaxi web app*/
    public static final MessageType SHOW_MY_TAXI_WEB_APP_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_MY_TAXI_WEB_APP_SCREEN");
    public static final MessageType SHOW_REJECT_TRIP_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_REJECT_TRIP_SCREEN");
    public static final MessageType SHOW_MY_EXPENSE_RECEIPTS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_MY_EXPENSE_RECEIPTS_SCREEN");
    public static final MessageType SHOW_EXPENSE_APPROVAL_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_EXPENSE_APPROVAL_SCREEN");
    public static final MessageType SHOW_EXPENSE_APPROVAL_DETAILS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_EXPENSE_APPROVAL_DETAILS_SCREEN");
    public static final MessageType SHOW_CURRENCY_EXCHANGE_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_CURRENCY_EXCHANGE_SCREEN");
    public static final MessageType SHOW_BACK_TO_ORIGIN_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_BACK_TO_ORIGIN_SCREEN");
    public static final MessageType SHOW_RECEIPTS_HISTORY_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_RECEIPTS_HISTORY_SCREEN");
    public static final MessageType SHOW_NOTIFICATIONS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_NOTIFICATIONS_SCREEN");
    public static final MessageType SHOW_TRIP_SEAT_MAP_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_TRIP_SEAT_MAP_SCREEN");
    public static final MessageType SHOW_CONTACTS_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_CONTACTS_SCREEN");
    public static final MessageType SHOW_HANDY_TICKET_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_HANDY_TICKET_SCREEN");
    /**Additional fares start*/
    public static final MessageType SHOW_ADDITIONAL_FARES_SCREEN = MessageTypeFactory.getRegister().registerMessageType("SHOW_ADDITIONAL_FARES_SCREEN");
    /**Additional fares end*/
    public static final MessageType SHOW_LOGIN_HELP = MessageTypeFactory.getRegister().registerMessageType("SHOW_LOGIN_HELP");
    /**
     * A new type is added by declaring another public static final field with the same call and
     * its own name string. Nothing else in this class needs updating for it to be registered.
     */
    public static final MessageType SHOW_CODE_LOGIN_HELP = MessageTypeFactory.getRegister().registerMessageType("SHOW_CODE_LOGIN_HELP");
    public static final MessageType SHOW_BOOK_HOTEL = MessageTypeFactory.getRegister().registerMessageType("SHOW_BOOK_HOTEL");
    /**
     * This is the final static initializer, and class initialization is complete only once it
     * returns. A field read on the same thread during an earlier registration would therefore
     * still see later fields at their default null. That could happen, for example, from code that
     * registerMessageType calls back into.
     */
    public static final MessageType SHOW_BOOK_TRIP = MessageTypeFactory.getRegister().registerMessageType("SHOW_BOOK_TRIP");

    /**
     * The private constructor and the final modifier together stop instances and subclasses, so
     * the class serves only to hold the static fields. The explicit super() just runs Object's
     * constructor and adds no behaviour.
     */
    private UserMessageType() {
        super();
    }

}
