/*
 * Collects a registrant's Arabic and English names, email, password and profile image, and keeps
 * them in the User held by RegistrationActivity so the data survives moving between steps. Tapping
 * the image checks storage permission, opens a gallery-or-camera sheet, checks the picked image's
 * size, sends it to CropImActivity and stores the crop result on both this fragment and the shared
 * user. onResume refills the inputs and redraws the image from that user, and onPause writes the
 * inputs back. Continue clears old errors, builds a User and hands it to the presenter, which
 * answers through the show-error callbacks or through saveUserObject and
 * navigateToPersonalInfoFragment.
 */
package com.ralvatia.arabarts.register.accountInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.cropper.CropImActivity;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.utils.ImageUploaderUtils;
import com.ralvatia.arabarts.utils.PermissionsUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registration step for the account info: names, email, password and profile image.
 */
public class AccountInfoFragment extends BaseFragment implements AccountInfoContract.View {

    /**
     * Limit in megabytes, compared against a byte count divided twice by 1024; for example
     * 6,291,456 bytes gives 6.0, which is over 5 and rejected.
     */
    static final int MAX_IMAGE_SIZE = 5;
    /**
     * Path of the uncropped image, set by the gallery branch and openBackCamera and reset to null
     * when the image is too large; prepareUserObject copies it onto the user only when it is
     * non-null.
     */
    private String originalImageFilePath;
    private final String TAG = "AccountInfoFragment";
    /**
     * Last User built by prepareUserObject; saveUserObject hands this instance to the activity.
     */
    private User user;

    /**
     * The presenter.
     */
    private AccountInfoContract.Presenter presenter;
    /**
     * Request codes for startActivityForResult, dispatched by the switch in onActivityResult.
     */
    private final int SELECT_FILE_GALLERY = 0, SELECT_FILE_CAMERA = 1, IMAGE_CROPPING = 2;
    private LinearLayout continueButton;
    private EditText firstNameArabic, lastNameArabic, firstNameEnglish, lastNameEnglish, email, password, confirmPassword;
    private TextView addUserImage;
    private TextInputLayout firstNameArabicLayout, lastNameArabicLayout, firstNameEnglishLayout, lastNameEnglishLayout,
            emailLayout, passwordLayout, confirmPasswordLayout, userImageLayout;
    /**
     * Has the same value as SELECT_FILE_CAMERA, but it comes back through
     * onRequestPermissionsResult rather than onActivityResult, so the two do not clash.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_READ_TO_MEMORY = 1;
    private ImageView userImage;
    /**
     * When non-null, the four crop fields must also be set, because prepareUserObject unboxes
     * them; both places that assign this path set them at the same time.
     */
    private String croppedImageFilePath;
    /**
     * Boxed floats from the cropper; intValue truncates, so 120.7 is stored as 120.
     */
    private Float cropHeight, cropWidth, cropLeft, cropTop;
    private Locale locale;


    public static AccountInfoFragment newInstance() {
        return new AccountInfoFragment();

    }

