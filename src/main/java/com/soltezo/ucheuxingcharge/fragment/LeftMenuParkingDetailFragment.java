/*
 * Read-only details of one car park. The entity comes in through onEnter and is kept in
 * parklotEntity. showParklot copies its fields into eight text views, and it runs from whichever
 * of onEnter or initViews happens once both the data and the views exist. mName serves as the
 * marker that the views have been bound.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.widget.TextView;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.ParklotList;

import java.io.Serializable;

/**
 * 类的作用:车场详情. Pushed by ParklotAdapter's park_detail_container with the row's ParklotEntity as
 * data, which arrives through onEnter.
 */
public class LeftMenuParkingDetailFragment extends MyTitleBaseFragment<MainUI> {

    /**
     * Set only by onEnter. showParklot reads it without a null check, so the fragment must always
     * be entered with a ParklotEntity.
     */
    private ParklotList.ParklotEntity parklotEntity;

    TextView mName;
    TextView mPlid;
    TextView mTotal;
    TextView mReserved;
    TextView mType;
    TextView mFree;
    TextView mCoop;
    TextView mTel;

    /**
     * onEnter runs before the view exists when the fragment is new, and on the kept fragment when
     * another lot's details are opened; the views are refreshed in the second case.
     */
    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        parklotEntity = (ParklotList.ParklotEntity) data;
        // On first entry the views are not bound yet, so the data is only stored here and
        // initViews shows it later.
        if (mName != null) {
            showParklot();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parking_detail;
    }

    @Override
    public Serializable getArgument() {
        return "车场详情";
    }

    @Override
    public void initViews() {
        mName = (TextView) rootView.findViewById(R.id.parking_detail_name);
        mPlid = (TextView) rootView.findViewById(R.id.parking_detail_plid);
        mTotal = (TextView) rootView.findViewById(R.id.parking_detail_total);
        mReserved = (TextView) rootView.findViewById(R.id.parking_detail_reserved);
        mType = (TextView) rootView.findViewById(R.id.parking_detail_type);
        mFree = (TextView) rootView.findViewById(R.id.parking_detail_free);
        mCoop = (TextView) rootView.findViewById(R.id.parking_detail_coop);
        mTel = (TextView) rootView.findViewById(R.id.parking_detail_tel);
        showParklot();
    }

    private void showParklot() {
        mName.setText(parklotEntity.plname);
        mPlid.setText(parklotEntity.plid);
        // The counts are ints; String.valueOf keeps setText from treating them as resource ids.
        mTotal.setText(String.valueOf(parklotEntity.allnum));
        mReserved.setText(String.valueOf(parklotEntity.booknum));
        mType.setText(typeName(parklotEntity.pltype));
        // Only 1 counts as yes; 0 or any other value shows 否.
        mFree.setText(parklotEntity.isfree == 1 ? "是" : "否");
        mCoop.setText(parklotEntity.iscoop == 1 ? "是" : "否");
        mTel.setText(parklotEntity.tel);
    }

    /**
     * 停车场类型 1为地下 2为地上 3为路边 (as AddParkLotAFragment sends it).
     */
    private static String typeName(int pltype) {
        // Any value other than 1 or 2 falls through to the roadside label. For example, 0 or 5
        // both show 路边停车场.
        switch (pltype) {
            case 1:
                return "地下停车场";
            case 2:
                return "地上停车场";
            default:
                return "路边停车场";
        }
    }
}
