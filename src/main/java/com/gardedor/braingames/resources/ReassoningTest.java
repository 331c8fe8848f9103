/*
 * Maps a question index to drawable resource IDs for the reasoning exercises. cuestion gives the
 * question image, and respuestaa, respuestab and respuestac give the three answer images. All four
 * methods use the same index order, so one numPregunta value selects a question drawable and
 * answer drawables whose names carry the same ej number. For example, index 0 gives ej2, ej2a,
 * ej2b and ej2c. The class holds no state, so calls can come in any order and from any instance.
 * An index with no case gives 0 instead of an ID.
 */
package com.gardedor.braingames.resources;

import com.gardedor.braingames.espanol.R;

/**
 * No fields and no constructor logic: each method is a pure switch lookup, so a fresh instance per
 * use and a shared one behave the same.
 */
public class ReassoningTest {

	/**
	 * Covers indices 0 to 41 only. Each case returns a constant from the generated R class, so a
	 * renamed or removed image breaks compilation here rather than failing at run time.
	 */
	public int cuestion(int numPregunta){
		// The switch has no default branch and every case returns directly, so there is no
		// fall-through and an unmatched index drops to the return after the block.
		switch (numPregunta) {
		// The first fifteen indices do not follow the numbers in the names. Indices 0 to 6 give
		// ej2 to ej8, 7 gives ej1, 8 to 11 give ej11 to ej14, 12 gives ej9, 13 gives ej10 and 14
		// gives ej0. The same shuffle is repeated in the three answer methods, and it must stay
		// identical there or a question is shown with another exercise's answers.
		case 0:
			return R.drawable.juego_razonamiento_asset__ej2;
		case 1:
			return R.drawable.juego_razonamiento_asset__ej3;
		case 2:
			return R.drawable.juego_razonamiento_asset__ej4;
		case 3:
			return R.drawable.juego_razonamiento_asset__ej5;
		case 4:
			return R.drawable.juego_razonamiento_asset__ej6;
		case 5:
			return R.drawable.juego_razonamiento_asset__ej7;
		case 6:
			return R.drawable.juego_razonamiento_asset__ej8;
		case 7:
			return R.drawable.juego_razonamiento_asset__ej1;
		case 8:
			return R.drawable.juego_razonamiento_asset__ej11;
		case 9:
			return R.drawable.juego_razonamiento_asset__ej12;
		case 10:
			return R.drawable.juego_razonamiento_asset__ej13;
		case 11:
			return R.drawable.juego_razonamiento_asset__ej14;
		case 12:
			return R.drawable.juego_razonamiento_asset__ej9;
		case 13:
			return R.drawable.juego_razonamiento_asset__ej10;
		case 14:
			return R.drawable.juego_razonamiento_asset__ej0;
        // From 15 upward the index equals the number in the name, so index 27 returns ej27. Adding
        // an exercise means adding the same index to every method that lacks it.
        case 15:
            return R.drawable.juego_razonamiento_asset__ej15;
        case 16:
            return R.drawable.juego_razonamiento_asset__ej16;
        case 17:
            return R.drawable.juego_razonamiento_asset__ej17;
        case 18:
            return R.drawable.juego_razonamiento_asset__ej18;
        case 19:
            return R.drawable.juego_razonamiento_asset__ej19;
        case 20:
            return R.drawable.juego_razonamiento_asset__ej20;
        case 21:
            return R.drawable.juego_razonamiento_asset__ej21;
        case 22:
            return R.drawable.juego_razonamiento_asset__ej22;
        case 23:
            return R.drawable.juego_razonamiento_asset__ej23;
        case 24:
            return R.drawable.juego_razonamiento_asset__ej24;
        case 25:
            return R.drawable.juego_razonamiento_asset__ej25;
        case 26:
            return R.drawable.juego_razonamiento_asset__ej26;
        case 27:
            return R.drawable.juego_razonamiento_asset__ej27;
        case 28:
            return R.drawable.juego_razonamiento_asset__ej28;
        case 29:
            return R.drawable.juego_razonamiento_asset__ej29;
        case 30:
            return R.drawable.juego_razonamiento_asset__ej30;
        case 31:
            return R.drawable.juego_razonamiento_asset__ej31;
        case 32:
            return R.drawable.juego_razonamiento_asset__ej32;
        case 33:
            return R.drawable.juego_razonamiento_asset__ej33;
        case 34:
            return R.drawable.juego_razonamiento_asset__ej34;
        case 35:
            return R.drawable.juego_razonamiento_asset__ej35;
        case 36:
            return R.drawable.juego_razonamiento_asset__ej36;
        case 37:
            return R.drawable.juego_razonamiento_asset__ej37;
        case 38:
            return R.drawable.juego_razonamiento_asset__ej38;
        case 39:
            return R.drawable.juego_razonamiento_asset__ej39;
        case 40:
            return R.drawable.juego_razonamiento_asset__ej40;
        case 41:
            return R.drawable.juego_razonamiento_asset__ej41;
		}
		
		// Reached for any index outside 0 to 41, including negative values and 42 or 43. Android
		// never assigns 0 to a resource, so the result cannot be mistaken for a real image.
		return 0;
	}
	
