/*
 * Callback for the document type dialog: a chosen type, or a cancel.
 */
package com.renbevia.sportsbookModule.add_new_document;

public interface OnDocumentTypeDialogClickListener {
    void onDocumentTypeClick(int id, String type);
    void onDocumentTypeCancelClick();
}
