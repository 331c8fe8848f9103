/*
 * Answers the concentration game's questions about a shape and colour. Each figure and each
 * statement is a set of feature bits. imagen turns a figure index into the drawable to show.
 * respuesta checks one PREGUNTAS row against the FIGURAS entry at the same index as the figure.
 */
package com.gardedor.braingames.resources;

import com.gardedor.braingames.espanol.R;

/**
 * Figures and statements of the concentration game. Each figure is one shape in one colour. Each
 * statement of R.array.concentacionpregunta names the features that the figure has, those that it
 * has not, and whether the whole is denied; it is true of a figure when that description holds.
 */
public class ConcentracionTest {

    /**
     * Each feature is its own power of two, so a set of features is the OR of its members and no
     * two sets give the same int. For example, CUADRADO | AZUL is 2 + 16 = 18. Shapes use the bits
     * 1, 2 and 4, and colours use 8, 16 and 32.
     */
    private static final int CIRCULO = 1, CUADRADO = 2, TRIANGULO = 4, ROJO = 8, AZUL = 16, VERDE = 32;

    /**
     * Features of figures 0 to 5. The easy level shows only figures 0 and 1, and statements 0 to
     * 22 tell those two apart.
     */
    private static final int[] FIGURAS = {CIRCULO | ROJO, CUADRADO | AZUL, TRIANGULO | VERDE,
            CIRCULO | AZUL, CUADRADO | VERDE, TRIANGULO | ROJO};

    /**
     * Uses the same indexes as FIGURAS, so drawable i shows the shape and colour whose bits are
     * FIGURAS[i].
     */
    private static final int[] IMAGENES = {R.drawable.juego_concentracion_figura_0,
            R.drawable.juego_concentracion_figura_1, R.drawable.juego_concentracion_figura_2,
            R.drawable.juego_concentracion_figura_3, R.drawable.juego_concentracion_figura_4,
            R.drawable.juego_concentracion_figura_5};