	/**
	 * Answer option a for the same index as cuestion, in the identical order: 0 gives ej2a, 7
	 * gives ej1a and 14 gives ej0a. Unlike cuestion, it also answers indices 42 and 43.
	 */
	public int respuestaa(int numPregunta){
		switch (numPregunta) {
		case 0:
			return R.drawable.juego_razonamiento_asset__ej2a;
		case 1:
			return R.drawable.juego_razonamiento_asset__ej3a;
		case 2:
			return R.drawable.juego_razonamiento_asset__ej4a;
		case 3:
			return R.drawable.juego_razonamiento_asset__ej5a;
		case 4:
			return R.drawable.juego_razonamiento_asset__ej6a;
		case 5:
			return R.drawable.juego_razonamiento_asset__ej7a;
		case 6:
			return R.drawable.juego_razonamiento_asset__ej8a;
		case 7:
			return R.drawable.juego_razonamiento_asset__ej1a;
		case 8:
			return R.drawable.juego_razonamiento_asset__ej11a;
		case 9:
			return R.drawable.juego_razonamiento_asset__ej12a;
		case 10:
			return R.drawable.juego_razonamiento_asset__ej13a;
		case 11:
			return R.drawable.juego_razonamiento_asset__ej14a;
		case 12:
			return R.drawable.juego_razonamiento_asset__ej9a;
		case 13:
			return R.drawable.juego_razonamiento_asset__ej10a;
		// Index 14 gives ej0a, matching the ej0 that cuestion returns for the same index.
		case 14:
			return R.drawable.juego_razonamiento_asset__ej0a;
        // From here on, each index n returns the drawable numbered n with the a suffix, so 20
        // gives ej20a.
        case 15:
            return R.drawable.juego_razonamiento_asset__ej15a;
        case 16:
            return R.drawable.juego_razonamiento_asset__ej16a;
        case 17:
            return R.drawable.juego_razonamiento_asset__ej17a;
        case 18:
            return R.drawable.juego_razonamiento_asset__ej18a;
        case 19:
            return R.drawable.juego_razonamiento_asset__ej19a;
        case 20:
            return R.drawable.juego_razonamiento_asset__ej20a;
        case 21:
            return R.drawable.juego_razonamiento_asset__ej21a;
        case 22:
            return R.drawable.juego_razonamiento_asset__ej22a;
        case 23:
            return R.drawable.juego_razonamiento_asset__ej23a;
        case 24:
            return R.drawable.juego_razonamiento_asset__ej24a;
        case 25:
            return R.drawable.juego_razonamiento_asset__ej25a;
        case 26:
            return R.drawable.juego_razonamiento_asset__ej26a;
        case 27:
            return R.drawable.juego_razonamiento_asset__ej27a;
        case 28:
            return R.drawable.juego_razonamiento_asset__ej28a;
        case 29:
            return R.drawable.juego_razonamiento_asset__ej29a;
        case 30:
            return R.drawable.juego_razonamiento_asset__ej30a;
        case 31:
            return R.drawable.juego_razonamiento_asset__ej31a;
        case 32:
            return R.drawable.juego_razonamiento_asset__ej32a;
        case 33:
            return R.drawable.juego_razonamiento_asset__ej33a;
        case 34:
            return R.drawable.juego_razonamiento_asset__ej34a;
        case 35:
            return R.drawable.juego_razonamiento_asset__ej35a;
        case 36:
            return R.drawable.juego_razonamiento_asset__ej36a;
        case 37:
            return R.drawable.juego_razonamiento_asset__ej37a;
        case 38:
            return R.drawable.juego_razonamiento_asset__ej38a;
        case 39:
            return R.drawable.juego_razonamiento_asset__ej39a;
        case 40:
            return R.drawable.juego_razonamiento_asset__ej40a;
        case 41:
            return R.drawable.juego_razonamiento_asset__ej41a;
        // Indices 42 and 43 use drawables named without the common prefix. respuestac has the same
        // two cases, while cuestion and respuestab return 0 for them.
        case 42:
            return R.drawable.ej42a;
        case 43:
            return R.drawable.ej43a;
		}
		// Fallback for indices outside 0 to 43, negatives included.
		return 0;
	}
	
