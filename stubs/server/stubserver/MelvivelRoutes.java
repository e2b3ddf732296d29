/*
 * Stand-in server paths for com.melvivel's start: sign-in (/ws/mobileLogin), the ID-card check,
 * the profile (103), version (201), device log (144/109), the H5 home URL (319), forgot password
 * (242, 267, 253-255), the group manager (241), the QR images of the group and the invoices
 * (/files/qr/...) and the banner images (/files/ads/...). Users (the expense people zhangwei,
 * lina, wangfang, zhaoqiang, who also sign in with their person's mobile number in
 * melvivelExpense.json, and the steel group's user),
 * functions, international providers and the version live in stubs/data/melvivel.json;
 * sessions, SMS codes and password changes are kept in that store.
 * A good reply never carries a top-level "msg" (the app reads that as a failure).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

public final class MelvivelRoutes {

    private MelvivelRoutes() {
    }

    static JsonObject store() {
        return StubServer.data("melvivel");
    }

    /** The user of a login name, or of the mobile number (tel) of the user's expense person. */
    static JsonObject user(String obtUserName) {
        JsonObject users = store().getAsJsonObject("users");
        if (obtUserName == null || users.has(obtUserName)) {
            return obtUserName == null ? null : users.getAsJsonObject(obtUserName);
        }
        String personId = null;
        for (JsonElement p : StubServer.data("melvivelExpense").getAsJsonArray("persons")) {
            if (obtUserName.equals(str(p.getAsJsonObject(), "tel"))) {
                personId = str(p.getAsJsonObject(), "id");
            }
        }
        for (Map.Entry<String, JsonElement> u : users.entrySet()) {
            if (str(u.getValue().getAsJsonObject(), "personId").equals(personId)) {
                return u.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose session token the request carries, or null when the token is unknown. */
    static String sessionUser(StubServer.Request request) {
        JsonObject sessions = store().getAsJsonObject("sessions");
        String token = request.param("token");
        return token != null && sessions.has(token) ? sessions.get(token).getAsString() : null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** {wrapper: {state, resultStr, successState, tokenRefreshState, model}} */
    static JsonObject common(String wrapper, int state, String resultStr, JsonElement model) {
        JsonObject c = new JsonObject();
        c.addProperty("state", state);
        c.addProperty("resultStr", resultStr);
        c.addProperty("successState", state == 1);
        c.addProperty("tokenRefreshState", false);
        if (model != null) {
            c.add("model", model);
        }
        JsonObject reply = new JsonObject();
        reply.add(wrapper, c);
        return reply;
    }

    static JsonObject expired(String wrapper) {
        JsonObject reply = common(wrapper, 0, "登录已失效", null);
        reply.getAsJsonObject(wrapper).addProperty("tokenRefreshState", true);
        return reply;
    }

    static String newToken(String obtUserName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (store()) {
            store().getAsJsonObject("sessions").addProperty(token, obtUserName);
        }
        return token;
    }

    public static void register() {
        // sign-in with account and password (AvicCarLoginActivity, code 252)
        StubServer.route("/ws/mobileLogin", request -> {
            String name = request.param("obtUserName");
            JsonObject u = user(name);
            if (u == null || !str(u, "password").equals(request.param("pwd"))) {
                return StubServer.Reply.json(common("CommonModel", 0, "用户名或密码错误", null));
            }
            JsonObject model = new JsonObject();
            boolean idCheck = u.get("idCheckState").getAsInt() == 1;
            // with the ID check the token is given only after the check passes (307)
            model.addProperty("appToken", idCheck ? "" : newToken(name));
            model.addProperty("categoryObtCode", str(u, "companyCode"));
            model.addProperty("userName", str(u, "userName"));
            model.addProperty("categoryName", str(u, "companyName"));
            model.addProperty("serviceCode", str(u, "serviceCode"));
            model.addProperty("license", str(u, "license"));
            model.addProperty("appId", str(u, "appId"));
            model.addProperty("appKey", str(u, "appKey"));
            model.addProperty("appSecurity", str(u, "appSecurity"));
            model.addProperty("idCheckState", u.get("idCheckState").getAsInt());
            return StubServer.Reply.json(common("CommonModel", 1, "登录成功", model));
        });

        // ID-card check after sign-in (AvicCarSecondaryVerificationActivity, 307)
        StubServer.route("/wsTallevia/checkIdCodeForLogin", request -> {
            String name = request.param("obtUserName");
            JsonObject u = user(name);
            String idCode = request.param("idCode", "");
            if (u == null || !str(u, "license").equals(request.param("license"))) {
                return StubServer.Reply.json(common("commonModel", 0, "授权信息无效，请重新登录", null));
            }
            if (idCode.length() < 4 || !str(u, "idCard").toUpperCase().endsWith(idCode.toUpperCase())) {
                return StubServer.Reply.json(common("commonModel", 0, "身份证号验证失败", null));
            }
            JsonObject model = new JsonObject();
            model.addProperty("companyCode", str(u, "companyCode"));
            model.addProperty("companyName", str(u, "companyName"));
            model.addProperty("userName", str(u, "userName"));
            model.addProperty("appToken", newToken(name));
            model.addProperty("serviceCode", str(u, "serviceCode"));
            return StubServer.Reply.json(common("commonModel", 1, "验证成功", model));
        });

        // device information (109) and terminal log (144): recorded, the reply is ignored
        StubServer.Route record = request -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("path", request.path);
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                entry.addProperty(e.getKey(), e.getValue());
            }
            synchronized (store()) {
                store().getAsJsonArray("terminalRecords").add(entry);
            }
            return StubServer.Reply.json(common("commonModel", 1, "成功", null));
        };
        StubServer.route("/ws/getMobilePhoneInfo", record);
        StubServer.route("/wsTerminalinforecord/getTerminalinfoInfo", record);

        // profile and function permissions (103)
        StubServer.route("/ws/getPersonByPhone", request -> {
            JsonObject u = user(request.param("tel"));
            JsonObject p = new JsonObject();
            if (u == null || !str(u, "companyCode").equals(request.param("obt_code"))) {
                p.addProperty("state", 0);
                p.addProperty("resultMsg", "未找到该用户");
            } else {
                p.addProperty("state", 1);
                p.addProperty("resultMsg", "成功");
                p.addProperty("result", true);
                p.addProperty("userName", str(u, "userName"));
                p.addProperty("obtCode", str(u, "companyCode"));
                p.addProperty("tel", request.param("tel"));
                p.addProperty("personId", str(u, "personId"));
                p.addProperty("deptId", u.get("deptId").getAsInt());
                p.addProperty("deptName", str(u, "deptName"));
                p.addProperty("email", str(u, "email"));
                p.addProperty("categoryId", u.get("categoryId").getAsInt());
                p.addProperty("categoryName", str(u, "categoryName"));
                p.addProperty("groupManagerId", u.get("groupManagerId").getAsInt());
                p.addProperty("roleName", str(u, "roleName"));
                p.addProperty("privateServiceType", u.has("privateServiceType") ? u.get("privateServiceType").getAsInt() : 1);
                p.addProperty("orderPermission", 1);
                p.addProperty("billBoxOpen", u.get("billBoxOpen").getAsInt());
                p.addProperty("openDeptApproval", u.get("openDeptApproval").getAsInt());
                p.addProperty("evectionMode", 1);
                p.addProperty("evectionTypeState", 1);
                p.addProperty("costRequired", 0);
                p.addProperty("isShowCost", 1);
                p.addProperty("canOrderTicket", 1);
                p.addProperty("canTransmit", 1);
                p.addProperty("consumePersonPayState", u.has("consumePersonPayState") ? u.get("consumePersonPayState").getAsInt() : 0);
                p.add("functionModelList", store().getAsJsonArray("functions").deepCopy());
                p.add("internationalCompanyModelList", store().getAsJsonArray("internationalCompanies").deepCopy());
            }
            JsonObject reply = new JsonObject();
            reply.add("PhoneModel", p);
            return StubServer.Reply.json(reply);
        });

        // version check (201): an update is offered when the store's versionCode is newer
        StubServer.route("/ws/getVersion", request -> {
            JsonObject v = store().getAsJsonObject("version");
            int current;
            try {
                current = Integer.parseInt(request.param("versionNumber", "0"));
            } catch (NumberFormatException e) {
                current = 0;
            }
            JsonObject m = new JsonObject();
            m.addProperty("is_update", v.get("versionCode").getAsInt() > current);
            m.addProperty("forceUpdate", v.get("forceUpdate").getAsInt());
            m.addProperty("describeation", str(v, "describeation"));
            m.addProperty("versionName", str(v, "versionName"));
            m.addProperty("downloadAddress", str(v, "downloadAddress"));
            JsonObject reply = new JsonObject();
            reply.add("versionctlModel", m);
            return StubServer.Reply.json(reply);
        });

        // H5 page address for a function (319): the home page and the other H5 functions
        StubServer.route("/wsEtripH5Application/getH5FuncUrl", request -> {
            String name = sessionUser(request);
            if (name == null) {
                return StubServer.Reply.json(expired("commonModel"));
            }
            String func = request.param("jwFunc", "home");
            String ticket = UUID.randomUUID().toString().replace("-", "");
            JsonObject m = new JsonObject();
            // The returned address is a fixed placeholder host with the function name as the page,
            // and the random ticket is not checked anywhere in these routes.
            m.addProperty("url", "https://etrip.example/h5/" + func + ".html?ticket=" + ticket);
            m.addProperty("ticket", ticket);
            m.addProperty("callBack", request.param("callBack", ""));
            m.addProperty("obtUserName", name);
            return StubServer.Reply.json(common("commonModel", 1, "成功", m));
        });

        // forgot password: the user's service code (242), then reset (267) or the SMS flow
        StubServer.route("/wsGroupManager/getGroupManagerByobtUserName", request -> {
            JsonObject u = user(request.param("obtUserName"));
            if (u == null) {
                return StubServer.Reply.json(common("CommonModel", 0, "该手机号未注册", null));
            }
            JsonObject m = new JsonObject();
            m.addProperty("serviceCode", str(u, "serviceCode"));
            return StubServer.Reply.json(common("CommonModel", 1, "成功", m));
        });
        StubServer.route("/wsCommon/talleviaForgetPassword", request -> {
            JsonObject u = user(request.param("obtUserName"));
            if (u == null) {
                return StubServer.Reply.json(common("CommonModel", 0, "该手机号未注册", null));
            }
            // The new password is only written into the stored user record and no text message is
            // sent, although the reply says one was, so the password can be read only from the
            // stub's data.
            String pwd = "Tr" + (100000 + ThreadLocalRandom.current().nextInt(900000));
            synchronized (store()) {
                u.addProperty("password", pwd);
            }
            return StubServer.Reply.json(common("CommonModel", 1, "新密码已通过短信发送到您的手机", null));
        });
        StubServer.route("/wsCommon/sendSmsVerificationCodeForgetPwd", request -> {
            String name = request.param("obtUserName");
            if (user(name) == null) {
                return StubServer.Reply.json(common("CommonModel", 0, "该手机号未注册", null));
            }
            // The code is only kept in smsCodes under the login name, and no message goes out to
            // the phone.
            String code = String.valueOf(100000 + ThreadLocalRandom.current().nextInt(900000));
            synchronized (store()) {
                store().getAsJsonObject("smsCodes").addProperty(name, code);
            }
            JsonObject reply = common("CommonModel", 1, "验证码已发送", null);
            reply.getAsJsonObject("CommonModel").addProperty("model", 60);
            return StubServer.Reply.json(reply);
        });
        StubServer.route("/wsCommon/checkVerificationCodeForgetPwd", request -> {
            String name = request.param("obtUserName");
            JsonObject codes = store().getAsJsonObject("smsCodes");
            String code = request.param("verificationCode");
            if (name == null || !codes.has(name) || !codes.get(name).getAsString().equals(code)) {
                return StubServer.Reply.json(common("CommonModel", 0, "验证码错误", null));
            }
            String license = UUID.randomUUID().toString().replace("-", "");
            synchronized (store()) {
                codes.remove(name);
                codes.addProperty(name + "#license", license);
            }
            JsonObject reply = common("CommonModel", 1, "验证成功", null);
            reply.getAsJsonObject("CommonModel").addProperty("model", license);
            return StubServer.Reply.json(reply);
        });
        StubServer.route("/wsCommon/resetPwdForgetPwd", request -> {
            String name = request.param("obtUserName");
            JsonObject u = user(name);
            JsonObject codes = store().getAsJsonObject("smsCodes");
            String license = request.param("license");
            if (u == null || license == null || !codes.has(name + "#license")
                    || !codes.get(name + "#license").getAsString().equals(license)) {
                return StubServer.Reply.json(common("CommonModel", 0, "验证已失效，请重新获取验证码", null));
            }
            String pwd = request.param("pwd", "");
            if (!pwd.equals(request.param("confirmPwd"))) {
                return StubServer.Reply.json(common("CommonModel", 0, "两次输入的密码不一致", null));
            }
            synchronized (store()) {
                u.addProperty("password", pwd);
                codes.remove(name + "#license");
            }
            return StubServer.Reply.json(common("CommonModel", 1, "密码重置成功", null));
        });

        // group manager card with its QR code (241)
        StubServer.route("/wsGroupManager/getGroupManager", request -> {
            JsonObject managers = store().getAsJsonObject("groupManagers");
            String id = request.param("groupManagerId", "");
            if (!managers.has(id)) {
                return StubServer.Reply.json(common("CommonModel", 0, "未找到集团经理", null));
            }
            return StubServer.Reply.json(common("CommonModel", 1, "成功", managers.getAsJsonObject(id).deepCopy()));
        });

        // the QR images that 241 (qrCodeUrl, after https://travel.example) and 122 (qr_code_uri and
        // qr_code_word_uri, after https://service.example) name by path: each holds its group's or
        // its invoice title's details
        for (Map.Entry<String, JsonElement> e : store().getAsJsonObject("groupManagers").entrySet()) {
            JsonObject g = e.getValue().getAsJsonObject();
            qrRoute(str(g, "qrCodeUrl"), str(g, "name") + " " + str(g, "serviceCode"));
        }
        for (JsonElement e : store().getAsJsonArray("invoices")) {
            JsonObject i = e.getAsJsonObject();
            String text = str(i, "invoicetitle") + " " + str(i, "identification");
            qrRoute(str(i, "qr_code_uri"), text);
            qrRoute(str(i, "qr_code_word_uri"), text);
        }
        // the banner images that 145 names by path (after https://portal.example or https://etrip.example):
        // a plain colour each
        for (JsonElement e : store().getAsJsonArray("ads")) {
            plainRoute(str(e.getAsJsonObject(), "path"));
        }

        // change password (AvicCarModifyPswActivity, 9): the old password must match
        StubServer.route("/wsTallevia/changePassword", request -> {
            String name = sessionUser(request);
            if (name == null) {
                return StubServer.Reply.json(expired("commonModel"));
            }
            JsonObject u = user(name);
            if (!str(u, "password").equals(request.param("pwd"))) {
                return StubServer.Reply.json(common("commonModel", 0, "原密码错误", null));
            }
            synchronized (store()) {
                u.addProperty("password", request.param("newPwd", ""));
                store().getAsJsonObject("sessions").remove(request.param("token"));
            }
            return StubServer.Reply.json(common("commonModel", 1, "密码修改成功", null));
        });

        // special VAT invoice titles of the user's company (122)
        StubServer.route("/ws/getInvoice", request -> {
            String name = sessionUser(request);
            if (name == null) {
                return StubServer.Reply.json(expired("commonModel"));
            }
            String company = str(user(name), "companyCode");
            JsonArray rows = new JsonArray();
            for (JsonElement e : store().getAsJsonArray("invoices")) {
                if (company.equals(str(e.getAsJsonObject(), "companyCode"))) {
                    rows.add(e.deepCopy());
                }
            }
            return StubServer.Reply.json(common("commonModel", 1, "成功", rows));
        });

        // invoice-wallet id of the signed-in person (286), shown as a QR code
        StubServer.route("/wsBusinessWebsite/getBMPersonId", request -> {
            String name = sessionUser(request);
            if (name == null) {
                return StubServer.Reply.json(expired("commonModel"));
            }
            JsonObject reply = common("commonModel", 1, "成功", null);
            reply.getAsJsonObject("commonModel").addProperty("model", "BM-" + str(user(name), "personId"));
            return StubServer.Reply.json(reply);
        });

        // customer certificate page of the signed-in person (143)
        StubServer.route("/wsPerson/getCustomerCertificate", request -> {
            String name = sessionUser(request);
            if (name == null) {
                return StubServer.Reply.json(expired("CommonModel"));
            }
            JsonObject reply = common("CommonModel", 1, "成功", null);
            reply.addProperty("path", "https://files.example/certificate/" + str(user(name), "personId") + ".html");
            return StubServer.Reply.json(reply);
        });

        // home banner ads of a company (145) and their click record (159)
        StubServer.route("/wsAdvertisment/getAdvertisment", request -> {
            if (sessionUser(request) == null) {
                return StubServer.Reply.json(expired("advertismentModel"));
            }
            JsonArray ads = new JsonArray();
            for (JsonElement e : store().getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (str(ad, "fieldCode").equals(request.param("fieldCode", "index_top"))) {
                    ads.add(ad.deepCopy());
                }
            }
            return StubServer.Reply.json(common("advertismentModel", 1, "成功", ads));
        });
        StubServer.route("/wsAdvertisment/advertismentClickRecord", request -> {
            JsonObject click = new JsonObject();
            click.addProperty("advertismentId", request.param("advertismentId", ""));
            click.addProperty("obtUserName", request.param("obtUserName", ""));
            synchronized (store()) {
                store().getAsJsonArray("adClicks").add(click);
            }
            return StubServer.Reply.json(common("commonModel", 1, "成功", null));
        });

        // the update package named by the version check's downloadAddress (bytes only: no device installs it here)
        StubServer.route("/files/app/newbluesky.apk", request -> {
            // The body is 256 KiB of a repeating byte pattern, not an installable package, served
            // under the package content type.
            byte[] body = new byte[256 * 1024];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) (i * 31);
            }
            return StubServer.Reply.bytes("application/vnd.android.package-archive", body);
        });
    }

    /** Serves a plain-coloured PNG under the path. */
    static void plainRoute(String path) {
        StubServer.route(path, request -> {
            BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, 0x1DA484);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return StubServer.Reply.bytes("image/png", out.toByteArray());
        });
    }

    /** Serves a PNG QR code of the text under the path. */
    static void qrRoute(String path, String text) {
        StubServer.route(path, request -> {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return StubServer.Reply.bytes("image/png", out.toByteArray());
        });
    }
}
