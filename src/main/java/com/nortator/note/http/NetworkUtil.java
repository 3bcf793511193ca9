/*
 * Posts a request through one shared OkHttpClient and reports the outcome to a NetworkCallBack.
 * The client's cookie jar keeps only the latest JSESSIONID, so the session carries over between
 * calls. postFullUrl sends the parameter's data string as a JSON body and parses each response
 * into entity.Response to read the server's result code. That code is mapped to a NetworkStatus.
 * Success or failure is then passed through a Handler, so onSuccess and onFail run on the thread
 * that called post, after onStart has already run there.
 */
package com.nortator.note.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络工具类
 *
 */
public class NetworkUtil {
    // json请求类型
    public static final MediaType FORM_CONTENT_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * The Handler in postFullUrl switches on these codes: a success message carries the raw
     * response text as obj, and a fail message carries a NetworkStatus.
     */
    private static final int WHAT_SUCCESS = 0x0001;// 请求成功
    private static final int WHAT_FAIL = 0x0002;// 请求失败
    private static final int WHAT_PROGRESS = 0x0003;// 请求进度
    private static final int WHAT_OTHER = 0x0004;
    /**
     * Built once in the constructor and reused by every call, so the cookie jar's stored session
     * is shared across all requests.
     */
    private OkHttpClient mOkHttpClient;
    private static NetworkUtil mInstance;
    private final String TAG = getClass().getSimpleName() + "-->>";
    /**
     * Guards the one-time creation of mInstance in getInstance.
     */
    private static final byte[] LOCK = new byte[0];

    private NetworkUtil() {
        OkHttpClient.Builder build = new OkHttpClient.Builder();
        // Holds at most one cookie and sends it with every request whatever the host or path.
        build.cookieJar(new CookieJar() {
            private ArrayList<Cookie> cookies = new ArrayList<Cookie>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> paramList) {
                // A new session id, as after the old session ran out, replaces the stored one.
                for (Cookie cookie : paramList) {
                    // Only the first JSESSIONID in a response counts; a response without one
                    // leaves the stored cookie as it was.
                    if (cookie.name().equals("JSESSIONID")) {
                        cookies.clear();
                        cookies.add(cookie);
                        break;
                    }
                }
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                // Hands back a copy, so a later saveFromResponse clearing the list cannot change a
                // list OkHttp is already using.
                return new ArrayList<Cookie>(cookies);
            }
        });

        // All three timeouts are 30 seconds, taken from NetworkConfig.
        build.readTimeout(NetworkConfig.NETWORK_READ_TIMEOUT, TimeUnit.SECONDS);// 设置读取超时时间
        build.connectTimeout(NetworkConfig.NETWORK_CONNECT_TIMEOUT, TimeUnit.SECONDS);// 设置连接超时时间
        build.writeTimeout(NetworkConfig.NETWORK_WRITE_TIMEOUT, TimeUnit.SECONDS);