	/**
	 * Answer option b in the same order as cuestion, covering 0 to 41. For example, index 12 gives
	 * ej9b and index 30 gives ej30b.
	 */
	public int respuestab(int numPregunta){
		switch (numPregunta) {
		case 0:
			return R.drawable.juego_razonamiento_asset__ej2b;
		case 1:
			return R.drawable.juego_razonamiento_asset__ej3b;
		case 2:
			return R.drawable.juego_razonamiento_asset__ej4b;
		case 3:
			return R.drawable.juego_razonamiento_asset__ej5b;
		case 4:
			return R.drawable.juego_razonamiento_asset__ej6b;
		case 5:
			return R.drawable.juego_razonamiento_asset__ej7b;
		case 6:
			return R.drawable.juego_razonamiento_asset__ej8b;
		case 7:
			return R.drawable.juego_razonamiento_asset__ej1b;
		case 8:
			return R.drawable.juego_razonamiento_asset__ej11b;
		case 9:
			return R.drawable.juego_razonamiento_asset__ej12b;
		case 10:
			return R.drawable.juego_razonamiento_asset__ej13b;
		case 11:
			return R.drawable.juego_razonamiento_asset__ej14b;
		case 12:
			return R.drawable.juego_razonamiento_asset__ej9b;
		case 13:
			return R.drawable.juego_razonamiento_asset__ej10b;
		case 14:
			return R.drawable.juego_razonamiento_asset__ej0b;
        // As in the other methods, from index 15 the number in the name equals the index.
        case 15:
            return R.drawable.juego_razonamiento_asset__ej15b;
        case 16:
            return R.drawable.juego_razonamiento_asset__ej16b;
        case 17:
            return R.drawable.juego_razonamiento_asset__ej17b;
        case 18:
            return R.drawable.juego_razonamiento_asset__ej18b;
        case 19:
            return R.drawable.juego_razonamiento_asset__ej19b;
        case 20:
            return R.drawable.juego_razonamiento_asset__ej20b;
        case 21:
            return R.drawable.juego_razonamiento_asset__ej21b;
        case 22:
            return R.drawable.juego_razonamiento_asset__ej22b;
        case 23:
            return R.drawable.juego_razonamiento_asset__ej23b;
        case 24:
            return R.drawable.juego_razonamiento_asset__ej24b;
        case 25:
            return R.drawable.juego_razonamiento_asset__ej25b;
        case 26:
            return R.drawable.juego_razonamiento_asset__ej26b;
        case 27:
            return R.drawable.juego_razonamiento_asset__ej27b;
        case 28:
            return R.drawable.juego_razonamiento_asset__ej28b;
        case 29:
            return R.drawable.juego_razonamiento_asset__ej29b;
        case 30:
            return R.drawable.juego_razonamiento_asset__ej30b;
        case 31:
            return R.drawable.juego_razonamiento_asset__ej31b;
        case 32:
            return R.drawable.juego_razonamiento_asset__ej32b;
        case 33:
            return R.drawable.juego_razonamiento_asset__ej33b;
        case 34:
            return R.drawable.juego_razonamiento_asset__ej34b;
        case 35:
            return R.drawable.juego_razonamiento_asset__ej35b;
        case 36:
            return R.drawable.juego_razonamiento_asset__ej36b;
        case 37:
            return R.drawable.juego_razonamiento_asset__ej37b;
        case 38:
            return R.drawable.juego_razonamiento_asset__ej38b;
        case 39:
            return R.drawable.juego_razonamiento_asset__ej39b;
        case 40:
            return R.drawable.juego_razonamiento_asset__ej40b;
        case 41:
            return R.drawable.juego_razonamiento_asset__ej41b;
		}
		// Any index outside 0 to 41 ends here with 0, and that includes 42 and 43.
		return 0;
	}
	
