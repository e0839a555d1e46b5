/*
 * Shows message history entries in a list, one message_item row per entry with its formatted add
 * time and its content. setMessages swaps the backing list and appendMessages grows the current
 * one, and both refresh the list view afterwards.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxinglibs.bean.MessageBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.util.List;

/**
 * 消息Adapter
 * 
 */

public class MessageAdapter extends BaseAdapter{
	private List<MessageBean.PhistoryEntity> messages ;
	private MainUI activity;
	
	public MessageAdapter(MainUI activity, List<MessageBean.PhistoryEntity> messages){
		this.activity = activity;
		this.messages = messages ;
		
	}

	/**
	 * clear() empties the old list before the reference is replaced; the same list passed in again,
	 * or no old list, is left as it is.
	 */
	public void setMessages(List<MessageBean.PhistoryEntity> messages) {
		if (this.messages != null && this.messages != messages) this.messages.clear();
		this.messages = messages;
		this.notifyDataSetChanged();
	}
	/**
	 * 追加消息列表
	 * @param newDatas
	 */
	public void appendMessages(List<MessageBean.PhistoryEntity> newDatas){
		// The size is read once before the loop, so appending the adapter's own list to itself
		// copies it a single time instead of looping forever; e.g. a 3-item list becomes 6 items.
		int size = newDatas.size();
		for(int i = 0 ; i < size ; i++){
			messages.add(newDatas.get(i));
		}
		
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so the list view requests no rows
		// in either case.
		return messages!=null && messages.size()!=0?messages.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	public MessageBean.PhistoryEntity getMessage(int position){
		// Returns null only for a null or empty list; a position past the end of a non-empty list
		// still goes to List.get.
		return (messages!=null && messages.size()!=0)?messages.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.message_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.bind(getMessage(position));
		
		return convertView;
	}
	
	class ViewHolder{
		@InjectView(R.id.message_item_tiem)
		TextView tiem ;
		
		@InjectView(R.id.message_item_msg)
		TextView msg ;
		public ViewHolder(View v){
			ButterKnife.inject(this , v);
		}
		public void bind(MessageBean.PhistoryEntity message){
			tiem.setText(MyUtil.formatTime(message.getAddtime()));
			msg.setText(message.getContent());
		}
	}

}
