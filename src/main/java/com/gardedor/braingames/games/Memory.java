/*
 * Runs a sequence-memory game on a 5x5 grid of buttons: each round places nivel numbers on
 * distinct random cells, shows them for a timed interval, then hides the text so the player must
 * tap the cells in order 1, 2, 3 and so on. onCreate loads the ad and calls inicializacion, which
 * binds the grid and sounds and starts the first round through inicializarPregunta.
 * progressBarIsFinished unlocks the cells, onClick collects taps, and comprobarRespuesta and
 * respuestaCorrecta score the round. The fields nivel, positions, repeat and isCorrecta carry
 * state between rounds, and a waiting thread hands back to the UI thread to start the next one.
 * When lives run out, finJuego fills the end-of-game fragment and shows an interstitial ad before
 * the final screen.
 */
package com.gardedor.braingames.games;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.gardedor.braingames.resources.MemoryButton;

import java.util.ArrayList;
import java.util.Random;

public class Memory extends FragmentActivity implements TopFragment.TopFragmentListener, View.OnClickListener {

    /**
     * Count of numbered cells in the current round. It starts at 2 and grows by one after each
     * correct round up to 24, and it also sets the display time and the points.
     */
    private int nivel;
    /**
     * Result of the last check. EsperaParaReiniciar reads it again after its wait to decide
     * whether nivel grows.
     */
    private boolean isCorrecta;
    int vidas, puntos;
    /**
     * Set after a wrong answer so the next round reuses the same cells instead of drawing new
     * ones; cleared after a correct answer.
     */
    private boolean repeat;

    /**
     * Values of the cells in the order the player tapped them; rebuilt empty every round.
     */
    ArrayList<Integer> ordenRespuestas;
    /**
     * Grid indexes 0..24 of this round's cells, in value order: entry i holds the cell showing
     * number i+1. Index p maps to row p/5 and column p%5, so 13 is botonesJuego[2][3].
     */
    ArrayList<Integer> positions;

    private MemoryButton[][] botonesJuego;

    private InterstitialAd interstitialAd;
    /**
     * Sound effects, played only when isEffectsActive is set. All four are released in onDestroy.
     */
    private MediaPlayer good, bad, click, fin;

    boolean isEffectsActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        nivel = 2;
        vidas = 2;

