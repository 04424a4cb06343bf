/*
 * Shows buddy logins in a RecyclerView and tracks one selected row, which is drawn with white text
 * and a white check icon while the other rows use the dark text color. The adapter keeps its own
 * copy of the list it is given. A tap on a row goes through MainHolder's click listener, which
 * moves the selection, asks the old and new rows to rebind, and then reports the position to the
 * registered ItemClickListener. Taps change nothing until a listener has been set.
 */
package com.renbevia.sportsbookModule.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.BuddyUser;

import java.util.ArrayList;
import java.util.List;

public class BuddyUsersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BuddyUser> buddyUserList;
    /**
     * -1 means no row is selected; each bind compares its position with this value.
     */
    private int selectedPos = -1;

    private ItemClickListener itemClickListener;

    public BuddyUsersRecyclerAdapter(List<BuddyUser> buddyUserList) {
        if (buddyUserList != null) {
            // The list is copied, so later changes to the caller's list do not shift rows here. A
            // null argument leaves the field null, and getItemCount then reports 0.
            this.buddyUserList = new ArrayList<>(buddyUserList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.buddy_users_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MainHolder holder = ((MainHolder) viewHolder);

        final BuddyUser buddyUser = buddyUserList.get(i);

        holder.txtUsername.setText(buddyUser.getBuddyLogin());

        // Selection is applied again on every bind because holders are recycled, and a reused
        // holder would otherwise keep the colors of the row it showed before.
        holder.setupSelectedState(selectedPos == i);
    }

    @Override
    public int getItemCount() {
        return buddyUserList != null ? buddyUserList.size() :0;
    }

    /**
     * Replaces the rows with a copy, and null becomes an empty list. No change notification is
     * sent, so the view only updates after a notify call.
     */
    public void setBuddyUserList(List<BuddyUser> buddyUserList) {
        if (buddyUserList != null) {
            this.buddyUserList = new ArrayList<>(buddyUserList);
        } else {
            this.buddyUserList = new ArrayList<>();
        }
    }

    /**
     * The list is created on the first add. Like setBuddyUserList, this sends no change
     * notification.
     */
    public void addBuddyUser(BuddyUser buddyUser) {
        if (buddyUserList == null) {
            buddyUserList = new ArrayList<>();
        }
        buddyUserList.add(buddyUser);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemSelected(int position);
    }

    private class MainHolder extends RecyclerView.ViewHolder {

        private TextView txtUsername;
        private ImageView imgDone;

        public MainHolder(View itemView) {
            super(itemView);

            txtUsername = itemView.findViewById(R.id.txt_username);
            imgDone = itemView.findViewById(R.id.img_done);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are skipped when the holder currently has no layout position.
                    int position = getLayoutPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Without a listener the selection stays where it is.
                        if (itemClickListener == null) {
                            return;
                        }
                        // Example: row 2 is selected and row 5 is tapped. previousPos becomes 2
                        // and selectedPos becomes 5, so both rows rebind, with row 2 turning dark
                        // and row 5 turning white, and then the listener receives 5.
                        int previousPos = selectedPos;
                        selectedPos = position;
                        notifyItemChanged(previousPos);
                        notifyItemChanged(selectedPos);
                        itemClickListener.onItemSelected(position);
                    }
                }
            });
        }

        /**
         * The text and the check icon always get the same color: white when selected, text_dark
         * otherwise.
         */
        private void setupSelectedState(boolean isSelected) {
            if (isSelected) {
                txtUsername.setTextColor(ContextCompat.getColor(txtUsername.getContext(), R.color.white_color));
                imgDone.setColorFilter(ContextCompat.getColor(txtUsername.getContext(), R.color.white_color));
            } else {
                txtUsername.setTextColor(ContextCompat.getColor(txtUsername.getContext(), R.color.text_dark));
                imgDone.setColorFilter(ContextCompat.getColor(txtUsername.getContext(), R.color.text_dark));
            }
        }
    }
}
