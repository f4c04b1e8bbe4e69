package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video calls for the stand-in server: the app's busy check and incoming-call polling, and the
 * signalling of the call stand-in (stubs/call/CallClient): start (ring a user), accept, hang up and
 * state. A call's channel is the callee's user key; a call rings until the callee accepts it and is
 * gone once either side hangs up. Users are the server's accounts.
 */
public class Calls {
    private static final class Call {
        final String caller;
        final String callee;
        boolean active = false;

        Call(String caller, String callee) {
            this.caller = caller;
            this.callee = callee;
        }
    }

    private StandInServer server;
    /** Calls by channel (the callee's key). */
    private final Map<String, Call> calls = new LinkedHashMap<>();

    void register(StandInServer server) {
        this.server = server;
        server.route("/api/call/busy", c -> StandInServer.ok(Map.of("busy", busy(c.text("userKey")))));
        server.route("/api/call/incoming", this::incoming);
        server.route("/api/call/start", this::start);
        server.route("/api/call/accept", this::accept);
        server.route("/api/call/hangup", this::hangup);
        server.route("/api/call/state", this::state);
    }

    private synchronized boolean busy(String userKey) {
        for (Call call : calls.values()) {
            if (call.caller.equals(userKey) || call.callee.equals(userKey)) return true;
        }
        return false;
    }

    /** A call for the asking user, ringing or answered. */
    private synchronized Object incoming(StandInServer.Call c) {
        Call call = calls.get(c.userKey);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("incoming", call != null);
        data.put("from", call != null ? userNo(call.caller) : "");
        return StandInServer.ok(data);
    }

    private synchronized Object start(StandInServer.Call c) {
        String callee = c.text("userKey");
        if (userNo(callee).isEmpty()) return StandInServer.code(404, "no such user");
        if (callee.equals(c.userKey) || busy(callee) || busy(c.userKey)) return StandInServer.code(409, "busy");
        calls.put(callee, new Call(c.userKey, callee));
        return StandInServer.ok(null);
    }

    private synchronized Object accept(StandInServer.Call c) {
        Call call = calls.get(c.text("channel"));
        if (call == null || !call.callee.equals(c.userKey)) return StandInServer.code(404, "no such call");
        call.active = true;
        return StandInServer.ok(null);
    }

    private synchronized Object hangup(StandInServer.Call c) {
        Call call = calls.get(c.text("channel"));
        if (call != null && (call.caller.equals(c.userKey) || call.callee.equals(c.userKey))) {
            calls.remove(c.text("channel"));
        }
        return StandInServer.ok(null);
    }

    /** The asking user's call on this channel: ringing, active, or ended when it is gone. */
    private synchronized Object state(StandInServer.Call c) {
        Call call = calls.get(c.text("channel"));
        boolean mine = call != null && (call.caller.equals(c.userKey) || call.callee.equals(c.userKey));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", !mine ? "ended" : call.active ? "active" : "ringing");
        data.put("peer", !mine ? "" : userNo(call.caller.equals(c.userKey) ? call.callee : call.caller));
        return StandInServer.ok(data);
    }

    private String userNo(String userKey) {
        Accounts.User user = server.accounts.user(userKey);
        return user == null ? "" : user.userNo;
    }
}
