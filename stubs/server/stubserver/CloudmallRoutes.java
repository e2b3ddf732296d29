/*
 * Stand-in for the shop SDK's server (com.example, "cloudmall"): the paths under /app_api/v1/ on
 * shop.example (HttpUtils' base, Constants.TESE_URL) and mall.example (the order upload). Answers
 * are computed from the store seeded by stubs/data/cloudmall.json: what is added to the cart is in
 * the cart, a placed order is in the orders, a saved address is in the list. The envelope is
 * {"status", "data", "error_message"}; a missing or unknown access_token gives "请先登录".
 * Requests that send no access_token at all (the app's cookie-session calls) act for the user who
 * signed in last. Paths with ids are registered per id (StubServer routes exact paths).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CloudmallRoutes {
    private static final String BASE = "/app_api/v1/";
    private static final String LOGIN_FIRST = "请先登录";
    /** The user who signed in last: stands for the cookie session of calls without a token. */
    private static String sessionLogin;

    private CloudmallRoutes() {
    }

    private static JsonObject db() {
        return StubServer.data("cloudmall");
    }

    private static void path(String p, StubServer.Route r) {
        StubServer.route(BASE + p, r);
    }

    public static void register() {
        path("users/auth", CloudmallRoutes::auth);
        path("users/login", CloudmallRoutes::signIn);
        path("users", CloudmallRoutes::registerUser);
        path("users/forget_password", CloudmallRoutes::forgetPassword);
        path("users/info", r -> withUser(r, u -> ok(obj("real_name", u.get("real_name")))));
        path("users/my_info", CloudmallRoutes::myInfo);
        path("home/home_data", r -> StubServer.Reply.json(homeData()));
        path("home/hot_products", r -> productList(r, p -> p.has("hot") && p.get("hot").getAsBoolean()));
        path("products/tj_product_list", r -> productList(r, p -> true));
        path("products/bargain_goods", r -> productList(r, p -> inCategory(p, intParam(r, "category_id", 0))
                && p.get("price").getAsDouble() < p.get("market_price").getAsDouble()));
        path("products", r -> productList(r, p -> inCategory(p, intParam(r, "category_id", 0))));
        path("home/search", CloudmallRoutes::search);
        path("categories/roots", r -> ok(roots(null), "emall_img", ""));
        path("categories/descendants", r -> ok(descendants(intParam(r, "category_id", 0), null)));
        path("cart/cart_num", r -> ok(cartCount(cartOf(r))));
        path("cart", CloudmallRoutes::cart);
        path("cart/change", CloudmallRoutes::cartChange);
        path("cart/rm", CloudmallRoutes::cartRemove);
        path("orders/dynamic", CloudmallRoutes::dynamic);
        path("budget_plans", r -> withUser(r, u -> ok(budget(u))));
        path("budget_plans/can_use", CloudmallRoutes::canUse);
        path("orders/new", CloudmallRoutes::newOrder);
        path("orders", CloudmallRoutes::orders);
        path("orders/customer_review", r -> withUser(r, u -> ok(pageOf(r, userOrders(u, "finished", true)))));
        path("user_marks", CloudmallRoutes::marks);
        path("addresses", CloudmallRoutes::addresses);
        path("areas/provinces", r -> ok(areas(0, true)));
        path("areas/next_select", r -> ok(areas(intParam(r, "parent_id", -1), false)));
        path("invoices", CloudmallRoutes::invoices);
        path("purchase_demands", CloudmallRoutes::wishes);
        path("feedbacks", CloudmallRoutes::feedback);
        path("after_services", CloudmallRoutes::afterServices);
        path("after_services/show_details", CloudmallRoutes::afterServiceDetails);
        for (JsonElement e : db().getAsJsonArray("products")) {
            registerProduct(e.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : db().getAsJsonArray("suppliers")) {
            registerSupplier(e.getAsJsonObject().get("supplier_code").getAsString());
        }
        for (JsonElement e : db().getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            path("articles/" + a.get("id").getAsInt(), r -> ok(a));
        }
        for (JsonElement e : db().getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            path("activities/" + a.get("id").getAsInt(), r -> ok(a));
        }
        for (JsonElement e : db().getAsJsonArray("orders")) {
            registerOrder(e.getAsJsonObject());
        }
        for (JsonElement e : db().getAsJsonArray("addresses")) {
            registerAddress(e.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : db().getAsJsonArray("invoices")) {
            registerInvoice(e.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : db().getAsJsonArray("purchase_demands")) {
            registerWish(e.getAsJsonObject().get("id").getAsString());
        }
    }

    // ---------------------------------------------------------------- envelope and identity

    private static StubServer.Reply ok(Object data, String... extra) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("data", toJson(data));
        for (int i = 0; i + 1 < extra.length; i += 2) {
            o.addProperty(extra[i], extra[i + 1]);
        }
        return StubServer.Reply.json(o);
    }

    private static StubServer.Reply fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.add("data", JsonNull.INSTANCE);
        o.addProperty("error_message", message);
        return StubServer.Reply.json(o);
    }

    private static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        if (data instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) data);
        }
        if (data instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) data);
        }
        return new com.google.gson.JsonPrimitive(String.valueOf(data));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], toJson(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject msg(String text) {
        return obj("msg", text);
    }

    /** The fields a request sent: query/form, or the JSON body, or the text parts of a multipart body. */
    private static Map<String, String> fields(StubServer.Request r) {
        Map<String, String> all = new LinkedHashMap<>(r.params);
        String type = r.contentType == null ? "" : r.contentType;
        if (type.startsWith("application/json") && r.body.length > 0) {
            JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                all.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim();
            all.putAll(multipartText(r, boundary.replace("\"", "")));
        }
        return all;
    }

    private static Map<String, String> multipartText(StubServer.Request r, String boundary) {
        Map<String, String> parts = new LinkedHashMap<>();
        String body = new String(r.body, StandardCharsets.UTF_8);
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || part.contains("filename=")) {
                continue;
            }
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(name, value);
        }
        return parts;
    }

    private static boolean hasFile(StubServer.Request r) {
        return r.contentType != null && r.contentType.startsWith("multipart/form-data")
                && new String(r.body, StandardCharsets.UTF_8).contains("filename=");
    }

    /** The signed-in user: by access_token, or the session's user when the call sends no token. */
    private static JsonObject user(StubServer.Request r) {
        Map<String, String> f = fields(r);
        String token = f.containsKey("access_token") ? f.get("access_token") : f.get("aaccess_token");
        if (token == null) {
            return sessionLogin == null ? null : userByLogin(sessionLogin);
        }
        for (JsonElement e : db().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("token") && !u.get("token").isJsonNull() && u.get("token").getAsString().equals(token)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject userByLogin(String login) {
        for (JsonElement e : db().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("login").getAsString().equals(login)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private interface UserRoute {
        StubServer.Reply handle(JsonObject user) throws Exception;
    }

    private static StubServer.Reply withUser(StubServer.Request r, UserRoute route) throws Exception {
        synchronized (db()) {
            JsonObject u = user(r);
            return u == null ? fail(LOGIN_FIRST) : route.handle(u);
        }
    }

    private static String login(JsonObject u) {
        return u.get("login").getAsString();
    }

    private static int intParam(StubServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int nextId(String counter) {
        JsonObject ids = db().getAsJsonObject("next_ids");
        int id = ids.get(counter).getAsInt();
        ids.addProperty(counter, id + 1);
        return id;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }

    // ---------------------------------------------------------------- users

    private static StubServer.Reply auth(StubServer.Request r) {
        JsonObject a = db().getAsJsonObject("auth");
        if (a.get("code").getAsString().equals(r.param("code")) && a.get("auth_code").getAsString().equals(r.param("auth_code"))) {
            return ok(a.get("password").getAsString());
        }
        return fail("客户端认证失败");
    }

    private static StubServer.Reply signIn(StubServer.Request r) {
        synchronized (db()) {
            String name = r.param("login", "");
            String password = r.param("password", "");
            if (name.isEmpty() || password.isEmpty()) {
                return fail("用户名或密码不能为空");
            }
            JsonObject u = userByLogin(name);
            boolean authPassword = password.equals(db().getAsJsonObject("auth").get("password").getAsString());
            if (u == null && authPassword) {
                // a user of the travel app coming in through users/auth gets a shop account
                u = obj("login", name, "password", password, "real_name", name, "email", "", "tel", "");
                addUser(u);
            }
            if (u == null || !(authPassword || u.get("password").getAsString().equals(password))) {
                return fail("用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            u.addProperty("token", token);
            sessionLogin = name;
            return ok(obj("token", token).toString());
        }
    }

    /** A new shop user comes with an invoice: the checkout only edits the invoice it is given. */
    private static void addUser(JsonObject u) {
        db().getAsJsonArray("users").add(u);
        JsonObject i = obj("id", nextId("invoice"), "owner", login(u), "title", u.get("real_name").getAsString(),
                "invoice_type", 1, "content_type", "办公用品");
        db().getAsJsonArray("invoices").add(i);
        registerInvoice(i.get("id").getAsInt());
    }

    private static StubServer.Reply registerUser(StubServer.Request r) {
        synchronized (db()) {
            Map<String, String> f = fields(r);
            JsonObject errors = new JsonObject();
            String name = f.getOrDefault("user[login_name]", "");
            if (name.isEmpty()) {
                errors.addProperty("login_name", "不能为空");
            } else if (userByLogin(name) != null) {
                errors.addProperty("login_name", "已经被使用");
            }
            String password = f.getOrDefault("user[password]", "");
            if (password.length() < 6) {
                errors.addProperty("password", "过短（最短为 6 个字符）");
            }
            if (!password.equals(f.getOrDefault("user[password_confirmation]", password))) {
                errors.addProperty("password_confirmation", "两次输入的密码不一致");
            }
            if (errors.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("status", false);
                o.add("error_msg", errors);
                o.addProperty("error_message", "注册失败");
                return StubServer.Reply.json(o);
            }
            JsonObject u = obj("login", name, "password", password,
                    "real_name", f.getOrDefault("user[real_name]", name), "email", f.getOrDefault("user[email]", ""),
                    "tel", f.getOrDefault("user[tel]", ""));
            addUser(u);
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("msg", "注册成功");
            o.add("data", msg("注册成功"));
            return StubServer.Reply.json(o);
        }
    }

    private static StubServer.Reply forgetPassword(StubServer.Request r) {
        Map<String, String> f = fields(r);
        String email = "";
        if (f.containsKey("user")) {
            JsonObject user = JsonParser.parseString(f.get("user")).getAsJsonObject();
            email = user.has("email") ? user.get("email").getAsString() : "";
        }
        for (JsonElement e : db().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!email.isEmpty() && u.has("email") && u.get("email").getAsString().equalsIgnoreCase(email)) {
                return ok(msg("重置密码的邮件已发送至 " + email));
            }
        }
        return fail("该邮箱未注册");
    }

    private static StubServer.Reply myInfo(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            String me = login(u);
            JsonObject info = new JsonObject();
            info.addProperty("order_wait_pay_num", userOrders(u, "wait_pay", false).size());
            info.addProperty("order_paid_num", userOrders(u, "paid", false).size());
            info.addProperty("order_wait_num", userOrders(u, "paid", false).size());
            info.addProperty("order_finish_num", userOrders(u, "finished", false).size());
            info.addProperty("order_review_num", userOrders(u, "finished", true).size());
            info.addProperty("orde_returning_num", userOrders(u, "returning", false).size());
            info.addProperty("mark_num", owned("marks", me).size());
            info.addProperty("purchase_demand_num", owned("purchase_demands", me).size());
            List<JsonObject> inv = owned("invoices", me);
            info.addProperty("invoice_num", inv.isEmpty() ? "无" : String.valueOf(inv.size()));
            return ok(info);
        });
    }

    private static List<JsonObject> owned(String table, String owner) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("owner").getAsString().equals(owner)) {
                list.add(o);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- catalogue

    private static JsonObject homeData() {
        JsonObject o = new JsonObject();
        o.add("slider", db().get("slider"));
        JsonArray emalls = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("suppliers")) {
            JsonObject s = e.getAsJsonObject();
            emalls.add(obj("name", s.get("name"), "img", s.get("img"), "supplier_code", s.get("supplier_code"),
                    "activity_id", s.has("activity_id") ? s.get("activity_id") : null));
        }
        o.add("emalls", emalls);
        JsonArray hot = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("hot") && p.get("hot").getAsBoolean()) {
                hot.add(listItem(p));
            }
        }
        o.add("hot_products", hot);
        JsonArray articles = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            articles.add(obj("id", a.get("id"), "title", a.get("title")));
        }
        o.add("articles", articles);
        JsonArray floors = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("floors")) {
            JsonObject f = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement p : db().getAsJsonArray("products")) {
                if (inCategory(p.getAsJsonObject(), f.get("category_id").getAsInt())) {
                    items.add(listItem(p.getAsJsonObject()));
                }
            }
            JsonObject floor = f.deepCopy();
            floor.add("product_list", items);
            floor.add("product_lists", items);
            floors.add(floor);
        }
        o.add("tj_product_list", floors);
        return o;
    }

    /** A product as the lists show it (Product1 / Product_list). */
    private static JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "price", "market_price", "cover_url", "supplier_code", "supplier_name",
                "brand_name", "category_id", "sku"}) {
            o.add(k, p.get(k));
        }
        double market = p.get("market_price").getAsDouble();
        o.addProperty("yhl", String.format(Locale.US, "%.1f", market <= 0 ? 10 : p.get("price").getAsDouble() * 10 / market));
        o.addProperty("review_num", p.getAsJsonArray("reviews").size());
        return o;
    }

    private static JsonObject product(int id) {
        for (JsonElement e : db().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject category(int id) {
        for (JsonElement e : db().getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product's category is id or lies under it; 0 means any category. */
    private static boolean inCategory(JsonObject p, int id) {
        if (id == 0) {
            return true;
        }
        int c = p.get("category_id").getAsInt();
        if (c == id) {
            return true;
        }
        JsonObject cat = category(c);
        if (cat == null || cat.get("ancestry").isJsonNull()) {
            return false;
        }
        for (String a : cat.get("ancestry").getAsString().split("/")) {
            if (a.equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private interface ProductFilter {
        boolean keep(JsonObject p);
    }

    /** A page of products (page, per) ordered by order_key ("price,asc", "sales_num,desc", ...). */
    private static StubServer.Reply productList(StubServer.Request r, ProductFilter filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db().getAsJsonArray("products")) {
            if (filter.keep(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        String[] key = r.param("order_key", "id,asc").split(",");
        String field = key[0].equals("yhl") ? "price" : key[0];
        Comparator<JsonObject> cmp = Comparator.comparingDouble(p -> p.has(field) ? p.get(field).getAsDouble() : 0);
        list.sort(key.length > 1 && key[1].equals("desc") ? cmp.reversed() : cmp);
        JsonArray page = new JsonArray();
        for (JsonObject p : pageOf(r, list)) {
            page.add(listItem(p));
        }
        return ok(page);
    }

    private static <T> List<T> pageOf(StubServer.Request r, List<T> list) {
        int page = Math.max(1, intParam(r, "page", 1));
        int per = Math.max(1, intParam(r, "per", 10));
        int from = Math.min(list.size(), (page - 1) * per);
        return list.subList(from, Math.min(list.size(), from + per));
    }

    private static StubServer.Reply search(StubServer.Request r) {
        String k = r.param("k", "");
        String brand = r.param("bn", "");
        String catalog = r.param("d", "");
        String emall = r.param("e", "");
        String price = r.param("price", "");
        ProductFilter match = p -> p.get("name").getAsString().contains(k) || p.get("brand_name").getAsString().contains(k);
        ProductFilter filter = p -> match.keep(p)
                && (brand.isEmpty() || p.get("brand_name").getAsString().equals(brand))
                && (catalog.isEmpty() || inCategory(p, Integer.parseInt(catalog)))
                && (emall.isEmpty() || p.get("supplier_code").getAsString().equals(emall))
                && (price.isEmpty() || inPriceRange(p, price));
        StubServer.Reply reply = productList(r, filter);
        JsonObject o = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
        // the filter options offered for what the keyword found
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        Map<String, JsonObject> catalogs = new LinkedHashMap<>();
        Map<String, JsonObject> emalls = new LinkedHashMap<>();
        for (JsonElement e : db().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (match.keep(p)) {
                String b = p.get("brand_name").getAsString();
                brands.put(b, obj("id", b, "name", b, "checked", false));
                JsonObject c = category(p.get("category_id").getAsInt());
                catalogs.put(c.get("id").getAsString(), obj("id", c.get("id").getAsString(), "name", c.get("name"), "checked", false));
                emalls.put(p.get("supplier_code").getAsString(), obj("id", p.get("supplier_code"), "name", p.get("supplier_name"), "checked", false));
            }
        }
        JsonObject conditions = new JsonObject();
        conditions.add("brands", array(brands.values()));
        conditions.add("catalogs", array(catalogs.values()));
        conditions.add("emalls", array(emalls.values()));
        JsonArray prices = new JsonArray();
        for (String range : new String[]{"0-10", "10-100", "100-1000", "1000-100000"}) {
            prices.add(obj("id", range, "name", range.replace("-100000", "以上"), "checked", false));
        }
        conditions.add("price", prices);
        o.add("conditions_hash", conditions);
        return StubServer.Reply.json(o);
    }

    private static boolean inPriceRange(JsonObject p, String range) {
        String[] b = range.split("-");
        double price = p.get("price").getAsDouble();
        return price >= Double.parseDouble(b[0]) && (b.length < 2 || price < Double.parseDouble(b[1]));
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static JsonArray roots(String supplier) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ancestry_depth").getAsInt() == 0 && (supplier == null || supplierHas(supplier, c.get("id").getAsInt()))) {
                a.add(obj("id", c.get("id"), "category_id", c.get("id").getAsString(), "name", c.get("name")));
            }
        }
        return a;
    }

    private static boolean supplierHas(String supplier, int category) {
        for (JsonElement e : db().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("supplier_code").getAsString().equals(supplier) && inCategory(p, category)) {
                return true;
            }
        }
        return false;
    }

    /** Every category under root (depth 1 and 2), as ProductsBean. */
    private static JsonArray descendants(int root, String supplier) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("ancestry").isJsonNull() && (c.get("ancestry").getAsString() + "/").startsWith(root + "/")
                    && (supplier == null || supplierHas(supplier, c.get("id").getAsInt()))) {
                a.add(c);
            }
        }
        return a;
    }

    private static void registerSupplier(String code) {
        path("supplier/" + code + "/root_categories", r -> ok(roots(code), "emall_img", supplierField(code, "img")));
        path("supplier/" + code + "/descendants", r -> ok(descendants(intParam(r, "category_id", 0), code)));
        path("supplier/" + code + "/category_products", r -> productList(r,
                p -> p.get("supplier_code").getAsString().equals(code) && inCategory(p, intParam(r, "category_id", 0))));
    }

    private static String supplierField(String code, String field) {
        for (JsonElement e : db().getAsJsonArray("suppliers")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("supplier_code").getAsString().equals(code)) {
                return s.get(field).getAsString();
            }
        }
        return "";
    }

    private static void registerProduct(int id) {
        registerMark(id);
        path("products/" + id, r -> {
            synchronized (db()) {
                JsonObject p = product(id);
                JsonObject u = user(r);
                boolean marked = false;
                if (u != null) {
                    for (JsonObject m : owned("marks", login(u))) {
                        marked |= m.get("product_id").getAsInt() == id;
                    }
                }
                JsonObject item = listItem(p);
                item.addProperty("ratings", p.getAsJsonArray("reviews").size() == 0 ? "100%" : "98%");
                item.addProperty("guara_details", p.has("guara_details") ? p.get("guara_details").getAsString() : "正品保障");
                item.addProperty("stock_num", p.get("stock").getAsInt());
                JsonObject info = obj("id", id, "product_id", id, "name", p.get("name"), "sku", p.get("sku"),
                        "price", p.get("price").getAsString(), "introduction", p.get("introduction"), "param", p.get("param"));
                JsonArray images = new JsonArray();
                images.add(p.get("cover_url"));
                info.add("images_url", images);
                JsonObject data = obj("is_mark", marked, "supplier_tel", supplierField(p.get("supplier_code").getAsString(), "tel"),
                        "supplier_name", p.get("supplier_name"), "emall_img", supplierField(p.get("supplier_code").getAsString(), "img"),
                        "emall_url", "");
                data.add("customer_review", p.get("reviews"));
                data.add("product", item);
                data.add("product_info", info);
                return ok(data);
            }
        });
        path("products/" + id + "/check_stock", r -> {
            JsonObject p = product(id);
            int stock = p.get("stock").getAsInt();
            return ok(obj("stock", stock > 999 ? -1 : stock));
        });
    }

    // ---------------------------------------------------------------- cart

    /** The cart of the signed-in user, or of the anonymous session. */
    private static JsonArray cartOf(StubServer.Request r) {
        JsonObject u = user(r);
        String key = u == null ? "guest" : login(u);
        JsonObject carts = db().getAsJsonObject("carts");
        if (!carts.has(key)) {
            carts.add(key, new JsonArray());
        }
        return carts.getAsJsonArray(key);
    }

    private static int cartCount(JsonArray cart) {
        int n = 0;
        for (JsonElement e : cart) {
            n += e.getAsJsonObject().get("num").getAsInt();
        }
        return n;
    }

    private static StubServer.Reply cart(StubServer.Request r) {
        synchronized (db()) {
            JsonArray cart = cartOf(r);
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : cart) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = product(item.get("product_id").getAsInt());
                String code = p.get("supplier_code").getAsString();
                JsonObject g = groups.get(code);
                if (g == null) {
                    g = obj("supplier_name", p.get("supplier_name"), "emall_img", supplierField(code, "img"), "ready", true);
                    g.add("items", new JsonArray());
                    groups.put(code, g);
                }
                boolean ready = item.get("ready").getAsBoolean();
                g.getAsJsonArray("items").add(obj("id", item.get("product_id").getAsString(),
                        "product_id", item.get("product_id").getAsString(), "name", p.get("name"), "cover_url", p.get("cover_url"),
                        "price", p.get("price").getAsString(), "num", item.get("num"), "ready", ready));
                if (!ready) {
                    g.addProperty("ready", false);
                }
            }
            return ok(array(groups.values()));
        }
    }

    private static StubServer.Reply cartChange(StubServer.Request r) {
        synchronized (db()) {
            if ("null".equals(r.param("access_token"))) {
                return fail(LOGIN_FIRST);
            }
            int id = intParam(r, "product_id", 0);
            int num = intParam(r, "num", 1);
            JsonObject p = product(id);
            if (p == null) {
                return fail("商品不存在");
            }
            if (num < 1) {
                return fail("数量不能小于1");
            }
            JsonArray cart = cartOf(r);
            JsonObject item = null;
            for (JsonElement e : cart) {
                if (e.getAsJsonObject().get("product_id").getAsInt() == id) {
                    item = e.getAsJsonObject();
                }
            }
            int total = "true".equals(r.param("set")) || item == null ? num : item.get("num").getAsInt() + num;
            if (total > p.get("stock").getAsInt()) {
                return fail("库存不足");
            }
            if (item == null) {
                item = obj("product_id", id, "num", total, "ready", true);
                cart.add(item);
            }
            item.addProperty("num", total);
            return ok(cartCount(cart));
        }
    }

    private static StubServer.Reply cartRemove(StubServer.Request r) {
        synchronized (db()) {
            List<String> ids = java.util.Arrays.asList(r.param("product_id", "").split("[_,]"));
            JsonArray cart = cartOf(r);
            JsonArray kept = new JsonArray();
            for (JsonElement e : cart) {
                if (!ids.contains(e.getAsJsonObject().get("product_id").getAsString())) {
                    kept.add(e);
                }
            }
            while (cart.size() > 0) {
                cart.remove(0);
            }
            cart.addAll(kept);
            return ok(cartCount(cart));
        }
    }

    /** Selects / unselects cart items (pids joined by "_" or ","). */
    private static StubServer.Reply dynamic(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            List<String> ids = java.util.Arrays.asList(r.param("pids", "").split("[_,]"));
            boolean ready = Boolean.parseBoolean(r.param("ready", "true"));
            for (JsonElement e : cartOf(r)) {
                JsonObject item = e.getAsJsonObject();
                if (ids.contains(item.get("product_id").getAsString())) {
                    item.addProperty("ready", ready);
                }
            }
            return ok(msg("ok"));
        });
    }

    // ---------------------------------------------------------------- budget and orders

    private static JsonObject budget(JsonObject u) {
        JsonObject b = db().getAsJsonObject("budgets").getAsJsonObject(login(u));
        return b == null ? obj("time", "", "total", "0.00", "btotal", "0.00") : b;
    }

    private static StubServer.Reply canUse(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            JsonObject b = db().getAsJsonObject("budgets").getAsJsonObject(login(u));
            if (b == null) {
                return ok(obj("need_budget", false, "can_use", false));
            }
            double total;
            try {
                total = Double.parseDouble(r.param("total", "0"));
            } catch (NumberFormatException e) {
                total = 0;
            }
            return ok(obj("need_budget", true, "can_use", b.get("btotal").getAsDouble() >= total));
        });
    }

    private static List<JsonObject> readyItems(JsonArray cart) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cart) {
            if (e.getAsJsonObject().get("ready").getAsBoolean()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static StubServer.Reply newOrder(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            List<JsonObject> ready = readyItems(cartOf(r));
            if (ready.isEmpty()) {
                return fail("请选择要结算的商品");
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject item : ready) {
                JsonObject p = product(item.get("product_id").getAsInt());
                String code = p.get("supplier_code").getAsString();
                JsonObject g = groups.get(code);
                if (g == null) {
                    g = obj("id", supplierField(code, "id"), "code", code, "emall_name", p.get("supplier_name"), "emall_price", "0");
                    g.add("payments", db().get("payments"));
                    g.add("products", new JsonArray());
                    groups.put(code, g);
                }
                double line = p.get("price").getAsDouble() * item.get("num").getAsInt();
                total += line;
                g.addProperty("emall_price", String.format(Locale.US, "%.2f", Double.parseDouble(g.get("emall_price").getAsString()) + line));
                g.getAsJsonArray("products").add(obj("product_id", p.get("id"), "name", p.get("name"), "cover_url", p.get("cover_url"),
                        "price", p.get("price").getAsString(), "emall_price", p.get("market_price").getAsString(), "num", item.get("num")));
            }
            String me = login(u);
            JsonArray addresses = new JsonArray();
            String addressId = "0";
            for (JsonObject a : owned("addresses", me)) {
                addresses.add(a);
                if (a.get("is_default").getAsBoolean() || addressId.equals("0")) {
                    addressId = a.get("id").getAsString();
                }
            }
            JsonArray invoices = new JsonArray();
            int invoiceId = 0;
            for (JsonObject i : owned("invoices", me)) {
                invoices.add(i);
                if (invoiceId == 0) {
                    invoiceId = i.get("id").getAsInt();
                }
            }
            JsonObject data = obj("total", String.format(Locale.US, "%.2f", total), "address_id", addressId, "invocice_id", invoiceId);
            data.add("address", addresses);
            data.add("invoices", invoices);
            data.add("items", array(groups.values()));
            return ok(data);
        });
    }

    private static List<JsonObject> userOrders(JsonObject u, String state, boolean toReview) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : owned("orders", login(u))) {
            if ((state == null || state.isEmpty() || o.get("workflow_state").getAsString().equals(state))
                    && (!toReview || o.get("is_customer").getAsBoolean())) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return list;
    }

    private static StubServer.Reply orders(StubServer.Request r) throws Exception {
        if ("POST".equals(r.method)) {
            return placeOrder(r);
        }
        return withUser(r, u -> {
            String state = r.param("q[workflow_state_eq]", "");
            String name = r.param("q[no_or_items_name_cont]", r.param("q[no_or_items_name_or_emall_name_cont]", ""));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : userOrders(u, state.equals("finished_") ? "finished" : state, state.equals("finished_"))) {
                if (name.isEmpty() || o.get("num").getAsString().contains(name) || o.toString().contains(name)) {
                    list.add(o);
                }
            }
            return ok(array(pageOf(r, list)));
        });
    }

    /** The multipart order upload: one order per supplier of the selected cart items. */
    private static StubServer.Reply placeOrder(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            Map<String, String> f = fields(r);
            JsonArray cart = cartOf(r);
            List<JsonObject> ready = readyItems(cart);
            if (ready.isEmpty()) {
                return fail("请选择要结算的商品");
            }
            JsonObject address = null;
            for (JsonObject a : owned("addresses", login(u))) {
                if (a.get("id").getAsString().equals(f.get("order[address_id]"))) {
                    address = a;
                }
            }
            if (address == null) {
                return fail("请选择收货地址");
            }
            JsonObject invoice = null;
            for (JsonObject i : owned("invoices", login(u))) {
                if (i.get("id").getAsString().equals(f.get("order[invoice_id]"))) {
                    invoice = i;
                }
            }
            Map<String, List<JsonObject>> bySupplier = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject item : ready) {
                JsonObject p = product(item.get("product_id").getAsInt());
                bySupplier.computeIfAbsent(p.get("supplier_code").getAsString(), k -> new ArrayList<>()).add(item);
                total += p.get("price").getAsDouble() * item.get("num").getAsInt();
            }
            boolean useBudget = "1".equals(f.get("is_use_budget"));
            JsonObject b = db().getAsJsonObject("budgets").getAsJsonObject(login(u));
            if (useBudget && b != null) {
                if (b.get("btotal").getAsDouble() < total) {
                    return fail("预算不足");
                }
                b.addProperty("btotal", String.format(Locale.US, "%.2f", b.get("btotal").getAsDouble() - total));
            }
            boolean budgetUsed = useBudget && b != null;
            List<String> nums = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> group : bySupplier.entrySet()) {
                String payment = "";
                for (JsonElement p : db().getAsJsonArray("payments")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(f.get("emall_payment[" + supplierField(group.getKey(), "id") + "]"))) {
                        payment = p.getAsJsonObject().get("name").getAsString();
                    }
                }
                JsonArray items = new JsonArray();
                double sum = 0;
                double market = 0;
                String supplierName = "";
                for (JsonObject item : group.getValue()) {
                    JsonObject p = product(item.get("product_id").getAsInt());
                    supplierName = p.get("supplier_name").getAsString();
                    int num = item.get("num").getAsInt();
                    sum += p.get("price").getAsDouble() * num;
                    market += p.get("market_price").getAsDouble() * num;
                    p.addProperty("stock", p.get("stock").getAsInt() - num);
                    p.addProperty("sales_num", p.get("sales_num").getAsInt() + num);
                    items.add(obj("id", nextId("order_item"), "product_id", p.get("id"), "name", p.get("name"),
                            "cover_url", p.get("cover_url"), "num", num, "price", p.get("price"),
                            "emall_price", p.get("market_price").getAsString(), "is_customer", true, "comment", new JsonObject()));
                }
                String num = "CM" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + nextId("order");
                JsonObject order = obj("num", num, "owner", login(u), "state", "wait_pay", "workflow_state", "wait_pay",
                        "ptype", invoice == null ? "" : (invoice.get("invoice_type").getAsInt() == 1 ? "增值税普通发票" : "增值税专用发票"),
                        "supplier_name", supplierName, "supplier_img", supplierField(group.getKey(), "img"),
                        "is_customer", true, "can_after_service", false,
                        "invoice_title", invoice == null ? "" : invoice.get("title").getAsString(),
                        "invoice_type", f.getOrDefault("order[ptype]", ""),
                        "deliver_info", address.get("consignee_name").getAsString() + "," + address.get("province").getAsString()
                                + address.get("city").getAsString() + address.get("county").getAsString() + address.get("street").getAsString()
                                + "," + address.get("mobile").getAsString(),
                        "remark", f.getOrDefault("order[remark]", ""), "payment", payment,
                        "upload_file_url", hasFile(r) ? "/uploads/orders/" + num + ".jpg" : "",
                        "total", String.format(Locale.US, "%.2f", sum),
                        "save_price", String.format(Locale.US, "%.2f", Math.max(0, market - sum)), "created_at", now(),
                        "delivery_way", 1, "budget_used", budgetUsed ? sum : 0);
                order.add("items", items);
                order.add("order_items", items);
                order.add("track", new JsonArray());
                db().getAsJsonArray("orders").add(order);
                registerOrder(order);
                nums.add(num);
            }
            JsonArray left = new JsonArray();
            for (JsonElement e : cart) {
                if (!e.getAsJsonObject().get("ready").getAsBoolean()) {
                    left.add(e);
                }
            }
            while (cart.size() > 0) {
                cart.remove(0);
            }
            cart.addAll(left);
            return ok(obj("msg", "下单成功", "nums", String.join(",", nums)));
        });
    }

    private static JsonObject order(JsonObject u, String num) {
        for (JsonObject o : owned("orders", login(u))) {
            if (o.get("num").getAsString().equals(num)) {
                return o;
            }
        }
        return null;
    }

    private static void registerOrder(JsonObject seed) {
        String num = seed.get("num").getAsString();
        path("orders/" + num, r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            if (o == null) {
                return fail("订单不存在");
            }
            JsonArray a = new JsonArray();
            a.add(o);
            return ok(a);
        }));
        path("orders/" + num + "/track", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            if (o == null) {
                return fail("订单不存在");
            }
            return ok(trackReply(o, null));
        }));
        path("orders/" + num + "/finish", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            if (o == null) {
                return fail("订单不存在");
            }
            if (!o.get("workflow_state").getAsString().equals("paid")) {
                return fail("该订单不能确认收货");
            }
            o.addProperty("workflow_state", "finished");
            o.addProperty("state", "finished");
            o.addProperty("can_after_service", true);
            return ok(trackReply(o, "确认收货成功"));
        }));
        path("orders/" + num + "/cancel", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            if (o == null) {
                return fail("订单不存在");
            }
            String state = o.get("workflow_state").getAsString();
            if (!state.equals("wait_pay") && !state.equals("cutting")) {
                return fail("该订单不能取消");
            }
            o.addProperty("workflow_state", "canceled");
            o.addProperty("state", "canceled");
            // the budget the order used is given back
            JsonObject b = db().getAsJsonObject("budgets").getAsJsonObject(login(u));
            if (b != null && o.has("budget_used") && o.get("budget_used").getAsDouble() > 0) {
                b.addProperty("btotal", String.format(Locale.US, "%.2f",
                        b.get("btotal").getAsDouble() + o.get("budget_used").getAsDouble()));
                o.addProperty("budget_used", 0);
            }
            return ok(obj("msg", "订单已取消", "error_message", "订单已取消"));
        }));
        for (JsonElement e : seed.getAsJsonArray("items")) {
            registerOrderItem(num, e.getAsJsonObject().get("id").getAsInt());
        }
    }

    private static JsonObject trackReply(JsonObject o, String message) {
        JsonObject data = obj("delivery_way", o.has("delivery_way") ? o.get("delivery_way").getAsInt() : 1, "msg", message);
        data.add("track", o.has("track") ? o.get("track") : new JsonArray());
        return data;
    }

    /** Reviews and after-sales of one order item. */
    private static void registerOrderItem(String num, int itemId) {
        path("order_items/" + itemId + "/comment", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            Map<String, String> f = fields(r);
            JsonObject review = f.containsKey("review") ? JsonParser.parseString(f.get("review")).getAsJsonObject() : new JsonObject();
            String content = review.has("content") ? review.get("content").getAsString() : "";
            if (o == null || content.trim().isEmpty()) {
                return fail(o == null ? "订单不存在" : "评价内容不能为空");
            }
            boolean open = false;
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsInt() == itemId) {
                    int rating = review.has("total_rating") ? review.get("total_rating").getAsInt() : 5;
                    item.add("comment", obj("product_id", item.get("product_id"), "cover_url", item.get("cover_url"),
                            "total_rating", rating, "content", content));
                    item.addProperty("is_customer", false);
                    JsonObject p = product(item.get("product_id").getAsInt());
                    p.getAsJsonArray("reviews").add(obj("content", content, "total_rating", rating,
                            "username", u.get("real_name"), "created_at", now().substring(0, 10)));
                }
                open |= item.get("is_customer").getAsBoolean();
            }
            o.addProperty("is_customer", open);
            return ok(msg("评价成功"));
        }));
        path("after_services/" + itemId + "/return_policy_list", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            JsonObject service = serviceOf(o);
            JsonArray applied = new JsonArray();
            for (JsonElement e : db().getAsJsonArray("after_services")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("item_id").getAsInt() == itemId) {
                    applied.add(s);
                }
            }
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsInt() == itemId) {
                    for (String k : new String[]{"name", "cover_url", "product_id"}) {
                        service.add(k, e.getAsJsonObject().get(k));
                    }
                }
            }
            service.add("items", applied);
            return ok(service);
        }));
        path("after_services/" + itemId + "/new", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject data = db().getAsJsonObject("after_service_form").deepCopy();
            String[] deliver = o.get("deliver_info").getAsString().split(",");
            data.addProperty("consignee_name", deliver[0]);
            data.addProperty("mobile", deliver.length > 2 ? deliver[2] : "");
            data.addProperty("phone", deliver.length > 2 ? deliver[2] : "");
            data.addProperty("place", deliver.length > 1 ? deliver[1] : "");
            for (JsonObject a : owned("addresses", login(u))) {
                if (a.get("is_default").getAsBoolean()) {
                    data.addProperty("area_id", a.get("area_id").getAsString());
                    data.addProperty("area_name", pccNames(area(a.get("area_id").getAsInt())).replace(",", ""));
                }
            }
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsInt() == itemId) {
                    data.addProperty("num", e.getAsJsonObject().get("num").getAsInt());
                }
            }
            return ok(data);
        }));
        path("after_services/" + itemId + "/create", r -> withUser(r, u -> {
            JsonObject o = order(u, num);
            Map<String, String> f = fields(r);
            if (o == null) {
                return fail("订单不存在");
            }
            if (f.getOrDefault("return_policy[desc]", "").trim().isEmpty()) {
                return fail("请输入问题描述");
            }
            JsonObject s = new JsonObject();
            s.addProperty("item_id", itemId);
            s.addProperty("order_num", num);
            String wanted = f.getOrDefault("return_policy[num]", "").trim();
            s.addProperty("num", wanted.matches("\\d+") ? Integer.parseInt(wanted) : 1);
            s.addProperty("afs_service_id", String.valueOf(nextId("after_service")));
            s.addProperty("afs_apply_time", now().substring(0, 16).replace('T', ' '));
            s.addProperty("created_at", s.get("afs_apply_time").getAsString());
            s.addProperty("afs_service_step_name", "申请阶段");
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("id").getAsInt() == itemId) {
                    s.addProperty("ware_id", item.get("product_id").getAsString());
                    s.addProperty("ware_name", item.get("name").getAsString());
                    s.addProperty("refund_price", item.get("price").getAsDouble());
                }
            }
            for (Map.Entry<String, String> e : f.entrySet()) {
                // the detail reads the posted pick-up and return addresses as pick_info and return_info
                String k = e.getKey().replaceAll("^\\w+\\[(\\w+)\\]$", "$1")
                        .replace("pickware_address", "pick_info").replace("returnware_address", "return_info");
                if (!k.equals("access_token") && !s.has(k)) {
                    s.addProperty(k, e.getValue());
                }
            }
            s.addProperty("customer_expect_name", s.has("customer_expect") ? s.get("customer_expect").getAsString() : "");
            // the detail prints these as they are: store the chosen names of the posted codes
            JsonObject form = db().getAsJsonObject("after_service_form");
            for (String k : new String[]{"sale_type", "pickware_type"}) {
                for (JsonElement t : form.getAsJsonArray(k.equals("sale_type") ? k : "return_type")) {
                    if (t.getAsJsonObject().get("code").getAsString().equals(f.get("return_policy[" + k + "]"))) {
                        s.add(k, t.getAsJsonObject().get("name"));
                    }
                }
            }
            s.add("returnware_type", form.getAsJsonObject("returnware_type").get(f.getOrDefault("return_policy[returnware_type]", "")));
            db().getAsJsonArray("after_services").add(s);
            o.addProperty("workflow_state", "returning");
            o.addProperty("state", "returning");
            return ok(msg("申请已提交"));
        }));
    }

    private static JsonObject serviceOf(JsonObject o) {
        JsonObject service = obj("num", o.get("num"), "emall_order_no", "E" + o.get("num").getAsString(),
                "supplier_name", o.get("supplier_name"), "workflow_state", o.get("workflow_state"), "total", o.get("total"));
        double refund = 0;
        for (JsonElement e : db().getAsJsonArray("after_services")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("order_num").getAsString().equals(o.get("num").getAsString()) && s.has("refund_price")) {
                refund += s.get("refund_price").getAsDouble();
            }
        }
        service.addProperty("refund_price", refund);
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean finished = o.get("workflow_state").getAsString().equals("finished");
            boolean applied = false;
            for (JsonElement e2 : db().getAsJsonArray("after_services")) {
                JsonObject s = e2.getAsJsonObject();
                applied |= s.get("order_num").getAsString().equals(o.get("num").getAsString())
                        && s.get("item_id").getAsInt() == item.get("id").getAsInt();
            }
            items.add(obj("item_id", item.get("id"), "product_id", item.get("product_id"), "name", item.get("name"),
                    "sku", product(item.get("product_id").getAsInt()).get("sku"), "num", item.get("num"),
                    "cover_url", item.get("cover_url"), "can_apply", finished,
                    "cannot_apply_reason", finished ? null : "订单完成后才能申请售后", "has_applied_before", applied));
        }
        service.add("items", items);
        return service;
    }

    private static StubServer.Reply afterServices(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            JsonObject o = order(u, r.param("num", ""));
            return o == null ? fail("订单不存在") : ok(serviceOf(o));
        });
    }

    private static StubServer.Reply afterServiceDetails(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            String num = r.param("num", "");
            JsonObject o = order(u, num);
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject service = serviceOf(o);
            JsonArray applied = new JsonArray();
            for (JsonElement e : db().getAsJsonArray("after_services")) {
                if (e.getAsJsonObject().get("order_num").getAsString().equals(num)) {
                    applied.add(e);
                }
            }
            service.add("items", applied);
            return ok(service);
        });
    }

    // ---------------------------------------------------------------- follows

    private static StubServer.Reply marks(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            String me = login(u);
            if ("POST".equals(r.method)) {
                int id = intParam(r, "product_id", 0);
                if (product(id) == null) {
                    return fail("商品不存在");
                }
                for (JsonObject m : owned("marks", me)) {
                    if (m.get("product_id").getAsInt() == id) {
                        return ok(msg("已关注"));
                    }
                }
                db().getAsJsonArray("marks").add(obj("owner", me, "product_id", id));
                return ok(msg("关注成功"));
            }
            JsonArray list = new JsonArray();
            List<JsonObject> mine = owned("marks", me);
            for (JsonObject m : pageOf(r, mine)) {
                JsonObject p = product(m.get("product_id").getAsInt());
                list.add(obj("id", p.get("id").getAsString(), "product_id", p.get("id").getAsString(), "name", p.get("name"),
                        "cover_url", p.get("cover_url"), "price", p.get("price").getAsString(), "num", 1, "ready", false));
            }
            return ok(list);
        });
    }

    private static void registerMark(int productId) {
        path("user_marks/" + productId, r -> withUser(r, u -> {
            JsonArray marks = db().getAsJsonArray("marks");
            for (int i = 0; i < marks.size(); i++) {
                JsonObject m = marks.get(i).getAsJsonObject();
                if (m.get("owner").getAsString().equals(login(u)) && m.get("product_id").getAsInt() == productId) {
                    marks.remove(i);
                    return ok(msg("已取消关注"));
                }
            }
            return fail("没有关注该商品");
        }));
    }

    // ---------------------------------------------------------------- addresses, areas, invoices

    private static JsonArray areas(int parent, boolean provinces) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db().getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (area.get("parent_id").getAsInt() == parent) {
                a.add(provinces ? obj("id", area.get("id"), "province_name", area.get("name"))
                        : obj("id", area.get("id"), "name", area.get("name"), "pcc_names", pccNames(area)));
            }
        }
        return a;
    }

    private static JsonObject area(int id) {
        for (JsonElement e : db().getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Province, city and county names of an area, root first. */
    private static String pccNames(JsonObject area) {
        List<String> names = new ArrayList<>();
        for (JsonObject a = area; a != null; a = area(a.get("parent_id").getAsInt())) {
            names.add(0, a.get("name").getAsString());
        }
        return String.join(",", names);
    }

    private static StubServer.Reply saveAddress(StubServer.Request r, JsonObject u, JsonObject existing) {
        Map<String, String> f = fields(r);
        JsonObject in = f.containsKey("address") ? JsonParser.parseString(f.get("address")).getAsJsonObject() : new JsonObject();
        String name = in.has("consignee_name") ? in.get("consignee_name").getAsString().trim() : "";
        String mobile = in.has("mobile") ? in.get("mobile").getAsString().trim() : "";
        String street = in.has("street") ? in.get("street").getAsString().trim() : "";
        JsonObject area = area(in.has("area_id") ? in.get("area_id").getAsInt() : 0);
        if (name.isEmpty() || mobile.isEmpty() || street.isEmpty() || area == null) {
            return fail("请填写完整的收货信息");
        }
        String[] pcc = pccNames(area).split(",");
        JsonObject a = existing != null ? existing : obj("id", nextId("address"), "owner", login(u), "is_default", owned("addresses", login(u)).isEmpty());
        a.addProperty("consignee_name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("street", street);
        a.addProperty("area_id", area.get("id").getAsInt());
        a.addProperty("province", pcc[0]);
        a.addProperty("city", pcc.length > 1 ? pcc[1] : "");
        a.addProperty("county", pcc.length > 2 ? pcc[2] : "");
        if (existing == null) {
            db().getAsJsonArray("addresses").add(a);
            registerAddress(a.get("id").getAsInt());
        }
        return ok(msg(existing == null ? "添加成功" : "修改成功"));
    }

    private static StubServer.Reply addresses(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            if ("POST".equals(r.method)) {
                return saveAddress(r, u, null);
            }
            return ok(array(pageOf(r, owned("addresses", login(u)))));
        });
    }

    private static JsonObject ownedById(String table, JsonObject u, String id) {
        for (JsonObject o : owned(table, login(u))) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static void removeById(String table, String id) {
        JsonArray a = db().getAsJsonArray(table);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                a.remove(i);
                return;
            }
        }
    }

    private static void registerAddress(int id) {
        path("addresses/" + id, r -> withUser(r, u -> {
            JsonObject a = ownedById("addresses", u, String.valueOf(id));
            if (a == null) {
                return fail("地址不存在");
            }
            if ("DELETE".equals(r.method)) {
                removeById("addresses", String.valueOf(id));
                return ok(msg("删除成功"));
            }
            return saveAddress(r, u, a);
        }));
        path("addresses/" + id + "/default_address", r -> withUser(r, u -> {
            JsonObject a = ownedById("addresses", u, String.valueOf(id));
            if (a == null) {
                return fail("地址不存在");
            }
            for (JsonObject o : owned("addresses", login(u))) {
                o.addProperty("is_default", o == a);
            }
            return ok(msg("设置成功"));
        }));
    }

    private static StubServer.Reply saveInvoice(StubServer.Request r, JsonObject u, JsonObject existing) {
        Map<String, String> f = fields(r);
        JsonObject in = f.containsKey("invoice") ? JsonParser.parseString(f.get("invoice")).getAsJsonObject() : new JsonObject();
        String type = in.has("invoice_type") ? in.get("invoice_type").getAsString() : "";
        if (!type.equals("1") && !type.equals("2")) {
            return fail("请选择发票类型");
        }
        JsonObject i = existing != null ? existing : obj("id", nextId("invoice"), "owner", login(u),
                "title", in.has("title") ? in.get("title").getAsString() : u.get("real_name").getAsString(), "content_type", "办公用品");
        i.addProperty("invoice_type", Integer.parseInt(type));
        if (in.has("title")) {
            i.addProperty("title", in.get("title").getAsString());
        }
        if (existing == null) {
            db().getAsJsonArray("invoices").add(i);
            registerInvoice(i.get("id").getAsInt());
        }
        return ok(msg(existing == null ? "添加成功" : "修改成功"));
    }

    private static StubServer.Reply invoices(StubServer.Request r) throws Exception {
        return withUser(r, u -> "POST".equals(r.method) ? saveInvoice(r, u, null)
                : ok(array(pageOf(r, owned("invoices", login(u))))));
    }

    private static void registerInvoice(int id) {
        path("invoices/" + id, r -> withUser(r, u -> {
            JsonObject i = ownedById("invoices", u, String.valueOf(id));
            if (i == null) {
                return fail("发票不存在");
            }
            if ("DELETE".equals(r.method)) {
                removeById("invoices", String.valueOf(id));
                return ok(msg("删除成功"));
            }
            return saveInvoice(r, u, i);
        }));
    }

    // ---------------------------------------------------------------- wish list, feedback

    private static StubServer.Reply saveWish(StubServer.Request r, JsonObject u, JsonObject existing) {
        Map<String, String> f = fields(r);
        JsonObject in = f.containsKey("whish") ? JsonParser.parseString(f.get("whish")).getAsJsonObject() : new JsonObject();
        String name = in.has("name") ? in.get("name").getAsString().trim() : "";
        if (name.isEmpty()) {
            return fail("请填写商品名称");
        }
        JsonObject w = existing != null ? existing : obj("id", String.valueOf(nextId("wish")), "owner", login(u),
                "username", u.get("real_name").getAsString(), "product_id", null);
        for (String k : new String[]{"name", "url", "remark", "num"}) {
            w.addProperty(k, in.has(k) && !in.get(k).isJsonNull() ? in.get(k).getAsString() : "");
        }
        if (existing == null) {
            db().getAsJsonArray("purchase_demands").add(w);
            registerWish(w.get("id").getAsString());
        }
        return ok(msg(existing == null ? "添加成功" : "修改成功"));
    }

    private static StubServer.Reply wishes(StubServer.Request r) throws Exception {
        return withUser(r, u -> "POST".equals(r.method) ? saveWish(r, u, null)
                : ok(array(pageOf(r, owned("purchase_demands", login(u))))));
    }

    private static void registerWish(String id) {
        path("purchase_demands/" + id, r -> withUser(r, u -> {
            JsonObject w = ownedById("purchase_demands", u, id);
            return w == null ? fail("心愿不存在") : saveWish(r, u, w);
        }));
    }

    private static StubServer.Reply feedback(StubServer.Request r) throws Exception {
        return withUser(r, u -> {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                return fail("请填写反馈内容");
            }
            db().getAsJsonArray("feedbacks").add(obj("owner", login(u), "name", r.param("name", ""),
                    "email", r.param("email", ""), "content", content, "created_at", now()));
            return ok(msg("感谢您的反馈"));
        });
    }
}
