/*
 * Receives WeChat SDK results and, for payment responses, shows a toast and a result text, reports
 * a successful payment to the server's /addPay endpoint and then closes. onCreate and onNewIntent
 * hand the incoming intent to the SDK, which dispatches it to onReq or onResp. onResp queues
 * message 1 (show text) before message 0 (finish) on finishHandler, so both run in that order on
 * the main thread. The payment details sent to the server are read from WeChatAppPayUtils fields.
 */
package com.nortator.note.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nortator.note.R;
import com.nortator.note.http.NetworkCallBack;
import com.nortator.note.http.NetworkStatus;
import com.nortator.note.http.NetworkUtil;
import com.nortator.note.http.Parameter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private Button back_btn;
    private TextView tip_textview;

    private String resultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // handleIntent may deliver onResp before the views below are looked up; this works because
        // onResp only touches tip_textview through the handler, whose messages run after onCreate
        // returns.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        tip_textview = findViewById(R.id.tip_textview);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(backListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        Log.d(TAG, "onPayFinish, resp = " + resp);

        // Only payment responses set the result text and toast; other types skip straight to
        // finishing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            resultText = "";
            if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resultText = "支付成功";
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                // The server is told only on ERR_OK; failure, cancel and unknown codes just show
                // their text.
                sendRequestToaddPay();

            } else if(resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                resultText = "支付失败";
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

            } else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                resultText = "取消支付";
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();

            } else {
                resultText = "未知信息";
                Toast.makeText(this, "未知信息", Toast.LENGTH_SHORT).show();

            }

            // Message 1 is queued ahead of message 0 below, so the text is set just before the
            // activity finishes.
            finishHandler.sendEmptyMessage(1);
        }
        // Sent for every response, so the activity closes whether or not it was a payment.
        finishHandler.sendEmptyMessage(0);
    }


    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;

                case 1:
                    tip_textview.setText(resultText);
                    break;
                default:
                    break;
            }

        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    private void sendRequestToaddPay() {

        Parameter parameter = new Parameter(this);
        Map<String, String> data = new HashMap<>();

        data.put("phone", WeChatAppPayUtils.toUserPhone);
        data.put("userId", WeChatAppPayUtils.toUserId);
        data.put("type", "1");

        // The amount string depends on moneyType: 2 gives "3690", 6 gives "1", and 9 or any other
        // value gives "100"; for example moneyType 2 sends money "3690" and moneytype "2".
        String money = "100";
        if (WeChatAppPayUtils.moneyType == 2) {
            money = "3690";
        } else if (WeChatAppPayUtils.moneyType == 6) {
            money = "1";
        } else if (WeChatAppPayUtils.moneyType == 9) {
            money = "100";
        }

        data.put("money", money);
        data.put("moneytype", String.valueOf(WeChatAppPayUtils.moneyType));

        data.put("shanghaoid", WeChatAppPayUtils.shanghaoId);

        parameter.setData(data);

        String request = "/addPay";
        // The request runs through a callback and its outcome is only logged, so it may finish
        // after this activity has closed; on failure a fixed message is logged when status or its
        // message is null.
        NetworkUtil.getInstance().post(request, parameter, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.w(TAG, "sendRequestToaddPay SUCCESS....");
            }

            @Override
            public void onFail(NetworkStatus status) {
                String failMsg = "sendRequestToaddPay 接口请求失败";
                if (status != null && status.getMsg() != null) {
                    failMsg = status.getMsg();
                }

                Log.w(TAG, "status.getMsg() = " + failMsg);
            }

            @Override
            public void onStart() {
            }
        });
    }
}
