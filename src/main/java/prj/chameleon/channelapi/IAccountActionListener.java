package prj.chameleon.channelapi;

/**
 * The game's listener for account events that the channel starts, such as a logout.
 */
public interface IAccountActionListener {
    void onAccountLogout();
}
