/*
 * Part of the plain stand-in for the app's cloud server (see CloudServer): the user API. Every
 * service posts to one URL and names itself in "service" (JSON, or multipart for pictures).
 * Accounts, tokens, verify codes, homes and their members, gateway binds, records and the
 * per-gateway metadata are kept in memory. Replies are {code, data:{...}} with the codes of the
 * app's UserApiRequest (1 success, 2 not registered, 3 wrong password, 5/6 verify code wrong or
 * expired, 7 already registered, 9 token expired, 15 permission, 16 gateway password, 17 gateway
 * bound elsewhere, 18 invite code, 19 already in the home, 20 not in the home, ...). Passwords and
 * verify codes arrive as their lowercase hex MD5 and are kept and compared in that form.
 */
package com.talvator.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.talvator.cloud.Json.arr;
import static com.talvator.cloud.Json.num;
import static com.talvator.cloud.Json.obj;
import static com.talvator.cloud.Json.ok;
import static com.talvator.cloud.Json.reject;
import static com.talvator.cloud.Json.str;

final class UserCloud {

    private static final long CODE_LIFE_MS = 10 * 60 * 1000;

    /**
     * Home permissions: 0 creator, 1 member, 7 asked to join by scanning the invite code (waits
     * for the creator), 8 invited by the creator (waits for the invitee).
     */
    private static final int CREATOR = 0;
    private static final int MEMBER = 1;
    private static final int ASKED = 7;
    private static final int INVITED = 8;

    private interface Service {
        JsonObject call(Request r);
    }

    private static final class Request {
        final JsonObject f;
        final Map<String, byte[]> uploads;
        Account me;

        Request(JsonObject fields, Map<String, byte[]> uploads) {
            this.f = fields;
            this.uploads = uploads;
        }

        String s(String key) {
            return str(f, key);
        }
    }

    private static final class Account {
        final String objectid = id(12);
        String username, phone = "", email = "", password, mac, pic = "", birthday = "", unionid;
        int gender;
        final Map<String, Long> tokens = new HashMap<>();
        final List<JsonObject> records = new ArrayList<>();
    }

    private static final class Member {
        int permission, camerapermission, granted = MEMBER;
        String nickname = "";
    }

    private static final class Home {
        final String homeid = id(8);
        String homename, address = "", pic = "", bindid, bindstr;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> records = new ArrayList<>();
        final Map<String, Integer> cameraPush = new LinkedHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final CloudServer cloud;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Home> homes = new LinkedHashMap<>();
    private final Map<String, String[]> verifyCodes = new HashMap<>();   // account -> {md5, expiry}
    private final Map<String, String> sentCodes = new HashMap<>();       // account -> last code sent
    private final Map<String, String[]> invites = new HashMap<>();       // code -> {homeid, expiry s}
    private final Map<String, String> loginCodes = new HashMap<>();      // QR login code -> mac
    private final Map<String, String> authorised = new HashMap<>();      // QR login code -> objectid of its user
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> deviceOperations = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    long tokenLife = 30L * 24 * 3600;                                  // seconds an access token lasts

    UserCloud(CloudServer cloud) {
        this.cloud = cloud;
        accountServices();
        homeServices();
        gatewayServices();
    }

    JsonObject handle(JsonObject fields, Map<String, byte[]> uploads) {
        Service service = services.get(str(fields, "service"));
        if (service == null) {
            return obj("code", 400);
        }
        try {
            return service.call(new Request(fields, uploads));
        } catch (Json.Reject r) {
            return r.reply;
        }
    }

    String lastVerifyCode(String account) {
        return sentCodes.get(account);
    }

    /**
     * Whether a WebSocket login may name this user: an account's objectid or a QR login code.
     */
    boolean knows(String id) {
        return accounts.containsKey(id) || loginCodes.containsKey(id);
    }

    //////////////////////////////// accounts ////////////////////////////////

