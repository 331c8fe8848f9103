/*
 * Runs a timed find-the-pair game on a 5x5 grid of image buttons, driven by callbacks from the top
 * fragment. Each question shows 10, 15 or 25 images, depending on difficulty, on random cells;
 * only the last two share an image, and tapping both of them solves the question. Points for a
 * question are credited when it is laid out. A short delay later a helper thread starts the
 * fragment's progress bar. When the bar finishes, another thread removes one image every two
 * seconds, and each removal costs points. When the time is over, the interstitial ad is shown if
 * it has loaded, and the end screen shows the corrected score and the stored record.
 */
package com.gardedor.braingames.games;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.fragment.FinJuegoFragment;
import com.gardedor.braingames.fragment.TopFragment;
import com.gardedor.braingames.resources.CustomImageButton;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.SpeedTest;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements TopFragmentListener, so the fragment with id R.id.fragment drives the game by calling
 * timeIsOver, progressBarIsFinished and getGame.
 */
public class Speed2 extends FragmentActivity implements TopFragment.TopFragmentListener,
        View.OnClickListener {

    /**
     * imagenClicadas counts the currently selected buttons and triggers a check at 2.
     * numeroRespuestas counts solved questions, and aciertos counts those solved before the
     * progress bar finished.
     */
    int dificultad, puntosNivel, numeroDeImagenes, numeroRespuestas, imagenClicadas, aciertos;
    float puntos;
    CustomImageButton[][] botonesJuego;
    /**
     * botonesElegidos holds the cell index (0..24, row index/5, column index%5) of each image in
     * this question, imagenesElegidas holds the image value at the same position, and respuesta
     * holds the values of tapped buttons.
     */
    ArrayList<Integer> imagenesElegidas, respuesta, botonesElegidos;
    private InterstitialAd interstitialAd;
    Thread threadActivarProgressBar;
    /**
     * True from the start of a question until progressBarIsFinished, so only answers given before
     * the bar ends raise aciertos.
     */
    private boolean isAcierto;
    /**
     * Gates the removal thread and eliminarImagen. It is set true when the bar finishes and false
     * on a correct answer or at the end of the game.
     */
    private boolean isGameRunning;
    /**
     * Position in botonesElegidos of the next image to remove. It is reset to 0 for each question.
     */
    private int imagenEliminada;
    /**
     * Points taken by removals in the current question, so quitarPuntosAlfinal can give them back.
     */
    private float puntosPerdidos;
    private Thread threadEliminarImagenes;
    private MediaPlayer seClick, seFin;
    private boolean isEffectsActive;
    /**
     * Set while a new question lays out its buttons, so a fade-out that ends later does not hide a
     * button that was just reused.
     */
    private boolean isStopAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The difficulty comes from the launching intent. Any value other than the three cases
        // below leaves numeroDeImagenes and puntosNivel at 0, so no images are placed.
        dificultad = bundle.getInt("Dificultad");

        switch (dificultad) {
            case MainActivity.GAME_SPEED_EASY:
                numeroDeImagenes = 10;
                puntosNivel = 5;
                break;

            case MainActivity.GAME_SPEED_NORMAL:
                numeroDeImagenes = 15;
                puntosNivel = 10;
                break;

            case MainActivity.GAME_SPEED_HARD:
                numeroDeImagenes = 25;
                puntosNivel = 25;
                break;
        }
        // The ad loads asynchronously while the game runs, and showInterstitial only shows it if
        // loading has finished by the end.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The end screen opens only after the ad is closed. showInterstitial opens it
                // directly when no ad has loaded.
                pantallaFinal();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        //Load an interstitial adNet
        interstitialAd.loadAd();

        // The layout must be set before inicializacion, because it looks up the buttons and the
        // top fragment.
        setContentView(R.layout.game_speed);
        inicializacion();
        cargarSonido();
    }

    /**
     * Reads the effects preference once. Both players are created here regardless of that setting
     * and released in onDestroy.
     */
    private void cargarSonido() {
        DatosPersistentes datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
        isEffectsActive = datosPersistentes.getEffects();
        seClick = MediaPlayer.create(getApplicationContext(), R.raw.fx6);
        seFin = MediaPlayer.create(getApplicationContext(), R.raw.fx10);
        seFin.setVolume(0.3f, 0.3f);
    }


    private void inicializacion() {
        // btnN goes to [(N-1)/5][(N-1)%5], which is the same row-major mapping later used to turn
        // a cell index into a button. For example, index 13 is [2][3].
        botonesJuego = new CustomImageButton[5][5];
        botonesJuego[0][0] = findViewById(R.id.btn1);
        botonesJuego[0][1] = findViewById(R.id.btn2);
        botonesJuego[0][2] = findViewById(R.id.btn3);
        botonesJuego[0][3] = findViewById(R.id.btn4);
        botonesJuego[0][4] = findViewById(R.id.btn5);
        botonesJuego[1][0] = findViewById(R.id.btn6);
        botonesJuego[1][1] = findViewById(R.id.btn7);
        botonesJuego[1][2] = findViewById(R.id.btn8);
        botonesJuego[1][3] = findViewById(R.id.btn9);
        botonesJuego[1][4] = findViewById(R.id.btn10);
        botonesJuego[2][0] = findViewById(R.id.btn11);
        botonesJuego[2][1] = findViewById(R.id.btn12);
        botonesJuego[2][2] = findViewById(R.id.btn13);
        botonesJuego[2][3] = findViewById(R.id.btn14);
        botonesJuego[2][4] = findViewById(R.id.btn15);
        botonesJuego[3][0] = findViewById(R.id.btn16);
        botonesJuego[3][1] = findViewById(R.id.btn17);
        botonesJuego[3][2] = findViewById(R.id.btn18);
        botonesJuego[3][3] = findViewById(R.id.btn19);
        botonesJuego[3][4] = findViewById(R.id.btn20);
        botonesJuego[4][0] = findViewById(R.id.btn21);
        botonesJuego[4][1] = findViewById(R.id.btn22);
        botonesJuego[4][2] = findViewById(R.id.btn23);
        botonesJuego[4][3] = findViewById(R.id.btn24);
        botonesJuego[4][4] = findViewById(R.id.btn25);

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                // A white lighting filter leaves the background unchanged and marks an unselected
                // button, while onClick uses a green filter for a selected one.
                botonesJuego[i][j].getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, 0));
                botonesJuego[i][j].setOnClickListener(this);
            }
        }
        iniciarCronometro();
        inicializarPregunta();
    }

    private void iniciarCronometro() {
        ((TopFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment)).startChronometer();
    }

    /**
     * Credits puntosNivel before any image is placed. Then it draws distinct cells by retrying
     * r.nextInt(25), and distinct images for all but the last cell by retrying r.nextInt(24). On
     * hard, 24 images are drawn from 24 values, so every image appears and the retries grow as the
     * list fills.
     */
    private void inicializarPregunta() {
        isAcierto = true;
        anadirPuntos();
        imagenEliminada = 0;
        puntosPerdidos = 0;
        botonesElegidos = new ArrayList<Integer>();
        imagenesElegidas = new ArrayList<Integer>();
        respuesta = new ArrayList<Integer>();
        Random r = new Random();
        boolean isRepetido = false;
        int numero;
        for (int i = 0; i < numeroDeImagenes; i++) {
            do {
                numero = r.nextInt(25);

                if (botonesElegidos.contains(numero)) {
                    isRepetido = true;
                } else {
                    isRepetido = false;
                }
            } while (isRepetido);
            botonesElegidos.add(numero);

            if (i < numeroDeImagenes - 1) {
                do {
                    numero = r.nextInt(24);

                    if (imagenesElegidas.contains(numero)) {
                        isRepetido = true;
                    } else {
                        isRepetido = false;
                    }
                } while (isRepetido);
                imagenesElegidas.add(numero);
            } else {
                // The last button repeats the previous image, forming the pair to find
                imagenesElegidas.add(imagenesElegidas.get(i - 1));
            }
            // Marks layout in progress, so fade-outs still running from the previous question
            // leave these buttons visible.
            stopAnimation();
            botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setValor(imagenesElegidas.get(i));
            botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setVisibility(View.VISIBLE);
            botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setImageResource(SpeedTest.elegirImagen(imagenesElegidas.get(i)));
            botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setClicked(false);
        }
        // The bar starts from a separate thread after a 100 ms pause rather than straight away.
        threadActivarProgressBar = new Thread(new ActivarProgressBar());
        threadActivarProgressBar.start();
    }

    @Override
    protected void onPause() {
        // Stops the top fragment's chronometer while the screen is paused.
        super.onPause();
        ((TopFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment)).stopChronometer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound players and the ad go with the screen.
        seClick.release();
        seFin.release();
        interstitialAd.destroy();
    }

    @Override
    public void timeIsOver() {
        if (isEffectsActive) {
            seFin.start();
        }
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
        // The score is corrected first, so both the displayed score and the record comparison use
        // the corrected value.
        quitarPuntosAlfinal();
        FinJuegoFragment finJuegoFragment = (FinJuegoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_fin_de_juego);
        finJuegoFragment.setGame(getGame());
        finJuegoFragment.setDificultad(dificultad);
        finJuegoFragment.mostrarPuntuacionFinal();
        finJuegoFragment.setPuntos(puntos);
        finJuegoFragment.setAciertos(aciertos, numeroRespuestas);
        finJuegoFragment.setTiempoRespuesta(numeroRespuestas, 90);
        // The record is replaced only by a strictly higher score. A tie keeps the stored value.
        if (DatosPersistentes.getInstance(getApplicationContext()).getSpeed() < puntos) {
            DatosPersistentes.getInstance(getApplicationContext()).setSpeed(puntos);
        }
        finJuegoFragment.setRecord(DatosPersistentes.getInstance(getApplicationContext()).getSpeed());
        // Disables every button so no further taps can trigger checks after the end.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                botonesJuego[i][j]
                        .setEnabled(false);
            }
        }
        isGameRunning = false;
        // The question's bar stops too, so it cannot finish and start removing after the end.
        seleccionarBarRunning(false);
        if (threadEliminarImagenes != null) {
            threadEliminarImagenes.interrupt();
            threadEliminarImagenes = null;
        }
        if (threadActivarProgressBar != null) {
            threadActivarProgressBar.interrupt();
            threadActivarProgressBar = null;
        }
    }

    @Override
    public void progressBarIsFinished() {
        isAcierto = false;
        isGameRunning = true;
        threadEliminarImagenes = new Thread(new EliminarImagen());
        threadEliminarImagenes.start();
    }

    /**
     * The pair sits at positions n-2 and n-1, so the loop stops before removing either one. On
     * easy, for example, positions 0..7 go, costing 8 × 0.5 = 4 of the 5 points credited, and on
     * hard 23 × 1 = 23 of 25.
     */
    class EliminarImagen implements Runnable {

        @Override
        public void run() {

            while (imagenEliminada < numeroDeImagenes - 2 && isGameRunning) {
                synchronized (this) {
                    // The removal itself runs on the UI thread. This thread then waits 2 s in
                    // twenty 100 ms steps and returns as soon as isGameRunning is seen false.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            eliminarImagen();
                        }
                    });

                    boolean isRunning = false;
                    for (int i = 0; i < 20; i++) {
                        try {
                            Thread.sleep(100);
                            isRunning = isGameRunning;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            isRunning = true;
                            break;
                        }

                        if (!isRunning) {
                            return;
                        }
                    }
                    // The index advances only after the wait, so the removal posted above always
                    // uses the position reached before this increment.
                    if ((imagenEliminada < (numeroDeImagenes - 1)) && isGameRunning) {
                        imagenEliminada++;
                    }
                }
            }
        }
    }

    class ActivarProgressBar implements Runnable {

        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // pantallaFinal ended the game: no bar for this question.
                e.printStackTrace();
                return;
            }

            seleccionarBarRunning(true);
            iniciarProgressBar();
        }

    }

    /**
     * Re-checks isGameRunning because the posted call may run after a correct answer or the end
     * has already stopped the game. It deducts points, swaps in a placeholder icon and fades the
     * button out.
     */
    private void eliminarImagen() {
        if (isGameRunning) {
            quitarPunto();
            botonesJuego[botonesElegidos.get(imagenEliminada) / 5][botonesElegidos
                    .get(imagenEliminada) % 5].setImageResource(R.drawable.juego_velocidad_iconos_1);
            animateFadeOut(botonesJuego[botonesElegidos.get(imagenEliminada) / 5][botonesElegidos
                    .get(imagenEliminada) % 5]);
        }
    }

    private void stopAnimation() {
        isStopAnimation = true;
    }

    public static boolean canCancelAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Clears the layout flag when the fade starts. At the end of the animation the button is
     * hidden unless a new question has set the flag in the meantime.
     */
    private void animateFadeOut(final ImageButton btn) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        isStopAnimation = false;
        btn.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isStopAnimation) {
                    btn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    public int getGame() {
        return MainActivity.GAME_SPEED;
    }

    @Override
    public void onClick(View v) {
        if (isEffectsActive) {
            seClick.start();
        }
        CustomImageButton button = (CustomImageButton) v;

        if (!button.getClicked()) {
            button.getBackground().setColorFilter(new LightingColorFilter(0xFF00AA00, 0));
            button.setClicked(true);
            respuesta.add(imagenClicadas, button.getValor());
            imagenClicadas++;
        } else {
            button.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, 0));
            button.setClicked(false);
            imagenClicadas--;
        }

        if (imagenClicadas == 2) {
            comprobarRespuesta();
        }
    }

    private void iniciarProgressBar() {
        ((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).startProgressBarSpeed(dificultad);
    }

    private void comprobarRespuesta() {
        // The pair is found when the first two recorded values are equal.
        if (respuesta.get(0) == respuesta.get(1)) {
            respuestaCorrecta(true);
        } else {
            respuestaCorrecta(false);
        }
    }

    private void respuestaCorrecta(boolean correcta) {
        // On a correct answer it stops the bar and the removal loop, clears the highlights, hides
        // this question's buttons and starts the next question. On a wrong answer it only clears
        // the selection, so a miss costs no points.
        if (correcta) {
            numeroRespuestas++;
            if (isAcierto) {
                aciertos++;
            }
            seleccionarBarRunning(false);
            isGameRunning = false;
            imagenClicadas = 0;
            for (int i = 0; i < numeroDeImagenes; i++) {
                botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, 0));
            }

            desaparecerImagenes();
            inicializarPregunta();
        } else {
            imagenClicadas = 0;
            for (int i = 0; i < numeroDeImagenes; i++) {
                botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, 0));
                botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setClicked(false);
            }
        }
    }

    /**
     * Turns the top fragment's progress bar on or off.
     */
    private void seleccionarBarRunning(boolean turnOn) {
        ((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setRunning(turnOn);

    }

    /**
     * Hides every button used by the current question before the next layout draws new cells.
     */
    private void desaparecerImagenes() {
        for (int i = 0; i < numeroDeImagenes; i++) {
            botonesJuego[botonesElegidos.get(i) / 5][botonesElegidos.get(i) % 5].setVisibility(View.INVISIBLE);
        }
    }

    private void anadirPuntos() {
        puntos += puntosNivel;
        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Easy and normal lose half points per removal, so the score is shown with decimals. Hard
        // only loses whole points, so it is shown as an int.
        if (dificultad == MainActivity.GAME_SPEED_EASY || dificultad == MainActivity.GAME_SPEED_NORMAL) {
            topFragment.setTvPuntos(puntos);
        } else {
            topFragment.setTvPuntos((int) puntos);
        }
    }

    /**
     * Each removal costs 0.5 on easy and normal and 1 on hard. The cost is also added to
     * puntosPerdidos, so the end screen can refund the removals of the unfinished question.
     */
    private void quitarPunto() {
        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (dificultad == MainActivity.GAME_SPEED_EASY || dificultad == MainActivity.GAME_SPEED_NORMAL) {
            puntos -= 0.5f;
            puntosPerdidos += 0.5f;
        } else {
            puntos -= 1f;
            puntosPerdidos += 1f;
        }
        // A NullPointerException from the display update is ignored, and the deduction already
        // made stays in place.
        try {
            topFragment.setTvPuntos(puntos);
        } catch (NullPointerException e) {
        }
    }

    private void quitarPuntosAlfinal() {
        // Takes back the upfront points of the open question and gives back what its removals
        // took. E.g. level 1503 with puntos 40 and 3 images removed: 40 - 25 + 3 = 18; level 1501
        // with puntos 8.5 and 3 removed: 8.5 - 5 + 1.5 = 5.
        puntos = puntos - puntosNivel + puntosPerdidos;
        ((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setTvPuntos(puntos);
    }
}
