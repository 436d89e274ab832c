/*
 * Wraps the server account calls in SdkApi (password, token, SMS and guest login, registration,
 * phone binding, password changes, role upload, logout) so that results reach the caller on the UI
 * thread. Each wrapper forwards its arguments to SdkApi and passes in its own ResultCallback. On
 * success, many wrappers first write the outcome to local state: PrefsStore keys such as
 * "username", "password", "user_login_type", "sms_login_phone" and "sms_login_token", rows in
 * AccountDatabase, or the cached user data in DataManager. Only then do they post the caller's
 * onSuccess through AppHelper.runOnUiThread, so a caller that reads those stores in its callback
 * sees the new values. On error, an empty server message is replaced by
 * ErrorMessages.getErrorMessage for the code.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.PhoneInfo;
import com.rensavex.core.bean.RoleData;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AccountDatabase;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ToastUtils;

/**
 * Holds only static members; the one piece of mutable state of its own is the login flag below,
 * and everything else lives in PrefsStore, AccountDatabase and DataManager.
 */
public class AccountHelper {
	
	/**
	 * Login-in-progress flag. It is volatile and also read and written through synchronized
	 * accessors, so any thread sees the latest value; within this class only those two accessors
	 * touch it.
	 */
	private static volatile boolean loginInProgress = false;

	public static synchronized boolean getLoginInProgress() {
		return loginInProgress;
	}

	public static synchronized void setLoginInProgress(boolean b) {
		loginInProgress = b;
	}
	
