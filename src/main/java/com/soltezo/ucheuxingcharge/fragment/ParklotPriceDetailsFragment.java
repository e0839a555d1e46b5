/*
 * Shows day and night parking prices and time ranges for one car park, taken from the
 * ParklotEntity passed in through onEnter. initViews needs that entity to be set, or its first
 * line throws. It copies the price strings as they are, derives the night range from the day
 * range, and formats both charge units through the charge_unit string.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.ParklotList;

import java.io.Serializable;

public class ParklotPriceDetailsFragment extends MyTitleBaseFragment<MainUI> {
    private ParklotList.ParklotEntity parklotEntity;

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        if (data != null) {
            // A null argument keeps the previous entity, which is null on first entry.
            parklotEntity = (ParklotList.ParklotEntity) data;
        }
    }

    @Override
    public Serializable getArgument() {
        return R.string.title_price_detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_price_details;
    }

    @Override
    public void initViews() {
        mDayFirstPriceView.setText(parklotEntity.fprice);
        mDaySecondPriceView.setText(parklotEntity.sprice);

        String dayTimeRange = parklotEntity.dtr;
        // An empty or null dtr leaves both time views with their layout text.
        if (!TextUtils.isEmpty(dayTimeRange)) {
            mDayTimeRangeVie.setText("日间(" + dayTimeRange + ")");
            // 夜间时段为日间时段首尾对调
            String[] split = dayTimeRange.split("-");
            // With dtr "08:00-20:00" this gives "20:00-08:00". With no hyphen, or one only at the
            // end such as "08:00-", split yields one element and the label stays plain.
            String night = split.length > 1 ? split[1] + "-" + split[0] : "";
            if (!TextUtils.isEmpty(night)) {
                mNightTimeRangeView.setText("夜间(" + night + ")");
            } else {
                mNightTimeRangeView.setText("夜间");
            }
        }

        // The default stays when unit is null or not an integer, since parseInt's exception is
        // caught; for example, "abc" shows 15.
        int unit = 15;
        try {
            unit = Integer.parseInt(parklotEntity.unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDayChargeUnitView.setText(resources.getString(R.string.charge_unit, unit));

        mNightFirstPriceView.setText(parklotEntity.nfprice);
        mNightSecondPriceView.setText(parklotEntity.nsprice);
        // The night default differs from the day one: "45" gives 45, and null gives 30.
        int nunit = 30;
        try {
            nunit = Integer.parseInt(parklotEntity.nunit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNightChargeUnitView.setText(resources.getString(R.string.charge_unit, nunit));
    }

    @InjectView(R.id.day_first_price)
    TextView mDayFirstPriceView;
    @InjectView(R.id.day_second_price)
    TextView mDaySecondPriceView;
    @InjectView(R.id.day_charge_unit)
    TextView mDayChargeUnitView;
    @InjectView(R.id.night_first_price)
    TextView mNightFirstPriceView;
    @InjectView(R.id.night_second_price)
    TextView mNightSecondPriceView;
    @InjectView(R.id.night_charge_unit)
    TextView mNightChargeUnitView;
    @InjectView(R.id.day_time)
    TextView mDayTimeRangeVie;
    @InjectView(R.id.night_time)
    TextView mNightTimeRangeView;
}
