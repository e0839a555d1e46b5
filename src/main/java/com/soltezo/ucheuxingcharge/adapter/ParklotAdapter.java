/*
 * Feeds a list of parking-lot entries into a list view, one row per entry, and opens a detail or
 * price page when one of a row's containers is tapped. getView reuses a row's ViewHolder through
 * the view tag. It points the holder at the current entry, then fills the type icon, name and
 * stall counts. setParklots swaps the list, shows or hides an optional empty layout, and asks the
 * list to redraw. The empty layout only responds if setEmptyLayout was called before that
 * setParklots call.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.ParklotList;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuParkingDetailFragment;
import com.soltezo.ucheuxingcharge.fragment.ParklotPriceDetailsFragment;
import com.soltezo.ucheuxinglibs.util.CollectionUtils;

import java.util.List;

public class ParklotAdapter extends BaseAdapter {

    private List<ParklotList.ParklotEntity> parklots;
    private MainUI mainUI;
    private final Resources resources;
    private FrameLayout emptyLayout;

    /**
     * getCount calls size() on this list, so it must be non-null once the adapter is attached.
     * Resources are kept for the string formatting in getView.
     */
    public ParklotAdapter(MainUI mainUI, List<ParklotList.ParklotEntity> parklots) {
        this.mainUI = mainUI;
        this.parklots = parklots;
        resources = mainUI.getResources();
    }

    /**
     * Does nothing until setEmptyLayout has supplied a layout.
     */
    private void setEmptyVisible(boolean isEmpty){
        if (emptyLayout!=null){
            emptyLayout.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        }
    }

    public void setParklots(List<ParklotList.ParklotEntity> parklots) {
        this.parklots = parklots;
        setEmptyVisible(CollectionUtils.isEmpty(parklots));
        notifyDataSetChanged();
    }

    public void setEmptyLayout(FrameLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    @Override
    public int getCount() {
        return parklots.size();
    }

    public ParklotList.ParklotEntity getParklot(int position){
        return parklots.get(position);
    }
    @Override
    public Object getItem(int position) {
        return getParklot(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a different entry after setParklots changes
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParklotList.ParklotEntity parklot = getParklot(position);
        ViewHolder holder;
        // A fresh row gets a new holder stored as its tag, and a recycled row reuses its holder.
        // entity is reassigned in both branches, so a click acts on the entry now shown rather
        // than the one the row was first built for.
        if (convertView==null){
            convertView = View.inflate(mainUI, R.layout.parklot_item,null);
            holder = new ViewHolder(convertView);
            holder.entity = parklot;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            holder.entity = parklot;
        }
        // pltype is passed to the icon's drawable as its level, and the drawable chooses its look
        // from that level.
        holder.mParklotTypeView.getDrawable().setLevel(parklot.pltype);
        holder.mParkNameView.setText(parklot.plname);
        // allnum and booknum fill the total_stall_num and reserved_stall_num format strings.
        holder.mTotalStallView.setText(resources.getString(R.string.total_stall_num,parklot.allnum));
        holder.mReservedStallView.setText(resources.getString(R.string.reserved_stall_num,parklot.booknum));
        return convertView;
    }

    /**
     * Inner, non-static class, so click handling can reach the adapter's mainUI.
     */
    class ViewHolder {
        @InjectView(R.id.parklot_type_iv)
        ImageView mParklotTypeView;
        @InjectView(R.id.park_name)
        TextView mParkNameView;
        @InjectView(R.id.total_stall)
        TextView mTotalStallView;
        @InjectView(R.id.reserved_stall)
        TextView mReservedStallView;
        public ParklotList.ParklotEntity entity;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @OnClick({R.id.park_detail_container, R.id.park_price_container})
        public void onContainerClick(View v) {
            // Both cases push a fragment onto mainUI's back stack with the row's entity as the
            // argument. Any other id does nothing.
            switch (v.getId()) {
                case R.id.park_detail_container:
                    mainUI.pushFragmentToBackStack(LeftMenuParkingDetailFragment.class,entity);
                    break;
                case R.id.park_price_container:
                    mainUI.pushFragmentToBackStack(ParklotPriceDetailsFragment.class, entity);
                    break;
            }
        }
    }
}
