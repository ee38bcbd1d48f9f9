package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * Receives the result of a channel call: a result code and its JSON payload, which may be null.
 */
public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
