// Server stand-in: a user account (the phone number and its area code are the login).
package stubserver;

public class Account {
    public String id;
    public String loginName;
    public String phoneCode;
    public String password;
    /** The nickname. */
    public String userName;
    /** 0 unknown, 1 male, 2 female. */
    public int sex;
    public String country;
    public String imgUrl;
    /** Given at login and kept until logout, so the token the app stored stays good. */
    public String token;
    /** The Accept-Language of the last login. */
    public String clientLanguage;
}
