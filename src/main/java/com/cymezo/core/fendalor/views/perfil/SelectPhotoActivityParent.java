/*
 * Lets the user pick a profile photo from the camera or from an openable image source. Each button
 * records its choice in isFoto, may send a trace event, and calls nextStep. nextStep checks
 * permissions one at a time: a missing one is requested and the call ends, and
 * onRequestPermissionsResult re-runs nextStep on a grant. The camera path therefore asks for the
 * camera permission first and storage second. Once permissions are present, the camera path
 * creates a file under Pictures/fendalor and launches image capture into it, while the gallery
 * path launches a content picker. checkOrientation and rotateImage are protected helpers that
 * rewrite a saved image upright from its EXIF orientation.
 */
package com.cymezo.core.fendalor.views.perfil;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPhotoActivityParent extends FendalorActivity {
    private static final String TAG = SelectPhotoActivityParent.class.getSimpleName();
    /**
     * Request code passed with the camera capture launched by choiceAvatarFromCamera; it differs
     * from the gallery code so the two results can be told apart.
     */
    protected static int CHOICE_AVATAR_FROM_CAMERA_CROP = 12;
    protected static int CHOICE_AVATAR_FROM_GALLERY_CROP = 18;
    /**
     * Absolute path of the file most recently created by createImageFile, which is also the file
     * handed to the camera as its output.
     */
    protected String mCurrentPhotoPath;

    /**
     * When non-null, it is sent as a trace event on each camera tap, and null sends nothing;
     * trazaBotonGaleria does the same for the gallery button.
     */
    protected String trazaBotonCamara = null;
    protected String trazaBotonGaleria = null;
    /**
     * True for the camera path and false for the gallery path. nextStep reads it again when
     * re-entered after a permission grant, so it must keep the last button's choice.
     */
    protected boolean isFoto = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        TextView camara = (TextView)findViewById(R.id.btn_camara);
        TextView galeria = (TextView)findViewById(R.id.btn_galeria);

       camara.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               isFoto = true;
               if(trazaBotonCamara != null){
                   sendTrazaEvent(trazaBotonCamara, null);
               }

               nextStep();
           }
       });

       galeria.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               isFoto = false;

               if(trazaBotonGaleria != null){
                   sendTrazaEvent(trazaBotonGaleria, null);
               }

               nextStep();
           }
       });

    }

    /**
     * Maps the EXIF tags ROTATE_90, ROTATE_180 and ROTATE_270 to degrees. Any other value,
     * including undefined, normal or mirrored tags, gives 0, which rotateImage treats as no
     * change. Failures are only logged at debug level.
     */
    protected void checkOrientation(String filePath){

        try {

            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int rotationAngle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }

            rotateImage(rotationAngle, filePath);

        } catch (Exception ex) {
            LogFendalor.d(TAG, "No se pudo rotar la imágen. Exception: " + ex.getMessage());
        }

    }

    /**
     * Decodes the file and rotates it clockwise by degree only when it is wider than tall. It then
     * rewrites the file in place at quality 100, in the format its extension names: png, or
     * jpg/jpeg. It returns imagePath in every case, and a degree of 0 or less returns before
     * touching the file. Example: a 4000x3000 JPEG with degree 90 is saved over the same path as
     * 3000x4000.
     */
    protected String rotateImage(int degree, String imagePath) {

        if (degree <= 0) {
            return imagePath;
        }
        try {

            Bitmap b = BitmapFactory.decodeFile(imagePath);

            Matrix matrix = new Matrix();
            // Only landscape images are rotated
            if (b.getWidth() > b.getHeight()) {
                matrix.setRotate(degree);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                        matrix, true);
            }
            FileOutputStream fOut = SentryFileOutputStream.Factory.create(new FileOutputStream(imagePath), imagePath);

            // The extension is taken after the last slash and then the last dot, so
            // "/x/IMG1_2.jpg" gives "jpg".
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String imageType = imageName.substring(imageName.lastIndexOf(".") + 1);

            FileOutputStream out = fOut;
            if (imageType.equalsIgnoreCase("png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (imageType.equalsIgnoreCase("jpeg") || imageType.equalsIgnoreCase("jpg")) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            fOut.flush();
            fOut.close();

            b.recycle();

        } catch (Exception e) {
            LogFendalor.w(TAG, e.getMessage());
        }
        return imagePath;
    }


    /**
     * Creates an empty .jpg in Pictures/fendalor. createTempFile inserts a random number between
     * the "IMG<timestamp>_" prefix and the suffix, so two calls in the same second still get
     * distinct files. The path is recorded in mCurrentPhotoPath and in settings.
     */
    protected File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = storageDir + "/fendalor";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File image = File.createTempFile(imageFileName, ".jpg", dir);

        mCurrentPhotoPath = image.getAbsolutePath();
        File f = new File(mCurrentPhotoPath);
        SettingsConstants.setCurrentPathPhoto(this, mCurrentPhotoPath);
        return f;
    }



    /**
     * Each permission check requests what is missing and returns false, which ends this call. The
     * grant handler calls nextStep again, so the camera path gets camera, then storage, before
     * choiceAvatarFromCamera runs.
     */
    private void nextStep(){

        if(this.isFoto){

            if(this.havePhotoPermission()){

                if(this.haveStoragePermission()){
                    choiceAvatarFromCamera();
                }
            }

        }else{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Storage permission is not requested for the gallery on Android 13+
                choiceAvatarFromGallery();
            } else {

                if(this.haveStoragePermission()){
                    choiceAvatarFromGallery();
                }
            }
        }

    }

    /**
     * Returns true when CAMERA is granted. Otherwise it starts an asynchronous request with code 1
     * and returns false, leaving the outcome to onRequestPermissionsResult.
     */
    public boolean havePhotoPermission() {

        if (checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            LogFendalor.d("havePhotoPermission", "You have permission");
            return true;

        } else {

            LogFendalor.d("havePhotoPermission", "You have asked for permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted permission request delivers empty results
        if (grantResults.length == 0) {
            return;
        }

        // Only the first result is read, since each request here asks for a single permission. The
        // request code is not checked, so any grant resumes nextStep with the current isFoto.
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.nextStep();
        }else {
            // A denial shows a non-cancelable notice, and the flow stays stopped until a button is
            // tapped again.
            alertaSinPermisos(permissions[0]).show();
        }
    }


    /**
     * Picks the message by permission name: WRITE_EXTERNAL_STORAGE gets the write text and any
     * other permission gets the camera text. The positive button only dismisses the dialog.
     */
    private AlertDialog alertaSinPermisos(String permission){

        String val = permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "Para continuar es necesario que dé permisos de escrituras a la aplicación." : "Para continuar es necesario que permita a la aplicación acceder a la cámara.";

        return new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(val)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Below API 33 it uses the same request-and-return-false pattern as havePhotoPermission, for
     * WRITE_EXTERNAL_STORAGE.
     */
    @Override
    public boolean haveStoragePermission() {
        // For Android 13+, no storage permission is requested
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            LogFendalor.d("haveStoragePermission", "Storage permission not needed for Photo Picker on Android 13+");
            return true;
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            LogFendalor.d("haveStoragePermission", "You have permission");
            return true;

        } else {

            LogFendalor.d("haveStoragePermission", "You have asked for permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
    }


    /**
     * Re-checks both permissions and, if either is missing, requests it and returns without
     * launching. The capture app writes its picture to the URI in EXTRA_OUTPUT. An IOException
     * while creating the file is logged and nothing is launched.
     */
    protected void choiceAvatarFromCamera() {
        if (haveStoragePermission() && havePhotoPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = null;
            try {
                photoFile = createImageFile();
                if (photoFile != null) {
                    // The FileProvider authority is the package name plus a fixed suffix; it must
                    // match a provider declared for this app, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".my.package.name.provider", createImageFile());                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    takePictureIntent.putExtra("return-data", true);
                    startActivityForResult(takePictureIntent, CHOICE_AVATAR_FROM_CAMERA_CROP);
                }
            } catch (IOException e) {
                LogFendalor.e(TAG, "Excepción al intentar crear el archivo con una imagen tomada con la cámara. Excepción: " + e.getMessage());
            }

        }
    }


    /**
     * Asks for any openable content with an image MIME type; the result comes back under
     * CHOICE_AVATAR_FROM_GALLERY_CROP.
     */
    protected void choiceAvatarFromGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        i.putExtra("return-data", true);
        startActivityForResult(i, CHOICE_AVATAR_FROM_GALLERY_CROP);
    }
}
