/*
 * Feeds a RecyclerView with in-app notification messages that have not had an action taken. Each
 * message is shown with an optional icon, a title and body in the device language, and one or two
 * action buttons. The constructor filters the messages once into a private list. The layout
 * manager then calls onCreateViewHolder to inflate rows and onBindViewHolder to fill them. Button
 * taps are reported through InAppNotificationsListener together with the chosen Action and its
 * message.
 */
package net.minozo.android.evnelixMobile.gui.screen.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.notification.Action;
import net.minozo.android.evnelixMobile.domain.notification.LocaleItem;
import net.minozo.android.evnelixMobile.domain.notification.Message;

public class InAppNotificationsAdapter extends RecyclerView.Adapter<InAppNotificationsAdapter.ViewHolder> {
    /**
     * Language key used when a message has no entry for the device language.
     */
    private static final String EN = "en";
    private List<Message> messages;
    private InAppNotificationsListener mInAppNotificationsListener;

    public interface InAppNotificationsListener
    {
        void onNotificationAction(Action action, Message message);
    }

    public InAppNotificationsAdapter(List<Message> messages, InAppNotificationsListener inAppNotificationsListener)
    {
        // Building a new list means later changes to the caller's list are not seen here, and
        // messages already acted on never appear.
        List<Message> newMessages = new ArrayList<Message>();
        for (Message message : messages)
        {
            if (!message.isActionTaken())
            {
                newMessages.add(message);
            }
        }

        this.messages = newMessages;
        mInAppNotificationsListener = inAppNotificationsListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final Message message = messages.get(position);

        // Every visibility is set in both branches because holders are recycled and would
        // otherwise keep the state of the previously bound message.
        if (message.getIcon())
        {
            holder.mIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mIcon.setVisibility(View.GONE);
        }

        LocaleItem localeItem;
        // getLanguage returns a code such as "de". If the locale map has a "de" entry it is used;
        // otherwise the "en" entry is shown.
        String localeStr = Locale.getDefault().getLanguage();
        if (message.getLocaleMap().containsKey(localeStr))
        {
            localeItem = (LocaleItem) message.getLocaleMap().get(localeStr);
        }
        else
        {
            localeItem = (LocaleItem) message.getLocaleMap().get(EN);
        }

        // A missing title hides the title view so the body moves up.
        if (localeItem.getTitle() != null)
        {
            holder.mTitle.setText(localeItem.getTitle());
            holder.mTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mTitle.setVisibility(View.GONE);
        }

        holder.mBody.setText(localeItem.getBody());

        // Captured as final so the click listeners, which run later, read the actions of the item
        // bound here.
        final LocaleItem item = localeItem;
        // A second button appears only with two or more actions and is bound to action 1; with a
        // single action, only the first button shows.
        if (localeItem.getActions().size() > 1)
        {
            holder.mSecondButton.setText(((Action) localeItem.getActions().get(1)).getName());
            holder.mSecondButton.setVisibility(View.VISIBLE);
            holder.mSecondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInAppNotificationsListener.onNotificationAction((Action) item.getActions().get(1), message);
                }
            });
        }
        else
        {
            holder.mSecondButton.setVisibility(View.GONE);
        }

        // The first button is always filled from action 0, so each message is expected to carry at
        // least one action.
        holder.mFirstButton.setText(((Action) localeItem.getActions().get(0)).getName());
        holder.mFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInAppNotificationsListener.onNotificationAction((Action) item.getActions().get(0), message);
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return messages.size();
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mBody;
        public TextView mFirstButton;
        public TextView mSecondButton;
        public ImageView mIcon;

        /**
         * Child views are looked up once per inflated row so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mBody = (TextView) itemView.findViewById(R.id.body);
            mFirstButton = (TextView) itemView.findViewById(R.id.firstButton);
            mSecondButton = (TextView) itemView.findViewById(R.id.secondButton);
            mIcon = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
