/*
 * Runs a one-minute chained arithmetic game: an operation is shown, the player types the answer on
 * a twelve-key pad, and each correct answer becomes the first operand of the next operation.
 * Score, streak and answer counts live in fields shared by onClick, comprobarResultado,
 * elegirOperador2 and finJuego. The TopFragment header runs the chronometer and a 60-second
 * progress bar. When timeIsOver is called, a loaded interstitial ad is shown and finJuego runs
 * once it is dismissed; if no ad is ready, finJuego runs at once. finJuego locks the keypad, hands
 * the totals to the end-of-game fragment and stores a new record.
 */
package com.gardedor.braingames.games;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.gardedor.braingames.fragment.TopFragment.TopFragmentListener;
import com.gardedor.braingames.resources.CalculatorSquareButton;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.OperationsTest;

import java.util.ArrayList;
import java.util.Random;

public class Calculator extends FragmentActivity implements
		OnClickListener,TopFragmentListener
{

	/**
	 * Indexes 0 to 9 are the digit keys, 10 is equals and 11 is clear; all twelve report to
	 * onClick.
	 */
	private CalculatorSquareButton[] botonesJuego;
	TopFragment ft;
	/**
	 * Consecutive correct answers; a wrong answer resets it to 0, and mostrarRacha reads it after
	 * each hit.
	 */
	private int intRacha;
	private int aciertos;
	int nivelMaximo;
	/**
	 * Digits typed so far, kept as text and capped at four characters by onClick.
	 */
	String numeroElegido;
	private TextView tvOperacion;
	private TextView tvResultado;
	private int operando1;
	private int operando2;
	/**
	 * Operator code handed to OperationsTest; the opening operation uses codes 0 to 2 and later
	 * ones 0 to 3, where 3 is division.
	 */
	private int operacion;
	Random r;

	private int tiempoDeJuegoInt;
	private OperationsTest operationsTest;
	private ImageView imgFlecha;
	MediaPlayer fin;
	private MediaPlayer bad;
	private MediaPlayer good;
	MediaPlayer click;
	private InterstitialAd interstitialAd;
	private boolean effect;
	DatosPersistentes datosPersistentes;
	/**
	 * Every submitted answer, right or wrong; finJuego reports it beside aciertos.
	 */
	private int respuestas;
	int puntos;
	private long t;
	/**
	 * Becomes true the first time the streak reaches 12 and stays true for the rest of the game.
	 */
	boolean racha10Mas;
	private boolean timeIsOver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.game_operaciones);

		// Preferencias
		datosPersistentes =  DatosPersistentes.getInstance(getApplicationContext());
		effect = datosPersistentes.getEffects();

		// Crear media players
		good = MediaPlayer.create(getApplicationContext(), R.raw.okaywell);
		click = MediaPlayer.create(getApplicationContext(), R.raw.fx6);
		fin = MediaPlayer.create(getApplicationContext(), R.raw.fx10);
		bad = MediaPlayer.create(getApplicationContext(), R.raw.no);

		nivelMaximo = datosPersistentes.getCalculator();

		operationsTest = new OperationsTest();

		botonesJuego = new CalculatorSquareButton[12];
		botonesJuego[0] = findViewById(R.id.btnope0);
		botonesJuego[1] = findViewById(R.id.btnope1);
		botonesJuego[2] = findViewById(R.id.btnope2);
		botonesJuego[3] = findViewById(R.id.btnope3);
		botonesJuego[4] = findViewById(R.id.btnope4);
		botonesJuego[5] = findViewById(R.id.btnope5);
		botonesJuego[6] = findViewById(R.id.btnope6);
		botonesJuego[7] = findViewById(R.id.btnope7);
		botonesJuego[8] = findViewById(R.id.btnope8);
		botonesJuego[9] = findViewById(R.id.btnope9);
		botonesJuego[10] = findViewById(R.id.btnopeigual);
		botonesJuego[11] = findViewById(R.id.btnC);

		for (int i = 0; i < botonesJuego.length; i++)
		{
			botonesJuego[i].setTypeface(MainActivity.fontBold);
			botonesJuego[i].setOnClickListener(this);
		}

		tvOperacion = findViewById(R.id.tvOperando1);
		tvResultado = findViewById(R.id.tvResultado);

		tvOperacion.setTypeface(MainActivity.fontBold);
		tvResultado.setTypeface(MainActivity.fontBold);

		imgFlecha = findViewById(R.id.imgFlecha);

		// Numeros aleatorios para la operacion primera

		tiempoDeJuegoInt = 60 * 1000;

		r = new Random();
		// The first operand is 4, 5 or 6, and the loop redraws the second in 1 to 9 until it is
		// smaller, so with operando1 = 5 it ends in 1 to 4. Division is left out of the opening
		// operation because nextInt(3) only gives 0 to 2.
		operando1 = 4 + r.nextInt(3);
		do
		{
			operando2 = r.nextInt(9) + 1;
		} while (operando2 >= operando1);

		operacion = r.nextInt(3);

		tvOperacion.setText(operando1 + " "
				+ operationsTest.elegirOperador(operacion) + " " + operando2
				+ " = ");
		tvResultado.setText("");
		numeroElegido = "";

		// Show ads

		interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
		// Set the adListener
		interstitialAd.setAdListener(new InterstitialAdListener()
		{

			@Override
			public void onInterstitialDisplayed(Ad ad)
			{

			}

			@Override
			public void onInterstitialDismissed(Ad ad)
			{
				// When an ad was shown, closing it is what brings up the end screen.
				finJuego();
			}

			@Override
			public void onError(Ad ad, AdError error)
			{

			}

			@Override
			public void onAdLoaded(Ad ad)
			{

			}

			@Override
			public void onAdClicked(Ad ad)
			{

			}

			@Override
			public void onLoggingImpression(Ad ad)
			{

			}
		});

		// Cargar anuncio
		interstitialAd.loadAd();

		// Kept in a field so the back key can stop the chronometer.
		ft = (TopFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragment);
		ft.startChronometer();
		
		startProgressBar();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The sound players and the ad go with the screen.
		good.release();
		bad.release();
		click.release();
		fin.release();
		interstitialAd.destroy();
	}

	private void startProgressBar()
	{
		TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		topFragment.defineProgressBarCalculator(60000);
	}
	
	public void showInterstitial()
	{
		// If the ad has not finished loading by the time the game ends, the end screen is shown
		// straight away instead.
		if (interstitialAd.isAdLoaded())
		{
			interstitialAd.show();
		}else {
			finJuego();
		}
	}
	
	private void finJuego()
	{
		// Every key is disabled first, so no answer can change the totals while the end screen is
		// up.
		for (int i = 0; i < botonesJuego.length; i++)
		{
			botonesJuego[i].setEnabled(false);
		}

		FinJuegoFragment finJuegoFragment = (FinJuegoFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_fin_de_juego);

		finJuegoFragment.setGame(MainActivity.GAME_CALCULATOR);
		finJuegoFragment.mostrarPuntuacionFinal();

		finJuegoFragment.setPuntos(puntos);
		finJuegoFragment.setAciertos(aciertos, respuestas);
		// 60 is the game length in seconds, matching the 60000 ms progress bar.
		finJuegoFragment.setTiempoRespuesta(aciertos, 60);
		int record = datosPersistentes.getCalculator();
		// The stored record is replaced only by a strictly higher score, then read back so the
		// fragment gets whichever is larger.
		if(record < puntos)
		{
			datosPersistentes.setCalculator(puntos);
		}
		finJuegoFragment.setRecord(datosPersistentes.getCalculator());
		finJuegoFragment.finDeJuego(MainActivity.GAME_CALCULATOR, puntos, racha10Mas);

		// BannerFragment
		BannerFragment banner = (BannerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment3);
		banner.finDeJuego();
	}

	@Override
	public int getGame()
	{
		return MainActivity.GAME_CALCULATOR;
	}

	@Override
	public void timeIsOver()
	{
		// The end sound plays only when sound effects are enabled in the stored preferences.
		if (effect)
			fin.start();

		showInterstitial();
		
	}
	
	@Override
	public void progressBarIsFinished()
	{
	
	}

	@Override
	public void onClick(View view)
	{
		// The click plays for every key, even when the press is then ignored.
		if (effect)
			click.start();
		switch (view.getId())
		{
		case R.id.btnopeigual:
			// Equals is ignored while nothing is typed, so comprobarResultado never parses an
			// empty string.
			if (numeroElegido.length() > 0)
			{
				comprobarResultado();
			}
			break;
		case R.id.btnope0:
		case R.id.btnope1:
		case R.id.btnope2:
		case R.id.btnope3:
		case R.id.btnope4:
		case R.id.btnope5:
		case R.id.btnope6:
		case R.id.btnope7:
		case R.id.btnope8:
		case R.id.btnope9:
			// A digit is added only while three or fewer are typed, so "123" can grow to "1234"
			// but no further; the number stays at most 9999 and always fits parseInt.
			if (numeroElegido.length() <= 3)
			{
				numeroElegido = numeroElegido
						+ ((Button) view).getText().toString();
			}
			break;
		case R.id.btnC:
			numeroElegido = "";
			break;
		}
		// Refreshed after every key, so clear shows an empty field.
		tvResultado.setText(numeroElegido);
		tvResultado.invalidate();
	}

	private void setPuntos()
	{
		TopFragment topFragment = (TopFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		topFragment.setTvPuntos(puntos);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return super.onKeyUp(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			// Stops the chronometer before the back key gets its default handling.
			ft.stopChronometer();
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	private void comprobarResultado()
	{

		// Counted before the check, so wrong answers add to respuestas too.
		respuestas++;

		int numero = Integer.parseInt(numeroElegido);

		int resultado = operationsTest.getResultado(operando1, operando2,
				operacion);

		if (resultado == numero)
		{

			intRacha++;
			mostrarRacha();
			if (effect)
				good.start();

			aciertos++;

			// Each correct answer is worth a flat 10 points; the streak changes only the badge,
			// not the score.
			puntos = puntos + 10;
			setPuntos();

			imgFlecha.setVisibility(View.INVISIBLE);

			// The correct result carries over as the next first operand: after 6 times 3, the next
			// operation starts from 18.
			operando1 = resultado;

			elegirOperador2();
		} else
		{
			intRacha = 0;
			if (effect)
				bad.start();
			imgFlecha.setVisibility(View.VISIBLE);
			// The arrow points toward the right answer: for a result of 18 and a typed 20, 18 < 20
			// gives the down arrow.
			if (resultado < numero)
			{
				imgFlecha
						.setBackgroundResource(R.drawable.juego_calculadora_arrow_down);
			} else
			{
				imgFlecha
						.setBackgroundResource(R.drawable.juego_calculadora_arrow_up);

			}
		}
		numeroElegido = "";
		// The typed buffer is cleared, but the display shows "0" until the next key replaces it.
		tvResultado.setText("0");
	}

	/**
	 * Draws random operations until one passes its check, then shows it; either operadorBueno or
	 * divisionOk being true ends the loop.
	 */
	private void elegirOperador2()
	{
		boolean operadorBueno = false;
		boolean divisionOk = false;

		do
		{
			operacion = r.nextInt(4);
			switch (operacion)
			{
			case 0: // SUMA
				// Addition adds 1 to 39 and is rejected if the sum would go past 700.
				operando2 = r.nextInt(39) + 1;

				if ((operando1 + operando2 > 700) || operando2 == 0)
				{
					operadorBueno = false;
				} else
				{
					operadorBueno = true;
					divisionOk = false;
				}
				break;
			case 1: // RESTA
				try
				{
					// nextInt needs a positive bound, so for operando1 = 1 it throws and the catch
					// rejects subtraction. Otherwise operando2 lands in 0 to operando1 - 2 and 0
					// is rejected; with operando1 = 10 it is 1 to 8, which leaves a difference of
					// at least 2.
					operando2 = r.nextInt(operando1 - 1);

					if (operando1 - operando2 <= 0 || operando2 == 0)
					{
						operadorBueno = false;
					} else
					{
						operadorBueno = true;
						divisionOk = false;
					}
				} catch (IllegalArgumentException e)
				{
					operadorBueno = false;
				}
				break;
			case 2: // MULTIPLICACION

				// The multiplier is 2 to 8, rejected if the product would go past 700.
				operando2 = r.nextInt(7) + 2;

				if (operando1 * operando2 > 700)
				{
					operadorBueno = false;
				} else
				{
					operadorBueno = true;
					divisionOk = false;
				}

				break;
			case 3: // DIVISION

				ArrayList<Integer> divisores = new ArrayList<Integer>();
				// Collects every divisor from 2 up to operando1 - 1. After each step a divisor is
				// redrawn from the list found so far, so the final pick comes from all of them:
				// for 12 the list is 2, 3, 4, 6, and 12 divides evenly by whichever is chosen. For
				// a prime the list stays empty and the loop tries another operation.
				for (int i = 2; i < operando1; i++)
				{
					if (operando1 % i == 0)
					{
						divisores.add(i);
					}

					if (divisores.size() == 0)
					{
						divisionOk = false;
					} else
					{
						divisionOk = true;
						operadorBueno = false;

						operando2 = divisores.get(r.nextInt(divisores.size()));
					}
				}
				break;
			}
		} while (!operadorBueno && !divisionOk);

		tvOperacion.setText(operando1 + " "
				+ operationsTest.elegirOperador(operacion) + " " + operando2
				+ " = ");
	}

	/**
	 * Shows the streak badge at even streaks from 2 to 12; any other value, including 14 and
	 * above, shows nothing new. The badge grows in with racha, fades with racha2 and is hidden
	 * when the fade ends.
	 */
	public void mostrarRacha()
	{
		final ImageView ivRacha = findViewById(R.id.iv_racha);
		switch (intRacha)
		{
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
			racha10Mas = true;
			break;
		}

		if (intRacha == 2 || intRacha == 4 || intRacha == 6 || intRacha == 8
				|| intRacha == 10 || intRacha == 12)
		{
			final Animation animRacha = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.racha);
			ivRacha.startAnimation(animRacha);
			animRacha.setAnimationListener(new AnimationListener()
			{
				public void onAnimationStart(Animation animation)
				{
					ivRacha.setVisibility(View.VISIBLE);
				}

				public void onAnimationEnd(Animation animation)
				{
					final Animation animationFade = AnimationUtils
							.loadAnimation(getApplicationContext(),
									R.anim.racha2);
					ivRacha.startAnimation(animationFade);
					// Disappearance
					animationFade.setAnimationListener(new AnimationListener()
					{
						public void onAnimationStart(Animation animation)
						{

						}

						public void onAnimationEnd(Animation animation)
						{
							ivRacha.setVisibility(View.INVISIBLE);

						}

						public void onAnimationRepeat(Animation animation)
						{
						}
					});
				}

				public void onAnimationRepeat(Animation animation)
				{
				}
			});

		}
	}

	/**
	 * Floats a "+points" label. The value prints as a float, so 10 shows as "+10.0". The label is
	 * made visible, scaled with puntos_scale, faded with puntos_alpha and set GONE at the end.
	 */
	public void showAnimPoints(final float points)
	{
		final TextView tvPuntosGanados = findViewById(R.id.tv_puntos_anadidos);
		tvPuntosGanados.setTypeface(MainActivity.fontBold);
		tvPuntosGanados.setText("+" + points);

		final Animation animationPuntos = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.puntos_scale);

		animationPuntos.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				final Animation animationPuntosAlpha = AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.puntos_alpha);

				animationPuntosAlpha.setAnimationListener(new AnimationListener()
				{

					@Override
					public void onAnimationStart(Animation animation)
					{

					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						tvPuntosGanados.setVisibility(View.GONE);

					}
				});

				tvPuntosGanados.startAnimation(animationPuntosAlpha);
			}
		});
		tvPuntosGanados.setVisibility(View.VISIBLE);
		tvPuntosGanados.startAnimation(animationPuntos);

	}
}
