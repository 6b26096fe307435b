/*
 * Shows the dealer's profile fields from shared preferences and lets the user take a profile
 * picture with the camera, pick a different car brand, and submit profile edits. Brand choice runs
 * through a full-screen dialog whose rows are filled either at once from the local brand database
 * or later from a server reply. Every server call is a ServerIntractorAsync task that reports back
 * through onComplete, which acts on the runtime type of the parsed model. Shared state ties the
 * steps together: mCarBrand holds the list that both the rows and getSelectedBrand index into,
 * mSelectedBrand carries the tapped row into the brand-change request, and fileUri carries the
 * camera output path from captureImage to previewCapturedImage.
 */
package com.galtenex.lmsapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiUtility;

import com.galtenex.lmsapp.ActionBarHomeActivity;
import com.galtenex.lmsapp.R;
import com.galtenex.lmsapp.asynctask.IAsyncCaller;
import com.galtenex.lmsapp.asynctask.ServerIntractorAsync;
import com.galtenex.lmsapp.db.BrandDataSource;
import com.galtenex.lmsapp.model.CarBrand;
import com.galtenex.lmsapp.model.CarBrandDBModel;
import com.galtenex.lmsapp.model.DSEListModel;
import com.galtenex.lmsapp.model.Model;
import com.galtenex.lmsapp.parser.CarBrandParser;
import com.galtenex.lmsapp.parser.DSEListParser;
import com.galtenex.lmsapp.parser.FeedbackParser;
import com.galtenex.lmsapp.util.APIConstants;
import com.galtenex.lmsapp.util.GoogleAnalyticUtil;
import com.galtenex.lmsapp.util.ImageLoaderListener;
import com.galtenex.lmsapp.util.Utility;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks on its own views by view id, and receives parsed server results from its async
 * tasks through onComplete.
 */
public class ProfileSettingFragment extends Fragment implements View.OnClickListener, IAsyncCaller {

    public static final String TAG = "ProfileSettingFragment";
    private View rootView;
    private ImageView mImgBrand;
    private Button mBtnSubmit;
    private TextView mTxtMobileNumber;
    /**
     * Brand list container. getBrands replaces it with rows from the database, or onComplete
     * replaces it with a parsed server result. Row ids are positions in its list, so it must stay
     * the same list the rows were built from.
     */
    private CarBrand mCarBrand;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mLlyCarBrands;
    /**
     * mSelectedBrand stays null until a brand row is tapped. mDealerUserName is read once in
     * setupUI and reused by both outgoing requests.
     */
    private String mSelectedBrand, mDealerUserName, mImgUrl, mBrandName;
    private String filePath;

    /**
     * Value 100, matched by the camera branch of onActivityResult.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private EditText mEdtName, mEdtDealerEmailId;
    private ImageView mImgProfilePicture;
    /**
     * Set by captureImage just before the camera starts; previewCapturedImage later decodes the
     * picture from its path.
     */
    private Uri fileUri; // file url to store image/video
    /**
     * image and finalLocation are written only by createImageFile.
     */
    private File image;
    private TextView pro_mobile_no, pro_user_name, pro_brand_name;
    private String finalLocation;

