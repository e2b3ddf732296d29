/*
 * Stand-in for the Norsabex SDK server (https://mobile-api.example/MobileService, and /test for the SDK's
 * test address). One path; the request's "id" picks the operation. Every answer is the envelope
 * {pret, perror, pmessage, perrcode, data}. Flights come from the flight table of stubs/data/norsabex.json
 * (they fly daily: the date asked is the flight's date); installs, binds, followed flights and check-ins are
 * kept in the store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

public final class NorsabexRoutes {

    private static final int PAGE_SIZE = 10;

    private NorsabexRoutes() {
    }

    public static void register() throws Exception {
        XmppStub.start();
        StubServer.route("/MobileService", NorsabexRoutes::handle);
        StubServer.route("/MobileService/test", NorsabexRoutes::handle);
    }

    static StubServer.Reply handle(StubServer.Request request) {
        JsonObject store = StubServer.data("norsabex");
        JsonObject req = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        JsonObject p = req.getAsJsonObject("rparams");
        synchronized (store) {
            switch (req.get("id").getAsString()) {
                case "1010001":
                    return install(store, p);
                case "300027":
                    return byNumber(store, p);
                case "301028":
                    return byRoute(store, p);
                case "100074":
                    return follow(store, req, p);
                case "200305":
                    return unfollow(store, p);
                case "100011":
                    return bind(store, p);
                case "100012":
                    store.getAsJsonObject("binds").remove(str(p, "userId"));
                    return ok(new JsonObject());
                case "100013":
                    JsonObject token = new JsonObject();
                    token.addProperty("result", str(p, "deviceToken").isEmpty() ? "0" : "1");
                    return ok(token);
                case "500001":
                    return checkIn(store, p);
                case "500002":
                    return cancelCheckIn(store, p);
                default:
                    return fail(9, "unknown request " + req.get("id"));
            }
        }
    }

    private static StubServer.Reply install(JsonObject store, JsonObject p) {
        int n = next(store);
        JsonObject install = new JsonObject();
        install.addProperty("pcuuid", "cu" + n);
        install.addProperty("ejabberdIp", store.get("pushHost").getAsString());
        JsonObject device = p.deepCopy();
        device.addProperty("pcuuid", "cu" + n);
        store.getAsJsonArray("installs").add(device);
        return ok(install);
    }

    private static StubServer.Reply byNumber(JsonObject store, JsonObject p) {
        JsonArray found = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("pflycode").getAsString().equalsIgnoreCase(str(p, "rflycode"))
                    && matches(f, "pairport1", str(p, "rstartcity")) && matches(f, "pairport2", str(p, "rendcity"))) {
                found.add(dated(f, str(p, "rdate")));
            }
        }
        if (found.size() == 0) {
            return fail(1, "未查询到航班信息");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ptype", "1");
        answer.add("s2cFlightStatusReturnForSDKList", found);
        return ok(answer);
    }

    private static StubServer.Reply byRoute(JsonObject store, JsonObject p) {
        JsonArray found = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("pairport1").getAsString().equalsIgnoreCase(str(p, "rstartcity"))
                    && f.get("pairport2").getAsString().equalsIgnoreCase(str(p, "rendcity"))) {
                found.add(dated(f, str(p, "rdate")));
            }
        }
        if (found.size() == 0) {
            return fail(1, "未查询到航班信息");
        }
        int page = p.has("page") ? p.get("page").getAsInt() : 0;
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(found.size(), (page + 1) * PAGE_SIZE); i++) {
            items.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("pageCount", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("pflystatus", items);
        return ok(answer);
    }

    private static StubServer.Reply follow(JsonObject store, JsonObject req, JsonObject p) {
        JsonObject answer = new JsonObject();
        String owner = str(p, "userId").isEmpty() ? req.get("pcuuid").getAsString() : str(p, "userId");
        for (JsonElement e : store.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("owner").getAsString().equals(owner) && s.get("rflightno").getAsString().equals(str(p, "rflightno"))
                    && s.get("rflightdate").getAsString().equals(str(p, "rflightdate"))) {
                answer.addProperty("result", -2);
                return ok(answer);
            }
        }
        if (str(p, "rflightno").isEmpty()) {
            answer.addProperty("result", -1);
            return ok(answer);
        }
        int subId = next(store);
        JsonObject sub = p.deepCopy();
        sub.addProperty("owner", owner);
        sub.addProperty("psubid", subId);
        store.getAsJsonArray("subscriptions").add(sub);
        answer.addProperty("result", 0);
        answer.addProperty("psubid", subId);
        return ok(answer);
    }

    private static StubServer.Reply unfollow(JsonObject store, JsonObject p) {
        int removed = 0;
        for (JsonElement id : p.getAsJsonArray("subidList")) {
            for (Iterator<JsonElement> it = store.getAsJsonArray("subscriptions").iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("psubid").getAsString().equals(id.getAsString())) {
                    it.remove();
                    removed++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", removed > 0 ? 0 : -1);
        return ok(answer);
    }

    private static StubServer.Reply bind(JsonObject store, JsonObject p) {
        if (str(p, "userId").isEmpty() || str(p, "pcuuid").isEmpty()) {
            return fail(2, "用户或设备为空");
        }
        String session = "sess-" + str(p, "pcuuid") + "-" + next(store);
        JsonObject bind = new JsonObject();
        bind.addProperty("pcuuid", str(p, "pcuuid"));
        bind.addProperty("sessionId", session);
        store.getAsJsonObject("binds").add(str(p, "userId"), bind);
        JsonObject answer = new JsonObject();
        answer.addProperty("sessionId", session);
        return ok(answer);
    }

    private static StubServer.Reply checkIn(JsonObject store, JsonObject p) {
        String flightNo = str(p, "flight_no");
        for (JsonElement e : store.getAsJsonArray("flights")) {
            if (e.getAsJsonObject().get("pflycode").getAsString().equalsIgnoreCase(flightNo) && !str(p, "cert_no").isEmpty()) {
                JsonObject f = e.getAsJsonObject();
                JsonArray checkins = store.getAsJsonArray("checkins");
                JsonObject info = new JsonObject();
                info.addProperty("tktNo", str(p, "cert_no"));
                info.addProperty("coupon", "1");
                info.addProperty("flightNo", f.get("pflycode").getAsString());
                info.addProperty("deptAirportCode", f.get("pairport1").getAsString());
                info.addProperty("destAirportCode", f.get("pairport2").getAsString());
                info.addProperty("seatNo", (10 + checkins.size()) + "A");
                checkins.add(info);
                return ok(info);
            }
        }
        return fail(1, "无可值机的客票");
    }

    private static StubServer.Reply cancelCheckIn(JsonObject store, JsonObject p) {
        for (Iterator<JsonElement> it = store.getAsJsonArray("checkins").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("tktNo").getAsString().equals(str(p, "tktNo"))) {
                it.remove();
                return ok(new JsonObject());
            }
        }
        return fail(1, "未找到值机记录");
    }

    private static JsonObject dated(JsonObject flight, String date) {
        JsonObject f = flight.deepCopy();
        f.addProperty("pdate1", date);
        return f;
    }

    private static boolean matches(JsonObject f, String field, String wanted) {
        return wanted.isEmpty() || f.get(field).getAsString().equalsIgnoreCase(wanted);
    }

    private static String str(JsonObject p, String name) {
        return p != null && p.has(name) && !p.get(name).isJsonNull() ? p.get(name).getAsString() : "";
    }

    private static int next(JsonObject store) {
        int n = store.get("nextId").getAsInt();
        store.addProperty("nextId", n + 1);
        return n;
    }

    private static StubServer.Reply ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("pret", 1);
        reply.addProperty("perror", 0);
        reply.addProperty("pmessage", "");
        reply.addProperty("perrcode", 0);
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("pret", 1);
        reply.addProperty("perror", 0);
        reply.addProperty("pmessage", message);
        reply.addProperty("perrcode", code);
        return StubServer.Reply.json(reply);
    }
}
