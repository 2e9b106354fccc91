/*
 * Holds one flash card's two operands and an operation code, and computes the answer: 0 adds, 1
 * subtracts, 2 multiplies, 3 divides.
 */
package com.miritor.mathpro;

public class Card {
	private int top_number;
	private int bottom_number;
	private int op;
	
	public Card(int top, int bottom, int Op){
		top_number=top;
		bottom_number=bottom;
		op=Op;
	}
	
	public int getTop(){
		return top_number;
	}
	
	public int getBottom(){
		return bottom_number;
	}
	
	/**
	 * Any other code returns 0.
	 */
	public int getResult(){
		int result = 0;
		switch(op){
		case 0:
			result = top_number+bottom_number;
			break;
		case 1:
			result = top_number-bottom_number;
			break;
		case 2:
			result = top_number*bottom_number;
			break;
		case 3:
			// Integer division truncates, so 7/2 gives 3, and a zero bottom throws
			// ArithmeticException.
			result = top_number/bottom_number;
			break;
		}
		return result;
	}
	

}