    /**
     * Static, so the last decoded preview is shared by every instance of this fragment.
     */
    private static Bitmap bitmap;
    /**
     * Both this and TAKE_PHOTO_CODE equal 1, so any result with request code 1 and non-null data
     * goes through the gallery-path branch of onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int TAKE_PHOTO_CODE = 1;
    /**
     * Gallery directory name to store the images
     */
    private static final String IMAGE_DIRECTORY_NAME = "DM_PIC";
    /**
     * Media type for images
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    private LinearLayout li_profilesetting;

    /**
     * Without setHasOptionsMenu(true) the framework never calls onCreateOptionsMenu for this
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so setBrandsData can inflate brand rows later, including from onComplete after this
        // method has returned.
        mLayoutInflater = inflater;
        rootView = inflater.inflate(R.layout.profile_setting_fragment, container, false);
        ((ActionBarHomeActivity) getActivity()).getSupportActionBar().setTitle(" " + getActivity().getResources().getString(R.string.profile));
        // Sent only when a network is available; see sendGoogleAnalytics.
        sendGoogleAnalytics(Utility.getResourcesString(getActivity(), R.string.ga_Landing_ProfileSettingFragment));

        // Must run after rootView is inflated, because it looks up views inside rootView.
        setupUI();
        return rootView;
    }

    /**
     * Fills the three header texts from the shared-preference keys "brandName", "DealerName" and
     * "dealer_mobileNo".
     */
    private void setupUI() {
        pro_brand_name = (TextView) rootView.findViewById(R.id.pro_brand_name);
        pro_user_name = (TextView) rootView.findViewById(R.id.pro_user_name);
        pro_mobile_no = (TextView) rootView.findViewById(R.id.pro_mobile_no);

        pro_brand_name.setText(Utility.getSharedPrefStringData(getActivity(), "brandName"));
        pro_user_name.setText(Utility.getSharedPrefStringData(getActivity(), "DealerName"));
        pro_mobile_no.setText(Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo"));
        // Cached here so the update and brand-change requests can use it without another
        // preference read.
        mDealerUserName = Utility.getSharedPrefStringData(getActivity(), "DealerUserName");

        li_profilesetting = (LinearLayout) rootView.findViewById(R.id.li_profilesetting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both fields are trimmed before the length check, so whitespace-only text counts
                // as empty. For example, a name of "  " shows "Enter dealer Name" and sends
                // nothing. The name is checked first, so only one toast appears at a time.
                if (mEdtName.getText().toString().trim().length() > 0) {
                    if (mEdtDealerEmailId.getText().toString().trim().length() > 0) {
                        sendUserDetailsToApi();
                    } else {
                        Utility.showToastMessage(getActivity(), "Enter dealer ship name");
                    }
                } else {
                    Utility.showToastMessage(getActivity(), "Enter dealer Name");
                }


                break;
            case R.id.img_brand:
                // Opens the brand dialog only when the stored "IsRegistered" value equals "false"
                // with case ignored, so "FALSE" also opens it. Any other value makes the tap do
                // nothing.
                if (Utility.getSharedPrefStringData(getActivity(), "IsRegistered").equalsIgnoreCase("false")) {
                    showRegisteredBrandDialog();
                }
                break;
            case R.id.img_profile_picture:
                showDialogforGalleryorCamera();
                break;
            // The tap only repaints this container's background red.
            case R.id.li_profilesetting:
                li_profilesetting.setBackgroundColor(Color.RED);
                break;
            default:
                break;
        }

    }


    /**
     * Builds the profile-update request. The "name" parameter comes from mEdtDealerEmailId and
     * "dealerShipName" from mEdtName. When a field is blank, the stored value is used instead:
     * mDealerUserName for name and the "DealerName" preference for dealerShipName.
     */
    private void sendUserDetailsToApi() {
        String dealerShipName = Utility.getSharedPrefStringData(getActivity(), "DealerName");
        String id = Utility.getSharedPrefStringData(getActivity(), "userId");

        HashMap<String, String> postData = new HashMap<>();
        // The "parameter" entry selects which server operation runs.
        postData.put("parameter", "updateUserDetails");
        postData.put("user", "YOUR_API_USER");
        postData.put("pass", "YOUR_API_PASSWORD_URL_ENCODED");
        // Trimming is used only for the emptiness test; the untrimmed text is what gets sent.
        if (mEdtDealerEmailId.getText().toString().trim().length() > 0) {
            postData.put("name", mEdtDealerEmailId.getText().toString());
        } else {
            postData.put("name", mDealerUserName);
        }
        if (mEdtName.getText().toString().trim().length() > 0) {
            postData.put("dealerShipName", mEdtName.getText().toString());
        } else {
            postData.put("dealerShipName", dealerShipName);
        }
        postData.put("user_id", id);
        // Parsing with DSEListParser makes the reply arrive as a DSEListModel, which onComplete
        // treats as the update outcome.
        DSEListParser parser = new DSEListParser();
        ServerIntractorAsync task = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, postData, APIConstants.REQUEST_TYPE.GET, this, parser);
        // The result comes back later through onComplete on this fragment, not as a return value
        // here.
        Utility.execute(task);
    }

