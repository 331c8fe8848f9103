/*
 * Runs a timed find-the-pair game on a 5 by 5 grid of picture buttons, with points, streaks and an
 * end screen. Each question places numeroDeImagenes pictures on random cells. All of them differ
 * except the last, which repeats the one before it. The player picks two buttons, and the pair is
 * checked 100 ms later. A short worker thread starts the TopFragment's question bar; when the
 * fragment reports the bar finished, another worker fades one picture every 2 seconds, and each
 * fade costs points. timeIsOver ends the game, through an interstitial when one is loaded, in
 * pantallaFinal, which settles the score and stops both workers; puntos, imagenEliminada and
 * isGameRunning are shared between the UI thread and these workers.
 */
package com.gardedor.braingames.games;

import android.graphics.LightingColorFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.gardedor.braingames.resources.CustomImageButton;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.SpeedTest;

import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the TopFragment's listener, which calls back timeIsOver, progressBarIsFinished and
 * getGame, and as the click listener of every grid button.
 */
public class Speed extends FragmentActivity implements TopFragment.TopFragmentListener, View.OnClickListener {

    /**
     * Buttons in row-major order: cell index c, from 0 to 24, is btn[c / 5][c % 5].
     */
    CustomImageButton[][] btn;
    private MediaPlayer seClick, seFin;
    /**
     * isGameRunning is true only from the end of a question's bar until a right answer or the game
     * end, the phase in which pictures fade. isAcierto stays true until the bar finishes and
     * decides whether a right answer counts toward aciertos and the streak.
     */
    private boolean isGameRunning, isAcierto, isEffectsActive;
    private boolean isStopAnimation;
    Thread threadActivarProgressBar;
    private Thread threadEliminarImagenes;
    /**
     * Position in botonesElegidos of the next cell to fade; reset to 0 for each question.
     */
    private int imagenEliminada;
    float puntos;
    /**
     * Points taken by fades in the current question; anadirPuntos and quitarPuntosAlfinal read it
     * before it is reset.
     */
    private float puntosPerdidos;
    int aciertos;
    int intRacha;
    int dificultad, puntosNivel, numeroDeImagenes, numeroRespuestas;
    int imagenClicadas;
    /**
     * Cell indices of the question, picture values in the same order, and the values of selected
     * buttons.
     */
    ArrayList<Integer> botonesElegidos, imagenesElegidas, respuesta;

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        dificultad = extras.getInt("Dificultad");

        // Any other difficulty leaves both values at 0, so no cells are filled and no picture
        // fades.
        switch (dificultad) {
            case MainActivity.GAME_SPEED_EASY:
                puntosNivel = 5;
                numeroDeImagenes = 10;
                break;
            case MainActivity.GAME_SPEED_NORMAL:
                puntosNivel = 10;
                numeroDeImagenes = 15;
                break;
            case MainActivity.GAME_SPEED_HARD:
                puntosNivel = 25;
                numeroDeImagenes = 25;
                break;
        }

        //creation fb interstitial
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        InterstitialAdListener interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad leads to the end screen, so the result appears only once the ad
                // is gone.
                pantallaFinal();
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
        interstitialAd.setAdListener(interstitialListener);


        interstitialAd.loadAd();


