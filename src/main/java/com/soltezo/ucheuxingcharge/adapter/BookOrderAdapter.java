/*
 * Feeds a ListView with booking orders. Each row inflates book_order_item once, keeps a ViewHolder
 * in the view tag and rebinds it to the order at its position. On construction, and whenever the
 * list is replaced or an order is removed, a DataEvent is posted on the default EventBus saying
 * whether any orders remain. A row's entry button posts a DepartureEvent carrying that row's
 * order.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuCurrentBookOrderFragment;
import com.soltezo.ucheuxinglibs.util.CollectionUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 预约单Adapter
 * 
 */
public class BookOrderAdapter extends BaseAdapter{
	/**
	 * 当前订单
	 */
	private List<OrderBean> orders;
	/**
	 * 订单列表标记，在ViewHolder中可能用到
	 * （比如判断一个日期表示是“今天”还是“明天”，可以根据列表类型而有不同的含义）
	 */
	public String currentDate;

	private Context context;
	public BookOrderAdapter(Context context , List<OrderBean> orders){
		this.orders = orders;
		this.context = context;
		postDataNotify();
		
	}
	
	/**
	 * Stores the caller's list reference itself rather than a copy, then posts the has-data flag
	 * before the refresh.
	 */
	public void setOrders(List<OrderBean> orders){
		this.orders = orders;
		postDataNotify();
		notifyDataSetChanged();
	}
	
	/**
	 * Removes by equals from the shared list and posts the has-data flag again, so removing the
	 * last order reports false.
	 */
	public void removeOrder(OrderBean order){
		orders.remove(order);
		postDataNotify();
		notifyDataSetChanged();
	}
	
	/**
	 * 发出列表的数据有无的通知
	 */
	private void postDataNotify(){
		EventBus.getDefault().post(new LeftMenuCurrentBookOrderFragment.DataEvent(!CollectionUtils.isEmpty(orders)));
	}

	@Override
	public int getCount() {
		return orders.size();
	}


	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}
	
	public OrderBean getOrder(int position){
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.book_order_item, null);
			// currentDate is read only when a row view is first inflated. Recycled holders keep the
			// tag they were built with.
			holder = new ViewHolder(convertView,context , currentDate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.bind(getOrder(position));
		return convertView;
	}

	/**
	 * 预约订单界面
	 * 
	 */
	static class ViewHolder{

		@InjectView(R.id.plate_no)TextView mPlateNo ;//车牌
		@InjectView(R.id.park_name)TextView mParkName ;//地址
		@InjectView(R.id.book_time)TextView mBookTime ;//预定时间
		@InjectView(R.id.which_day)TextView mWhichDay ;//日期TAG（今天、明天等）
		@InjectView(R.id.which_date)TextView mWhichDate ;//日期
		@InjectView(R.id.which_day_bg)ImageView mWhichDayBg ;//日期TAG背景
		
		@InjectView(R.id.enterance_btn)
		Button mEnteranceBtn ;//确认离场按钮
		@InjectView(R.id.departure_btn)
		Button mDepartureBtn ;//准备离场按钮
		@InjectView(R.id.cancle_btn)
		Button mCancleBtn ;//取消/离场按钮
		@InjectView(R.id.gothere_btn)
		Button goThereBtn ;//出发按钮

		
		OrderBean order;
		/**
		 * 用于判断预约日期距离“今天”多少的标志
		 */
		private String currentDate;
		
		Context context;
		/**
		 * Only the entry button is shown, and the other three buttons stay hidden for every row,
		 * because bind changes nothing but the entry button's text and enabled state.
		 */
		ViewHolder(View view , Context context , String currentDate){
			ButterKnife.inject(this, view);
			this.currentDate = currentDate;
			this.context = context;

			goThereBtn.setVisibility(View.GONE);//不显示出发
			mEnteranceBtn.setVisibility(View.VISIBLE);//显示确认离场
			mDepartureBtn.setVisibility(View.GONE);//不显示准备离场
			mCancleBtn.setVisibility(View.GONE);//不显示取消按钮
			
		}
		
		public void bind(OrderBean order){
			this.order = order;
			mPlateNo.setText(order.plateno);
			mParkName.setText(order.plname);
			mBookTime.setText(order.getBookTime());
			mWhichDate.setText(order.getWhichDay());
			mWhichDay.setText(order.getWhichDayTAG(currentDate));
			
			String enteranceStr = "" ;
			boolean enabled = false;//确认按钮是否可用
			// A negative level marks the booking as past: the text is 已过期, the background level is
			// 3 and the button stays disabled. Otherwise the level picks a background in the range
			// 0 to 2, e.g. level 4 gives 4 % 3 = 1.
			int whichDayLevel = order.getWhichDayLevel(currentDate);
			if(whichDayLevel <0){
				enteranceStr = "已过期" ;
				mWhichDayBg.setImageLevel(3);
			}else {
				mWhichDayBg.setImageLevel(whichDayLevel % 3);
				
				// Status 0 to 69 shows 待入场 with the button disabled. Exactly 70 shows 确认离场 and is
				// the only enabled case. Any other status leaves the text empty and the button
				// disabled.
				if(order.status < 70 && order.status >=0){
					enteranceStr = "待入场" ;
				}else if (order.status == 70) {
					enteranceStr = "确认离场" ;
					enabled = true;
				}
			}
			mEnteranceBtn.setText(enteranceStr);
			mEnteranceBtn.setEnabled(enabled);

		}

		/**
		 * Reached through the injector's forwarding listener. A disabled button takes no clicks,
		 * so in practice this fires only for status-70 rows, and it posts the order set by the
		 * latest bind.
		 */
		@OnClick(R.id.enterance_btn)
		public void onEnteranceClick(View v){
			EventBus.getDefault().post(new LeftMenuCurrentBookOrderFragment.DepartureEvent(order));
		}

	}
}