	/**
	 * Answer option c in the same order, covering 0 to 43 like respuestaa. For example, index 13
	 * gives ej10c and index 7 gives ej1c.
	 */
	public int respuestac(int numPregunta){
		switch (numPregunta) {
		case 0:
			return R.drawable.juego_razonamiento_asset__ej2c;
		case 1:
			return R.drawable.juego_razonamiento_asset__ej3c;
		case 2:
			return R.drawable.juego_razonamiento_asset__ej4c;
		case 3:
			return R.drawable.juego_razonamiento_asset__ej5c;
		case 4:
			return R.drawable.juego_razonamiento_asset__ej6c;
		case 5:
			return R.drawable.juego_razonamiento_asset__ej7c;
		case 6:
			return R.drawable.juego_razonamiento_asset__ej8c;
		case 7:
			return R.drawable.juego_razonamiento_asset__ej1c;
		case 8:
			return R.drawable.juego_razonamiento_asset__ej11c;
		case 9:
			return R.drawable.juego_razonamiento_asset__ej12c;
		case 10:
			return R.drawable.juego_razonamiento_asset__ej13c;
		case 11:
			return R.drawable.juego_razonamiento_asset__ej14c;
		case 12:
			return R.drawable.juego_razonamiento_asset__ej9c;
		case 13:
			return R.drawable.juego_razonamiento_asset__ej10c;
		case 14:
			return R.drawable.juego_razonamiento_asset__ej0c;
        // From 15 upward, index n maps straight to the drawable numbered n with the c suffix.
        case 15:
            return R.drawable.juego_razonamiento_asset__ej15c;
        case 16:
            return R.drawable.juego_razonamiento_asset__ej16c;
        case 17:
            return R.drawable.juego_razonamiento_asset__ej17c;
        case 18:
            return R.drawable.juego_razonamiento_asset__ej18c;
        case 19:
            return R.drawable.juego_razonamiento_asset__ej19c;
        case 20:
            return R.drawable.juego_razonamiento_asset__ej20c;
        case 21:
            return R.drawable.juego_razonamiento_asset__ej21c;
        case 22:
            return R.drawable.juego_razonamiento_asset__ej22c;
        case 23:
            return R.drawable.juego_razonamiento_asset__ej23c;
        case 24:
            return R.drawable.juego_razonamiento_asset__ej24c;
        case 25:
            return R.drawable.juego_razonamiento_asset__ej25c;
        case 26:
            return R.drawable.juego_razonamiento_asset__ej26c;
        case 27:
            return R.drawable.juego_razonamiento_asset__ej27c;
        case 28:
            return R.drawable.juego_razonamiento_asset__ej28c;
        case 29:
            return R.drawable.juego_razonamiento_asset__ej29c;
        case 30:
            return R.drawable.juego_razonamiento_asset__ej30c;
        case 31:
            return R.drawable.juego_razonamiento_asset__ej31c;
        case 32:
            return R.drawable.juego_razonamiento_asset__ej32c;
        case 33:
            return R.drawable.juego_razonamiento_asset__ej33c;
        case 34:
            return R.drawable.juego_razonamiento_asset__ej34c;
        case 35:
            return R.drawable.juego_razonamiento_asset__ej35c;
        case 36:
            return R.drawable.juego_razonamiento_asset__ej36c;
        case 37:
            return R.drawable.juego_razonamiento_asset__ej37c;
        case 38:
            return R.drawable.juego_razonamiento_asset__ej38c;
        case 39:
            return R.drawable.juego_razonamiento_asset__ej39c;
        case 40:
            return R.drawable.juego_razonamiento_asset__ej40c;
        case 41:
            return R.drawable.juego_razonamiento_asset__ej41c;
        // The same two unprefixed extra drawables as in respuestaa, here with the c suffix.
        case 42:
            return R.drawable.ej42c;
        case 43:
            return R.drawable.ej43c;
		}
		// Fallback 0 for any index without a case above.
		return 0;
	}
	
}
