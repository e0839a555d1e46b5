package com.soltezo.ucheuxingcharge.base;

import android.view.View;

class MyTitleBaseFragment$1 implements View.OnClickListener {
	final MyTitleBaseFragment fragment;

	/**
	 * Any code added to onClick runs on every tap on the fragment's root view.
	 */
	MyTitleBaseFragment$1(MyTitleBaseFragment fragment) {
		this.fragment = fragment;
	}

	// 消费点击事件，避免点击穿透到下层视图
	@Override
	public void onClick(View v) {

	}
}
