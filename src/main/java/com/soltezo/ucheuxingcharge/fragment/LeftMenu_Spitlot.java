/*
 * Shows a feedback form in which the user types a complaint, picks one of four categories and
 * sends it to the server. initViews wires the radio group so that each checked button stores a
 * category code in opinionType, then selects the first button. A click on submit rejects empty
 * text and builds the request parameters, which include that code and the cached user token. It
 * then posts them. The JSON reply decides which toast appears and, on success, asks the hosting
 * activity to refresh its main view.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import in.srain.cube.request.JsonData;

public class LeftMenu_Spitlot extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.et_leftmenu_spitlot_content)
    EditText mContentView;
    @InjectView(R.id.spitlot_radiogroup)
    RadioGroup radioGroup;
    @InjectView(R.id.spitlot_check1)
    RadioButton radioOption1;
    @InjectView(R.id.spitlot_check2)
    RadioButton radioOption2;
    @InjectView(R.id.spitlot_check3)
    RadioButton radioOption3;
    @InjectView(R.id.spitlot_check4)
    RadioButton radioOption4;

    /**
     * Category code sent as otype. It stays null until the radio listener first runs.
     */
    String opinionType;

    @Override
    public void initViews() {

        // the third and fourth options map to types "4" and "3"
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == radioOption1.getId()) {
                    opinionType = "1";
                } else if (id == radioOption2.getId()) {
                    opinionType = "2";
                } else if (id == radioOption3.getId()) {
                    opinionType = "4";
                } else if (id == radioOption4.getId()) {
                    opinionType = "3";
                }

            }
        });
        // This runs after the listener is attached, so when it changes the checked button the
        // listener records code "1". Checking a button that is already checked does not call the
        // listener.
        radioGroup.check(radioOption1.getId());

        // Puts the cursor at the start of the text box.
        mContentView.setSelection(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.leftmenu_spitlot;
    }

    @Override
    public Serializable getArgument(){
        return R.string.title_spitlot;
    }

    @OnClick({R.id.hf_leftmenu_spitlot_submmit
    })
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.hf_leftmenu_spitlot_submmit:
                // The text is tested without trimming, so input made only of spaces passes the
                // empty check and is sent.
                String content = mContentView.getEditableText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(activity, "亲，作为一个正直的人，吐槽也得认真点");
                    return;
                }
                submitOpinion(content);
                break;
        }
    }

    /**
     * 向服务器提交意见
     *
     * @param content 意见内容
     */
    private void submitOpinion(final String content) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("uid", Utils.getUid());
        mParams.put("ct", MyUtil.getCurrentTime());
        mParams.put("content", content);
        mParams.put("otype", opinionType);
        // Falls back to an empty token when none is cached.
        mParams.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
        NetUtils request = new NetUtils(getContext(), "Opinion.crtOpn", mParams);
        request.setTestServer(false);
        request.setJsonCallback(new NetUtils.GetRequestJsonData() {

            @Override
            public void onRawJson(JsonData json) {

            }

            @Override
            public void onDataJson(JsonData json) {
                // Success needs three checks in turn: ret equal to 200, then code 0 in the data
                // object, then an id other than -1 inside the nested data. A reply with ret 200
                // but a nonzero code shows no toast at all.
                if (json.optInt("ret") == 200) {
                    JsonData jsonData = json.optJson("data");
                    if (jsonData.optInt("code") == 0) {
                        if (jsonData.optJson("data").optInt("id") == -1) {
                            //意见反馈失败
                            ToastUtils.show(activity, "评论失败");
                        } else {
                            //意见反馈成功
                            ToastUtils.show(getContext(), "感谢您的意见，我们会认真处理。");
                            // Only an accepted submission refreshes the main activity. The typed
                            // text stays in the box.
                            activity.refreshMain();
                        }
                    }

                } else {
                    ToastUtils.show(activity, "评论失败");
                }
            }
        });
        request.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired across onResume and onPause, so the analytics page time covers
        // only the time this screen is visible.
        MobclickAgent.onPageStart("LeftMenu_Spitlot_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeftMenu_Spitlot_Screen");
    }
}
