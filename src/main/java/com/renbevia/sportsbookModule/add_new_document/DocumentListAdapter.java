/*
 * Shows document groups as cards: each card's title is its first document's image type and its
 * body lists every document name on its own one-line row. Tapping a card reports that group's type
 * id through DocumentClickListener. Groups arrive already nested through setDocumentList, which
 * replaces the shown data in one step.
 */
package com.renbevia.sportsbookModule.add_new_document;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;

import java.util.ArrayList;
import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.ViewHolder> {

    /**
     * Each inner list is one card and must hold at least one document, since both binding and
     * clicks read element 0.
     */
    private ArrayList<List<UserDocument>> documentList = new ArrayList<>();
    private DocumentClickListener documentClickListener;
    private Context context;

    public DocumentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<UserDocument> userDocuments = documentList.get(position);
        holder.documentType.setText(userDocuments.get(0).getImageType());
        // a recycled holder still carries the names of its previous binding
        holder.documentNameLayout.removeAllViews();
        // Builds a fresh TextView for every name on each bind, each limited to one line with an
        // ellipsis at the end.
        for (int i = 0; i < userDocuments.size(); i++) {
            TextView textView = new TextView(context);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextAppearance(context, R.style.TextViewInfoDarkStyle);
            textView.setText(userDocuments.get(i).getName());
            holder.documentNameLayout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return documentList == null ? 0 : documentList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private LinearLayout documentNameLayout;
        private TextView documentType;


        ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.document_item_main_view);
            documentNameLayout = itemView.findViewById(R.id.document_names);
            documentType = itemView.findViewById(R.id.document_type);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the group by the holder's adapter position at click time, so a
                    // recycled holder reports the group it now shows; the listener must be set
                    // before the first tap.
                    documentClickListener.onDocumentClick(documentList.get(getAdapterPosition()).get(0).getTypeId());
                }
            });
        }

    }

    /**
     * Keeps the caller's nested list itself rather than a copy and redraws every card.
     */
    public void setDocumentList(ArrayList<List<UserDocument>> documentList) {
        this.documentList = documentList;
        notifyDataSetChanged();
    }

    public void setDocumentClickListener(DocumentClickListener documentClickListener) {
        this.documentClickListener = documentClickListener;
    }

    public interface DocumentClickListener {
        void onDocumentClick(int type);
    }
}
