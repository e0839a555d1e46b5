/*
 * Serializable record of one income entry: a float amount, a long time, and integer type and
 * status codes.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.io.Serializable;

/**
 * 收益明细
 */

public class IncomeDetails implements Serializable {

	/**金额*/
	public float amount;
	/** 时间*/
	public long time;
	public int type;
	/** 标志*/
	public int status;

	@Override
	public String toString() {
		// The type field is printed under the label otype.
		return "IncomeDetails{" +
			"amount=" + amount +
			", time=" + time +
			", otype=" + type +
			", status=" + status +
			'}';
	}
}
