/*
 * Runs a memory game on a 5x5 grid of buttons. Each round shows nivel buttons at distinct random
 * cells, numbered 1 to nivel, and the player must tap them in ascending order. onClick judges each
 * tap against orden and hands off to juego, which waits on a worker thread and posts back through
 * handler. That callback either re-enables the grid or, once terminado is set, flashes the whole
 * grid and calls transicionPantalla, which lays out a new round through inicializacionPantalla. A
 * finished round scores and raises the level, while a tap on a number already passed costs a life
 * and replays the same layout through repetir; with no lives left, the interstitial ad (if loaded)
 * runs before finJuego shows the end screen and saves the record.
 */
package com.gardedor.braingames.games;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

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
import com.gardedor.braingames.resources.ToastMessageTask;

import java.io.File;
import java.util.Random;

public class Planning extends FragmentActivity implements View.OnClickListener, TopFragment.TopFragmentListener
{
	// VARIABLES DE CONTROL DE JUEGO
	protected PowerManager.WakeLock wakelock;
	/**
	 * nivel is how many buttons the round shows (2 to 25), vidas the lives left, puntos the score,
	 * and orden how many buttons have been tapped in the right order this round.
	 */
	private int nivel, vidas, puntos, orden;
	/**
	 * isError marks a lost life for juego's delayed callback, terminado tells that callback the
	 * round is over, and repetir makes inicializacionPantalla keep the previous coordinates so the
	 * failed layout is shown again.
	 */
	private boolean isError, terminado, repetir;
	/**
	 * Created in onCreate on the main thread, so posts from the worker threads in juego and
	 * transicionPantalla run on the UI thread, where the buttons may be changed.
	 */
	private Handler handler;
	// Datos persistentes
	private DatosPersistentes datosPersistentes;
	private boolean sonido;
	private int nivelMaximo;
	// SONIDOS
	MediaPlayer bad, good, fin, click;
	// COORDENADAS
	int[] valores;
	/**
	 * coordenadaX[i] and coordenadaY[i] are the row and column in botonesJuego of the button
	 * carrying value i+1; both arrays have length nivel.
	 */
	int[] coordenadaX;
	int[] coordenadaY;
	/**
	 * Raised in onClick to the level at which a life is lost, whenever that level is higher than
	 * the value already held.
	 */
	int puntosPierde;
	// BOTONES DEL JUEGO
	CustomImageButton[][] botonesJuego;
	// Inflater, View y Toast para mostrar mensajes
	private LayoutInflater inflater;
	View layout;

	private InterstitialAd interstitialAd;

	/******************************************************************************************************************************
	 * METODOS BASICOS DE UNA ACTIVITY
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before setContentView, because a window feature has to be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// Lets the hardware volume keys adjust the music stream, which is where the MediaPlayer
		// sound effects play.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Datos persistentes
		datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
		nivelMaximo = datosPersistentes.getPlanning();
		sonido = datosPersistentes.getEffects();
		// Each game starts with two buttons to tap and two lives.
		nivel = 2;
		vidas = 2;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Ponemos el layout de la aplicación
		setContentView(R.layout.game_planning);
		((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setVidas(vidas);
		// Handler para actualizar la interfaz desde los hilos de espera
		handler = new Handler();
		// Needs the layout set above, because it looks up the 25 grid buttons by id and then lays
		// out the first round.
		inicializacion();
		valores = new int[nivel];

		// INTERSTITIAL

		// Instanciate the interstitial ad
		interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

			@Override
			public void onError(Ad ad, AdError error) {}
			
			@Override
			public void onLoggingImpression(Ad ad) {}
			
			@Override
			public void onInterstitialDisplayed(Ad ad) {}

			@Override
			public void onAdLoaded(Ad ad) {}

			// When the game-over ad is closed, the end screen is shown; if no ad has loaded,
			// onClick calls finJuego directly instead.
			@Override
			public void onInterstitialDismissed(Ad ad) {
				finJuego();
			}

			@Override
			public void onAdClicked(Ad ad) {}
		};

		interstitialAd.setAdListener(interstitialAdListener);
		// Load ad
        interstitialAd.loadAd();
	}

	@Override
	protected void onPause()
	{
		// The null check and the reset stop a second pause from releasing the lock twice.
		if(wakelock != null)
		{
			wakelock.release();
			wakelock = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The sound players and the ad go with the screen.
		good.release();
		bad.release();
		click.release();
		fin.release();
		interstitialAd.destroy();
		// Clears the app cache directory on the way out; any failure is only logged.
		try
		{
			trimCache(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void trimCache(Context context)
	{
		try
		{
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory())
			{
				deleteDir(dir);
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Deletes depth first: each child is removed recursively, and the first child that fails stops
	 * the walk with false and leaves dir in place. A plain file skips the loop and is deleted
	 * directly, and a directory is deleted last, so trimCache also removes the cache folder
	 * itself.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) 
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}
		return dir.delete();
	}

	/******************************************************************************************************************************
	 * METODOS DE LA ACTIVITY
	 */

