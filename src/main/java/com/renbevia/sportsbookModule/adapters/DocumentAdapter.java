/*
 * Shows the user's documents in a RecyclerView, each row with a type name, an approval status, an
 * action label and a verification label. onBindViewHolder derives these from the document's user
 * item. A missing image gives an add action and a no-document status; otherwise the numeric status
 * and verification state are mapped to strings and colors and may make the row unclickable. Taps
 * go to MainHolder, which shows an error for the bank id type when the profile has no IBAN, and
 * otherwise asks the DocumentClickListener to open either the editor or the photo chooser for that
 * position.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.document.Document;
import com.renbevia.sportsbookModule.interfaces.DocumentClickListener;

import java.util.List;

@SuppressWarnings("unused")
public class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setDocumentList is called, and getItemCount reports 0 until then.
     */
    private List<Document> documentList;
    private final Context context;

    private DocumentClickListener documentClickListener;

    public DocumentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MainHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MainHolder holder = ((MainHolder) viewHolder);

        final Document document = documentList.get(i);
        // Clickability and the verification label are reset on every bind, because a recycled
        // holder may still carry the values of an unclickable or labeled row.
        holder.layMain.setClickable(true);
        holder.txtDocumentVerificationState.setText("");
        holder.txtDocumentTypeName.setText(document.getDocumentTypeName());
        // This server-supplied status stays only when there is no user item; both branches below
        // overwrite it.
        holder.txtDocumentApproveStatus.setText(document.getDocumentApproveStatus());
        // A user item without image data means nothing has been uploaded, so the row offers an add
        // action.
        if((document.getUserDocumentItem() != null) && (document.getUserDocumentItem().getImageData() == null)){
            holder.txtDocumentEditStatus.setText(context.getResources().getText(R.string.add_action));
            holder.txtDocumentEditStatus.setTextColor(context.getResources().getColor(R.color.myTextPrimaryColorLight));
            holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_no_document));
        } else if(document.getUserDocumentItem() != null){
            // An uploaded image shows a green view label; otherwise the row offers editing.
            if(document.getUserDocumentItem().isDocUploaded()) {
                holder.txtDocumentEditStatus.setText(context.getResources().getText(R.string.view_upload));
                holder.txtDocumentEditStatus.setTextColor(context.getResources().getColor(R.color.bet_status_green));
            } else {
                holder.txtDocumentEditStatus.setText(context.getResources().getText(R.string.view_edit_action));
                holder.txtDocumentEditStatus.setTextColor(context.getResources().getColor(R.color.myTextPrimaryColorLight));
            }
            // Several codes share a text: 5 and 6 both show inconsistent, and 8 and 9 both show
            // verified. Any unlisted code, such as 12, falls back to not checked, the same as 0.
            switch (document.getUserDocumentItem().getStatus()){
                case 0:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_not_checked));
                    break;
                case 1:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_wrong));
                    break;
                case 2:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_falsified));
                    break;
                case 3:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_unreadable));
                    break;
                case 4:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_unacceptable));
                    break;
                case 5:
                case 6:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_inconsistent));
                    break;
                case 7:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_invalid));
                    break;
                case 8:
                case 9:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_verified));
                    break;
                default:
                    holder.txtDocumentApproveStatus.setText(context.getResources().getText(R.string.verify_status_not_checked));
            }
            // Verification states 0, 4, 6, 7, 8 and 10 clear the action text and make the row not
            // clickable. Other states leave the view as set above, with the row clickable and no
            // verification label.
            switch (document.getUserDocumentItem().getVerificationState()) {
                // State 3 shows a red error label but leaves the row clickable, so the user can
                // act on the document again.
                case 3:
                    holder.txtDocumentVerificationState.setText(context.getResources().getString(R.string.verification_state_error));
                    holder.txtDocumentVerificationState.setTextColor(context.getResources().getColor(R.color.lose_negative));
                    break;
                case 0:
                case 4:
                case 6:
                case 8:
                    holder.txtDocumentEditStatus.setText("");
                    // With clickable set to false the row ignores taps, even though MainHolder
                    // attached a click listener.
                    holder.layMain.setClickable(false);
                    break;
                // State 7 also locks the row and adds a yellow waiting-for-provider label.
                case 7:
                    holder.txtDocumentEditStatus.setText("");
                    holder.layMain.setClickable(false);
                    holder.txtDocumentVerificationState.setText(context.getResources().getString(R.string.verification_state_waiting_for_provider));
                    holder.txtDocumentVerificationState.setTextColor(context.getResources().getColor(R.color.yellow_card));
                    break;
                // State 10 locks the row and shows a verified label in the football icon color.
                case 10:
                    holder.txtDocumentVerificationState.setText(context.getResources().getString(R.string.verification_state_verified));
                    holder.txtDocumentEditStatus.setText("");
                    holder.layMain.setClickable(false);
                    holder.txtDocumentVerificationState.setTextColor(context.getResources().getColor(R.color.sport_type_icon_background_color_football));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return documentList != null ? documentList.size() : 0;
    }

    /**
     * The reference is replaced without a change notification.
     */
    public void setDocumentList(List<Document> documentList) {
        this.documentList = documentList;
    }

    /**
     * The listener may stay null; taps then pass the bank id check and do nothing else.
     */
    public void setDocumentClickListener(DocumentClickListener documentClickListener) {
        this.documentClickListener = documentClickListener;
    }

    class MainHolder extends RecyclerView.ViewHolder {

        private final TextView txtDocumentEditStatus;
        private final TextView txtDocumentApproveStatus;
        private final TextView txtDocumentVerificationState;
        private final TextView txtDocumentTypeName;

        private final RelativeLayout layMain;

        public MainHolder(View itemView) {
            super(itemView);
            txtDocumentEditStatus = itemView.findViewById(R.id.txt_document_edit_status);
            txtDocumentApproveStatus = itemView.findViewById(R.id.txt_document_approve_status);
            txtDocumentVerificationState = itemView.findViewById(R.id.txt_document_verification_state);
            txtDocumentTypeName = itemView.findViewById(R.id.txt_document_type_name);
            layMain = itemView.findViewById(R.id.lay_main);
            // The listener is attached once per holder and reads getAdapterPosition at tap time,
            // so it follows the row the holder currently shows.
            layMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bank id type is recognized by comparing its name with the localized
                    // bank_id string. Such a document is blocked while the profile has no IBAN.
                    if (documentList.get(getAdapterPosition()).getDocumentTypeName().equals(context.getResources().getString(R.string.bank_id)) && DataController.getInstance().getProfileData().getUserProfileGlobal().getIban() == null){
                        ViewController.getViewController().showErrorMsg(context.getResources().getString(R.string.document_verification_error_message));
                    }else {
                        // If an image exists, the editor opens; otherwise the photo chooser opens.
                        // A missing user document item counts as having no image.
                        if (documentList.get(getAdapterPosition()).getUserDocumentItem() != null && documentList.get(getAdapterPosition()).getUserDocumentItem().getImageData() != null) {
                            if (documentClickListener != null) {
                                documentClickListener.openDocumentEditor(getAdapterPosition());
                            }
                        } else {
                            if (documentClickListener != null) {
                                documentClickListener.openPhotoChooser(getAdapterPosition());
                            }
                        }
                    }
                }
            });
        }
    }
}
