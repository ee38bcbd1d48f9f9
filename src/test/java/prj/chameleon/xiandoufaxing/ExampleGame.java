/*
 * Plays one whole game session against the channel and prints every answer. Lifecycle start comes
 * first, then initCfg, init and login; pressLogin then fills the SDK's login dialog, and
 * getPlayerInfo, buy, three role uploads, logout and exit follow, before the lifecycle is wound
 * down. Each IDispatcherCb is a printer that tags its line with the call's name. The system
 * properties account, age and money choose the inputs.
 */
package prj.chameleon.xiandoufaxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * The example: plays the game's part with the channel plug-in under Robolectric, the Android host.
 * Run it with: mvn -q test -Dtest=ExampleGame -Daccount=alice -Dage=17 -Dmoney=650
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() {
        // Sends android.util.Log output to standard output, so the SDK's log lines appear between
        // the printed results.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, giving a shown activity on
        // which the channel's dialogs can open.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiandoufaxingChannelAPI channel = new XiandoufaxingChannelAPI();
        channel.onCreate(activity);
        channel.onStart(activity);
        channel.onResume(activity);

        channel.initCfg();
        channel.init(activity, true, printer("init"));
        channel.login(activity, printer("login"), () -> System.out.println("logout: the game's account-logout listener fired"));
        // Must follow login, since it fills whichever dialog opened last; the default age "" means
        // none was typed, which the test expects getPlayerInfo to report as code 42.
        pressLogin(System.getProperty("account", "alice"), System.getProperty("age", ""));
        channel.getPlayerInfo(activity, printer("getPlayerInfo"));

        PayParam payParam = new PayParam();
        // Defaults to 650; a value that is not a whole number throws NumberFormatException and
        // ends the run.
        payParam.setRealPayMoney(Integer.parseInt(System.getProperty("money", "650")));
        payParam.setProductName("60 gems");
        payParam.setOrderId("order-1");
        channel.buy(activity, payParam, printer("buy"));

        // Action types 1 to 3 are the enter-server, create-role and level-up events.
        for (int actionType = 1; actionType <= 3; actionType++) {
            UserUploadParam role = new UserUploadParam();
            role.setActionType(actionType);
            role.setServerId("1");
            role.setServerName("server 1");
            role.setRoleId("role-1");
            role.setRoleName("hero");
            role.setRoleLevel(actionType);
            role.setBalance("100");
            role.setPartyName("guild");
            channel.uploadUserData(activity, role);
        }

        channel.logout(activity, printer("logout"));
        channel.exit(activity, printer("exit"));
        // On the exit dialog the test expects the negative button to confirm quitting (code 25)
        // and the positive button to keep playing with no answer.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);

        channel.onPause(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
    }

    private static IDispatcherCb printer(final String call) {
        // A null payload prints only the code.
        return (int code, JSONObject data) -> System.out.println(call + ": code " + code + (data == null ? "" : " " + data));
    }

    /** Fills the channel SDK's login dialog with the account and age, and presses OK. */
    static void pressLogin(String account, String age) {
        // The most recently shown dialog; if none was shown this is null and the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The two fields are found by the tags "account" and "age" that the login form sets on
        // them.
        View form = dialog.getWindow().getDecorView();
        ((EditText) form.findViewWithTag("account")).setText(account);
        ((EditText) form.findViewWithTag("age")).setText(age);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs every task queued on the main looper, so work posted by the click finishes before
        // press returns and the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
