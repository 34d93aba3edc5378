/*
 * Receives payment results from the WeChat open SDK. onCreate creates and registers the API
 * object, then passes the launching intent to handleIntent with this activity as the event
 * handler; onNewIntent does the same for later intents. onResp turns a pay response into a
 * WXPayResultBean posted on the app EventBus and closes the activity, while onReq only logs. A
 * broadcast receiver registers the app ID again on the SDK refresh action, and onDestroy
 * unregisters and detaches the API and unregisters that receiver.
 */
package com.privelor.tj.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.LogManager;
import com.alvevo.wedding.AppConstants;
import com.alvevo.wedding.wallet.model.WXPayResultBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	/**
	 * Registered in onCreate after wxApi is assigned, so onReceive always sees a created API
	 * object; unregistered in onDestroy.
	 */
	private BroadcastReceiver wxRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			wxApi.registerApp(AppConstants.WX_APP_ID);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
		wxApi.registerApp(AppConstants.WX_APP_ID);
		registerReceiver(wxRefreshReceiver,
				new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		LogManager.getInstance().log("WXPayEntryActivity", "onCreate");
		// If handleIntent throws on a bad intent, the activity finishes instead of staying open
		// with no result.
		try {
			wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wxApi != null) {
			wxApi.unregisterApp();
			wxApi.detach();
		}
		unregisterReceiver(wxRefreshReceiver);
		LogManager.getInstance().log("WXPayEntryActivity", "onDestory");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// setIntent makes later getIntent calls return this new intent.
			setIntent(intent);
			wxApi.handleIntent(intent,this);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		LogManager.getInstance().log("WXPayEntryActivity", "onWXPayReq: " + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		LogManager.getInstance().log("WXPayEntryActivity", "onWXPayResp, errCode = " + resp.errCode +
				", errStr:" + resp.errStr);
		//wechat payment
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			WXPayResultBean result = new WXPayResultBean(resp.errCode, resp.errStr);
			if (resp instanceof PayResp) {
				result.setPrepayId(((PayResp) resp).prepayId);
			}
			EventBusManager.getInstance().getEventBus().post(result);
		}
		// Runs for every response, so the activity closes once a reply has been handled.
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch goes to Tracker before normal dispatch, and the super result is returned
		// unchanged.
		Tracker.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
