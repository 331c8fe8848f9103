/*
 * Header fragment that shows a game's score, lives, chronometer and progress bar in bundled
 * OpenSans fonts. The host activity must implement TopFragmentListener2. onAttach stores the host
 * as activityCommander, and onCreateView later asks it which game is running, so attachment must
 * come first. onCreateView also reads the sound-effects setting and creates a clock sound player,
 * which onDestroyView releases.
 */
package com.gardedor.braingames.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.DatosPersistentes;

public class TopFragment2 extends Fragment
{
	TopFragmentListener2 activityCommander;
	ImageView ivVida;
	TextView tvPuntos;
	TextView tvPuntostxt;
	private TextView tvVidas;
	Chronometer cr;
	int game;
	private ProgressBar progressBar;
	boolean sonido;

	private MediaPlayer reloj;

	public TopFragment2()
	{

	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// If the host does not implement the listener, the cast fails and is rethrown with the
			// activity's description as its message, so a wrongly hosted fragment stops at attach
			// time.
			activityCommander = (TopFragmentListener2) activity;
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		DatosPersistentes datosPersistentes = DatosPersistentes.getInstance(getActivity().getApplicationContext());
		
		sonido = datosPersistentes.getEffects();
		
		// A new player is made on each view creation, and each one is paired with the release in
		// onDestroyView.
		reloj = MediaPlayer.create(inflater.getContext(), R.raw.reloj);
		
		Typeface fontBold = Typeface
				.createFromAsset(getActivity().getAssets(),
						"OpenSans-Bold.ttf");
		
		Typeface fontSemiBold = Typeface
				.createFromAsset(getActivity().getAssets(),
						"OpenSans-Semibold.ttf");

		View vista = inflater.inflate(R.layout.fragment_top2,
				container, false);

		ivVida = vista.findViewById(R.id.imgNeurona1);
		tvPuntostxt = vista.findViewById(R.id.tvPuntuaciontxt);
		tvPuntos = vista.findViewById(R.id.tvPuntuacion);
		tvVidas = vista.findViewById(R.id.tv_numero_vidas);
		cr = vista.findViewById(R.id.chronometer1);
		progressBar = vista.findViewById(R.id.progressBar);
		tvPuntostxt.setTypeface(fontSemiBold);
		tvPuntos.setTypeface(fontBold);
		tvVidas.setTypeface(fontBold);
		cr.setTypeface(fontSemiBold);

		// This relies on onAttach having already stored the host as activityCommander.
		game = activityCommander.getGame();
		
		return vista;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The clock sound player made with this view goes with it.
		reloj.release();
	}


	/**
	 * Callbacks the host activity must provide; getGame is read once, when the view is created.
	 */
	public interface TopFragmentListener2
	{
		public int getGame();
		
		public void progressBarIsFinished();
		
		public void timeIsOver();
	}
	
	/**
	 * Shows the value with a plus sign, so 3 becomes "+3"; tvVidas is only looked up in
	 * onCreateView, so calling this before the view exists fails.
	 */
	public void setVidas(int vidas)
	{

		tvVidas.setText("+"+vidas);
	}

	/**
	 * Same format for the score: 40 is shown as "+40".
	 */
	public void setPuntos(int puntos)
	{

		tvPuntos.setText("+"+puntos);
	}

}
