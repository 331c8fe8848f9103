/*
 * A 5x5 memory game: each round shows nivel numbered buttons on distinct random cells, hides their
 * labels when the top fragment's progress bar finishes, and expects taps in order from 1 to nivel.
 * onCreate sets up the ad and sounds, then inicializacion binds the grid and starts the first
 * round through inicializarPregunta. progressBarIsFinished enables the buttons, onClick collects
 * taps, and comprobarRespuesta grades them once nivel taps are in. A correct round adds points and
 * may raise nivel, while a wrong one costs a life and sets repeat so the same cells come back.
 * After a 2-second pause the next round starts on the UI thread, and with no lives left finJuego
 * fills the end fragment and shows the interstitial or the final screen.
 */
package com.gardedor.braingames.games;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.fragment.FinJuegoFragment;
import com.gardedor.braingames.fragment.TopFragment;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.MemoryButton;

import java.util.ArrayList;
import java.util.Random;

public class Memory2 extends FragmentActivity implements TopFragment.TopFragmentListener, View.OnClickListener{

	/**
	 * Grid cell index p maps to row p/5 and column p%5; for example 17 maps to [3][2].
	 */
	private MemoryButton[][] botonesJuego;
	/**
	 * Buttons per round, and the memorising time in seconds; starts at 2 and is raised to at most
	 * 24.
	 */
	private int nivel;
	int vidas;
	int puntos;
	/**
	 * Cell indices 0-24 for this round, where entry i holds the button labelled i+1; kept
	 * unchanged when repeat is true.
	 */
	ArrayList<Integer> positions;
	/**
	 * The valor of each tapped button, in tap order.
	 */
	ArrayList<Integer> ordenRespuestas;
	private boolean repeat;
	boolean isGameRunning;
	/**
	 * Result of the last grading, read by EsperaParaReiniciar to decide whether nivel grows.
	 */
	private boolean isCorrecta;
	private MediaPlayer good, bad, click, fin;
	private InterstitialAd interstitialAd;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		nivel=2;
		vidas=3;
		
		interstitialAd = new InterstitialAd(this,"YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback

            }

