/*
 * Robolectric checks of game rules that need no screen: OperationsTest's operator symbols and
 * results; ConcentracionTest's answer for each statement in the concentacionpregunta array against
 * the six figures; and Calculo2Operaciones' results, symbols and operand generators. The
 * generators are called 200 times, and every result must meet its constraint.
 */
package com.gardedor.braingames.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.gardedor.braingames.espanol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void calculatorOperations() {
        OperationsTest operations = new OperationsTest();
        assertEquals("+", operations.elegirOperador(0));
        assertEquals("-", operations.elegirOperador(1));
        assertEquals("x", operations.elegirOperador(2));
        // Code 3 is shown as ":" and divides, so 12 and 3 give 4.
        assertEquals(":", operations.elegirOperador(3));
        assertEquals(17, operations.getResultado(12, 5, 0));
        assertEquals(7, operations.getResultado(12, 5, 1));
        assertEquals(60, operations.getResultado(12, 5, 2));
        assertEquals(4, operations.getResultado(12, 3, 3));
    }

    /** Figures: 0 red circle, 1 blue square, 2 green triangle, 3 blue circle, 4 green square, 5 red triangle. */
    private static void assertTrueOf(String statement, int... figures) {
        List<String> statements = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.concentacionpregunta));
        // The statement's position in the string array is its level, so a changed text gives -1
        // and fails here first.
        int nivel = statements.indexOf(statement);
        assertTrue(statement, nivel >= 0);
        for (int figure = 0; figure < 6; figure++) {
            int shown = figure;
            int expected = Arrays.stream(figures).anyMatch(f -> f == shown) ? 1 : 0;
            // At 1303, each of the six figures must get 1 if it is listed in figures and 0
            // otherwise.
            assertEquals(statement + " / figure " + figure, expected, ConcentracionTest.respuesta(nivel, figure, 1303));
        }
    }

    @Test
    public void concentrationStatementsAreTrueOfTheFiguresTheyDescribe() {
        assertTrueOf("Es un círculo rojo", 0);
        assertTrueOf("No es azul", 0, 2, 4, 5);
        assertTrueOf("Es un cuadrado o es verde", 1, 2, 4);
        assertTrueOf("Ni es un cuadrado ni es roja", 2, 3);
        assertTrueOf("Es un círculo pero no es roja", 3);
        assertTrueOf("No es un círculo rojo", 1, 2, 3, 4, 5);
        assertTrueOf("Tiene esquinas", 1, 2, 4, 5);

        String[] statements = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.concentacionpregunta);
        assertTrue(statements.length >= 119);
        // At 1301, the first 23 statements must give different answers for figures 0 and 1.
        for (int nivel = 0; nivel < 23; nivel++) {
            assertNotEquals("the easy level tells its two figures apart: " + statements[nivel],
                    ConcentracionTest.respuesta(nivel, 0, 1301), ConcentracionTest.respuesta(nivel, 1, 1301));
        }
        assertEquals(R.drawable.juego_concentracion_figura_5, ConcentracionTest.imagen(5, 1303));
    }

    @Test
    public void calculo2OperationsAndTheirResults() {
        assertEquals(13, Calculo2Operaciones.calcularResultado(0, 10, 3));
        assertEquals(7, Calculo2Operaciones.calcularResultado(1, 10, 3));
        assertEquals(30, Calculo2Operaciones.calcularResultado(2, 10, 3));
        assertEquals(3, Calculo2Operaciones.calcularResultado(3, 12, 4));
        // An unknown operation code such as 7 gives -1, and symbol code 4 gives an empty string.
        assertEquals(-1, Calculo2Operaciones.calcularResultado(7, 12, 4));
        assertArrayEquals(new String[] {"+", "-", "x", "/", ""}, new String[] {Calculo2Operaciones.conversorResultado(0),
                Calculo2Operaciones.conversorResultado(1), Calculo2Operaciones.conversorResultado(2),
                Calculo2Operaciones.conversorResultado(3), Calculo2Operaciones.conversorResultado(4)});
        assertArrayEquals(new String[] {"-", "/"}, Calculo2Operaciones.conversorResultadoNormal(3));

        for (int i = 0; i < 200; i++) {
            int a = Calculo2Operaciones.operador1(1, 0, 1651);
            int b = Calculo2Operaciones.operador2(1, a, 0, 1651);
            // With operation 1, the first operand lies between 10 and 99 and the second is
            // smaller, so the difference stays positive.
            assertTrue("a subtraction stays positive", a - b > 0 && a >= 10 && a <= 99);
            a = Calculo2Operaciones.operador1(3, 0, 1651);
            b = Calculo2Operaciones.operador2(3, a, 0, 1651);
            // With operation 3, the divisor is above 1 and below the dividend and divides it
            // exactly: for example, 12 and 4.
            assertTrue("a division is exact: " + a + " / " + b, b > 1 && b < a && a % b == 0);

            int normal = Calculo2Operaciones.resultadoNormalDivisores();
            int divisor = Calculo2Operaciones.divisores(normal);
            assertTrue(normal % divisor == 0 && divisor > 1 && divisor < normal);
            // For the bracket forms, dentroParentesisResta(n) returns two positive parts that add
            // up to n, and dentroParentesisSuma(n) returns a pair whose difference is n. For
            // example, with 12 and divisor 4, 12 / 4 + 1 = 4 is split into parts such as 1 and 3.
            int[] bracket = Calculo2Operaciones.dentroParentesisResta(normal / divisor + 1);
            assertEquals(normal / divisor + 1, bracket[0] + bracket[1]);
            assertTrue(bracket[0] >= 1 && bracket[1] >= 1);
            bracket = Calculo2Operaciones.dentroParentesisSuma(normal);
            assertEquals(normal, bracket[0] - bracket[1]);

            int multiple = Calculo2Operaciones.resultadoNormalMultiplos();
            int factor = Calculo2Operaciones.multiplos(multiple);
            // A multiple from 1 to 50 and its factor of at least 2 keep the product at or below
            // 100.
            assertTrue(multiple >= 1 && multiple <= 50 && factor >= 2 && multiple * factor <= 100);
        }
        assertEquals("only the subtraction level has first operands", 0, Calculo2Operaciones.operador1(0, 0, 1652));
    }
}
