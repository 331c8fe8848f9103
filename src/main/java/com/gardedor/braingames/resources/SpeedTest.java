/*
 * Maps an exercise index to one of twenty-four icon drawables for the speed game through a single
 * static lookup, so no instance is needed.
 */
package com.gardedor.braingames.resources;

import com.gardedor.braingames.espanol.R;

public class SpeedTest {

	/**
	 * Index n returns the image numbered n + 1, so 0 gives img1 and 23 gives img24. The shift by
	 * one matters when choosing indices, for instance a random number from 0 to 23.
	 */
	public static int elegirImagen(int ejercicio){
		switch (ejercicio) {
		case 0:
			return R.drawable.juego_velocidad_iconos_img1;
		case 1:
			return R.drawable.juego_velocidad_iconos_img2;
		case 2:
			return R.drawable.juego_velocidad_iconos_img3;
		case 3:
			return R.drawable.juego_velocidad_iconos_img4;
		case 4:
			return R.drawable.juego_velocidad_iconos_img5;
		case 5:
			return R.drawable.juego_velocidad_iconos_img6;
		case 6:
			return R.drawable.juego_velocidad_iconos_img7;
		case 7:
			return R.drawable.juego_velocidad_iconos_img8;
		case 8:
			return R.drawable.juego_velocidad_iconos_img9;
		case 9:
			return R.drawable.juego_velocidad_iconos_img10;
		case 10:
			return R.drawable.juego_velocidad_iconos_img11;
		case 11:
			return R.drawable.juego_velocidad_iconos_img12;
		case 12:
			return R.drawable.juego_velocidad_iconos_img13;
		case 13:
			return R.drawable.juego_velocidad_iconos_img14;
		case 14:
			return R.drawable.juego_velocidad_iconos_img15;
		case 15:
			return R.drawable.juego_velocidad_iconos_img16;
		case 16:
			return R.drawable.juego_velocidad_iconos_img17;
		case 17:
			return R.drawable.juego_velocidad_iconos_img18;
		case 18:
			return R.drawable.juego_velocidad_iconos_img19;
		case 19:
			return R.drawable.juego_velocidad_iconos_img20;
		case 20:
			return R.drawable.juego_velocidad_iconos_img21;
		case 21:
			return R.drawable.juego_velocidad_iconos_img22;
		case 22:
			return R.drawable.juego_velocidad_iconos_img23;
		case 23:
			return R.drawable.juego_velocidad_iconos_img24;
		}
		// Indices outside 0 to 23, negatives included, return 0, which is never a valid resource
		// ID.
		return 0;
	}
	
}
