package prj.chameleon.entity;

/**
 * The logged-in user as the channel reports it to the game.
 */
public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
