package com.renbevia.sportsbookModule.add_new_document;

import com.renbevia.sportsbookModule.entities.document.UserDocumentItem;

/**
 * A user document image in the document list; adds to UserDocumentItem whether it was picked in
 * this session and still waits for upload.
 */
public class UserDocument extends UserDocumentItem {

    private boolean newUploaded;

    public boolean isNewUploaded() {
        return newUploaded;
    }

    public void setNewUploaded(boolean newUploaded) {
        this.newUploaded = newUploaded;
    }
}
