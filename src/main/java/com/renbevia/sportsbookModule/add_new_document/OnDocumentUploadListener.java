/*
 * A single callback method with no arguments, for document upload events.
 */
package com.renbevia.sportsbookModule.add_new_document;

public interface OnDocumentUploadListener {
    public void onDocumentUploadCallBack();
}