    private void accountServices() {
        services.put("App.Verify.Sendcode", r -> {
            String account = r.s("account") != null ? r.s("account") : r.s("phonenumber");
            int option = num(r.f, "option", 2);
            if (option == 1 && byAccount(account) != null) {
                throw reject(7);
            } else if (option == 2 && byAccount(account) == null) {
                throw reject(2);
            } else if (option == 3 && byAccount(account) != null && byAccount(account).unionid != null) {
                throw reject(7);   // the account to bind a WeChat login to has one already
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sentCodes.put(account, code);
            verifyCodes.put(account, new String[]{md5(code), String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
            // The app checks the code locally: the reply ends in the Base64 of the code.
            String base64 = java.util.Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8));
            return ok("data", obj("verificationcode", id(4) + base64));
        });
        services.put("App.Account.Phoneregi", r -> register(r, r.s("phonenumber"), false));
        services.put("App.Account.Emailregi", r -> register(r, r.s("email"), true));
        services.put("App.Login.Phonelogin", r -> passwordLogin(r, r.s("phonenumber")));
        services.put("App.Login.Emaillogin", r -> passwordLogin(r, r.s("email")));
        services.put("App.Login.Phoneverifycodelogin", r -> codeLogin(r, r.s("phonenumber")));
        services.put("App.Login.Emailverifycodelogin", r -> codeLogin(r, r.s("email")));
        services.put("App.Login.Weixinlogin", r -> {
            for (Account a : accounts.values()) {
                if (a.unionid != null && a.unionid.equals(r.s("unionid"))) {
                    return login(a, r.s("mac"));
                }
            }
            throw reject(2);
        });
        services.put("App.Account.Passwordresetbyphone", r -> resetPassword(r, r.s("phonenumber")));
        services.put("App.Account.Passwordresetbyemail", r -> resetPassword(r, r.s("email")));
        services.put("App.Oauth.Accesstokenrefresh", r -> refresh(r.s("accesstoken"), accounts.get(r.s("objectid"))));
        services.put("App.Oauth.Refreshtokenrefresh", r -> refresh(r.s("refreshtoken"), byToken(r.s("refreshtoken"))));
        services.put("App.Oauth.Getlogincode", r -> ok("data", obj("code", loginCode(r.s("mac")))));
        authed("App.Oauth.Getaccesstoken", r -> {
            // Another terminal showed its login code and mac as a QR ("<code>pass<mac>"); the
            // scanning user logs it in.
            String code = r.s("code");
            if (!loginCodes.containsKey(code) || !loginCodes.get(code).equals(r.s("mac"))) {
                throw reject(0);
            }
            authorised.put(code, r.me.objectid);
            String token = issueToken(r.me);
            cloud.toUsers(Collections.singleton(code),
                    obj("ObjectID", r.me.objectid, "action", 36, "data", user(r.me, token)));
            return ok();
        });
        authed("App.Account.Passwordreset", r -> {
            if (!r.me.password.equals(r.s("password"))) {
                throw reject(3);
            } else if (r.me.password.equals(r.s("newpassword"))) {
                throw reject(25);
            }
            r.me.password = r.s("newpassword");
            return ok();
        });
        authed("App.Account.Phonelink", r -> {
            link(r, r.s("phonenumber"));
            r.me.phone = r.s("phonenumber");
            return ok();
        });
        authed("App.Account.Emaillink", r -> {
            link(r, r.s("email"));
            r.me.email = r.s("email");
            return ok();
        });
        authed("App.Account.Phoneunlink", r -> {
            unlink(r, r.me.phone, r.s("phonenumber"), r.me.email);
            r.me.phone = "";
            return ok();
        });
        authed("App.Account.Emailunlink", r -> {
            unlink(r, r.me.email, r.s("email"), r.me.phone);
            r.me.email = "";
            return ok();
        });
        authed("App.Account.Weixinlink", r -> {
            for (Account a : accounts.values()) {
                if (a != r.me && r.s("unionid") != null && r.s("unionid").equals(a.unionid)) {
                    throw reject(7);
                }
            }
            r.me.unionid = r.s("unionid");
            return ok();
        });
        authed("App.Account.Weixinunlink", r -> {
            r.me.unionid = null;
            return ok();
        });
        authed("App.Account.Getuserinfo", r -> ok("data", obj("userInfo", userInfo(r.me))));
        authed("App.Account.Userinfoupdate", r -> {
            if (r.s("nickname") != null) {
                r.me.username = r.s("nickname");
            }
            r.me.gender = num(r.f, "gender", r.me.gender);
            if (r.s("birthday") != null) {
                r.me.birthday = r.s("birthday");
            }
            if (r.uploads.containsKey("pic")) {
                r.me.pic = cloud.keepUpload(r.uploads.get("pic"));
            }
            return ok("data", obj("userInfo", userInfo(r.me)));
        });
        authed("App.Account.Feedback", r -> {
            feedback.add(Json.merge(obj("objectid", r.me.objectid), r.f));
            return ok();
        });
        authed("App.Account.Getoperaterecord", r ->
                ok("data", obj("records", filter(r.me.records, arr(r.f, "operation"), null, null, 0))));
    }

    /**
     * A login code carries the prefix by which the app's scanner knows a login QR.
     */
    String loginCode(String mac) {
        String code = "HM2.0CodeToken|" + id(16);
        loginCodes.put(code, mac);
        return code;
    }

    String authorisedBy(String code) {
        return authorised.get(code);
    }

    /**
     * The account as kept here: its user info and its WeChat unionid; null when unknown.
     */
    JsonObject account(String account) {
        Account a = byAccount(account);
        return a == null ? null : Json.merge(userInfo(a), obj("unionid", a.unionid));
    }

    List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /**
     * The camera pushes of a home: app serial number -> pushoption (1 on, 0 off).
     */
    Map<String, Integer> cameraPush(String homeid) {
        return new LinkedHashMap<>(homes.get(homeid).cameraPush);
    }

    /**
     * A password login of the account from another phone.
     */
    void logInElsewhere(String account, String mac) {
        login(registered(account), mac);
    }

    private JsonObject register(Request r, String account, boolean email) {
        if (account == null || account.isEmpty()) {
            throw reject(0);
        } else if (byAccount(account) != null) {
            throw reject(7);
        }
        checkCode(account, r.s("verifycode"));
        Account a = new Account();
        a.username = account;
        a.password = r.s("password");
        if (email) {
            a.email = account;
        } else {
            a.phone = account;
        }
        accounts.put(a.objectid, a);
        newHome(a, "My home", "", "");
        return login(a, r.s("mac"));
    }

    private JsonObject passwordLogin(Request r, String account) {
        Account a = registered(account);
        if (!a.password.equals(r.s("password"))) {
            throw reject(3);
        }
        return login(a, r.s("mac"));
    }

    private JsonObject codeLogin(Request r, String account) {
        Account a = registered(account);
        checkCode(account, r.s("password"));
        return login(a, r.s("mac"));
    }

    private JsonObject resetPassword(Request r, String account) {
        Account a = registered(account);
        checkCode(account, r.s("verifycode"));
        a.password = r.s("password");
        return login(a, r.s("mac"));
    }

    /**
     * A login from another phone tells the sessions of the old one (account notice 1).
     */
    private JsonObject login(Account a, String mac) {
        if (a.mac != null && mac != null && !a.mac.equals(mac)) {
            cloud.toUsers(Collections.singleton(a.objectid),
                    obj("ObjectID", a.objectid, "action", 1, "subject", a.objectid, "objectcomplement", mac));
        }
        if (mac != null) {
            a.mac = mac;
        }
        return ok("data", user(a, issueToken(a)));
    }

    private JsonObject refresh(String token, Account a) {
        if (a == null || token == null || !a.tokens.containsKey(token)) {
            throw reject(9);
        }
        a.tokens.remove(token);
        String fresh = issueToken(a);
        return ok("data", obj("header", header(fresh, a.tokens.get(fresh))));
    }

    private void link(Request r, String account) {
        Account owner = byAccount(account);
        if (owner != null && owner != r.me) {
            throw reject(7);
        }
        checkCode(account, r.s("verifycode"));
    }

    private void unlink(Request r, String current, String given, String other) {
        if (current == null || !current.equals(given)) {
            throw reject(23);
        } else if (other == null || other.isEmpty()) {
            throw reject(31);
        }
        checkCode(given, r.s("verifycode"));
    }

    private void checkCode(String account, String md5) {
        String[] code = verifyCodes.get(account);
        if (code == null || md5 == null || !code[0].equalsIgnoreCase(md5)) {
            throw reject(5);
        } else if (Long.parseLong(code[1]) < System.currentTimeMillis()) {
            throw reject(6);
        }
        verifyCodes.remove(account);
    }

    private Account registered(String account) {
        Account a = byAccount(account);
        if (a == null) {
            throw reject(account != null && account.contains("@") ? 14 : 2);
        }
        return a;
    }

    private Account byAccount(String account) {
        for (Account a : accounts.values()) {
            if (account != null && !account.isEmpty() && (account.equals(a.phone) || account.equals(a.email))) {
                return a;
            }
        }
        return null;
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && a.tokens.containsKey(token)) {
                return a;
            }
        }
        return null;
    }

