/*
 * Gives each channel plug-in one shape toward the game: the game calls initCfg first, then init,
 * login and the other actions, and forwards its Activity lifecycle through the on* hooks. Only
 * init is abstract. Login stores the game's account listener, and every other method here has an
 * empty body, so a call a channel does not override does nothing and never answers its
 * IDispatcherCb. The config fields and mChannelId stay null until initCfg has read them.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * Base class of a channel plug-in. The game calls a channel through these methods; a channel
 * overrides the ones its SDK supports. initCfg loads the channel config, the JSON resource
 * "config.json" that lies beside the channel class.
 */
public abstract class SingleSDK {

    /**
     * Channel credentials; initCfg in this class fills appID and appKey only.
     */
    public static class Config {
        public String appID;
        public String appKey;
        public String rate;
    }

    protected Config config = new Config();
    protected String mChannelId;
    /**
     * The game's listener, stored by login; the channel calls it when the user logs out.
     */
    protected IAccountActionListener accountActionListener;
    /**
     * The whole parsed config, so a subclass can read keys beyond the three copied into fields;
     * null while the file is missing or is not valid JSON.
     */
    private JSONObject configJson;

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void initCfg() {
        // getClass() is the runtime subclass, so the relative name resolves in that channel's own
        // package; with no such resource the stream is null and readAllBytes throws into the catch
        // below.
        try (InputStream in = getClass().getResourceAsStream("config.json")) {
            configJson = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Keys are read in this order and getString throws on a missing key, so a missing
            // APP_ID leaves appID and appKey unset while mChannelId and configJson are kept.
            mChannelId = configJson.getString("CHANNEL_ID");
            config.appID = configJson.getString("APP_ID");
            config.appKey = configJson.getString("APP_KEY");
        } catch (Exception e) {
            // Every failure is only printed, so initCfg returns normally and the caller cannot
            // tell a bad config from a good one.
            e.printStackTrace();
        }
    }

    public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

    /**
     * An override that does not call super leaves accountActionListener as it was.
     */
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        this.accountActionListener = accountActionListener;
    }

    public void logout(Activity activity, IDispatcherCb cb) {
    }

    public void getPlayerInfo(Activity activity, IDispatcherCb dispatcherCb) {
    }

    public void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
    }

    public void uploadUserData(Activity activity, UserUploadParam userParam) {
    }

    public void exit(Activity activity, IDispatcherCb cb) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
