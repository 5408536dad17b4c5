/*
 * Carries the invite code under data.invite. Callers read getData().getInvite() and then its two
 * strings, each null until set, and every setter returns its own object for chaining.
 */
package com.talvator.smart.user.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * App.Home.Homeinvite reply: the invite code and its expiry time (epoch seconds).
 */
public class HomeInviteCodeRespose extends BaseResponse {
    Data data;

    public Data getData() {
        return data;
    }

    public HomeInviteCodeRespose setData(Data data) {
        this.data = data;
        return this;
    }

    public static class Data {
        Invite invite;

        public Invite getInvite() {
            return invite;
        }

        public Data setInvite(Invite invite) {
            this.invite = invite;
            return this;
        }
    }

    public static class Invite {
        String invitecode;
        /**
         * The expiry is kept as text, so a caller comparing it with the clock must first parse it
         * to a number. For example, "120" becomes 120 seconds, or 120000 milliseconds for Java's
         * millisecond clocks.
         */
        String invitecodeexpir;

        public String getInvitecode() {
            return invitecode;
        }

        public Invite setInvitecode(String invitecode) {
            this.invitecode = invitecode;
            return this;
        }

        public String getInvitecodeexpir() {
            return invitecodeexpir;
        }

        public Invite setInvitecodeexpir(String invitecodeexpir) {
            this.invitecodeexpir = invitecodeexpir;
            return this;
        }
    }
}
