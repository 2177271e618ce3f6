/*
 * Wraps the app's account and configuration HTTP calls, each of which builds a JSON request, posts
 * it and reports back by sending a numbered message to the caller's Handler. Every request follows
 * the same path: parameters go into a JSONObject, ServerConfig.wrapperJson adds its fields,
 * ServerConfig.wrapperJsonFunKey turns the object into the query string, and the same object is
 * posted as the body. Replies are parsed with fastjson into SingleResult, MultiResult or
 * ServerBean. The status argument is the server's result code, -1 when parsing fails or yields
 * null, and -3 on a network error. Login and password change store the signed opAuth token that
 * later calls send as "auth".
 */
package com.braleno.jianwei.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cdtv.protollib.util.MATool;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.ocean.app.BaseApplication;
import com.ocean.util.NetConUtil;
import com.braleno.jianwei.base.CommonData;
import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.db.DatabaseHelper;
import com.braleno.jianwei.model.CommonConfig;
import com.braleno.jianwei.model.FtpConfig;
import com.braleno.jianwei.model.GonggaoBean;
import com.braleno.jianwei.model.ServerBean;
import com.braleno.jianwei.model.UserInfo;
import com.braleno.jianwei.model.template.MultiResult;
import com.braleno.jianwei.model.template.SingleResult;
import com.braleno.jianwei.util.ACache;
import com.braleno.jianwei.util.ObjTool;
import com.braleno.jianwei.util.UserUtil;
import com.braleno.jianwei.util.encrypt.SecTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through getInstance; all state it touches lives in static fields of ServerConfig,
 * CustomApplication, UserUtil and DatabaseHelper, plus the httpUtils inherited from
 * BaseController.
 */
public class UserController extends BaseController {

	private static UserController singleton;

	private UserController(){}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static UserController getInstance()
	{
		if (singleton == null)
		{
			singleton = new UserController();
		}
		return singleton;
	}

