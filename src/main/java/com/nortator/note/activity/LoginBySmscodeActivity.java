/*
 * Signs a user in with a phone number and a one-time code sent by SMS, then opens MainActivity.
 * The get-code button checks the number for 11 digits and a known mobile prefix before sendSms
 * posts to /sendsms/ with the number appended, and smsHandler turns each outcome into a toast. The
 * login button caches the number, then loginRequest posts the number and code to /loginbysmscode
 * and reports through loginHandler, which shows a failure toast (what 0) or starts MainActivity
 * (what 1). A successful login also caches the user's id and phone and starts
 * sendRequestToGetBicihaoList to refill the local BicihaoDao table.
 */
package com.nortator.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;
import com.nortator.note.bchactivity.MainActivity;
import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.http.NetworkCallBack;
import com.nortator.note.http.NetworkStatus;
import com.nortator.note.http.NetworkUtil;
import com.nortator.note.http.Parameter;
import com.nortator.note.logic.entity.response.GetBicihaoListResponse;
import com.nortator.note.logic.entity.vo.AllBicihao;
import com.nortator.note.utils.CacheService;
import com.nortator.note.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginBySmscodeActivity extends BaseActivity {
	    private String TAG = "LoginBySmscodeActivity";
	    
		private Context mContext = this;

	    private EditText userNameEditTextView, phoneCodeEditTextView;

	    private Button loginBtn;
	    private TextView registerBtn;
	    private TextView getsmscodeBtn;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // Requested before setContentView, as window features must be.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.loginbysmscode);

	        userNameEditTextView = findViewById(R.id.login_edit_account);

	        loginBtn = findViewById(R.id.login);
	        registerBtn = findViewById(R.id.to_register);
	        getsmscodeBtn = findViewById(R.id.getsmscode);
	        phoneCodeEditTextView = findViewById(R.id.phonesmscode);

	        loginBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The number and the code must both be non-empty; an empty field shows its
	                // prompt and stops here.
	                if (userNameEditTextView.getText() == null || userNameEditTextView.getText().length() == 0) {
	                    ToastUtils.toastLong(LoginBySmscodeActivity.this, "请输入手机号");
	                    return;
	                }
	                if (phoneCodeEditTextView.getText() == null || phoneCodeEditTextView.getText().length() == 0) {
	                    ToastUtils.toastLong(LoginBySmscodeActivity.this, "请输入手机验证码");
	                    return;
	                }
	                // The one-time code is not kept as the password that the next start signs in with.
	                CacheService.setUserInfo(mContext, userNameEditTextView.getText().toString(), "", userNameEditTextView.getText().toString());
	                // The number is cached before the request is sent, so it stays cached even if
	                // the login fails.
	                loginRequest(userNameEditTextView.getText().toString(), phoneCodeEditTextView.getText().toString());
	            }
	        });


	        getsmscodeBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                String phone = userNameEditTextView.getText().toString();
	                if (phone == null) {
	                    smsHandler.sendEmptyMessage(4);
	                }
	                // 定义正则表达式
	                String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
	                // The length test runs first, so input of the wrong length never reaches the
	                // regex; an empty field ends up here too and gets message 4.
	                if (phone.length() != 11) {

	                    smsHandler.sendEmptyMessage(4);
	                } else {
	                    Pattern p = Pattern.compile(regex);
	                    Matcher m = p.matcher(phone);
	                    boolean isMatch = m.matches();
	                    if (isMatch) {
	                        sendSms(phone);
	                    } else {
	                        smsHandler.sendEmptyMessage(4);
	                    }
	                }
	            }
	        });

	        registerBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Intent intent = new Intent(LoginBySmscodeActivity.this, RegisterActivity.class);
	                startActivity(intent);
	            }
	        });

	        // Auto-login on start sends a cached password in the code field. The login button
	        // caches an empty password, so a number cached only from this screen does not trigger
	        // it.
	        String userName = CacheService.getUserName(mContext);
	        String password = CacheService.getPassword(mContext);

	        if (userName != null && userName.length() > 0 && password != null && password.length() > 0) {
	            loginRequest(userName, password);
	        }

	    }

	    /**
	     * The phone number travels in the path, and the body map is empty.
	     */
	    private void sendSms(String phone) {

	        Parameter parameter = new Parameter(LoginBySmscodeActivity.this);

	        Map<String, String> data = new HashMap<>();
	        parameter.setData(data);
	        NetworkUtil.getInstance().post("/sendsms/" + phone, parameter, new NetworkCallBack() {

	            @Override
	            public void onStart() {

	            }

	            @Override
	            public void onSuccess(String result) {
	                // Any successful reply counts; its body is not read.
	                smsHandler.sendEmptyMessage(3);
	            }

	            @Override
	            public void onFail(NetworkStatus status) {
	                String failMsg = "发送短信失败";
	                if (status != null && status.getMsg() != null) {
	                    failMsg = status.getMsg();
	                }
	                smsHandler.sendMessage(smsHandler.obtainMessage(2, failMsg));
	                Log.w(TAG, "status.getMsg() = " + failMsg);
	            }
	        });

	    }

	    /**
	     * Serves sendSms and the phone check. For what 2, obj holds a failure text; what 3
	     * confirms the SMS was sent, and what 4 asks for a valid number.
	     */
	    private Handler smsHandler = new Handler() {

	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 0:
	                    String failedMsg = (String) msg.obj;
	                    ToastUtils.toastLong(mContext, failedMsg);
	                    break;
	                case 2:
	                    String smsFailedMsg = (String) msg.obj;
	                    ToastUtils.toastLong(mContext, smsFailedMsg);
						break;
	                case 3:
	                    ToastUtils.toastLong(mContext, "发送短信成功");
	                    break;
	                case 4:
	                    ToastUtils.toastLong(mContext, "请输入手机号");
	                    break;
	                default:
	                    break;
	            }
	        }
	    };


	    //登录请求
	    private void loginRequest(String userName, String code) {

	        // Success here does not write credentials to CacheService; only the click handler
	        // does, before the request.
	        Parameter parameter = new Parameter(LoginBySmscodeActivity.this);
	        Map<String, String> data = new HashMap<>();
	        data.put("userName", userName);
	        data.put("code", code);
	        parameter.setData(data);

	        NetworkUtil.getInstance().post("/loginbysmscode", parameter, new NetworkCallBack(){

	            @Override
	            public void onStart() {

	            }

	            @Override
	            public void onSuccess(String result) {
	                try {
	                    // A missing responseEntity throws JSONException, which lands in the catch
	                    // block as a parsing error.
	                    JSONObject responseEntity = new JSONObject(result).getJSONObject("responseEntity");
	                    if (responseEntity != null) {
	                        int id = responseEntity.getInt("id");
	                        String phone = responseEntity.getString("phone");
							// Every login here records level "1".
							String level = "1";
	                        CacheService.setUserPersonInfo(id,phone, level);
	                        // The list fetch is not awaited, so MainActivity opens right after it
	                        // starts.
	                        sendRequestToGetBicihaoList(id);
	                    }

	                    loginHandler.sendEmptyMessage(1);
	                } catch (Exception e) {
	                    Log.e(TAG, "e = " + e);
	                    loginHandler.sendMessage(loginHandler.obtainMessage(0, NetworkStatus.STATUS_FAIL_PARSING_ERROR.getMsg()));
	                }
	            }

	            @Override
	            public void onFail(NetworkStatus status) {
					// Falls back to a fixed text when the status or its message is null.
					String failMsg = "登录失败";
					if (status != null && status.getMsg() != null) {
						failMsg = status.getMsg();
					}
	                loginHandler.sendMessage(loginHandler.obtainMessage(0, failMsg));
					Log.w(TAG, "status.getMsg() = " + failMsg);
	            }
	        });

	    }

		/**
		 * Bound to the main thread, where the activity is constructed, so toasts and the activity
		 * start happen there.
		 */
		private Handler loginHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						String failedMsg = (String) msg.obj;
						ToastUtils.toastLong(mContext, failedMsg);
						break;
					case 1:
						Intent intent = new Intent(LoginBySmscodeActivity.this, MainActivity.class);
						startActivity(intent);
						break;
					default:
						break;
				}
			}
		};

	/**
	 * 获取比刺号列表
	 */
	private void sendRequestToGetBicihaoList(int userId) {
		// Built before the request so the callback can use it.
		final BicihaoDao telDao = new BicihaoDao(mContext);
		NetworkUtil.getInstance().post("/getAllBicihaoList/" + userId, new Parameter(mContext), new NetworkCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "result = " + result);
				Gson gson = new GsonBuilder().create();
				GetBicihaoListResponse rsp = gson.fromJson(result, GetBicihaoListResponse.class);
				// Local rows are replaced only for a non-empty list. A null reply, missing page
				// info or empty list keeps the existing table.
				if (rsp != null && rsp.getPageInfo() != null && rsp.getPageInfo().getList() != null && rsp.getPageInfo().getList().size() > 0) {
					telDao.deleteAll();
					for (AllBicihao item : rsp.getPageInfo().getList()) {
						telDao.insert(item);
					}
				}
			}

			@Override
			public void onFail(NetworkStatus status) {
				// Failures are only logged, and the login that started this request is not
				// affected.
				String failMsg = "getMyBicihaoList 接口请求失败";
				if (status != null && status.getMsg() != null) {
					failMsg = status.getMsg();
				}
				Log.w(TAG, "status.getMsg() = " + failMsg);
			}
		});
	}
}