	private void juego(final int espera)
	{
		// Waits espera ms off the UI thread, then on the main thread either re-enables the grid
		// that onClick locked (round still running) or, once terminado is set, paints the whole
		// grid green for a completed round or red with a repeat toast for a lost life, then starts
		// transicionPantalla. The flags are read only after the delay, so onClick may set
		// terminado after calling juego, as it does when a round is completed.
		Runnable job = new Runnable()
		{
			@Override
			public void run() {
				try
				{
					Thread.sleep(espera);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				handler.post(new Runnable()
				{
					@Override
					public void run() {
						if(terminado == false)
						{
							for(int i = 0; i < 5; i++)
							{
								for(int j = 0; j < 5; j++)
								{
									botonesJuego[i][j].setClickable(true);
									botonesJuego[i][j].setImageResource(R.drawable.juego_espacial_botones_neutro);
									botonesJuego[i][j].invalidate();
								}
							}
						}
						else 
						{
							if(isError == false)
							{
								for(int i = 0; i < 5; i++)
								{
									for(int j = 0; j < 5; j++)
									{
										botonesJuego[i][j].setImageResource(R.drawable.juego_espacial_botones_bien);
									}
								}
							}
							else 
							{
								// Creamos la tarea
								ToastMessageTask tarea = new ToastMessageTask(
										getApplicationContext(), 
										layout, 
										inflater, 
										R.layout.toast_green, 
										R.drawable.ic_toast_error, 												
										Toast.LENGTH_SHORT);
								// Ejecutamos la tarea
								tarea.execute(getResources().getString(R.string.repite));
								for(int i = 0; i < 5; i++)
								{
									for(int j = 0; j < 5; j++)
									{
										botonesJuego[i][j].setImageResource(R.drawable.juego_espacial_botones_mal);
									}
								}
								// Cleared here so the next completed round is shown as a success,
								// not as a repeat.
								isError = false;
							}
							transicionPantalla();
						}
					}
				});
			}
		};
		new Thread(job).start();
	}

	/**
	 * Leaves the green or red grid up for 1.5 s, then resets every button to neutral and clickable
	 * before inicializacionPantalla hides all but the new round's buttons.
	 */
	private void transicionPantalla()
	{
		Runnable job = new Runnable()
		{
			@Override
			public void run() {
				try
				{
					Thread.sleep(1500);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				handler.post(new Runnable()
				{
					@Override
					public void run() {		
						for(int i = 0; i < 5; i++)
						{
							for(int j = 0; j < 5; j++)
							{
								botonesJuego[i][j].setClickable(true);
								botonesJuego[i][j].setImageResource(R.drawable.juego_espacial_botones_neutro);
								botonesJuego[i][j].invalidate();
							}
						}
						inicializacionPantalla();
					}								
				});
			}
		};
		new Thread(job).start();
	}

	private void inicializacion()
	{
		// INICIALIZAMOS LA TABLA DE BOTONES		
		botonesJuego = new CustomImageButton[5][5];
		// Ids btn1 to btn25 fill the grid row by row, so btnN sits at row (N-1)/5, column (N-1)%5;
		// for example btn7 is [1][1].
		botonesJuego[0][0] = this.findViewById(R.id.btn1);
		botonesJuego[0][1] = this.findViewById(R.id.btn2);
		botonesJuego[0][2] = this.findViewById(R.id.btn3);
		botonesJuego[0][3] = this.findViewById(R.id.btn4);
		botonesJuego[0][4] = this.findViewById(R.id.btn5);
		botonesJuego[1][0] = this.findViewById(R.id.btn6);
		botonesJuego[1][1] = this.findViewById(R.id.btn7);
		botonesJuego[1][2] = this.findViewById(R.id.btn8);
		botonesJuego[1][3] = this.findViewById(R.id.btn9);
		botonesJuego[1][4] = this.findViewById(R.id.btn10);
		botonesJuego[2][0] = this.findViewById(R.id.btn11);
		botonesJuego[2][1] = this.findViewById(R.id.btn12);
		botonesJuego[2][2] = this.findViewById(R.id.btn13);
		botonesJuego[2][3] = this.findViewById(R.id.btn14);
		botonesJuego[2][4] = this.findViewById(R.id.btn15);
		botonesJuego[3][0] = this.findViewById(R.id.btn16);
		botonesJuego[3][1] = this.findViewById(R.id.btn17);
		botonesJuego[3][2] = this.findViewById(R.id.btn18);
		botonesJuego[3][3] = this.findViewById(R.id.btn19);
		botonesJuego[3][4] = this.findViewById(R.id.btn20);
		botonesJuego[4][0] = this.findViewById(R.id.btn21);
		botonesJuego[4][1] = this.findViewById(R.id.btn22);
		botonesJuego[4][2] = this.findViewById(R.id.btn23);
		botonesJuego[4][3] = this.findViewById(R.id.btn24);
		botonesJuego[4][4] = this.findViewById(R.id.btn25);
		for(int i = 0; i < 5; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				botonesJuego[i][j].setOnClickListener(this);
			}
		}
		// INICIALIZAMOS LOS SONIDOS
		good = MediaPlayer.create(this, R.raw.okaywell);
		bad = MediaPlayer.create(this, R.raw.no);
		click = MediaPlayer.create(this, R.raw.fx6);
		fin = MediaPlayer.create(this, R.raw.fx10);
		// The game-over sound plays at 30% volume on both channels.
		fin.setVolume(0.3f, 0.3f);
		// Ponemos los botones en pantalla
		inicializacionPantalla();		
	}

	private void setVidas()
	{
		((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setVidas(vidas);
	}

	private void setPuntos() {
		((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setTvPuntos(puntos);
	}

	/**
	 * Starts a round: the progress bar goes back to 0 of nivel, orden and terminado are reset, all
	 * 25 buttons are hidden, and then nivel of them are shown with the values 1 to nivel.
	 */
	private void inicializacionPantalla()
	{
		actualizarProgressBar(0, nivel);
		terminado = false;
		orden = 0;
		// VIDAS
		setVidas();
		// BOTONES INVISIBLES
		for(int i = 0; i < 5; i++)
			for(int j = 0; j < 5; j++)
				botonesJuego[i][j].setVisibility(View.INVISIBLE);
		// SI ES OTRO NIVEL PARA SABER LOS ITERACIONES
		if(repetir == false)
		{
			// A new level needs fresh arrays sized to the new nivel; on a repeat the old ones,
			// already free of clashes, are kept.
			coordenadaX = new int[nivel];
			coordenadaY = new int[nivel];
		}
		// ALEATORIEDAD
		Random random = new Random();
		//COORDENADAS DE LOS NUMEROS ALEATORIOAS
		for(int i = 0; i < nivel; i++)
		{
			// LAS COORDENADAS SOLO SE CALCULAN SI EL NIVEL NO ES EL MISMO (LO PIERDE)
			if(repetir == false)
			{
				// A draw may land on a cell already in use; the check that follows then steps i
				// back, so the outer loop's i++ returns to the same slot and draws it again. With
				// repetir set, the stored cells are already distinct and nothing is redrawn.
				coordenadaX[i] = random.nextInt(5);
				coordenadaY[i] = random.nextInt(5);
			}
			// Se mira que no cojar la misma coordenada dos veces o mas
			for(int j = 0; j < i; j++)
				if((coordenadaX[j]==coordenadaX[i])&&(coordenadaY[j] == coordenadaY[i]))
				{ i--; j = 0; }
			// PONEMOS LOS BOTONES VISIBLES
			botonesJuego[coordenadaX[i]][coordenadaY[i]].setVisibility(View.VISIBLE);
			botonesJuego[coordenadaX[i]][coordenadaY[i]].setClickable(true);
			// onClick compares this value with orden+1, so the cell placed at index i is the
			// (i+1)-th to tap.
			botonesJuego[coordenadaX[i]][coordenadaY[i]].setValor(i+1);
			botonesJuego[coordenadaX[i]][coordenadaY[i]].setImageResource(R.drawable.juego_espacial_botones_neutro);
			botonesJuego[coordenadaX[i]][coordenadaY[i]].setAdjustViewBounds(true);
		}
	}

	private void actualizarProgressBar(final int progreso, final int max)
	{
		TopFragment top = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);		
		// If the fragment is missing, the caught NullPointerException only skips the progress
		// update.
		try
		{
			top.defineProgressBarPlanning(progreso, max);
		}
		catch(NullPointerException e)
		{}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Las teclas de volumen se tratan como si se hubieran soltado
		case KeyEvent.KEYCODE_VOLUME_UP:
			return super.onKeyUp(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return super.onKeyUp(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}		

	// *******************************************************************************************************************
	// CONTROL DEL CLICK DE LOS BOTONES
	// *******************************************************************************************************************
	@Override
	public void onClick(View v)
	{
		final CustomImageButton clickedButton = (CustomImageButton) v;
		int number = clickedButton.getValor();
		if(sonido == true)
			click.start();
		// Every tap first locks the whole grid; juego or transicionPantalla unlocks it after its
		// delay, so taps cannot pile up while the feedback is showing.
		for(int i = 0; i < 5; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				botonesJuego[i][j].setClickable(false);
			}
		}
		repetir = false;
		// There are three cases against the next expected value orden+1. Equal is a correct tap;
		// higher is a skipped number, which is marked and then cleared by juego at no cost; lower
		// is a button already tapped, which costs a life.
		if((orden+1) == number)
		{
			clickedButton.setImageResource(R.drawable.juego_espacial_botones_bien);
			juego(500);
			orden = orden + 1;
			if(orden <= nivel)
				actualizarProgressBar(orden, nivel);
			// Finishing level n adds (n-1)*5 points, so clearing 2 buttons gives 5 and clearing 7
			// gives 30.
			if(orden == nivel)
			{
				showAnimPoints((nivel-1)*5);
				puntos = puntos + ((nivel-1) * 5);
				// The level stops at 25, the cells of the board, so the next screen can place
				// every button.
				if(nivel < 25)
					nivel = nivel + 1;
				// Reaching level 8, just after clearing seven buttons, grants one extra life; this
				// happens once per game, because nivel only rises.
				if(nivel == 8)
				{
					vidas = vidas + 1;
					((TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setVidas(vidas);		
				}
				// Set after juego(500) has been called; the delayed callback reads it and runs the
				// end-of-round transition.
				terminado = true;
				if(sonido == true)
					good.start();
			}
		}
		else if((orden+1) < number)
		{
			clickedButton.setImageResource(R.drawable.juego_espacial_botones_error);
			juego(500);
		}
		else
		{
			clickedButton.setImageResource(R.drawable.juego_espacial_botones_mal);
			// Keeps the current coordinates, so the same layout is replayed at the same level.
			repetir = true;
			if(nivel == 2)
			{
				nivel = 2;
				if(2 >= puntosPierde)
					puntosPierde = 2;
			}
			else if(nivel >= puntosPierde)
				puntosPierde = nivel;
			vidas = vidas - 1;
			if(vidas <= 0)
			{
				if(sonido == true)
					fin.start();
				// Shows the ad if it is ready, and its dismissal listener then calls finJuego;
				// otherwise the end screen appears now.
				if (interstitialAd.isAdLoaded())
					interstitialAd.show();
				else
					finJuego();
			}
			else
			{
				// orden goes back to 0, and juego waits 2 s before showing the red grid and the
				// repeat message.
				isError = true;
				orden = 0;
				juego(2000);
				terminado = true;
				if(sonido == true)
					bad.start();
			}
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// The score display is refreshed on every tap, not only when points change.
		setPuntos();
	}

	private void finJuego() {
		// Fills the end-of-game fragment with the final score and hides its hits, index and time
		// fields. puntos is stored as the new planning record only if it beats the saved one.
		FinJuegoFragment fin = (FinJuegoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);
		fin.setGame(MainActivity.GAME_SPATIAL);
		fin.mostrarPuntuacionFinal();
		fin.setPuntos(puntos);
		fin.desactivarAciertos();
		fin.desactivarIndice();
		fin.desactivarTiempo();
		// PUNTUACIÓNES
		int record = datosPersistentes.getPlanning();
		if(record < puntos)
			datosPersistentes.setPlanning(puntos);
		// Shows the stored value, which is the new score when it set a record.
		fin.setRecord(datosPersistentes.getPlanning());
		fin.finDeJuego(MainActivity.GAME_SPATIAL, puntos, false);
		BannerFragment banner = (BannerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment3);
		banner.finDeJuego();
	}

	public void showAnimPoints(final int puntosGanados)
	{
		// Shows "+n" over the board, plays a scale animation and then an alpha one, and hides the
		// label with GONE when the second ends; each call makes the label visible again.
		final TextView tvPuntosGanados = findViewById(R.id.tv_puntos_anadidos);
		tvPuntosGanados.setTypeface(MainActivity.fontBold);
		String text = "+"+puntosGanados;
		tvPuntosGanados.setText(text);
		// CARGAMOS LA ANIMACION DE ESCALA
		Animation animationAni = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.puntos_scale);
		animationAni.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation) {
				// CARGAMOS LA ANIMACION DE TRANSPARENCIA
				Animation animation1 = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.puntos_alpha);
				animation1.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationEnd(Animation animation) 
					{
						tvPuntosGanados.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				tvPuntosGanados.startAnimation(animation1);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		tvPuntosGanados.setVisibility(View.VISIBLE);
		tvPuntosGanados.startAnimation(animationAni);
	}

	@Override
	public int getGame() {
		// Results are reported under the spatial game id, which finJuego also uses.
		return MainActivity.GAME_SPATIAL;
	}

	/**
	 * Nothing happens here when the top fragment reports that time is over or that its progress
	 * bar has finished.
	 */
	@Override
	public void timeIsOver() {
	}

	@Override
	public void progressBarIsFinished() {
	}	
}
