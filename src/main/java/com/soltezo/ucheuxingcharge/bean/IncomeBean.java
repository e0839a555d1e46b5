/*
 * Serializable holder for daily, weekly and monthly income as floats, each 0 until set.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable{

	/**
	 * 日收益
	 */
	public float daily;
	/**
	 * 周收益
	 */
	public float weekly;
	/**
	 * 月收益
	 */
	public float monthly;

	@Override
	public String toString() {
		return "IncomeBean{" +
			"daily=" + daily +
			", weekly=" + weekly +
			", monthly=" + monthly +
			'}';
	}
}
