package com.gardedor.braingames.resources;

import com.gardedor.braingames.espanol.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//NOTA: Clase sin constructor


public class Calculo2Operaciones {
    /**
     * Shared between calls. operador1 (division, code 1651) and divisores fill it, and operador2
     * case 3 reads it, so one of those must run for the same number before operador2 with
     * tipoOperador 3.
     */
    static List<Integer> arrayDivisores;

    //ALGORITMOS
    //Eleccion aleatoria de operador
    public static int elegirOperador() {
        Random iGenerator = new Random();
        // Codes 0..3 stand for +, -, x, / in the same order conversorResultado uses.
        return iGenerator.nextInt(4); //0 a 3 = + , -, x, /.
    }

    //FUNCION AUXILIAR
    //Funcion para obtener primer operador
    public static int operador1(int tipoOperador, int resultado, int dificultad) {
        // Stays 0 when dificultad is not 1651 or tipoOperador is outside 0..3.
        int operador1 = 0;
        //Random para calculos posterios
        Random iGenerator = new Random();

        //*************** CALCULO DEL PRIMER OPERANDO **************

        //Solo para el codigo 1651
        if (dificultad == MainActivity.GAME_CALCULATOR2EASY) {
            //Si es para sumas
            if (tipoOperador == 0) {
                // Range 10..59.
                operador1 = iGenerator.nextInt(50) + 10;
            }
            //Si es para restas
            else if (tipoOperador == 1) {
                // Range 10..99.
                operador1 = iGenerator.nextInt(90) + 10;
            }
            //Si es para productos
            else if (tipoOperador == 2) {
                // Range 1..9.
                operador1 = iGenerator.nextInt(9) + 1;
            }
            //Si es para divisiones
            else if (tipoOperador == 3) {
                boolean toDo = true;

                //Repetir hasta obtener un numero con algun divisor
                while (toDo) {
                    //Calcular divisores
                    arrayDivisores = new ArrayList<Integer>();
                    int iContador = 0;

                    //Generar el operador 1
                    operador1 = iGenerator.nextInt(100);

                    // Collects the proper divisors from 2 to operador1-1. For example, 12 gives
                    // [2, 3, 4, 6]. Primes, 0 and 1 give an empty list, so the loop draws again.
                    for (int x = 2; x < operador1; x++) {
                        if (operador1 % x == 0) {
                            iContador++;
                            arrayDivisores.add(x);

                        }
                    }

                    // iContador equals the list size, so the loop ends only on a number with a
                    // divisor, and operador2 never reads an empty list.
                    if (!(iContador == 0)) {
                        toDo = false;
                    }

                }//end_while
            }
        }

        return operador1;
    }

    //FUNCION AUXILIAR
    //Funcion para obtener del segundo operador (si es necesario)
    public static int operador2(int tipoOperador, int primerOperador, int resultado, int dificultad) {

        // Stays 0 for tipoOperador outside 0..3.
        int segundoOperador = 0;

        //Random para calculos posterios
        Random iGenerator = new Random();

        switch (tipoOperador) {
            //CASO: SUMAS
            case 0:
                // Range 0..39.
                segundoOperador = iGenerator.nextInt(40);
                break;
            //CASO: RESTAR
            case 1:
                // Draws 1..99 until the difference is positive. The loop ends only when
                // primerOperador is at least 2.
                do {
                    segundoOperador = iGenerator.nextInt(99) + 1;
                } while (primerOperador - segundoOperador <= 0);
                break;
            //CASO: MULTIPLICAR
            case 2:
                segundoOperador = iGenerator.nextInt(9) + 1;
                break;
            //CASO: DIVIDIR
            case 3:
               //seleccionarDivisor
               // The value is an exact divisor of the last number that filled arrayDivisores, so
               // calcularResultado case 3 leaves no remainder.
               segundoOperador = arrayDivisores.get(iGenerator.nextInt(arrayDivisores.size()));

               break;
        }

        return segundoOperador;
    }

    //FUNCION AUXILIAR
     //Calcula el RESULTADO FINAL
     public static int calcularResultado(int tipoOperador, int operador1, int operador2) {
         // Returned as is for tipoOperador outside 0..3.
         int resultado = -1;

         switch (tipoOperador) {
             //CASO: SUMAR
             case 0:
                 resultado = operador1 + operador2;
                 break;
             //CASO: RESTA
             case 1:
                 resultado = operador1 - operador2;
                 break;
             //CASO: MULTIPLICACION
             case 2:
                 resultado = operador1 * operador2;
                 break;
             //CASO: DIVISION
             case 3:
                 // Integer division. With a divisor from arrayDivisores it is exact, for example
                 // 12 / 4 = 3.
                 resultado = operador1 / operador2;
                 break;
         }

         return resultado;
     }