    private String issueToken(Account a) {
        String token = id(16);
        a.tokens.put(token, System.currentTimeMillis() / 1000 + tokenLife);
        return token;
    }

    /**
     * Registers a service that needs a valid access token; the caller's account is r.me.
     */
    private void authed(String name, final Service service) {
        services.put(name, r -> {
            String token = r.s("accesstoken");
            if (token == null || token.isEmpty()) {
                throw reject(10);
            }
            r.me = byToken(token);
            if (r.me == null || r.me.tokens.get(token) < System.currentTimeMillis() / 1000) {
                throw reject(9);
            }
            return service.call(r);
        });
    }

    //////////////////////////////// homes ////////////////////////////////

    private void homeServices() {
        authed("App.Home.Homecreate", r -> {
            newHome(r.me, "My home", "", "");
            return ok();
        });
        authed("App.Home.CreateHomeWithHomeInfo", r -> {
            Home h = newHome(r.me, r.s("homename"), r.s("location"), r.s("nickname"));
            if (r.uploads.containsKey("pic")) {
                h.pic = cloud.keepUpload(r.uploads.get("pic"));
            }
            return ok("data", obj("homeInfo", Json.list(home(h, r.me))));
        });
        authed("App.Home.GetAllHomeInfo", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Home h : homes.values()) {
                if (h.members.containsKey(r.me.objectid)) {
                    list.add(home(h, r.me));
                }
            }
            return ok("data", obj("homeInfo", list));
        });
        authed("App.Home.Gethomeinfo", r -> ok("data", obj("homeInfo", Json.list(home(member(r), r.me)))));
        authed("App.Home.Homeinfoupdate", r -> {
            Home h = member(r);
            if (r.s("homename") != null || r.s("location") != null || r.uploads.containsKey("pic")) {
                creator(r);
            }
            h.homename = r.s("homename") != null ? r.s("homename") : h.homename;
            h.address = r.s("location") != null ? r.s("location") : h.address;
            if (r.s("nickname") != null) {
                h.members.get(r.me.objectid).nickname = r.s("nickname");
            }
            if (r.uploads.containsKey("pic")) {
                h.pic = cloud.keepUpload(r.uploads.get("pic"));
            }
            return ok("data", obj("homeInfo", Json.list(home(h, r.me))));
        });
        authed("App.Home.Homedelete", r -> {
            Home h = creator(r);
            record(h, 19, r.me, null, h.homename);
            cloud.toUsers(new ArrayList<>(h.members.keySet()), notice(19, h, r.me, null, null));
            setBind(h, null, null);
            homes.remove(h.homeid);
            return ok();
        });
        authed("App.Home.Homequit", r -> {
            Home h = member(r);
            if (h.members.get(r.me.objectid).permission == CREATOR) {
                throw reject(24);
            }
            h.members.remove(r.me.objectid);
            record(h, 20, r.me, null, null);
            leave(h, r.me.objectid, "9");
            return ok();
        });
        authed("App.Home.Transferownership", r -> {
            Home h = creator(r);
            Member target = h.members.get(r.s("objectid"));
            if (r.me.objectid.equals(r.s("objectid"))) {
                throw reject(21);
            } else if (target == null || target.permission != MEMBER) {
                throw reject(20);
            }
            target.permission = CREATOR;
            h.members.get(r.me.objectid).permission = MEMBER;
            record(h, 22, r.me, accounts.get(r.s("objectid")), null);
            return ok();
        });
        authed("App.Home.Homeinvite", r -> {
            Home h = creator(r);
            int duration = Math.max(600, Math.min(6000, num(r.f, "duration", 600)));
            // The app shows the code as the home's QR as it is, and its scanner knows a home invite
            // by this prefix and sends the whole text back (Homeinvitescan).
            String code = "HM2.0InviteCode|" + id(4);
            String expiry = String.valueOf(System.currentTimeMillis() / 1000 + duration);
            invites.put(code, new String[]{h.homeid, expiry});
            return ok("data", obj("invite", obj("invitecode", code, "invitecodeexpir", expiry)));
        });
        authed("App.Home.Homeinvitescan", r -> {
            String[] invite = invites.get(r.s("invitecode"));
            if (invite == null || Long.parseLong(invite[1]) < System.currentTimeMillis() / 1000 || !homes.containsKey(invite[0])) {
                throw reject(18);
            }
            Home h = homes.get(invite[0]);
            notAMember(h, r.me);
            addMember(h, r.me, ASKED, "");
            record(h, 16, r.me, r.me, null);
            cloud.toUsers(creators(h), notice(16, h, r.me, null, null));
            return ok("data", obj("homeInfo", new JsonArray()));
        });
        authed("App.Home.Invitesomebodyintomyhome", r -> {
            Home h = creator(r);
            Account invitee = byAccount(r.s("account"));
            if (invitee == null) {
                throw reject(14);
            } else if (invitee == r.me) {
                throw reject(21);
            }
            notAMember(h, invitee);
            addMember(h, invitee, INVITED, r.s("nickname")).granted = num(r.f, "permission", MEMBER);
            record(h, 21, r.me, invitee, null);
            cloud.toUsers(Collections.singleton(invitee.objectid), notice(21, h, r.me, invitee, null));
            return ok("data", obj("homeInfo", new JsonArray()));
        });
        authed("App.Home.Joinhome", r -> {
            Home h = homes.get(r.s("homeid"));
            Member m = h == null ? null : h.members.get(r.me.objectid);
            if (m == null || m.permission != INVITED) {
                throw reject(20);
            }
            if (num(r.f, "option", 0) == 1) {
                m.permission = m.granted;
            } else {
                h.members.remove(r.me.objectid);
            }
            record(h, 23, r.me, null, r.s("option"));
            cloud.toUsers(creators(h), notice(18, h, r.me, r.me, String.valueOf(m.permission)));
            return ok();
        });
        authed("App.Home.Homemember", r -> {
            Home h = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Member> e : h.members.entrySet()) {
                Account a = accounts.get(e.getKey());
                list.add(obj("objectid", a.objectid, "username", a.username, "nickname", e.getValue().nickname,
                        "pic", a.pic, "phone", a.phone, "email", a.email, "permission", e.getValue().permission,
                        "camerapermission", e.getValue().camerapermission));
            }
            return ok("data", obj("homemember", list));
        });
        authed("App.Home.Homememberdelete", r -> {
            Home h = creator(r);
            Member m = h.members.get(r.s("objectid"));
            if (m == null) {
                throw reject(20);
            } else if (m.permission == CREATOR) {
                throw reject(24);
            }
            h.members.remove(r.s("objectid"));
            leave(h, r.s("objectid"), "10");
            cloud.toUsers(Collections.singleton(r.s("objectid")), notice(19, h, r.me, accounts.get(r.s("objectid")), null));
            return ok();
        });
        authed("App.Home.Homenicknameupdate", r -> {
            Home h = member(r);
            if (!r.me.objectid.equals(r.s("objectid"))) {
                creator(r);
            }
            Member m = h.members.get(r.s("objectid"));
            if (m == null) {
                throw reject(20);
            }
            m.nickname = r.s("nickname");
            return ok();
        });
        authed("App.Home.Homepermissionupdate", r -> {
            Home h = creator(r);
            Member m = h.members.get(r.s("objectid"));
            int permission = num(r.f, "permission", MEMBER);
            if (m == null) {
                throw reject(20);
            } else if (m.permission == CREATOR) {
                throw reject(24);
            }
            if (m.permission == ASKED && permission != MEMBER) {
                h.members.remove(r.s("objectid"));   // the creator refused the request
            } else {
                m.permission = permission;
                m.camerapermission = num(r.f, "camerapermission", m.camerapermission);
            }
            Account target = accounts.get(r.s("objectid"));
            record(h, 18, r.me, target, String.valueOf(permission));
            cloud.toUsers(Collections.singleton(target.objectid), notice(18, h, r.me, target, String.valueOf(permission)));
            return ok();
        });
        authed("App.Home.Gethomerecord", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement id : arr(r.f, "homeids")) {
                Home h = homes.get(id.getAsString());
                if (h != null && h.members.containsKey(r.me.objectid)) {
                    all.addAll(h.records);
                }
            }
            List<JsonObject> list = filter(all, arr(r.f, "action"), r.s("start"), r.s("end"), num(r.f, "limit", 0));
            if (list.isEmpty()) {
                throw reject(41);
            }
            return ok("data", obj("records", list));
        });
        authed("App.Home.GetCameraPush", r -> {
            Home h = member(r);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : h.cameraPush.entrySet()) {
                list.add(obj("homeid", h.homeid, "appsn", e.getKey(), "pushoption", e.getValue()));
            }
            return ok("data", obj("camerapushinfo", list));
        });
        authed("App.Home.SetCameraPush", r -> {
            member(r).cameraPush.put(r.s("appsn"), num(r.f, "pushoption", 0));
            return ok();
        });
        services.put("App.Home.Setdeviceoperations", r -> {
            for (JsonElement op : arr(r.f, "hmoperation")) {
                deviceOperations.add(op.getAsJsonObject());
            }
            return ok();
        });
        authed("App.Home.Getdeviceoperations", r -> {
            JsonObject filter = Json.first(r.f, "hmdevoperation");
            long from = num(r.f, "starttime", 0), to = num(r.f, "endtime", Integer.MAX_VALUE);
            List<JsonObject> list = new ArrayList<>();
            for (int i = deviceOperations.size() - 1; i >= 0; i--) {
                JsonObject op = deviceOperations.get(i);
                long at = num(op, "uptime", 0);
                if (within(arr(filter, "homeid"), str(op, "homeid")) && within(arr(filter, "objectid"), str(op, "objectid"))
                        && at >= from && at <= to && (num(r.f, "limit", 0) <= 0 || list.size() < num(r.f, "limit", 0))) {
                    list.add(op);
                }
            }
            return ok("data", obj("deviceoperations", list));
        });
        authed("App.Home.Gatewaylink", r -> {
            Home h = creator(r);
            Gateway g = cloud.devices.gateway(r.s("bindid"), r.s("bindstr"));
            if (g == null) {
                throw reject(16);
            } else if (g.homeid != null && !g.homeid.equals(h.homeid) && homes.containsKey(g.homeid)) {
                Account owner = accounts.get(creators(homes.get(g.homeid)).get(0));
                throw new Json.Reject(obj("code", 17, "data", obj("linkaccount", obj("phone", owner.phone, "email", owner.email))));
            }
            setBind(h, g.bindid, g.bindstr);
            record(h, 12, r.me, null, g.bindid);
            cloud.toUsers(new ArrayList<>(h.members.keySet()), notice(12, h, r.me, null, g.bindid));
            return ok();
        });
        authed("App.Home.Gatewayunlink", r -> {
            Home h = creator(r);
            if (h.bindid == null) {
                throw reject(30);
            } else if (!h.bindid.equals(r.s("bindid"))) {
                throw reject(32);
            }
            setBind(h, null, null);
            record(h, 13, r.me, null, r.s("bindid"));
            cloud.toUsers(new ArrayList<>(h.members.keySet()), notice(13, h, r.me, null, r.s("bindid")));
            return ok();
        });
    }

    private Home newHome(Account a, String name, String address, String nickname) {
        Home h = new Home();
        h.homename = name == null || name.isEmpty() ? "My home" : name;
        h.address = address == null ? "" : address;
        addMember(h, a, CREATOR, nickname);
        homes.put(h.homeid, h);
        record(h, 14, a, null, h.homename);
        return h;
    }

    private Member addMember(Home h, Account a, int permission, String nickname) {
        Member m = new Member();
        m.permission = permission;
        m.nickname = nickname == null ? "" : nickname;
        h.members.put(a.objectid, m);
        return m;
    }

    private void notAMember(Home h, Account a) {
        if (h.members.containsKey(a.objectid)) {
            throw new Json.Reject(obj("code", 19, "data", obj("homeInfo", Json.list(home(h, a)))));
        }
    }

    private Home member(Request r) {
        Home h = homes.get(r.s("homeid"));
        if (h == null || !h.members.containsKey(r.me.objectid)) {
            throw reject(20);
        }
        return h;
    }

    private Home creator(Request r) {
        Home h = member(r);
        if (h.members.get(r.me.objectid).permission != CREATOR) {
            throw reject(h.members.get(r.me.objectid).permission == MEMBER ? 22 : 15);
        }
        return h;
    }

    private static List<String> creators(Home h) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Member> e : h.members.entrySet()) {
            if (e.getValue().permission == CREATOR) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    private void setBind(Home h, String bindid, String bindstr) {
        Gateway old = h.bindid == null ? null : cloud.devices.gateway(h.bindid, h.bindstr);
        if (old != null) {
            old.homeid = null;
        }
        h.bindid = bindid;
        h.bindstr = bindstr;
        if (bindid != null) {
            cloud.devices.gateway(bindid, bindstr).homeid = h.homeid;
        }
    }

    /**
     * Members of the home a gateway is bound to (for the gateway metadata notices 34 and 35).
     */
    private List<String> membersOf(Gateway g) {
        Home h = g.homeid == null ? null : homes.get(g.homeid);
        return h == null ? new ArrayList<String>() : new ArrayList<>(h.members.keySet());
    }

    //////////////////////////////// gateway metadata ////////////////////////////////

    private void gatewayServices() {
        services.put("App.Gateway.Getgroupicons", r -> ok("data", obj("groupinfo", gateway(r).groupIcons.values())));
        services.put("App.Gateway.Setgroupicons", r -> {
            Gateway g = gateway(r);
            for (JsonElement e : arr(r.f, "groupinfo")) {
                g.groupIcons.put(str(e.getAsJsonObject(), "groupID"), e.getAsJsonObject());
            }
            return ok();
        });
        services.put("App.Gateway.Getsceneicons", r -> ok("data", obj("sceneinfo", gateway(r).sceneIcons.values())));
        services.put("App.Gateway.Setsceneicons", r -> {
            Gateway g = gateway(r);
            for (JsonElement e : arr(r.f, "sceneinfo")) {
                JsonObject icon = e.getAsJsonObject();
                g.sceneIcons.put(str(icon, "type") + "/" + str(icon, "id"), icon);
            }
            cloud.toUsers(membersOf(g), obj("ObjectID", g.bindid, "action", 34, "homeid", g.homeid,
                    "sceneinfo", g.sceneIcons.values()));
            return ok();
        });
        services.put("App.Gateway.Getsingleinfraredinfo", r -> ok("data", obj("infraredinfo",
                infos(gateway(r).irInfos, r.s("uuid")))));
        services.put("App.Gateway.Setsingleinfraredinfo", r -> {
            gateway(r).irInfos.put(r.s("uuid"), obj("list", arr(r.f, "infraredinfo")));
            return ok();
        });
        services.put("App.Gateway.Getaircondition", r -> ok("data", obj("airconditioninfo",
                infos(gateway(r).airInfos, r.s("uuid")))));
        services.put("App.Gateway.Setaircondition", r -> {
            gateway(r).airInfos.put(r.s("uuid"), obj("list", arr(r.f, "airconditioninfo")));
            return ok();
        });
        services.put("App.Gateway.Getgatewayall", r -> ok("data", obj("info", gateway(r).settings)));
        services.put("App.Gateway.Setgatewayall", r -> {
            Gateway g = gateway(r);
            JsonElement info = Json.get(r.f, "info");
            g.settings = info != null && info.isJsonObject() ? info.getAsJsonObject() : new JsonObject();
            cloud.toUsers(membersOf(g), obj("ObjectID", g.bindid, "action", 35, "homeid", g.homeid,
                    "objectcomplement", Json.GSON.toJson(g.settings)));
            return ok();
        });
    }

    private Gateway gateway(Request r) {
        Gateway g = cloud.devices.gateway(r.s("bindid"), r.s("bindstr"));
        if (g == null) {
            throw reject(16);
        }
        return g;
    }

    private static JsonArray infos(Map<String, JsonObject> byUuid, String uuid) {
        return byUuid.containsKey(uuid) ? arr(byUuid.get(uuid), "list") : new JsonArray();
    }

    //////////////////////////////// replies, records, notices ////////////////////////////////

    private JsonObject user(Account a, String token) {
        List<JsonObject> list = new ArrayList<>();
        for (Home h : homes.values()) {
            if (h.members.containsKey(a.objectid)) {
                list.add(home(h, a));
            }
        }
        return obj("header", header(token, a.tokens.get(token)), "userInfo", userInfo(a), "homeInfo", list);
    }

    private static JsonObject header(String token, Long expiry) {
        return obj("accesstoken", token, "accesstokenexpir", expiry);
    }

    private static JsonObject userInfo(Account a) {
        return obj("objectid", a.objectid, "username", a.username, "phone", a.phone, "email", a.email,
                "pic", a.pic, "gender", a.gender, "birthday", a.birthday);
    }

    private static JsonObject home(Home h, Account a) {
        Member m = h.members.get(a.objectid);
        JsonArray bind = h.bindid == null ? new JsonArray() : Json.list(obj("bindid", h.bindid, "bindstr", h.bindstr));
        return obj("homeid", h.homeid, "homename", h.homename, "address", h.address, "pic", h.pic,
                "nickname", m.nickname, "permission", m.permission, "bind", bind);
    }

    /**
     * An account notice; the app tells these apart from device notices by the key "ObjectID".
     */
    private JsonObject notice(int action, Home h, Account subject, Account object, String complement) {
        return obj("ObjectID", subject.objectid, "action", action, "homeid", h.homeid, "subject", subject.objectid,
                "subject_username", subject.username, "object", object == null ? null : object.objectid,
                "objectcomplement", complement);
    }

    /**
     * A home record (App.Home.Gethomerecord), also kept for the user records of the people in it.
     * Actions use the account notice numbers where there is one (12 gateway linked, 13 unlinked,
     * 16 join request (its object the one who asks), 18 permission, 19 home deleted, 21 invite) and
     * 14 home created, 20 quit, 22 ownership transferred, 23 invite answered.
     */
    private void record(Home h, int action, Account subject, Account object, String complement) {
        Member s = h.members.get(subject.objectid), o = object == null ? null : h.members.get(object.objectid);
        JsonObject r = obj("homeid", h.homeid, "homename", h.homename, "action", String.valueOf(action),
                "subject", subject.objectid, "subject_username", subject.username,
                "subject_nickname", s == null ? null : s.nickname,
                "subject_permission", s == null ? null : String.valueOf(s.permission),
                "object", object == null ? null : object.objectid, "object_username", object == null ? null : object.username,
                "object_nickname", o == null ? null : o.nickname, "object_permission", o == null ? null : String.valueOf(o.permission),
                "objectcomplement", complement, "regitime", String.valueOf(System.currentTimeMillis() / 1000), "hide", "0");
        h.records.add(r);
        subject.records.add(r);
        if (object != null && object != subject) {
            object.records.add(r);
        }
    }

    /**
     * A member quit (object permission "9") or was removed ("10"): the join request and invite
     * records that brought the member in say so from now on.
     */
    private static void leave(Home h, String objectid, String permission) {
        for (JsonObject r : h.records) {
            if ((str(r, "action").equals("16") || str(r, "action").equals("21")) && objectid.equals(str(r, "object"))) {
                r.addProperty("object_permission", permission);
            }
        }
    }

    /**
     * Records newest first, with an action among actions (all when empty), a time between start
     * and end (epoch seconds, either may be missing) and at most limit of them (0: no limit).
     */
    private static List<JsonObject> filter(List<JsonObject> records, JsonArray actions, String start, String end, int limit) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            long at = Long.parseLong(str(r, "regitime"));
            if (within(actions, str(r, "action")) && (start == null || at >= Long.parseLong(start))
                    && (end == null || at <= Long.parseLong(end)) && (limit <= 0 || list.size() < limit)) {
                list.add(r);
            }
        }
        return list;
    }

    private static boolean within(JsonArray allowed, String value) {
        if (allowed.size() == 0) {
            return true;
        }
        for (JsonElement e : allowed) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String id(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }
}
