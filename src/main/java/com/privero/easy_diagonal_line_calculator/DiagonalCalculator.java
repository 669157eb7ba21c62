/*
 * Computes the hypotenuse of a right triangle from its two legs, through one shared instance that
 * is created on first request and logs its class name.
 */
package com.privero.easy_diagonal_line_calculator;

import android.util.Log;

public class DiagonalCalculator
{
	public String tag = "";
	public static DiagonalCalculator instance = null;
	
	public DiagonalCalculator()
	{
		tag = this.getClass().getSimpleName();
		Log.i(tag, "Init " + tag);
	}
	
	public static DiagonalCalculator getInstance()
	{
		if ( null == instance )
		{
			instance = new DiagonalCalculator();
		}
		return instance;
	}
	
	// 通过直角边计算出直角三角形斜边
	public double hypotenuse(double a, double b)
	{
		// Example: legs 3 and 4 give sqrt(9 + 16) = 5.
		double result = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
		return result;
	}
}