            // Dismissing the ad re-enters finJuego, which refills the end fragment and checks the
            // ad again.
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finJuego();

            }

            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            public void onAdLoaded(Ad ad) {

            }

            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
        // The layout must be set before inicializacion, because findViewById only finds buttons in
        // the content view.
        setContentView(R.layout.game_memory);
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

	/**
	 * Falls back to the end screen at once when no ad has loaded yet.
	 */
	public void showInterstitial(){
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else{
            pantallaFinal();
        }
    }

	private void pantallaFinal(){

        FinJuegoFragment fragFinal = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
        fragFinal.mostrarPuntuacionFinal();

    }
	
	
	private void inicializacion()
	{
		Typeface tf=Typeface.createFromAsset(this.getAssets(), "OpenSans-Bold.ttf");

		botonesJuego=new MemoryButton[5][5];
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
		
		good = MediaPlayer.create(getApplicationContext(), R.raw.okaywell);
		bad = MediaPlayer.create(getApplicationContext(), R.raw.no);
		click= MediaPlayer.create(getApplicationContext(), R.raw.fx6);
		fin= MediaPlayer.create(getApplicationContext(), R.raw.fx10);
		fin.setVolume(.3f, .3f);

		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				botonesJuego[i][j].setTypeface(tf);
			}
		}
		
		inicializarPregunta();

	}
	
	private void inicializarPregunta()
	{
		
		Random r = new Random();

		
		// A retry keeps the old list, so the player sees the same cells again.
		if (repeat==false) {
			positions = new ArrayList<Integer>();
		}
		ordenRespuestas = new ArrayList<Integer>();
		for (int i = 0; i < nivel; i++) {
			int x = 0;
			if (repeat==false) {
				// Draws until it finds an unused cell; since nivel never passes 24, a free cell
				// always exists.
				do{
					x= r.nextInt(25);
				}while(positions.contains(x));
				positions.add(x);
			}
			
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setVisibility(View.VISIBLE);	
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundResource(R.drawable.memoria_buttons);
			// valor is 0-based and the label is valor+1, so entry 0 shows "1".
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setValor(i);
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setText(""+(botonesJuego[positions.get(i)/5][positions.get(i)%5].getValor()+1));
			retornarColorTexto(i);
			
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setOnClickListener(this);
			// Taps stay off while the player memorises and are only switched on in
			// postDesaparecerBotones.
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setEnabled(false);
			
		}
			startProgressBar();
			
	}
	
	/**
	 * The bar runs nivel*1000 ms, so nivel 3 gives 3000 ms. If the fragment is absent, the
	 * NullPointerException is swallowed and no bar is started.
	 */
	private void startProgressBar(){ 
		TopFragment fragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		try{
			fragment.defineProgressBarMemory(nivel*1000);
		}
		catch(NullPointerException e)
		{
			
		}
				

	}
	
	@Override
	public void timeIsOver()
	{


	}
	
	@Override
	public void progressBarIsFinished()
	{
		postDesaparecerBotones();
	}
	
	/**
	 * Setting the text colour to 0 makes the labels fully transparent, so the player must recall
	 * the order and can now tap.
	 */
	private void postDesaparecerBotones()
	{
		
		for (int i = 0; i < nivel; i++) {
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setEnabled(true);
			botonesJuego[positions.get(i)/5][positions.get(i)%5].setTextColor(Color.alpha(0));
		}
		
	}
	
	@Override
	public void onClick(View v) {
		ordenRespuestas.add(((MemoryButton)v).getValor());
		v.setBackgroundColor(Color.TRANSPARENT);
		// A tapped button takes no second tap in this round.
		v.setEnabled(false);
		// Grading waits for exactly nivel taps; each tapped button is disabled, so these are nivel
		// different buttons.
		if (ordenRespuestas.size()==nivel) {
			comprobarRespuesta();
		}
		
	}
	
	private void comprobarRespuesta()
	{
		boolean correcta = true;
		// Correct only if tap i hit the button of valor i. With nivel 3, the taps 0,2,1 fail at
		// index 1.
		for (int i = 0; i < nivel; i++) if(ordenRespuestas.get(i)!=i) correcta=false;
		isCorrecta = correcta;
		respuestaCorrecta(correcta);
	}
	
	private void respuestaCorrecta(boolean correcta)
	{
		
		// Both branches reveal every label and disable every button. They differ only in
		// background, repeat and whether points or a life change.
		if (correcta) {
			for (int i = 0; i < nivel; i++) {
				botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundResource(R.drawable.juego_memoria_boton__well);
				repeat=false;
				accionesDeBotonComprobandoRespuesta(i);
			}
			incrementarPuntuacion();
		}
		else{
			for (int i = 0; i < nivel; i++) {
				botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundResource(R.drawable.juego_memoria_boton__no);
				repeat=true;
				accionesDeBotonComprobandoRespuesta(i);
			}
			pierdeVida();
		}
		// The restart is scheduled only while lives remain; otherwise the game ends at once.
		if (vidas>0) {
			//aBriHilo
			new Thread(new EsperaParaReiniciar()).start();
		}
		else finJuego();
	}
	
	/**
	 * Sleeps 2 seconds off the UI thread so the green or red result stays on screen, then does all
	 * view work through runOnUiThread.
	 */
	class EsperaParaReiniciar implements Runnable{

		@Override
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (this) {
				runOnUiThread( new Runnable() {
					
					@Override
					public void run() {
						// Clears this round's cells before inicializarPregunta can replace
						// positions. Otherwise old buttons would keep their result background.
						for(int i = 0; i<nivel ;i++){
							botonesJuego[positions.get(i)/5][positions.get(i)%5].setBackgroundColor(Color.TRANSPARENT);
							botonesJuego[positions.get(i)/5][positions.get(i)%5].setTextColor(Color.alpha(0));
						}
						// nivel grows only after a correct answer and stops at 24, leaving at
						// least one of the 25 cells unused.
						if(isCorrecta && nivel < 24){
							nivel++;
						}
						inicializarPregunta();
					}
				});
			}		
			
		}
		
	}
	
	private void finJuego()
	{
		asignarDatosPantallaFinal();
		showInterstitial();
		
	}
	
	/**
	 * Shows only the score, raises the stored best for this game when puntos beats it, and then
	 * shows that best.
	 */
	private void asignarDatosPantallaFinal()
	{
		FinJuegoFragment fragFinal = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
		fragFinal.setGame(getGame());
		fragFinal.setPuntos(puntos);
		fragFinal.desactivarAciertos();
		fragFinal.desactivarIndice();
		fragFinal.desactivarTiempo();
		if(DatosPersistentes.getInstance(getApplicationContext()).getMemory()<puntos)
		{
			DatosPersistentes.getInstance(getApplicationContext()).setMemory(puntos);
		}
		fragFinal.setRecord(DatosPersistentes.getInstance(getApplicationContext()).getMemory());
	}
	
	private void pierdeVida()
	{
		// Keeps vidas from going below zero before the top fragment displays it.
		if (vidas>0) {
			vidas--;
		}
		((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setVidas(vidas);
	}
	
	private void incrementarPuntuacion()
	{
		// Each correct round adds (nivel-1)*5 points, so nivel 2 adds 5 and nivel 5 adds 20.
		puntos = puntos+(nivel-1)*5;
		((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setTvPuntos(puntos);
	}
	
	
	/**
	 * Shared by both grading branches: restores white text and visibility, and keeps the button
	 * from taking more taps.
	 */
	private void accionesDeBotonComprobandoRespuesta(int i)
	{
		retornarColorTexto(i);
		devolverVisibilidadBoton(i);
		botonesJuego[positions.get(i)/5][positions.get(i)%5].setEnabled(false);
	}
	
	private void devolverVisibilidadBoton(int i)
	{
		botonesJuego[positions.get(i)/5][positions.get(i)%5].setVisibility(View.VISIBLE);
	}
	
	private void retornarColorTexto(int i)
	{
		botonesJuego[positions.get(i)/5][positions.get(i)%5].setTextColor(Color.argb(255, 255, 255, 255));
	}

	@Override
	public int getGame() {		
		return MainActivity.GAME_MEMORY;
	}

}
