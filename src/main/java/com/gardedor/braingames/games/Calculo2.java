/*
 * Runs a timed arithmetic game in which each round poses four operations and the player picks each
 * result from six coloured balls on a custom surface view. `inicializarEsferas` fills parallel
 * lists with the four operations and their distinct results. `caracteristicasArrayEsfera` shuffles
 * colours and grid slots, builds the balls and shows the current operation. The surface view
 * reports each pick to `getRespuestaCorrecta`, which scores it, advances `respuestaNumero` and
 * regenerates both steps after the fourth hit. When the top fragment's chronometer ends,
 * `timeIsOver` freezes answers, offers an interstitial ad and then shows the final score and
 * stored record.
 */
package com.gardedor.braingames.games;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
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
import com.gardedor.braingames.resources.Calculo2BallView;
import com.gardedor.braingames.resources.Calculo2Operaciones;
import com.gardedor.braingames.resources.Calculo2SurfaceView;
import com.gardedor.braingames.resources.DatosPersistentes;

import java.util.ArrayList;
import java.util.Random;

public class Calculo2 extends FragmentActivity implements TopFragment.TopFragmentListener, Calculo2SurfaceView.SurfaceViewListener {

    /**
     * Read once in `onCreate` from the stored settings; every sound effect checks it before
     * playing.
     */
    private boolean isEffectsActive;
    /**
     * Board size in pixels, known only after the first layout pass; ball positions are fractions
     * of these values.
     */
    private int layoutGameHeight, layoutGameWidth;

    /**
     * Lives start at 3 and only go down; points change only through `anadirPunto`.
     */
    private int vidas, puntos;
    private MediaPlayer good, bad, click, fin;
    private InterstitialAd interstitialAd;

    /**
     * The two difficulty values reuse the game constants from `MainActivity` and select the
     * subtraction-style or bracket-and-multiple style of operation.
     */
    private static final int NIVEL_RESTA = MainActivity.GAME_CALCULATOR2EASY;
    private static final int NIVEL_MULTIPLOS = MainActivity.GAME_CALCULATOR2NORMAL;

    /**
     * `respuestaNumero` is the index, 0 to 3, of the operation currently asked; all per-round
     * lists are read at this index.
     */
    int
            nivel,
            dificultad,
            respuestaNumero;
    private int
            aciertos,
            respuestas;

    /**
     * Set when time runs out so that answers arriving afterwards are ignored.
     */
    boolean isTimeOver;

    private RelativeLayout gameBoard;

    TextView tvOperacion;

    private ArrayList<Calculo2BallView> arrayBalls;
    private ArrayList<Integer>
            arrayOrdenPosiciones,
            arrayOrdenColores,
            arrayColores,
            arrayPosicionX,
            arrayPosicionY;
    /**
     * Parallel lists of size four, one entry per operation of the round; entry i of
     * `arrayResultado` is the value the player must find for operation i.
     */
    ArrayList<Integer>
            arrayOperando,
            arrayOperador1, arrayOperador2,
            arrayResultado,
            arrayOperador3,
            arrayOperando2;
    ArrayList<String>
            arrayOperando1Normal, arrayOperando2Normal;


    DatosPersistentes datosPersistentes;


