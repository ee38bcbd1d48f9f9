/*
 * Checks the channel plug-in against the SDK under Robolectric, one behaviour per test. Each test
 * gets a fresh activity and a channel whose initCfg has run; tearDown calls applicationDestory,
 * which clears the SDK singleton so no login, listener or installed replacement carries into the
 * next test. Outcomes are read from a Result callback and from the lines the SDK logs under the
 * tag "SqSdk".
 */
package prj.chameleon.xiandoufaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;

import java.lang.reflect.Field;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

@RunWith(RobolectricTestRunner.class)
public class XiandoufaxingChannelAPITest {

    /**
     * Keeps only the last callback; code -1 means no callback has arrived, which the exit test
     * relies on.
     */
    static class Result implements IDispatcherCb {
        int code = -1;
        JSONObject data;

        @Override
        public void onFinished(int retCode, JSONObject data) {
            code = retCode;
            this.data = data;
        }
    }

    private final XiandoufaxingChannelAPI api = new XiandoufaxingChannelAPI();
    private final Result result = new Result();
    private Activity activity;
    /**
     * Set by the account-logout listener that loginAs passes to login.
     */
    private boolean loggedOut;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.initCfg();
    }

    @After
    public void tearDown() {
        SqSdk.getInstance(activity).applicationDestory(activity);
    }

    /**
     * init gets a throwaway Result so that only login's outcome lands in result; calling this
     * again in one test initialises and logs in anew, overwriting result.
     */
    private void loginAs(String account, String age) {
        api.init(activity, false, new Result());
        api.login(activity, result, () -> loggedOut = true);
        ExampleGame.pressLogin(account, age);
    }

    /** What the channel SDK stand-in logged: what it received. */
    private static String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SqSdk")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** Puts an SDK that the test itself makes in the stand-in's place. */
    private static void install(SqSdk sdk) throws Exception {
        // Replaces the private static singleton by reflection, so getInstance returns the test's
        // own subclass; the protected constructor is what lets the anonymous subclasses below
        // exist.
        Field instance = SqSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, sdk);
    }

    private Result buy(XiandoufaxingChannelAPI channel, int money) {
        PayParam payParam = new PayParam();
        payParam.setRealPayMoney(money);
        payParam.setOrderId("order-7");
        Result paid = new Result();
        channel.buy(activity, payParam, paid);
        return paid;
    }

    @Test
    public void initCfgReadsRate() {
        // buy on a channel whose initCfg never ran is expected to throw NumberFormatException;
        // after initCfg the same call passes ratio 10 on to the SDK.
        assertThrows(NumberFormatException.class, () -> buy(new XiandoufaxingChannelAPI(), 650));
        // No login has happened here, so the payment fails; only the logged ratio is checked.
        buy(api, 650);
        assertTrue(sdkLog().contains("ratio=10"));
    }

    @Test
    public void initReportsZeroAndFourWithoutContext() {
        api.init(activity, false, result);
        assertEquals(0, result.code);
        api.init(null, false, result);
        assertEquals(4, result.code);
    }

    @Test
    public void loginReportsUidAndSessionId() throws Exception {
        loginAs("alice", "");
        assertEquals(0, result.code);
        assertEquals("alice", result.data.getString("uid"));
        assertEquals("xiandoufaxing", result.data.getString("channelId"));
        // The sessionID is expected to be URL-safe Base64 of digits, a '#', then 32 lowercase hex
        // digits, as in "123#" followed by such a hash.
        String session = new String(Base64.getUrlDecoder().decode(result.data.getString("sessionID")));
        assertTrue(session, session.matches("\\d+#[0-9a-f]{32}"));

        // A blank account trims to empty, so login is expected to fail with code 4 and a null
        // payload.
        loginAs(" ", "");
        assertEquals(4, result.code);
        assertNull(result.data);
    }

    @Test
    public void logoutReachesAccountActionListener() {
        loginAs("alice", "");
        api.logout(activity, new Result());
        assertTrue(loggedOut);
    }

    @Test
    public void getPlayerInfoFollowsLoginAndAge() throws Exception {
        // The expected codes follow the SDK's real-name answer: 43 with no user, 42 when no age
        // was typed, 41 when one was; is_adult turns "true" at 18, as 17 and 18 show.
        api.getPlayerInfo(activity, result);
        assertEquals(43, result.code);
        loginAs("alice", "");
        api.getPlayerInfo(activity, result);
        assertEquals(42, result.code);
        assertEquals("", result.data.getString("age"));
        loginAs("alice", "17");
        api.getPlayerInfo(activity, result);
        assertEquals(41, result.code);
        assertEquals(17, result.data.getInt("age"));
        assertEquals("false", result.data.getString("is_adult"));
        loginAs("alice", "18");
        api.getPlayerInfo(activity, result);
        assertEquals("true", result.data.getString("is_adult"));
    }

    @Test
    public void buyScalesByRateAndReportsUnpaid() {
        loginAs("alice", "");
        // 650 fen at ratio 10 gives count 65; itemName is null because no product name was set,
        // and code 11 stands for the unpaid answer.
        assertEquals(11, buy(api, 650).code);
        assertTrue(sdkLog(), sdkLog().contains("amount=650 itemName=null ratio=10 count=65 customParam=order-7"));
    }

    @Test
    public void buyReportsZeroWhenTheSdkPays() throws Exception {
        // An SDK whose pay reports success at once, so the channel is expected to answer code 0.
        install(new SqSdk() {
            @Override
            public void pay(android.content.Context context, SqPayParams params, SqPayCallBackListener listener) {
                listener.onSuccess("paid");
            }
        });
        assertEquals(0, buy(api, 650).code);
    }

    @Test
    public void uploadUserDataSendsActionTypesOneToThree() {
        // No init or login is needed for uploads.
        UserUploadParam role = new UserUploadParam();
        role.setRoleId("role-1");
        for (int actionType = 1; actionType <= 3; actionType++) {
            role.setActionType(actionType);
            api.uploadUserData(activity, role);
        }
        String log = sdkLog();
        assertTrue(log, log.matches("(?s).*\"_id\":\"enterServer\".*\"_id\":\"createRole\".*\"_id\":\"levelUp\".*"));
        // Type 4 must add nothing to the log, so the log text is compared before and after.
        role.setActionType(4);
        api.uploadUserData(activity, role);
        assertEquals(log, sdkLog());
    }

    @Test
    public void exitReportsTwentyFiveOnlyWhenConfirmed() throws Exception {
        // Pressing the positive button keeps the game running: no callback arrives (code stays -1)
        // and the SDK is not torn down.
        api.exit(activity, result);
        ExampleGame.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(-1, result.code);
        assertFalse(sdkLog().contains("applicationDestory"));

        // The negative button confirms quitting: code 25 with content 32, and the SDK's
        // applicationDestory is logged.
        api.exit(activity, result);
        ExampleGame.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(25, result.code);
        assertEquals(32, result.data.getInt("content"));
        assertTrue(sdkLog().contains("applicationDestory"));

        Result channelExit = new Result();
        // The earlier applicationDestory cleared the singleton, so this SDK, which takes the
        // channel-side exit path, now answers getInstance; the test expects code 25 with the msg
        // shown.
        install(new SqSdk() {
            @Override
            public void exit(Activity activity, SqExitCallBackListener listener) {
                listener.onChannelExit();
            }
        });
        api.exit(activity, channelExit);
        assertEquals(25, channelExit.code);
        assertEquals("退出游戏", channelExit.data.getString("msg"));
    }

    @Test
    public void lifecycleIsForwarded() {
        // Each hook is expected to reach the SDK once, in call order, with request codes 7 and 8
        // passed through.
        api.onCreate(activity);
        api.onStart(activity);
        api.onResume(activity);
        api.onPause(activity);
        api.onStop(activity);
        api.onRestart(activity);
        api.onDestroy(activity);
        api.onActivityResult(activity, 7, Activity.RESULT_OK, new Intent());
        api.onNewIntent(activity, new Intent());
        api.onRequestPermissionsResult(activity, 8, new String[0], new int[0]);
        api.onConfigurationChanged(activity, new Configuration());
        assertEquals("onCreate\nonStart\nonResume\nonPause\nonStop\nonRestart\nonDestroy\nonActivityResult 7\n"
                + "onNewIntent\nonRequestPermissionsResult 8\nonConfigurationChanged\n", sdkLog());
    }
}