    @Override
    public void setPresenter(AccountInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns null once the fragment is detached, which is why several callers check it first.
     */
    private RegistrationActivity getRegistrationActivity() {
        return (RegistrationActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every input and its TextInputLayout, then installs the click listeners; the error
        // callbacks and removeErrors depend on these references.
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        continueButton = view.findViewById(R.id.continueButton);
        firstNameArabic = view.findViewById(R.id.firstNameArabic);
        lastNameArabic = view.findViewById(R.id.lastNameArabic);
        firstNameEnglish = view.findViewById(R.id.firstNameEnglish);
        lastNameEnglish = view.findViewById(R.id.lastNameEnglish);
        password = view.findViewById(R.id.password);
        // Keeps the password font the same as the other fields while the transformation method
        // masks the characters.
        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());
        confirmPassword = view.findViewById(R.id.confirmPassword);
        confirmPassword.setTypeface(Typeface.DEFAULT);
        confirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        email = view.findViewById(R.id.email);

        userImage = view.findViewById(R.id.userImage);
        addUserImage = view.findViewById(R.id.addUserImage);
        firstNameArabicLayout = view.findViewById(R.id.firstNameArabicLayout);
        lastNameArabicLayout = view.findViewById(R.id.lastNameArabicLayout);
        firstNameEnglishLayout = view.findViewById(R.id.firstNameEnglishLayout);
        lastNameEnglishLayout = view.findViewById(R.id.lastNameEnglishLayout);
        emailLayout = view.findViewById(R.id.emailLayout);
        passwordLayout = view.findViewById(R.id.passwordLayout);
        confirmPasswordLayout = view.findViewById(R.id.confirmPasswordLayout);
        userImageLayout = view.findViewById(R.id.userImageLayout);
        locale = getRegistrationActivity().getCurrentLocale();
        // When editing a profile the password inputs are hidden, but prepareUserObject still reads
        // them, so they contribute whatever text they hold.
        if (getRegistrationActivity().isEditProfile()) {
            confirmPassword.setVisibility(View.GONE);
            confirmPasswordLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            password.setVisibility(View.GONE);
        }

        setUpUserImageClickListener();
        setUpContinueClickListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

       // Lifecycle callbacks can arrive after detachment, when there is no activity to work with.
       if(getRegistrationActivity() == null){
            return;
        }

        // The activity creates and attaches the presenter if none has been set through
        // setPresenter yet.
        if (presenter == null) {
            getRegistrationActivity().startPresenterInCurrentFragment();
        }
        getRegistrationActivity().setToolbar();
        // presenter.start runs only while the activity holds no registration user, that is, before
        // any step has saved data.
        if (presenter != null && getRegistrationActivity().getRegistrationUser() == null) {
            presenter.start();
        }

        // Refills the inputs and image from the shared user, for example after returning from the
        // cropper or from another step.
        maintainUser();
    }

    @Override
    public void onPause() {
        Log.d("registration", "on pause account info fragment");

        // Runs before super.onPause so the current inputs, including a freshly chosen image path,
        // reach the activity whenever this screen is left, including when the camera or cropper is
        // opened.
        user = prepareUserObject();
        saveUserObject();
        super.onPause();
    }


    /**
     * Show a message on the screen.
     *
     * @param text The string with the message.
     */
    @Override
    public void showMessage(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from onPause and by the presenter after validation succeeds; in both cases
     * prepareUserObject has just refreshed the user field.
     */
    @Override
    public void saveUserObject() {
        Log.d("registration", "save user object 1 account info fragment");
       if(getRegistrationActivity() == null){
            return;
        }
        Log.d("registration", "save user object 2 account info fragment: " + user);
        getRegistrationActivity().setUser(user);
    }

    @Override
    public void navigateToPersonalInfoFragment() {
        if(getRegistrationActivity() == null){
            return;
        }
        getRegistrationActivity().startPersonalInfoFragment();
    }

    @Override
    public void showConnectionErrorMessage() {

    }

    @Override
    public void showServerErrorMessage() {

    }

    @Override
    public void showAuthenticationErrorMessage() {

    }

    /**
     * Errors set here stay visible until removeErrors runs on the next Continue tap.
     */
    @Override
    public void showNotValidFirstNameArabicMessage() {
        firstNameArabicLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidLastNameArabicMessage() {
        lastNameArabicLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidFirstNameEnglishMessage() {
        firstNameEnglishLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidLastNameEnglishMessage() {
        lastNameEnglishLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidEmailMessage(int errorId) {
        emailLayout.setError(getString(errorId));
    }

    @Override
    public void showNotValidPasswordMessage(int errorId) {
        passwordLayout.setError(getString(errorId));
    }


    @Override
    public void showNotValidConfirmPasswordMessage(int errorId) {
        confirmPasswordLayout.setError(getString(errorId));
    }

    @Override
    public void showNotValidImage(int errorId) {
        userImageLayout.setError(getString(errorId));
    }


    private void setUpUserImageClickListener() {
        // Tapping the label forwards to the image, so both follow the same permission and picker
        // path.
        addUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userImage.performClick();
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // From API 23 storage access is granted at run time; if it is missing, the dialog
                // opens only after onRequestPermissionsResult reports a grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionsUtils.isReadWritePermissionsGranted()) {
                        showSelectImageDialog();
                    } else {
                        requestPermissions(
                                PermissionsUtils.permissionsImage,
                                MY_PERMISSIONS_REQUEST_WRITE_READ_TO_MEMORY);
                    }
                } else {
                    showSelectImageDialog();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:requestCode " + requestCode);

        Uri bitmaUri;
        // Each branch handles the result of one launcher: the gallery, the camera or the cropper.
        switch (requestCode) {
            case SELECT_FILE_GALLERY:
                // A cancelled gallery pick returns null data and leaves everything unchanged.
                if (data != null) {
                    Uri selectedUri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        // The bitmap is decoded, saved again through getImageUri, and the path of
                        // that saved copy becomes the original image path.
                        bitmap = ImageUploaderUtils.decodeUri(getActivity(), selectedUri, 500);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    bitmaUri = ImageUploaderUtils.getImageUri(getActivity(), bitmap);
                    originalImageFilePath = ImageUploaderUtils.getRealPathFromURI(getActivity(), bitmaUri);

                    // The size is measured on the compressed encoding of the decoded bitmap, not
                    // on the picked file; a 5.5 MB result is rejected and the cropper never opens.
                    double megaByteSize = (float) ImageUploaderUtils.encodeAndCompressImage(bitmap).length / 1024.0 / 1024;
                    if (megaByteSize > MAX_IMAGE_SIZE) {
                        originalImageFilePath = null;
                        showMessage(getString(R.string.max_file_size_validation));
                        return;
                    }
                    startCropperActivity(bitmaUri);
                }
                break;

            case SELECT_FILE_CAMERA:
                // A cancelled camera leaves the reserved file empty, so there is nothing to crop.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The path is read from the shared user rather than the field: onPause ran when
                // the camera opened and copied the field set by openBackCamera onto that user.
                Log.d(TAG, "onActivityResult:originalImageFilePath " + getRegistrationActivity().getRegistrationUser().getOriginalImageFilePath());

                Uri imageUri = Uri.fromFile(new File(getRegistrationActivity().getRegistrationUser().getOriginalImageFilePath()));
                // File.length is in bytes, so 7,340,032 bytes is 7.0 MB and fails the check.
                double fileMegaByteSize = (float) new File(getRegistrationActivity().getRegistrationUser().getOriginalImageFilePath()).length() / 1024.0 / 1024;
                if (fileMegaByteSize > MAX_IMAGE_SIZE) {
                    originalImageFilePath = null;
                    showMessage(getString(R.string.max_file_size_validation));
                    return;
                }
                startCropperActivity(imageUri);
                break;

            case IMAGE_CROPPING:
                // A cancelled crop returns null data, and the previous crop stays in place.
                if (data != null) {
                    // The cropper returns a URI string and the crop rectangle as float extras,
                    // each defaulting to 0 when absent; they are kept in the fields and truncated
                    // onto the shared user.
                    Uri imageUrii = Uri.parse(data.getStringExtra("result_image"));
                    croppedImageFilePath = ImageUploaderUtils.getPath(getActivity(), imageUrii);
                    getRegistrationActivity().getRegistrationUser().setCroppedImageFilePath(croppedImageFilePath);
                    cropHeight = data.getFloatExtra("result_image_height", 0);
                    cropWidth = data.getFloatExtra("result_image_width", 0);
                    cropLeft = data.getFloatExtra("result_image_left", 0);
                    cropTop = data.getFloatExtra("result_image_top", 0);
                    getRegistrationActivity().getRegistrationUser().setCropHeight(cropHeight.intValue());
                    getRegistrationActivity().getRegistrationUser().setCropWidth(cropWidth.intValue());
                    getRegistrationActivity().getRegistrationUser().setCropLeft(cropLeft.intValue());
                    getRegistrationActivity().getRegistrationUser().setCropTop(cropTop.intValue());
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to this request and only when the first permission was granted; a denial
        // does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_READ_TO_MEMORY && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showSelectImageDialog();
        }
    }


    /**
     * Clears every field error before validation, so only the failures from the current attempt
     * are shown.
     */
    private void removeErrors() {
        firstNameArabicLayout.setError(null);
        lastNameArabicLayout.setError(null);
        firstNameEnglishLayout.setError(null);
        lastNameEnglishLayout.setError(null);
        emailLayout.setError(null);
        passwordLayout.setError(null);
        confirmPasswordLayout.setError(null);
        userImageLayout.setError(null);
    }


    private void setUpContinueClickListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeErrors();


                // The presenter's verdict arrives through the view callbacks, not through a return
                // value.
                if (presenter != null && getActivity() != null) {
                    presenter.validateUser(prepareUserObject(), getRegistrationActivity().isEditProfile());
                }
            }
        });
    }


    /**
     * Reuses the activity's User when one exists, so values set by other steps stay on it, and the
     * edits below change that shared instance in place; it also assigns the user field.
     */
    private User prepareUserObject() {
        if (getRegistrationActivity().getRegistrationUser() == null)
            user = new User();
            else
        user = getRegistrationActivity().getRegistrationUser();

        // Trimming turns a spaces-only entry into an empty string, which the presenter rejects as
        // empty.
        user.setFirstNameArabic(firstNameArabic.getText().toString().trim());
        user.setLastNameArabic(lastNameArabic.getText().toString().trim());
        Log.d(TAG, "prepareUserObject:username " + firstNameEnglish.getText().toString().trim() + " " + lastNameEnglish.getText().toString().trim());
        user.setFirstNameEnglish(firstNameEnglish.getText().toString().trim());
        user.setLastNameEnglish(lastNameEnglish.getText().toString().trim());
        user.setEmail(email.getText().toString().trim());
        user.setPassword(password.getText().toString().trim());
        user.setConfirmPassword(confirmPassword.getText().toString().trim());
        // A new crop clears both remote image URLs, so maintainUser shows the local crop and the
        // presenter's thumbnail exemption no longer applies.
        if (croppedImageFilePath != null) {
            user.setCroppedImageFilePath(croppedImageFilePath);
            user.setCropHeight(cropHeight.intValue());
            user.setCropWidth(cropWidth.intValue());
            user.setCropLeft(cropLeft.intValue());
            user.setCropTop(cropTop.intValue());
            user.setImageThumbnailUrl(null);
            user.setLargeImageUrl(null);
        }
        // If no new original path was chosen, any path already on the user is kept.
        if (originalImageFilePath != null) {
            Log.d(TAG, "prepareUserObject:originalImageFilePath " + originalImageFilePath);
            user.setOriginalImageFilePath(originalImageFilePath);
        }

        return user;
    }

    /**
     * Shows a bottom sheet to pick the image from the gallery or the camera.
     */
    private void showSelectImageDialog() {

        // A plain Dialog that spans the full width and sits at the bottom acts as a sheet; each
        // button dismisses it before starting its launcher.
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.popup_window, null);
        final Dialog mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheetAnimation);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        LinearLayout galleryButton = sheetView.findViewById(R.id.gallery_btn);
        LinearLayout cameraButton = sheetView.findViewById(R.id.camera_btn);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                openGallery();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                openBackCamera();
            }
        });
    }

    private void openBackCamera() {
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        // Creates the public pictures directory if it does not exist yet.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle image capture.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            ContentResolver resolver = getActivity().getContentResolver();
            // An empty MediaStore image entry is created first; the camera writes its photo into
            // it through EXTRA_OUTPUT, and its file path becomes the original image path.
            Uri bitmapUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, bitmapUri);
            originalImageFilePath = getFilePathFromContentUri(bitmapUri, resolver);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, bitmapUri);
            // Lets the camera app write to, and read from, the content URI it was given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, SELECT_FILE_CAMERA);
        }

    }


    /**
     * Looks up the file-system path of a MediaStore item through its DATA column, and returns an
     * empty string when the query finds no rows.
     */
    private String getFilePathFromContentUri(Uri contentUri,
                                             ContentResolver contentResolver) {
        String filePath = "";
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        if (cursor != null && cursor.getCount() > 0) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    public void openGallery() {
        // The picked image comes back in the SELECT_FILE_GALLERY branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_FILE_GALLERY);
    }


    /**
     * Sends the image URI to CropImActivity as a string extra; its answer is handled in the
     * IMAGE_CROPPING branch.
     */
    public void startCropperActivity(Uri imageUri) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), CropImActivity.class);
            intent.putExtra("imageUri", imageUri.toString());
            startActivityForResult(intent, IMAGE_CROPPING);
        }
    }

    /**
     * Decodes the cropped file at the view's size, which is only known after layout.
     */
    private void bindUserImage() {
        userImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // runs once the view is laid out, so its size is known
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    userImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Bitmap bitmap = ImageUploaderUtils.decodeSampledBitmapFromResource(croppedImageFilePath,
                        userImage.getWidth(), userImage.getHeight());
                userImage.setImageBitmap(bitmap);
            }
        });
    }

    private void maintainUser() {

        Log.d("getRegistrationActivity", "activity:" + getRegistrationActivity());
        Log.d("getRegistrationActivity", "getUser:" + getRegistrationActivity().getRegistrationUser());

        // Stops when the fragment is detached or no step has stored a user yet.
        if (getRegistrationActivity() == null || getRegistrationActivity().getRegistrationUser() == null) return;
        User user = getRegistrationActivity().getRegistrationUser();

        // Only non-null values overwrite the inputs, so text already typed stays when the user
        // lacks that value.
        if (user.getFirstNameArabic() != null)
            firstNameArabic.setText(user.getFirstNameArabic());
        if (user.getLastNameArabic() != null)
            lastNameArabic.setText(user.getLastNameArabic());
        if (user.getFirstNameEnglish() != null)
            firstNameEnglish.setText(user.getFirstNameEnglish());
        if (user.getLastNameEnglish() != null)
            lastNameEnglish.setText(user.getLastNameEnglish());

        // The stored password fills both boxes so that the confirmation matches.
        if (user.getPassword() != null) {
            password.setText(user.getPassword());
            confirmPassword.setText(user.getPassword());
        }


        if (user.getEmail() != null)
            email.setText(user.getEmail());



        // This for getting image from crop activity
        if(getRegistrationActivity().getRegistrationUser() != null && getRegistrationActivity().getRegistrationUser().getCroppedImageFilePath() != null) {
            // Image order: a crop on the shared user, which also restores the crop fields; then a
            // crop held only by this fragment; then the remote thumbnail.
            croppedImageFilePath = getRegistrationActivity().getRegistrationUser().getCroppedImageFilePath();
            Log.d(TAG, "maintainUser:originalImageFilePath " + getRegistrationActivity().getRegistrationUser().getOriginalImageFilePath());
            originalImageFilePath = getRegistrationActivity().getRegistrationUser().getOriginalImageFilePath();
            cropHeight = (float) getRegistrationActivity().getRegistrationUser().getCropHeight();
            cropWidth = (float) getRegistrationActivity().getRegistrationUser().getCropWidth();
            cropLeft = (float) getRegistrationActivity().getRegistrationUser().getCropLeft();
            cropTop = (float) getRegistrationActivity().getRegistrationUser().getCropTop();
            bindUserImage();
        } else if(croppedImageFilePath != null){
            bindUserImage();
        } else if (user.getImageThumbnailUrl() != null) {
            Log.d(TAG, "bindUserImage:resource " + user.getImageThumbnailUrl());
            // A thumbnail URL containing this marker is loaded as given; any other is appended to
            // a fixed base address before Picasso loads it.
            if (user.getImageThumbnailUrl().contains("facebook")) {
                Picasso.get().load(user.getImageThumbnailUrl()).into(userImage);
            } else {
                Picasso.get().load("https://gallery.example/".concat(user.getImageThumbnailUrl())).into(userImage);
            }
        }
    }
}
