/*
 * Shows the user's three verification documents (personal ID, address, bank) in a list and lets
 * the user attach a file to one of them from the gallery or the camera. The list is filled by
 * updateDocumentList, which this activity triggers by asking NetworkController for the user's
 * documents. Tapping an item either opens UploadNewDocumentActivity or slides up a photo sheet
 * whose choice is remembered in currentDocumentPosition. onActivityResult then encodes the picked
 * PDF or image to Base64 and writes it, with a display name, into that list entry. A successful
 * upload result clears the list and fetches the documents again.
 */
package com.renbevia.sportsbookModule.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.DocumentAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.document.Document;
import com.renbevia.sportsbookModule.entities.document.DocumentInfo;
import com.renbevia.sportsbookModule.entities.document.DocumetDto;
import com.renbevia.sportsbookModule.interfaces.DocumentClickListener;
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

public class DocumentVerificationActivity extends AppCompatActivity implements DocumentClickListener {

    /**
     * Request codes that onRequestPermissionsResult and onActivityResult use to tell which
     * permission or result came back; each value is distinct.
     */
    private final int MY_CAMERA_REQUEST_CODE = 1;
    private final int PICK_IMAGE = 2;
    private final int CAMERA_REQUEST = 3;
    private final int UPLOAD_NEW_DOCUMENT = 4;
    private DocumentAdapter documentAdapter;
    /**
     * Built by updateDocumentList in a fixed order (0 personal ID, 1 address, 2 bank), so
     * currentDocumentPosition indexes into it directly.
     */
    private List<Document> documentList;
    private View disableView;
    private CircularProgress loader;
    /**
     * Index into documentList set by openPhotoChooser; every later encoder and name lookup writes
     * into this entry, so it must be set before a gallery or camera result arrives.
     */
    private int currentDocumentPosition;
    private RelativeLayout layMain;
    private LinearLayout takeImgLay;
    /**
     * Verification state that updateDocumentList treats as verified; the "verified" message shows
     * only when all three documents report it.
     */
    private static final int USER_VERIFICATION_STATE = 10;
    private TextView txtDocInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_verification);

        // Registers this activity with the shared ViewController both here and in onResume, so the
        // instance stays registered after another activity has been in front.
        ViewController.getViewController().setContext(this);

        loader = (CircularProgress) findViewById(R.id.loading_view);
        initToolbar();
        txtDocInfo = findViewById(R.id.txt_doc_info);
        // The documents_info string is a format pattern whose placeholder receives the site name
        // from the app config; the text is replaced later if all documents are verified.
        String format = String.format(getResources().getString(R.string.documents_info), DataController.getInstance().getAppConfig().getMain().getSiteName());
        txtDocInfo.setText(format);
        layMain = (RelativeLayout) findViewById(R.id.lay_main);
        documentAdapter = new DocumentAdapter(this);
        documentList = new ArrayList<>();
        documentAdapter.setDocumentClickListener(this);
        disableView = findViewById(R.id.disableContentView);
        takeImgLay = findViewById(R.id.takeImgLay);

        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoTaker();
            }
        });
        findViewById(R.id.btn_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        disableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePhotoChooseLay();
            }
        });

        RecyclerView documentListView = (RecyclerView) findViewById(R.id.recycler_view_document);
        documentListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        documentListView.setAdapter(documentAdapter);

        // The loader starts before the request is sent and is stopped again in updateDocumentList
        // once the documents arrive.
        startLoad();

        ViewController.getViewController().setDocumentVerificationActivity(this);
        NetworkController.getNetworkController().getUserDocuments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setDocumentVerificationActivity(this);
    }

    /**
     * Posts to the UI thread, so it can be called from a non-UI thread as well as from onCreate
     * and uploadNewDocument.
     */
    public void startLoad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        });
    }

    /**
     * Touches the loader view directly, so callers must already be on the UI thread; ending is
     * skipped if the loader was never started.
     */
    public void stopLoad() {
        if (loader.isStarted()) {
            loader.end();
        }
    }

    private void initToolbar() {
        Toolbar mainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setTitle(getString(R.string.document_verification));
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), mainToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // The navigation manager reports a back state, so the toolbar's navigation button finishes
        // the activity instead of opening a drawer.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, this.getSupportFragmentManager(), mainToolbar, null) {
            public void onNavigationClick() {
                finish();
            }

            public boolean isBackState() {
                return true;
            }

            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        // Uses a right-pointing arrow when the current language type is FAS and a left-pointing
        // arrow for every other language.
        mainToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        mainToolbar.setLayoutParams(UtilsDevice.setStatusBar(mainToolbar, this));
    }

    /**
     * Appends three new Document entries (ID, address, bank) to documentList without clearing it;
     * the UPLOAD_NEW_DOCUMENT result branch clears the list first, so a refetch rebuilds exactly
     * three entries.
     */
    public void updateDocumentList(DocumetDto documetDto) {
        Document document1 = new Document();
        document1.setUserDocumentItem(documetDto.getIdDoc());

        document1.setDocumentTypeName(getResources().getString(R.string.personal_id));
        Log.d("user_upload_file",""+documetDto.getBankDoc().getImageData());
        Log.d("user_upload_file",""+documetDto.getIdDoc().getImageData());

        Document document2 = new Document();
        document2.setUserDocumentItem(documetDto.getAddressDoc());
        document2.setDocumentTypeName(getResources().getString(R.string.address_doc));

        Document document3 = new Document();
        document3.setUserDocumentItem(documetDto.getBankDoc());
        document3.setDocumentTypeName(getResources().getString(R.string.bank_id));

        this.documentList.add(document1);
        this.documentList.add(document2);
        this.documentList.add(document3);

        documentAdapter.setDocumentList(documentList);
        documentAdapter.notifyDataSetChanged();

        // Hides the loader and reveals the main layout only after the adapter has the new list, so
        // the user never sees an empty list while loading.
        stopLoad();
        layMain.setVisibility(View.VISIBLE);

        if (document1.getUserDocumentItem().getVerificationState() == USER_VERIFICATION_STATE
                && document2.getUserDocumentItem().getVerificationState() == USER_VERIFICATION_STATE
                && document3.getUserDocumentItem().getVerificationState() == USER_VERIFICATION_STATE) {
            txtDocInfo.setText("Your documents are verified");
        }
    }

    @Override
    public void openDocumentEditor(int position) {
        Intent intent = new Intent(DocumentVerificationActivity.this, UploadNewDocumentActivity.class);
        DocumentInfo.getInstance().setDocument(documentList.get(position));
        startActivityForResult(intent, UPLOAD_NEW_DOCUMENT);
    }

    @Override
    public void openPhotoChooser(int position) {
        openPhotoChooseLay();
        currentDocumentPosition = position;
    }

    /**
     * Slides the sheet to its resting position and makes it visible as the animation starts, while
     * the dimming overlay fades in over the same 300 ms; tapping the overlay closes the sheet
     * again.
     */
    private void openPhotoChooseLay() {
        takeImgLay.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                takeImgLay.setVisibility(View.VISIBLE);
            }
        }).start();

        disableView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        disableView.startAnimation(alphaAnimation);
    }

    private void openGallery() {
        Intent in1 = new Intent();
        // Accepts any MIME type here; onActivityResult then keeps only PDF, JPEG and PNG and shows
        // an invalid-type toast for anything else.
        in1.setType("*/*");
        in1.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(in1, "Select Picture"), PICK_IMAGE);
    }

    private Uri mImageUri;

    /**
     * On API 23 and above the camera opens only once the CAMERA permission is granted; if it is
     * missing, the request is sent and onRequestPermissionsResult opens the camera when it is
     * granted.
     */
    private void openPhotoTaker() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                ContentValues values = new ContentValues();
                // Inserts an empty MediaStore image row whose URI is kept in mImageUri; the camera
                // intent is not given this URI, and getImageName only uses it to derive a display
                // name for the captured photo.
                mImageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        } else {
            ContentValues values = new ContentValues();
            mImageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }
    }

    /**
     * Reverses openPhotoChooseLay: the sheet slides down by its own height and becomes GONE when
     * the slide ends, and the overlay fades out and becomes GONE when the fade ends.
     */
    private void closePhotoChooseLay() {
        takeImgLay.animate().translationY(takeImgLay.getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                takeImgLay.setVisibility(View.GONE);
                super.onAnimationEnd(animation);
            }
        }).start();

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                disableView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        disableView.startAnimation(alphaAnimation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // If the user refuses, the camera is not opened and the permission is not requested
            // again until the user taps the photo button once more.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mImageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        }
    }

    /**
     * While the photo sheet is visible, Back closes the sheet instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (takeImgLay.getVisibility() == View.VISIBLE) {
            closePhotoChooseLay();
        } else {
            super.onBackPressed();
        }
    }

    private int uploadedFileCount = 0;
    /**
     * Scratch name of the last file whose display name was resolved; getImageName resets it to
     * null before each lookup.
     */
    private static final int COUNT_OF_UPLOADED_FILE = 2;
    private static final String PDF = "application/pdf";
    private static final String JPEG = "image/jpeg";
    private static final String PNG = "image/png";
    private static final String ID_DOC = "id_doc";
    private static final String BANK_DOC = "bank_doc";
    private String documentName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Every branch requires RESULT_OK, so a cancelled pick or capture changes no document, but
        // the sheet is still closed at the end of the method.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {

            //converting image selected gallery to base 64 string.
            Uri selectedImageUri = imageReturnedIntent.getData();
            String type = getContentResolver().getType(selectedImageUri);
            // getType can return null for some URIs; such a type falls through to the toast below.
            if (PDF.equals(type)) {
                // For a PDF the name is resolved before the bytes are encoded; both write into
                // documentList at currentDocumentPosition, and the adapter is then refreshed.
                getPdfFileName(selectedImageUri);
                pdfToBase64(selectedImageUri);
                documentAdapter.setDocumentList(documentList);
                documentAdapter.notifyDataSetChanged();
                uploadedFileCount++;
            } else if (JPEG.equals(type) || PNG.equals(type)) {
                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
                    Bitmap selectedImageBitmap;
                    try {
                        // The stream is closed in finally even if decoding fails; the decoded
                        // bitmap is then scaled so its longer side is 400 px before being encoded.
                        selectedImageBitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    selectedImageBitmap = getResizedBitmap(selectedImageBitmap, 400);
                    bitmapToBase64(selectedImageBitmap);
                    getImageName(selectedImageUri);
                    documentAdapter.setDocumentList(documentList);
                    documentAdapter.notifyDataSetChanged();
                    uploadedFileCount++;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, getResources().getString(R.string.invalid_document_type), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            // The captured photo is read from the "data" extra of the result; with no extras or no
            // bitmap, nothing is stored.
            Bundle extras = imageReturnedIntent.getExtras();

            if (extras != null) {
                Bitmap photo = (Bitmap) extras.get("data");
                if (photo != null) {
                    photo = getResizedBitmap(photo, 400);
                    bitmapToBase64(photo);
                    getImageName(mImageUri);
                    documentAdapter.setDocumentList(documentList);
                    documentAdapter.notifyDataSetChanged();
                    uploadedFileCount++;
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == UPLOAD_NEW_DOCUMENT) {
            // On success the list is cleared before the refetch, because updateDocumentList
            // appends rather than replaces.
            boolean isSuccess = imageReturnedIntent.getBooleanExtra("result", false);
            if (isSuccess) {
                documentList.clear();
                NetworkController.getNetworkController().getUserDocuments();
            }
        }

        // Runs after every result, including cancels and permission-less paths, so the sheet and
        // overlay never stay open once control returns.
        closePhotoChooseLay();
    }

    /**
     * Builds the request body by string concatenation, matching entries by their localized type
     * name; for example an ID named a.jpg and a bank document named b.pdf give
     * {"id_doc":{"image_data":"…","name":"a.jpg"},"bank_doc":{"image_data":"…","name":"b.pdf"}},
     * and the address document is not included.
     */
    private void uploadNewDocument() {
        String input = "{";

        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).getDocumentTypeName().equals(getResources().getString(R.string.personal_id))) {
                input = input.concat("\"" + ID_DOC + "\":{\"image_data\":\"" + documentList.get(i).getUserDocumentItem().getImageData() + "\",\"name\":\"" + documentList.get(i).getUserDocumentItem().getName() + "\"},");
            } else if (documentList.get(i).getDocumentTypeName().equals(getResources().getString(R.string.bank_id))) {
                input = input.concat("\"" + BANK_DOC + "\":{\"image_data\":\"" + documentList.get(i).getUserDocumentItem().getImageData() + "\",\"name\":\"" + documentList.get(i).getUserDocumentItem().getName() + "\"}");
            }
        }
        input = input.concat("}");
        startLoad();
        NetworkController.getNetworkController().uploadNewDocument(input);
    }

    private void getPdfFileName(Uri uri) {
        File myFile;
        Cursor returnCursor = null;
        String uriString = uri.toString();
        myFile = new File(uriString);

        if (uriString.startsWith("content://")) {
            try {
                returnCursor = getContentResolver().query(uri, null, null, null, null);
                if (returnCursor != null && returnCursor.moveToFirst()) {
                    documentName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    documentList.get(currentDocumentPosition).getUserDocumentItem().setName(documentName);
                }
            } finally {
                if (returnCursor != null) {
                    returnCursor.close();
                }
            }
        } else if (uriString.startsWith("file://")) {
            documentName = myFile.getName();
            documentList.get(currentDocumentPosition).getUserDocumentItem().setName(documentName);
        }
    }

    /**
     * Encodes at JPEG quality 100; the quality-50 bytes replace it only if an OutOfMemoryError
     * escapes the System.gc call, and any other exception leaves the quality-100 bytes in place.
     */
    private void bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            ByteArrayOutputStream streams = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, streams);
            byte_arr = streams.toByteArray();
        }
        String imageData = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        // Base64.DEFAULT breaks its output into lines, so newlines are removed to give one
        // continuous string, and any URL-safe characters are mapped to the standard alphabet.
        imageData = imageData.replaceAll("-", "+").replaceAll("_", "/").replaceAll("\n", "");
        Log.d("imageData", imageData);
        documentList.get(currentDocumentPosition).getUserDocumentItem().setImageData(imageData);
        documentList.get(currentDocumentPosition).getUserDocumentItem().setDocUploaded(true);
    }

    /**
     * Resolves the URI to a filesystem path with RealPathUtil and reads the whole file into a byte
     * array sized by its length; a null path or an IOException shows the invalid-type toast and
     * leaves the entry unchanged.
     */
    private void pdfToBase64(Uri uri) {
        try {
            String realPath = RealPathUtil.getRealPath(this, uri);
            if (realPath != null) {
                File file = new File(realPath);
                FileInputStream fileInputStream = new FileInputStream(file);
                byte[] pdfBytes = new byte[(int) file.length()];
                try {
                    fileInputStream.read(pdfBytes);
                } finally {
                    fileInputStream.close();
                }
                String imageData = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
                Log.d("imageData", imageData);
                documentList.get(currentDocumentPosition).getUserDocumentItem().setImageData(imageData);
                documentList.get(currentDocumentPosition).getUserDocumentItem().setDocUploaded(true);
            } else {
                Toast.makeText(this, getResources().getString(R.string.invalid_document_type), Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.invalid_document_type), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales so the longer side equals newHeight and keeps the aspect ratio: 800x600 gives ratio
     * 1.33 and 400x300, 600x800 gives ratio 0.75 and 300x400, and a square takes the else branch
     * and gives 400x400.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight) {
        float ratio = (float) bm.getWidth() / bm.getHeight();

        int width, height;
        if (ratio > 1) {
            height = (int) (newHeight / ratio);
            width = newHeight;
        } else {
            height = newHeight;
            width = (int) (newHeight * ratio);
        }

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
        return resizedBitmap;

    }

    /**
     * Looks up DISPLAY_NAME for content URIs; if no name is found, the last segment of the URI
     * path is used instead, for example "/a/b/photo.jpg" gives "photo.jpg".
     */
    public void getImageName(Uri uri) {
        documentName = null;

        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    documentName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    documentList.get(currentDocumentPosition).getUserDocumentItem().setName(documentName);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // documentName is cleared at the start, so this fallback runs whenever the lookup finds no
        // name. The fallback name is written into the document item.
        if (documentName == null) {
            documentName = uri.getPath();
            int cut = documentName.lastIndexOf('/');
            if (cut != -1) {
                documentName = documentName.substring(cut + 1);
            }
            documentList.get(currentDocumentPosition).getUserDocumentItem().setName(documentName);
        }
    }
}
