/*
 * Shows historical orders of one OrderType in a list. The row layout is picked by that type when a
 * row is first inflated, and only the fields that type uses are filled. The type is fixed at
 * construction, so every recycled view already has the matching layout and holder. Building the
 * adapter, replacing the list and removing an order each post an OrderDataNotifyEvent on the
 * default EventBus with the has-data flag and the order type.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.type.OrderDataNotifyEvent;
import com.soltezo.ucheuxingcharge.type.OrderType;
import com.soltezo.ucheuxinglibs.util.CollectionUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 订单Adapter
 * 
 * 目前订单分为3种，已支付(PAY)、未支付(UNPAY)和逃单(ESCAPED)，
 * 每种订单的ListView都有此适配器，根据订单类型会选择不同的布局文件，通过构造函数传入
 * 
 */

public class OrderAdapter extends BaseAdapter{
	/**订单列表*/
	private List<OrderBean> orders ;
	private Context context;
	private final Resources resources;
	/**订单类型（比如支付订单、未支付订单、逃单等）*/
	private OrderType orderType ;
	
	public OrderAdapter(Context context , OrderType orderType, List<OrderBean> orders){
		this.context = context;
		this.orderType = orderType;
		this.orders = orders;
		resources = context.getResources();
		postDataNotify();
	}
	
	/**
	 * @param escapeListener 标记订单是否是逃单的回调
	 */
	public OrderAdapter(Context context , OrderType orderType, List<OrderBean> orders , View.OnClickListener escapeListener){
		this.context = context;
		this.orderType = orderType;
		this.orders = orders;
		resources = context.getResources();
	
		this.escapeListener = escapeListener;
		postDataNotify();
	}
	
	public void removeOrder(OrderBean order){
		orders.remove(order);
		postDataNotify();
		notifyDataSetChanged();
	}
	
	public void setOrders(List<OrderBean> orders) {
		this.orders = orders;
		postDataNotify();
		notifyDataSetChanged() ;
	}
	
	/**
	 * 发送有无数据通知
	 */
	private void postDataNotify(){
		EventBus.getDefault().post(new OrderDataNotifyEvent(!CollectionUtils.isEmpty(orders)  , orderType));
	}

	@Override
	public int getCount() {
		return orders.size() ;
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position) ;
	}
	public OrderBean getOrder(int position){
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Set by the four-argument constructor and attached to each unpaid row's action button during
	 * getView. It is public, so it can also be assigned later, but rows keep the old listener
	 * until they are bound again.
	 */
	public View.OnClickListener escapeListener ;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.log("getView position : "+(position));
		ViewHolder holder ;
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else {
			switch (orderType) {
			case PAY:
				convertView = View.inflate(context, R.layout.history_order_pay_item, null);
				break;
			case ESCAPED:
				convertView = View.inflate(context, R.layout.history_order_escape_item, null);
				break;
			case UNPAY:
				convertView = View.inflate(context, R.layout.history_order_unpay_item, null);
				break;
			default:
				break;
			}
			
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		OrderBean order = getOrder(position);

		holder.plateNO.setText(order.plateno);
		String realname = order.realname ;
		realname = TextUtils.isEmpty(realname)?"车主": realname;
		// ownerName and enterTime are optional in the injector but are written here for every
		// type, so each of the three layouts has to contain them.
		holder.ownerName.setText(realname);
		holder.enterTime.setText(resources.getString(R.string.enter_time_str, order.getEnterTime()));
		switch (orderType) {
		case PAY:
			holder.enterDate.setText(order.getEnterDate());
			holder.parkingFee.setText(resources.getString(R.string.mon, order.amount));
			holder.paymentType.setText(order.getPaymentType());
			// otype is used directly as the image level, so the order_tag drawable decides what
			// each value shows.
			holder.mOrderTypeView.setImageLevel(order.otype);
			holder.leaveTime.setText(resources.getString(R.string.leave_time_str, order.getLeaveTime()));
			break;
		case ESCAPED:
			holder.enterDate.setText(order.getEnterDate());
			break;
		case UNPAY:
			// The row position is stored as the button's tag so the shared escapeListener can map
			// the click back to an order with getOrder. Status 0 to 9 shows 确认订单, and anything
			// else, negatives included, shows 标记逃单; status 5 gives the first and 20 the second.
			holder.markEsacpe.setTag(position);
			holder.markEsacpe.setText(order.status >=0 && order.status < 10 ? "确认订单" : "标记逃单"); 
			holder.markEsacpe.setOnClickListener(escapeListener);
			break;

		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * Holds the union of fields across the three layouts, and every field except plateNO may be
	 * null for a layout that lacks it.
	 */
	class ViewHolder{
		@InjectView(R.id.plate_no)
		TextView plateNO ;//车牌号
		@InjectView(R.id.enter_date)
		@Optional
		TextView enterDate ;//入场日期
		@InjectView(R.id.enter_time)
		@Optional
		TextView enterTime ;//入场时间
		@InjectView(R.id.leave_time)
		@Optional
		TextView leaveTime ;//离场时间
		@InjectView(R.id.parking_fee)
		@Optional
		TextView parkingFee ;//应付金额
		@InjectView(R.id.payment_type)
		@Optional
		TextView paymentType ;//支付方式
		@InjectView(R.id.owner_name)
		@Optional
		TextView ownerName ;//车主姓名
		@InjectView(R.id.mark_escape)
		@Optional
		Button markEsacpe ;//逃单标记按钮
		@InjectView(R.id.order_tag)
		@Optional
		ImageView mOrderTypeView ;//订单渠道图片
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
