/*
 * Fills the eight TextView fields of ParklotPriceDetailsFragment from views found in source and
 * clears them again on reset. The parent class binds its views first in inject and is reset first
 * in reset. Each lookup is required, so a layout lacking any of these ids makes inject throw
 * instead of leaving a field null. castView reports a view of the wrong type against the named
 * field.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class ParklotPriceDetailsFragment$$ViewInjector<T extends ParklotPriceDetailsFragment> extends
        MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        target.mDayFirstPriceView = finder.castView(finder.findRequiredView(source, R.id.day_first_price,
                "field 'mDayFirstPriceView'"), R.id.day_first_price, "field 'mDayFirstPriceView'");
        target.mDaySecondPriceView = finder.castView(finder.findRequiredView(source, R.id.day_second_price,
                "field 'mDaySecondPriceView'"), R.id.day_second_price, "field 'mDaySecondPriceView'");
        target.mDayChargeUnitView = finder.castView(
                finder.findRequiredView(source, R.id.day_charge_unit, "field 'mDayChargeUnitView'"), R.id.day_charge_unit,
                "field 'mDayChargeUnitView'");
        target.mNightFirstPriceView = finder.castView(finder.findRequiredView(source, R.id.night_first_price,
                "field 'mNightFirstPriceView'"), R.id.night_first_price, "field 'mNightFirstPriceView'");
        target.mNightSecondPriceView = finder.castView(finder.findRequiredView(source, R.id.night_second_price,
                "field 'mNightSecondPriceView'"), R.id.night_second_price, "field 'mNightSecondPriceView'");
        target.mNightChargeUnitView = finder.castView(
                finder.findRequiredView(source, R.id.night_charge_unit, "field 'mNightChargeUnitView'"), R.id.night_charge_unit,
                "field 'mNightChargeUnitView'");
        // day_time feeds mDayTimeRangeVie, spelled exactly as the fragment declares it.
        target.mDayTimeRangeVie = finder.castView(finder.findRequiredView(source, R.id.day_time, "field 'mDayTimeRangeVie'"),
                R.id.day_time, "field 'mDayTimeRangeVie'");
        target.mNightTimeRangeView = finder.castView(
                finder.findRequiredView(source, R.id.night_time, "field 'mNightTimeRangeView'"), R.id.night_time,
                "field 'mNightTimeRangeView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Nulling all eight after the parent's reset drops the fragment's references to the old
        // views.
        target.mDayFirstPriceView = null;
        target.mDaySecondPriceView = null;
        target.mDayChargeUnitView = null;
        target.mNightFirstPriceView = null;
        target.mNightSecondPriceView = null;
        target.mNightChargeUnitView = null;
        target.mDayTimeRangeVie = null;
        target.mNightTimeRangeView = null;
    }
}
