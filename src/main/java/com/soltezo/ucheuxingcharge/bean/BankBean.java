/*
 * Plain holder for a bank id and display name, with a factory that builds a fixed list of nine
 * preset banks.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.util.ArrayList;
import java.util.List;

public class BankBean {

	public String bankId;
	public String bankName;

	public BankBean() {
	}

	public BankBean(String bankId, String bankName) {
		this.bankId = bankId;
		this.bankName = bankName;
	}

	/**
	 * Builds a new list on each call in the same fixed order, so a caller may change its copy
	 * without affecting later calls. Ids are short lowercase codes paired with Chinese display
	 * names.
	 */
	public static List<BankBean> getBanks() {
		List<BankBean> list = new ArrayList<>();

		list.add(new BankBean("zgyh","中国银行"));
		list.add(new BankBean("zggsyh","中国工商银行"));
		list.add(new BankBean("bjyh","北京银行"));
		list.add(new BankBean("zsyh","招商银行"));
		list.add(new BankBean("pfyh","浦发银行"));
		list.add(new BankBean("zgnyyh","中国农业银行"));
		list.add(new BankBean("zgjsyh","中国建设银行"));
		list.add(new BankBean("gfyh","广发银行"));
		list.add(new BankBean("payh","平安银行"));
		return list;
	}

	@Override
	public String toString() {
		return "BankBean{" +
			"bankId='" + bankId + '\'' +
			", bankName='" + bankName + '\'' +
			'}';
	}
}
