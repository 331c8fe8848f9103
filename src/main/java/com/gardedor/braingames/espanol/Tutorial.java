/*
 * Shows the instructions screen for one game, chosen by the integer extra "Juego" in the launching
 * intent. onCreate reads that extra, then inicializacion binds the views, applies MainActivity's
 * shared typefaces and picks the header colour, picture, title and text for the matching game
 * constant. Back just finishes, returning to the screen that opened it. onPause and onResume keep
 * the player position and use the application object's transition timer to decide whether to
 * restart music.
 */
package com.gardedor.braingames.espanol;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

public class Tutorial extends FragmentActivity {


    ImageView layout;
    int juego;

    TextView tvInstrucciones;
    TextView tvText;
    TextView tvTitulo;
    TextView tvAnadido;

    private DatosPersistentes datosPersistentes;
    private int lengthMusic;
    private CommonMethod commonMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The window feature is requested ahead of setContentView, which it must precede to take
        // effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);

        Intent intent = getIntent();
        // The game id is read only in inicializacion, so it has to be set before that call.
        juego = intent.getExtras().getInt("Juego");

        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
        commonMethod = CommonMethod.getInstance(getApplicationContext());
        // Must run after setContentView, since it looks up views in the inflated layout.
        inicializacion();
    }

    private void inicializacion() {

        layout = findViewById(R.id.imagenTutorial);
        /*Creación de los TextView y asignamos a cada uno su correspondiente id de la interfaz*/
        tvInstrucciones = findViewById(R.id.tvInformacion);
        // The typefaces come from static fields on MainActivity, so these views get whatever fonts
        // MainActivity loaded into them.
        tvInstrucciones.setTypeface(MainActivity.fontBold);
        tvTitulo = findViewById(R.id.tvTitulo);
        tvTitulo.setTypeface(MainActivity.fontRegular);
        tvText = findViewById(R.id.tvTexto);
        tvAnadido = findViewById(R.id.tvAnadido);
        tvText.setTypeface(MainActivity.fontRegular);
        tvAnadido.setTypeface(MainActivity.fontRegular);
        // The info label is set the same way for every game, before the switch.
        tvInstrucciones.setText(getResources().getString(R.string.informacion));

        LinearLayout cabecera = findViewById(R.id.layout_cabecera_tutorial);

        // Each case sets the header colour, picture, title and text for one game. A value that
        // matches no case leaves them as the layout defines them.
        switch (juego) {
            case MainActivity.GAME_MEMORY:
                cabecera.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.memoria_fondo));
                layout.setImageResource(R.drawable.pantalla_instrucciones_grafico_memoria);
                tvTitulo.setText(getResources().getString(R.string.memoria));
                tvText.setText(getResources().getString(R.string.infomemoria));
                break;
            case MainActivity.GAME_REASONING:
                cabecera.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.razonamiento_fondo));
                layout.setImageResource(R.drawable.pantalla_instrucciones_grafico_razonamiento);
                tvTitulo.setText(getResources().getString(R.string.razonamiento));
                tvText.setText(getResources().getString(R.string.inforazonamiento));
                break;
            case MainActivity.GAME_CONCENTRATION:
                cabecera.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.concentracion_fondo));
                layout.setImageResource(R.drawable.pantalla_instrucciones_grafico_concentracion);
                tvTitulo.setText(getResources().getString(R.string.concentracion));
                tvText.setText(getResources().getString(R.string.infoconcentracion));
                // Only concentration adds an extra line: element 49 of the concentacionpregunta
                // array. That fixed index needs at least 50 items, and the extra view is then made
                // visible.
                tvAnadido.setText(getResources().getStringArray(R.array.concentacionpregunta)[49]);
                tvAnadido.setVisibility(View.VISIBLE);
                break;
            case MainActivity.GAME_SPATIAL:
                cabecera.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.espacial_fondo));
                layout.setImageResource(R.drawable.pantalla_instrucciones_grafico_espacial);
                tvTitulo.setText(getResources().getString(R.string.espacial));
                tvText.setText(getResources().getString(R.string.infoespacial));
                break;
            case MainActivity.GAME_SPEED:
                cabecera.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.velocidad_fondo));
                layout.setImageResource(R.drawable.pantalla_instrucciones_grafico_velocidad);
                tvTitulo.setText(getResources().getString(R.string.speed));
                tvText.setText(getResources().getString(R.string.infovelocidad));
                break;
            case MainActivity.GAME_CALCULATOR:
                cabecera.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.calculadora_fondo));
                layout.setImageResource(R.drawable.pantalla_instrucciones_grafico_calculadora);
                tvTitulo.setText(getResources().getString(R.string.calculadora));
                tvText.setText(getResources().getString(R.string.infocalculo));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back only finishes, so the user returns to whichever activity started the
                // tutorial.
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {

        super.onStop();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // While music is on, the current track position is saved and the application object's
        // transition timer starts. onResume uses both.
        if(datosPersistentes.getMusic()) {
            lengthMusic = commonMethod.getPlayer().getCurrentPosition();
            ((Application) this.getApplication()).startActivityTransitionTimer();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        Application application = (Application) this.getApplication();
        // Music restarts from the saved position only if the application reports wasInBackground
        // and the player is idle. The timer is stopped on every resume.
        if (application.wasInBackground) {
            if (!commonMethod.getPlayer().isPlaying()) {
                commonMethod.getPlayer().seekTo(lengthMusic);
                commonMethod.play();
            }
        }

        application.stopActivityTransitionTimer();
    }



}
