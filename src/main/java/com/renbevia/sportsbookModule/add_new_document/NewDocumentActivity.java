/*
 * Lets the user choose a document type and attach one image or PDF, then uploads it under that
 * type. onCreate wires the views in a fixed order, then reads an optional type index from the
 * launching intent; without one, the user must pick a type from a dialog before the file picker
 * opens. A picked JPEG or PNG is scaled so its longer side is 400 px and then Base64-encoded,
 * while a PDF under 3 MiB is encoded as is. The result becomes a new UserDocument in a horizontal
 * list. The finish button sends the data with a data URI prefix through NetworkController, and the
 * type stays locked from the pick until the pick fails, the item is removed or
 * updatePageWithNewUploadedImage runs.
 */
package com.renbevia.sportsbookModule.add_new_document;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.RealPathUtil;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NewDocumentActivity extends AppCompatActivity implements
        ToolbarManager.OnToolbarGroupChangedListener, View.OnClickListener,
        DocumentImagesAdapter.OnNewDocumentAdapterListener,
        DocumentImagesAdapter.OnRemoveImageClickListener {
    private static final DecimalFormat format = new DecimalFormat("#.##");
    private static final long MiB = 1024 * 1024;
    private static final long KiB = 1024;
    /**
     * Request code that onActivityResult matches to recognise results from the file picker started
     * in addPhoto.
     */
    private static final int RESULT_LOAD_IMG = 22;
    private static final String IMAGE = "image/*";
    private static final String PDF = "application/pdf";
    private static final String TYPE = "document_type";
    private static final String JPEG = "image/jpeg";
    private static final String PNG = "image/png";
    /**
     * Intent extra key used both for the incoming type bundle read in getInfoFromIntent and for
     * the empty bundle that onBackPressed returns.
     */
    private static final String BUNDLE = "bundle";
    /**
     * Holds the delayed loader start so that stopLoad can cancel it.
     */
    private final Handler loaderHandler = new Handler();
    /**
     * Display name of the last picked file; it is sent with the upload and stored in the new
     * UserDocument.
     */
    private String documentName;
    /**
     * Index into documentTypesNames, or -1 while no type is chosen; the type id sent with the
     * upload and set on UserDocument is this plus one, so index 0 maps to id 1.
     */
    private int documentType;
    private String typeName;
    private String[] documentTypesNames;
    private TextView documentTypeText;
    private Button finishButton;
    private RecyclerView recyclerView;
    private DocumentImagesAdapter documentImagesAdapter;
    /**
     * Format flags set by bitmapToBase64 and getPdfFileName; uploadDocument checks isPDF first, so
     * isPNG only matters for images.
     */
    private boolean isPDF, isPNG;
    /**
     * Bare Base64 of the last picked file, with line breaks removed.
     */
    private String imageData = null;
    private View mGhostView;
    private CircularProgress loaderView;
    /**
     * List held by DataController; updatePageWithNewUploadedImage appends to it and writes it
     * back.
     */
    private List<UserDocument> userDocumentList;
    private Bitmap mBitmap = null;
    /**
     * False while a picked file waits for upload; onClick ignores taps on the type card during
     * that time.
     */
    private boolean canChangDocumentType = true;
    private ToolbarManager mToolbarManager;
    private Resources resources;
    private UserDocument userDocument;
    private Button addNewDocumentButton;
    private RelativeLayout uploadNewOneImage;
    /**
     * Time of the last accepted finish tap, on the elapsedRealtime clock.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_document);
        resources = getResources();
        // Order matters: initLoader sets loaderView before init hands it to ViewController, the
        // adapter and recycler view exist before getInfoFromIntent fills them, and initToolbar
        // reads the documentType that getInfoFromIntent sets.
        initLoader();
        initGhostView();
        init();
        initDocumentAdapter();
        getInfoFromIntent();
        initToolbar();
    }

    @Override
    public void onToolbarGroupChanged(int oldGroup, int newGroup) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty bundle; the toolbar's navigation click finishes without
        // setting a result, so the caller sees RESULT_CANCELED in that case.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE, new Bundle());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void init() {
        // Looks up views and registers this activity and the loader with ViewController; the type
        // card, finish button, add-photo button and upload layout all route to onClick.
        userDocumentList = DataController.getInstance().getUserDocumentsList();
        documentTypesNames = getResources().getStringArray(R.array.document_type_array);
        final CardView documentItemView = findViewById(R.id.document_item_main_view);
        ViewController.getViewController().setNewDocumentActivity(this);
        uploadNewOneImage = findViewById(R.id.upload_new_image_layout);
        addNewDocumentButton = findViewById(R.id.add_new_photo);
        documentTypeText = findViewById(R.id.document_type);
        ViewController.getViewController().setNewDocumentLoaderView(loaderView);
        finishButton = findViewById(R.id.finish);

        finishButton.setOnClickListener(this);
        documentItemView.setOnClickListener(this);
        addNewDocumentButton.setOnClickListener(this);
        uploadNewOneImage.setOnClickListener(this);
    }

    private void initToolbar() {
        DrawerLayout mDrawerLayout = findViewById(R.id.main_dl);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        // -1 means no type came with the intent, so the generic title is used instead of indexing
        // the names array.
        if (documentType == -1) {
            getSupportActionBar().setTitle(resources.getString(R.string.add_document_view));
        }else {
            getSupportActionBar().setTitle(documentTypesNames[documentType]);
        }
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar,NewDocumentActivity.this));
        mToolbarManager = new ToolbarManager(
                getDelegate(),
                mToolbar,
                0,
                R.style.ToolbarRippleStyle,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), mToolbar, mDrawerLayout) {
            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }

            @Override
            public boolean isBackState() {
                // Always shows the back arrow, and the drawer is locked closed, so the navigation
                // button only closes the screen.
                return true;
            }

            public void onNavigationClick() {
                // Hides the keyboard from whichever view holds focus before closing.
                final View current = getCurrentFocus();
                if (current != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
                }
                NewDocumentActivity.this.finish();
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // Arrow direction follows the language: the right-pointing icon for FAS, the left-pointing
        // one otherwise.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // setOnClickListener(null) still marks the view clickable, so while it is visible during
        // loading it takes taps meant for the views beneath it.
        mGhostView.setOnClickListener(null);
    }

    private void initLoader() {
        loaderView = findViewById(R.id.loading_view);
        loaderView.setIsStarted(true);
        loaderView.end();
    }

    public void startLoad() {
        // The loader and ghost view appear only after 500 ms, so a request that ends sooner never
        // shows them.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaderView.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void stopLoad() {
        // Drops a start that startLoad has not yet run, so a stop within 500 ms leaves the loader
        // hidden.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loaderView.isStarted()) {
            loaderView.end();
        }
        mGhostView.setVisibility(View.GONE);
    }

    private void getInfoFromIntent() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        // With a bundle, the type is fixed from its index and the stored documents of that type
        // are listed; without one, documentType becomes -1 and the upload layout is shown.
        if (bundle != null) {
            documentType = bundle.getInt(TYPE);
            typeName = documentTypesNames[documentType];
            documentTypeText.setText(typeName);
            addNewDocumentButton.setVisibility(View.VISIBLE);
            // Groups all stored documents by type id and shows only the group whose id is
            // documentType + 1.
            documentImagesAdapter.setDocumentList(getDocumentByType(mixSameTypes(userDocumentList)));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            documentType = -1;
            uploadNewOneImage.setVisibility(View.VISIBLE);
            documentTypeText.setText(R.string.choose_document_type);
        }
    }

    private void initDocumentAdapter() {
        documentImagesAdapter = new DocumentImagesAdapter();
        documentImagesAdapter.setOnNewDocumentAdapterListener(this);
        documentImagesAdapter.setOnRemoveImageClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Horizontal list; onAddNewItem scrolls it to the last position to show a newly added
        // item.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(documentImagesAdapter);
    }

    private void addPhoto() {
        // A file can't be picked before a type exists, so the type dialog opens instead; choosing
        // a type there does not open the picker.
        if(documentType == -1){
            showDocumentTypeDialog();
            return;
        }
        String[] mimeTypes = {"image/*", "application/pdf"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            StringBuilder mimeTypesStr = new StringBuilder();
            for (String mimeType : mimeTypes) {
                mimeTypesStr.append(mimeType).append("|");
            }
            intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
        }
        startActivityForResult(intent, RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMG) {
            // The type is locked once a file is picked; a failed pick, onRemove and
            // updatePageWithNewUploadedImage unlock it.
            canChangDocumentType = false;
            boolean isOk = false;
            uploadNewOneImage.setVisibility(View.GONE);
            addNewDocumentButton.setVisibility(View.GONE);
            Uri selectedImage = data.getData();
            // Dispatches on the MIME type reported by the content resolver; any type other than
            // PDF, JPEG or PNG, such as image/gif, is rejected with a toast.
            final String type = getContentResolver().getType(selectedImage);
            if (PDF.equals(type)) {
                getPdfFileName(selectedImage);
                // The name lookup runs first and sets isPDF; isOk stays false for a file of 3 MiB
                // or more, an unresolved path or a read error.
                isOk = pdfToBase64(selectedImage);
            } else if (JPEG.equals(type)) {
                try (InputStream inputStream = this.getContentResolver().openInputStream(selectedImage)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // Scaled so the longer side is 400 px before encoding, as worked through in
                    // getResizedBitmap.
                    bitmap = getResizedBitmap(bitmap, 400);
                    bitmapToBase64(bitmap, JPEG);
                    getImageName(selectedImage);
                    isOk = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (PNG.equals(type)) {
                try (InputStream inputStream = this.getContentResolver().openInputStream(selectedImage)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    bitmap = getResizedBitmap(bitmap, 400);
                    bitmapToBase64(bitmap, PNG);
                    getImageName(selectedImage);
                    isOk = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, resources.getString(R.string.invalid_document_type), Toast.LENGTH_SHORT).show();
                canChangDocumentType = true;
                showAddNewDocumentButton();
                return;
            }
            // On success the encoded file becomes a new UserDocument marked as newly uploaded and
            // is added to the list, and finish becomes visible so it can be sent.
            if (isOk) {
                finishButton.setVisibility(View.VISIBLE);
                userDocument = new UserDocument();userDocument.setImageData(imageData);
                userDocument.setTypeId(documentType + 1);
                userDocument.setName(documentName);
                userDocument.setNewUploaded(true);
                userDocument.setImageType(typeName);
                documentImagesAdapter.addItem(userDocument);
            } else {
                // On failure the type unlocks again and the add button returns, so the user can
                // pick another file.
                canChangDocumentType = true;
                addNewDocumentButton.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.message_upload_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDocumentTypeDialog(){
        // The current documentType, possibly -1, is passed to the dialog; a cancel leaves every
        // field as it was.
        DialogUtils.documentTypeDialog(this, getSupportFragmentManager(),new OnDocumentTypeDialogClickListener() {
            @Override
            public void onDocumentTypeClick(int id,String type) {
                // Stored straight into documentType, which the rest of the activity treats as a
                // zero-based index.
                NewDocumentActivity.this.documentType = id;
                NewDocumentActivity.this.documentTypeChoose(type);
            }

            @Override
            public void onDocumentTypeCancelClick() {

            }
        },documentType);
    }
    private void documentTypeChoose(String type){
        typeName = type;
        documentTypeText.setText(type);
        // Refreshes the list to the stored documents of the newly chosen type before deciding
        // which prompt to show.
        documentImagesAdapter.setDocumentList(getDocumentByType(mixSameTypes(userDocumentList)));
        showAddNewDocumentButton();
    }
    private void showAddNewDocumentButton(){
        // With items already listed, the small add button is offered; with none, the large upload
        // layout is shown.
        if(documentImagesAdapter.getItemCount() > 0) {
            addNewDocumentButton.setVisibility(View.VISIBLE);
            uploadNewOneImage.setVisibility(View.GONE);
        }else{
            uploadNewOneImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish) {
            // mis-clicking prevention, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            uploadDocument();
        }else
        if (v.getId() == R.id.document_item_main_view && canChangDocumentType) {
            showDocumentTypeDialog();
        } else if (v.getId() == R.id.add_new_photo || v.getId() == R.id.upload_new_image_layout) {
            addPhoto();
        }
    }

    private void uploadDocument(){
        // The loader starts first, though startLoad delays its display by 500 ms.
        startLoad();
        // Adds the data URI prefix that matches the flags set by bitmapToBase64 or getPdfFileName.
        // imageData keeps the bare payload, so a later upload never gets a second prefix.
        String payload;
        if (!isPDF) {
            if (isPNG) {
                payload = "data:image/png;base64," + imageData;
            } else {
                payload = "data:image/jpeg;base64," + imageData;
            }
        } else {
            payload = "data:application/pdf;base64," + imageData;
        }
        // Sends the prefixed data, the file name and the one-based type id.
        NetworkController.getNetworkController().addNewPhoto(payload, documentName, documentType + 1);
    }

    private void bitmapToBase64(Bitmap bitmap, String type) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (type.equals(JPEG)) {
            // Quality 100 for JPEG; PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (type.equals(JPEG)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
            }
            byteArray = byteArrayOutputStream.toByteArray();
        }
        // Base64.DEFAULT breaks lines every 76 characters; removing the newlines leaves a
        // single-line string for the data URI.
        imageData = Base64.encodeToString(byteArray, Base64.DEFAULT);

        imageData = imageData.replaceAll("-", "+");
        imageData = imageData.replaceAll("_", "/");
        imageData = imageData.replaceAll("\n", "");
        // Records the format for uploadDocument: PNG for any type other than JPEG, and never PDF.
        isPNG = !type.equals(JPEG);
        isPDF = false;
    }

    private boolean pdfToBase64(Uri selectedImage) {
        try {
            // Needs a real file path from RealPathUtil; a null path is reported as an invalid
            // type.
            String filePath = RealPathUtil.getRealPath(this, selectedImage);
            if (filePath != null) {
                File file = new File(filePath);
                // Size check in whole KiB, so a file must be under 3072 KiB: 2,500,000 bytes is
                // 2441 KiB and is accepted, while 3,200,000 bytes is 3125 KiB and is rejected.
                if (file.length() / KiB < 3 * KiB) {
                    byte[] bytes = new byte[(int) file.length()];
                    try (FileInputStream fileInputStreamReader = new FileInputStream(file)) {
                        fileInputStreamReader.read(bytes);
                    }
                    // Same encoding and newline removal as bitmapToBase64; isPDF was already set
                    // by getPdfFileName.
                    imageData = Base64.encodeToString(bytes, Base64.DEFAULT);
                    imageData = imageData.replaceAll("-", "+");
                    imageData = imageData.replaceAll("_", "/");
                    imageData = imageData.replaceAll("\n", "");
                    Log.d("imageData",imageData);
                    return true;
                } else {
                    return false;
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.invalid_document_type), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (IOException e) {
            e.getMessage();
            return false;
        }
    }

    private void getPdfFileName(Uri selectedImage) {
        Cursor cursor = null;
        String fileName;
        String path = selectedImage.toString();
        File file = new File(path);
        if (path.startsWith("content://")) {
            try {
                cursor = this.getContentResolver().query(selectedImage, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    documentName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    if (documentName == null) {
                        int titleIndex = getTitleFromCursor(cursor);
                        fileName = titleIndex != -1 ? cursor.getString(titleIndex) : null;
                        if (fileName != null) {
                            // For example, a title "report" becomes "report.pdf", while
                            // "report.pdf" stays as it is.
                            if (!fileName.endsWith(".pdf")) {
                                fileName = fileName + ".pdf";
                            }
                            documentName = fileName;
                        } else {
                            // Sets isPDF and returns when no name can be found.
                            isPDF = true;
                            return;
                        }
                    }
                }
            } finally {
                // The cursor is closed even when reading a column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (path.startsWith("file://")) {
            documentName = file.getName();
        }
        isPDF = true;
    }

    private int getTitleFromCursor(Cursor cursor) {
        // Linear scan of the column names; returns -1 when there is no "title" column.
        for (int position = 0; position < cursor.getColumnCount(); position++) {
            if (cursor.getColumnName(position).equals("title")) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public void onRemove() {
        // Removing the pending item unlocks the type and hides finish; the large upload layout
        // returns only when no stored documents exist.
        canChangDocumentType = true;
        if(userDocumentList.size() == 0 ){
            uploadNewOneImage.setVisibility(View.VISIBLE);
        }
        finishButton.setVisibility(View.GONE);
        addNewDocumentButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onAddNewItem() {
        // Adapter callback that scrolls to the last position, item count minus one, to bring the
        // new item into view.
        recyclerView.scrollToPosition(documentImagesAdapter.getItemCount() - 1);
    }

    public void getImageName(Uri uri) {
        documentName = null;
        // Only content URIs are queried for a display name.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    documentName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // documentName is cleared at the start, so this fallback runs whenever the lookup finds no
        // name.
        if (documentName == null) {
            documentName = uri.getPath();
            // Keeps the text after the last '/', so "/external/images/media/42" gives "42"; a path
            // with no '/' is kept whole.
            int cut = documentName.lastIndexOf('/');
            if (cut != -1) {
                documentName = documentName.substring(cut + 1);
            }
        }
    }

    public void updatePageWithNewUploadedImage(){
        // Resets the screen after an upload: the type is unlocked, finish and the remove buttons
        // are hidden, and the uploaded document is appended to the shared list and written back to
        // DataController.
        canChangDocumentType = true;
        finishButton.setVisibility(View.GONE);
        addNewDocumentButton.setVisibility(View.VISIBLE);
        documentImagesAdapter.hideRemoveButtonFromDocument();
        userDocumentList.add(userDocument);
        DataController.getInstance().setUserDocumentsList(userDocumentList);
    }

    private ArrayList<List<UserDocument>> mixSameTypes(List<UserDocument> documentArrayList) {
        // Uses a fresh UserMixedDocument on each call, because its per-type lists start null only
        // on a new instance.
        UserMixedDocument mixedDocument = new UserMixedDocument();
        ArrayList<List<UserDocument>> mixedList = mixedDocument.sort(documentArrayList);
        return mixedList;
    }

    private List<UserDocument> getDocumentByType ( ArrayList<List<UserDocument>> list){
        // Groups are never empty, so get(0) is valid. Returns the group whose type id equals
        // documentType + 1, so documentType 2 matches id 3, or null when no group matches.
        for (List<UserDocument> documentList: list){
            if(documentList.get(0).getTypeId() == documentType+1){
                return documentList;
            }
        }
        return null;
    }
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Fits the longer side to maxSize while keeping the aspect ratio: 1600x800 (ratio 2.0)
        // gives 400x200, 800x1600 (0.5) gives 200x400, and a square takes the else branch and
        // gives 400x400. Smaller images are scaled up the same way.
        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    public void isImageRemoved(boolean isRemoved) {
        // Adapter callback; shows the upload layout only when it reports a removal.
        if (isRemoved) {
            uploadNewOneImage.setVisibility(View.VISIBLE);
        }
    }
}
