/*
 * Stand-in paths of the hybrid app (com.tallevia): the BlueSky server (https://app.example/BlueSkyMobile/)
 * WeChat's OAuth token exchange and the car-rental sign-in (oauth.10101111.com); also starts the XMPP stand-in of the push (XmppStub).
 * Store: stubs/data/tallevia.json (messages with their read flag, signed-out tokens).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

public final class TalleviaRoutes {

    private TalleviaRoutes() {
    }

    public static void register() throws Exception {
        XmppStub.start();
        StubServer.route("/BlueSkyMobile/message/getUnread", request -> {
            int unread = 0;
            for (JsonElement m : StubServer.data("tallevia").getAsJsonArray("messages")) {
                if (!m.getAsJsonObject().get("read").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("size", String.valueOf(unread));
            JsonObject reply = new JsonObject();
            reply.addProperty("state", 1);
            reply.add("data", data);
            return StubServer.Reply.json(reply);
        });
        StubServer.route("/BlueSkyMobile/user/signOut", request -> {
            JsonObject store = StubServer.data("tallevia");
            synchronized (store) {
                store.getAsJsonArray("signedOut").add(new JsonPrimitive(request.param("token", "")));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("state", 1);
            return StubServer.Reply.json(reply);
        });
        // Any non-empty code with a non-empty appid is accepted, and secret and grant_type are
        // never read, unlike WeChat, which rejects codes it did not issue or already redeemed with
        // errcode 40029; tokens and openid here derive only from code and appid.
        StubServer.route("/sns/oauth2/access_token", request -> {
            JsonObject reply = new JsonObject();
            String code = request.param("code", "");
            if (code.isEmpty() || request.param("appid", "").isEmpty()) {
                reply.addProperty("errcode", 40029);
                reply.addProperty("errmsg", "invalid code");
            } else {
                reply.addProperty("access_token", "at-" + code);
                reply.addProperty("expires_in", 7200);
                reply.addProperty("refresh_token", "rt-" + code);
                reply.addProperty("openid", "o-" + request.param("appid") + "-" + Integer.toHexString(code.hashCode()));
                reply.addProperty("scope", "snsapi_userinfo");
            }
            return StubServer.Reply.json(reply);
        });
        // The car-rental sign-in: the user given by mobile is taken as signed in and sent back to
        // redirect_uri with a one-time code (or error=access_denied without a mobile).
        StubServer.route("/oauth/authorize", request -> {
            String redirect = request.param("redirect_uri", "");
            String mobile = request.param("mobile", "");
            return StubServer.Reply.redirect(redirect + (redirect.contains("?") ? "&" : "?")
                    + (mobile.isEmpty() ? "error=access_denied" : "code=" + UUID.randomUUID().toString().replace("-", "")));
        });
    }
}
