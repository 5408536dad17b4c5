/*
 * Mirrors the account tree: User holds one Header, one UserInfo and a list of HomeInfo, and each
 * HomeInfo holds a list of Bind. Every level implements Serializable, so the whole graph can be
 * written by Java serialization as long as each list is of a serializable class such as ArrayList.
 * Each setter returns its own object, so one level is built in one chain, but the chain stays on
 * that level: setHeader returns the User, while Header's setters return the Header. No
 * serialVersionUID is declared, so adding or renaming a field changes the computed version and
 * earlier serialized copies no longer read back.
 */
package com.talvator.smart.user.bean.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in account as the user cloud returns it and TalvaTorUser stores it: the token header,
 * the profile and the homes the account belongs to. JSON keys are the field names.
 */
public class User implements Serializable {
    /**
     * Null until set; check getHeader() for null before calling getAccesstoken() on it.
     */
    Header header;
    UserInfo userInfo;
    /**
     * Null until set; a for-each over a null list throws NullPointerException, so check before
     * iterating.
     */
    List<HomeInfo> homeInfo;

    public Header getHeader() {
        return header;
    }

    public User setHeader(Header header) {
        this.header = header;
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public User setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public List<HomeInfo> getHomeInfo() {
        return homeInfo;
    }

    public User setHomeInfo(List<HomeInfo> homeInfo) {
        this.homeInfo = homeInfo;
        return this;
    }

    /**
     * Access token and its expiry time in epoch seconds.
     */
    public static class Header implements Serializable {
        String accesstoken;
        /**
         * Boxed Long; to test expiry compare it with System.currentTimeMillis() / 1000, e.g. a
         * value of 1000 has passed once the clock reads 1001 seconds, and check for null first,
         * since unboxing null throws.
         */
        Long accesstokenexpir;

        public String getAccesstoken() {
            return accesstoken;
        }

        public Header setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
            return this;
        }

        public Long getAccesstokenexpir() {
            return accesstokenexpir;
        }

        public Header setAccesstokenexpir(Long accesstokenexpir) {
            this.accesstokenexpir = accesstokenexpir;
            return this;
        }
    }

    /**
     * Profile of the account; every field is optional and starts null, including the Integer
     * gender.
     */
    public static class UserInfo implements Serializable {
        String objectid;
        String username;
        String phone;
        String email;
        String pic;
        Integer gender;
        /**
         * Kept as text; RequestBean.birthday is a String too, so the value passes into a request
         * unchanged.
         */
        String birthday;

        public String getObjectid() {
            return objectid;
        }

        public UserInfo setObjectid(String objectid) {
            this.objectid = objectid;
            return this;
        }

        public String getUsername() {
            return username;
        }

        public UserInfo setUsername(String username) {
            this.username = username;
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public UserInfo setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getEmail() {
            return email;
        }

        public UserInfo setEmail(String email) {
            this.email = email;
            return this;
        }

        public String getPic() {
            return pic;
        }

        public UserInfo setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public Integer getGender() {
            return gender;
        }

        public UserInfo setGender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public String getBirthday() {
            return birthday;
        }

        public UserInfo setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }
    }

    /**
     * One home of the account. permission: 0 creator/owner, 1 administrator, 2.. member; 6 shared;
     * 7 and 8 are pending join requests.
     */
    public static class HomeInfo implements Serializable {
        String homeid;
        String homename;
        String address;
        String pic;
        String nickname;
        /**
         * Boxed: with Integer p = getPermission(), test p != null && p == 0, because p == 0 alone
         * throws NullPointerException when p is null.
         */
        Integer permission;
        /**
         * Null until set; a home may list several Bind entries, each a pair of strings.
         */
        List<Bind> bind;

        public String getHomeid() {
            return homeid;
        }

        public HomeInfo setHomeid(String homeid) {
            this.homeid = homeid;
            return this;
        }

        public String getHomename() {
            return homename;
        }

        public HomeInfo setHomename(String homename) {
            this.homename = homename;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public HomeInfo setAddress(String address) {
            this.address = address;
            return this;
        }

        public String getPic() {
            return pic;
        }

        public HomeInfo setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public HomeInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Integer getPermission() {
            return permission;
        }

        public HomeInfo setPermission(Integer permission) {
            this.permission = permission;
            return this;
        }

        public List<Bind> getBind() {
            return bind;
        }

        public HomeInfo setBind(List<Bind> bind) {
            this.bind = bind;
            return this;
        }

        /**
         * A gateway bound to the home: its account (bindid) and password (bindstr).
         */
        public static class Bind implements Serializable {
            String bindid;
            /**
             * RequestBean has bindid and bindstr Strings of the same names, so the two values of
             * one Bind map straight onto a request; take both from the same Bind so they belong
             * together.
             */
            String bindstr;

            public String getBindid() {
                return bindid;
            }

            public Bind setBindid(String bindid) {
                this.bindid = bindid;
                return this;
            }

            public String getBindstr() {
                return bindstr;
            }

            public Bind setBindstr(String bindstr) {
                this.bindstr = bindstr;
                return this;
            }
        }
    }
}
