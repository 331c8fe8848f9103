/*
 * Runs a timed true/false quiz in which each round shows a random image and a random question
 * string, and the player's button choice is checked against ConcentracionTest.respuesta. onCreate
 * reads the difficulty extra to set the question count and the stored record, builds views and
 * sounds through inicializacion, loads an interstitial ad and starts TopFragment's chronometer and
 * a 90000 ms progress bar. onClick disables both buttons and scores the answer through
 * respuestaCorrecta or respuestaIncorrecta. reinicializar then waits 200 ms on a worker thread and
 * posts nuevaPregunta back through handler. nuevaPregunta either draws the next question or, once
 * time is over or the correct-answer target is reached, shows the ad or calls finJuego, which
 * fills FinJuegoFragment and saves a new record.
 */
package com.gardedor.braingames.games;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.gardedor.braingames.resources.ConcentracionTest;
import com.gardedor.braingames.resources.DatosPersistentes;

import java.io.File;
import java.util.Random;

public class Concentration extends FragmentActivity implements View.OnClickListener, TopFragment.TopFragmentListener {

    /**
     * Current run of consecutive correct answers. It is reset to 0 by respuestaIncorrecta, and it
     * drives both the bonus points and the multiplier image.
     */
    int intRacha;

    Button btnTrue, btnFalse;
    TextView tvPregunta, tvPuntosGanados;
    /**
     * Allocated in onCreate with one slot per question of the chosen difficulty.
     */
    int[] preguntaUsada;

    boolean inicializadoPreguntas;

    /**
     * respuestas counts every answer and aciertos only the correct ones; finJuego passes both to
     * the end screen.
     */
    private int respuestas;
    private int aciertos;

    ImageView ivRacha;

    private Handler handler;

    /**
     * Counts correct answers only, since it is incremented just in respuestaCorrecta;
     * nuevaPregunta compares it with totalPreguntas.
     */
    int numeroPregunta;
    int totalPreguntas;
    /**
     * nivel indexes the question string array and imagen selects the picture; onClick looks up the
     * answer with the same pair.
     */
    int nivel;
    int imagen;
    int dificultad;
    /**
     * Set to 6 in onCreate and lowered by quitarVida down to 0.
     */
    int vidas;
    ImageView imagenFigura;
    int puntos;
    /**
     * Holds the stored best score for the current difficulty; finJuego raises it when beaten.
     */
    int nivelMaximo;
    MediaPlayer good;
    MediaPlayer fin;
    MediaPlayer bad;

