/*
 * Lists income and withdrawal records, one money_details_item row each, and reuses rows through a
 * ViewHolder kept in the view tag. The constructor and setItems post a DataNotifyEvent on the
 * default EventBus. The event carries whether items is non-empty plus this adapter's detailType,
 * so a receiver can tell which of the two lists the flag belongs to.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.IncomeWithdrawBean;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_MyWallet_Base;
import com.soltezo.ucheuxinglibs.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 收入提现明细
 */
public class IncomeWithdrawAdapter extends BaseAdapter{
	private List<IncomeWithdrawBean> items;

	private Context context;
	/**
	 * Taken once at construction so getView can look up colors without going through the context
	 * for every row.
	 */
	private final Resources resources;
	
	private FrameLayout frame;
	/**
	 * 收入（income） or 提现（withdraw）
	 */
	private LeftMenu_MyWallet_Base.DetailType detailType;
	
	public IncomeWithdrawAdapter(Context context , List<IncomeWithdrawBean> items , LeftMenu_MyWallet_Base.DetailType detailType){
		this.items = items;
		this.context = context;
		this.detailType = detailType;
		resources = context.getResources();
		postDataNotify();
		
	}
	
	public void setItems(List<IncomeWithdrawBean> items){
		this.items = items;
		postDataNotify();
		notifyDataSetChanged();
	}

	/**
	 * 数据更改通知
	 */
	private void postDataNotify(){
		EventBus.getDefault().post(new LeftMenu_MyWallet_Base.DataNotifyEvent(!CollectionUtils.isEmpty(items)  , detailType));
	}

	
	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public IncomeWithdrawBean getItemAt(int position){
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(context, R.layout.money_details_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		
		IncomeWithdrawBean item = getItemAt(position);
		// Type 1 is shown as 收入 with a red amount, and every other type value falls to 提现 with a
		// green amount. For example, type 1 with amount 50 shows 50元 in red.
		holder.moneyType.setText(item.type == 1?"收入" : "提现");
		holder.moneyNumber.setText(item.amount + "元");
		holder.moneyNumber.setTextColor(item.type == 1 ? resources.getColor(R.color.red) : resources.getColor(R.color.green));
		holder.date.setText(item.getDate());
		holder.payState.setText(item.getStatus());
		
		return convertView;
	}
	
	/**
	 * Non-static inner holder that only carries the four views the injector fills.
	 */
	class ViewHolder{
		@InjectView(R.id.money_derails_type)TextView moneyType ;
		@InjectView(R.id.money_derails_money)TextView moneyNumber ;
		@InjectView(R.id.money_derails_time)TextView date ;
		@InjectView(R.id.money_derails_state)TextView payState ;
		public ViewHolder(View v){
			ButterKnife.inject(this, v);
		}
	}

}