        String placementID="YOUR_PLACEMENT_ID";
        interstitialAd = new InterstitialAd(this, placementID);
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
            public void onInterstitialDismissed(Ad ad) {
                // Closing the ad re-enters finJuego. If no ad is loaded at that point,
                // showInterstitial goes on to pantallaFinal.
                finJuego();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        interstitialAd.loadAd();

        setContentView(R.layout.game_memory);
        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The life counter is shown before the first round starts.
        topFragment.setVidas(vidas);

        inicializacion();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The menu and home keys are consumed so they do nothing here.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leads to the end screen either later, through the ad listener once the ad closes, or
     * straight away when no ad has loaded.
     */
    public void showInterstitial(){
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else{
            pantallaFinal();
        }
    }

    private void pantallaFinal() {
        FinJuegoFragment fragment = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
        fragment.mostrarPuntuacionFinal();
        fragment.finDeJuego(MainActivity.GAME_MEMORY, puntos, false);
    }

    private void inicializacion() {
        // Row-major layout: btn1..btn5 form row 0 and btn21..btn25 form row 4, matching the p/5
        // and p%5 mapping used for positions.
        botonesJuego = new MemoryButton[5][5];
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

        isEffectsActive = DatosPersistentes.getInstance(getApplicationContext()).getEffects();
        good = MediaPlayer.create(getApplicationContext(), R.raw.okaywell);
        bad = MediaPlayer.create(getApplicationContext(), R.raw.no);
        click = MediaPlayer.create(getApplicationContext(), R.raw.fx6);
        fin = MediaPlayer.create(getApplicationContext(), R.raw.fx10);
        fin.setVolume(0.3f,0.3f);

        for(int i = 0; i < 5; i++){
            for(int j = 0; j < 5; j++){
                botonesJuego[i][j].setTypeface(MainActivity.fontBold);
            }
        }
        inicializarPregunta();

    }

    private void inicializarPregunta(){
        Random rad = new Random();

        if (!repeat){
            positions = new ArrayList<Integer>();
        }
        ordenRespuestas = new ArrayList<Integer>();

        // Example at nivel 3 with fresh positions: three distinct cells are drawn, say 7, 0 and
        // 19, and they get numbers 1, 2 and 3 in that order.
        for (int i = 0; i < nivel; ++i) {

            if (!repeat){
                int posicion;
                // Redraws until the cell is unused. This always ends, because nivel never exceeds
                // 24 of the 25 cells.
                do {
                    posicion = rad.nextInt(25);
                } while (positions.contains(posicion));
                positions.add(posicion);

            }

            //Asignación de los textos de los botones
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setVisibility(View.VISIBLE);
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundResource(R.drawable.memoria_buttons);
            //Todo depende de la siguiente línea y el orden que está en el array...
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setValor(i);
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setText((botonesJuego[positions.get(i)/5][positions.get(i)%5].getValor()+1)+"");
            retornarColorTexto(i);

            botonesJuego[positions.get(i)/5][positions.get(i)%5].setOnClickListener(this);
            // Cells stay disabled while the numbers are on screen; postDesaparecerBotones enables
            // them once the timer ends.
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setEnabled(false);

        }

        startProgressBar();

    }

    private void startProgressBar(){
        TopFragment fragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        try{
            // Display time scales with the level: nivel 4 passes 4000. When the fragment is not
            // found, the exception is swallowed and no timer is started.
            fragment.defineProgressBarMemory(nivel*1000);
        }catch (NullPointerException e){  }
    }

    @Override
    public void progressBarIsFinished(){
        postDesaparecerBotones();
    }

    private void postDesaparecerBotones(){
        for (int i = 0; i < nivel; i++) {
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setEnabled(true);
            // Color.alpha(0) is 0, a fully transparent colour, so the numbers vanish while the
            // cells become tappable.
            botonesJuego[positions.get(i)/5][positions.get(i)%5].setTextColor(Color.alpha(0));//do not show text
        }
    }

    @Override
    public void onClick(View v) {
        if(isEffectsActive)
            click.start();
        //Ocultar el botón. A tapped button takes no second tap in this round.
        ordenRespuestas.add(((MemoryButton) v).getValor());
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setEnabled(false);


        // The check runs once exactly nivel taps are collected; with fewer, the round just waits.
        if(ordenRespuestas.size() == nivel){
            comprobarRespuesta();
        }

    }

    private void comprobarRespuesta(){
        isCorrecta = true;
        // All nivel entries are compared. At nivel 3, tapping the cells numbered 1, 3, 2 gives
        // values 0, 2, 1, which fails at index 1.
        for (int i = 0; i < nivel; ++i) {
            //Si la respuesta no coincide con el valor de esa posicion, mal
            if(ordenRespuestas.get(i) != i) {
                isCorrecta = false;
            }
        }
        respuestaCorrecta(isCorrecta);

    }

    private void respuestaCorrecta(boolean e){
        if (e){
            if(isEffectsActive)
                good.start();
            for (int i = 0; i < nivel; i++) {
                botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundResource(R.drawable.juego_memoria_boton__well);
                repeat = false;
                // Reveals the numbers again so the player can see the answer while the result
                // background is shown.
                accionesDeBotonComprobandoRespuesta(i);
            }

            // A correct answer at nivel 9 grants one extra life.
            if(nivel == 9){
                vidas++;
                TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
                topFragment.setVidas(vidas);
            }

            // Points are added only for correct rounds.
            incrementarPuntuacion();

        }else{
            if(isEffectsActive)
                bad.start();
            for (int i = 0; i < nivel; i++) {
                botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundResource(R.drawable.juego_memoria_boton__no);
                // The same cells and numbers come back next round, and nivel does not grow because
                // isCorrecta is false.
                repeat = true;
                accionesDeBotonComprobandoRespuesta(i);
            }
            pierdeVida();


        }
        // With lives left, the next round starts after a 2-second pause so the result backgrounds
        // stay visible; otherwise the game ends at once.
        if(vidas > 0){
            new Thread(new EsperaParaReiniciar()).start();
        }else{
            finJuego();
        }

    }

    private void finJuego(){
        if(isEffectsActive)
            fin.start();
        asignarDatosPantallaFinal();

        showInterstitial();
    }

    /**
     * Fills the end fragment with this game's score and hides the stats that do not apply. The
     * score is stored as the new best only when it beats the saved one.
     */
    private void asignarDatosPantallaFinal() {
        FinJuegoFragment fragmentFin = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
        fragmentFin.setGame(MainActivity.GAME_MEMORY);
        fragmentFin.setPuntos(puntos);
        fragmentFin.desactivarAciertos();
        fragmentFin.desactivarIndice();
        fragmentFin.desactivarTiempo();
        if(DatosPersistentes.getInstance(getApplicationContext()).getMemory() < puntos)
            DatosPersistentes.getInstance(getApplicationContext()).setMemory(puntos);
        fragmentFin.setRecord(DatosPersistentes.getInstance(getApplicationContext()).getMemory());
        BannerFragment fragmentBanner = (BannerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment3);
        fragmentBanner.finDeJuego();
    }

    /*
     * Resta una vida si quedan vidas y actualiza el marcador.
     */
    private void pierdeVida() {
        if (vidas > 0)
            vidas--;

        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        topFragment.setVidas(vidas);
    }

    private void incrementarPuntuacion() {
        // Points per correct round are (nivel-1)*5: nivel 2 gives 5 and nivel 10 gives 45.
        showAnimPoints((nivel -1)*5);
        puntos += ((nivel -1)*5);
        TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        topFragment.setTvPuntos(puntos);
    }

    /**
     * Restores white text and visibility so the numbers show for the result, and locks the cell
     * against further taps.
     */
    private void accionesDeBotonComprobandoRespuesta(int i){
        retornarColorTexto(i);
        devolverVisibilidadBoton(i);
        botonesJuego[positions.get(i)/5][positions.get(i)%5].setEnabled(false);
    }

    private void devolverVisibilidadBoton(int i) {
        botonesJuego[positions.get(i)/5][positions.get(i)%5].setVisibility(View.VISIBLE);
    }

    private void retornarColorTexto(int i) {
        botonesJuego[positions.get(i)/5][positions.get(i)%5].setTextColor(Color.argb(255, 255, 255, 255));
    }

    class EsperaParaReiniciar implements Runnable{

        @Override
        public void run() {

            try {
                // Runs off the UI thread so the pause does not freeze the screen. An interrupt
                // only cuts the wait short.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (this) {
                // View changes and the next round must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < nivel; i++) {
                            // Clears the previous round's cells before inicializarPregunta draws
                            // the next round.
                            botonesJuego[positions.get(i) / 5][positions.get(i) % 5].setBackgroundColor(Color.TRANSPARENT);
                            botonesJuego[positions.get(i) / 5][positions.get(i) % 5].setTextColor(Color.alpha(0));//do not show text
                        }
                        // isCorrecta is read here after the wait, as the last check left it. The
                        // cap holds nivel at 24 so the position draw always finds a free cell.
                        if (isCorrecta && nivel < 24)
                            nivel++;
                        inicializarPregunta();
                    }
                });
            }
        }
    }

    /**
     * Shows the "+points" label with a scale animation, then chains a fade that hides the label
     * when it ends.
     */
    public void showAnimPoints(int point){
        final TextView tvPuntosGanados = findViewById(R.id.tv_puntos_anadidos);
        tvPuntosGanados.setTypeface(MainActivity.fontBold);
        tvPuntosGanados.setText("+"+point);
        Animation animationScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_scale);
        animationScale.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {}

            @Override
            public void onAnimationRepeat(Animation anim) {}

            @Override
            public void onAnimationEnd(Animation anim) {   // Utilizamos el evento onAnimationEnd
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.puntos_alpha);
                animationAlpha.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation anim) {}

                    @Override
                    public void onAnimationRepeat(Animation anim) {}

                    @Override
                    public void onAnimationEnd(Animation anim) {   // Utilizamos el evento onAnimationEnd
                        tvPuntosGanados.setVisibility(View.GONE);
                    }
                });
                tvPuntosGanados.startAnimation(animationAlpha);
            }
        });
        tvPuntosGanados.setVisibility(View.VISIBLE);
        tvPuntosGanados.startAnimation(animationScale);
    }

    @Override
    public void timeIsOver() {

    }

    @Override
    public int getGame() {
        return MainActivity.GAME_MEMORY;
    }
}