    /**
     * Builds the screen, sound players and ad, generates the first round's operations and starts
     * the chronometer; the balls themselves wait for the first layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //El boton de volumen controla el volumen de la musica
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Recuperar los datos de usuario
        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());

        //Cargar efectos y sonidos
        isEffectsActive = DatosPersistentes.getInstance(getApplicationContext()).getEffects();
        good = MediaPlayer.create(getApplicationContext(), R.raw.okaywell);
        bad = MediaPlayer.create(getApplicationContext(), R.raw.no);
        click = MediaPlayer.create(getApplicationContext(), R.raw.bubble);
        fin = MediaPlayer.create(getApplicationContext(), R.raw.fx10);
        // The end-of-game sound plays at 30% volume on both channels, quieter than the other
        // effects.
        fin.setVolume(0.3f, 0.3f);

        vidas = 3;

        setContentView(R.layout.game_calculo2);

        tvOperacion = findViewById(R.id.tv_operacion);
        tvOperacion.setTypeface(MainActivity.fontBold);

        gameBoard = findViewById(R.id.layout_container);
        // `init` needs the real board size, which is zero until layout has run, so it is deferred
        // to the first global layout callback.
        gameBoard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                init();
                // Removing the listener after the first call keeps later relayouts from rebuilding
                // the board mid-round.
                gameBoard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        //Aplicar la dificultad seleccionada
        dificultad = getIntent().getExtras().getInt("Dificultad");

        // This runs synchronously in `onCreate`, before the layout callback, so the result lists
        // already exist when `init` builds the balls from them.
        inicializarEsferas(dificultad);

        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        topFragment.startChronometer();

        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad leads to the final-score screen, the same end reached when no ad
                // was loaded.
                finJuego();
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound players and the ad go with the screen.
        good.release();
        bad.release();
        click.release();
        fin.release();
        interstitialAd.destroy();
    }

    /**
     * Shows the ad only if it has finished loading; otherwise it goes straight to `finJuego`, so
     * the game always reaches its end screen.
     */
    public void showInterstitial() {

        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finJuego();
        }
    }

    //region GENERACION Y EVENTOS DE LA VISTA
    //---------------- generacion y eventos de la vista -----------------------

    protected void init() {
        layoutGameHeight = gameBoard.getHeight();
        layoutGameWidth = gameBoard.getWidth();

        caracteristicasArrayEsfera();
    }

    //endregion

    //region GENERACION DE LAS ESFERAS
    //---------------------- generar esferas y colocarlas --------------------------

    private void inicializarEsferas(int dificultad) {

        arrayOperando = new ArrayList<>();

        switch (dificultad) {
            case NIVEL_RESTA:

                arrayOperador1 = new ArrayList<>();
                arrayOperador2 = new ArrayList<>();
                arrayResultado = new ArrayList<>();

                // Each pass draws an operator not yet used in this round, then redraws both
                // operands until the result is new, so the four results are always distinct.
                for (int i = 0; i < 4; i++) {

                    int num;
                    do {
                        num = Calculo2Operaciones.elegirOperador();
                    } while (arrayOperando.contains(num));

                    arrayOperando.add(num);


                    int operador1;
                    int operador2;

                    //Repetir hasta que el resultado no coincida con uno ya generado
                    do {

                        operador1 = Calculo2Operaciones.operador1(arrayOperando.get(i), nivel, dificultad);
                        operador2 = Calculo2Operaciones.operador2(arrayOperando.get(i), operador1, nivel, dificultad);

                    } while (arrayResultado.contains(Calculo2Operaciones.calcularResultado(arrayOperando.get(i), operador1, operador2)));

                    arrayOperador1.add(operador1);
                    arrayOperador2.add(operador2);
                    // The result is recomputed from the stored operands; it equals the value
                    // checked in the loop condition above.
                    arrayResultado.add(Calculo2Operaciones.calcularResultado(arrayOperando.get(i), arrayOperador1.get(i), arrayOperador2.get(i)));
                }

                break;


            case NIVEL_MULTIPLOS:

                arrayOperador1 = new ArrayList<>();
                arrayOperador2 = new ArrayList<>();
                arrayOperador3 = new ArrayList<>();
                arrayOperando1Normal = new ArrayList<>();
                arrayOperando2Normal = new ArrayList<>();

                arrayResultado = new ArrayList<>();

                int multiplo = 0;
                int[] resultadoNormal = new int[2];
                Random random = new Random();

                // Rejection sampling over `nextInt(4)` yields a random permutation of 0 to 3, so
                // each of the four bracket kinds appears exactly once per round.
                for (int i = 0; i < 4; i++) {

                    int num;
                    do {
                        num = random.nextInt(4);
                    } while (arrayOperando.contains(num));

                    arrayOperando.add(num);

                }

                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < arrayOperando.size(); i++) {

                    int resultado = 0;

                    // The kind's target result and its multiple or divisor are redrawn until the
                    // result is not already used in this round.
                    do {

                        switch (arrayOperando.get(i)) {//0 y 2 divisores, 1 y 3 multiplos

                            case 0: //Divisores con resta dentro del parentesis

                                resultado = Calculo2Operaciones.resultadoNormalDivisores();
                                multiplo = Calculo2Operaciones.divisores(resultado);
                                // For divisor kinds the bracket value is handed over as `resultado
                                // / multiplo`, and for multiple kinds as `resultado * multiplo`.
                                // For example, with `resultado` 12 and `multiplo` 3, case 0 passes
                                // 4 and case 1 passes 36.
                                resultadoNormal = Calculo2Operaciones.dentroParentesisResta(resultado / multiplo);

                                break;

                            case 1: //Multiplos con resta dentro del parentesis
                                resultado = Calculo2Operaciones.resultadoNormalMultiplos();
                                multiplo = Calculo2Operaciones.multiplos(resultado);
                                resultadoNormal = Calculo2Operaciones.dentroParentesisResta(resultado * multiplo);

                                break;

                            case 2: //Divisores con suma dentro del parentesis

                                resultado = Calculo2Operaciones.resultadoNormalDivisores();
                                multiplo = Calculo2Operaciones.divisores(resultado);
                                resultadoNormal = Calculo2Operaciones.dentroParentesisSuma(resultado / multiplo);

                                break;

                            case 3: //Multiplos con suma dentro del parentesis

                                resultado = Calculo2Operaciones.resultadoNormalMultiplos();
                                multiplo = Calculo2Operaciones.multiplos(resultado);
                                resultadoNormal = Calculo2Operaciones.dentroParentesisSuma(resultado * multiplo);

                                break;

                        }

                    } while (arrayResultado.contains(resultado));


                    arrayResultado.add(resultado);
                    arrayOperador1.add(resultadoNormal[0]);
                    arrayOperador2.add(resultadoNormal[1]);

                    // `arrayOperador3` stores the number shown after the bracket, and the two
                    // string lists hold the operator symbols for inside and outside the bracket.
                    arrayOperador3.add(multiplo);

                    arrayOperando1Normal.add(Calculo2Operaciones.conversorResultadoNormal(arrayOperando.get(i))[0]);
                    arrayOperando2Normal.add(Calculo2Operaciones.conversorResultadoNormal(arrayOperando.get(i))[1]);

                }

                break;
        }
    }

    //Sets de las esferas. Asigna las caracteristicas que bolas pueden tener...
    private void caracteristicasArrayEsfera() {

        arrayBalls = new ArrayList<>();

        //Colores del array de las esferas.
        arrayColores = new ArrayList<>();

        arrayOrdenColores = new ArrayList<>();
        arrayOrdenPosiciones = new ArrayList<>();

        arrayPosicionX = new ArrayList<>();
        arrayPosicionY = new ArrayList<>();

        //Crear un array para ordenar los colores aleatoriamente
        Random random = new Random();
        // Both lists become independent random permutations of 0 to 5 by redrawing until a value
        // is unseen, so no colour or slot is used twice.
        for (int i = 0; i < 6; i++) {

            int num;
            do {
                num = random.nextInt(6);
            } while (arrayOrdenColores.contains(num));
            arrayOrdenColores.add(num);
            do {
                num =  random.nextInt(6);
            } while (arrayOrdenPosiciones.contains(num));
            arrayOrdenPosiciones.add(num);

        }

        //recorrer el array de colores ordenados aleatoriamente para colocarlos ordenados aleatoriamente de un array de colores no ordenados.
        for (int i = 0; i < arrayOrdenColores.size(); i++) {
            switch (arrayOrdenColores.get(i)) {
                case 0:
                    arrayColores.add(R.drawable.juego_bolas_rosa);
                    break;
                case 1:
                    arrayColores.add(R.drawable.juego_bolas_amarillo);
                    break;
                case 2:
                    arrayColores.add(R.drawable.juego_bolas_azul);
                    break;
                case 3:
                    arrayColores.add(R.drawable.juego_bolas_lila);
                    break;
                case 4:
                    arrayColores.add(R.drawable.juego_bolas_naranja);
                    break;
                case 5:
                    arrayColores.add(R.drawable.juego_bolas_verde);
                    break;
            }
        }

        //recorrer el array de posiciones ordenados aleatoriamente para colocarlos ordenados aleatoriamente de un array de posiciones no ordenados.

        for (int i = 0; i < arrayOrdenPosiciones.size(); i++) {
            switch (arrayOrdenPosiciones.get(i)) {
                case 0:
                    arrayPosicionX.add(layoutGameWidth / 4);
                    arrayPosicionY.add(layoutGameHeight * 1 / 4);
                    break;
                case 1:
                    arrayPosicionX.add(layoutGameWidth * 3 / 4);
                    arrayPosicionY.add(layoutGameHeight * 1 / 4);
                    break;
                case 2:
                    arrayPosicionX.add(layoutGameWidth / 4);
                    arrayPosicionY.add(layoutGameHeight / 2);
                    break;
                case 3:
                    arrayPosicionX.add(layoutGameWidth * 3 / 4);
                    arrayPosicionY.add(layoutGameHeight / 2);
                    break;
                case 4:
                    arrayPosicionX.add(layoutGameWidth / 4);
                    arrayPosicionY.add(layoutGameHeight * 3 / 4);
                    break;
                case 5:
                    arrayPosicionX.add(layoutGameWidth * 3 / 4);
                    arrayPosicionY.add(layoutGameHeight * 3 / 4);
                    break;
            }
        }

        //Colocar la imagen correspondiente a cada esfera del array
        for (int i = 5; i >= 0; i--) {

            if (i < 4) {//Las 4 primeras esferas llevan los resultados, las demas numeros distractores.

                arrayBalls.add(new Calculo2BallView(this, i, arrayPosicionX.get(i), arrayPosicionY.get(i), arrayResultado.get(i), arrayColores.get(i), layoutGameWidth, layoutGameHeight));

            } else {

                // Distractor values lie in 0 to 99 and are redrawn until they match none of the
                // four results, so only one ball answers each operation.
                int num;
                do {
                    num = random.nextInt(100);
                } while (arrayResultado.contains(num));

                arrayBalls.add(new Calculo2BallView(this, i, arrayPosicionX.get(i), arrayPosicionY.get(i), num, arrayColores.get(i), layoutGameWidth, layoutGameHeight));
            }
        }

        // The round's view takes the place of the last one, which would go on drawing under it.
        gameBoard.removeAllViews();
        // The new view receives the result list and the current index, which it uses to judge the
        // player's picks.
        gameBoard.addView(new Calculo2SurfaceView(this, this, arrayBalls, arrayResultado, respuestaNumero, layoutGameWidth, layoutGameHeight));

        // The prompt shows only the operation at `respuestaNumero`. For the subtraction level it
        // is "operand symbol operand"; for the other level it is "[a op b] op m".
        switch (dificultad) {
            case NIVEL_RESTA:
                tvOperacion.setText(String.valueOf(arrayOperador1.get(respuestaNumero)) + " " + Calculo2Operaciones.conversorResultado(arrayOperando.get(respuestaNumero)) + " " + String.valueOf(arrayOperador2.get(respuestaNumero)));
                break;

            case NIVEL_MULTIPLOS:
                tvOperacion.setText("[" + String.valueOf(arrayOperador1.get(respuestaNumero)) + arrayOperando1Normal.get(respuestaNumero) + String.valueOf(arrayOperador2.get(respuestaNumero)) + "]" + arrayOperando2Normal.get(respuestaNumero) + String.valueOf(arrayOperador3.get(respuestaNumero)));
                break;
        }

    }

