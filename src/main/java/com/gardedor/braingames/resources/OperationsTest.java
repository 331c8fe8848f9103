package com.gardedor.braingames.resources;

/**
 * Operations of the calculator game. The codes are 0 sum, 1 subtraction, 2 multiplication and 3
 * division, in the order that Calculator draws them.
 */
public class OperationsTest {

	/**
	 * Sign shown between the operands for the operation code, or an empty string for other codes.
	 */
	public String elegirOperador(int operacion) {
		switch (operacion) {
		case 0:
			return "+";
		case 1:
			return "-";
		case 2:
			return "x";
		case 3:
			return ":";
		}
		return "";
	}

	/**
	 * Result of the operation. Division is integer division; Calculator only divides by a divisor
	 * of the first operand, so it is exact there.
	 */
	public int getResultado(int operando1, int operando2, int operacion) {
		switch (operacion) {
		case 0:
			return operando1 + operando2;
		case 1:
			return operando1 - operando2;
		case 2:
			return operando1 * operando2;
		case 3:
			return operando1 / operando2;
		}
		return 0;
	}
}