	/**
	 * Registers a freshly generated random account without the toast. On success it reports the
	 * login to SdkCore with the arguments true and 1; on failure it opens RegisterActivity so the
	 * user can register by hand. Both branches run on the UI thread because registerAccount posts
	 * them there.
	 */
	static void autoRegister(Context context) {
		AccountInfo info = generateRandomAccount();
		registerAccount(context, info.getUsername(), info.getPassword(), false, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(UserData data) {
				SdkCore.getInstance().onLoginSuccess(context, true, 1);
			}
			
			@Override
			public void onError(int code, String msg) {
				RegisterActivity.launch(context);
			}
		});
	}

	/**
	 * Password login. On success the username and password go to PrefsStore with login type 0, and
	 * a database row with type 1 is saved, all before the caller is notified. A null callback
	 * still gets this caching done.
	 */
	public static void loginWithPassword(final Context context, final String username, String password, boolean isAuto,
			final ResultCallback<UserData> callback) {
		SdkApi.loginAccount(context, username, password, isAuto, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(final UserData data) {
				//登录成功后，将用户名和口令缓存
				PrefsStore.getInstance(context).putString("username", username);
				PrefsStore.getInstance(context).putString("password", password);
				PrefsStore.getInstance(context).putInt("user_login_type", 0);
				//数据库缓存用户信息
				new AccountDatabase(context).saveAccount(new AccountInfo(username, password, "", 1));
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(data);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// An empty or null server message is replaced by the local text for
							// the code; a non-empty message is passed on unchanged. Every error
							// branch in this class applies the same rule.
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
			
		});
	}
	
	/**
	 * Token login for a phone number. The database row is built from the phone and loginToken
	 * arguments with type 2, but the PrefsStore phone, token and username come from the returned
	 * UserData. If the server returns a different token, the two stores therefore hold different
	 * tokens.
	 */
	public static void loginByToken(final Context context, String phone, String loginToken, boolean isAuto, final ResultCallback<UserData> callback) {
		SdkApi.loginByToken(context, phone, loginToken, isAuto, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(final UserData data) {
				
				//数据库缓存用户信息
				AccountDatabase database = new AccountDatabase(context);
				database.saveAccount(new AccountInfo(phone, "", loginToken, 2));
				
				//存储登录的手机号码
				PrefsStore.getInstance(context).putString("sms_login_phone", data.getPhone());
				PrefsStore.getInstance(context).putString("sms_login_token", data.getLoginToken());
				PrefsStore.getInstance(context).putString("username", data.getPhone());
				// The stored password is looked up after the save above, by the returned username
				// and phone. With no match, an empty string is cached instead of leaving an older
				// password in place.
				AccountInfo accountInfo = database.findAccount(data.getUsername(), data.getPhone());
				PrefsStore.getInstance(context).putString("password",
						accountInfo == null ? "" : accountInfo.getPassword());
				
				// Token login records login type 2 in PrefsStore, while loginWithSmsCode records
				// type 1 for the same kind of stored data.
				PrefsStore.getInstance(context).putInt("user_login_type", 2);
				
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(data);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
			
		});
	}

	/**
	 * Pure pass-through: asking for an SMS code changes no local state, it only moves the result
	 * or error to the UI thread.
	 */
	public static void requestSmsCode(Context context, long userId, String sessionId, String username, String phone,
			int type, ResultCallback<SendCodeResult> callback) {
		SdkApi.requestSmsCode(context, userId, sessionId, username, phone, type, new ResultCallback<SendCodeResult>() {
			
			@Override
			public void onSuccess(final SendCodeResult result) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * SMS-code login. It caches the same things as loginByToken, but every value is taken from the
	 * returned UserData, and PrefsStore gets login type 1 rather than 2. The database row still
	 * uses type 2.
	 */
	public static void loginWithSmsCode(final Context context, String phone, String code, final ResultCallback<UserData> callback) {
		SdkApi.loginByPhoneCode(context, phone, code, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(final UserData data) {
				//数据库缓存用户信息
				AccountDatabase database = new AccountDatabase(context);
				database.saveAccount(new AccountInfo(data.getPhone(), "", data.getLoginToken(), 2));
				
				PrefsStore.getInstance(context).putString("sms_login_phone", data.getPhone());
				PrefsStore.getInstance(context).putString("sms_login_token", data.getLoginToken());
				PrefsStore.getInstance(context).putString("username", data.getPhone());
				AccountInfo account = database.findAccount(data.getUsername(), data.getPhone());
				PrefsStore.getInstance(context).putString("password",
						account == null ? "" : account.getPassword());
				PrefsStore.getInstance(context).putInt("user_login_type", 1);
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(data);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Despite the wrapper's name, this calls SdkApi.loginByPhone and caches nothing. The PhoneInfo
	 * result goes straight back to the caller, who must persist anything it needs.
	 */
	public static void registerByPhone(Context context, final String mobile, String validateCode,
			ResultCallback<PhoneInfo> callback) {
		SdkApi.loginByPhone(context, mobile, validateCode, new ResultCallback<PhoneInfo>() {
			
			@Override
			public void onSuccess(final PhoneInfo phoneInfo) {
			
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(phoneInfo);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Guest login with a saved AccountRecord. The record's auth flag is refreshed from the server
	 * response and saved before the PrefsStore credentials are decided, so the stored record
	 * always reflects the latest auth state.
	 */
	public static void loginWithSavedAccount(final Context context, final AccountRecord record, boolean isAuto, final ResultCallback<UserData> callback) {
		final String username = record.getUsername();
		String password = record.getPassword();
		SdkApi.loginTourist(context, username, password, isAuto, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(final UserData data) {
				record.setAuth(data.isAuth());
				AccountRecord.save(context, record);
				
				//游客模式期间，更新本地注册的账号、密码缓存为空
				if (data.isTourist() && !data.isAuth()) {
					PrefsStore.getInstance(context).putString("username", "");
					PrefsStore.getInstance(context).putString("password", "");
					PrefsStore.getInstance(context).putInt("user_login_type", 3);
				} else {
					PrefsStore.getInstance(context).putString("username", record.getUsername());
					PrefsStore.getInstance(context).putString("password", record.getPassword());
					PrefsStore.getInstance(context).putInt("user_login_type", 0);
					new AccountDatabase(context).saveAccount(new AccountInfo(record.getUsername(), record.getPassword(), "", 1));
				}
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(data);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Uses StringUtils.isEmpty where the other error branches use
							// TextUtils.isEmpty; the fallback rule is otherwise the same.
							callback.onError(code, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
			
		});
	}

	public static void bindPhone(final Context context,
			final String phone, String validateCode, final ResultCallback<Void> callback) {
		// The fourth argument picks the operation on the shared endpoint: 1 binds here and 0
		// unbinds in unbindPhone.
		SdkApi.bindPhone(context, phone, validateCode, 1, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				// Binding updates only the cached UserData (phone and bound flag), then persists
				// it with saveCache. PrefsStore and AccountDatabase are left as they were.
				DataManager dataManager = DataManager.getInstance();
				dataManager.getUserData(context).setPhone(phone);
				dataManager.getUserData(context).setBoundPhone(true);
				dataManager.saveCache(context);
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	public static void unbindPhone(final Context context, String phone, String validateCode,
			final ResultCallback<Void> callback) {
		// Unbinding uses the same endpoint as bindPhone with operation 0.
		SdkApi.bindPhone(context, phone, validateCode, 0, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				DataManager dataManager = DataManager.getInstance();
				// The phone is cleared and the flag reset on the cached UserData. The object is
				// then set back into the global data before saveCache, so the global copy holds
				// the unbound state too.
				UserData userData = dataManager.getUserData(context);
				userData.setPhone("");
				userData.setBoundPhone(false);
				dataManager.getGlobalData(context).setUserData(userData);
				dataManager.saveCache(context);
				
				//更新本地账号缓存，将用户名、密码以及登录方式同步为账号登录
				AccountDatabase database = new AccountDatabase(context);
				AccountInfo phoneAccount = database.getAccount(phone);
				// The password to keep is taken from the row stored under the phone if that
				// password is non-empty, otherwise from the row stored under the username,
				// otherwise "". For example, with no row for the phone and a row for the username
				// holding "abc", authPassword becomes "abc". A missing phone row leaves null here,
				// which TextUtils.isEmpty treats as empty.
				String authPassword = (phoneAccount != null && !TextUtils.isEmpty(phoneAccount.getPassword()))
						? phoneAccount.getPassword() : null;
				if (TextUtils.isEmpty(authPassword)) {
					AccountInfo authAccount = database.getAccount(userData.getUsername());
					authPassword = authAccount == null ? "" : authAccount.getPassword();
				}
				// After unbinding, the account is cached again as a username login: a database row
				// of type 1 and PrefsStore type 0 under the username, so later logins no longer
				// rely on the phone.
				database.saveAccount(new AccountInfo(userData.getUsername(), authPassword, "", 1));
				
				PrefsStore.getInstance(context).putString("username", userData.getUsername());
				PrefsStore.getInstance(context).putString("password", authPassword);
				PrefsStore.getInstance(context).putInt("user_login_type", 0);
				
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Registers a username and password. On success it caches them with login type 0 and clears
	 * the SMS phone and token. Without that clearing, a leftover SMS login would stay next to the
	 * new account.
	 */
	public static void registerAccount(final Context context, final String username, final String password,
			final boolean showWarning, final ResultCallback<UserData> callback) {
		SdkApi.registerAccount(context, username, password, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(final UserData data) {
				//数据库缓存用户信息
				new AccountDatabase(context).saveAccount(new AccountInfo(username, password, "", 1));
				PrefsStore.getInstance(context).putString("username", username);
				PrefsStore.getInstance(context).putString("password", password);
				PrefsStore.getInstance(context).putString("sms_login_phone", "");
				PrefsStore.getInstance(context).putString("sms_login_token", "");
				PrefsStore.getInstance(context).putInt("user_login_type", 0);
				if (showWarning) {
					// The toast is shown only when showWarning is set and the context is an
					// Activity that AppHelper reports as alive. Other contexts, or a closed
					// screen, skip it without error.
					if (context instanceof Activity && AppHelper.isActivityAlive((Activity) context)) {
						ToastUtils.showToast(context, ResourceUtils.getString(context, "my_register_capture"));
					}
				}
				
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							callback.onSuccess(data);
						}
						
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Login by user id. The database row is keyed by the returned phone, with the given password,
	 * the returned token and type 1. PrefsStore gets that phone as both the username and the SMS
	 * phone, plus login type 0.
	 */
	public static void loginByUserId(final Context context, long userId, String username, String password,
			final ResultCallback<UserData> callback) {
		SdkApi.loginByUserId(context, userId, username, password, new ResultCallback<UserData>() {
			
			@Override
			public void onSuccess(final UserData data) {
				//数据库缓存用户信息
				new AccountDatabase(context).saveAccount(new AccountInfo(data.getPhone(), password, data.getLoginToken(), 1));
				PrefsStore.getInstance(context).putString("username", data.getPhone());
				PrefsStore.getInstance(context).putString("password", password);
				PrefsStore.getInstance(context).putString("sms_login_phone", data.getPhone());
				PrefsStore.getInstance(context).putString("sms_login_token", data.getLoginToken());
				PrefsStore.getInstance(context).putInt("user_login_type", 0);
				
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(data);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Checks a password-reset code with the server; nothing is cached.
	 */
	public static void checkCode(final Context context, String phone, String code,
			final ResultCallback<Void> callback) {
		SdkApi.checkResetCode(context, phone, code, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}

	/**
	 * Verifies a phone code with the server; the result is only forwarded.
	 */
	public static void verifyPhone(final Context context, String phone, String code,
			final ResultCallback<Void> callback) {
		SdkApi.verifyPhone(context, phone, code, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * After a successful reset, the phone becomes the cached username and newPassword the cached
	 * password, with login type 0. AccountDatabase is not updated here.
	 */
	public static void resetPassword(final Context context, final String phone, 
			final String validateCode, final String newPassword, final ResultCallback<Void> callback) {
		SdkApi.resetPassword(context, phone, validateCode, newPassword, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				//注册成功后，在本地缓存用户名和口令
				PrefsStore.getInstance(context).putString("username", phone);
				PrefsStore.getInstance(context).putString("password", newPassword);
				PrefsStore.getInstance(context).putInt("user_login_type", 0);
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * The new password is written to the database row whose username is read from PrefsStore at
	 * that moment. The row therefore follows whichever account was cached last, and login type is
	 * left unchanged.
	 */
	public static void changePassword(final Context context, String oldPassword, final String password,
			final ResultCallback<Void> callback) {
		SdkApi.changePassword(context, oldPassword, password, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				
				//更新本地缓存的密码
				new AccountDatabase(context).saveAccount(new AccountInfo(PrefsStore.getInstance(context)
						.getString("username"), password, "", 1));
				PrefsStore.getInstance(context).putString("password", password);
				
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	/**
	 * Unlike changePassword, this wrapper updates no local password cache on success.
	 */
	public static void modifyPassword(final Context context, String oldPwd, String newPwd,
			final ResultCallback<Void> callback) {
		SdkApi.modifyPassword(context, oldPwd, newPwd, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	public static void updateUserFlag(final Context context, String phone, String validateCode, String pwd2,
			final boolean enabled, final ResultCallback<Void> callback) {
		// The enabled flag is sent with the server call and, only after success, copied into the
		// cached UserData's pay-password setting, then persisted with saveCache.
		SdkApi.setPassword(context, phone, validateCode, pwd2, enabled, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				DataManager dataManager = DataManager.getInstance();
				dataManager.getUserData(context).setPayPswEnabled(enabled);
				dataManager.saveCache(context);
				
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	public static void bindAccountPhone(final Context context, String phone, String validateCode, String newPassword,
			final ResultCallback<Void> callback) {
		// Binding a phone together with a new password changes nothing locally; the caller sees
		// only the server result.
		SdkApi.bindAccountPhone(context, phone, validateCode, newPassword, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}
	
	public static void submitData(final Context context, RoleData data,
			final ResultCallback<Void> callback) {
		// Uploads role data with no local side effects.
		SdkApi.uploadRoleData(context, data, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}

	public static void logout(final Context context, final ResultCallback<Void> callback) {
		// When DataManager reports no logged-in user, this returns at once and never calls the
		// callback, so callers must not wait on it in that case.
		boolean isLogin = DataManager.getInstance().isUserLogin(context);
		if (!isLogin) {
			return;
		}
		// Only the server session is ended here; PrefsStore, AccountDatabase and DataManager are
		// not cleared by this method.
		SdkApi.logout(context, new ResultCallback<Void>() {
			
			@Override
			public void onSuccess(final Void v) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onSuccess(v);
						}
					});
				}
			}
			
			@Override
			public void onError(final int code, final String msg) {
				if (callback != null) {
					AppHelper.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							callback.onError(code, TextUtils.isEmpty(msg)? ErrorMessages.getErrorMessage(context, code) : msg);
						}
					});
				}
			}
		});
	}

	/**
	 * Builds a throwaway account from the current clock and random characters; nothing is sent or
	 * stored. It returns an AccountInfo of type 1, like the other password accounts.
	 */
	public static AccountInfo generateRandomAccount() {
		// Despite its name, this holds the epoch milliseconds as a decimal string, which today has
		// 13 digits.
		String yyyyMMddHHmmss = String.valueOf(System.currentTimeMillis());
		
		// With 13 digits, substring(9) keeps the last 4 and substring(5) the last 8, the same
		// lengths as the random fallbacks below 13 digits. For example, "1234567890123" gives
		// suffix1 "0123" and suffix2 "67890123". With more than 13 digits both suffixes grow
		// longer.
		String suffix1 = yyyyMMddHHmmss.length() < 13? StringUtils.randomDigits(4) : yyyyMMddHHmmss.substring(9, yyyyMMddHHmmss.length());
		String suffix2 = yyyyMMddHHmmss.length() < 13? StringUtils.randomDigits(8) : yyyyMMddHHmmss.substring(5, yyyyMMddHHmmss.length());
		// The username is "my", two random characters, the 4-digit suffix and two more random
		// characters, so 10 characters for a 13-digit clock. Its only source of randomness is the
		// random characters plus the millisecond value.
		String username = "my" + StringUtils.randomChar() + StringUtils.randomChar() + suffix1 + StringUtils.randomChar() + StringUtils.randomChar();
		// The password is "my" followed by the 8-digit suffix, for example "my67890123"; it is
		// built from the clock alone, with no random part when the clock has 13 or more digits.
		String password = "my" + suffix2;
		
		AccountInfo info = new AccountInfo(username, password, "", 1);
		return info;
	}

}
