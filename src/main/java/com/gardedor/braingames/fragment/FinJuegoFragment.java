/*
 * Shows the results at the end of a game and lets the player replay it or go home. The host game
 * fills it through the setters, then calls one of the finDeJuego overloads, which records the
 * score through the AccomplishmentsOutbox singleton, checks achievements and saves them locally on
 * an AsyncTask. Order matters: difficulty, hits and response time are only held in fields, so they
 * must be set before finDeJuego reads them, and the game id must be set before the restart button
 * is pressed. Both buttons play a sound when effects are on, start another activity and finish the
 * current one.
 */
package com.gardedor.braingames.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gardedor.braingames.espanol.HexagonScores;
import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.games.Calculator;
import com.gardedor.braingames.games.Calculo2;
import com.gardedor.braingames.games.Concentration;
import com.gardedor.braingames.games.Memory;
import com.gardedor.braingames.games.Planning;
import com.gardedor.braingames.games.Reasoning;
import com.gardedor.braingames.games.Speed;
import com.gardedor.braingames.resources.AccomplishmentsOutbox;
import com.gardedor.braingames.resources.DatosPersistentes;

public class FinJuegoFragment extends Fragment {

    TextView tvFinJuego;
    TextView tvPuntos;
    TextView tvPuntosTxt;
    TextView tvAciertosTxt;
    TextView tvRecord;
    TextView tvRecordTxt;
    TextView tvAciertos;
    TextView tvIndice;
    TextView tvIndiceTxt;
    TextView tvTiempo;
    TextView tvTiempoTxt;

    Button btnRestart;
    Button btnHome;
    LinearLayout llMain;
    private MediaPlayer enJugar;

    /**
     * Game id, matched against MainActivity's GAME_ constants to pick the activity the restart
     * button opens; setGame and both finDeJuego overloads set it.
     */
    int juego;
    /**
     * Set only by setTiempoRespuesta and passed to checkForAchievements; stays 0 when that method
     * is not called or gets repeticion 0.
     */
    float tiempoRespuesta;
    /**
     * Copy of the hits given to setAciertos, passed on to checkForAchievements.
     */
    int aciertos;
    /**
     * Sent as the "Dificultad" extra on restart for the games that take one, and passed to
     * checkForAchievements.
     */
    int dificultad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bold goes on values and buttons, regular on labels, and semibold on the title.
        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        Typeface fontSemibold = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");
        Typeface fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        View rootView = inflater.inflate(R.layout.fragment_fin_juego, container, false);

        llMain = rootView.findViewById(R.id.ll_fin_de_juego);
        tvFinJuego = rootView.findViewById(R.id.tv_fin_de_juego);
        tvPuntosTxt = rootView.findViewById(R.id.tv_puntos_txt);
        tvPuntos = rootView.findViewById(R.id.tv_puntos);
        tvAciertosTxt = rootView.findViewById(R.id.tv_aciertos_txt);
        tvAciertos = rootView.findViewById(R.id.tv_aciertos);
        tvIndiceTxt = rootView.findViewById(R.id.tv_indice_txt);
        tvIndice = rootView.findViewById(R.id.tv_indice);
        tvTiempoTxt = rootView.findViewById(R.id.tv_tiempo_txt);
        tvTiempo = rootView.findViewById(R.id.tv_tiempo);
        tvRecordTxt = rootView.findViewById(R.id.tv_record_txt);
        tvRecord = rootView.findViewById(R.id.tv_record);
        btnRestart = rootView.findViewById(R.id.btn_restart);
        btnHome = rootView.findViewById(R.id.btn_home);

