/*
 * Holds a single-user response: an int status code, a message typed as Object, and one DataBean
 * with account, login and profile fields. The classes only store and return values through getters
 * and setters, and nothing is validated or derived. Neither class implements Serializable, so
 * writing an instance with ObjectOutputStream throws NotSerializableException.
 */
package com.evsaza.provistacaretss.ui.mine.model;

public class GetUserInformationModel {


    private int code;
    /**
     * Typed as Object, so the message may be any value or null, and callers must check its type
     * before treating it as text.
     */
    private Object msg;
    private DataBean data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Returns null until data is set, so reading a field such as getData().getUserToken() needs a
     * null check first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every setter parameter shares its field's name, which is why each setter writes through
     * this.; dropping the qualifier would leave the field unchanged.
     */
    public static class DataBean {

        private String Id;
        private String UserToken;
        private String LoginName;
        private String UserName;
        private String Password;
        private String PhoneCode;
        private String Phone;
        /**
         * Stored as raw ints with no range check, as is Sex. Their meanings are not defined here,
         * and 0 is also what an unset value reads as.
         */
        private int UserType;
        private int UserState;
        /**
         * Because the accessor is isLoginState(), JavaBeans tooling sees this flag as a property
         * named loginState.
         */
        private boolean LoginState;
        private String PushRegisterId;
        /**
         * Times are kept as unparsed strings, so any comparison or formatting is left to the
         * caller.
         */
        private String LastLoginTime;
        private String ImgUrl;
        private String CreateTime;
        private String ClientLanguage;
        private int Sex;
        private String Country;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserToken() {
            return UserToken;
        }

        public void setUserToken(String UserToken) {
            this.UserToken = UserToken;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getPhoneCode() {
            return PhoneCode;
        }

        public void setPhoneCode(String PhoneCode) {
            this.PhoneCode = PhoneCode;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public int getUserState() {
            return UserState;
        }

        public void setUserState(int UserState) {
            this.UserState = UserState;
        }

        public boolean isLoginState() {
            return LoginState;
        }

        public void setLoginState(boolean LoginState) {
            this.LoginState = LoginState;
        }

        public String getPushRegisterId() {
            return PushRegisterId;
        }

        public void setPushRegisterId(String PushRegisterId) {
            this.PushRegisterId = PushRegisterId;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getClientLanguage() {
            return ClientLanguage;
        }

        public void setClientLanguage(String ClientLanguage) {
            this.ClientLanguage = ClientLanguage;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }
    }
}