        mOkHttpClient = build.build();
    }

    public static NetworkUtil getInstance() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new NetworkUtil();
                }
            }
        }
        return mInstance;
    }

    public void post(String url, Parameter param, final NetworkCallBack callBack) {
        // The path is joined as-is, so it must begin with a slash: "/a" becomes BASE_ACTION_URL
        // followed by "/a".
        String fullUrl = NetworkConfig.BASE_ACTION_URL + url;
        postFullUrl(fullUrl, param, callBack);
    }

    public void postFullUrl(final String fullUrl, Parameter param, final NetworkCallBack callBack) {
        // A Handler made this way binds to the calling thread's Looper, so postFullUrl must be
        // called on a thread that has one, such as the main thread; there it throws. Callbacks
        // then run back on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any other what value is ignored, so only these two cases reach the callback.
                switch (msg.what) {
                    case WHAT_SUCCESS:
                        String json = (String) msg.obj;
                        callBack.onSuccess(json);
                        break;
                    case WHAT_FAIL:
                        NetworkStatus failStatus = (NetworkStatus) msg.obj;
                        callBack.onFail(failStatus);
                        break;
                }
            }
        };

        FormBody.Builder build = new FormBody.Builder();
        // param must be non-null; its data string alone becomes the request body sent below.
        String format = param.format;
        String headString = param.getHeadString();
        String dataString = param.getDataString();

        build.add("format", format);
        build.add("head", headString);
        build.add("data", dataString);
        RequestBody formBody = RequestBody.create(FORM_CONTENT_TYPE, dataString);
        final Request request = new Request.Builder().url(fullUrl).post(formBody).build();
        // Runs synchronously before the call is queued, so it always comes before onSuccess or
        // onFail.
        callBack.onStart();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call paramCall, IOException e) {
                // Every I/O failure, such as a refused connection or a timeout, reports the same
                // status, and the exception itself is dropped.
                handler.sendMessage(handler.obtainMessage(WHAT_FAIL, NetworkStatus.STATUS_FAIL_IO_EXCEPTION));
            }

            @Override
            public void onResponse(Call paramCall, Response response) throws IOException {
                // The HTTP status code is not checked; an error page with a JSON body is judged
                // only by the result code inside it.
                String responseBody = response.body().string();
                if (TextUtils.isEmpty(responseBody)) {
                    // An empty body is reported as a service error with code "500".
                    handler.sendMessage(handler.obtainMessage(WHAT_FAIL, NetworkStatus.STATUS_FAIL_SERVICE_ERROR.setCode("500")));
                } else {
                    try {
                        Log.d(TAG, "response:" + fullUrl + "\n" + responseBody);
                        Gson gson = new GsonBuilder().create();
                        // Gson starts from Response's no-arg constructor, and getServerResult
                        // fills in a default when none is set, so a body of "{}" reads as result
                        // code "200". A body that is not a JSON object throws and ends in the
                        // parsing-error branch.
                        com.nortator.note.http.entity.Response baseResponse = gson.fromJson(responseBody,
                                com.nortator.note.http.entity.Response.class);
                        NetworkStatus status = NetworkStatus
                                .getNetworkStatusByCode(baseResponse.getServerResult().getResultCode());
                        switch (status) {
                            // Both success statuses pass the raw text on unchanged; the callback
                            // does its own parsing of the entity.
                            case STATUS_SUCCESS:
                                handler.sendMessage(handler.obtainMessage(WHAT_SUCCESS, responseBody));
                                break;
                            case STATUS_SUCCESS_200:
                                handler.sendMessage(handler.obtainMessage(WHAT_SUCCESS, responseBody));
                                break;
                            // NetworkStatus values are shared enum constants, so setMsg and
                            // setResponseStr change state seen by every later use of the same
                            // constant. A service error sets its code again, since the default
                            // branch puts an unknown code in it.
                            case STATUS_FAIL_PARAMS_ERROR:
                                handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
                                        NetworkStatus.STATUS_FAIL_PARAMS_ERROR
                                                .setMsg(baseResponse.getServerResult().getResultMessage())
                                                .setResponseStr(responseBody)));

                                break;
                            // The server's own code is copied in, so the callback sees the real
                            // code rather than the one left from an earlier request.
                            case STATUS_FAIL_SERVICE_ERROR:
                                handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
                                        NetworkStatus.STATUS_FAIL_SERVICE_ERROR
                                                .setCode(baseResponse.getServerResult().getResultCode())
                                                .setMsg(baseResponse.getServerResult().getResultMessage())
                                                .setResponseStr(responseBody)));
                                break;
                            case STATUS_FAIL_SESSION_OUT:
                                // 未登陆或登陆信息丢失
                                handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
                                        NetworkStatus.STATUS_FAIL_SESSION_OUT
                                                .setMsg(baseResponse.getServerResult().getResultMessage())
                                                .setResponseStr(responseBody)));
                                break;
                            // Any other status is reported as a service error that carries the
                            // server's code, message and full response text.
                            default:
                                handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
                                        NetworkStatus.STATUS_FAIL_SERVICE_ERROR
                                                .setCode(baseResponse.getServerResult().getResultCode())
                                                .setMsg(baseResponse.getServerResult().getResultMessage())
                                                .setResponseStr(responseBody)));
                                break;
                        }
                    } catch (Exception e) {
                        // Exceptions from Gson or from a missing field while mapping land here;
                        // the status sent carries no response text.
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(WHAT_FAIL, NetworkStatus.STATUS_FAIL_PARSING_ERROR));
                    }
                }
            }
        });

    }
}
