/*
 * Signs a user in with a user name and password, either typed in or read back from CacheService at
 * start, and opens MainActivity on success. loginRequest posts to /login, and its callbacks report
 * through loginHandler, which shows a failure toast (what 0) or starts MainActivity (what 1). A
 * successful login also caches the user's id and phone and starts sendRequestToGetBicihaoList,
 * which refills the local BicihaoDao table. Separately, onCreate starts an asynchronous query of
 * the phone's contacts. MyAsyncQueryHandler drops duplicate contacts, normalises their numbers
 * with handlePhone and stores the list in CacheService.
 */
package com.nortator.note.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import com.nortator.note.vo.ContactBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {
	    private String TAG = "MainActivity";
	    
		/**
		 * Set when the activity is constructed, so it is the activity itself; it serves as the
		 * Context for the cache, toasts and requests.
		 */
		private Context mContext = this;

	    private EditText userNameEditTextView, passwordEditTextView;

	    private Button loginBtn;
	    private TextView registerBtn;
	    private TextView to_login_by_smscode;

	    /**
	     * Created in onCreate before init() runs, because init() calls startQuery on it.
	     */
	    private AsyncQueryHandler asyncQueryHandler;
		/**
		 * Rebuilt on each completed contacts query that returns rows, and holds one ContactBean
		 * per contact id in sort_key order.
		 */
		private List<ContactBean> list;
		/**
		 * Maps contact_id to the first ContactBean seen for it, so later phone rows of the same
		 * contact are skipped.
		 */
		private Map<Integer, ContactBean> contactIdMap = null;


		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // Must come before setContentView, because window features can't be requested once
	        // content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.login);

	        userNameEditTextView = findViewById(R.id.login_edit_account);

	        passwordEditTextView = findViewById(R.id.login_edit_pwd);

	        loginBtn = findViewById(R.id.login);
	        registerBtn = findViewById(R.id.to_register);
	        to_login_by_smscode = findViewById(R.id.to_login_by_smscode);


	        loginBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Both fields must be non-empty before a request is sent; an empty field shows
	                // its own toast and stops here.
	                if (userNameEditTextView.getText() == null || userNameEditTextView.getText().length() == 0) {
	                    ToastUtils.toastLong(LoginActivity.this, "用户名不能为空");
	                    return;
	                }
	                if (passwordEditTextView.getText() == null || passwordEditTextView.getText().length() == 0) {
	                    ToastUtils.toastLong(LoginActivity.this, "密码不能为空");
	                    return;
	                }
	                loginRequest(userNameEditTextView.getText().toString(), passwordEditTextView.getText().toString());
	            }
	        });


	        registerBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
	                startActivity(intent);
	            }
	        });

	        to_login_by_smscode.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Intent intent = new Intent(LoginActivity.this, LoginBySmscodeActivity.class);
	                startActivity(intent);
	            }
	        });

	        // Auto-login: when a cached user name and password both exist, the request is sent
	        // with no tap. It runs asynchronously, so the contacts query below still starts.
	        String userName = CacheService.getUserName(mContext);
	        String password = CacheService.getPassword(mContext);

	        if (userName != null && userName.length() > 0 && password != null && password.length() > 0) {
	            loginRequest(userName, password);
	        }

			asyncQueryHandler = new MyAsyncQueryHandler(mContext.getContentResolver());

			init();

	    }



	    //登录请求
	    // The credentials are saved only once the server has taken them.
	    private void loginRequest(final String userName, final String password) {

	        // The body carries userName and password as a map, and a successful reply is read as
	        // JSON holding a responseEntity object.
	        Parameter parameter = new Parameter(this);
	        Map<String, String> data = new HashMap<>();
	        data.put("userName", userName);
	        data.put("password", password);
	        parameter.setData(data);

	        NetworkUtil.getInstance().post("/login", parameter, new NetworkCallBack(){

	            @Override
	            public void onStart() {

	            }

	            @Override
	            public void onSuccess(String result) {
	                try {
	                    // getJSONObject throws when responseEntity is missing, so that case goes
	                    // to the catch block and is reported as a parsing error.
	                    JSONObject responseEntity = new JSONObject(result).getJSONObject("responseEntity");
	                    if (responseEntity != null) {
	                        int id = responseEntity.getInt("id");
	                        String phone = responseEntity.getString("phone");
                            // Every login here records level "1".
                            String level = "1";
	                        CacheService.setUserPersonInfo(id,phone, level);
	                        // The list fetch is not awaited, so MainActivity opens right after
	                        // without waiting for it.
	                        sendRequestToGetBicihaoList(id);
	                    }

	                    CacheService.setUserInfo(mContext, userName, password, userName);
	                    // Results go through loginHandler so that the toast and the activity start
	                    // run on the main thread, whatever thread the callback uses.
	                    loginHandler.sendEmptyMessage(1);
	                } catch (Exception e) {
	                    Log.e(TAG, "e = " + e);
	                    loginHandler.sendMessage(loginHandler.obtainMessage(0, NetworkStatus.STATUS_FAIL_PARSING_ERROR.getMsg()));
	                }
	            }

	            @Override
	            public void onFail(NetworkStatus status) {
					// Falls back to a fixed text when the status or its message is null, so the
					// toast always gets a string.
					String failMsg = "请求失败";
					if (status != null && status.getMsg() != null) {
						failMsg = status.getMsg();
					}
	                loginHandler.sendMessage(loginHandler.obtainMessage(0, failMsg));
					Log.w(TAG, "status.getMsg() = " + failMsg);
	            }
	        });

	    }


	    /**
		 * 数据库查询操作
		 */
		private class MyAsyncQueryHandler extends AsyncQueryHandler {

			public MyAsyncQueryHandler(ContentResolver cr) {
				super(cr);
			}

			/**
			 * Columns are read by index, so the projection in init() must keep this order: 1 name,
			 * 2 number, 3 sort_key, 4 contact_id, 5 photo_id, 6 lookup.
			 */
			@Override
			protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

				// A null or empty cursor leaves list, contactIdMap and the cached contact list as
				// they were.
				if (cursor != null && cursor.getCount() > 0) {
					contactIdMap = new HashMap<>();
					list = new ArrayList<>();
					cursor.moveToFirst(); // 游标移动到第一项
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						String name = cursor.getString(1);
						String number = cursor.getString(2);
						String sortKey = cursor.getString(3);
						int contactId = cursor.getInt(4);
						Long photoId = cursor.getLong(5);
						String lookUpKey = cursor.getString(6);


						// A contact with several numbers gives several rows, and only the first in
						// sort_key order is kept. For example, rows for contact 7 with number A
						// and then number B yield one bean holding A.
						if (contactIdMap.containsKey(contactId)) {
							continue;
						} else {
							// 创建联系人对象
							ContactBean contact = new ContactBean();
							contact.setDesplayName(name);
							contact.setPhoneNum(number);
							contact.setSortKey(sortKey);
							contact.setPhotoId(photoId);
							contact.setLookUpKey(lookUpKey);
							list.add(contact);

							contactIdMap.put(contactId, contact);
						}
					}

					// Numbers are normalised after duplicates are removed, and then the whole list
					// goes to CacheService in one call.
					if (list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setPhoneNum(handlePhone(list.get(i).getPhoneNum()));
						}
						CacheService.setContactUserList(list);
					}
				}
				// Closed once read, so the cursor does not stay open after the callback.
				if (cursor != null) {
					cursor.close();
				}
				super.onQueryComplete(token, cookie, cursor);
			}
	    }

		/**
		 * 初始化，查询数据库
		 */
		private void init() {
			// 查询的字段
			Uri uri = Phone.CONTENT_URI; // 联系人的Uri
			// The position of each entry sets the index that onQueryComplete reads it by.
			String[] projection = { "_id", // 联系人Id
					Phone.DISPLAY_NAME, // 联系人的姓名
					Phone.NUMBER, // 联系人的电话号码
					"sort_key",// 联系人的姓名的首字母
					"contact_id",// 联系人_id唯一值
					"photo_id", // 图片id
					"lookup" };// 快速查询索引

			// Uses token 0 and a null cookie. With no selection every phone row comes back, sorted
			// by sort_key with locale-aware collation, and the rows arrive in onQueryComplete.
			asyncQueryHandler.startQuery(0, null, uri, projection, null, null,
					"sort_key COLLATE LOCALIZED asc");
		}

		/**
		 * 手机号码转换为标准格式。
		 */
		private String handlePhone(String phone) {
			String phoneStr = phone;

			// Strips all spaces and every "+86", then adds a leading 0 when the rest starts with
			// neither 1 nor 0, or starts with 10. For example, "+86 138 1234 5678" becomes
			// "13812345678", "21 1234 5678" becomes "02112345678", "1012345" becomes "01012345",
			// and null comes back as null.
			if (phone != null) {
				phoneStr = phoneStr.replace(" ", "");
				phoneStr = phoneStr.replace("+86", "");
				if (!phoneStr.startsWith("1") && !phoneStr.startsWith("0")) {
					phoneStr = "0" + phoneStr;
				} else if (phoneStr.startsWith("10")) {
					phoneStr = "0" + phoneStr;
				}
			}
			return phoneStr;
		}

		/**
		 * Bound to the main thread, where the activity is constructed. For what 0, obj holds the
		 * message text; what 1 needs no payload.
		 */
		private Handler loginHandler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						String failedMsg = (String) msg.obj;
						ToastUtils.toastLong(mContext, failedMsg);
						break;
					case 1:
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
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
				// Local rows are replaced only when the reply holds a non-empty list. A null
				// reply, missing page info or empty list leaves the table untouched.
				if (rsp != null && rsp.getPageInfo() != null && rsp.getPageInfo().getList() != null && rsp.getPageInfo().getList().size() > 0) {
					// All rows are deleted first, so afterwards the table holds only the server's
					// list.
					telDao.deleteAll();
					for (AllBicihao item : rsp.getPageInfo().getList()) {
						telDao.insert(item);
					}
				}
			}

			@Override
			public void onFail(NetworkStatus status) {
				// Failures are only logged; nothing in the login flow waits for or reacts to this
				// request.
				String failMsg = "getMyBicihaoList 请求失败";
				if (status != null && status.getMsg() != null) {
					failMsg = status.getMsg();
				}
				Log.w(TAG, "status.getMsg() = " + failMsg);
			}
		});
	}
}
