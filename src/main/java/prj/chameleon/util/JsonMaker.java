/*
 * Static helper that packs a channel's login result into one JSONObject for the game's
 * IDispatcherCb.
 */
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    /**
     * Builds the login response the game receives, each argument under its own key.
     */
    public static JSONObject makeLoginResponse(String uid, String name, String sessionID, String channelId,
                                               boolean extraFlag, String extra) {
        JSONObject response = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null argument yields no key rather
            // than a null entry; the catch only prints, so a partly filled object is still
            // returned.
            response.put("uid", uid);
            response.put("name", name);
            response.put("sessionID", sessionID);
            response.put("channelId", channelId);
            response.put("extraFlag", extraFlag);
            response.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
