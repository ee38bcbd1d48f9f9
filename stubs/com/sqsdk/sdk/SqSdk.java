/*
 * Stand-in for the Xiandou channel SDK, a sign-in, billing and anti-addiction service that no
 * registry serves. Login shows a plain dialog that asks for an account and an optional age; pay
 * charges nothing and always answers unpaid; each call is logged with android.util.Log under the
 * tag "SqSdk".
 */
package com.sqsdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqRealNameInfoCallbackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class SqSdk {
    private static final String TAG = "SqSdk";
    private static SqSdk instance;

    private SqUserCallBackListener userListener;
    private boolean initialized;
    private SqUser user;
    /** The age typed at login, "" when none was given. */
    private String userAge;
    private AlertDialog loginDialog;

    protected SqSdk() {
    }

    public static synchronized SqSdk getInstance(Context context) {
        if (instance == null) {
            instance = new SqSdk();
        }
        return instance;
    }

    public void setUserListener(Context context, SqUserCallBackListener listener) {
        userListener = listener;
    }

    public void initSDK(Context context, SqInitCallBackListener listener) {
        if (context == null || userListener == null) {
            Log.d(TAG, "initSDK failed");
            listener.onInitFail(context == null ? "no context" : "no user listener");
            return;
        }
        initialized = true;
        Log.d(TAG, "initSDK");
        listener.onInitSuccess();
    }

    public void login(final Activity activity, final Object customParams) {
        Log.d(TAG, "login");
        if (!initialized) {
            loginFailed("SDK not initialized", customParams);
            return;
        }
        final EditText account = new EditText(activity);
        account.setHint("account");
        account.setTag("account");
        final EditText age = new EditText(activity);
        age.setHint("age (optional)");
        age.setTag("age");
        age.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(age);
        loginDialog = new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginDialog = null;
                        String uid = account.getText().toString().trim();
                        if (uid.isEmpty()) {
                            loginFailed("empty account", customParams);
                            return;
                        }
                        long tstamp = System.currentTimeMillis() / 1000;
                        user = new SqUser(uid, tstamp, sign(uid, tstamp), uid, activity.getPackageName());
                        userAge = age.getText().toString().trim();
                        Log.d(TAG, "login success uid=" + uid);
                        userListener.onLoginSuccess(user, customParams);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginDialog = null;
                        loginFailed("cancelled", customParams);
                    }
                })
                .show();
    }

    private void loginFailed(String failInfo, Object customParams) {
        Log.d(TAG, "login failed: " + failInfo);
        if (userListener != null) {
            userListener.onLoginFailed(failInfo, customParams);
        }
    }

    private static String sign(String uid, long tstamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((uid + tstamp).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout(Context context, Object customParams) {
        Log.d(TAG, "logout");
        user = null;
        userAge = null;
        if (userListener != null) {
            userListener.onLogout(customParams);
        }
    }

    public void getSqRealNameInfo(Context context, SqRealNameInfoCallbackListener listener) {
        if (user == null) {
            listener.normalGame(null);
        } else if (userAge.isEmpty()) {
            listener.needRealNameAndAntiIndulge(user.getUid());
        } else {
            listener.needAntiIndulge(user.getUid(), Integer.parseInt(userAge));
        }
    }

    public void pay(Context context, SqPayParams params, SqPayCallBackListener listener) {
        Log.d(TAG, "pay " + params);
        if (user == null) {
            listener.onFail("not logged in");
        } else if (params.getAmount() <= 0) {
            listener.onFail("amount not positive");
        } else {
            listener.onFail("billing is not available: nothing was charged");
        }
    }

    public void setUserInfo(Context context, String userInfo) {
        try {
            new JSONObject(userInfo).getString("_id");
            Log.d(TAG, "setUserInfo " + userInfo);
        } catch (JSONException e) {
            Log.w(TAG, "setUserInfo: not a JSON object with an _id: " + userInfo);
        }
    }

    public void exit(Activity activity, SqExitCallBackListener listener) {
        Log.d(TAG, "exit");
        listener.onGameExit();
    }

    /** Forgets the user, the listener and the init state: the next getInstance starts anew. */
    public void applicationDestory(Context context) {
        Log.d(TAG, "applicationDestory");
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        instance = null;
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    /** A login dialog still open on the activity goes with it. */
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        if (loginDialog != null && loginDialog.getOwnerActivity() == activity) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }
}
