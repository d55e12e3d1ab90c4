package com.cyvolio.android.data;

/**
 * Fixed payout rates of a betting room (1.9 pays 1.9 times the bet); 0 turns them off.
 */
public class STORE_INFO_FIXED_RATIO extends TData {
	public double blackRate;
	public double whiteRate;
}