    TopFragment ft;
    /**
     * Set once in nuevaPregunta when the round ends, after which no further question is drawn.
     */
    boolean terminando;
    DatosPersistentes datosPersistentes;
    private boolean isEffectsActive;
    /**
     * Set by the TopFragment callback timeIsOver and read only in nuevaPregunta.
     */
    boolean isTimeOver;
    private InterstitialAd interstitialAd;
    /**
     * Released and cleared in onPause whenever it is non-null.
     */
    protected PowerManager.WakeLock wakelock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Bundle extras = getIntent().getExtras();
        handler = new Handler();
        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
        // getInt returns 0 when the key is absent. A value matching none of the cases below leaves
        // totalPreguntas at 0, and nextInt(0) in inicializacionPreguntas then throws.
        dificultad = extras.getInt("Dificultad");
        vidas=6;
        // Easy, normal and hard use 23, 71 and 119 questions, and each reads its own stored
        // record.
        switch (dificultad) {
            case MainActivity.GAME_CONCENTRATION_EASY:
                totalPreguntas = 23;
                nivelMaximo=datosPersistentes.getConcentrationEasy();
                break;
            case MainActivity.GAME_CONCENTRATION_NORMAL:
                totalPreguntas = 71;
                nivelMaximo=datosPersistentes.getConcentrationNormal();
                break;
            case MainActivity.GAME_CONCENTRATION_HARD:
                totalPreguntas = 119;
                nivelMaximo=datosPersistentes.getConcentrationHard();
                break;
        }
        isEffectsActive = DatosPersistentes.getInstance(getApplicationContext()).getEffects();
        // The flag is false in every new instance, so the array is allocated once per activity
        // creation.
        if (!inicializadoPreguntas) {
            preguntaUsada = new int[totalPreguntas];
            inicializadoPreguntas = true;
        }
        setContentView(R.layout.game_concentration);
        // The fragment can only be found after setContentView has inflated the layout that holds
        // it.
        ft = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Draws the first question, so totalPreguntas and dificultad must already be set.
        inicializacion();
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // When a shown ad is dismissed, the end screen is built, so the results appear after
            // the ad.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                finJuego();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
        // The chronometer and progress bar start only after the first question is on screen.
        ft.startChronometer();
        ft.defineProgressBarConcentration(90000);
    }

    /**
     * Shows the ad if it has loaded; otherwise it goes straight to finJuego. Either way, finJuego
     * runs exactly once this way.
     */
    public void showInterstitial(View view) {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finJuego();
        }
    }

    /**
     * Plays the end sound according to the stored effects setting, disables both answer buttons,
     * and hands the score, hits, answers and difficulty to FinJuegoFragment before the record
     * check.
     */
    private void finJuego() {
        if(DatosPersistentes.getInstance(getApplicationContext()).getEffects())
            fin.start();
        btnFalse.setEnabled(false);
        btnTrue.setEnabled(false);
        FinJuegoFragment fj = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
        fj.setGame(MainActivity.GAME_CONCENTRATION);
        fj.setDificultad(dificultad);
        fj.mostrarPuntuacionFinal();
        fj.setPuntos(puntos);
        fj.setAciertos(aciertos,respuestas);
        fj.setTiempoRespuesta(aciertos, 90);
        fj.finDeJuego(MainActivity.GAME_CONCENTRATION, puntos, false);
        // Each level keeps its own record; nivelMaximo holds this level's, read in onCreate.
        if (nivelMaximo < puntos) {
            nivelMaximo = puntos;
            switch (dificultad) {
                case MainActivity.GAME_CONCENTRATION_EASY:
                    datosPersistentes.setConcentrationEasy(puntos);
                    break;
                case MainActivity.GAME_CONCENTRATION_NORMAL:
                    datosPersistentes.setConcentrationNormal(puntos);
                    break;
                case MainActivity.GAME_CONCENTRATION_HARD:
                    datosPersistentes.setConcentrationHard(puntos);
                    break;
            }
        }
        // Receives the value after the update, so a new best shows at once. For example, a stored
        // 120 and a score of 150 show 150.
        fj.setRecord(nivelMaximo);
        BannerFragment bannerFragment=(BannerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment3);
        bannerFragment.finDeJuego();
    }

    /**
     * Releases the wake lock when the activity leaves the foreground, and nulls it so a later
     * pause does not release it twice.
     */
    protected void onPause(){
        if(wakelock != null){
            wakelock.release();
            wakelock = null;
        }
        super.onPause();
    }

    /**
     * Releases the sound players and the ad, and clears the whole app cache directory when the
     * activity is destroyed. Any failure of the clearing is only printed.
     */
    public void onDestroy() {
        // Each MediaPlayer created in inicializacion is released here along with the ad; the cache
        // is cleared last.
        super.onDestroy();
        good.release();
        bad.release();
        fin.release();
        interstitialAd.destroy();
        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swallows every exception, so a failed clearing leaves no trace.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and returns false at the first child that cannot be deleted, leaving the
     * rest in place. The directory itself is removed last; for a plain file it simply calls
     * delete. For example, cache/a/b.txt deletes b.txt, then a, then cache.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    /**
     * Volume keys are handed to super.onKeyUp. Back stops the chronometer before the default
     * handling closes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:

                return super.onKeyUp(keyCode, event);

            case KeyEvent.KEYCODE_BACK:
                ft.stopChronometer();
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Binds views and applies the shared fonts from MainActivity, creates the three sound players,
     * then shows the first question. It must run after setContentView.
     */
    private void inicializacion() {
        imagenFigura = findViewById(R.id.imgPregunta);
        // 255 is full opacity for the int alpha setter.
        imagenFigura.setAlpha(255);
        btnTrue = findViewById(R.id.btnTrue);
        btnFalse = findViewById(R.id.btnFalse);
        tvPuntosGanados = findViewById(R.id.tv_puntos_anadidos);
        btnTrue.setOnClickListener(this);
        btnFalse.setOnClickListener(this);
        tvPregunta = findViewById(R.id.tvPregunta);
        btnTrue.setTypeface(MainActivity.fontSemibold);
        btnFalse.setTypeface(MainActivity.fontSemibold);
        tvPregunta.setTypeface(MainActivity.fontRegular);
        tvPuntosGanados.setTypeface(MainActivity.fontBold);
        ivRacha = findViewById(R.id.iv_racha);
        good = MediaPlayer.create(this, R.raw.okaywell);
        bad = MediaPlayer.create(this, R.raw.no);
        fin = MediaPlayer.create(this, R.raw.fx10);
        inicializacionPreguntas();
    }

    /**
     * Pushes the score to the TopFragment's points display.
     */
    private void setPuntos(int puntos) {
        TopFragment fp = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fp.setTvPuntos(puntos);
    }


    /**
     * Easy draws image 0 or 1 and the other levels draw 0 to 5. The question index runs from 0 to
     * totalPreguntas - 1, and each draw is independent, so a question can come up again.
     */
    private void inicializacionPreguntas() {
        Random r = new Random();
        if (dificultad == MainActivity.GAME_CONCENTRATION_EASY)
            imagen = r.nextInt(2);
        else imagen = r.nextInt(6);
        setPuntos(puntos);
        imagenFigura.setImageResource(ConcentracionTest.imagen(imagen, dificultad));
        nivel = r.nextInt(totalPreguntas);

        // The string array needs at least totalPreguntas entries, 119 for hard, or this lookup
        // throws.
        tvPregunta.setText(getResources().getStringArray(R.array.concentacionpregunta)[nivel]);
        // Re-enables the buttons that onClick disabled, opening the next answer.
        btnTrue.setEnabled(true);
        btnFalse.setEnabled(true);

    }

    public void onClick(View v) {
        // Both buttons are disabled before anything else, so a second tap cannot count twice
        // before the next question re-enables them.
        btnTrue.setEnabled(false);
        btnFalse.setEnabled(false);
        boolean respuestaCorrecta;
        // Any view other than btnTrue counts as a "false" answer.
        if (v.getId() == R.id.btnTrue) {
            respuestaCorrecta = true;
        } else {
            respuestaCorrecta = false;
        }

        respuestas++;

        // ConcentracionTest returns 1 for a true statement and 0 for a false one, so the choice is
        // converted to the same form before comparing.
        int respuesta = ConcentracionTest.respuesta(nivel, imagen, dificultad);
        if ((respuestaCorrecta ? 1 : 0) == respuesta) {
            respuestaCorrecta(v);
        } else {
            respuestaIncorrecta(v);
        }
    }


    /**
     * The 200 ms sleep runs off the main thread, so the coloured feedback stays visible without
     * blocking the UI. handler was created in onCreate, so the posted block resets the backgrounds
     * and calls nuevaPregunta on the main thread, where views may be touched.
     */
    private void reinicializar() {
        Runnable r = new Runnable() {
            public void run() {

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                handler.post(new Runnable() {
                    public void run() {
                        btnFalse.setBackgroundResource(R.drawable.concentracion_button);
                        btnTrue.setBackgroundResource(R.drawable.concentracion_button);
                        nuevaPregunta();
                    }
                });
            }
        };

        Thread hilo = new Thread(r);
        hilo.start();

    }

    /**
     * Breaks the streak and marks the pressed button with the "no" background. The sound and life
     * loss below run before the posted next question, which waits at least 200 ms.
     */
    private void respuestaIncorrecta(View v) {

        intRacha = 0;
        Button btnSeleccionado = (Button) v;
        btnSeleccionado.setBackgroundResource(R.drawable.juego_concentracion_boton_boton_boton_up_no);
        btnTrue.setEnabled(false);
        btnFalse.setEnabled(false);

        reinicializar();
        if (isEffectsActive) {
            bad.start();
        }

        quitarVida();
    }


    /**
     * Lives only fall while above 0; a wrong answer given with 0 lives wipes the score instead.
     * For example, six misses take lives from 6 to 0 with points intact, and a seventh sets puntos
     * to 0. Nothing here ends the round.
     */
    private void quitarVida() {
        if (vidas == 0) {
            puntos = 0;
        }

        if (vidas > 0) {
            vidas--;

        }

        TopFragment fp = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fp.setVidasConRea(vidas);
        fp.setTvPuntos(puntos);


    }


    /**
     * Each hit raises the streak, shows any multiplier, and adds base + step * (streak - 1), with
     * 10/5 for easy, 14/7 for normal and 18/9 for hard. For example, a third straight normal hit
     * adds 14 + 7 * 2 = 28, and three easy hits in a row add 10 + 15 + 20 = 45.
     */
    private void respuestaCorrecta(View v) {


        intRacha++;
        mostrarRacha();
        aciertos++;

        Button btnSeleccionado = (Button) v;
        btnSeleccionado.setBackgroundResource(R.drawable.juego_concentracion_boton_boton_boton_up_ok);
        btnTrue.setEnabled(false);
        btnFalse.setEnabled(false);

        reinicializar();
        if (isEffectsActive) {
            good.start();
        }

        numeroPregunta++;
        int puntosSumar = 0;
        switch (dificultad) {
            case MainActivity.GAME_CONCENTRATION_EASY:
                puntosSumar = 10 + (5 * (intRacha - 1));
                break;
            case MainActivity.GAME_CONCENTRATION_NORMAL:
                puntosSumar = 14 + (7 * (intRacha - 1));
                break;
            case MainActivity.GAME_CONCENTRATION_HARD:
                puntosSumar = 18 + (9 * (intRacha - 1));
                break;
        }
        puntos += puntosSumar;
        animationPuntos(puntosSumar);

        TopFragment fp = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fp.setTvPuntos(puntos);


    }


    private void nuevaPregunta() {

        // numeroPregunta counts only correct answers, so the round ends after totalPreguntas hits
        // or once TopFragment reports the time is over. If an ad is loaded, its dismissal listener
        // runs finJuego instead of the call here. The end screen stays up, with no new question, so
        // the answer buttons stay disabled.
        if (isTimeOver || numeroPregunta == totalPreguntas) {
            terminando = true;
            if (isEffectsActive) {
                fin.start();
            }
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else {
                finJuego();
            }
        }
        if (!terminando) {


            inicializacionPreguntas();

        }

    }

    /**
     * Only streaks of 2, 4, 6, 8, 10 and 12 change the image and play the two-step animation. Any
     * other streak, including those above 12, shows nothing new.
     */
    public void mostrarRacha() {


        switch (intRacha) {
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
            Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.racha);
            ivRacha.startAnimation(anim);
            // The listener is attached right after startAnimation, but the animation begins on a
            // later frame, so the start callback still makes the image visible. The second
            // animation then ends with it hidden.
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ivRacha.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.racha2);
                    ivRacha.startAnimation(anim2);
                    anim2.setAnimationListener(new Animation.AnimationListener() {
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
            });
        }
    }

    /**
     * Shows "+N", scales it and then fades it out, after which it is GONE. That is why each call
     * sets it VISIBLE again before starting.
     */
    public void animationPuntos(int puntosSumar) {
        tvPuntosGanados.setText("+" + puntosSumar);


        Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.puntos_scale);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_alpha);
                anim.setAnimationListener(new Animation.AnimationListener() {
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
                tvPuntosGanados.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        tvPuntosGanados.setVisibility(View.VISIBLE);
        tvPuntosGanados.startAnimation(anim);
    }

    @Override
    public void timeIsOver() {
        isTimeOver = true;
    }

    @Override
    public void progressBarIsFinished() {
    }

    @Override
    public int getGame() {
        return MainActivity.GAME_CONCENTRATION;
    }
}