    /**
     * One row per statement, in the order of R.array.concentacionpregunta: the features it says
     * the figure has, the features it says the figure has not, and 1 when the statement denies
     * that description.
     */
    private static final int[][] PREGUNTAS = {
            {CUADRADO, 0, 0},
            {0, CUADRADO | AZUL, 0},
            {CUADRADO, 0, 0},
            {CIRCULO, 0, 0},
            {ROJO, 0, 0},
            {0, CUADRADO | AZUL, 1},
            {CIRCULO, VERDE, 0},
            {0, CIRCULO | VERDE, 1},
            {0, TRIANGULO | ROJO, 1},
            {CUADRADO, VERDE, 0},
            {0, ROJO | VERDE, 0},
            {0, CIRCULO | VERDE, 1},
            {CIRCULO, 0, 0},
            {AZUL, TRIANGULO, 0},
            {CUADRADO, VERDE, 0},
            {0, CIRCULO | ROJO, 1},
            {0, CUADRADO, 0},
            {CIRCULO | ROJO, 0, 1},
            {CIRCULO, AZUL, 0},
            {CIRCULO, AZUL, 1},
            {0, AZUL | VERDE, 1},
            {0, CIRCULO, 0},
            {AZUL, CIRCULO, 0},
            {0, TRIANGULO, 0},
            {ROJO, TRIANGULO, 0},
            {0, CUADRADO | ROJO, 1},
            {0, CUADRADO | TRIANGULO, 0},
            {CIRCULO | AZUL, 0, 1},
            {TRIANGULO | VERDE, 0, 1},
            {TRIANGULO, AZUL, 0},
            {TRIANGULO, 0, 0},
            {VERDE, TRIANGULO, 0},
            {0, VERDE, 0},
            {AZUL, 0, 0},
            {0, TRIANGULO | AZUL, 1},
            {CUADRADO, ROJO, 1},
            {CUADRADO | VERDE, 0, 1},
            {CUADRADO, AZUL, 0},
            {0, ROJO | AZUL, 1},
            {0, TRIANGULO | ROJO, 1},
            {CUADRADO | VERDE, 0, 0},
            {CUADRADO, AZUL, 0},
            {CUADRADO | AZUL, 0, 1},
            {0, TRIANGULO | VERDE, 1},
            {ROJO, 0, 0},
            {TRIANGULO, ROJO, 0},
            {0, CUADRADO | VERDE, 0},
            {CIRCULO, AZUL, 0},
            {0, CUADRADO | VERDE, 1},
            {CIRCULO | ROJO, 0, 0},
            {CIRCULO | ROJO, 0, 1},
            {0, VERDE, 0},
            {CUADRADO, ROJO, 0},
            {CIRCULO, ROJO, 0},
            {TRIANGULO, ROJO, 0},
            {CIRCULO | AZUL, 0, 0},
            {0, CIRCULO, 0},
            {CIRCULO | AZUL, 0, 0},
            {ROJO, CUADRADO, 0},
            {0, TRIANGULO, 0},
            {0, CIRCULO | TRIANGULO, 1},
            {0, CIRCULO | VERDE, 0},
            {TRIANGULO, VERDE, 0},
            {CUADRADO | AZUL, 0, 0},
            {CIRCULO, ROJO, 0},
            {0, ROJO | AZUL, 0},
            {VERDE, 0, 0},
            {0, CIRCULO | CUADRADO, 1},
            {0, AZUL, 0},
            {TRIANGULO, AZUL, 1},
            {TRIANGULO | ROJO, 0, 0},
            {CIRCULO, ROJO, 1},
            {0, CUADRADO | TRIANGULO, 1},
            {0, AZUL | VERDE, 0},
            {TRIANGULO | VERDE, 0, 0},
            {TRIANGULO, AZUL, 0},
            {CUADRADO | VERDE, 0, 1},
            {TRIANGULO | ROJO, 0, 1},
            {0, TRIANGULO | VERDE, 1},
            {0, CUADRADO, 0},
            {0, CUADRADO | AZUL, 1},
            {CUADRADO | AZUL, 0, 0},
            {0, CIRCULO | ROJO, 0},
            {0, CIRCULO | AZUL, 1},
            {CIRCULO, VERDE, 1},
            {VERDE, 0, 0},
            {AZUL, 0, 0},
            {0, CIRCULO | AZUL, 1},
            {0, CIRCULO, 0},
            {0, CIRCULO | ROJO, 1},
            {TRIANGULO | VERDE, 0, 0},
            {0, CUADRADO | ROJO, 0},
            {0, TRIANGULO | AZUL, 1},
            {0, TRIANGULO | AZUL, 0},
            {CIRCULO, 0, 0},
            {VERDE, CIRCULO, 0},
            {0, CUADRADO | ROJO, 1},
            {TRIANGULO, 0, 0},
            {CUADRADO, AZUL, 1},
            {0, ROJO, 0},
            {TRIANGULO | ROJO, 0, 0},
            {TRIANGULO | VERDE, 0, 1},
            {TRIANGULO, VERDE, 0},
            {0, CUADRADO | VERDE, 1},
            {TRIANGULO, ROJO, 1},
            {AZUL, CUADRADO, 0},
            {0, AZUL, 0},
            {CIRCULO | AZUL, 0, 1},
            {CUADRADO, VERDE, 1},
            {ROJO, CIRCULO, 0},
            {VERDE, CUADRADO, 0},
            {CIRCULO | ROJO, 0, 0},
            {CUADRADO, ROJO, 0},
            {0, CIRCULO | CUADRADO, 0},
            {CUADRADO | AZUL, 0, 1},
            {0, CIRCULO | AZUL, 0},
            {0, CIRCULO | TRIANGULO, 0},
            {CUADRADO | VERDE, 0, 0},
            {TRIANGULO | ROJO, 0, 1}
    };

    /**
     * Gives the drawable of figure imagen. An index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int imagen(int imagen, int dificultad) {
        return IMAGENES[imagen];
    }

    /**
     * 1 when statement nivel is true of figure imagen, else 0.
     */
    public static int respuesta(int nivel, int imagen, int dificultad) {
        // nivel picks the statement row, so it must lie within PREGUNTAS.
        int[] pregunta = PREGUNTAS[nivel];
        int figura = FIGURAS[imagen];
        // describe holds when the figure has every bit of column 0 and none of column 1. A zero
        // column holds for any figure. For example, figure 0 is CIRCULO | ROJO = 9, and row 1
        // forbids CUADRADO | AZUL = 18. Then 9 & 18 = 0, so describe is true. For figure 1 (18),
        // 18 & 18 = 18, so describe is false.
        boolean describe = (figura & pregunta[0]) == pregunta[0] && (figura & pregunta[1]) == 0;
        // Comparing with != flips describe when the denial flag is 1. Take row 5, which is row 1
        // denied. For figure 1, describe is false and the flag is set, so false != true returns 1.
        // The same figure gives 0 on row 1.
        return describe != (pregunta[2] == 1) ? 1 : 0;
    }
}
