package com.cymezo.core.fendalor.views.perfil;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.rest.RestPerfilSource;
import com.loopj.android.http.RequestParams;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SelectPhotoActivity extends SelectPhotoActivityParent {

	private RestPerfilSource restPerfil;
	private ProgressDialog dialog;

	private ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

	//region ACTIVITY LIFECICLE

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		trazaBotonCamara = "/Perfil/Avatar/Evento/Hacer foto";
		trazaBotonGaleria = "/Perfil/Avatar/Evento/Elegir imagen";

		// Register Photo Picker for Android 13+ (API 33)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Registered before super.onCreate, as the result API requires before the activity
			// starts. It exists only on API 33+, which matches the check in
			// choiceAvatarFromGallery.
			photoPickerLauncher = registerForActivityResult(
					new ActivityResultContracts.PickVisualMedia(),
					uri -> {
						if (uri != null) {
							handlePhotoPickerResult(uri);
						}
					});
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * Pasos a realizar al reanudar la activity
	 */
	@Override
	public void onResume() {

		super.onResume();

		// Se crea el RestSource
		restPerfil = new RestPerfilSource(this, irc);

		// Se registran los receivers
		int receiverFlags;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On API 33+ the receiver is not exported, so only this app's broadcasts reach it.
			receiverFlags = Context.RECEIVER_NOT_EXPORTED;
		} else {
			receiverFlags = 0;
		}
		// One receiver is registered under two filters, and the single unregisterReceiver in
		// onPause removes both. Results arriving while paused are lost.
		registerReceiver(onUpdatePhoto, new IntentFilter("com.cymezo.android.apps.fendalor.PHOTO_OK"), receiverFlags);
		registerReceiver(onUpdatePhoto, new IntentFilter("com.cymezo.android.apps.fendalor.PHOTO_KO"), receiverFlags);

	}

	/**
	 * Pasos a realizar al pausar la actividad
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Guards against unregistering a receiver that is not registered.
		try {

			// Se desregistran los receivers
			this.unregisterReceiver(onUpdatePhoto);

		} catch (Exception e) {
		}
	}

	/**
	 * Se maneja la respuesta recibida
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			mCurrentPhotoPath = SettingsConstants.getCurrentPathPhoto(this);

			if (requestCode == UCrop.REQUEST_CROP) {
				// Se lanza la llamada asincrona para enviar al imagen
				new sendPhotoAsync().execute();

				if (isFoto)
					sendTrazaEvent("/Perfil/Avatar/Evento/Foto asignada", null);
				else
					sendTrazaEvent("/Perfil/Avatar/Evento/Imagen asignada", null);

			} else if (requestCode == CHOICE_AVATAR_FROM_GALLERY_CROP) {

				//Cogemos el fichero de imagen seleccionado
				Uri selectedImage = data.getData();

				File path = null;
				try {
					path = createImageFile();
				} catch (IOException ignored) {}
				// If createImageFile throws or returns null, the crop writes to the current photo
				// path.
				if (path == null) {
					path = new File(mCurrentPhotoPath);
				}

				Uri toUri = Uri.fromFile(path);

				// 8:8 gives a square, 1:1 crop.
				UCrop.of(selectedImage, toUri)
						.withAspectRatio(8, 8)
						.start(this);

			} else if (requestCode == CHOICE_AVATAR_FROM_CAMERA_CROP) {

				// Se corrige la orientacion de la foto tomada con la camara
				checkOrientation(mCurrentPhotoPath);

				Uri fromUri = Uri.fromFile(new File(mCurrentPhotoPath));

				// Source and destination are the same file, so the crop overwrites the camera
				// photo in place.
				UCrop.of(fromUri, fromUri)
						.withAspectRatio(8, 8)
						.start(this);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	//endregion

	private void handlePhotoPickerResult(Uri uri) {
		try {
			File photoFile = createImageFile();
			if (photoFile != null) {
				Uri toUri = Uri.fromFile(photoFile);
				UCrop.of(uri, toUri)
						.withAspectRatio(8, 8)
						.start(this);
				sendTrazaEvent("/Perfil/Avatar/Evento/Imagen seleccionada", null);
				// Marks the choice as a gallery image, so the crop result traces "Imagen
				// asignada".
				isFoto = false;
			}
		} catch (IOException e) {
			LogFendalor.e("SelectPhotoActivity", "Error creating image file for photo picker result", e);
			Toast.makeText(this, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void choiceAvatarFromGallery() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
					.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
					.build());
		} else {
			super.choiceAvatarFromGallery();
		}
	}

	//region BROADCASTS

	/**
	 * BroadcastReceiver que se ejecuta al obtener respuesta del servicio UPDATE_PHOTO
	 */
	BroadcastReceiver onUpdatePhoto = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Se oculta el dialog
			try {
				// dialog is only created in onPreExecute, so it can still be null here. The catch
				// covers that case.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}

			// Se obtiene la accion que se ha recibido
			String accion = intent.getAction();

			if (accion.equals("com.cymezo.android.apps.fendalor.PHOTO_OK")) {

				// Only PHOTO_OK closes the activity; PHOTO_KO keeps it open and shows a toast.
				finish();

			} else if (accion.equals("com.cymezo.android.apps.fendalor.PHOTO_KO")) {

				Toast.makeText(SelectPhotoActivity.this, R.string.ID_4100_error_llamada_ws, Toast.LENGTH_LONG).show();

			}

		}
	};

	//endregion

	private class sendPhotoAsync extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(SelectPhotoActivity.this);
			dialog.setMessage(getResources().getString( R.string.ID_0000_cargando));
			dialog.setCancelable(true);
			dialog.show();

		}

		@Override
		protected Boolean doInBackground(Void... voids) {

			try {

				Thread.sleep(3000);

				// Se obtiene el path de la foto
				String pathPhoto = SettingsConstants.getCurrentPathPhoto(SelectPhotoActivity.this);

				// Se obtiene el fichero de la foto
				File imgFile = new File(pathPhoto);

				RequestParams params = new RequestParams();

				// Se incluye el fichero con la imagen en binario
				try {
					// A missing file is only logged; the request is still sent without image_file.
					params.put("image_file", imgFile);
				} catch(FileNotFoundException fnfe) {
					LogFendalor.e("IMG", "File not found", fnfe);
				}

				// Se obtiene la URL completa a usar
				String url = fendalorWS.getUrlWebService("/services/rest/perfilusuario/uploadAvatar.json");

				// Se envia la imagen a la URL obtenida
				restPerfil.doUpdatePhotoUser(url, params);

				// true only means the request was issued; success or failure is shown by
				// onUpdatePhoto.
				return true;

			} catch (Exception ex) {
				LogFendalor.e("IMG", "Error enviando imagen", ex);
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// Se oculta el dialog
			try{
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e){
			}

		}

	}

}
