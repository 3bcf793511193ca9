/*
 * Registration screen where the phone number typed in the account field doubles as the user name.
 * The user first taps the SMS button to have a verification code sent, then fills in both
 * passwords and the code and taps register. Each click checks its input locally before NetworkUtil
 * posts to the server. The network callbacks never touch views directly; they post numbered
 * messages to registerHandler, which shows toasts or opens LoginActivity: 0 is a registration
 * failure, 1 is success, 2 is an SMS failure, 3 means the SMS was sent, and 4 means the phone
 * number is invalid.
 */
package com.nortator.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortator.note.R;
import com.nortator.note.activity.base.BaseActivity;
import com.nortator.note.http.NetworkCallBack;
import com.nortator.note.http.NetworkStatus;
import com.nortator.note.http.NetworkUtil;
import com.nortator.note.http.Parameter;
import com.nortator.note.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

	/**
	 * Log tag used by both onFail callbacks when they write warnings.
	 */
	private String TAG = "RegisterActivity";
	private EditText userNameEditTextView;
	private EditText passwordEditTextView;
	private EditText repasswordEditTextView;
	private EditText phoneCodeEditTextView; //短信验证码输入框
	
	private TextView getsmscodeBtn; //获取短信验证码按钮
	
	private Button registerBtn;
	private TextView loginBtn;
	/**
	 * The activity itself, which registerHandler uses as the context for its toasts.
	 */
	private Context mContext = this;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		userNameEditTextView = findViewById(R.id.register_edit_account);
		passwordEditTextView = findViewById(R.id.register_edit_pwd);
		repasswordEditTextView = findViewById(R.id.register_re_edit_pwd);
		registerBtn = findViewById(R.id.register);
		loginBtn = findViewById(R.id.to_login);
		
		getsmscodeBtn = findViewById(R.id.getsmscode);
		phoneCodeEditTextView = findViewById(R.id.phonesmscode);
		
		// 发送验证码
        getsmscodeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The account field holds the phone number, so it is both validated here and later
            	// sent as userName.
            	String phone = userNameEditTextView.getText().toString();
            	if(phone == null){
            		registerHandler.sendEmptyMessage(4);
            	}
                // Accepts exactly 11 digits: one of the listed prefixes followed by 8 digits, e.g.
                // "13812345678" matches through 13[0-9] plus "12345678".
                String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";  
                // A number of the wrong length is rejected with message 4 before any pattern is
                // compiled.
                if(phone.length()!=11){
                	registerHandler.sendEmptyMessage(4);
                }else{
                	Pattern p = Pattern.compile(regex);  
                    Matcher m = p.matcher(phone);  
                    boolean isMatch = m.matches();  
                    if (isMatch) {
                    	// Only a number that matches the pattern triggers the SMS request.
                    	sendSms(phone);
                    } else {
                    	registerHandler.sendEmptyMessage(4);
                    }  
                }
                
            }
        });
		
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and each one returns on failure, so only the first problem
				// found is toasted.
				if(userNameEditTextView.getText() == null || userNameEditTextView.getText().length() == 0){
					ToastUtils.toastLong(RegisterActivity.this,"请输入手机号码");
					return;
				}
				// Password length must be 6 to 20 inclusive: a 5-character password is rejected
				// and a 20-character one passes.
				if(passwordEditTextView.getText() == null || passwordEditTextView.getText().length() < 6 
						||passwordEditTextView.getText().length() > 20){
					ToastUtils.toastLong(RegisterActivity.this,"请输入6-20位密码");
					return;
				}
				// Compares the text of the two password fields, not the Editable objects.
				if(!passwordEditTextView.getText().toString().equals( repasswordEditTextView.getText().toString())){
					ToastUtils.toastLong(RegisterActivity.this,"密码不一致");
					return;
				}
				
				// The code is only checked for being non-empty; whether it is correct is left to
				// the server.
				if(phoneCodeEditTextView.getText() == null
						|| phoneCodeEditTextView.getText().length() == 0){
					ToastUtils.toastLong(RegisterActivity.this,"验证码不正确");
					return;
				}
				
				registerRequest(userNameEditTextView.getText().toString(),
						passwordEditTextView.getText().toString(), repasswordEditTextView.getText().toString(),
						phoneCodeEditTextView.getText().toString());
			}
			
		});
		
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the login screen without finishing this one, so back returns here.
				Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			
		});
	}
	
	/**
	 * Posts to "/sendsms/" plus the phone number, with the number carried in the path and an empty
	 * data map. Success posts message 3; failure posts message 2 carrying the server's message, or
	 * a default text when there is none.
	 */
	private void sendSms(String phone){
		Parameter parameter = new Parameter(RegisterActivity.this);
		Map<String, String> data = new HashMap<String, String>();
		parameter.setData(data);
		NetworkUtil.getInstance().post("/sendsms/" + phone, parameter,
				new NetworkCallBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String result) {
						registerHandler.sendEmptyMessage(3);
					}

					@Override
					public void onFail(NetworkStatus status) {
						String failMsg = "发送验证码失败";
						if(status!=null && status.getMsg()!=null){
							failMsg = status.getMsg();
						}
						// obtainMessage puts the text in msg.obj, which handleMessage case 2 casts
						// back to String.
						registerHandler.sendMessage(registerHandler.obtainMessage(2, failMsg));
						Log.w(TAG, "status.getMsg() = " + failMsg);
					}

				});
	}

	/**
	 * Sends the four form values under the keys userName, password, rePassword and phonecode to
	 * "/register". Success posts message 1, which opens login; failure posts message 0 with the
	 * server's message or a default.
	 */
	private void registerRequest(String userName, String password, String repassword, String phonecode) {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
		try {
			telephonyManager.getDeviceId();  
		} catch (SecurityException e) {
			// Without phone-state permission, or on a platform that keeps the id from apps.
		}
		
		Parameter parameter = new Parameter(RegisterActivity.this);
		Map<String, String> data = new HashMap<String, String>();
		data.put("userName", userName);
		data.put("password", password);
		data.put("rePassword", repassword);
		data.put("phonecode", phonecode);
		parameter.setData(data);
		NetworkUtil.getInstance().post("/register", parameter,
				new NetworkCallBack() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(String result) {
						registerHandler.sendEmptyMessage(1);
					}

					@Override
					public void onFail(NetworkStatus status) {
						String failMsg = "注册失败";
						if(status!=null && status.getMsg()!=null){
							failMsg = status.getMsg();
						}
						registerHandler.sendMessage(registerHandler.obtainMessage(0, failMsg));
						Log.w(TAG, "status.getMsg() = " + failMsg);
					}

				});
	}

	/**
	 * Created while the activity is being constructed, so it is bound to that thread's looper and
	 * runs every toast and startActivity there. Codes not listed in the switch are ignored.
	 */
	private Handler registerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String failedMsg = null;
			switch (msg.what) {
			case 0:
				// Cases 0 and 2 expect msg.obj to be a String, as both onFail callbacks supply.
				failedMsg = (String)msg.obj;
				ToastUtils.toastLong(RegisterActivity.this.mContext, failedMsg);
				break;
			case 1:
				// Registration succeeded, so the user is sent to log in.
				Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			case 2:
				failedMsg = (String)msg.obj;
				ToastUtils.toastLong(RegisterActivity.this.mContext, failedMsg);
				break;
			case 3:
				ToastUtils.toastLong(RegisterActivity.this.mContext, "发送成功");
				break;
			case 4:
				ToastUtils.toastLong(RegisterActivity.this.mContext, "请填写正确的手机号码");
				break;
			}
		}
	};
}