    /**
     * Builds a full-screen brand picker showing the current brand, a close icon and a submit
     * button.
     */
    private void showRegisteredBrandDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_registered_brand);
        // The transparent window background lets the layout's own shape and margins show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // copyFrom keeps the animation set just above, and then only width and height are
        // overridden to fill the screen.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = LayoutParams.MATCH_PARENT;
        wmlp.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(wmlp);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        TextView txtBrandName = (TextView) dialog.findViewById(R.id.txt_brand_name);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
        // Must be assigned before getBrands runs, because setBrandsData adds its rows here,
        // whether it is called at once or later from onComplete.
        mLlyCarBrands = (LinearLayout) dialog.findViewById(R.id.lly_brands_list);

        getBrands();

        txtBrandName.setText(Utility.getSharedPrefStringData(getActivity(), "brandName"));
        // The request is sent, the picker closed and the confirmation shown right away; the
        // confirmation does not wait for the server reply.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBrandChangeToApi();
                dialog.dismiss();
                showRequestToChangeBrandDialog();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The only button is Camera; being cancelable lets back or an outside tap close the dialog
     * without acting.
     */
    private void showDialogforGalleryorCamera() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Select Profile Picture from Camera")
                .setCancelable(true)
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        captureImage();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Take Picture");
        alert.show();
    }

    /**
     * Looks up the image URL stored for the brand name and falls back to the ic_error drawable
     * when it is null or empty. The local mImgUrl shadows the field of the same name, so the field
     * is not changed.
     */
    private void setBrand(String brandName) {
        BrandDataSource brandDataSource = new BrandDataSource(getActivity());
        String mImgUrl = brandDataSource.getBrandImage(brandName);
        if (!Utility.isValueNullOrEmpty(mImgUrl)) {
            Utility.loadImage(getActivity(), mImgUrl, mImgBrand);
        } else {
            mImgBrand.setImageResource(R.drawable.ic_error);
        }
    }

    /**
     * Launches the camera app to capture an image
     */
    private void captureImage() {
        // The capture intent is built first, but it is launched only if an output file location
        // can be prepared.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Returns null when the picture directory cannot be created; the early return below then
        // skips launching the camera.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) {
            return;
        }
        // EXTRA_OUTPUT makes the camera write the full image to this file, so onActivityResult
        // reads the file instead of the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first replaces any items the host activity added with this screen's
        // landing_screen_main menu.
        menu.clear();
        inflater.inflate(R.menu.landing_screen_main, menu);
    }

    /**
     * Google Analytics Screen
     */
    private void sendGoogleAnalytics(String event) {
        // Without a network the screen event is dropped and not queued.
        if (Utility.isNetworkAvailable(getActivity())) {
            GoogleAnalyticUtil.sendScreen(getActivity(), event);
        }

    }

    /**
     * Two branches. Request code 1 with non-null data is treated as a gallery pick, and resultCode
     * is not checked there. Request code 100 needs RESULT_OK and then previews the file written by
     * the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && data != null) {
            // Get the Image from data
            Uri selectedImage = data.getData();
            // Asks the content resolver for the DATA column of the returned URI, which holds the
            // image's file path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();
            // Looks up the column index by name rather than assuming position 0.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            // The path string has already been read, so the cursor can be closed before the slower
            // decode.
            cursor.close();
            // This branch decodes at full size, without the downsampling that previewCapturedImage
            // uses.
            mImgProfilePicture.setImageBitmap(BitmapFactory
                    .decodeFile(imgDecodableString));
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // display the captured image in image view
            previewCapturedImage();
        }


    }

    /**
     * Display image from a path to ImageView
     */
    private void previewCapturedImage() {
        // The NullPointerException catch turns a missing fileUri, image view or activity into a
        // logged stack trace instead of a crash.
        try {

            // inSampleSize 8 decodes at one eighth of the width and height. For example, a
            // 4000x3000 photo becomes 500x375, which is one sixty-fourth of the pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            // After the local preview, the host activity is told to refresh its own copy of the
            // profile picture.
            mImgProfilePicture.setImageBitmap(bitmap);

            ((ActionBarHomeActivity) getActivity()).refreshProfilePic();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file != null ? Uri.fromFile(file) : null;

    }

    /**
     * returning image file
     */
    private File getOutputMediaFile(int type) {

        // External sdcard location
        mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs also creates missing parent folders. On failure the method logs and returns
            // null, so captureImage does not start the camera.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Only MEDIA_TYPE_IMAGE (1) yields a file; any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            // The file name is fixed, so every capture overwrites the same DM_PROFILE_PIC.jpg
            // inside the DM_PIC folder.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "DM_PROFILE_PIC" + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Holds the directory from the most recent getOutputMediaFile call.
     */
    File mediaStorageDir;
    private File mediaFile;

    /**
     * Launches a capture only when some installed activity can handle ACTION_IMAGE_CAPTURE. An
     * IOException from createImageFile is swallowed, so the camera still starts.
     */
    private void takePicture() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            startActivityForResult(intent, TAKE_PHOTO_CODE);

        }
    }

    /**
     * Builds the path filePath plus "/Images" plus "Profile pic.png" and stores it in
     * finalLocation and image. new File does not create anything on disk, and mkdir makes only the
     * last folder, so the parent at filePath must already exist.
     */
    private File createImageFile() throws IOException {
        String fullPath = filePath + "/Images";
        File dir = new File(fullPath);
        if (!dir.exists()) {
            boolean isDirectoryCreated = dir.mkdir();
            if (isDirectoryCreated) {
                System.out.println("Directory is created!");
            } else {
                System.out.println("Failed to create directory!");
            }
        }
        finalLocation = fullPath + File.separator + "Profile pic.png";
        image = new File(finalLocation);
        return image;


    }

    /**
     * Get cars brands data from local data base and server
     */
    private void getBrands() {
        // A brand count other than -1 means the local table is used and the rows are built at
        // once. Otherwise a server request is sent, and the rows are built when onComplete
        // receives the CarBrand. Exceptions are only printed, so the dialog still opens with an
        // empty list.
        try {
            BrandDataSource mDataSource = new BrandDataSource(getActivity());
            if (mDataSource.getBrandDataCount() != -1) {
                ArrayList<CarBrandDBModel> carBrandList = mDataSource.selectAll();
                // Each database row is copied into its own CarBrand with name, image URL and
                // link_rewrite. The loop's local mCarBrand shadows the field, so the field stays
                // the outer container.
                mCarBrand = new CarBrand();
                List<CarBrand> brandList = new ArrayList<CarBrand>();
                for (int count = 0; count < carBrandList.size(); count++) {
                    CarBrandDBModel mBrandDBModel = carBrandList.get(count);
                    CarBrand mCarBrand = new CarBrand();
                    mCarBrand.setName(mBrandDBModel.getName());
                    mCarBrand.setImageUrl(mBrandDBModel.getImage());
                    mCarBrand.setLink_rewrite(mBrandDBModel.getLink_rewrite());
                    brandList.add(mCarBrand);
                }
                // The list must be set before setBrandsData, which sizes its arrays from
                // getBrandList().
                mCarBrand.setBrandList(brandList);
                setBrandsData(mCarBrand);

            } else {
                HashMap<String, String> postData = new HashMap<>();
                postData.put("parameter", "getOemFeedsWithStatus");
                postData.put("format", "Gson");
                postData.put("authenticateKey", "YOUR_AUTHENTICATE_KEY");

                // CarBrandParser makes the reply arrive as a CarBrand, which onComplete passes to
                // setBrandsData.
                CarBrandParser parser = new CarBrandParser();
                ServerIntractorAsync task = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait),
                        true, "http://www.cars.example//getIPhoneFeedsDispatchAction.do", postData,
                        APIConstants.REQUEST_TYPE.POST, this, parser);
                Utility.execute(task);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add brands dynamically to linear layout
     */
    private void setBrandsData(CarBrand mCarBrand) {

        // Clears earlier rows so reopening the dialog or a late server reply does not duplicate
        // the brands.
        mLlyCarBrands.removeAllViews();
        FrameLayout frmlyModel[];
        RelativeLayout llyModels;
        TextView txtModelName[];
        ImageView imgModelImage, imgModelSelected[];
        // The three arrays are indexed by row position, matching the id given to each row below.
        int brandsCount = mCarBrand.getBrandList().size();
        frmlyModel = new FrameLayout[brandsCount];
        txtModelName = new TextView[brandsCount];
        imgModelSelected = new ImageView[brandsCount];

        if (mCarBrand != null && mCarBrand.getBrandList() != null
                && brandsCount > 0) {
            List<CarBrand> list = (ArrayList<CarBrand>) mCarBrand
                    .getBrandList();
            mCarBrand.setBrandList(list);


            for (int count = 0; count < brandsCount; count++) {
                llyModels = (RelativeLayout) mLayoutInflater
                        .inflate(R.layout.row_models_list_item, null);

                imgModelImage = (ImageView) llyModels
                        .findViewById(R.id.img_modelImage);

                final ProgressBar progressBar = (ProgressBar) llyModels.findViewById(R.id.loading);

                frmlyModel[count] = (FrameLayout) llyModels.findViewById(R.id.frmly_model);

                imgModelSelected[count] = (ImageView) llyModels.findViewById(R.id.img_modelSelected);

                txtModelName[count] = (TextView) llyModels.findViewById(R.id.txt_model_name);
                txtModelName[count].setText(mCarBrand.getBrandList().get(count).getName());
                // The row whose trimmed name matches the saved "brandName" with case ignored
                // starts highlighted in red bold with the select background and check mark, and is
                // made focusable.
                if (txtModelName[count].getText().toString().trim().equalsIgnoreCase(Utility.getSharedPrefStringData(getActivity(), "brandName"))) {
                    txtModelName[count].setTextColor(Color.RED);
                    txtModelName[count].setTypeface(null, Typeface.BOLD);
                    frmlyModel[count].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(),
                            R.drawable.model_image_rounded_bg_select));
                    imgModelSelected[count].setVisibility(View.VISIBLE);
                    llyModels.setFocusable(true);
                    llyModels.setFocusableInTouchMode(true);
                } else {
                    txtModelName[count].setTextColor(Color.WHITE);
                    txtModelName[count].setTypeface(null, Typeface.NORMAL);
                    frmlyModel[count].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(),
                            R.drawable.model_image_rounded_bg));
                    imgModelSelected[count].setVisibility(View.GONE);
                }

                // The spinner stays visible until the image loader reports back, and it is hidden
                // whether or not the load succeeded.
                progressBar.setVisibility(View.VISIBLE);
                Utility.loadImage(getActivity(), mCarBrand.getBrandList().get(count).getImageUrl(),
                        imgModelImage, new ImageLoaderListener() {
                            @Override
                            public void onImageLoad(boolean isSuccess) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                // The row id is its position, so the click handler can use v.getId() as an index
                // into the arrays and the brand list. For example, the third row has id 2 and
                // selects getBrandList().get(2).
                llyModels.setId(count);
                // Records the selection and then walks every row, highlighting only the tapped one
                // and resetting all others, so only one row looks selected at a time.
                llyModels.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSelectedBrand(v.getId());
                        for (int count = 0; count < frmlyModel.length; count++) {
                            if (count == v.getId()) {
                                txtModelName[v.getId()].setTextColor(Color.RED);
                                txtModelName[v.getId()].setTypeface(null, Typeface.BOLD);
                                frmlyModel[count].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(),
                                        R.drawable.model_image_rounded_bg_select));
                                imgModelSelected[v.getId()].setVisibility(View.VISIBLE);
                            } else {
                                txtModelName[count].setTextColor(Color.WHITE);
                                txtModelName[count].setTypeface(null, Typeface.NORMAL);
                                frmlyModel[count].setBackgroundDrawable(Utility.getResourceDrawable(getActivity(),
                                        R.drawable.model_image_rounded_bg));
                                imgModelSelected[count].setVisibility(View.GONE);
                            }
                        }
                    }
                });
                mLlyCarBrands.addView(llyModels);

            }
        }
    }

    /**
     * Reads the name at this position in mCarBrand's list, which must be the list the rows were
     * built from.
     */
    private void getSelectedBrand(int id) {
        mSelectedBrand = mCarBrand.getBrandList().get(id).getName();
    }

    /**
     * Brand change success dialog
     */
    private void showRequestToChangeBrandDialog() {
        // Confirmation dialog shown after a brand-change request: full width, height sized to its
        // content, dismissed by OK.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_brand_request);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // Same attribute copy as the brand picker, but with height WRAP_CONTENT so it sits as a
        // panel instead of filling the screen.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = LayoutParams.MATCH_PARENT;
        wmlp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        TextView txtOk = (TextView) dialog.findViewById(R.id.txt_ok);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends a "brandChange" mail request holding the dealer's name and mobile number, the stored
     * current brand and the tapped brand. mSelectedBrand is null if no row was tapped, and HashMap
     * accepts that null.
     */
    private void sendBrandChangeToApi() {
        String mDealerMobile = Utility.getSharedPrefStringData(getActivity(), "dealer_mobileNo");
        String currentBrand = Utility.getSharedPrefStringData(getActivity(), "brandName");
        HashMap<String, String> postData = new HashMap<>();
        postData.put("parameter", "sendRequestMail");
        postData.put("user", "YOUR_API_USER");
        postData.put("pass", "YOUR_API_PASSWORD");
        postData.put("requestType", "brandChange");
        postData.put("name", mDealerUserName);
        postData.put("mobileNumber", mDealerMobile);
        postData.put("currentBrand", currentBrand);
        postData.put("requiredBrand", mSelectedBrand);
        // FeedbackParser handles this reply; onComplete acts only on CarBrand and DSEListModel
        // results.
        FeedbackParser parser = new FeedbackParser();
        ServerIntractorAsync task = new ServerIntractorAsync(getActivity(), getResources().getString(R.string.please_wait), true,
                ApiUtility.HOME_URL_LMS, postData, APIConstants.REQUEST_TYPE.POST, this, parser);
        Utility.execute(task);
    }

    /**
     * A null result is ignored. A CarBrand replaces mCarBrand and rebuilds the rows, a
     * DSEListModel reports the profile update, and any other type does nothing here.
     */
    @Override
    public void onComplete(Model mResult) {
        if (mResult != null) {
            if (mResult instanceof CarBrand) {
                mCarBrand = (CarBrand) mResult;
                setBrandsData(mCarBrand);
            } else if (mResult instanceof DSEListModel) {
                DSEListModel mDSEListModel = (DSEListModel) mResult;
                // On success the edited values are saved with the same crossed mapping as the
                // request: "DealerUserName" gets mEdtName and "DealerName" gets mEdtDealerEmailId.
                // The activity then refreshes its profile header.
                if (mDSEListModel != null && mDSEListModel.isStatus()) {
                    Utility.setSharedPrefStringData(getActivity(), "DealerUserName",
                            mEdtName.getText().toString());
                    Utility.setSharedPrefStringData(getActivity(), "DealerName",
                            mEdtDealerEmailId.getText().toString());
                    ((ActionBarHomeActivity) getActivity()).refreshProfileData();
                    Utility.showToastMessage(getActivity(), "Profile updated successfully");
                } else {
                    // On a false status the preferences are left unchanged and only the generic
                    // error message is shown.
                    Utility.showToastMessage(getActivity(), getString(R.string.error_msg));
                }

            }
        }
    }
}
