/*
 * Checks the parking-lot price screen two ways: by tapping the price area of the first row in the
 * parking list of a fully set-up MainUI, and by pushing the screen straight onto MainUI's back
 * stack with a lot parsed by Gson. Each check compares the texts of the top fragment's view with
 * an expected string, each text followed by a bar.
 */
package com.soltezo.ucheuxingcharge.fragment;

import com.google.gson.Gson;
import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.ParklotList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static com.soltezo.ucheuxingcharge.fragment.HomeFragmentTest.tap;
import static com.soltezo.ucheuxingcharge.fragment.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;

public class ParklotPriceDetailsFragmentTest extends AppTest {

    @Test
    public void rowPriceShowsDayAndNightTariffs() throws Exception {
        loggedInCollector();                           // the stand-in's tariff: 5/2 by day 8-20, 3/1 at night
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        // Tapping the price container of the first row is what opens the price screen in this
        // test, so the top fragment afterwards is expected to be that screen.
        tap(LeftMenuParkingFragmentTest.firstRow(ui), R.id.park_price_container);
        assertEquals("收费标准|日间(8-20)|首段价格：|5|续段价格：|2|计费单位：60分钟|夜间(20-8)|首段价格：|3|续段价格：|1|计费单位：120分钟|",
                texts(top(ui).getView()));
    }

    @Test
    public void oddTariffFieldsFallBackToDefaults() throws Exception {
        // Only dtr, unit and fprice are set, with a text day range and a Chinese unit name, and
        // everything else is left null. The assertion expects the screen to fill in defaults:
        // empty continuation and night prices, 一刻钟 shown as 15分钟, and a night unit of 30分钟.
        ParklotList.ParklotEntity lot = new Gson().fromJson("{\"dtr\":\"全天\",\"unit\":\"一刻钟\",\"fprice\":\"6\"}",
                ParklotList.ParklotEntity.class);
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        ui.pushFragmentToBackStack(ParklotPriceDetailsFragment.class, lot);
        // Idles the main looper so that work posted by the push has run before the top fragment's
        // view is read.
        ShadowLooper.idleMainLooper();
        assertEquals("收费标准|日间(全天)|首段价格：|6|续段价格：||计费单位：15分钟|夜间|首段价格：||续段价格：||计费单位：30分钟|",
                texts(top(ui).getView()));
    }
}
