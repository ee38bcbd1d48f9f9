/*
 * Adapts the SqSdk singleton to the SingleSDK contract, so the game drives login, logout,
 * real-name lookup, payment, role data upload, exit and the activity lifecycle through one channel
 * class. Calls go out to SqSdk.getInstance(activity), and results come back through SqSdk listener
 * callbacks that convert them into IDispatcherCb codes and JSON payloads. init must run before
 * login, because only init registers the user listener that turns SqSdk login and logout events
 * into loginCb and accountActionListener calls. initCfg must load the RATE value before buy, which
 * parses it.
 */
package prj.chameleon.xiandoufaxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Base64;

import com.ijunhai.sdk.common.util.Log;
import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqRealNameInfoCallbackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

public class XiandoufaxingChannelAPI extends SingleSDK {


    /**
     * Prefix put in front of most log messages from this class and its callbacks.
     */
    private String TAG = "仙豆发行 - ";
    /**
     * Stored by login and read by the user listener registered in init. While it is null, login
     * results are only logged.
     */
    private IDispatcherCb loginCb;
    private IDispatcherCb getRealNameListener;
    /**
     * serverName and roleLevel are overwritten by each role data upload, so they hold the values
     * from the latest upload.
     */
    private String serverName;
    private int roleLevel;

    @Override
    public void initCfg() {
        super.initCfg();
        // Logs a method name taken from the current thread's stack trace, not a fixed string.
        Log.d(TAG + Thread.currentThread().getStackTrace()[2].getMethodName());
        // If the config JSON has no RATE key, the exception is printed and swallowed, and
        // config.rate keeps its earlier value. buy then depends on that value parsing as an
        // integer.
        try {
            JSONObject configJson = getConfigJson();
            config.rate = configJson.getString("RATE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {
        Log.d("仙豆发行初始化 appkey = " + config.appKey);


        //仙豆SDK登录监听SqUserCallBackListener
        SqSdk.getInstance(activity).setUserListener(activity, new SqUserCallBackListener() {

            //仙豆SDK登出监听
            @Override
            public void onLogout(Object customParams) {
                Log.d(TAG + "登出成功");
                // Logout is reported only through the inherited accountActionListener. The logout
                // method itself never calls its IDispatcherCb.
                if (accountActionListener != null) {
                    accountActionListener.onAccountLogout();
                }
            }

            //仙豆SDK登录成功监听
            @Override
            public void onLoginSuccess(final SqUser sqUser, Object customParams) {
                final String uid = sqUser.getUid();                 //uid
                final long tstamp = sqUser.getTstamp();             //时间戳
                final String sign = sqUser.getSign();               //用户验签
                final String channelUserId = sqUser.getChannelUserId(); //渠道用户标识
                final String packageId = sqUser.getPackageId();     //服务器当前登录包的唯一标识

                String msg = "登录成功\nuid=" + uid + "\ntstamp=" + tstamp + "\nchannelUserId=" + channelUserId + "\npackageId=" + packageId;
                Log.d(TAG + msg);

                // The name is a fixed placeholder, and only uid and sessionID come from SqUser.
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uid;
                userInfo.name = "uname";
                // The session ID packs the timestamp and signature as "tstamp#sign", for example
                // "1000#ab" for tstamp 1000 and sign "ab". It is then Base64 encoded with NO_WRAP,
                // so there are no line breaks, and URL_SAFE, so '-' and '_' replace '+' and '/'.
                // Padding is kept, because NO_PADDING is not set.
                userInfo.sessionID = Base64.encodeToString((tstamp + "#" + sign).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

                // Builds the shared login response for mChannelId, passing false and an empty
                // string as the last two arguments.
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid,
                        userInfo.name, userInfo.sessionID, mChannelId, false, "");

                if (loginCb != null)
                    loginCb.onFinished(0, jsonObject);
            }

            @Override
            public void onLoginFailed(String failInfo, Object customParams) {
                Log.d(TAG + "登录失败：" + failInfo);
                // A failed login sends code 4 with no payload. The failure text goes only to the
                // log.
                if (loginCb != null)
                    loginCb.onFinished(4, null);
            }
        });

        SqSdk.getInstance(activity).initSDK(activity, new SqInitCallBackListener() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG + "初始化成功");
                // The init callback gets code 0 on success and code 4 on failure, and neither
                // result carries a payload.
                cb.onFinished(0,null);
            }

            @Override
            public void onInitFail(String failInfo) {
                Log.d(TAG + "初始化失败:" + failInfo);
                cb.onFinished(4,null);
            }
        });
    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("仙豆发行 login");
        super.login(activity, cb, accountActionListener);
        // The callback is stored before SqSdk.login runs, so the user listener from init can
        // deliver the result to this caller.
        this.loginCb = cb;
        SqSdk.getInstance(activity).login(activity, "login");
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("仙豆发行 logout");
        // Calls SqSdk logout with the custom parameter "logout". No callback is invoked here.
        SqSdk.getInstance(activity).logout(activity, "logout");
    }

    @Override
    public void getPlayerInfo(Activity activity, final IDispatcherCb dispatcherCb) {
        Log.d("仙豆发行 getPlayerInfo");
        try {
            // SqSdk answers through one of three callbacks. Each sends a JSON object with the same
            // six keys but a different code: 42 when the game must do its own real-name check, 41
            // when the user is verified and an age is known, and 43 for normal play.
            SqSdk.getInstance(activity).getSqRealNameInfo(activity, new SqRealNameInfoCallbackListener() {
                @Override
                public void needRealNameAndAntiIndulge(String uid) {
                    Log.d(TAG + "游戏需要调用自己的实名制系统对用户进行实名且做相应的防沉迷处理\nuid=" + uid);
                    try {
                        // No identity data is known in this case, so every field is sent as an
                        // empty string.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("age", "");
                        jsonObject.put("is_adult", "");
                        jsonObject.put("real_name_authentication", "");
                        jsonObject.put("mobile", "");
                        jsonObject.put("real_name", "");
                        jsonObject.put("id_card", "");
                        dispatcherCb.onFinished(42, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void needAntiIndulge(String uid, int userAge) {
                    Log.d(TAG + "用户已实名，根据返回的用户年龄，游戏需要做相应的防沉迷处理\nuid=" + uid + "  age=" + userAge);
                    JSONObject result =new JSONObject();
                    try {
                        result.put("mobile", "");
                        result.put("real_name", "");
                        result.put("id_card", "");
                        // The age is sent as a number, while is_adult and real_name_authentication
                        // are sent as the strings "true" or "false", not booleans. For example,
                        // age 17 gives is_adult "false" and age 18 gives "true". Both branches
                        // send code 41.
                        if (userAge < 18) {
                            result.put("age", userAge);
                            result.put("is_adult", "false");
                            result.put("real_name_authentication", "true");

                            dispatcherCb.onFinished(41, result);
                        } else {
                            result.put("age", userAge);
                            result.put("is_adult", "true");
                            result.put("real_name_authentication", "true");

                            dispatcherCb.onFinished(41, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void normalGame(String uid) {
                    Log.d(TAG+"正常进入游戏");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("age", "");
                        jsonObject.put("is_adult", "");
                        jsonObject.put("real_name_authentication", "");
                        jsonObject.put("mobile", "");
                        jsonObject.put("real_name", "");
                        jsonObject.put("id_card", "");
                        dispatcherCb.onFinished(43, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("age", "");
                jsonObject.put("is_adult", "");
                jsonObject.put("real_name_authentication", "");
                jsonObject.put("mobile", "");
                jsonObject.put("real_name", "");
                jsonObject.put("id_card", "");
                dispatcherCb.onFinished(43, jsonObject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

    }


    @Override
    public void buy(Activity activity, PayParam jhPayParam, final IDispatcherCb cb) {
        super.buy(activity, jhPayParam, cb);
        Log.d("仙豆发行开始支付" + config.appID);

        // getRealPayMoney supplies the amount passed to SqSdk unchanged. The value-returning
        // getters that follow are called, but their results are not used.
        int payRmb = jhPayParam.getRealPayMoney();
        jhPayParam.getPayInfo();
        String productName = jhPayParam.getProductName();
        String appOrderId = jhPayParam.getOrderId();
        jhPayParam.getServerId();
        jhPayParam.getRoleId();
        jhPayParam.getRoleName();

        SqPayParams params = new SqPayParams();
        params.setAmount(payRmb);
        params.setItemName(productName);//商品名字
        // Integer.parseInt throws NumberFormatException if config.rate is null or not numeric, and
        // buy does not catch it.
        int rate = Integer.parseInt(config.rate);
        params.setRatio(rate);//倍率
        // The amount in cents is multiplied by the rate before dividing by 100, so payRmb 650
        // with rate 10 gives 65.
        int count = payRmb * rate / 100;
        params.setCount(count);
        // The game's order ID travels as the SqSdk custom parameter, which links the payment to
        // the game's order.
        params.setCustomParam(appOrderId);//自定义参数（游戏订单号）

        SqSdk.getInstance(activity).pay(activity, params, new SqPayCallBackListener() {

            @Override
            public void onSuccess(String sucessInfo) {
                Log.d(TAG + "SDK支付成功，请在游戏内发货！");
                // Success reports code 0 and failure reports code 11, both with no payload. The
                // SqSdk result strings are only logged, or dropped.
                cb.onFinished(0, null);
            }

            @Override
            public void onFail(String msg) {
                Log.d(TAG + "SDK支付失败！");
                cb.onFinished(11, null);

            }
        });
    }

    @Override
    public void uploadUserData(Activity activity, UserUploadParam jhUserParam) {
        super.uploadUserData(activity, jhUserParam);

        Log.d("仙豆发行 uploadUserData");

        // Action types 1, 2 and 3 map to the events "enterServer", "createRole" and "levelUp". Any
        // other value matches no case, so nothing is sent to SqSdk.
        int action = jhUserParam.getActionType();
        switch (action) {
            case 1:
                sdkUploadData(activity, "enterServer", jhUserParam);
                break;
            case 2:
                sdkUploadData(activity, "createRole", jhUserParam);
                break;
            case 3:
                sdkUploadData(activity, "levelUp", jhUserParam);
                break;
        }
    }

    private void sdkUploadData(final Activity activity, String type, UserUploadParam jhUserParam) {
        String serverId = jhUserParam.getServerId();
        serverName = jhUserParam.getServerName();

        String roleId = jhUserParam.getRoleId();
        String roleName = jhUserParam.getRoleName();
        roleLevel = jhUserParam.getRoleLevel();

        String partyName = jhUserParam.getPartyName();
        // Balance, role level, VIP level and both timestamps are turned into strings with + "",
        // because the map holds only String values.
        String balance = jhUserParam.getBalance() + "";
        int vipLevel = jhUserParam.getVipLevel();
        long roleCtime = jhUserParam.getRoleCreateTime();
        long uplevelTime = jhUserParam.getRoleUpdateTime();

        // 上报的数据
        Map<String, String> datas = new HashMap<String, String>();
        // The event name goes under the key "_id", next to the role fields, in one flat map.
        datas.put("_id", type);// 事件类型

        datas.put("roleId", roleId);// 玩家角色id
        datas.put("roleName", roleName);// 玩家角色名称
        datas.put("roleLevel", roleLevel + "");// 玩家等级
        datas.put("zoneId", serverId);// 游戏区服id
        datas.put("zoneName", serverName);// 游戏区服
        datas.put("balance", balance);// 当前余额
        datas.put("vip", vipLevel + "");// vip等级
        datas.put("partyName", partyName);//角色所属帮派

        datas.put("createTime", roleCtime + "");
        datas.put("levelTime", uplevelTime + "");

        // The map is turned into a JSON object and passed to SqSdk as a single JSON string.
        JSONObject obj = new JSONObject(datas);

        SqSdk.getInstance(activity).setUserInfo(activity, obj.toString());
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        Log.d("仙豆发行 exit");

        // SqSdk picks one of two exit paths. onGameExit asks the game to confirm through its own
        // dialog, while onChannelExit has already confirmed, so the SDK is torn down and the exit
        // reported right away.
        SqSdk.getInstance(activity).exit(activity, new SqExitCallBackListener() {
            //自己添加退出游戏的接口
            @Override
            public void onGameExit() {
                showGameExitDialog(activity, cb);
            }

            @Override
            public void onChannelExit() {
                //销毁SDK
                SqSdk.getInstance(activity).applicationDestory(activity);

                Log.d(TAG + "SDK退出成功！");
                try {
                    JSONObject cbJson = new JSONObject();
                    cbJson.put("msg", "退出游戏");
                    // The same payload, with msg, numeric content 32 and an empty extra, is built
                    // in both exit paths.
                    cbJson.put("content", 32);
                    cbJson.put("extra", "");
                    cb.onFinished(25, cbJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog. Its positive button only dismisses it and sends no callback, so
     * cancelling leaves the game running without reporting anything.
     */
    protected void showGameExitDialog(final Activity activity, final IDispatcherCb cb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认退出游戏?");
        builder.setTitle("确认退出");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The negative button dismisses the dialog, destroys the SDK and reports code 25, the same
        // steps as onChannelExit.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //销毁SDK
                SqSdk.getInstance(activity).applicationDestory(activity);

                Log.d(TAG + "SDK退出成功！");
                try {
                    JSONObject cbJson = new JSONObject();
                    cbJson.put("msg", "退出游戏");
                    cbJson.put("content", 32);
                    cbJson.put("extra", "");
                    cb.onFinished(25, cbJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The dialog is created and shown on the given activity. The exit callback runs only if
        // the negative button is pressed.
        builder.create().show();
    }

    /////////////////////////生命周期///////////////////////////////
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Each lifecycle method calls the superclass first and then forwards the same event to the
        // SqSdk instance for that activity.
        SqSdk.getInstance(activity).onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.d("仙豆发行 onStart");
        SqSdk.getInstance(activity).onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("仙豆发行 onResume");

        super.onResume(activity);
        SqSdk.getInstance(activity).onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("仙豆发行 onPause");

        super.onPause(activity);
        SqSdk.getInstance(activity).onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("仙豆发行 onDestroy");

        super.onDestroy(activity);
        SqSdk.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d("仙豆发行 onStop");

        super.onStop(activity);
        SqSdk.getInstance(activity).onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.d("仙豆发行 onRestart");

        super.onRestart(activity);
        SqSdk.getInstance(activity).onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        SqSdk.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // SqSdk receives only the intent here, not the activity.
        SqSdk.getInstance(activity).onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Any Throwable from SqSdk's permission handling is caught and printed, so it does not
        // reach the caller.
        try {
            SqSdk.getInstance(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        // Only the new configuration is passed on to SqSdk.
        SqSdk.getInstance(activity).onConfigurationChanged(newConfig);
    }
}