	/**
	 * Posts the login request through httpUtils and returns at once; the synchronized lock covers
	 * only building and queuing the request, not waiting for the reply. The reply arrives as
	 * message 10, with the result code, -1 on a parse failure, or -3 with a text notice on a
	 * network failure.
	 */
	public synchronized void login(final Handler handler,final String mobile,final String password,final String code) {

		String[] arr= {mobile,password};

		// Mobile and password are encoded together into one "auth" value, so neither is sent as a
		// separate field.
		String certify = SecTool.encode(arr);

		JSONObject objParams=new JSONObject();
		try {
			objParams.put("auth", certify);
			objParams.put("code", code);

			// The wrapped object is used twice below: once for the query string and once as the
			// POST body, so both must be built from this same object.
			objParams=ServerConfig.wrapperJson(objParams);

		} catch (JSONException e2) {

			e2.printStackTrace();
		}

		String url = null;
		try {
			url = ServerConfig.getBaseIp() + "/api/user/login" + "?"
					+ ServerConfig.wrapperJsonFunKey(objParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params=new RequestParams();
		try {
			// The body goes out as a raw JSON string entity; if encoding fails, the request is
			// still sent without a body.
			params.setBodyEntity(new StringEntity(objParams.toString()));
			params.addHeader("media_api", "android");
			params.addHeader("media_os", "2");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		// Sets the user agent and a 20 second timeout on the shared httpUtils, and those settings
		// stay in place for any later request made through it.
		httpUtils.configUserAgent(BaseApplication.USER_AGENT);
		httpUtils.configTimeout(20000);
		httpUtils.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonStr = responseInfo.result;
				try {

					// A reply that fastjson cannot parse jumps to the catch below, which reports
					// status -1 with the raw response text in place of a result.
					SingleResult<UserInfo> result = JSON.parseObject(
							jsonStr, new TypeReference<SingleResult<UserInfo>>() {
							}.getType());

					// Session state is stored only when the server result is 1 and data is
					// present; any other code is still passed to the handler unchanged.
					if (result != null && result.getResult() == 1 && result.getData() != null) {
						UserInfo user = result.getData();
						// When fastjson leaves _password unset, it is read straight from
						// data._password in the raw JSON, because the token below needs it. If
						// that lookup fails, the exception is only logged and the token is built
						// from a null password.
						if(user.get_password() == null){
							try {

								JSONObject json = new JSONObject(jsonStr);

								JSONObject data = json.getJSONObject("data");
								String pwd = data.getString("_password");
								user.set_password(pwd);

							} catch (Exception e) {

								e.printStackTrace();
							}
						}

						// Token for later authenticated requests
						String[] tokenValues = {user.getUsername(), user.get_password(), user.getTimestamp()};
						// The token mixes username, the server's _password and its timestamp
						// through encode1, a different encoder from the one used for the login
						// request.
						String opAuth = SecTool.encode1(tokenValues);
						user.setOpAuth(opAuth);
						ServerConfig.saveUserBean(user);
						ServerConfig.setPwd(password);

						// Each user gets a separate database file, so user_id 42 opens
						// "42_duke.db". Clearing the cached helper instance makes the next
						// database access reopen the file under the new name.
						DatabaseHelper.DATABASE_NAME = user.getUser_id()
								+"_duke.db";
						DatabaseHelper.instance =null;

						CustomApplication.setLogin(true);
						setJpushTags(user);
					}
					// Runs for failed logins too: a null parse result is reported as -1, and a
					// result code other than 1 is passed through as is.
					sendMsg(handler, 10,
							result != null ? result.getResult() : -1, result);

				} catch (com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
					sendMsg(handler, 10, -1,
							jsonStr);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failures report -3 with a fixed user-facing message instead of a result
				// object.
				sendMsg(handler, 10, -3,
						"网络不给力");
			}
		});
	}

	/**
	 * Registers the user's push alias and tags. A null or empty tag list still results in a call
	 * with an empty set, which leaves the alias without any tags.
	 */
	protected void setJpushTags(UserInfo user) {
		Set<String> tagList = new HashSet<String>();
		// Copies the tags into a new HashSet, which also removes duplicate tags before they are
		// sent.
		if (user.getPush_tags() != null && user.getPush_tags().size() > 0) {
			tagList.addAll(user.getPush_tags());
		}
		JPushInterface
				.setAliasAndTags(CustomApplication.getInstance(), user.getPush_alias(), tagList,
						new TagAliasCallback() {

							@Override
							public void gotResult(int code, String alias,
												  Set<String> tags) {
								String logs;
								switch (code) {
									case 0:
										logs = "Set tag and alias success, alias = "+alias+"; tags = "+tags;
										break;
									default:
										logs = "Failed with errorCode = " + code+" alias = "+alias+"; tags= "+tags;

								}

								LogUtils.e("logs==="+logs);
							}

						});
	}

	/**
	 * Runs the logout request on an AsyncTask background thread, so sendMsg is called from that
	 * thread and message 11 reaches the handler once the request has finished.
	 */
	public synchronized void loginOut(final Handler handler,final String id){

		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams=new JSONObject();
					objParams.put("id", id);
					objParams.put("auth",UserUtil.getOpAuth());
					objParams=ServerConfig.wrapperJson(objParams);

					String url=ServerConfig.getBaseIp()+"/api/user/logout"+"?"+ServerConfig.wrapperJsonFunKey(objParams);
					LogUtils.e("jsongStr="+url);
					String jsongStr=NetConUtil.sendPostRequestByJson(url, objParams);
					LogUtils.e("jsongStr="+jsongStr);
					try {

						SingleResult<String> result=JSON.parseObject(jsongStr, new TypeReference<SingleResult<String>>(){}.getType());
						// The push alias and tags are cleared whenever the reply parses, even when
						// the server rejects the logout.
						if(result!=null)
						{
							clearTags();
						}
						sendMsg(handler,11, result!=null ? result.getResult() : -1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler,11,-1);
					}

				} catch (JSONException e1) {
					sendMsg(handler,11,-1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler,11,-3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler,11,-3);
				}

				return null;
			}
		};
		reqContentsTask.execute();
	}
	/**
	 * Sets an empty alias and an empty tag set, so this device stops receiving pushes aimed at the
	 * last user; the callback only logs the outcome.
	 */
	private void clearTags() {
		JPushInterface.setAliasAndTags(CustomApplication.getInstance(), "",
				new HashSet<String>(), new TagAliasCallback() {

					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						String logs;
						switch (code) {
						case 0:
							logs = "Set tag and alias success, alias = "+alias+"; tags = "+tags;
							break;
						default:
							logs = "Failed with errorCode = " + code+" alias = "+alias+"; tags = "+tags;

						}

						LogUtils.e("logs==="+logs);
					}

				});
	}

	/**
	 * Fetches the shared app configuration in the background and reports it as message 9. A good
	 * reply updates the in-memory copy and the disk cache, and may start the logging tool.
	 */
	public synchronized void requestCommonConfig(final Handler handler,final Context context) {
		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams = new JSONObject();
					objParams.put("auth", UserUtil.getOpAuth());

					objParams = ServerConfig.wrapperJson(objParams);

					String url = ServerConfig.getBaseIp()
							+ "/api/common/config" + "?"
							+ ServerConfig.wrapperJsonFunKey(objParams);

					String jsonStr = NetConUtil.sendPostRequestByJson(url,
							objParams);
					LogUtils.e("jsongStr=" + jsonStr);
					try {

						SingleResult<CommonConfig> result = JSON.parseObject(
								jsonStr,
								new TypeReference<SingleResult<CommonConfig>>() {
								}.getType());

						// Only a result of 1 with data replaces CustomApplication.commonConfig; on
						// any failure the previous value, if any, stays in place.
						if (result != null && result.getResult() == 1 && result.getData() != null) {
							CustomApplication.commonConfig = result.getData();

							if (CustomApplication.commonConfig != null) {
								// The logging tool is set up only when the config supplies a log
								// server. Its host and port come from the config, and the current
								// user id is passed in.
								if(ObjTool.isNotNull(CustomApplication.commonConfig.getLog_server()))
								{
									MATool.SERVER_IP = CustomApplication.commonConfig.getLog_server();

									MATool.initialize(CustomApplication.getInstance(), 0L, "YOUR_MATOOL_APP_KEY",
											CustomApplication.commonConfig.getLog_server(), CustomApplication.commonConfig.getLog_port(),
											"", UserUtil.getUserId(), "YOUR_MATOOL_APP_ID", 1000);
								}
							}

							// The config is also written to ACache under "common_config", so it
							// can be read from there later.
							ACache cache = ACache.get(context);
							cache.put("common_config", result.getData());
						}

						sendMsg(handler,
								9,
								result != null ? result.getResult() : -1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler, 9,
								-1);
					}

				} catch (JSONException e1) {
					sendMsg(handler, 9, -1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler, 9, -3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler, 9, -3);
				}

				return null;
			}
		};
		reqContentsTask.execute();
	}

	/**
	 * Same flow as requestCommonConfig but for the FTP account, reported as message 12 and cached
	 * under "ftp_config".
	 */
	public synchronized void requestFtpConfig(final Handler handler,final Context context) {
		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams = new JSONObject();
					objParams.put("auth", UserUtil.getOpAuth());

					objParams = ServerConfig.wrapperJson(objParams);

					String url = ServerConfig.getBaseIp()
							+ "/api/common/ftpaccount" + "?"
							+ ServerConfig.wrapperJsonFunKey(objParams);

					String jsonStr = NetConUtil.sendPostRequestByJson(url,
							objParams);
					LogUtils.e("jsongStr=" + jsonStr);
					try {

						SingleResult<FtpConfig> result = JSON.parseObject(
								jsonStr,
								new TypeReference<SingleResult<FtpConfig>>() {
								}.getType());

						// On success the account is kept in CustomApplication.ftpConfig; failures
						// leave the old value untouched.
						if (result != null && result.getResult() == 1 && result.getData() != null) {
							CustomApplication.ftpConfig = result.getData();

							ACache cache = ACache.get(context);
							cache.put("ftp_config", result.getData());
						}

						sendMsg(handler,
								12,
								result != null ? result.getResult() : -1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler, 12,
								-1);
					}

				} catch (JSONException e1) {
					sendMsg(handler, 12, -1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler, 12, -3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler, 12, -3);
				}

				return null;
			}
		};
		reqContentsTask.execute();
	}

	/**
	 * Checks a server by posting a wrapped empty JSON object to its status page, and reports
	 * message 22. It builds the URL from the given address rather than from
	 * ServerConfig.getBaseIp.
	 */
	public void checkServerStatu(final String address, final Handler handler) {

		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams=new JSONObject();

					String url = address;
					if(url.startsWith("http://") || url.startsWith("https://")){
						url += "/__serverstatus.php";
					}else{
						url = "http://" + url + "/__serverstatus.php";
					}

					LogUtils.e("jsongStr="+url);
					String jsongStr=NetConUtil.sendPostRequestByJson(url, ServerConfig.wrapperJson(objParams));
					LogUtils.e("jsongStr="+jsongStr);

					try {

						ServerBean result=JSON.parseObject(jsongStr, ServerBean.class);
						// Reports status 1 whenever parsing does not throw, even if the parse
						// result is null.
						sendMsg(handler,22, 1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler,22,-1);
					}
				} catch (JSONException e1) {
					sendMsg(handler,22,-1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler,22,-3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler,22,-3);
				}

				return null;
			}
		};
		reqContentsTask.execute();
	}

	/**
	 * Requests one page of notices and reports a MultiResult as message 23; the page size is
	 * always CommonData.DEFAULT_PAGE_SIZE.
	 */
	public synchronized void  requestGongGaoList(final Handler handler,final int pagenumber){


		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams=new JSONObject();
					objParams.put("auth",UserUtil.getOpAuth());
					objParams=ServerConfig.wrapperJson(objParams);
					// Page and pagesize are added after wrapperJson has run, so wrapperJson does
					// not see them, but both the query key and the posted body include them.
					objParams.put("page", pagenumber);
					objParams.put("pagesize", CommonData.DEFAULT_PAGE_SIZE);
					String url=ServerConfig.getBaseIp()+"/api/notice/lists"+"?"+ServerConfig.wrapperJsonFunKey(objParams);
					String jsongStr=NetConUtil.sendPostRequestByJson(url, objParams);
					try {

						MultiResult<GonggaoBean> result=JSON.parseObject(jsongStr, new TypeReference<MultiResult<GonggaoBean>>(){}.getType());
						sendMsg(handler,23, result!=null ? result.getResult() : -1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler,23,-1);
					}

				} catch (JSONException e1) {
					sendMsg(handler,23,-1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler,23,-3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler,23,-3);
				}

				return null;
			}
		};
		reqContentsTask.execute();
	}

	/**
	 * Asks the server to send an SMS verification code to the mobile number and reports message
	 * 29. No auth token is sent, so this works before login.
	 */
	public void getAuthCode(final Handler handler,final String mobile) {

		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams=new JSONObject();
					objParams.put("mobile", mobile);
					objParams=ServerConfig.wrapperJson(objParams);

					String url=ServerConfig.getBaseIp()+"/api/user/getsmsverifycode"+"?"+ServerConfig.wrapperJsonFunKey(objParams);
					String jsongStr=NetConUtil.sendPostRequestByJson(url, objParams);

					LogUtils.e("objParams="+objParams);
					LogUtils.e("jsonStr="+jsongStr);
					try {

						SingleResult<String> result=JSON.parseObject(jsongStr, new TypeReference<SingleResult<String>>(){}.getType());
						sendMsg(handler,29, result!=null ? result.getResult() : -1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler,29,-1);
					}

				} catch (JSONException e1) {
					sendMsg(handler,29,-1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler,29,-3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler,29,-3);
				}

				return null;
			}
		};
		reqContentsTask.execute();

	}

	/**
	 * Resets a password using the mobile number and SMS code, without any auth token, and reports
	 * message 31.
	 */
	public void findPwd(final Handler handler,final String phone,final String pwd,final String vercode) {

		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {

				try {

					JSONObject objParams=new JSONObject();
					objParams.put("mobile", phone);
					objParams.put("verify_code", vercode);
					objParams.put("password", pwd);
					objParams=ServerConfig.wrapperJson(objParams);

					String url=ServerConfig.getBaseIp()+"/api/user/changepassword"+"?"+ServerConfig.wrapperJsonFunKey(objParams);
					String jsongStr=NetConUtil.sendPostRequestByJson(url, objParams);
					LogUtils.e("jsongStr="+jsongStr);
					try {

						SingleResult<String> result=JSON.parseObject(jsongStr, new TypeReference<SingleResult<String>>(){}.getType());
						sendMsg(handler,31, result!=null ? result.getResult() : -1, result);

					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
						sendMsg(handler,31,-1);
					}

				} catch (JSONException e1) {
					sendMsg(handler,31,-1);
					e1.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler,31,-3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler,31,-3);
				}

				return null;
			}
		};
		reqContentsTask.execute();

	}
	/**
	 * Changes the password using the old one and reports message 30. Unlike the other background
	 * calls, a fastjson parse failure is caught by the outer try and reported as -1 with a null
	 * object.
	 */
	public void fixPwd(final Handler handler,final String newpwd, final String oldpwd) {
		AsyncTask<Void, Integer, String> reqContentsTask = new AsyncTask<Void, Integer, String>() {

			@Override
			protected String doInBackground(Void... arg0) {
				JSONObject objParams=new JSONObject();

				try{
					objParams.put("auth", UserUtil.getOpAuth());
					objParams.put("old", oldpwd);
					objParams.put("password", newpwd);

					objParams=ServerConfig.wrapperJson(objParams);

					String url=ServerConfig.getBaseIp()+"/api/user/changepasswordbyold"+"?"+ServerConfig.wrapperJsonFunKey(objParams);
					String jsongStr=NetConUtil.sendPostRequestByJson(url, objParams);

					SingleResult<UserInfo> result = JSON.parseObject(
							jsongStr, new TypeReference<SingleResult<UserInfo>>() {
							}.getType());

					if (result != null && result.getResult() == 1 && result.getData() != null) {
						UserInfo user = result.getData();
						// Same _password fallback as in login, needed because the new token
						// depends on the updated password.
						if(user.get_password() == null){
							try {

								JSONObject json = new JSONObject(jsongStr);

								JSONObject data = json.getJSONObject("data");
								String pwd = data.getString("_password");
								user.set_password(pwd);

							} catch (Exception e) {

								e.printStackTrace();
							}
						}

						// A password change makes the server return new credentials, so the token
						// is rebuilt in the same way as at login.
						String[] tokenValues = {user.getUsername(), user.get_password(), user.getTimestamp()};
						String opAuth = SecTool.encode1(tokenValues);
						user.setOpAuth(opAuth);
						// The new token is written onto the stored user rather than the returned
						// one, so the other stored fields keep their previous values. The stored
						// user is then cleared and saved again.
						UserInfo userOld = UserUtil.readUser();
						userOld.setOpAuth(opAuth);
						UserUtil.clearUser();
						UserUtil.saveUser(userOld);
						sendMsg(handler, 30,
								result.getResult(), result);
					}else {
						sendMsg(handler, 30,
								result != null ? result.getResult() : -1, result);
					}



				} catch (JSONException e) {
					e.printStackTrace();
					// A null object is passed explicitly, so the handler gets -1 and no result to
					// read.
					sendMsg(handler, 30, -1, null);
				} catch (com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
					sendMsg(handler, 30, -1, null);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					sendMsg(handler, 30, -3);
				} catch (IOException e) {
					e.printStackTrace();
					sendMsg(handler, 30, -3);
				}
				return null;
			}

		};
		reqContentsTask.execute();
	}

}
