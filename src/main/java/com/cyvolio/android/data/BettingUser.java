/*
 * Name and bet amount of a user who placed a bet; copy builds a new object with the same values.
 */
package com.cyvolio.android.data;

public class BettingUser {
	public String _userName;
	public long _betMoney;

	public BettingUser(String name, long money) {
		_userName = name;
		_betMoney = money;
	}

	public long getBettingMoney() {
		return _betMoney;
	}

	public BettingUser copy() {
		return new BettingUser(_userName, _betMoney);
	}
}