//endregion

    //region FIN DEL JUEGO

    @Override
    public void timeIsOver() {
        isTimeOver = true;
        if (isEffectsActive) fin.start();
        showInterstitial();
    }

    /**
     * Hands the score, hit ratio and a fixed 90-second duration to the end fragment, and stores
     * the score as the new record only when it is strictly higher.
     */
    private void finJuego() {
        FinJuegoFragment finJuegoFragment = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);

        int totalTime = 90;
        finJuegoFragment.setGame(getGame());
        finJuegoFragment.setDificultad(dificultad);
        finJuegoFragment.mostrarPuntuacionFinal();
        finJuegoFragment.setPuntos(puntos);
        finJuegoFragment.setAciertos(aciertos, respuestas);
        finJuegoFragment.setTiempoRespuesta(aciertos, totalTime);
        finJuegoFragment.finDeJuego(getGame(), puntos, false);

        if (datosPersistentes.getCalculo2() < puntos){
            datosPersistentes.setCalculo2(puntos);
        }

        // The record is read back after the possible update, so it never shows less than this
        // game's score.
        finJuegoFragment.setRecord(datosPersistentes.getCalculo2());

        BannerFragment bannerFragment = (BannerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment3);
        bannerFragment.finDeJuego();
    }

    //endregion

    //region FUNCIONALIDAD DE JUEGO DE GESTION DE RESPUESTAS
    //---------------------------funcionalidad de juego de gestion de respuestas -------------------------------------

    //Sumar puntos y mostrar la siguiente operacion; al acertar las 4 se generan nuevas esferas. Al fallar se quita una vida.

    @Override
    public void getRespuestaCorrecta(boolean correcta) {

        if (!isTimeOver) {

            respuestas++;

            if (correcta) {

                aciertos++;

                respuestaNumero++;

                if (respuestaNumero == 4) {

                    if (dificultad == NIVEL_RESTA) {
                        anadirPunto(15);
                    } else if (dificultad == NIVEL_MULTIPLOS) {
                        anadirPunto(25);
                    }

                    // The index is reset before regenerating because `caracteristicasArrayEsfera`
                    // reads the lists at `respuestaNumero`, and index 4 would be out of range.
                    respuestaNumero = 0;

                    inicializarEsferas(dificultad);

                    caracteristicasArrayEsfera();

                } else {

                    if (dificultad == NIVEL_RESTA) {
                        anadirPunto(5);
                    } else if (dificultad == NIVEL_MULTIPLOS) {
                        anadirPunto(10);
                    }

                    // The balls stay on the board within a round; only the prompt changes to the
                    // next operation.
                    switch (dificultad) {
                        case NIVEL_RESTA:
                            tvOperacion.setText(String.valueOf(arrayOperador1.get(respuestaNumero)) + " " + Calculo2Operaciones.conversorResultado(arrayOperando.get(respuestaNumero)) + " " + String.valueOf(arrayOperador2.get(respuestaNumero)));
                            break;

                        case NIVEL_MULTIPLOS:
                            tvOperacion.setText("[" + String.valueOf(arrayOperador1.get(respuestaNumero)) + arrayOperando1Normal.get(respuestaNumero) + String.valueOf(arrayOperador2.get(respuestaNumero)) + "]" + arrayOperando2Normal.get(respuestaNumero) + String.valueOf(arrayOperador3.get(respuestaNumero)));
                            break;
                    }
                }

            } else {
                // A wrong pick made with no lives left first wipes the score by adding its
                // negative, and then still takes a life.
                if (vidas == 0) {
                    anadirPunto(-puntos);
                }
                quitarVida();
            }
        }
    }

    @Override
    public void setSoundRespuesta(boolean correcta) {

        if (correcta) {
            if (isEffectsActive) {

                click.start();
            }

        } else {
            if (isEffectsActive) {
                bad.start();
            }
        }
    }

    //Usar un hilo que espera 200ms y despues genera nuevas esferas si se han acertado las 4 operaciones
    private void reinicializar(final boolean correcta) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The `Handler` is created on the new thread rather than the UI thread.
                Handler handler = new Handler();
                long poner_espera_tiempo = 200;

                try {
                    Thread.sleep(poner_espera_tiempo);


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        //Regenerar datos de esferillas
                        if (correcta && respuestaNumero == 4) {

                            inicializarEsferas(dificultad);

                            caracteristicasArrayEsfera();

                        }
                    }
                });
            }
        };

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Plays the error sound when effects are on, then decrements lives and pushes the new count to
     * the top fragment.
     */
    private void quitarVida(){

        if (isEffectsActive) {
            bad.start();
        }

        vidas--;

        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        topFragment.setVidas(vidas);
    }

    /**
     * The parameter shadows the field, so `this.puntos` is the running total; negative amounts are
     * accepted and are how the score gets zeroed.
     */
    private void anadirPunto(int puntos) {

        this.puntos = this.puntos + puntos;

        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        topFragment.setTvPuntos(this.puntos);
    }

    @Override
    public void progressBarIsFinished() {
    }

    @Override
    public int getGame() {
        return MainActivity.GAME_CALCULATOR2;
    }

//endregion

}
