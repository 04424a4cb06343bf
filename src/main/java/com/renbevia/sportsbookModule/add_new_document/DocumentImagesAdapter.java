/*
 * Shows the images and PDF files attached to a new document, in one of two layouts: a single-item
 * layout when the list holds exactly one entry and a many-item layout otherwise. Both holder types
 * extend MyHolder and share one bind routine, which shows either the decoded Base64 image or the
 * file name, and either a remove button for entries still marked newly uploaded or a status icon
 * for the rest. Removing an entry updates the list first and then calls both listeners, so both
 * must be set before a row can be removed; addItem also needs the new-document listener.
 */
package com.renbevia.sportsbookModule.add_new_document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.thirdviews.RoundRectCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class DocumentImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnNewDocumentAdapterListener onNewDocumentAdapterListener;
    private OnRemoveImageClickListener onRemoveImageClickListener;
    private List<UserDocument> documentList;

    private static final int TYPE_ONE_DOCUMENT = 1;
    private static final int TYPE_MANY_DOCUMENTS = 2;


    @Override
    public int getItemCount() {
        return documentList == null ? 0 : documentList.size();
    }

    /**
     * The type depends on the total size, not on the position: with one entry it is
     * TYPE_ONE_DOCUMENT, with two or more every row is TYPE_MANY_DOCUMENTS.
     */
    @Override
    public int getItemViewType(int position) {
        if (documentList.size() == 1) {
            return TYPE_ONE_DOCUMENT;
        }
        return TYPE_MANY_DOCUMENTS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ONE_DOCUMENT:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_document_image_for_one_item, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_MANY_DOCUMENTS:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_document_image_for_many_items, parent, false);
                holder = new ViewHolderTwo(view);
                break;
            default:
                // getItemViewType only returns the two types above, so this branch is reached only
                // by a type from elsewhere.
                throw new RuntimeException("The type has to be ONE or TWO");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both types bind through initLayoutOne, since they differ only in the layout inflated for
        // them.
        switch (holder.getItemViewType()) {
            case TYPE_ONE_DOCUMENT:
                initLayoutOne((ViewHolderOne) holder, position);
                break;
            case TYPE_MANY_DOCUMENTS:
                initLayoutOne((ViewHolderTwo) holder, position);
                break;
        }
    }


    private class ViewHolderOne extends MyHolder {
        private ViewHolderOne(View itemView) {
            super(itemView);
        }
    }

    private class ViewHolderTwo extends MyHolder {
        private ViewHolderTwo(View itemView) {
            super(itemView);
        }
    }

    /**
     * Entries no longer new get a status icon and no remove button; entries still new get the
     * remove button and no status icon. In both cases a name ending in ".pdf" shows the name text
     * instead of an image; the check is case sensitive, so "scan.PDF" is decoded as an image.
     */
    private void initLayoutOne(MyHolder holder, int position) {
        UserDocument document = documentList.get(position);
        if (!document.isNewUploaded()) {
            if (!isPdf(document.getName())) {
                holder.documentImage.setVisibility(View.VISIBLE);
                holder.documentImage.setImageBitmap(generateImageFromData(document.getImageData()));
                holder.imageName.setVisibility(View.GONE);
            } else {
                holder.documentImage.setVisibility(View.GONE);
                holder.imageName.setVisibility(View.VISIBLE);
                holder.imageName.setText(document.getName());
            }
            holder.removeImage.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.VISIBLE);
            // Status 0 and 3 both show the wait icon, 1 the ok icon and 2 the stop icon; any other
            // value leaves whatever background the recycled view already had.
            switch (document.getStatus()) {
                case 0:
                case 3:
                    holder.ivStatus.setBackgroundResource(R.drawable.ic_wait);
                    break;
                case 1:
                    holder.ivStatus.setBackgroundResource(R.drawable.ic_ok);
                    break;
                case 2:
                    holder.ivStatus.setBackgroundResource(R.drawable.ic_stop);
                    break;
            }
        } else {
            if (!isPdf(document.getName())) {
                holder.imageName.setVisibility(View.GONE);
                holder.documentImage.setVisibility(View.VISIBLE);
                holder.documentImage.setImageBitmap(generateImageFromData(document.getImageData()));
            } else {
                holder.documentImage.setVisibility(View.GONE);
                holder.imageName.setVisibility(View.VISIBLE);
                holder.imageName.setText(document.getName());
            }
            holder.removeImage.setVisibility(View.VISIBLE);
            holder.ivStatus.setVisibility(View.GONE);
        }
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private RoundRectCornerImageView documentImage;
        private ImageView removeImage;
        private TextView imageName;
        private ImageView ivStatus;

        private MyHolder(View itemView) {
            super(itemView);
            documentImage = itemView.findViewById(R.id.document_image);
            removeImage = itemView.findViewById(R.id.remove_img);
            imageName = itemView.findViewById(R.id.pdf_image_name);
            ivStatus = itemView.findViewById(R.id.iv_status);
            // The entry is removed and its removal announced before the listeners run, so
            // isImageRemoved sees the list after removal: removing one of two entries reports
            // false, removing the only entry reports true.
            removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageName.setText("");
                    removeItem(getAdapterPosition());
                    onNewDocumentAdapterListener.onRemove();
                    onRemoveImageClickListener.isImageRemoved(documentList.isEmpty());
                }
            });
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so removeItem, addItem and
     * hideRemoveButtonFromDocument change that same list.
     */
    public void setDocumentList(List<UserDocument> documentList) {
        this.documentList = documentList;
        notifyDataSetChanged();
    }

    /**
     * Turns the Base64 text into bytes and then into a bitmap; BitmapFactory returns null for
     * bytes it cannot read, which leaves the image view empty.
     */
    private Bitmap generateImageFromData(String imageData) {

        byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    private void removeItem(int position) {
        documentList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Creates the list on first use, appends, and announces the insertion at the last index, e.g.
     * a third entry lands at index 2, then tells the listener.
     */
    public void addItem(UserDocument userDocument) {
        if (documentList == null) {
            documentList = new ArrayList<>();
        }
        documentList.add(userDocument);
        notifyItemInserted(documentList.size() - 1);
        onNewDocumentAdapterListener.onAddNewItem();
    }

    private boolean isPdf(String imageName) {
        return imageName.endsWith(".pdf");
    }

    public void setOnNewDocumentAdapterListener(OnNewDocumentAdapterListener onNewDocumentAdapterListener) {
        this.onNewDocumentAdapterListener = onNewDocumentAdapterListener;
    }

    /**
     * Clears the new flag on the last entry and rebinds only that row, which swaps its remove
     * button for the status icon; the list must hold at least one entry.
     */
    public void hideRemoveButtonFromDocument() {
        documentList.get(documentList.size() - 1).setNewUploaded(false);
        notifyItemChanged(documentList.size() - 1);
    }

    public void setOnRemoveImageClickListener(OnRemoveImageClickListener onRemoveImageClickListener) {
        this.onRemoveImageClickListener = onRemoveImageClickListener;
    }

    public interface OnRemoveImageClickListener {
        void isImageRemoved(boolean isRemoved);
    }

    public interface OnNewDocumentAdapterListener {

        void onRemove();
        void onAddNewItem();
    }
}
