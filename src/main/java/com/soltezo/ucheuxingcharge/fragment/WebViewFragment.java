/*
 * Shows a web page inside the titled base fragment. onEnter stores the incoming WebViewBean, and
 * initViews then enables JavaScript, installs the client and loads the bean's url. The bean's tag
 * also picks the title string that getArgument returns. Back presses step back through the page
 * history before falling through to the base fragment.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.view.ProgressWebView;

import java.io.Serializable;

/**
 * Description :项目中 使用到的 webview 显示
 */
public class WebViewFragment extends MyTitleBaseFragment<MainUI> {

	@InjectView(R.id.web_view)
	ProgressWebView webView;

	private WebViewBean webViewBean;

	@Override
	public void onEnter(Object data) {
		super.onEnter(data);
		if (data != null) {
			// The cast throws ClassCastException when data is not a WebViewBean, while null data
			// leaves any earlier bean in place.
			this.webViewBean = (WebViewBean) data;
			LogUtils.d(" webViewBean : " + webViewBean.toString());
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_web_view;
	}

	@Override
	public Serializable getArgument() {
		return getTitleText();
	}

	@Override
	public void initViews() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		initData();
	}

	private String getTitleText() {
		// Tags without a matching case keep this default; only OTHER takes the title carried by
		// the bean.
		String result = "其他";

		if (webViewBean != null) {
			switch (webViewBean.tag) {
				case FAQ:
					result = "常见问题";
					break;
				case AGREEMENT:
					result = "用户协议";
					break;
				case FEEDBACK:
					result = "意见反馈";
					break;
				case REGISTER_PROTOCOL:
					result = "注册协议";
					break;
				case ABOUT_US:
					result = "关于我们";
					break;
				case OTHER:
					result = webViewBean.title;
					break;
				default:
					break;
			}
		} else {
			// A missing bean gets this separate text, so it shows differently from an unmatched
			// tag.
			result = "NOT FOUND";
		}

		return result;
	}

	public void initData() {
		// loadPage reads webViewBean, so onEnter has to run before this or the fixed fallback page
		// loads.
		loadPage();
	}

	private void loadPage() {

		if (webViewBean != null) {
			webView.loadUrl(webViewBean.url);
		} else {

			webView.loadUrl("https://www.baidu.com/");
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}


	@Override
	public boolean processBackPressed() {
		// 判断返回的页面，是返回 上一页面还是退出页面
		boolean result;
		// Returning true consumes the press while history remains; only on the first page does the
		// base class decide.
		if (webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.processBackPressed();
		}
		return result;
	}
}
