/*
 * Describes one entry of the navigation drawer menu and builds the full list of entries for the
 * current user. Each entry holds resource ids for its label, icon, category header and badge
 * background, plus the message type sent when it is tapped and flags for badge, category start and
 * settings footer. getMenuItems appends entries in display order, so each category's entries stay
 * next to each other, and it sets isFirstInCategory on the first entry actually added to a
 * category. MenuItemAdapter reads these fields to decide what each row shows.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.message.UserMessageType;

public class EvnelixMenuItem {

    /**
     * String resource id for the row label; the adapter skips setting the text when it is -1.
     */
    private int titleId;

    /**
     * Drawable resource id for the icon; -1 makes the adapter skip both the icon and its category
     * tint.
     */
    private int pictureId;

    /**
     * Marks rows that may show a count bubble; the adapter still hides the bubble when the count
     * is zero or less.
     */
    private boolean isHavingBadge;

    /**
     * When true, the adapter shows a header row above this entry, titled with categoryId.
     */
    private boolean isFirstInCategory;

    /**
     * String resource id that serves as the header text and as the key that getColorByCategory
     * maps to a color.
     */
    private int categoryId;

    /**
     * Message the adapter sends when the row is tapped.
     */
    private MessageType messageType;

    /**
     * Makes the adapter draw the settings footer with the version text instead of a normal item
     * row.
     */
    private boolean isSettings;

    /**
     * Resource set as the badge background; getMenuItems passes either a color resource or a badge
     * drawable.
     */
    private int colorId;

    /**
     * Leaves every int field at 0, not the -1 the adapter treats as absent, and messageType null.
     */
    public EvnelixMenuItem() {
    }

    /**
     * Takes three booleans by position (badge, first in category, settings), so argument order
     * must match the field meanings.
     */
    public EvnelixMenuItem(int titleId, int pictureId, boolean havingBadge, boolean isFirstInCategory, int categoryId, MessageType messageType, boolean isSettings, int colorId) {
        this.titleId = titleId;
        this.pictureId = pictureId;
        isHavingBadge = havingBadge;
        this.isFirstInCategory = isFirstInCategory;
        this.categoryId = categoryId;
        this.messageType = messageType;
        this.isSettings = isSettings;
        this.colorId = colorId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public boolean isHavingBadge() {
        return isHavingBadge;
    }

    public void setHavingBadge(boolean havingBadge) {
        isHavingBadge = havingBadge;
    }

    public boolean isFirstInCategory() {
        return isFirstInCategory;
    }

    public void setFirstInCategory(boolean firstInCategory) {
        isFirstInCategory = firstInCategory;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public boolean isSettings() {
        return isSettings;
    }

    public void setSettings(boolean settings) {
        isSettings = settings;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    /**
     * Builds entries in the fixed order bookings, trip management, expense management, services,
     * settings; permission flags decide which optional entries are added. Services and settings
     * entries are always present, so the list is never empty.
     */
    public static List<EvnelixMenuItem> getMenuItems(boolean isEvnelixUser, boolean isEvnelixApprovalUser,
                                                              boolean isExpenseUser, boolean isExpenseApprovalUser, boolean canBookHotel, boolean canBookTrip, boolean canOpenMaps, Context context) {
        List<EvnelixMenuItem> items = new ArrayList<EvnelixMenuItem>();

        // The stored options are read here only for the PIN check below.
        EvnelixOptions options = EvnelixOptions.retrieve(context);

        int colorBG = R.color.evnelixGrayColor;

        // Booking a trip also needs a stored non-empty PIN; a null or empty PIN hides the entry
        // even with both permissions.
        if (canBookTrip
                && isEvnelixUser
                && options.getEvnelixPIN() != null
                && options.getEvnelixPIN().length() > 0
                ) {
            items.add(new EvnelixMenuItem(R.string.book_trip, R.drawable.ic_menu_smart_trip, true, true, R.string.bookings, UserMessageType.SHOW_BOOK_TRIP, false, colorBG));
        }

        if (canBookHotel) {
            items.add(new EvnelixMenuItem(R.string.book_hotel, R.drawable.ic_menu_book_hotel, true, true, R.string.bookings, UserMessageType.SHOW_BOOK_HOTEL, false, colorBG));
        }

        // The approval entry opens the trip management category only when the bookings entry is
        // absent; for example, isEvnelixUser false and isEvnelixApprovalUser true adds it with
        // isFirstInCategory true.
        if (isEvnelixUser) {
            items.add(new EvnelixMenuItem(R.string.MY_BOOKINGS, R.drawable.ic_menu_my_bookings, true, true, R.string.TRIP_MANAGEMENT, UserMessageType.SHOW_TRIPS_SCREEN, false, R.drawable.green_menu_badge));
            if (isEvnelixApprovalUser) {
                items.add(new EvnelixMenuItem(R.string.APPROVAL_SYSTEM, R.drawable.ic_menu_booking_approval, true, false, R.string.TRIP_MANAGEMENT, UserMessageType.SHOW_APPROVAL_TRIPS_SCREEN, false, R.drawable.green_menu_badge));
            }

        } else if (isEvnelixApprovalUser) {
            items.add(new EvnelixMenuItem(R.string.APPROVAL_SYSTEM, R.drawable.ic_menu_booking_approval, true, true, R.string.TRIP_MANAGEMENT, UserMessageType.SHOW_APPROVAL_TRIPS_SCREEN, false, R.drawable.green_menu_badge));
        }

        // Same pattern as trip management: expense approval starts the category only when the
        // receipt capture entry was not added.
        if (isExpenseUser) {
            items.add(new EvnelixMenuItem(R.string.CAPTURE_RECEIPT, R.drawable.ic_menu_capture_receipt, true, true, R.string.EXPENSE_MANAGEMENT, UserMessageType.SHOW_MY_EXPENSE_RECEIPTS_SCREEN, false, R.drawable.orange_menu_badge));
            if (isExpenseApprovalUser) {
                items.add(new EvnelixMenuItem(R.string.expense_approval, R.drawable.ic_menu_expense_approval, true, false, R.string.EXPENSE_MANAGEMENT, UserMessageType.SHOW_EXPENSE_APPROVAL_SCREEN, false, R.drawable.orange_menu_badge));
            }

        } else if (isExpenseApprovalUser) {
            items.add(new EvnelixMenuItem(R.string.expense_approval, R.drawable.ic_menu_expense_approval, true, true, R.string.EXPENSE_MANAGEMENT, UserMessageType.SHOW_EXPENSE_APPROVAL_SCREEN, false, R.drawable.orange_menu_badge));
        }

        if (canOpenMaps) {
            items.add(new EvnelixMenuItem(R.string.MAP, R.drawable.ic_menu_my_locations, false, true, R.string.SERVICES, UserMessageType.SHOW_MY_LOCATIONS_SCREEN, false, R.drawable.purple_menu_badge));

        }

        // Check-in starts the services category when the map entry is missing: canOpenMaps false
        // gives isFirstInCategory true.
        items.add(new EvnelixMenuItem(R.string.ONLINE_CHECK_IN, R.drawable.ic_menu_online_checkin, false, !canOpenMaps, R.string.SERVICES, UserMessageType.SHOW_ONLINE_FLIGHT_CHECK_IN_SCREEN, false, R.drawable.purple_menu_badge));
        items.add(new EvnelixMenuItem(R.string.WEATHER_FORECAST, R.drawable.ic_menu_weather, false, false, R.string.SERVICES, UserMessageType.SHOW_WEATHER_SCREEN, false, R.drawable.purple_menu_badge));
        items.add(new EvnelixMenuItem(R.string.currency_exchange, R.drawable.ic_menu_currency_converter, false, false, R.string.SERVICES, UserMessageType.SHOW_CURRENCY_EXCHANGE_SCREEN, false, R.drawable.purple_menu_badge));
        // Notifications is the only services entry with a badge; the adapter takes its count from
        // stored options.
        items.add(new EvnelixMenuItem(R.string.notifications, R.drawable.ic_menu_notifications, true, false, R.string.SERVICES, UserMessageType.SHOW_NOTIFICATIONS_SCREEN, false, R.drawable.purple_menu_badge));
        items.add(new EvnelixMenuItem(R.string.contacts, R.drawable.ic_menu_contacts, false, false, R.string.SERVICES, UserMessageType.SHOW_CONTACTS_SCREEN, false, R.drawable.purple_menu_badge));

        // Settings is always last and has no header or badge; the adapter renders it as the footer
        // with the version text.
        items.add(new EvnelixMenuItem(R.string.SETTINGS_TITLE, R.drawable.ic_menu_settings, false, false, R.string.SETTINGS_TITLE, UserMessageType.SHOW_OPTIONS_SCREEN, true, colorBG));
        return items;
    }
}
