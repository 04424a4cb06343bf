/*
 * Lists messages from either the inbox or the sent folder, sorted in place by Message's natural
 * ordering both in the constructor and in setMessagesList. In inbox mode each row shows a dot
 * coloured for read or unread state, or an info icon, and hides the bottom view; in sent mode the
 * status views are hidden and the bottom view is shown. Binding fills the subject, the date, the
 * HTML body and the site name, and sets a click handler. That handler opens ReadMessageActivity
 * with the row position and the folder, and in the inbox it greys the dot of an unread message.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.ReadMessageActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessagesListAdapter extends ArrayAdapter<Message> {

    /**
     * Chooses the inbox or sent layout in getView and the extras placed in the click intent.
     */
    private boolean isFromInbox;
    private List<Message> messagesList;
    private Activity context;
    private Resources resources;
    private ViewHolder vHolder;
    private LayoutInflater inflater;
    private GradientDrawable background;
    private DataController dataController = DataController.getInstance();
    /**
     * Accent colour for unread messages and passive colour for read ones.
     */
    private int statusActiveColor, statusPassivelColor;


    public MessagesListAdapter(List<Message> messagesList, Activity context, boolean isFromInbox) {
        super(context, R.layout.fragment_messages, messagesList);
        this.context = context;
        // Sorts the caller's own list object, so the caller sees the new order as well.
        Collections.sort(messagesList);
        this.messagesList = messagesList;
        this.isFromInbox = isFromInbox;
        resources = DataController.getResources();

        statusActiveColor = resources.getColor(R.color.accent);
        statusPassivelColor = resources.getColor(R.color.message_passive_color);
        inflater = context.getLayoutInflater();
    }

    /**
     * Sorts in place like the constructor; nothing here asks the list to redraw.
     */
    public void setMessagesList(List<Message> messagesList) {
        Collections.sort(messagesList);
        this.messagesList = messagesList;
    }

    @Override
    public int getCount() {
        return messagesList.size();
    }

    @Override
    public Message getItem(int position) {
        return messagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Message currentItem = getItem(position);

        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.messages_list_item_view, null);

            vHolder.statusTextView = (TextView) convertView.findViewById(R.id.status_text_view);
            vHolder.statusImageView = (ImageView) convertView.findViewById(R.id.status_image_view);
            vHolder.inboxMsgGroupTitleText = (TextView) convertView.findViewById(R.id.message_title);
            vHolder.inboxMsgGroupDataText = (TextView) convertView.findViewById(R.id.message_date);
            vHolder.inboxMsgGroupSubjectText = (TextView) convertView.findViewById(R.id.message_subject);
            vHolder.inboxMsgCroupContentText = (TextView) convertView.findViewById(R.id.message_content);
            vHolder.mainLayout = (com.rey.material.widget.TextView) convertView.findViewById(R.id.main_view);
            vHolder.bottomView = convertView.findViewById(R.id.item_bottom_view);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // The status background drawable is recoloured in place, so the layout must give it a
        // GradientDrawable; mutate gives each row its own, so one row's colour leaves the others.
        background = (GradientDrawable) vHolder.statusImageView.getBackground().mutate();

        // Inbox rows show status and hide the bottom view; sent rows hide both status views and
        // show the bottom view.
        if (isFromInbox) {
            // A non-null checked flag means the read state is known: read messages get the passive
            // colour and unread ones the accent colour.
            if (currentItem.getChecked() != null) {
                vHolder.statusTextView.setVisibility(View.GONE);
                vHolder.statusImageView.setVisibility(View.VISIBLE);

                if (currentItem.isChecked()) {
                    background.setColor(statusPassivelColor);
                } else {
                    background.setColor(statusActiveColor);
                }
            } else {
                // With no read state, info messages swap the dot for the info icon; other messages
                // leave both status views unchanged.
                currentItem.setChecked(null);

                if (currentItem.isInfo()) {
                    vHolder.statusImageView.setVisibility(View.INVISIBLE);
                    vHolder.statusTextView.setVisibility(View.VISIBLE);

                    IconsUtils.setIcon(vHolder.statusTextView, DataController.iconsConteyner.icon_iconset_info_bg, IconsTypeEnum.icon_iconset_info_bg);
                }
            }

            vHolder.bottomView.setVisibility(View.GONE);
        } else {
            vHolder.statusTextView.setVisibility(View.GONE);
            vHolder.statusImageView.setVisibility(View.GONE);
            vHolder.bottomView.setVisibility(View.VISIBLE);
        }

        // Any exception stops binding where it occurs and is only printed; for example, a
        // non-numeric date leaves the subject set but keeps the date, body, click handler and site
        // title from the previous bind.
        try {
            vHolder.inboxMsgGroupSubjectText.setText(currentItem.getSubject());
            final String dateString = currentItem.getDate();
            // The date string holds seconds and is turned into milliseconds for Date, so "60"
            // gives 60000.
            long dateMillis = Long.valueOf(dateString);
            Date date = new Date(dateMillis * 1000);

            // The pattern comes from the app config, and the formatter is built on every bind with
            // the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(DataController.getInstance().getAppConfig().getMain().getTimeFormat(), Locale.getDefault());
            vHolder.inboxMsgGroupDataText.setText(sdf.format(date));
            // The body is parsed as HTML, so its tags are rendered rather than shown as text.
            vHolder.inboxMsgCroupContentText.setText(Html.fromHtml(currentItem.getBody()));

            // Captured so that the listener can find this row's status view when the row is
            // clicked.
            final View finalConvertView = convertView;
            vHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReadMessageActivity.class);
                    // The extras carry the position in the sorted list, the folder flag and a
                    // title naming the folder.
                    intent.putExtra("ItemPosition", position);
                    intent.putExtra("isFromInbox", isFromInbox);
                    if (isFromInbox) {
                        intent.putExtra("FragmentTitle", resources.getString(R.string.inbox));

                        // Shows an unread, non-info message as read right away by recolouring the
                        // row's dot; the Message itself is not changed here.
                        if (!currentItem.isInfo() && !currentItem.isChecked()) {
                            ImageView rowStatusImageView = (ImageView) finalConvertView.findViewById(R.id.status_image_view);
                            GradientDrawable rowBackground = (GradientDrawable) rowStatusImageView.getBackground();
                            rowBackground.setColor(statusPassivelColor);
                        }
                    } else {
                        intent.putExtra("FragmentTitle", resources.getString(R.string.sent));
                    }
                    context.startActivity(intent);
                }
            });

            // Every row's title is the site name from the app config, not a field of the message.
            vHolder.inboxMsgGroupTitleText.setText(DataController.getInstance().getAppConfig().getMain().getSiteName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        public View bottomView;
        private TextView statusTextView;
        private ImageView statusImageView;
        private TextView inboxMsgGroupTitleText;
        private TextView inboxMsgGroupDataText;
        private TextView inboxMsgGroupSubjectText;
        private TextView inboxMsgCroupContentText;
        public com.rey.material.widget.TextView mainLayout;
    }
}
