package com.taldedor.android.stwidoctus.visortemas.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.views.MyMediaController;

/**
 * Full-screen player for one video. It expects the extra "uri" and optionally "pos" (milliseconds)
 * and "id".
 */
public class FendalorVideoFullActivity extends Activity {

	private static final String TAG = "ActivityPatologias";
	private static final boolean D = false;

	// Media Controller del video
	private MyMediaController mediaController;
	// El VideoView es el control nativo de android que reproduce videos
	VideoView videoView;

	private ProgressDialog dialog;
	private Uri myUri;

	private long idMedia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Ocultamos la barra de título
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window settings come before setContentView; requesting a window feature after it
		// throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Establecemos el layout de la activity
		setContentView(R.layout.multimedia_video_full);
		
		// Inicializamos un Spinner como mensaje de Cargando
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.vt_ID_2900_cargando_multimedia));
		// The dialog is cancelable, so Back can dismiss the spinner while the video loads.
		dialog.setCancelable(true);
		dialog.show();

		// Obtener los Parámetros que se han pasado por Intent antes de abrir
		// esta actividad
		// En los parámetros se envía el enlace para reproducir el video, la
		// posición
		// donde debe empezar a reproducirse el video y su id en la base de
		// datos
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Extras must be present and carry "uri", otherwise onCreate fails here.
		myUri = Uri.parse(extras.getString("uri"));
		// The position is in milliseconds, as seekTo expects. The default 0 starts from the
		// beginning.
		int pos = intent.getIntExtra("pos", 0);
		idMedia = intent.getLongExtra("id", 0);
		startVideo(pos);
	}

	private void startVideo(final int pos) {
		// Video View a la que le asignaremos la URI del video
		videoView = (VideoView) findViewById(R.id.videoView);
		// mostrar controles video
		mediaController = (MyMediaController) findViewById(R.id.mc);
		mediaController.setVisibility(View.VISIBLE);
		// Listener para mostrar y ocultar los bar controls del
		// MediaController

		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mediaController.isShown()) {
					mediaController.setVisibility(View.GONE);
				} else {
					mediaController.setVisibility(View.VISIBLE);

				}
				// Returning false leaves the touch unconsumed. Each touch toggles the controller.
				return false;
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			// We can't play any video media file till media player is ready for
			// playback.
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The dismiss is wrapped in a catch-all so a failure there cannot stop the
				// playback setup.
				try {
					// Mensaje de carga de la multimedia
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
				}

				// A width of 0 means the size is not known yet, so setup waits for the first size
				// change.
				if (mp.getVideoWidth() > 0)// Si se puede reproducir
				{
					// Establecemos los controles del Video
					mediaController.setAnchorView(null);
					mediaController.setMediaPlayer(videoView);
					mediaController.setEnabled(true);
					// Mostramos MediaController
					mediaController.show(0);
					// Comenzamos la reproducción del video
					mediaController.start();
				} else// No carga el vídeo...
				{
					// Obtenemos las dimensiones del Video para poder
					// cargarlo a estos tamaños
					mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

						@Override
						public void onVideoSizeChanged(MediaPlayer mp,
								int width, int height) {
							// Establecemos los controles del Video
							mediaController.setAnchorView(null);
							mediaController.setMediaPlayer(videoView);
							mediaController.setEnabled(true);
							// Mostramos MediaController
							mediaController.show(0);
							// Comenzamos la reproducción del vídeo
							mediaController.start();
						}
					});

				}

			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning false leaves the error to VideoView's default handling.
				return false;
			}
		});

		// seekTo and start run before preparation finishes. VideoView keeps both and applies them
		// once the player is ready.
		videoView.setVideoURI(myUri);

		// Iniciamos la reproduccion en la posicion especificada
		videoView.seekTo(pos);
		videoView.start();
	}

	@Override
	public void onPause() {
		// stopPlayback releases the player. Nothing restarts it on resume, so a paused video stays
		// stopped.
		super.onPause();
		// Si se detiene la reproducción del vídeo, lo paramos por completo

		if (videoView != null)
			videoView.stopPlayback();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
