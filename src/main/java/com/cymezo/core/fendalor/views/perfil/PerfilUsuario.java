/*
 * Shows and edits the signed-in user's profile: the name and email from the stored login response,
 * the photo, the main and secondary specialties, the interests, the password and a promotional
 * code, plus a link to delete the account. When the activity is created it starts the interests
 * and profile requests. Their replies come back as broadcasts to receivers that onResume registers
 * and onPause unregisters, and the profile reply then starts the specialties request. Specialty
 * and interest editing happens in an overlay inflated into layPadre and held in alertDialog; each
 * editor reuses an overlay that is already open. Accepting an edit updates the local lists and
 * labels at once and sends the update request behind a modal loading dialog.
 */
package com.cymezo.core.fendalor.views.perfil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.core.fendalor.R;

import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.task.CheckUserSession;
import com.cymezo.core.fendalor.common.task.SincronizePerfilUser;
import com.cymezo.core.fendalor.common.utils.CircleTransform;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.user.ItemLogin;
import com.cymezo.core.fendalor.model.rest.RestPerfilSource;
import com.cymezo.core.fendalor.model.rest.RestRegistroSource;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.perfil.adapter.EspecialidadesAdapter;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on this fragment's own views go to onClick, apart from the invite button, which has its
 * own listener.
 */
public class PerfilUsuario extends FendalorFragment implements View.OnClickListener{

    private ImageView userPhoto;

    private Dialog dialogPromCode;

    private TextView especPpalUser;
    private TextView especSecunUser;
    private TextView txtInteresesUser;
    private RelativeLayout btnEditEspecSecun;

    /**
     * Index of the current main specialty inside especialidadesPpal, or -1 while none has been
     * matched there.
     */
    int posicionEspPpal = -1;
    /**
     * Current main specialty. setEspecialidad builds it from saved settings, and the profile reply
     * or the main-specialty overlay replaces it.
     */
    Especialidad especialidadPpal = null;

    /**
     * getDataPerfil and showDialogLoading each create a new instance. Every receiver dismisses it
     * if it is showing.
     */
    public ProgressDialog progressDialog;
    /**
     * True while a profile request is outstanding. onPerfil clears it when the reply arrives.
     */
    private boolean cargandoPerfil = false;
    /**
     * Set by onPause when it interrupts a profile load, so that onResume repeats getDataPerfil
     * once.
     */
    private boolean recargarPerfil = false;

    protected RestPerfilSource restPerfil;
    private RestRegistroSource restRegistro;

