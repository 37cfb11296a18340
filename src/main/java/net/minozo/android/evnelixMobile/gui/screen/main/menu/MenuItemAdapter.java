/*
 * Binds the menu entries built by EvnelixMenuItem into RecyclerView rows that all use one layout.
 * Each row holds every possible section (logo, category header, item, settings footer, badge), and
 * onBindViewHolder sets each section's visibility explicitly both ways, because a holder may be
 * recycled from a row that showed different sections. Icon and badge colors come from the item's
 * category through getColorByCategory. Badge counts come from the activity or from stored options.
 * A tap closes the drawer and posts the item's MessageType through the application's sendMessage.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.menu;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.business.DownloaderCorporateLogo;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.framework.util.system.SystemUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;
import net.minozo.android.evnelixMobile.gui.screen.main.EvnelixMobileActivity;

/**
 * adapter for displaying RecyclerView's list items of evnelix menu
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ViewHolder> {

    /**
     * List reference passed in by the caller; row positions index straight into it.
     */
    List<EvnelixMenuItem> mItems;

    /**
     * Supplies the context, the badge counts and the drawer to close on click.
     */
    EvnelixMobileActivity mActivity;

    public MenuItemAdapter(List<EvnelixMenuItem> itemList, EvnelixMobileActivity evnelixMobileActivity) {
        mItems = itemList;
        mActivity = evnelixMobileActivity;
    }

    @Override
    public int getItemCount() {
        // One row per menu entry; the logo is drawn inside row 0, not as an extra row.
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the first row shows the corporate logo; the else branch hides it again in holders
        // recycled from position 0.
        if (position == 0) {
            holder.logo.setVisibility(View.VISIBLE);
            EvnelixOptions options = EvnelixOptions.retrieve(mActivity);
            // Without a stored logo URL, or when no picture is returned, the logo image is left as
            // it was.
            if (options.getEvnelixLogoUrl() != null) {
                ImageView logoImage = (ImageView) holder.logo.findViewById(R.id.logoImage);
                Drawable drawable = DownloaderCorporateLogo.getLogoPicture(mActivity);
                if (drawable != null) {
                    logoImage.setImageDrawable(drawable);
                }
            }
        } else {
            holder.logo.setVisibility(View.GONE);
        }
        final EvnelixMenuItem item = mItems.get(position);
            // Made visible on every bind because the header and settings branches below may have
            // hidden it in an earlier binding of this holder.
            holder.itemContainer.setVisibility(View.VISIBLE);

            if (item.getTitleId() != -1) {
                holder.itemTitle.setText(item.getTitleId());
            }
            if (item.getPictureId() != -1) {
                holder.itemImage.setImageResource(item.getPictureId());
                // The category color is multiplied over the icon background, so every entry in a
                // category shares one tint.
                int newColor = getColorByCategory(item.getCategoryId());
                holder.itemBackground.setColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
                // On a light category color the icon is darkened to stay readable.
                if (ColorUtil.isColorLight(newColor)) {
                    // black icon
                    holder.itemImage.getDrawable().setColorFilter(ColorUtil.getDefaultDarkColor(), PorterDuff.Mode.MULTIPLY);
                }
            }

        // The listener is replaced on every bind so a recycled row sends the message of its
        // current item.
        holder.itemContainer.setOnClickListener(
                new MenuButtonOnClickListener(item.getMessageType(), null, mActivity));

            // A header entry with category -1 shows an empty header and hides the item row itself.
            if (item.isFirstInCategory()) {
                holder.headerContainer.setVisibility(View.VISIBLE);
                if (item.getCategoryId() != -1) {
                    holder.headerTitle.setText(item.getCategoryId());
                } else {
                    holder.headerTitle.setText("");
                    holder.itemContainer.setVisibility(View.GONE);
                }
            } else {
                holder.headerContainer.setVisibility(View.GONE);
            }
            // The settings entry swaps the item row for the footer, whose settings button sends
            // the same message; the text reads the VERSION string, a space, then the app version.
            if (item.isSettings()) {
                holder.settingsContainer.setVisibility(View.VISIBLE);
                holder.settingsContainer.findViewById(R.id.settings).setOnClickListener(
                        new MenuButtonOnClickListener(item.getMessageType(), null, mActivity));
                holder.itemContainer.setVisibility(View.GONE);
                String version = SystemUtil.getVersion(mActivity);
                holder.version.setText(mActivity.getResources().getText(R.string.VERSION) + " " + version);
            } else {
                holder.settingsContainer.setVisibility(View.GONE);
            }
            // The badge background comes from colorId and is then recolored with the category
            // color; drawable types other than the three checked keep the resource's own color.
            if (item.isHavingBadge()) {
                holder.badge.setBackgroundResource(item.getColorId());
                Drawable background = holder.badge.getBackground();

                int newColor = getColorByCategory(item.getCategoryId());
                if (ColorUtil.isColorLight(newColor)) {
                    // black color
                    holder.badge.setTextColor(ColorUtil.getDefaultDarkColor());
                }
                if (background instanceof ShapeDrawable) {
                    ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                    shapeDrawable.getPaint().setColor(newColor);

                } else if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(newColor);

                } else if (background instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) background;
                    colorDrawable.setColor(newColor);
                }
                // Starts at 0 so a badge entry whose title matches none of the cases ends up
                // hidden.
                int count = 0;
                // Counts are matched by title id, so renaming a title resource in EvnelixMenuItem
                // drops its badge here.
                if (item.getTitleId() == R.string.MY_BOOKINGS) {
                    count = mActivity.getBookingsCount();
                } else if (item.getTitleId() == R.string.APPROVAL_SYSTEM) {
                    count = mActivity.getApprovalCount();
                } else if (item.getTitleId() == R.string.CAPTURE_RECEIPT) {
                    count = mActivity.getReceiptsCount();
                } else if (item.getTitleId() == R.string.expense_approval) {
                    count = mActivity.getExpenseApprovalCount();
                } else if (item.getTitleId() == R.string.notifications) {
                    EvnelixOptions options = EvnelixOptions.retrieve(mActivity);

                    count = options.getNewNotificationsCount();
                }
                // For example, a count of 3 shows "3", while 0 or a negative count hides the
                // bubble.
                if (count<=0) {
                    holder.badge.setVisibility(View.GONE);
                } else {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setText(String.valueOf(count));
                }
            } else {
                holder.badge.setVisibility(View.GONE);
            }

    }

    /**
     * Maps a category string id to a color from ColorUtil; any category not listed, such as
     * SETTINGS_TITLE or -1, gets the trips color.
     */
    private int getColorByCategory(int categoryId) {
        int result = 0;
        switch (categoryId) {
            case R.string.EXPENSE_MANAGEMENT:
                result = ColorUtil.getColor(mActivity, SystemSettingsResponseTypeType.EXPENSE);
                break;
            case R.string.SERVICES:
                result = ColorUtil.getColor(mActivity, SystemSettingsResponseTypeType.SERVICES);
                break;
            case R.string.TRIP_MANAGEMENT:
                result = ColorUtil.getColor(mActivity, SystemSettingsResponseTypeType.TRIPS);
                break;
            case R.string.bookings:
                result = ColorUtil.getColor(mActivity, SystemSettingsResponseTypeType.BOOKING);
                break;
            default:
                result = ColorUtil.getColor(mActivity, SystemSettingsResponseTypeType.TRIPS);
                break;
        }
        return result;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row itself; the cast needs the
     * layout root to be a LinearLayout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout v = (LinearLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.drawer_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Looks up all section views once when the holder is created, so binding needs no further view
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout mContainer;

        private LinearLayout headerContainer;
        private TextView headerTitle;
        private LinearLayout itemContainer;
        private TextView itemTitle;
        private ImageView itemImage;
        private ImageView itemBackground;
        private TextView badge;
        private LinearLayout settingsContainer;
        private TextView version;
        private LinearLayout logo;

        public ViewHolder(LinearLayout container) {
            super(container);

            mContainer = container;

            // Applies the custom typeface to the whole row once, at creation, so recycled rows
            // keep it.
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(container.getContext()), mContainer);

            headerContainer = ((LinearLayout) mContainer.findViewById(R.id.header));
            headerTitle = ((TextView) mContainer.findViewById(R.id.headerTitle));
            itemContainer = ((LinearLayout) mContainer.findViewById(R.id.item));
            itemTitle = ((TextView) mContainer.findViewById(R.id.title));
            itemImage = ((ImageView) mContainer.findViewById(R.id.icon));
            itemBackground = ((ImageView) mContainer.findViewById(R.id.iconBackground));
            badge = ((TextView) mContainer.findViewById(R.id.badge));
            settingsContainer = ((LinearLayout) mContainer.findViewById(R.id.settingsContainer));
            version = ((TextView) mContainer.findViewById(R.id.version));
            logo = (LinearLayout)mContainer.findViewById(R.id.logo);
        }
    }

    /**
     * Built with param null and the activity as sender; each tap creates a new Message from these
     * fixed values.
     */
    class MenuButtonOnClickListener implements View.OnClickListener {
        private final MessageType messageType;
        private final Object param;
        private final Object sender;

        public MenuButtonOnClickListener(MessageType messageType, Object param, Object sender) {
            this.messageType = messageType;
            this.param = param;
            this.sender = sender;
        }

        @Override
        public void onClick(View view) {
            // The drawer is closed before the message is sent.
            mActivity.closeDrawer();
            Message message = new Message(messageType, sender, param);
            EvnelixMobileApplication.sendMessage(message);
        }
    }
}
