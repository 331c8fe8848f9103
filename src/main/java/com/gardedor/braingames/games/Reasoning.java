/*
 * Runs a timed quiz where each round picks an unused question index at random and shows its
 * picture, an instruction text and three answer images in shuffled order. A tap is checked against
 * the correct slot for that index and updates the streak, score and lives through the top
 * fragment. After a short pause on a worker thread, the next question is posted back to the UI
 * thread. The game ends once every question of the level has been answered correctly, or on the
 * first tap after the top fragment reports the time is over. The interstitial ad is then shown if
 * it has loaded, and finalizarJuego fills the end-of-game fragment either when the ad is dismissed
 * or right away.
 */
package com.gardedor.braingames.games;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.fragment.BannerFragment;
import com.gardedor.braingames.fragment.FinJuegoFragment;
import com.gardedor.braingames.fragment.TopFragment;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.ReassoningTest;

import java.util.ArrayList;
import java.util.Random;

public class Reasoning extends FragmentActivity implements View.OnClickListener, TopFragment.TopFragmentListener{
    DatosPersistentes datosPersistentes;
    TopFragment ft;
    boolean efectos;
    MediaPlayer good, bad, fin, clock;
    Random r;

    ImageView[] imgRespuesta;
    ImageView imgPreguntaCuadrado, imgPreguntaRectangulo;

    /**
     * respuesta holds the three answer images in the order ReassoningTest returns them (a, b, c).
     * ordenRespuesta[i] is the index into respuesta shown in slot i, so slot i is right when
     * ordenRespuesta[i] equals respuestaCorrecta.
     */
    int[] respuesta, ordenRespuesta;

    ReassoningTest datosPregunta;

    private TextView instruccion;

    /**
     * pregunta is the current question index, from 0 to numeroDePreguntas - 1. respuestaCorrecta
     * is the respuesta index (0, 1 or 2) of the right answer, or -1 when respuestasCorrectas has
     * no case for the index.
     */
    int pregunta, respuestaCorrecta;
    boolean respuestaAcertada, isTimeOver;
    private int numeroDePreguntas;
    private Handler handler;
    /**
     * Indices that will not be drawn again: every correctly answered question, plus index 20 on
     * normal and hard, added up front. A wrongly answered question is not added here, so it can
     * come back later.
     */
    private ArrayList<Integer> preguntasUsadas;
    /**
     * Lives left. It starts at 6 in onCreate and each wrong answer lowers it while it is at least
     * 1.
     */
    int vidas;
    int respuestas;
    /**
     * intRacha counts consecutive correct answers and is reset to 0 by a wrong one. nivelMaximo is
     * the stored best score, read once in onCreate and not refreshed after a save.
     */
    int intRacha, puntos, aciertos, nivelMaximo;
    //variables para la racha
    ImageView ivRacha;
    private int dificultad;
    private InterstitialAd interstitialAd;

    private TextView tvPuntosGanados;// textview de puntos ganados

    @Override
    protected void onPause() {
        super.onPause();
        if (clock.isPlaying()){
            clock.stop();
        }
        ft.stopChronometer();
    }