        tvFinJuego.setTypeface(fontSemibold);
        tvPuntosTxt.setTypeface(fontRegular);
        tvPuntos.setTypeface(fontBold);
        tvAciertosTxt.setTypeface(fontRegular);
        tvAciertos.setTypeface(fontBold);
        tvIndiceTxt.setTypeface(fontRegular);
        tvIndice.setTypeface(fontBold);
        tvTiempoTxt.setTypeface(fontRegular);
        tvTiempo.setTypeface(fontBold);
        tvRecordTxt.setTypeface(fontRegular);
        tvRecord.setTypeface(fontBold);
        btnRestart.setTypeface(fontBold);
        btnHome.setTypeface(fontBold);

        enJugar = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.fx3);

        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The effects setting is read on each click, so a change made while this screen is
                // open is honored.
                if(DatosPersistentes.getInstance(getActivity().getApplicationContext()).getEffects())
                    enJugar.start();

                Intent intent = null;
                // Reasoning, Concentration, Speed and Calculo2 also get the stored difficulty
                // under "Dificultad"; Memory, Planning and Calculator are started with no extras.
                switch (juego) {
                    case MainActivity.GAME_MEMORY:
                        intent = new Intent(getActivity().getApplicationContext(), Memory.class);
                        break;
                    case MainActivity.GAME_REASONING:
                        intent = new Intent(getActivity().getApplicationContext(), Reasoning.class);
                        intent.putExtra("Dificultad", dificultad);
                        break;
                    case MainActivity.GAME_CONCENTRATION:
                        intent = new Intent(getActivity().getApplicationContext(), Concentration.class);
                        intent.putExtra("Dificultad", dificultad);
                        break;
                    case MainActivity.GAME_SPATIAL:
                        intent = new Intent(getActivity().getApplicationContext(), Planning.class);
                        break;
                    case MainActivity.GAME_SPEED:
                        intent = new Intent(getActivity().getApplicationContext(), Speed.class);
                        intent.putExtra("Dificultad", dificultad);
                        break;
                    case MainActivity.GAME_CALCULATOR:
                        intent = new Intent(getActivity().getApplicationContext(), Calculator.class);
                        break;
                    case MainActivity.GAME_CALCULATOR2:
                        intent = new Intent(getActivity().getApplicationContext(), Calculo2.class);
                        intent.putExtra("Dificultad", dificultad);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
                // Finishing the host after starting the next activity keeps the ended game and
                // this screen out of the back stack.
                getActivity().finish();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(DatosPersistentes.getInstance(getActivity().getApplicationContext()).getEffects())
                    enJugar.start();

                // Home opens HexagonScores and likewise finishes the host activity.
                Intent intent = new Intent(getActivity().getApplicationContext(), HexagonScores.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is made with the view, so it is released with it.
        enJugar.release();
    }

    public void setPuntos(float puntos) {
        // String concatenation of a float, so 12f shows as "12.0".
        tvPuntos.setText(puntos + "");
    }

    public void setGame(int juego) {
        this.juego = juego;
    }

    /**
     * Hits show as "aciertos/longitudPartida" and the rate as a whole percent cut down by integer
     * division: 7 of 9 gives 700 / 9 = 77%. With 0 hits the text is set to 0% without dividing.
     */
    public void setAciertos(final int aciertos, final int longitudPartida) {
        this.aciertos = aciertos;
        tvAciertos.setText(aciertos + "/" + longitudPartida);
        if(aciertos == 0)
            tvIndice.setText("0%");
        else
            tvIndice.setText(aciertos * 100 / longitudPartida + "%");
    }

    public void setTiempoRespuesta(final int repeticion, final int tiempoDeJuego) {
        // Nothing is changed when repeticion is 0 or negative, which also keeps the divisions
        // below from dividing by zero.
        if(repeticion > 0) {
            // The division is done on ints before the float store: 250 / 4 stores 62.0.
            tiempoRespuesta = tiempoDeJuego / (repeticion);
            // Example with tiempoDeJuego 250 and repeticion 4: minutos = 250 / 240 = 1 and
            // segundos = (250 - 240) / 4 = 2, shown as "1:02,2", where the part after the comma is
            // 250 % 4.
            int minutos = tiempoDeJuego / (60 * repeticion);
            int segundos = (tiempoDeJuego - minutos * 60 * repeticion) / repeticion;
            // Seconds under 10 get a leading zero so the text keeps an m:ss shape.
            if(segundos > 9)
                tvTiempo.setText(minutos+":"+segundos+","+tiempoDeJuego % repeticion);
            else
                tvTiempo.setText(minutos+":0"+segundos+","+tiempoDeJuego % repeticion);

        }
    }

    /**
     * Integer-score path: records the score, shows it in tvPuntos, checks achievements with the
     * newHigh flag from the caller, then saves in the background.
     */
    public void finDeJuego(int juego, int puntuacion, boolean newHigh) {

        this.juego = juego;

        AccomplishmentsOutbox.getInstance(getActivity().getApplicationContext()).isNewRecordScore(juego, puntuacion);
        AccomplishmentsOutbox.getInstance(getActivity().getApplicationContext()).updateHighScore(juego, puntuacion);

        tvPuntos.setText(puntuacion + "");

        // dificultad, aciertos and tiempoRespuesta are whatever the earlier setters left, 0 for
        // any that were not called.
        AccomplishmentsOutbox.getInstance(getActivity().getApplicationContext()).checkForAchievements(juego, dificultad, aciertos, tiempoRespuesta, newHigh);

        // saveLocal runs off the UI thread; the task gets the application context rather than the
        // activity.
        new PushAccomplishments(getActivity().getApplicationContext()).execute();
    }

    /**
     * Float-score path: unlike the integer one it leaves tvPuntos as it is, makes no record check
     * and passes false as the new-high flag.
     */
    public void finDeJuego(int juego, float puntuacion) {

        this.juego = juego;

        AccomplishmentsOutbox.getInstance(getActivity().getApplicationContext()).updateHighScore(juego, puntuacion);

        AccomplishmentsOutbox.getInstance(getActivity().getApplicationContext()).checkForAchievements(juego, dificultad, aciertos, tiempoRespuesta, false);

        new PushAccomplishments(getActivity().getApplicationContext()).execute();
    }

    /**
     * The two overloads pair with the two finDeJuego paths; each shows the value through string
     * concatenation.
     */
    public void setRecord(int record) {
        tvRecord.setText(record + "");
    }

    public void setRecord(float record) {
        tvRecord.setText(record + "");
    }

    /**
     * Greys the hits value and its label with gris_fondo_fin_juego; desactivarIndice and
     * desactivarTiempo do the same for the rate and time rows.
     */
    public void desactivarAciertos() {
        tvAciertos.setTextColor(getResources().getColor(R.color.gris_fondo_fin_juego));
        tvAciertosTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.gris_fondo_fin_juego));
    }

    public void desactivarIndice() {
        tvIndice.setTextColor(getResources().getColor(R.color.gris_fondo_fin_juego));
        tvIndiceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.gris_fondo_fin_juego));
    }

    public void desactivarTiempo() {
        tvTiempo.setTextColor(getResources().getColor(R.color.gris_fondo_fin_juego));
        tvTiempoTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.gris_fondo_fin_juego));
    }

    public void mostrarPuntuacionFinal() {
        // Reveals the results panel; nothing else in this class changes its visibility.
        llMain.setVisibility(View.VISIBLE);
    }

    public void setDificultad(int dificultad) {
        // Must come before finDeJuego and before a restart for the value to reach them.
        this.dificultad = dificultad;
    }

    /**
     * Runs AccomplishmentsOutbox.saveLocal on a background thread with the context it was given;
     * no result or UI step follows.
     */
    class PushAccomplishments extends AsyncTask<Void, Void, Void> {

        Context mContext;

        public PushAccomplishments(Context applicationContext) {
            mContext = applicationContext;
        }

        @Override
        protected Void doInBackground(Void... params) {
            AccomplishmentsOutbox.getInstance(mContext).saveLocal();
            return null;
        }
    }

}
