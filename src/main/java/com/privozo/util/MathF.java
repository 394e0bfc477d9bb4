package com.privozo.util;

public class MathF {
	/**
	 * SINES covers 0-90 in 6° steps, so a / VAR must stay within 0-15.
	 */
	public static int VAR = 6;
	// 正弦表，16384为1，每格VAR度
	public final static int[] SINES = { 0, 1712, 3406, 5062, 6663, 8191,
			9630, 10963, 12175, 13254, 14188, 14967, 15582, 16025, 16294, 16384 };

	/**
	 * Scaled by 16384 and rounded down to a 6° step: sin(30) = sin(35) = 8191.
	 */
	public static int sin(int angle) {
		int result = 0;
		int a = ((angle % 360) + 360) % 360;
		if (a <= 90) {
			result = SINES[a / MathF.VAR];
			
		} 
		else if (a > 90 && a <= 180) {
			result = SINES[(180 - a) / MathF.VAR];
		}
		else if(a>180&&a<=270)
		{
			result = -SINES[(a - 180) / MathF.VAR];
		}
		else
		{
			result = -SINES[(360 - a) / MathF.VAR];
		}
		return result;
	}

	public static int cos(int angle) {
		return sin(angle + 90);
	}

	public static int tan(int angle) {
		// The shift by 14 keeps the 16384 scale, so tan(45) = 16384.
		return (MathF.sin(angle) << 14) / MathF.nonZeroSin(angle + 90);
	}

	public static int cot(int angle) {
		return (MathF.cos(angle) << 14) / MathF.nonZeroSin(angle);
	}

	/**
	 * sin as a divisor: the table rounds it to 0 within 6 degrees of 0 and 180, so the step below,
	 * or else the one above, is used. tan passes angle + 90 for the cosine.
	 */
	private static int nonZeroSin(int angle) {
		int s = MathF.sin(angle);
		if (s == 0) {
			s = MathF.sin(angle - ((angle % MathF.VAR) + MathF.VAR) % MathF.VAR);
		}
		if (s == 0) {
			s = MathF.sin(angle - ((angle % MathF.VAR) + MathF.VAR) % MathF.VAR + MathF.VAR);
		}
		return s;
	}

}