        // The layout must be in place before inicializacion looks up the buttons and the
        // TopFragment.
        setContentView(R.layout.game_speed);
        inicializacion();
        cargarSonido();
    }

    private void cargarSonido() {
        // The effects setting is read once here; clicks and the end sound check it.
        isEffectsActive = DatosPersistentes.getInstance(getApplicationContext()).getEffects();

        seClick = MediaPlayer.create(getApplicationContext(), R.raw.fx6);
        seFin = MediaPlayer.create(getApplicationContext(), R.raw.fx10);
        seFin.setVolume(0.3f, 0.3f);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:

                return super.onKeyUp(keyCode, event);

            case KeyEvent.KEYCODE_VOLUME_DOWN:

                return super.onKeyUp(keyCode, event);

            // Stops the chronometer, then falls through to the default back handling.
            case KeyEvent.KEYCODE_BACK:
                TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment);
                topFragment.stopChronometer();

                return super.onKeyDown(keyCode, event);

            default:
                return super.onKeyDown(keyCode, event);
        }

    }


    private void inicializacion() {
        btn = new CustomImageButton[5][5];
        // Button btnN becomes cell N-1; for example btn14 is cell 13, at row 2, column 3.
        btn[0][0] = findViewById(R.id.btn1);
        btn[0][1] = findViewById(R.id.btn2);
        btn[0][2] = findViewById(R.id.btn3);
        btn[0][3] = findViewById(R.id.btn4);
        btn[0][4] = findViewById(R.id.btn5);
        btn[1][0] = findViewById(R.id.btn6);
        btn[1][1] = findViewById(R.id.btn7);
        btn[1][2] = findViewById(R.id.btn8);
        btn[1][3] = findViewById(R.id.btn9);
        btn[1][4] = findViewById(R.id.btn10);
        btn[2][0] = findViewById(R.id.btn11);
        btn[2][1] = findViewById(R.id.btn12);
        btn[2][2] = findViewById(R.id.btn13);
        btn[2][3] = findViewById(R.id.btn14);
        btn[2][4] = findViewById(R.id.btn15);
        btn[3][0] = findViewById(R.id.btn16);
        btn[3][1] = findViewById(R.id.btn17);
        btn[3][2] = findViewById(R.id.btn18);
        btn[3][3] = findViewById(R.id.btn19);
        btn[3][4] = findViewById(R.id.btn20);
        btn[4][0] = findViewById(R.id.btn21);
        btn[4][1] = findViewById(R.id.btn22);
        btn[4][2] = findViewById(R.id.btn23);
        btn[4][3] = findViewById(R.id.btn24);
        btn[4][4] = findViewById(R.id.btn25);

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                // A white multiply filter leaves the background unchanged. onClick tints picked
                // buttons green, and answer checks set this filter back.
                btn[i][j].getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x00000000));
                btn[i][j].setOnClickListener(this);
            }
        }
        // The chronometer starts first, then the first question, whose true flag credits points
        // without the points animation.
        iniciarCronometro();
        inicializarPregunta(true);

    }

    //iniciar cronometro
    private void iniciarCronometro() {
        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        topFragment.startChronometer();
    }


    private void inicializarPregunta(boolean isInicio) {
        isAcierto = true;
        // Called before puntosPerdidos is reset, so the animation shows what the previous question
        // netted.
        anadirPuntos(isInicio);
        puntosPerdidos = 0;
        imagenEliminada = 0;
        botonesElegidos = new ArrayList<Integer>();
        imagenesElegidas = new ArrayList<Integer>();
        respuesta = new ArrayList<Integer>();
        Random rd = new Random();
        int aleatorio = 0;

        for (int i = 0; i < numeroDeImagenes; i++) {

            // Draws cells until it finds an unused one; with 25 pictures on hard, every cell gets
            // taken.
            do {
                //buscamos el boton
                aleatorio = rd.nextInt(25);
            } while (botonesElegidos.contains(aleatorio));

            botonesElegidos.add(aleatorio);

            // Pictures for positions 0 to n-2 are distinct draws from 24 values, and position n-1
            // copies position n-2, so the only matching pair sits at the last two positions. On
            // hard, the 24 draws use every value.
            if (i < numeroDeImagenes - 1) {
                //buscamos la imagen
                do {
                    aleatorio = rd.nextInt(24);
                } while (imagenesElegidas.contains(aleatorio));

                imagenesElegidas.add(aleatorio);
            } else {
                //repetimos una imagen
                imagenesElegidas.add(imagenesElegidas.get(i - 1));
            }
            //Calculamos la posicion en el tablero y le asigno valor e imagen al elegido
            stopAnimation();
            // stopAnimation above marks running fades as stale, so a fade from the last question
            // that ends now does not hide this cell.
            btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setValor(imagenesElegidas.get(i));
            btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setVisibility(View.VISIBLE);
            btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setImageResource(SpeedTest.elegirImagen(imagenesElegidas.get(i)));
            // Right answers do not clear the selection flag, so each new cell clears it here.
            btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setClicked(false);
        }

        // Builds a new thread for each question; the field keeps only the latest, which
        // pantallaFinal interrupts.
        threadActivarProgressBar = new Thread(new ActivarProgressBar());
        threadActivarProgressBar.start();

    }

    /**
     * Started once per question by inicializarPregunta.
     */
    class ActivarProgressBar implements Runnable {

        @Override
        public void run() {
            try {
                // Waits 100 ms, then marks the bar running and starts it for the current
                // difficulty, unless pantallaFinal interrupts it first.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            seleccionarBarRunning(true);
            iniciarProgressBar();
        }
    }

    /**
     * Stops the chronometer whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        topFragment.stopChronometer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound players and the ad go with the screen.
        seClick.release();
        seFin.release();
        interstitialAd.destroy();
    }

    //funcion en el topFragment listener. Se ejecuta cuando finaliza el tiempo
    @Override
    public void timeIsOver() {
        if (isEffectsActive) {
            seFin.start();
        }
        // With no ad loaded, the game goes straight to pantallaFinal; a shown ad reaches it on
        // dismissal.
        showInterstitial();
    }

    public void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            pantallaFinal();
        }
    }

    private void pantallaFinal() {
        // Must come first so that puntos is final before it is shown, stored as a record and
        // passed on.
        quitarPuntosAlfinal();
        FinJuegoFragment finJuegoFragment = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
        finJuegoFragment.setGame(MainActivity.GAME_SPEED);
        finJuegoFragment.setDificultad(dificultad);
        finJuegoFragment.mostrarPuntuacionFinal();
        finJuegoFragment.setPuntos(puntos);
        finJuegoFragment.setAciertos(aciertos, numeroRespuestas);
        finJuegoFragment.setTiempoRespuesta(numeroRespuestas, 90);
        // The stored record is replaced only when this score beats it.
        if (DatosPersistentes.getInstance(getApplicationContext()).getSpeed() < puntos)
            DatosPersistentes.getInstance(getApplicationContext()).setSpeed(puntos);

        finJuegoFragment.setRecord(DatosPersistentes.getInstance(getApplicationContext()).getSpeed());

        // Disables the whole grid so no pick can start another check.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                btn[i][j].setEnabled(false);
            }
        }
        isGameRunning = false;
        // The question's bar stops too, so it cannot finish and start fading after the end.
        seleccionarBarRunning(false);
        // Interrupting wakes the worker threads from their sleeps. Because isGameRunning is
        // already false, the fading loop then returns, and the bar is never started.
        if (threadEliminarImagenes != null) {
            threadEliminarImagenes.interrupt();
            threadEliminarImagenes = null;
        }
        if (threadActivarProgressBar != null) {
            threadActivarProgressBar.interrupt();
            threadActivarProgressBar = null;
        }

        finJuegoFragment.finDeJuego(MainActivity.GAME_SPEED, puntos * 10f);
        BannerFragment bf = (BannerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment3);
        bf.finDeJuego();
    }

    @Override
    public void progressBarIsFinished() {
        // From here on, a right answer no longer counts toward aciertos and resets the streak, and
        // isGameRunning lets EliminarImagen fade pictures.
        isAcierto = false;
        isGameRunning = true;
        threadEliminarImagenes = new Thread(new EliminarImagen());
        threadEliminarImagenes.start();
    }


    /**
     * Fades the question's cells in the order of botonesElegidos, one every 2 seconds, until the
     * answer or the game end clears isGameRunning.
     */
    class EliminarImagen implements Runnable {

        @Override
        public void run() {
            // Stops before position n-2, so the matching pair at n-2 and n-1 is never faded. On
            // easy, n = 10 gives 8 fades at 0.5 points each, 4 in total, less than the 5 credited.
            while (imagenEliminada < numeroDeImagenes - 2 && isGameRunning) {
                synchronized (this) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            eliminarImagen();

                        }
                    });


                    // Twenty sleeps of 100 ms make 2 s between fades, and the flag is checked
                    // after each one, so a right answer stops this loop within about 100 ms. An
                    // interrupt cuts the wait short.
                    for (int i = 0; i < 20; i++) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        if (!isGameRunning) {
                            return;
                        }

                    }

                    // Advances only while the game still runs, so a stopped loop does not move the
                    // index of a new question.
                    if (imagenEliminada < numeroDeImagenes - 1 && isGameRunning) {
                        imagenEliminada++;
                    }


                }
            }
        }
    }

    /**
     * Runs on the UI thread and checks isGameRunning again, since the flag can change between
     * posting and running. Each fade costs 1 point on hard and 0.5 otherwise, and swaps in a
     * placeholder picture before fading.
     */
    private void eliminarImagen() {
        if (isGameRunning) {
            quitarPunto();
            if (dificultad == MainActivity.GAME_SPEED_HARD) {
                btn[botonesElegidos.get(imagenEliminada) / 5][botonesElegidos.get(imagenEliminada) % 5].setImageResource(R.drawable.juego_velocidad_iconos_1);
            } else {
                btn[botonesElegidos.get(imagenEliminada) / 5][botonesElegidos.get(imagenEliminada) % 5].setImageResource(R.drawable.juego_velocidad_iconos_1medio);
            }
            animateFadeOut(btn[botonesElegidos.get(imagenEliminada) / 5][botonesElegidos.get(imagenEliminada) % 5]);
        }

    }


    /**
     * Makes any fade that ends afterwards leave its button visible.
     */
    private void stopAnimation() {
        isStopAnimation = true;
    }

    public static boolean canCancelAnimation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    /**
     * Every fade shares the single isStopAnimation flag: starting a fade sets it false, and a new
     * question sets it true.
     */
    private void animateFadeOut(final ImageButton btn) {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        isStopAnimation = false;
        btn.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation fin) {
                if (!isStopAnimation) {
                    btn.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Toggles the clicked button's selection; every click plays the click sound when effects are
     * on.
     */
    @Override
    public void onClick(View v) {
        if (isEffectsActive) {
            seClick.start();
        }
        CustomImageButton btnClicado = (CustomImageButton) v;

        if (!btnClicado.getClicked()) {
            btnClicado.getBackground().setColorFilter(new LightingColorFilter(0xFF005500, 0x00000000));
            btnClicado.setClicked(true);
            // The value is inserted at the current count, and deselecting leaves it in the list.
            // For example, choosing A, taking it back and choosing B gives respuesta [B, A] with a
            // count of 1.
            respuesta.add(imagenClicadas, btnClicado.getValor());
            imagenClicadas++;

        } else {
            btnClicado.getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x00000000));
            btnClicado.setClicked(false);
            imagenClicadas--;

        }

        // A count of exactly 2 queues a delayed check, and a deselect can bring the count back to
        // 2 later.
        if (imagenClicadas == 2) {
            Thread t = new Thread(new SegundaImagen());
            t.start();
        }


    }

    /**
     * Waits 100 ms off the UI thread, then posts comprobarRespuesta, so the check runs after the
     * click that completed the pair. If interrupted, it does no check.
     */
    class SegundaImagen implements Runnable {


        @Override
        public void run() {
            synchronized (this) {
                try {
                    Thread.sleep(100);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            comprobarRespuesta();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Passes the difficulty to the fragment, which runs the bar and later calls
     * progressBarIsFinished.
     */
    private void iniciarProgressBar() {
        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        topFragment.startProgressBarSpeed(dificultad);
    }


    /**
     * Compares the first two entries of respuesta; only the last two pictures of a question share
     * a value.
     */
    private void comprobarRespuesta() {
        // A check queued by a picture taken back and chosen again within the 100 ms finds the
        // pair already judged, and does nothing.
        if (imagenClicadas != 2) return;
        if (respuesta.get(0) == respuesta.get(1)) {
            respuestaCorrecta(true);
        } else {
            respuestaCorrecta(false);
        }
    }

    /**
     * A right answer ends the question and starts the next one; a wrong one only clears the picks
     * and the streak.
     */
    private void respuestaCorrecta(boolean acierto) {

        if (acierto) {
            numeroRespuestas++;
            // Only answers given before the bar finished add to aciertos and the streak; later
            // ones count only in numeroRespuestas.
            if (isAcierto) {
                aciertos++;
                intRacha++;

                mostrarRacha();
            } else {
                intRacha = 0;
            }
            // Stopping the bar and clearing isGameRunning halts both the bar and the fading loop
            // before the next question is built.
            seleccionarBarRunning(false);
            isGameRunning = false;
            imagenClicadas = 0;
            for (int i = 0; i < numeroDeImagenes; i++) {
                btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x00000000));

            }
            // Every cell of this question is hidden before inicializarPregunta shows the cells of
            // the next one.
            desaparecerImagenes();


            inicializarPregunta(false);


        } else {
            // Points are kept, and clicked flags and tints are reset so any two buttons can be
            // picked again.
            intRacha = 0;

            imagenClicadas = 0;
            for (int i = 0; i < numeroDeImagenes; i++) {
                btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].getBackground().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x00000000));
                btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setClicked(false);
            }
        }
    }

    /**
     * Tells the TopFragment whether its question bar should run.
     */
    private void seleccionarBarRunning(boolean b) {
        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        topFragment.setRunning(b);

    }

    /**
     * Hides this question's cells, so no button is left visible between questions.
     */
    private void desaparecerImagenes() {
        for (int i = 0; i < numeroDeImagenes; i++) {
            btn[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Credits the next question's full value up front; fades then subtract from it. On easy, the
     * first call sets 5. After a question that lost 1.5, the next call adds 5 and shows +3.5.
     */
    private void anadirPuntos(boolean inicio) {
        puntos += puntosNivel;

        if (!inicio) {
            showAnimPoints(puntosNivel - puntosPerdidos);
        }

        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);

        // Hard shows whole points; easy and normal keep the halves that 0.5 deductions produce.
        if (dificultad != MainActivity.GAME_SPEED_EASY && dificultad != MainActivity.GAME_SPEED_NORMAL) {
            topFragment.setTvPuntos((int) puntos);
        } else {
            topFragment.setTvPuntos(puntos);
        }
    }

    /**
     * Also counts each loss in puntosPerdidos so that the animation and the final settlement can
     * account for it.
     */
    private void quitarPunto() {
        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        if (dificultad != MainActivity.GAME_SPEED_EASY && dificultad != MainActivity.GAME_SPEED_NORMAL) {
            puntos -= 1;
            puntosPerdidos += 1;
        } else {
            puntos -= 0.5f;
            puntosPerdidos += 0.5;
        }
        // If no TopFragment is found, the NullPointerException is swallowed and the deduction
        // still stands.
        try {
            topFragment.setTvPuntos(puntos);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Removes what the unanswered question would have earned: its up-front credit goes and its
     * fade losses come back. On easy, at 12.5 after losing 1.0 in the open question, this gives
     * 12.5 - 5 + 1 = 8.5.
     */
    private void quitarPuntosAlfinal() {
        puntos -= puntosNivel;

        puntos += puntosPerdidos;

        TopFragment topFragment = (TopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        topFragment.setTvPuntos(puntos);
    }

    /**
     * Shows a badge only when the streak is exactly 2, 4, 6, 8, 10 or 12; other values show
     * nothing, and the streak never changes puntos.
     */
    public void mostrarRacha() {
        final ImageView ivRacha = findViewById(R.id.iv_racha);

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
        // Plays a scale animation, then a fade, and hides the badge when the fade ends.
        if (intRacha == 2 || intRacha == 4 || intRacha == 6 || intRacha == 8 || intRacha == 10 || intRacha == 12) {
            Animation scaleRacha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.racha);

            ivRacha.startAnimation(scaleRacha);

            scaleRacha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation inicio) {
                    ivRacha.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation fin) {
                    Animation alphaRacha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.racha2);
                    ivRacha.startAnimation(alphaRacha);

                    alphaRacha.setAnimationListener(new Animation.AnimationListener() {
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
     * Shows the gain with a scale animation, then a fade, and removes the view from the layout
     * when the fade ends.
     */
    public void showAnimPoints(float puntos) {
        final TextView tvPuntosGanados = findViewById(R.id.tv_puntos_anadidos);
        tvPuntosGanados.setTypeface(MainActivity.fontBold);
        int puntosInt = (int) puntos;
        // Whole values drop the decimal: 5.0 shows as +5, 3.5 as +3.5.
        if (puntos == puntosInt) {
            tvPuntosGanados.setText("+" + puntosInt);
        } else {
            tvPuntosGanados.setText("+" + puntos);
        }

        Animation scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_scale);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation fin) {

                Animation alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_alpha);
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
        tvPuntosGanados.startAnimation(scale);
    }

    /**
     * Tells the TopFragment which game it is serving.
     */
    @Override
    public int getGame() {
        return MainActivity.GAME_SPEED;
    }
}
