/*
 * Lists the banks from BankBean.getBanks in a SimpleAdapter. On a tap it copies the chosen bank's
 * id and name into the MainUI host's bankBean, then asks the host to refresh. Each row is a map
 * holding both values, though only the name is shown, so the id travels with the row to the click
 * handler.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.BankBean;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickBankFragment extends MyTitleBaseFragment<MainUI> {
    private SimpleAdapter bankAdapter;
    private String bankIdKey = "bankId";
    private String bankNameKey = "bankName";

    @Override
    public int getLayoutId() {
        return R.layout.base_listview;
    }

    @Override
    public Serializable getArgument() {
        return R.string.title_pick_bank;
    }

    @Override
    public void initViews() {
        List<Map<String, String>> datas = new ArrayList<>();
        for (BankBean bean : BankBean.getBanks()) {
            Map<String, String> data = new HashMap<>();
            data.put(bankIdKey, bean.bankId);
            data.put(bankNameKey, bean.bankName);
            datas.add(data);
        }
        // The literal "bankName" must equal bankNameKey, or the rows show no name.
        bankAdapter = new SimpleAdapter(getContext(), datas, R.layout.bank_item, new
                String[]{"bankName"}, new int[]{R.id.bank});
        mListview.setAdapter(bankAdapter);
    }

    @OnItemClick(R.id.lv_base)
    public void onBankClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns the map at that position, so rows keep the order of getBanks;
        // activity.bankBean must be non-null.
        Map<String, String> data = (Map<String, String>) bankAdapter.getItem(position);
        activity.bankBean.bankId = data.get(bankIdKey);
        activity.bankBean.bankName = data.get(bankNameKey);
        LogUtils.i(" mUseBank " + activity.bankBean.toString());
        // Both fields are set before refreshMain, so the host sees the new bank.
        activity.refreshMain();
    }

    @InjectView(R.id.lv_base)
    ListView mListview;
}
