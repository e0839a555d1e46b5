/*
 * Wraps one signed POST call to the parking API: the caller sets a service name, parameters and an
 * optional upload file, then execute shows a loading dialog, signs the request and sends it
 * through cube's SimpleRequest. The service name is looked up in CacheUtils to find its URL path;
 * if none is cached, a Config.ui request runs first, its result goes to ConfigInitUtils, and the
 * original call retries. Replies are unwrapped in two layers and routed to OnMyRequest, with
 * GetRequestJsonData seeing the raw JSON. Request state lives in fields the reply handler reads,
 * so sending again before a reply arrives changes what that handler uses.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;
import com.soltezo.ucheuxinglibs.dialog.LoadingDialog;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetUtils {
	/**
	 * Reply envelope keys: outer ret and msg, and an inner data holding code, msg, stime and a
	 * nested data payload.
	 */
	public static final String KEY_RET = "ret";
	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "msg";
	public static final String KEY_DATA = "data";
	public static final String KEY_STIME = "stime";

		/**
		 * Used only when testServer is true; otherwise the base comes from the cached api_url with
		 * a built-in default.
		 */
		private static final String BASE_URL = "http://203.0.113.13/parking_api/public/App/?service=";      //测试环境 api

	private boolean testServer = false;

	public void setTestServer(boolean testServer) {
		this.testServer = testServer;
	}

	/**
	 * Post field names for the signature, client type and version; secretKey goes only into the
	 * signature input, not into the post body.
	 */
	private final String signParam = "sign";

	private final String clientTypeParam = "ct";
	private final String versionParam = "v";
	private final String secretKey = "YOUR_SECRET_KEY";

	//访问接口名
	private String apiName;
	//携带的参数
	private Map<String, ?> params;

	Context context;
	/**
	 * When null, success is reported with a null result instead of a Gson-parsed object.
	 */
	Class<?> responseClass = null;
	private GetRequestJsonData jsonCallback;
	private OnMyRequest<?> callback;
	private LoadingDialog loadingDialog;

	private File uploadFile = null;
	private String uploadFieldName = null;

	/**
	 * Set from data.stime on every ret-200 reply, even when the inner code is not 0.
	 */
	String serverTime;

	public String getServerTime() {
		return serverTime;
	}


	/**
	 * When false, execute shows no dialog and a normal reply does not dismiss one, though failures
	 * still dismiss any dialog this instance holds.
	 */
	boolean autoShowLoading = true;


	/**
	 * @param context Context
	 * @param service 接口名称
	 * @param params  接口参数
	 */
	public NetUtils(Context context, String service, Map<String, ?> params) {
		this.context = context;
		this.params = params;
		apiName = service;
	}

	public NetUtils(Context context, String service, Map<String, ?> params, Class<?> responseClass) {
		this.responseClass = responseClass;
		this.context = context;
		this.params = params;
		this.apiName = service;
	}

	/**
	 * Each sendRequest overwrites the request fields and calls execute; the non-upload overloads
	 * clear uploadFile so an earlier file is not sent again, and overloads without a service reuse
	 * the previous apiName.
	 */
	public void sendRequest(String service, Map<String, ?> params, Class<?> responseClass) {
		this.uploadFile = null;
		this.apiName = service;
		this.params = params;
		this.responseClass = responseClass;
		execute();
	}

	public void sendRequest(String service, Map<String, ?> params) {
		this.uploadFile = null;
		this.apiName = service;
		this.params = params;
		this.responseClass = null;
		execute();
	}

	public void sendRequest(Map<String, ?> params) {
		this.uploadFile = null;
		this.params = params;
		this.responseClass = null;
		execute();
	}

	public void sendRequest(Map<String, ?> params, Class<?> responseClass) {
		this.uploadFile = null;
		this.params = params;
		this.responseClass = responseClass;
		execute();
	}

	/**
	 * Upload overloads keep every field they do not set, so sendRequest(file, name) reuses the
	 * previous params and apiName.
	 */
	public void sendRequest(Map<String, ?> params, File file, String uploadFieldName) {
		this.uploadFile = file;
		this.params = params;
		this.responseClass = null;
		this.uploadFieldName = uploadFieldName;
		execute();
	}

	public void sendRequest(String service, Map<String, ?> params, File file, String uploadFieldName) {
		this.uploadFile = file;
		this.params = params;
		this.apiName = service;
		this.responseClass = null;
		this.uploadFieldName = uploadFieldName;
		execute();
	}

	public void sendRequest(File file, String uploadFieldName) {
		this.uploadFile = file;
		this.responseClass = null;
		this.uploadFieldName = uploadFieldName;
		execute();
	}

	/**
	 * Only stores the file for the next execute; any non-upload sendRequest clears it first.
	 */
	public void setUploadFile(File uploadFile, String uploadFieldName) {
		this.uploadFile = uploadFile;
		this.uploadFieldName = uploadFieldName;
	}

	public void execute() {
		if (autoShowLoading) {
			showLoading();
		}
		// The signature is built before doRequest looks up the path; if a config fetch is needed,
		// the retry builds a fresh one.
		doRequest(apiName, buildSignature(), params);
	}

	/**
	 * 生成signature
	 */
	private String buildSignature() {
		List<String> signature = new ArrayList<>();
		// Inputs in fixed order: the cached path for apiName, secretKey, version name, client type
		// and a sign extra, combined by MyUtil.buildSign; with no cached path the first input is
		// an empty string.
		signature.add(CacheUtils.getString(context, apiName, ""));
		signature.add(secretKey);
		signature.add(MyUtil.getVersionName(context));
		signature.add(MyUtil.getClientType());
		signature.add(MyUtil.getSignExtra());
		LogUtils.debug("ClientType==>" + MyUtil.getClientType());
		return MyUtil.buildSign(signature);
	}

	private void doRequest(final String service, final String sign, final Map<String, ?> params) {
		// 接口名对应的路径未缓存时，先请求配置再重试
		String url = CacheUtils.getString(context, service, "");

		if(TextUtils.isEmpty(url)){
			// Config.ui goes through a second instance with no params, its own dialog and its
			// reply parsed into ConfigInitBean.
			NetUtils initRequest = new NetUtils(context,"Config.ui",null,ConfigInitBean.class);
			initRequest.setCallback(new OnMyRequest<ConfigInitBean>() {
				@Override
				public void onSuccess(ConfigInitBean entity) {
					if(entity != null){
						new ConfigInitUtils(context,entity);
						// The retry recomputes the signature, because the first one was built
						// while the path for apiName was still uncached.
						doRequest(service,buildSignature(),params);
					}
				}

				@Override
				public void onError(String code, int num, String msg) {
					// The request can't go: its caller hears why, and its dialog closes.
					dismissLoading();
					notifyError(code, num, msg);
				}

				@Override
				public void onFail(FailData failData) {
					dismissLoading();
					notifyFail(failData);
				}
			});
			initRequest.execute();
			return;
		}

		final SimpleRequest request = new SimpleRequest<>();
		// The final URL is the base followed by the cached path for this service.
		if (testServer)
			request.getRequestData().setRequestUrl(BASE_URL + url);
		else
			request.getRequestData().setRequestUrl(CacheUtils.getString(context, "api_url", "http://api.parking.example/App/?service=") + url);

		request.getRequestData().usePost(true);
		request.getRequestData().addPostData(signParam, sign);
		request.getRequestData().addPostData(clientTypeParam, MyUtil.getClientType());
		request.getRequestData().addPostData(versionParam, MyUtil.getVersionName(context));
		//设置网络请求超时
		request.getRequestData().addHeader("http.connection.timeout", 5 * 1000);

		// Null params is allowed; only sign, ct and v are then posted.
		if (params != null) {
			for (String key : params.keySet()) {
				request.getRequestData().addPostData(key, params.get(key));
			}
		}

		if (uploadFile != null) {
			// uploadFieldName names the multipart field and is read only when a file is set.
			request.getRequestData().addFile(uploadFieldName, uploadFile);
			LogUtils.verbose(" uploadFile " + uploadFile);
		}
		request.setRequestHandler(new RequestHandler() {
			public void handleResponse(JsonData data) {
				if (autoShowLoading) {
					dismissLoading();
				}
				// onDataJson sees every reply before ret or code are checked; the dialog is
				// already closed when callbacks run.
				notifyJsonReceived(data);
				// Two checks: ret other than 200 gives onError("ret", ret, msg); ret 200 with
				// data.code not 0 gives onError("code", code, msg); only both passing reaches
				// success, e.g. {ret:200, data:{code:1, msg:m}} gives onError("code", 1, m).
				if (data.optInt(KEY_RET) == 200) {
					JsonData json = data.optJson(KEY_DATA);
					String st = json.optString(KEY_STIME);
					serverTime = st;
					if (json.optInt(KEY_CODE) == 0) {
						json = json.optJson(KEY_DATA);
						notifyJsonParsed(json);
						if (responseClass != null) {
							Gson gson = new Gson();
							// Gson re-parses the nested data's JSON text into responseClass;
							// without a class, onSuccess receives null.
							notifySuccess(gson.fromJson(json.toString(), responseClass));
						} else {
							notifySuccess(null);
						}
				}else{
					notifyError(KEY_CODE, json.optInt(KEY_CODE), json.optString(KEY_MSG));
				}
				} else {
					notifyError(KEY_RET, data.optInt(KEY_RET), data.optString(KEY_MSG));
				}
			}

			public JsonData parseResponse(JsonData data) {
				// processOriginData passes the reply through unchanged and onRequestFinish casts
				// it back, so handleResponse always gets the raw JSON.
				return data;
			}

			@Override
			public void onRequestFinish(Object obj) {
				handleResponse((JsonData) obj);
			}

			@Override
			public Object processOriginData(JsonData data) {
				return parseResponse(data);
			}

			@Override
			public void onRequestFail(FailData failData) {
				// Transport failures always dismiss, even with auto-loading off, and pass cube's
				// FailData to onFail.
				dismissLoading();
				notifyFail(failData);
			}
		});

		LogUtils.info(" request data : " + request.getRequestData().toString());
		request.send();
	}

	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	private void showLoading() {
		// One dialog per instance, so a request sent again while one runs leaves none behind.
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(context);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void notifyJsonReceived(JsonData json) {
		LogUtils.debug("JsonData==>" + json.toString());
		// Exceptions thrown by the JSON callbacks are caught and logged, so response handling
		// continues after them.
		try {
			if (jsonCallback != null)
				jsonCallback.onDataJson(json);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", "没有实现GetRequestJson1");
		}
	}

	// 将解析出的data数据包暴露
	final void notifyJsonParsed(JsonData json) {
		try {
			if (jsonCallback != null)
				jsonCallback.onRawJson(json);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", "没有实现GetRequestJson2");
		}
	}

	private void notifyError(String code, int num, String msg) {
		// With no callback set, the NullPointerException is caught and logged, so a request
		// without setCallback ends with no result reaching any caller.
		try {
			callback.onError(code, num, msg);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", "没有实现OnMyRequest");
		}
	}

	private void notifyFail(FailData failData) {
		try {
			callback.onFail(failData);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", "没有实现OnMyRequest");
		}
	}


	private <T> void notifySuccess(T result) {
		// The result's type is not checked against T here; a mismatch throws ClassCastException
		// inside the callback call and is only logged.
		try {
			((OnMyRequest<T>) callback).onSuccess(result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", "没有实现OnMyRequest");
		}
	}


	public void setCallback(OnMyRequest<?> callback) {
		this.callback = callback;
	}

	public void setJsonCallback(GetRequestJsonData callback) {
		this.jsonCallback = callback;
	}

	public void disableAutoLoading() {
		autoShowLoading = false;
	}

	public void enableAutoLoading() {
		autoShowLoading = true;
	}

	/**
	 * onError's code names the envelope field that failed ("ret" or "code"), num is its value and
	 * msg the server message; onFail reports transport failures.
	 */
	public interface OnMyRequest<T> {
		public void onSuccess(T result);

		public void onError(String code, int num, String msg);

		public void onFail(FailData failData);
	}

	public interface GetRequestJsonData {
		public void onDataJson(JsonData json);//解析ret和code之前的完整返回

		public void onRawJson(JsonData json);//解析成功后的返回
	}
}