    //FUNCION AUXILIAR
    //Devuelve un numero entre 2 y 99 que tenga algun divisor propio
    public static int resultadoNormalDivisores() {
        Random intRandom = new Random();
        int numero;

        //BUCLE DE BUSQUEDA DE SI ES DIVISOR O NO
        while (true) {
            int iContador = 0;
            // Range 2..99. Primes are rejected, for example 2, 3 and 5, while 4 is accepted.
            numero = intRandom.nextInt(98) + 2;
            for (int x = 2; x < numero; x++) {
                if (numero % x == 0) {

                    iContador++;
                }
            }
            if (!(iContador == 0)) break;
        }

        return numero;
    }

    //CASO PARTICULAR 3: DIVIDIR
    //@return --> int
    //Devuelve un divisor aleatorio del numero recibido
    public static int divisores(int numero) {
        // Overwrites the shared arrayDivisores, which operador2 case 3 reads later.
        Random intRandom = new Random();

        //Creando el ArrayList
        arrayDivisores = new ArrayList<>();

        //Bucle de creacion de divisores
        for (int x = 2; x < numero; x++) {
            if (numero%x == 0) {
                arrayDivisores.add(x);
            }
        }

        //Seleccionador RANDOM de divisores
        return arrayDivisores.get(intRandom.nextInt(arrayDivisores.size()));
    }

    //CASO PARTICULAR 0 --> Suma
    //Decidir el numero de cada parentesis en caso de suma
    public static int[] dentroParentesisSuma(int resultado) {
        int[] arrayParentesis = new int[2];
        Random intRandom = new Random();

        //EL PRIMER NUMERO CONTENIDO, MAYOR EN 24 A lo sumo
        arrayParentesis[0] = intRandom.nextInt(25) + resultado;
        arrayParentesis[1] = arrayParentesis[0] - resultado;

        return arrayParentesis;
    }

    //CASO PARTICULAR 1 --> RESTA
    //Parentesis para RESTAR
    public static int[] dentroParentesisResta(int resultado) {
        Random intRandom = new Random();
        int[] arrayParentesis = new int[2];
        // First value is 1..resultado-1 and the second is the rest, so both are at least 1 and
        // they add up to resultado. This needs resultado >= 2. For example, 10 and a draw of 3
        // give [4, 6].
        arrayParentesis[0] = intRandom.nextInt(resultado-1) + 1;
        arrayParentesis[1] = resultado - arrayParentesis[0];

        return arrayParentesis;
    }

    //FUNCIONES PARA OBTENCION DE DATOS
    //CASO PARTICULAR 2 --> MULTIPLICACION
    //Devuelve un numero aleatorio entre 1 y 50
    public static int resultadoNormalMultiplos() {
        Random intRandom = new Random();

        return intRandom.nextInt(50) + 1;
    }

    //multiplos
    //@return: factor aleatorio entre 2 y 9 cuyo producto con el numero recibido no pasa de 100
    public static int multiplos(int resultado) {
        Random intRandom = new Random();
        int modulo;

        do {
            // Range 2..9. The loop ends only if resultado * 2 <= 100, which holds for the 1..50
            // from resultadoNormalMultiplos. For example, 30 allows only 2 or 3.
            modulo = intRandom.nextInt(8) + 2;
        } while (resultado * modulo > 100);

        return modulo;
    }

    //OBTENCION DE NOMBRE de OPERADOR para mostrarlo en pantalla
    //conversorResultado
    //@return --> String asociado al numero pasado
    public static String conversorResultado(int tipoOperador) {
        // Empty string for codes outside 0..3.
        String simboloOperador = "";

        switch(tipoOperador) {
            case 0:
                simboloOperador = "+";
                break;
            case 1:
                simboloOperador = "-";
                break;
            case 2:
                simboloOperador = "x";
                break;
            case 3:
                simboloOperador = "/";
                break;
        }
        return simboloOperador;
    }

    //OBTENCION DE NOMBRES de OPERADORES para mostrarlos en pantalla
    //Devuelve un array con los dos simbolos de operador asociados al numero pasado
    public static String[] conversorResultadoNormal(int tipoOperador) {
        // Uses its own code table (0 +x, 1 +/, 2 -x, 3 -/), not the one from elegirOperador. Other
        // codes leave both entries null.
        String[] finalResult = new String[2];

        switch(tipoOperador) {
            case 0:
                finalResult[0] = "+";
                finalResult[1] = "x";
                break;
            case 1:
                finalResult[0] = "+";
                finalResult[1] = "/";
                break;
            case 2:
                finalResult[0] = "-";
                finalResult[1] = "x";
                break;
            case 3:
                finalResult[0] = "-";
                finalResult[1] = "/";
                break;
        }

        return finalResult;
    }

}