    @Override
    protected void onResume() {

        super.onResume();
        ft.startChronometer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound players and the ad go with the screen.
        good.release();
        bad.release();
        fin.release();
        clock.release();
        interstitialAd.destroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
        vidas = 6;

        setContentView(R.layout.game_reasoning);

        ft = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with "Dificultad"; without them bundle is null
        // and getInt throws.
        dificultad = bundle.getInt("Dificultad");

        efectos = datosPersistentes.getEffects();
        //create Sounds
        good = MediaPlayer.create(getApplicationContext(), R.raw.okaywell);
        bad = MediaPlayer.create(getApplicationContext(), R.raw.no);
        fin = MediaPlayer.create(getApplicationContext(), R.raw.fx10);
        clock = MediaPlayer.create(getApplicationContext(), R.raw.reloj);
        // The end-of-game sound plays at 30% volume on both channels.
        fin.setVolume(0.3f, 0.3f);

        datosPregunta = new ReassoningTest();
        handler = new Handler();
        //------------- Buscar lo componentes que vamos a usar

        imgPreguntaCuadrado = findViewById(R.id.imgPreguntaCuadrado);
        imgPreguntaRectangulo = findViewById(R.id.imgPreguntaRectangulo);
        imgRespuesta = new ImageView[3];
        imgRespuesta[0] = findViewById(R.id.imgRespuestaA);
        imgRespuesta[1] = findViewById(R.id.imgRespuestaB);
        imgRespuesta[2] = findViewById(R.id.imgRespuestaC);
        ivRacha = findViewById(R.id.iv_racha);
        tvPuntosGanados = findViewById(R.id.tv_puntos_anadidos);//textview para mostrar cuantos puntos se graban en la animacion
        tvPuntosGanados.setTypeface(MainActivity.fontBold);

        preguntasUsadas = new ArrayList<Integer>();


        // dificultad arrives as one of the three reasoning levels. Any other value leaves
        // numeroDePreguntas at 0, and r.nextInt(0) in seleccionarPregunta then throws
        // IllegalArgumentException.
        if(dificultad == MainActivity.GAME_REASONING_EASY){
            numeroDePreguntas = 15;
        }
        else if(dificultad == MainActivity.GAME_REASONING_NORMAL){
            numeroDePreguntas = 25;
            // Index 20 is marked used, so it is never drawn on these levels; on easy the range 0
            // to 14 does not reach it. For example, normal draws from the 24 indices of 0..24
            // other than 20.
            preguntasUsadas.add(20);
        }
        else if(dificultad == MainActivity.GAME_REASONING_HARD){
            numeroDePreguntas = 42;
            preguntasUsadas.add(20);
        }
        nivelMaximo = datosPersistentes.getReasoning();

        //AudienceNetwork
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the ad is one route into finalizarJuego; the other is
                // showInterstitial when no ad has loaded.
                finalizarJuego();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }


        });

        interstitialAd.loadAd();


        //------------------ Fonts
        instruccion = findViewById(R.id.tv_instruccion);
        instruccion.setTypeface(MainActivity.fontSemibold);

        //------------------ Listeners
        for (int i = 0; i < 3; i++) {
            imgRespuesta[i].setOnClickListener(this);
        }

        //------------------ llamadas a metodos

        r = new Random();

        seleccionarPregunta();
    }

    /**
     * Disables the answers and hands the end fragment the game, difficulty, points, hits over
     * total answers and time values. It then saves puntos as the best score if puntos beats the
     * stored value, and reads the record back for display.
     */
    public void finalizarJuego(){
        for(int i=0; i<3; i++){
            imgRespuesta[i].setEnabled(false);
        }
        FinJuegoFragment fJF = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
        fJF.setGame(MainActivity.GAME_REASONING);
        fJF.setDificultad(dificultad);
        fJF.mostrarPuntuacionFinal();
        fJF.setPuntos(puntos);
        fJF.setAciertos(aciertos, respuestas);
        fJF.setTiempoRespuesta(aciertos, 90);
        fJF.finDeJuego(MainActivity.GAME_REASONING, puntos, false);
        // The stored value is read again because onClick or respuestaCorrecta may already have
        // saved puntos. In that case the comparison is false and the record shown equals puntos.
        if (datosPersistentes.getReasoning() < puntos){
            datosPersistentes.setReasoning(puntos);
        }
        fJF.setRecord(datosPersistentes.getReasoning());

        BannerFragment bF = (BannerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment3);
        bF.finDeJuego();
    }

    /**
     * The view argument is not read; callers in this class pass null.
     */
    public void showInterstitial(View view) {
        // Check if interstitialAd has been loaded successfully
        if(interstitialAd.isAdLoaded()) {
            // Show the ad
            interstitialAd.show();
        } else {
            finalizarJuego();
        }
    }

    private void seleccionarPregunta() {
        // Redraws until an unused index comes up. This ends only while some index in
        // 0..numeroDePreguntas-1 is still unused, and respuestaCorrecta stops asking once
        // preguntasUsadas.size() reaches numeroDePreguntas. respuestasCorrectas must run last,
        // because onClick compares against the value it sets.
        do {
            pregunta = r.nextInt(numeroDePreguntas);
        } while (preguntasUsadas.contains(pregunta));
        seleccionarTamano();
        preguntaInstrucciones();
        colocarRespuestas();
        respuestasCorrectas();
    }

    private void seleccionarTamano() {
        // && binds tighter than ||, so indices 0 to 12 and 27 to 30 use the square view and the
        // else branch takes every other index. For example, 13 goes to the rectangle and 28 to the
        // square. The view that is not used is hidden.
        if (pregunta <= 12 || pregunta >= 27 && pregunta < 31) {
            imgPreguntaCuadrado.setVisibility(View.VISIBLE);
            imgPreguntaRectangulo.setVisibility(View.INVISIBLE);
            imgPreguntaCuadrado.setImageResource(datosPregunta.cuestion(pregunta));
        } else if (pregunta < 27 || pregunta >= 31) {
            imgPreguntaCuadrado.setVisibility(View.INVISIBLE);
            imgPreguntaRectangulo.setVisibility(View.VISIBLE);
            imgPreguntaRectangulo.setImageResource(datosPregunta.cuestion(pregunta));
        }
    }

    private void colocarRespuestas() {
        respuesta = new int[3];
        respuesta[0] = datosPregunta.respuestaa(pregunta);
        respuesta[1] = datosPregunta.respuestab(pregunta);
        respuesta[2] = datosPregunta.respuestac(pregunta);

        ordenRespuesta = new int[3];

        // This local Random shadows the field r and is used only for the shuffle.
        Random r = new Random();
        // Builds a random permutation of 0..2 by rejection: slot 0 takes any value, slot 1 redraws
        // until it differs, and slot 2 redraws until it differs from both.
        ordenRespuesta[0] = r.nextInt(3);

        do {
            ordenRespuesta[1] = r.nextInt(3);
        } while (ordenRespuesta[1] == ordenRespuesta[0]);

        do {
            ordenRespuesta[2] = r.nextInt(3);
        } while (ordenRespuesta[2] == ordenRespuesta[1] || ordenRespuesta[2] == ordenRespuesta[0]);

        // Slot i gets respuesta[ordenRespuesta[i]]. For example, ordenRespuesta {2,0,1} shows
        // answer c in A, a in B and b in C.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (ordenRespuesta[i] == j) {
                    imgRespuesta[i].setImageResource(respuesta[j]);
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            imgRespuesta[i].setEnabled(true);
        }
    }

    public void preguntaInstrucciones() {
        // Neighbouring indices share one instruction string through fall-through. Indices with no
        // case, such as 22 to 26, leave the text from the previous question on screen.
        switch (pregunta) {
            case 0:

            case 1:

            case 2:

            case 3:

            case 4:

            case 5:

            case 6:

            case 7:

            case 8:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta1));
                break;
            case 9:

            case 10:

            case 11:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta3));
                break;
            case 13:

            case 14:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta2));
                break;

            case 12:

            case 15:

            case 16:

            case 17:

            case 18:

            case 19:

            case 20:

            case 21:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta1));
                break;

            case 27:

            case 28:

            case 29:

            case 30:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta4));
                break;
            case 33:

            case 34:

            case 35:

            case 36:

            case 37:

            case 38:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta5));
                break;
            case 31:

            case 32:

            case 39:

            case 40:

            case 41:

            case 42:

            case 43:
                instruccion.setText(getResources().getString(R.string.razonamientopregunta1));
                break;
            default:
                break;
        }
    }

    private void respuestasCorrectas() {
        respuestaCorrecta = -1;
        // Maps each question index to the respuesta position of its right answer: 0 is respuestaa,
        // 1 is respuestab and 2 is respuestac. For example, question 5 gives 1, so the slot whose
        // ordenRespuesta entry is 1 wins.
        switch (pregunta) {
            case 0:

            case 4:

            case 5:

            case 8:

            case 9:

            case 11:

            case 12:

            case 17:

            case 23:

            case 24:

            case 34:

            case 37:

            case 38:

            case 42:

            case 43:
                respuestaCorrecta = 1;
                break;
            case 2:

            case 3:

            case 16:

            case 18:

            case 20:

            case 25:

            case 26:

            case 28:

            case 30:

            case 32:

            case 33:

            case 36:

            case 39:

            case 40:
                respuestaCorrecta = 0;
                break;
            case 1:

            case 6:

            case 7:

            case 10:

            case 13:

            case 14:

            case 15:

            case 19:

            case 21:

            case 22:

            case 27:

            case 29:

            case 31:

            case 35:

            case 41:
                respuestaCorrecta = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All answers are disabled first, so a second tap cannot be scored before reinicializar
        // enables them again.
        for (int i = 0; i < 3; i++) {
            imgRespuesta[i].setEnabled(false);
        }
        respuestas ++;

        // Each answer id maps to its slot, and the tap is right when that slot holds the
        // respuestaCorrecta image.
        switch (v.getId()) {
            case R.id.imgRespuestaA:
                if (ordenRespuesta[0] == respuestaCorrecta) {
                    respuestaAcertada = true;
                } else {
                    respuestaAcertada = false;
                }
                break;
            case R.id.imgRespuestaB:
                if (ordenRespuesta[1] == respuestaCorrecta) {
                    respuestaAcertada = true;
                } else {
                    respuestaAcertada = false;
                }
                break;
            case R.id.imgRespuestaC:
                if (ordenRespuesta[2] == respuestaCorrecta) {
                    respuestaAcertada = true;
                } else {
                    respuestaAcertada = false;
                }
                break;
        }
        if (respuestaAcertada) {
            respuestaCorrecta(v);
        } else {
            respuestaIncorrecta(v);
        }
        // After time is over, this answer is still scored and then the game ends. If the score
        // beats the best read at start, it is saved here before the ad and the method returns.
        if (isTimeOver){
            if (puntos > nivelMaximo){
                datosPersistentes.setReasoning(puntos);
                showInterstitial(null);
                return;
            }
        }
        // Reached only when puntos did not beat nivelMaximo, because the branch above returns.
        if (isTimeOver){
            showInterstitial(null);
        }

    }

    private void respuestaCorrecta(View v) {
        // The streak grows before points are computed, so the first hit of a streak uses intRacha
        // - 1 = 0.
        intRacha ++;
        mostrarRacha();
        aciertos++;
        if (efectos) {
            good.start();
        }
        ((ImageButton) v).setBackgroundResource(R.drawable.juego_razonamiento_asset__acierto);
        preguntasUsadas.add(pregunta);
        int p = 0;// puntos ganados en esta ronda
        // Points grow with the streak: easy gives 10 plus 3 per earlier hit in the streak, normal
        // 14 plus 5, and hard 18 plus 8. For example, the third hit in a row on hard gives 18 +
        // 2*8 = 34. Any other difficulty adds 0.
        switch (dificultad){
            case MainActivity.GAME_REASONING_EASY:
                p = 10 + (intRacha - 1) * 3;
                puntos += p;
               break;
            case MainActivity.GAME_REASONING_NORMAL:
                p = 14 + (intRacha - 1) * 5;
                puntos += p;
                break;
            case MainActivity.GAME_REASONING_HARD:
                p = 18 + (intRacha - 1) * 8;
                puntos += p;
                break;
            default:
                break;
        }
        animationPuntos(p);
        ft.setTvPuntos(puntos);


        // For example, easy ends after 15 distinct correct answers, and normal after 24 because
        // index 20 already counts toward the size.
        if (preguntasUsadas.size() < numeroDePreguntas) {
            reinicializar();
        } else {
            if (puntos > nivelMaximo){
                datosPersistentes.setReasoning(puntos);
            }
            if (efectos)fin.start();
            showInterstitial(null);
            ft.stopChronometer();
        }
    }

    private void respuestaIncorrecta(View v) {
        intRacha = 0;
        if (efectos) {
            bad.start();
        }
        ((ImageButton) v).setBackgroundResource(R.drawable.juego_razonamiento_asset__error);
        // With at least one life left, a miss costs a life. With none left, a miss wipes the score
        // to 0 instead. Either way the game goes on to the next question.
        if (vidas >= 1) {
            vidas --;
            TopFragment fT = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
            fT.setVidasConRea(vidas);
        }else {
            puntos = 0;
            TopFragment fT = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
            fT.setTvPuntos(puntos);
        }
        reinicializar();
    }


    /**
     * A new thread sleeps 200 ms, then posts to handler, which was created in onCreate on the UI
     * thread. The standby backgrounds, the enabling of the answers and seleccionarPregunta all run
     * there, because views must be changed from that thread.
     */
    private void reinicializar() {
        // Once the time is over, onClick ends the game with this answer, so no question follows.
        if (isTimeOver) return;
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    public void run() {
                        for (int i = 0; i < 3; i++) {
                            imgRespuesta[i].setBackgroundResource(R.drawable.juego_razonamiento_asset__standby);
                            imgRespuesta[i].setEnabled(true);
                        }
                        seleccionarPregunta();
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /*
    * Marca que se ha acabado el tiempo; el juego termina con la siguiente respuesta.*/
    @Override
    public void timeIsOver() {
        isTimeOver = true;
    }
    /**
     * Only even streaks from 2 to 12 change the multiplier image and play the animation; odd
     * streaks and streaks above 12 show nothing new. The scale animation shows the image when it
     * starts, then a fade runs and hides it again when done.
     */
    public void mostrarRacha(){
        switch (intRacha){
            case 2:
                ivRacha.setImageResource(R.drawable.numeros_multiplicadores_x2);
                break;
            case 4:
                ivRacha.setImageResource(R.drawable.numeros_multiplicadores_x4);
                break;
            case 6:
                ivRacha.setImageResource(R.drawable.numeros_multiplicadores_x6);
                break;
            case 8:
                ivRacha.setImageResource(R.drawable.numeros_multiplicadores_x8);
                break;
            case 10:
                ivRacha.setImageResource(R.drawable.numeros_multiplicadores_x10);
                break;
            case 12:
                ivRacha.setImageResource(R.drawable.numeros_multiplicadores_x10_plus);
                break;
        }
        if (intRacha == 2 || intRacha == 4 || intRacha == 6 || intRacha == 8 || intRacha == 10 || intRacha == 12) {
            Animation scaleImage = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.racha);
            ivRacha.startAnimation(scaleImage);
            scaleImage.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ivRacha.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation alphaImage = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.racha2);
                    ivRacha.startAnimation(alphaImage);
                    alphaImage.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ivRacha.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * Shows "+p", plays a scale animation and then a fade, and finally sets the view to GONE. It
     * is made VISIBLE again before each start, so repeated calls keep working.
     */
    public void animationPuntos(int p){
        tvPuntosGanados.setText("+"+p);
        Animation animationScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_scale);
        animationScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_alpha);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvPuntosGanados.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvPuntosGanados.startAnimation(alpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvPuntosGanados.setVisibility(View.VISIBLE);
        tvPuntosGanados.startAnimation(animationScale);
    }


    @Override
    public void progressBarIsFinished() {

    }
    @Override
    public int getGame(){
        return MainActivity.GAME_REASONING;
    }
}