    /**
     * Closes the loading dialog when a CLOSE_DIALOG broadcast arrives, for requests whose reply no
     * other receiver here handles.
     */
    BroadcastReceiver closeDialog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    };

    /**
     * Pending choice in the main-specialty overlay. It is copied into especialidadPpal and
     * posicionEspPpal only on accept, and reset to them on cancel.
     */
    Especialidad especialidaTemp = null;
    int posicionTemp = -1;

    /**
     * Catalogue listed in the main-specialty overlay. It is filled from the same extra as
     * especialidades, so both lists have the same order.
     */
    private ArrayList<Especialidad> especialidadesPpal = new ArrayList<Especialidad>();
    /**
     * Catalogue listed in the secondary-specialty overlay. An empty list also makes onClick treat
     * the catalogue as not yet downloaded.
     */
    private ArrayList<Especialidad> especialidades = new ArrayList<Especialidad>();
    /**
     * Secondary picks in the open overlay. The main specialty is never added here, because it is
     * shown disabled.
     */
    private ArrayList<Especialidad> selectedEspecialidad = new ArrayList<Especialidad>();
    /**
     * User's specialties. Index 0 is the main one and the rest are secondary, as the label loops
     * and the update requests assume.
     */
    private ArrayList<Especialidad> especialidadesUser = new ArrayList<Especialidad>();

    /**
     * Interest catalogue, replaced by each INTERESES_OK broadcast.
     */
    private ArrayList<Especialidad> intereses = new ArrayList<Especialidad>();
    /**
     * Starts as "medico" and is replaced by the profile reply's extra, which may be null.
     */
    private String tipoUsuario = "medico";

    /**
     * Interests ticked in the open overlay. On accept they become interesesUser.
     */
    private ArrayList<Especialidad> selectedInteres = new ArrayList<Especialidad>();
    private ArrayList<Especialidad> interesesUser = new ArrayList<Especialidad>();

    /**
     * Read from the arguments. "editarEspecialidadPrincipal" opens the main-specialty overlay as
     * soon as the specialties arrive. It stays null when no arguments were passed.
     */
    private String defaultAction;

    /**
     * Fills the header from the login JSON saved in preferences. A missing or malformed value
     * makes the JSONObject constructor throw, so the name and email stay empty rather than
     * stopping the view from being built.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.perfil_usuario, container,false);

        // The default title applies when there are no arguments or they carry no "title". When
        // arguments exist but lack "defaultAction", the action becomes "none".
        String title = getResources().getString(R.string.ID_4100_mi_perfil);
        if(getArguments() != null){
            title = getArguments().getString("title",getResources().getString(R.string.ID_4100_mi_perfil));
            defaultAction = getArguments().getString("defaultAction","none");
        }
        // A failure to set the toolbar title is ignored so that the rest of the view still gets
        // built.
        try {
            setTitleToolbar(title);
        }catch (Exception e){

        }
        userPhoto = (ImageView) rootView.findViewById(R.id.img_photo);
        userPhoto.setOnClickListener(this);

        SharedPreferences loginPrefs = getActivity().getSharedPreferences("loginPrefs", Context
                .MODE_PRIVATE);
        String loginResponse = loginPrefs.getString("login_response", "");

        String fullName = "";
        String email = "";
        try {
            ItemLogin itemLogin = new ItemLogin(new JSONObject(loginResponse));
            fullName = itemLogin.getUser().getNombreApellidos().trim();
            email = itemLogin.getUser().getName().trim();

        } catch (JSONException e) {
        }
        TextView txtUserName = (TextView) rootView.findViewById(R.id.user_name);
        // The doctor prefix and a space always come first, so an unparsed login leaves only the
        // prefix shown.
        txtUserName.setText(getResources().getString(R.string.ID_4100_dr_dra)+" "+
                fullName);

        TextView txtUserEmail = (TextView) rootView.findViewById(R.id.user_email);
        txtUserEmail.setText(email);

        especPpalUser = (TextView) rootView.findViewById(R.id.user_espec_ppal);
        // Shows the saved main specialty until onPerfil replaces it with the server's value.
        especPpalUser.setText(SettingsConstants.getEspecialidad(getActivity()));

        especSecunUser = (TextView) rootView.findViewById(R.id.user_espec_secun);
        txtInteresesUser = (TextView) rootView.findViewById(R.id.user_intereses);


        ImageButton btnEditPhoto = (ImageButton) rootView.findViewById(R.id.btn_edit_photo);
        btnEditPhoto.setOnClickListener(this);

        ImageButton btnEditName = (ImageButton) rootView.findViewById(R.id.btn_edit_name);
        btnEditName.setOnClickListener(this);

        RelativeLayout btnEditPass = (RelativeLayout) rootView.findViewById(R.id.ll_edit_pass);
        btnEditPass.setOnClickListener(this);

        RelativeLayout btnEditCode = (RelativeLayout) rootView.findViewById(R.id.ll_edit_code);
        btnEditCode.setOnClickListener(this);

        RelativeLayout btnEditEspecPpal = (RelativeLayout) rootView.findViewById(R.id
                .ll_edit_espec_ppal);
        btnEditEspecPpal.setOnClickListener(this);

        btnEditEspecSecun = (RelativeLayout) rootView.findViewById(R.id.ll_edit_espec_secun);
        btnEditEspecSecun.setOnClickListener(this);

        RelativeLayout btnEditInteres = (RelativeLayout) rootView.findViewById(R.id.ll_edit_intereses);
        btnEditInteres.setOnClickListener(this);
        RelativeLayout editDeleteAccount = (RelativeLayout) rootView.findViewById(R.id.ll_delete_account);
        editDeleteAccount.setOnClickListener(this);


        // The invite screen is CompartirFragment when getNewTheme is true and
        // CompartirFragmentLegacy otherwise.
        LinearLayout btnInvitar = (LinearLayout) rootView.findViewById(R.id.btn_invitar);
        btnInvitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FendalorFragment fragment = new CompartirFragmentLegacy();
                if (getNewTheme()) {
                    fragment = new CompartirFragment();
                }
                callbackNavigation.loadFragment( fragment);
            }
        });
        // The invite button is hidden only for one host package and shown for all others.
        if(navigation.getPackage().equals("com.taldedor.android.stwidoctus.idoctussemi")){
            btnInvitar.setVisibility(View.GONE);
        }else {
            btnInvitar.setVisibility(View.VISIBLE);
        }

        // Runs the session check on the thread pool so that it does not queue behind other
        // AsyncTasks. A failure to start it is swallowed.
        try {
            CheckUserSession task = new CheckUserSession(getActivity());
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch(Exception e){}

        return rootView;
    }

    /**
     * Establece la especialidad principal a partir de los ajustes guardados
     */
    private void setEspecialidad(){

        especialidadPpal = new Especialidad();
        especialidadPpal.setEspecialidad(SettingsConstants.getEspecialidad(getActivity()));
        especialidadPpal.setId(SettingsConstants.getEspecialidadID(getActivity()));
    }

    /**
     * The REST sources are created before getDataPerfil, which uses restPerfil. When offline, no
     * request is made and the catalogues stay empty, so the edit rows only show the needs-internet
     * alert.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        setEspecialidad();
        this.restPerfil = new RestPerfilSource(getActivity(),irc);
        this.restRegistro = new RestRegistroSource(getActivity(), irc);

        if (Utils.isOnline(getActivity())) {
            new SincronizePerfilUser().execute(getActivity());
            getDataPerfil();
        }
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key release is handled. Back closes an open overlay and consumes the
                // event. With no overlay it returns false, so the activity handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (alertDialog != null) {

                            alertDialog.removeAllViews();
                            layPadre.removeView(alertDialog);
                            alertDialog = null;

                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Picks the photo source: an empty saved value gives the default image. Otherwise a local file
     * named by Utils.getFileName in the app's file storage is used when it exists, and the saved
     * string is passed straight to Picasso when it does not. Both loads fall back to the default
     * image on error.
     */
    @Override
    public void onResume() {
        super.onResume();

        final String photoUser = SettingsConstants.getPhotoUser(getActivity());

        if(!photoUser.equals("")){

            File file = getActivity().getFileStreamPath(Utils.getFileName(photoUser));

            if(file.exists() && file != null){
                Picasso.with(getActivity()).load(file)
                        .transform(new CircleTransform()).into(userPhoto,new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(getActivity()).load(R.drawable.default_user)
                                .transform(new CircleTransform()).into(userPhoto);
                    }
                });
            }else {
                Picasso.with(getActivity()).load(photoUser)
                        .transform(new CircleTransform()).into(userPhoto,new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(getActivity()).load(R.drawable.default_user)
                                .transform(new CircleTransform()).into(userPhoto);
                    }
                });
            }
        }else {
            Picasso.with(getActivity()).load(R.drawable.default_user)
                    .transform(new CircleTransform()).into(userPhoto);
        }

        // RECEIVER_NOT_EXPORTED exists from API 33 (TIRAMISU). Earlier versions pass 0, meaning no
        // flag.
        final int receiverFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_NOT_EXPORTED : 0;

        // Each receiver is registered twice, once per filter, for its success and failure actions.
        // A single unregisterReceiver call in onPause removes both filters.
        getActivity().registerReceiver(onEspecialidades, new IntentFilter
                ("com.cymezo.android.apps.fendalor.ESPECIALIDADES_OK"),receiverFlags);
        getActivity().registerReceiver(onEspecialidades, new IntentFilter
                ("com.cymezo.android.apps.fendalor.ESPECIALIDADES_ERROR"),receiverFlags);
        getActivity().registerReceiver(onIntereses, new IntentFilter
                ("com.cymezo.android.apps.fendalor.INTERESES_OK"),receiverFlags);
        getActivity().registerReceiver(onIntereses, new IntentFilter
                ("com.cymezo.android.apps.fendalor.INTERESES_KO"),receiverFlags);
        getActivity().registerReceiver(onPerfil, new IntentFilter
                ("com.cymezo.android.apps.fendalor.PERFIL_OK"),receiverFlags);
        getActivity().registerReceiver(onPerfil, new IntentFilter
                ("com.cymezo.android.apps.fendalor.PERFIL_KO"),receiverFlags);
        getActivity().registerReceiver(onPromCode, new IntentFilter
                ("com.cymezo.android.apps.fendalor.PROM_CODE_OK"),receiverFlags);
        getActivity().registerReceiver(onPromCode, new IntentFilter
                ("com.cymezo.android.apps.fendalor.PROM_CODE_KO"),receiverFlags);
        getActivity().registerReceiver(closeDialog, new IntentFilter
                ("com.cymezo.android.apps.fendalor.CLOSE_DIALOG"),receiverFlags);
        // Repeats the profile load that onPause interrupted, because its reply could not reach the
        // unregistered receiver.
        if (recargarPerfil) {
            recargarPerfil = false;
            getDataPerfil();
        }
    }

    /**
     * The unregister calls share one try block. If one receiver is not registered, it throws and
     * the receivers after it stay registered.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            getActivity().unregisterReceiver(onEspecialidades);
            getActivity().unregisterReceiver(onIntereses);
            getActivity().unregisterReceiver(onPerfil);
            getActivity().unregisterReceiver(closeDialog);
            getActivity().unregisterReceiver(onPromCode);
        }catch (Exception e){

        }
        // A reply that comes while paused is lost, so no loading dialog waits for it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Only a load still running at pause time is repeated. A completed one has already cleared
        // cargandoPerfil.
        if (cargandoPerfil) {
            cargandoPerfil = false;
            recargarPerfil = true;
        }

    }

    /**
     * Success replaces the interest catalogue with the broadcast's list. Failure leaves the old
     * catalogue and shows a toast.
     */
    BroadcastReceiver onIntereses = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (intent.getAction().equals("com.cymezo.android.apps.fendalor.INTERESES_OK")) {
                intereses = intent.getParcelableArrayListExtra("intereses");
            }else if(intent.getAction().equals("com.cymezo.android.apps.fendalor.INTERESES_KO")) {

                Toast.makeText(getActivity(), R.string.ID_4100_error_llamada_ws, Toast
                        .LENGTH_LONG).show();
            }
        }

    };

    /**
     * Success fills both specialty catalogues from the same extra. The defaultAction check runs
     * after success and after failure alike, so the overlay can open with whatever the catalogue
     * held before.
     */
    BroadcastReceiver onEspecialidades = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (intent.getAction().equals("com.cymezo.android.apps.fendalor.ESPECIALIDADES_OK")) {
                especialidades = intent.getParcelableArrayListExtra("especialidades");
                especialidadesPpal = intent.getParcelableArrayListExtra("especialidades");

            }else if (intent.getAction().equals("com.cymezo.android.apps.fendalor.ESPECIALIDADES_ERROR")) {

                Toast.makeText(getActivity(), R.string.ID_4100_error_llamada_ws, Toast
                        .LENGTH_LONG).show();
            }
            if("editarEspecialidadPrincipal".equals(defaultAction)){
                dialogEspecialidadPpal();
            }
        }
    };

    /**
     * Clears cargandoPerfil first so that a later pause does not reload. On success it starts the
     * specialties request and fills the labels from the returned lists.
     */
    BroadcastReceiver onPerfil = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            cargandoPerfil = false;
            if (intent.getAction().equals("com.cymezo.android.apps.fendalor.PERFIL_OK")) {

                tipoUsuario = intent.getStringExtra("tipoUsuario");

                // With no user type, the generic endpoint is used with only the two fixed
                // parameters. With a type, the typed endpoint also gets the user's country and
                // type.
                String urlSubDir = fendalorWS.getUrlWebService("/services/rest/perfilusuario/getEspecialidades");

                RequestParams params = new RequestParams();

                params.put("hash","e3c18a4c1ade046f23f27fecfbb08d85");
                params.put("version","166");

                // The secondary-specialty row is shown only for "medico" users. When the type is
                // null its visibility is left unchanged.
                if(tipoUsuario != null){
                    if(tipoUsuario.equals("medico")){
                        btnEditEspecSecun.setVisibility(View.VISIBLE);
                    }else{
                        btnEditEspecSecun.setVisibility(View.GONE);
                    }
                    urlSubDir = fendalorWS.getUrlWebService("/services/rest/perfilusuario/getEspecialidadesTipoUsuario");
                    params.put("country",SettingsConstants.getCountryUser(getActivity()));
                    params.put("tipo_usuario",tipoUsuario);
                }

                // The reply arrives later through onEspecialidades, which fills the catalogues
                // that the edit rows need.
                restRegistro.doGetEspecialidadesRequest(urlSubDir,params,false);

                especialidadesUser = intent.getParcelableArrayListExtra("especialidadesUser");
                interesesUser = intent.getParcelableArrayListExtra("interesesUser");
                String fotoUser = intent.getExtras().getString("fotoUser");

                // An empty list keeps the main label and especialidadPpal that came from settings.
                if(especialidadesUser.size() > 0){
                    especPpalUser.setText(especialidadesUser.get(0).getEspecialidad());
                    especialidadPpal = especialidadesUser.get(0);
                }
                String textView = "";
                // Joins entries 1 onward with ", " and no trailing separator. For [A, B, C], i=1
                // adds "B, " and i=2, the last, adds "C", giving "B, C".
                for (int i=1; i<especialidadesUser.size(); i++) {

                    if (i == (especialidadesUser.size()-1)) {
                        textView += especialidadesUser.get(i).getEspecialidad();
                        continue;
                    }
                    textView += especialidadesUser.get(i).getEspecialidad() + ", ";
                }
                especSecunUser.setText(textView);
                textView = "";
                // Same join as above, but from index 0, because interests have no main entry.
                for (int i=0; i<interesesUser.size(); i++) {

                    if (i == (interesesUser.size()-1)) {
                        textView += interesesUser.get(i).getEspecialidad();
                        continue;
                    }
                    textView += interesesUser.get(i).getEspecialidad() + ", ";
                }
                txtInteresesUser.setText(textView);

                // Empty means no photo: the default image onResume showed stays.
                if(!fotoUser.equals(""))
                    Picasso.with(getActivity()).load(fotoUser)
                        .transform(new CircleTransform()).into(userPhoto);

            }else if(intent.getAction().equals("com.cymezo.android.apps.fendalor.PERFIL_KO")) {

            }
        }

    };

    /**
     * Closes both the loading dialog and the code dialog whatever the result, so the user can try
     * again.
     */
    BroadcastReceiver onPromCode = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if(dialogPromCode != null){
                if(dialogPromCode.isShowing())
                    dialogPromCode.dismiss();
            }

            if (intent.getAction().equals("com.cymezo.android.apps.fendalor.PROM_CODE_OK")) {

            }else if(intent.getAction().equals("com.cymezo.android.apps.fendalor.PROM_CODE_KO")) {

            }
        }
    };

    /**
     * Clears the menu before inflating so that items added by earlier screens do not build up.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shows a loading dialog that cannot be cancelled and marks the profile as loading. It then
     * fires the interests request, with no parameters, and the profile request, with the user id.
     * Whichever reply arrives first dismisses the shared dialog.
     */
    private void getDataPerfil(){

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.ID_0000_cargando));
        progressDialog.setCancelable(false);
        progressDialog.show();
        cargandoPerfil = true;

        String urlSubDir = fendalorWS.getUrlWebService("/services/rest/perfilusuario/getPerfil");
        String userId = SettingsConstants.getUserID(getActivity());

        RequestParams params = new RequestParams();

        params.put("hash","e3c18a4c1ade046f23f27fecfbb08d85");
        params.put("version","166");

        // The interests request goes out before the profile request. Their replies are handled
        // independently by onIntereses and onPerfil.
        restPerfil.doGetInteresesRequest(fendalorWS.getUrlWebService("/services/rest/intereses/getIntereses"),null);

        RequestParams params2 = new RequestParams();
        params2.put("uid",userId);
        restPerfil.doGetPerfilRequest(urlSubDir,params2);

    }

    /**
     * Every action needs a connection; offline, each tap only shows the needs-internet alert. The
     * specialty and interest rows also need their catalogues loaded and show the same alert while
     * those lists are empty.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(Utils.isOnline(getActivity())){
            if(id == R.id.btn_edit_photo){

                startActivity(new Intent(getActivity(),SelectPhotoActivity.class));

            }else if(id == R.id.img_photo){

                startActivity(new Intent(getActivity(),SelectPhotoActivity.class));
            }else if(id == R.id.ll_edit_pass){

                changePassDialog();
            }else if(id == R.id.ll_edit_code){

                promCodeDialog();
            }else if(id == R.id.ll_delete_account){
                deleteAccountClicked();
            }else if(id == R.id.ll_edit_espec_ppal){
                if(especialidades.size() > 0){

                    // Constant-first equals keeps this check false when tipoUsuario is null.
                    // Students and professionals get an information dialog instead of the editor.
                    if("estudiante".equals(tipoUsuario) || "profesional".equals(tipoUsuario)){

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        final AlertDialog alert = alertDialog.create();
                        alert.setTitle("Atenci\u00f3n");
                        alert.setMessage("Si desea actualizar su especialidad por favor env\u00ede " +
                                "un email a soporte@helpdesk.example, aportando su acreditaci\u00f3n " +
                                "como m\u00e9dico o profesional sanitario");
                        alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alert.show();

                    }else{
                        dialogEspecialidadPpal();
                    }
                }else {
                    Utils.alerta(R.string.ID_4100_necesita_internet, getActivity());
                }
            }else if(id == R.id.ll_edit_espec_secun){
                if(especialidades.size() > 0){
                    dialogEspecialidades();
                }else {
                    Utils.alerta(R.string.ID_4100_necesita_internet, getActivity());
                }
            }else if(id == R.id.ll_edit_intereses){
                if(intereses.size() > 0){
                    dialogInteres();
                }else {
                    Utils.alerta(R.string.ID_4100_necesita_internet, getActivity());
                }
            }
        }else {
            Utils.alerta(R.string.ID_4100_necesita_internet, getActivity());
        }

    }

    /**
     * Accepts only when all three fields are filled and the new password equals its repetition. It
     * then calls changePassword with the old and new values, records the event and closes the
     * dialog. On an empty field or a mismatch it alerts and keeps the dialog open.
     */
    private void changePassDialog(){

        final  Dialog dialogPass = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialogPass.setContentView(R.layout.dialog_change_pass);

        final EditText oldPass = (EditText) dialogPass.findViewById(R.id.old_password);
        final EditText newPass = (EditText) dialogPass.findViewById(R.id.new_password);
        final EditText renewPass = (EditText) dialogPass.findViewById(R.id.re_new_password);

        Button btnOk = (Button) dialogPass.findViewById(R.id.boton_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!oldPass.getText().toString().isEmpty() && !newPass.getText().toString().isEmpty()
                        && !renewPass.getText().toString().isEmpty()){
                    if(newPass.getText().toString().equals(renewPass.getText().toString())){

                        RequestParams params = new RequestParams();
                        params.put("actualPassword",oldPass.getText().toString());
                        params.put("newPassword",newPass.getText().toString());

                        changePassword(oldPass.getText().toString(), newPass.getText().toString());

                        sendTrazaEvent("/Perfil/Contrasena/Evento/Cambiar", null);

                        dialogPass.dismiss();
                    }else {
                        Utils.alerta(R.string.ID_4100_las_contrasenas_no_coinciden,getActivity());
                    }
                }else {
                    Utils.alerta(R.string.ID_4100_debe_rellenar_todos_los_campos,getActivity());
                }
            }
        });

        Button btnCancel = (Button) dialogPass.findViewById(R.id.boton_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPass.dismiss();
            }
        });

        dialogPass.show();

        // The screen view is recorded when the dialog opens, separately from the change event.
        sendTrazaScreen("/Perfil/Contrasena", null);
    }

    /**
     * Opens the deletion page under the web service base URL in whatever app handles ACTION_VIEW.
     * No request is sent from here.
     */
    private void deleteAccountClicked(){
        FendalorWS fendalorWS = new FendalorWS(getContext());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fendalorWS.getBaseUrl()+"/public/delete_user"));
        startActivity(intent);
    }

    /**
     * Stored in a field so that onPromCode can close it when the reply arrives. The dialog stays
     * open behind the loading dialog until then.
     */
    private void promCodeDialog(){

        dialogPromCode = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialogPromCode.setContentView(R.layout.dialog_prom_code);

        final EditText promCode = (EditText) dialogPromCode.findViewById(R.id.prom_code);
        promCode.setHint(R.string.ID_4100_codigo_personal);

        Button btnOk = (Button) dialogPromCode.findViewById(R.id.boton_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code only alerts. A filled code sends the request, records the event
                // with the code as its id, and shows the loading dialog.
                if(!promCode.getText().toString().isEmpty()){

                    RequestParams params = new RequestParams();
                    params.put("codigoPromocional",promCode.getText().toString());
                    restPerfil.doAddPromoCodeRequest(fendalorWS.getUrlWebService("/services/rest/perfilusuario/addCodigoPromocional"),
                            params);

                    JSONObject params_event = new JSONObject();
                    try {
                        params_event.put("id_codigo",promCode.getText().toString());
                    } catch (JSONException e) {
                        // A failure to build the event data is logged, and the event is still sent
                        // with whatever the object holds.
                        LogFendalor.e(TAG, "JSONException en onStart()", e);
                    }

                    sendTrazaEvent("/Perfil/Codigo/Evento/Anadir", params_event);

                    showDialogLoading();
                }else {
                    Utils.alerta(R.string.ID_4100_debe_introducir_un_codigo,getActivity());
                }
            }
        });

        Button btnCancel = (Button) dialogPromCode.findViewById(R.id.boton_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPromCode.dismiss();
            }
        });

        dialogPromCode.show();
        sendTrazaScreen("/Perfil/Codigo", null);
    }

    /**
     * Cannot be cancelled, so the user waits until a receiver dismisses it.
     */
    private void showDialogLoading(){

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.ID_0000_cargando));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Opens the single-choice main-specialty overlay, preselecting the current main specialty by
     * id. Nothing is saved until accept.
     */
    public void dialogEspecialidadPpal(){

        if(alertDialog == null)
            alertDialog = (RelativeLayout) getActivity().getLayoutInflater().inflate(R
                    .layout.dialog_select_especialidad, null);

        // dialogEspecialidades disables the main specialty in especialidades. Reusing the index
        // found in especialidadesPpal clears that flag, which works because both lists share one
        // order.
        if (posicionEspPpal != -1 && especialidades.size() > 0)
            especialidades.get(posicionEspPpal).setDisabled(false);


        // Ticks only the entry whose id equals the main specialty's id and records its index. With
        // no match, every entry is unticked and posicionEspPpal keeps its previous value.
        if (especialidadPpal != null){
            for (int i=0; i<especialidadesPpal.size();i++) {
                if(especialidadesPpal.get(i).getId() == especialidadPpal.getId()){
                    especialidadesPpal.get(i).setChecked(true);
                    posicionEspPpal = i;
                }else {
                    especialidadesPpal.get(i).setChecked(false);
                }
            }
        }

        especialidaTemp = especialidadPpal;
        posicionTemp = posicionEspPpal;

        TextView titulo = (TextView) alertDialog.findViewById(R.id.dialog_title);
        titulo.setText(R.string.ID_4100_seleccionar_especialidad_ppal);

        ListView listView = (ListView)alertDialog.findViewById(R.id.especialidadesList);
        final EspecialidadesAdapter adapter =  new EspecialidadesAdapter
                (getActivity(),R.layout.row, especialidadesPpal);
        listView.setAdapter(adapter);
        // Single-choice toggle: tapping the ticked entry clears the pending choice. Tapping
        // another entry unticks the one at posicionTemp. For example, with 2 ticked, tapping 5
        // leaves only 5 ticked and sets posicionTemp to 5.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Especialidad espec = especialidadesPpal.get(position);
                if(espec.isChecked()){
                    espec.setChecked(false);
                    especialidaTemp = null;
                    posicionTemp = -1;
                }else {


                    if (posicionTemp != -1){
                        especialidadesPpal.get(posicionTemp).setChecked(false);
                    }


                    espec.setChecked(true);
                    especialidaTemp = espec;
                    posicionTemp = position;

                }
                adapter.notifyDataSetChanged();
            }
        });

        // Closes the overlay and records the event even when no choice is pending; only a pending
        // choice sends a request.
        Button btnAceptar = (Button) alertDialog.findViewById(R.id.btn_aceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(especialidaTemp != null){
                    showDialogLoading();

                    especialidadPpal = especialidaTemp;
                    posicionEspPpal = posicionTemp;

                    RequestParams params = new RequestParams();

                    // Drops the new main specialty from the secondaries, scanning downward so that
                    // removals do not shift entries still to be visited. For [A, B, C] with C
                    // chosen, this leaves [A, B].
                    for (int j = especialidadesUser.size() - 1; j >= 1; j--) {
                        if (especialidadesUser.get(j).getId() == especialidadPpal.getId())
                            especialidadesUser.remove(j);
                    }

                    // The new main specialty is id 0 and the remaining secondaries follow in
                    // order. In the example above, the ids sent are C then B.
                    params.add("especialidadIds[0]", String.valueOf(especialidadPpal.getId()));

                    for (int j = 1; j<especialidadesUser.size(); j++) {
                        params.add("especialidadIds["+j+"]", String.valueOf(especialidadesUser.get(j).getId()));
                    }

                    // Replaces the old main specialty rather than moving it to the secondaries. In
                    // the example, [A, B] becomes [C, B].
                    if(especialidadesUser.size() > 0)
                        especialidadesUser.remove(0);

                    especialidadesUser.add(0, especialidadPpal);

                    especPpalUser.setText(especialidadPpal.getEspecialidad());
                    // The secondaries lose the new main one, so their label is rebuilt as well.
                    String textView = "";
                    for (int j = 1; j < especialidadesUser.size(); j++) {
                        textView += (j > 1 ? ", " : "") + especialidadesUser.get(j).getEspecialidad();
                    }
                    especSecunUser.setText(textView);

                    restPerfil.doUpdateEspecialidades(fendalorWS.getUrlWebService
                            ("/services/rest/perfilusuario/updateEspecialidades"), params);
                }
                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;

                sendTrazaEvent("/Perfil/Especialidad principal/Evento/Cambiar", null);
            }
        });

        // Restores the pending choice to the committed one. The tick flags are recomputed by id
        // the next time the overlay opens.
        Button btnCancelar = (Button) alertDialog.findViewById(R.id.btn_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                especialidaTemp = especialidadPpal;
                posicionTemp = posicionEspPpal;
                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;
            }
        });

        // A touch that no child consumes, such as one outside the list and buttons, closes the
        // overlay without saving.
        alertDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (alertDialog != null){

                    alertDialog.removeAllViews();
                    layPadre.removeView(alertDialog);
                    alertDialog = null;

                    return true;
                }
                return false;
            }
        });

        // Adds the overlay to layPadre and pads its top by a third of the container's current
        // height, so the content starts lower down. A 1500-pixel container gives 500 pixels of
        // padding.
        layPadre.addView(alertDialog);
        int height = layPadre.getHeight();
        alertDialog.setPadding(alertDialog.getPaddingLeft(), height/3, alertDialog
                .getPaddingRight(), alertDialog.getPaddingBottom());

        sendTrazaScreen("/Perfil/Especialidad principal", null);
    }

    /**
     * Opens the multi-choice secondary-specialty overlay. It unticks the whole catalogue, then
     * ticks the user's specialties by id.
     */
    private void dialogEspecialidades(){

        if(alertDialog == null)
            alertDialog = (RelativeLayout) getActivity().getLayoutInflater().inflate(R
                    .layout.dialog_select_especialidad, null);

        selectedEspecialidad.clear();

        for (int i=0; i<especialidades.size();i++) {
            especialidades.get(i).setChecked(false);
        }

        for (int i=0; i<especialidades.size();i++)
        {
            for (int j=0; j<especialidadesUser.size();j++)
            {
                if(especialidades.get(i).getId() == especialidadesUser.get(j).getId()){

                    especialidades.get(i).setChecked(true);
                    // The main specialty (index 0) is ticked and disabled but kept out of the
                    // selection. Each other match is ticked and selected. For user [A, B] and
                    // catalogue [A, B, D], A is locked and B is selected.
                    if(j != 0)
                        selectedEspecialidad.add(especialidades.get(i));
                    else
                        especialidades.get(i).setDisabled(true);
                }
            }
        }

        TextView titulo = (TextView) alertDialog.findViewById(R.id.dialog_title);
        titulo.setText(R.string.ID_4100_seleccionar_especialidad_secun);

        ListView listView = (ListView)alertDialog.findViewById(R.id.especialidadesList);
        final EspecialidadesAdapter adapter =  new EspecialidadesAdapter
                (getActivity(),R.layout.row, especialidades);
        listView.setAdapter(adapter);
        // Taps on disabled entries change nothing. Other taps toggle the tick and keep
        // selectedEspecialidad in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Especialidad espec = especialidades.get(position);
                if(!espec.isDisabled()){
                    if(espec.isChecked()){
                        espec.setChecked(false);
                        selectedEspecialidad.remove(espec);
                    }else {

                        espec.setChecked(true);
                        selectedEspecialidad.add(espec);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Always sends the update, even if nothing changed. The main specialty is id 0 and the
        // picks follow from 1. For main A and picks [B, D], the ids sent are A, B, D.
        Button btnAceptar = (Button) alertDialog.findViewById(R.id.btn_aceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogLoading();

                RequestParams params = new RequestParams();

                params.add("especialidadIds[0]", String.valueOf(especialidadPpal.getId()));

                for (int j = 0; j<selectedEspecialidad.size(); j++) {
                    params.add("especialidadIds["+(j+1)+"]", String.valueOf(selectedEspecialidad.get(j).getId()));
                }

                // Rebuilds the user list with the main specialty first, keeping the index-0 rule
                // that the labels and the main editor rely on.
                especialidadesUser.clear();

                especialidadesUser.add(especialidadPpal);
                especialidadesUser.addAll(selectedEspecialidad);

                restPerfil.doUpdateEspecialidades(fendalorWS.getUrlWebService
                        ("/services/rest/perfilusuario/updateEspecialidades"), params);
                String textView = "";
                for (int i=1; i<especialidadesUser.size(); i++) {

                    if (i == (especialidadesUser.size()-1)) {
                        textView += especialidadesUser.get(i).getEspecialidad();
                        continue;
                    }
                    textView += especialidadesUser.get(i).getEspecialidad() + ", ";
                }
                especSecunUser.setText(textView);

                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;

                sendTrazaEvent("/Perfil/Especialidades secundarias/Evento/Cambiar", null);

            }
        });

        // Cancel discards the ticks. They are recomputed from especialidadesUser when the overlay
        // next opens.
        Button btnCancelar = (Button) alertDialog.findViewById(R.id.btn_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;
            }
        });

        // As in the main editor, an unconsumed touch closes the overlay without saving.
        alertDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (alertDialog != null){

                    alertDialog.removeAllViews();
                    layPadre.removeView(alertDialog);
                    alertDialog = null;
                    return true;
                }
                return false;
            }
        });

        // Same placement as the main editor: the top padding is a third of layPadre's current
        // height.
        layPadre.addView(alertDialog);
        int height = layPadre.getHeight();
        alertDialog.setPadding(alertDialog.getPaddingLeft(), height/3, alertDialog
                .getPaddingRight(), alertDialog.getPaddingBottom());

        sendTrazaScreen("/Perfil/Especialidades secundarias", null);
    }

    /**
     * Opens the interest overlay. Every interest can be freely toggled, none is disabled, and the
     * user's current interests start ticked by id.
     */
    private void dialogInteres(){

        if(alertDialog == null)
            alertDialog = (RelativeLayout) getActivity().getLayoutInflater().inflate(R
                    .layout.dialog_select_especialidad, null);

        // Resets the selection and every tick so that nothing carries over from the previous
        // opening.
        selectedInteres.clear();
        for (int i=0; i<intereses.size();i++) {
            intereses.get(i).setChecked(false);
        }

        TextView titulo = (TextView) alertDialog.findViewById(R.id.dialog_title);
        titulo.setText(R.string.ID_4100_seleccionar_intereses);

        for (int i=0; i<intereses.size();i++)
        {
            for (int j=0; j<interesesUser.size();j++)
            {
                if(intereses.get(i).getId() == interesesUser.get(j).getId()){
                    intereses.get(i).setChecked(true);
                    selectedInteres.add(intereses.get(i));
                }
            }
        }

        ListView listView = (ListView)alertDialog.findViewById(R.id.especialidadesList);
        final EspecialidadesAdapter adapter =  new EspecialidadesAdapter
                (getActivity(),R.layout.row, intereses);
        listView.setAdapter(adapter);
        // Toggles the tick and keeps selectedInteres in step. Removal matches by equals, so the
        // same object the tap added is removed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Especialidad espec = intereses.get(position);
                if(espec.isChecked()){
                    espec.setChecked(false);
                    selectedInteres.remove(espec);
                }else {

                    espec.setChecked(true);
                    selectedInteres.add(espec);
                }
                adapter.notifyDataSetChanged();
            }
        });

        Button btnAceptar = (Button) alertDialog.findViewById(R.id.btn_aceptar);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogLoading();

                RequestParams params = new RequestParams();
                // With nothing selected, a single entry with value "0" is sent, so the request
                // always carries interesIds[0].
                if(selectedInteres.size() > 0) {
                    for (int j = 0; j < selectedInteres.size(); j++) {
                        params.put("interesIds[" + j + "]", String.valueOf(selectedInteres.get(j).getId()));
                    }
                }else {
                    params.put("interesIds[0]", "0");
                }

                restPerfil.doUpdateIntereses(fendalorWS.getUrlWebService
                        ("/services/rest/perfilusuario/updateIntereses"), params);

                // Replaces the user's interests with the selection before the reply arrives, so
                // the label and the next overlay reflect the change at once.
                interesesUser.clear();
                interesesUser.addAll(selectedInteres);
                String textView = "";
                // Joins the picks with ", " and no trailing separator. [X, Y] gives "X, Y" and an
                // empty selection gives an empty label.
                for (int i=0; i<selectedInteres.size(); i++) {

                    if (i == (selectedInteres.size()-1)) {
                        textView += selectedInteres.get(i).getEspecialidad();
                        continue;
                    }
                    textView += selectedInteres.get(i).getEspecialidad() + ", ";
                }
                txtInteresesUser.setText(textView);

                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;

                sendTrazaEvent("/Perfil/Intereses/Evento/Cambiar", null);
            }
        });

        // Cancel discards the ticks. The next opening recomputes them from interesesUser.
        Button btnCancelar = (Button) alertDialog.findViewById(R.id.btn_cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;
            }
        });

        // An unconsumed touch closes the interest overlay without saving.
        alertDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (alertDialog != null){

                    alertDialog.removeAllViews();
                    layPadre.removeView(alertDialog);
                    alertDialog = null;
                    return true;
                }
                return false;
            }
        });

        // The overlay is attached and given the same one-third top padding as the other editors.
        layPadre.addView(alertDialog);
        int height = layPadre.getHeight();
        alertDialog.setPadding(alertDialog.getPaddingLeft(), height/3, alertDialog
                .getPaddingRight(), alertDialog.getPaddingBottom());

        sendTrazaScreen("/Perfil/Intereses", null);
    }
}
