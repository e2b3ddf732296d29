/*
 * Stand-in for the evm shop SDK's server (https://mall.shop.example/app_api/v2/, and
 * https://shop.example/app_api/v2/orders for the checkout upload): its paths, answered from the
 * store seeded by stubs/data/evm.json. What a form posts is kept in the store and comes back in
 * the lists (cart, marks, addresses, orders, reviews).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class EvmRoutes {
    private static final String BASE = "/app_api/v2/";
    private static final int PAGE = 10;

    private EvmRoutes() {
    }

    private static JsonObject store() {
        return StubServer.data("evm");
    }

    public static void register() {
        route("users/login", EvmRoutes::login);
        route("users/info", r -> withUser(r, u -> ok(obj("real_name", u.get("real_name")))));
        route("users/my_info", r -> withUser(r, EvmRoutes::myInfo));
        route("home/home_data", r -> withUser(r, u -> ok(homeData())));
        route("home/hot_words", r -> withUser(r, u -> ok(obj("hot_words", store().get("hot_words")))));
        route("home/search", r -> withUser(r, u -> productList(r, null)));
        route("products", r -> withUser(r, u -> productList(r, null)));
        route("cabinets", r -> withUser(r, u -> cabinets(r)));
        route("cabinets/products", r -> withUser(r, u -> productList(r, r.param("cabinet_ids", ""))));
        route("categories/roots", r -> withUser(r, u -> ok(roots())));
        route("categories/descendants", r -> withUser(r, u -> descendants(r.param("category_id"))));
        route("suppliers/roots", r -> withUser(r, u -> ok(roots())));
        route("suppliers/descendants", r -> withUser(r, u -> descendants(r.param("catalog_id"))));
        route("suppliers/home", r -> withUser(r, u -> supplierHome(r.param("supplier_id"))));
        route("user_marks", r -> withUser(r, u -> marks(r, u)));
        route("cart", r -> withUser(r, EvmRoutes::cart));
        route("cart/change", r -> changeCart(r, false));
        route("cart/change2", r -> changeCart(r, true));
        route("cart/rm", r -> removeCart(r.param("cart_ids", "")));
        route("cart/dynamic", r -> withUser(r, u -> readyCart(r)));
        route("budget_plans", r -> budget());
        route("budget_plans/can_use", r -> canUse(r.param("total", "0")));
        route("orders/new", r -> withUser(r, EvmRoutes::newOrder));
        route("orders", r -> withUser(r, u -> placeOrder(r, u)));
        route("orders/list", r -> withUser(r, u -> orderList(r, u)));
        route("orders/show", r -> withUser(r, u -> withOrder(r, o -> ok(array(orderJson(o, true))))));
        route("orders/track", r -> withUser(r, u -> withOrder(r, EvmRoutes::track)));
        route("orders/qr_code", r -> withUser(r, u -> withOrder(r, EvmRoutes::qrCode)));
        route("orders/cancel", r -> withUser(r, u -> withOrder(r, o -> moveOrder(o, "wait_pay", "canceled", "订单已取消"))));
        route("orders/confirm_finished", r -> withUser(r, u -> withOrder(r, o -> moveOrder(o, "paid", "finished", "已确认收货"))));
        route("orders/purchase_second", r -> withUser(r, u -> withOrder(r, o -> buyAgain(o, u))));
        route("feedbacks", EvmRoutes::feedback);
        route("invoices", r -> withUser(r, u -> ok(owned("invoices", u))));
        route("addresses", r -> "POST".equals(r.method) ? saveAddress(r, null) : withUser(r, u -> ok(owned("addresses", u))));
        route("areas/provinces", r -> provinces());
        route("areas/next_select", r -> ok(areas(r.param("parent_id", "0"))));
        StubServer.route("/evm/img.png", EvmRoutes::image);
        for (JsonElement p : store().getAsJsonArray("products")) {
            registerProduct(p.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement a : store().getAsJsonArray("addresses")) {
            registerAddress(a.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement i : store().getAsJsonArray("invoices")) {
            int id = i.getAsJsonObject().get("id").getAsInt();
            route("invoices/" + id, r -> withUser(r, u -> remove("invoices", id, "发票已删除")));
        }
        for (JsonElement o : store().getAsJsonArray("orders")) {
            registerItems(o.getAsJsonObject());
        }
    }

    private static void route(String path, StubServer.Route route) {
        StubServer.route(BASE + path, route);
    }

    private interface UserRoute {
        StubServer.Reply handle(JsonObject user) throws Exception;
    }

    private interface OrderRoute {
        StubServer.Reply handle(JsonObject order) throws Exception;
    }

    // ---- envelope, users -------------------------------------------------------------------

    private static StubServer.Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("error_message", "");
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }

    private static StubServer.Reply msg(String text) {
        return ok(obj("msg", text));
    }

    private static StubServer.Reply fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("error_message", message);
        reply.add("data", new JsonObject());
        return StubServer.Reply.json(reply);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else {
                o.addProperty((String) pairs[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    private static synchronized int nextId() {
        int id = store().get("next_id").getAsInt() + 1;
        store().addProperty("next_id", id);
        return id;
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : store().getAsJsonArray(list)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of the token; routes that the app calls without one get the last one signed in. */
    private static JsonObject user(String token) {
        JsonObject user = token == null || token.isEmpty() ? null : find("users", "token", token);
        if (user == null && (token == null || token.isEmpty()) && store().has("current_user")) {
            user = find("users", "id", store().get("current_user").getAsString());
        }
        return user;
    }

    private static StubServer.Reply withUser(StubServer.Request r, UserRoute route) throws Exception {
        JsonObject user = user(token(r));
        return user == null ? fail("请先登录") : route.handle(user);
    }

    private static String token(StubServer.Request r) {
        String token = r.param("access_token");
        if (token == null && r.contentType != null && r.contentType.startsWith("application/json")) {
            JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            token = str(body, "access_token");
        }
        return token;
    }

    private static StubServer.Reply login(StubServer.Request r) {
        JsonObject user = find("users", "login", r.param("login"));
        if (user == null || !str(user, "password").equals(r.param("password"))) {
            return fail("用户名或密码错误");
        }
        store().addProperty("current_user", num(user, "id"));
        return ok(obj("token", str(user, "token")));
    }

    private static JsonArray owned(String list, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store().getAsJsonArray(list)) {
            if (num(e.getAsJsonObject(), "user_id") == num(user, "id")) {
                result.add(e);
            }
        }
        return result;
    }

    private static StubServer.Reply myInfo(JsonObject user) {
        int waitPay = 0, paid = 0, finished = 0, canceled = 0;
        for (JsonElement e : owned("orders", user)) {
            String state = str(e.getAsJsonObject(), "state");
            waitPay += "wait_pay".equals(state) ? 1 : 0;
            paid += "paid".equals(state) ? 1 : 0;
            finished += "finished".equals(state) ? 1 : 0;
            canceled += "canceled".equals(state) ? 1 : 0;
        }
        return ok(obj("order_wait_pay_num", waitPay, "order_wait_num", waitPay, "order_paid_num", paid,
                "order_finish_num", paid, "order_review_num", finished, "orde_returning_num", canceled,
                "mark_num", owned("marks", user).size(), "purchase_demand_num", 0,
                "invoice_num", String.valueOf(owned("invoices", user).size())));
    }

    // ---- catalogue ---------------------------------------------------------------------------

    private static JsonObject product(int id) {
        return find("products", "id", String.valueOf(id));
    }

    private static String image(String key, Object id) {
        return "https://mall.shop.example/evm/img.png?" + key + "=" + id;
    }

    private static JsonObject supplier(int id) {
        return find("suppliers", "supplier_id", String.valueOf(id));
    }

    /** A product as the lists show it; a vending one carries its cabinet slots. */
    private static JsonObject productJson(JsonObject p, JsonArray slots) {
        JsonObject supplier = supplier(num(p, "supplier_id"));
        JsonObject o = obj("id", num(p, "id"), "product_id", num(p, "id"), "name", str(p, "name"),
                "price", str(p, "price"), "market_price", str(p, "market_price"), "sale_unit", str(p, "sale_unit"),
                "cover_url", image("p", num(p, "id")), "supplier_id", num(p, "supplier_id"),
                "supplier_name", supplier == null ? "" : str(supplier, "name"), "sku", str(p, "sku"),
                "stock_num", String.valueOf(num(p, "stock")), "yhl", "", "introduction", str(p, "introduction"));
        o.add("images_url", array(new com.google.gson.JsonPrimitive(image("p", num(p, "id")))));
        if (slots != null) {
            o.add("cabinet_products", slots);
        }
        return o;
    }

    private static JsonObject recommend(JsonObject p) {
        return obj("id", num(p, "id"), "name", str(p, "name"), "cover_url", image("p", num(p, "id")),
                "price", str(p, "price"), "market_price", str(p, "market_price"));
    }

    /** The cabinet slots that hold a product (all cabinets, or the ones listed). */
    private static JsonArray slots(int productId, String cabinetIds) {
        JsonArray result = new JsonArray();
        for (JsonElement c : store().getAsJsonArray("cabinets")) {
            JsonObject cabinet = c.getAsJsonObject();
            if (cabinetIds != null && !cabinetIds.isEmpty()
                    && !("," + cabinetIds + ",").contains("," + num(cabinet, "cabinet_id") + ",")) {
                continue;
            }
            for (JsonElement s : cabinet.getAsJsonArray("slots")) {
                JsonObject slot = s.getAsJsonObject();
                if (num(slot, "product_id") == productId) {
                    result.add(obj("cabinet_id", num(cabinet, "cabinet_id"), "cabinet_product_id",
                            num(slot, "cabinet_product_id"), "cabinet_code", str(cabinet, "cabinet_code"),
                            "code", str(slot, "code"), "position", str(cabinet, "position"),
                            "stock_num", num(slot, "stock_num"), "num", 0));
                }
            }
        }
        return result;
    }

    private static boolean inCategory(JsonObject p, String categoryId) {
        if (categoryId == null || categoryId.isEmpty() || "0".equals(categoryId)) {
            return true;
        }
        String leaf = str(p, "category_id");
        return leaf.equals(categoryId) || leaf.startsWith(categoryId);
    }

    /** Products filtered by keyword, category, supplier, brand, price range; sorted; one page. */
    private static StubServer.Reply productList(StubServer.Request r, String cabinetIds) {
        String k = r.param("k", "");
        boolean vending = cabinetIds != null || "2".equals(r.param("order_type"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : store().getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray slots = vending ? slots(num(p, "id"), cabinetIds) : null;
            if (vending && slots.size() == 0) {
                continue;
            }
            if (!k.isEmpty() && !str(p, "name").contains(k)) {
                continue;
            }
            if (!inCategory(p, r.param("category_id"))) {
                continue;
            }
            String supplierId = r.param("supplier_id", "0");
            if (!"0".equals(supplierId) && !supplierId.equals(str(p, "supplier_id"))) {
                continue;
            }
            String brand = r.param("brand_id", "");
            if (!brand.isEmpty() && !brand.equals(str(p, "brand_id"))) {
                continue;
            }
            String price = r.param("price", "");
            if (price.contains("-")) {
                double value = Double.parseDouble(str(p, "price"));
                String[] range = price.split("-");
                if (value < Double.parseDouble(range[0]) || (range.length > 1 && value > Double.parseDouble(range[1]))) {
                    continue;
                }
            }
            found.add(productJson(p, slots));
        }
        String order = r.param("order_key", "");
        if (order.startsWith("price")) {
            found.sort((a, b) -> Double.compare(Double.parseDouble(str(a, "price")), Double.parseDouble(str(b, "price"))));
            if (order.contains("desc")) {
                java.util.Collections.reverse(found);
            }
        } else if ("true".equals(r.param("supplier_new_products")) || order.startsWith("created_at")) {
            found.sort((a, b) -> str(product(num(b, "id")), "created_at").compareTo(str(product(num(a, "id")), "created_at")));
        }
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            products.add(found.get(i));
        }
        JsonObject conditions = new JsonObject();
        JsonArray brands = new JsonArray();
        for (JsonElement b : store().getAsJsonArray("brands")) {
            brands.add(obj("id", str(b.getAsJsonObject(), "id"), "name", str(b.getAsJsonObject(), "name")));
        }
        conditions.add("brands", brands);
        JsonArray catalogs = new JsonArray();
        for (JsonElement c : store().getAsJsonArray("categories")) {
            catalogs.add(obj("id", str(c.getAsJsonObject(), "id"), "name", str(c.getAsJsonObject(), "name")));
        }
        conditions.add("catalogs", catalogs);
        conditions.add("price", array(obj("id", "0-10", "name", "0-10元"), obj("id", "10-100", "name", "10-100元")));
        return ok(obj("products", products, "conditions_hash", conditions));
    }

    private static void registerProduct(int id) {
        route("products/" + id, r -> withUser(r, u -> productDetail(id, r, u)));
        route("products/" + id + "/check_stock", r -> {
            JsonObject p = product(id);
            String area = r.param("area_id", "");
            // stock where the area is served (Beijing in the seed data), 0 elsewhere
            return ok(obj("stock", String.valueOf(area.isEmpty() || area.startsWith("11") ? num(p, "stock") : 0)));
        });
    }

    private static StubServer.Reply productDetail(int id, StubServer.Request r, JsonObject user) {
        JsonObject p = product(id);
        boolean vending = "2".equals(r.param("order_type"));
        JsonObject supplier = supplier(num(p, "supplier_id"));
        JsonObject data = new JsonObject();
        JsonObject product = productJson(p, null);
        data.add("product", product);
        JsonArray slots = slots(id, null);
        data.add("cabinets", vending ? slots : new JsonArray());
        int stock = num(p, "stock");
        if (vending) {
            stock = 0;
            for (JsonElement s : slots) {
                stock += num(s.getAsJsonObject(), "stock_num");
            }
        }
        data.addProperty("stock_num", stock);
        int markId = 0;
        for (JsonElement m : owned("marks", user)) {
            if (num(m.getAsJsonObject(), "product_id") == id) {
                markId = num(m.getAsJsonObject(), "id");
            }
        }
        data.addProperty("mark_id", markId);
        data.addProperty("supplier_name", supplier == null ? "" : str(supplier, "name"));
        data.addProperty("supplier_tel", supplier == null ? "暂无" : str(supplier, "tel"));
        JsonArray recommends = new JsonArray();
        for (JsonElement e : store().getAsJsonArray("products")) {
            if (num(e.getAsJsonObject(), "id") != id) {
                recommends.add(recommend(e.getAsJsonObject()));
            }
        }
        data.add("recommends", recommends);
        JsonArray reviews = new JsonArray();
        for (JsonElement o : store().getAsJsonArray("orders")) {
            for (JsonElement i : o.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (num(item, "product_id") == id && item.has("review")) {
                    reviews.add(item.get("review"));
                }
            }
        }
        data.add("customer_review", reviews);
        data.add("default_address", defaultAddress(user));
        return ok(data);
    }

    private static JsonArray defaultAddress(JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement a : owned("addresses", user)) {
            if (a.getAsJsonObject().get("is_default").getAsBoolean()) {
                result.add(a);
            }
        }
        return result;
    }

    private static JsonObject homeData() {
        JsonObject data = new JsonObject();
        data.add("sliders", store().get("sliders"));
        JsonArray emalls = new JsonArray();
        for (JsonElement s : store().getAsJsonArray("suppliers")) {
            JsonObject supplier = s.getAsJsonObject();
            emalls.add(obj("supplier_id", str(supplier, "supplier_id"), "name", str(supplier, "name"),
                    "tel", str(supplier, "tel"), "img", str(supplier, "img")));
        }
        data.add("emalls", emalls);
        JsonArray catalogs = new JsonArray();
        JsonArray floors = new JsonArray();
        for (JsonElement c : store().getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            catalogs.add(obj("catalog_id", str(category, "id"), "name", str(category, "name"), "img", str(category, "pic_url")));
            JsonArray products = new JsonArray();
            for (JsonElement p : store().getAsJsonArray("products")) {
                if (inCategory(p.getAsJsonObject(), str(category, "id"))) {
                    products.add(recommend(p.getAsJsonObject()));
                }
            }
            floors.add(obj("catalog_id", str(category, "id"), "catalog_name", str(category, "name"), "products", products));
        }
        data.add("catalogs", catalogs);
        data.add("floors", floors);
        JsonArray recommends = new JsonArray();
        for (JsonElement p : store().getAsJsonArray("products")) {
            recommends.add(recommend(p.getAsJsonObject()));
        }
        data.add("recommends", recommends);
        if (store().getAsJsonArray("cabinets").size() > 0) {
            data.add("open_esp", new JsonObject());
        }
        return data;
    }

    private static JsonObject categoryJson(JsonObject c) {
        JsonObject o = obj("id", str(c, "id"), "name", str(c, "name"), "pic_url", str(c, "pic_url"));
        JsonArray children = new JsonArray();
        if (c.has("children")) {
            for (JsonElement child : c.getAsJsonArray("children")) {
                children.add(categoryJson(child.getAsJsonObject()));
            }
        }
        o.add("children", children);
        return o;
    }

    private static JsonArray roots() {
        JsonArray roots = new JsonArray();
        for (JsonElement c : store().getAsJsonArray("categories")) {
            roots.add(categoryJson(c.getAsJsonObject()));
        }
        return roots;
    }

    private static StubServer.Reply descendants(String categoryId) {
        JsonObject root = find("categories", "id", categoryId);
        if (root == null) {
            return fail("分类不存在");
        }
        JsonArray catalogs = new JsonArray();
        for (JsonElement child : root.getAsJsonArray("children")) {
            JsonObject catalog = categoryJson(child.getAsJsonObject());
            // the leaves list the products themselves, which open the product page
            for (JsonElement leaf : catalog.getAsJsonArray("children")) {
                for (JsonElement p : store().getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    if (str(product, "category_id").equals(str(leaf.getAsJsonObject(), "id"))) {
                        catalog.getAsJsonArray("children").add(obj("id", str(product, "id"), "name", str(product, "name"),
                                "pic_url", image("p", num(product, "id")), "type", "product"));
                    }
                }
                break;
            }
            catalogs.add(catalog);
        }
        return ok(obj("root_pic", str(root, "root_pic"), "catalogs", catalogs));
    }

    private static StubServer.Reply supplierHome(String supplierId) {
        JsonObject supplier = find("suppliers", "supplier_id", supplierId);
        if (supplier == null) {
            return fail("供应商不存在");
        }
        JsonArray products = new JsonArray();
        for (JsonElement p : store().getAsJsonArray("products")) {
            if (str(p.getAsJsonObject(), "supplier_id").equals(supplierId)) {
                products.add(recommend(p.getAsJsonObject()));
            }
        }
        return ok(obj("products", products, "tel", str(supplier, "tel"), "article", obj("content", str(supplier, "article"))));
    }

    private static StubServer.Reply cabinets(StubServer.Request r) {
        String k = r.param("k", "");
        JsonArray result = new JsonArray();
        for (JsonElement c : store().getAsJsonArray("cabinets")) {
            JsonObject cabinet = c.getAsJsonObject();
            if (k.isEmpty() || str(cabinet, "cabinet_code").contains(k) || str(cabinet, "position").contains(k)) {
                JsonObject row = cabinet.deepCopy();
                row.remove("slots");
                result.add(row);
            }
        }
        return ok(result);
    }

    // ---- marks -------------------------------------------------------------------------------

    private static StubServer.Reply marks(StubServer.Request r, JsonObject user) {
        JsonArray marks = store().getAsJsonArray("marks");
        if ("POST".equals(r.method)) {
            int productId = Integer.parseInt(r.param("product_id"));
            int id = nextId();
            marks.add(obj("id", id, "user_id", num(user, "id"), "product_id", productId,
                    "order_type", Integer.parseInt(r.param("order_type", "1"))));
            return ok(obj("msg", "关注成功", "mark_id", id));
        }
        if ("DELETE".equals(r.method)) {
            return remove("marks", Integer.parseInt(r.param("user_mark_id")), "已取消关注");
        }
        JsonArray result = new JsonArray();
        String orderType = r.param("order_type", "1");
        for (JsonElement m : owned("marks", user)) {
            JsonObject mark = m.getAsJsonObject();
            if (orderType.equals(str(mark, "order_type"))) {
                JsonObject row = productJson(product(num(mark, "product_id")),
                        "2".equals(orderType) ? slots(num(mark, "product_id"), null) : null);
                row.addProperty("id", num(mark, "id"));
                result.add(row);
            }
        }
        return ok(result);
    }

    private static StubServer.Reply remove(String list, int id, String message) {
        JsonArray items = store().getAsJsonArray(list);
        for (int i = 0; i < items.size(); i++) {
            if (num(items.get(i).getAsJsonObject(), "id") == id) {
                items.remove(i);
                return msg(message);
            }
        }
        return fail("记录不存在");
    }

    // ---- cart --------------------------------------------------------------------------------

    private static int cartCount(JsonObject user) {
        int count = 0;
        for (JsonElement c : owned("cart", user)) {
            count += num(c.getAsJsonObject(), "num");
        }
        return count;
    }

    /** cart/change sets the quantity of a product (per cabinet slot), cart/change2 that of a line. */
    private static StubServer.Reply changeCart(StubServer.Request r, boolean line) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject user = user(str(body, "access_token"));
        if (user == null) {
            return fail("请先登录");
        }
        int orderType = num(body, "order_type") == 0 ? 1 : num(body, "order_type");
        int productId = num(body, "product_id");
        int quantity = num(body, "num");
        JsonArray wanted = body.has("cabinet_hash") ? body.getAsJsonArray("cabinet_hash") : new JsonArray();
        if (orderType == 2 && wanted.size() == 0 && !line) {
            return fail("请选择售货柜");
        }
        java.util.List<JsonObject> targets = new java.util.ArrayList<>();
        if (orderType == 1) {
            targets.add(obj("cabinet_product_id", 0, "num", quantity));
        } else {
            for (JsonElement w : wanted) {
                targets.add(w.getAsJsonObject());
            }
        }
        for (JsonObject target : targets) {
            int slot = num(target, "cabinet_product_id");
            int count = orderType == 1 ? quantity : num(target, "num");
            JsonObject existing = null;
            for (JsonElement c : owned("cart", user)) {
                JsonObject entry = c.getAsJsonObject();
                boolean same = line ? num(entry, "id") == num(body, "cart_id")
                        : num(entry, "product_id") == productId && num(entry, "order_type") == orderType
                                && num(entry, "cabinet_product_id") == slot;
                if (same) {
                    existing = entry;
                }
            }
            if (existing != null) {
                existing.addProperty("num", count);
            } else if (!line) {
                if (product(productId) == null) {
                    return fail("商品不存在");
                }
                store().getAsJsonArray("cart").add(obj("id", nextId(), "user_id", num(user, "id"), "product_id", productId,
                        "order_type", orderType, "num", count, "ready", true, "cabinet_id", num(target, "cabinet_id"),
                        "cabinet_product_id", slot));
            } else {
                return fail("购物车中没有该商品");
            }
        }
        return ok(obj("num", cartCount(user)));
    }

    private static StubServer.Reply cart(JsonObject user) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement c : owned("cart", user)) {
            JsonObject entry = c.getAsJsonObject();
            JsonObject p = product(num(entry, "product_id"));
            JsonObject supplier = supplier(num(p, "supplier_id"));
            String key = num(p, "supplier_id") + "_" + num(entry, "order_type");
            JsonObject group = groups.get(key);
            if (group == null) {
                group = obj("supplier_name", str(supplier, "name"), "emall_img", str(supplier, "img"),
                        "order_type", num(entry, "order_type"), "ready", true, "items", new JsonArray(),
                        "cabinets", new JsonArray());
                groups.put(key, group);
            }
            JsonObject item = obj("id", num(entry, "id"), "product_id", String.valueOf(num(p, "id")), "name", str(p, "name"),
                    "cover_url", image("p", num(p, "id")), "price", str(p, "price"), "num", num(entry, "num"),
                    "ready", entry.get("ready").getAsBoolean(), "cabinet_id", num(entry, "cabinet_id"),
                    "cabinet_product_id", num(entry, "cabinet_product_id"), "cabinet_code", "");
            if (num(entry, "cabinet_id") != 0) {
                JsonObject cabinet = find("cabinets", "cabinet_id", String.valueOf(num(entry, "cabinet_id")));
                item.addProperty("cabinet_code", str(cabinet, "cabinet_code"));
            }
            group.getAsJsonArray("items").add(item);
            if (!entry.get("ready").getAsBoolean()) {
                group.addProperty("ready", false);
            }
        }
        JsonArray cart = new JsonArray();
        for (JsonObject group : groups.values()) {
            cart.add(group);
        }
        return ok(obj("cart", cart));
    }

    private static StubServer.Reply removeCart(String ids) {
        JsonArray cart = store().getAsJsonArray("cart");
        int removed = 0;
        for (String id : ids.split(",")) {
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (!id.trim().isEmpty() && String.valueOf(num(cart.get(i).getAsJsonObject(), "id")).equals(id.trim())) {
                    cart.remove(i);
                    removed++;
                }
            }
        }
        return removed == 0 ? fail("请选择要删除的商品") : msg("删除成功");
    }

    private static StubServer.Reply readyCart(StubServer.Request r) {
        boolean ready = Boolean.parseBoolean(r.param("ready", "true"));
        for (String id : r.param("cart_ids", "").split(",")) {
            JsonObject entry = find("cart", "id", id.trim());
            if (entry != null) {
                entry.addProperty("ready", ready);
            }
        }
        return msg("ok");
    }

    // ---- budget ------------------------------------------------------------------------------

    private static StubServer.Reply budget() {
        JsonObject b = store().getAsJsonObject("budget");
        double left = Double.parseDouble(str(b, "total")) - Double.parseDouble(str(b, "used"));
        return ok(obj("time", str(b, "time"), "total", str(b, "total"), "btotal", String.format("%.2f", left)));
    }

    private static StubServer.Reply canUse(String total) {
        JsonObject b = store().getAsJsonObject("budget");
        double left = Double.parseDouble(str(b, "total")) - Double.parseDouble(str(b, "used"));
        double wanted = total.trim().isEmpty() ? 0 : Double.parseDouble(total.trim());
        return ok(obj("need_budget", b.get("need_budget").getAsBoolean(), "can_use", wanted <= left));
    }

    // ---- orders ------------------------------------------------------------------------------

    private static java.util.List<JsonObject> readyItems(JsonObject user) {
        java.util.List<JsonObject> ready = new java.util.ArrayList<>();
        for (JsonElement c : owned("cart", user)) {
            if (c.getAsJsonObject().get("ready").getAsBoolean()) {
                ready.add(c.getAsJsonObject());
            }
        }
        return ready;
    }

    private static double price(int productId) {
        return Double.parseDouble(str(product(productId), "price"));
    }

    private static StubServer.Reply newOrder(JsonObject user) {
        java.util.List<JsonObject> ready = readyItems(user);
        if (ready.isEmpty()) {
            return fail("请选择要购买的商品");
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        double total = 0;
        boolean vending = false, market = false;
        for (JsonObject entry : ready) {
            JsonObject p = product(num(entry, "product_id"));
            JsonObject supplier = supplier(num(p, "supplier_id"));
            String key = num(p, "supplier_id") + "_" + num(entry, "order_type");
            JsonObject group = groups.get(key);
            if (group == null) {
                group = obj("emall_name", str(supplier, "name"), "emall_id", str(supplier, "supplier_id"),
                        "order_type", num(entry, "order_type"), "items", new JsonArray(),
                        "payments", array(obj("id", "1", "name", "公务卡"), obj("id", "2", "name", "月结")));
                groups.put(key, group);
            }
            JsonObject item = productJson(p, null);
            item.addProperty("num", num(entry, "num"));
            group.getAsJsonArray("items").add(item);
            total += price(num(p, "id")) * num(entry, "num");
            vending |= num(entry, "order_type") == 2;
            market |= num(entry, "order_type") == 1;
        }
        JsonArray items = new JsonArray();
        for (JsonObject group : groups.values()) {
            items.add(group);
        }
        JsonArray addresses = owned("addresses", user);
        JsonArray defaults = defaultAddress(user);
        JsonArray invoices = owned("invoices", user);
        String pickup = new SimpleDateFormat("yyyy-MM-dd 18:00").format(new Date());
        return ok(obj("address", addresses, "invoices", invoices, "items", items, "total", String.format("%.2f", total),
                "address_id", String.valueOf(defaults.size() > 0 ? num(defaults.get(0).getAsJsonObject(), "id") : 0),
                "invocice_id", invoices.size() > 0 ? num(invoices.get(0).getAsJsonObject(), "id") : 0,
                "cabinet_time", pickup, "exist_esp", vending ? 2 : 1, "only_esp", vending && !market));
    }

    /** Multipart form (orders): the ready cart lines become one order per supplier and type. */
    private static StubServer.Reply placeOrder(StubServer.Request r, JsonObject user) {
        Map<String, String> form = multipart(r);
        java.util.List<JsonObject> ready = readyItems(user);
        if (ready.isEmpty()) {
            return fail("请选择要购买的商品");
        }
        if ("1".equals(form.get("is_use_budget"))) {
            double total = 0;
            for (JsonObject entry : ready) {
                total += price(num(entry, "product_id")) * num(entry, "num");
            }
            JsonObject b = store().getAsJsonObject("budget");
            double used = Double.parseDouble(str(b, "used"));
            if (used + total > Double.parseDouble(str(b, "total"))) {
                return fail("预算不足");
            }
            b.addProperty("used", String.format("%.2f", used + total));
        }
        boolean hasMarket = false;
        for (JsonObject entry : ready) {
            hasMarket |= num(entry, "order_type") == 1;
        }
        if (hasMarket && find("addresses", "id", form.get("order[address_id]")) == null) {
            return fail("请选择收货地址");
        }
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonObject entry : ready) {
            JsonObject p = product(num(entry, "product_id"));
            String key = num(p, "supplier_id") + "_" + num(entry, "order_type");
            JsonObject order = orders.get(key);
            if (order == null) {
                int id = nextId();
                order = obj("id", String.valueOf(id), "user_id", num(user, "id"), "emall_order_no", "E" + id,
                        "order_type", num(entry, "order_type"), "state", "wait_pay", "supplier_id", num(p, "supplier_id"),
                        "created_at", now, "remark", form.getOrDefault("order[remark]", ""),
                        "address_id", num(entry, "order_type") == 1 ? Integer.parseInt(form.get("order[address_id]")) : 0,
                        "invoice_id", Integer.parseInt(form.getOrDefault("order[invoice_id]", "0")),
                        "upload_file_url", form.containsKey("order[upload_file]") ? "/uploads/" + id + ".jpg" : "",
                        "payment", form.getOrDefault("emall_payment[" + num(p, "supplier_id") + "]", "1"),
                        "cabinet_id", num(entry, "cabinet_id"), "code", String.valueOf(100000 + id % 900000),
                        "items", new JsonArray());
                orders.put(key, order);
            }
            order.getAsJsonArray("items").add(obj("id", nextId(), "product_id", num(p, "id"), "num", num(entry, "num"),
                    "price", str(p, "price"), "cabinet_product_id", num(entry, "cabinet_product_id")));
        }
        for (JsonObject order : orders.values()) {
            store().getAsJsonArray("orders").add(order);
            registerItems(order);
        }
        JsonArray cart = store().getAsJsonArray("cart");
        for (JsonObject entry : ready) {
            cart.remove(entry);
        }
        return msg("下单成功，共" + orders.size() + "个订单");
    }

    /** Text fields of a multipart/form-data body (files are noted by name only). */
    private static Map<String, String> multipart(StubServer.Request r) {
        Map<String, String> form = new LinkedHashMap<>(r.params);
        if (r.contentType == null || !r.contentType.startsWith("multipart/form-data")) {
            return form;
        }
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9);
        String body = new String(r.body, StandardCharsets.UTF_8);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4);
            form.put(key, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return form;
    }

    private static final String[][] STATES = {
        {"wait_pay", "待审核"}, {"paid", "待收货"}, {"finished", "已完成"}, {"canceled", "已取消"}};

    private static JsonObject orderJson(JsonObject o, boolean detail) {
        String state = str(o, "state");
        String label = state;
        for (String[] s : STATES) {
            label = s[0].equals(state) ? s[1] : label;
        }
        JsonArray operations = new JsonArray();
        if ("wait_pay".equals(state)) {
            operations.add(obj("id", 1002, "value", "取消订单"));
        } else if ("paid".equals(state)) {
            operations.add(obj("id", 1001, "value", "确认收货"));
            operations.add(obj("id", num(o, "order_type") == 2 ? 1004 : 1006, "value", num(o, "order_type") == 2 ? "取货码" : "查看物流"));
        } else if ("finished".equals(state)) {
            operations.add(obj("id", 1005, "value", "评价晒单"));
            operations.add(obj("id", 1003, "value", "再次购买"));
        } else {
            operations.add(obj("id", 1003, "value", "再次购买"));
        }
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement i : o.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            JsonObject p = product(num(item, "product_id"));
            total += Double.parseDouble(str(item, "price")) * num(item, "num");
            JsonObject row = obj("id", num(item, "id"), "order_item_id", num(item, "id"), "product_id", num(p, "id"),
                    "name", str(p, "name"), "cover_url", image("p", num(p, "id")), "price", Double.parseDouble(str(item, "price")),
                    "emall_price", str(item, "price"), "num", num(item, "num"), "sku", str(p, "sku"),
                    "order_type", num(o, "order_type"), "is_customer", !item.has("review"));
            if (item.has("review")) {
                row.add("comment", item.get("review"));
                row.addProperty("total_rating", num(item.getAsJsonObject("review"), "total_rating"));
            }
            items.add(row);
        }
        JsonObject supplier = supplier(num(o, "supplier_id"));
        JsonObject result = obj("id", str(o, "id"), "emall_order_no", str(o, "emall_order_no"),
                "order_type", num(o, "order_type"), "workflow_state", label, "status", state,
                "total", String.format("%.2f", total), "order_total", String.format("%.2f", total), "save_price", "0.00",
                "items_num", items.size(), "num", String.valueOf(items.size()), "created_at", str(o, "created_at"),
                "remark", str(o, "remark"), "upload_file_url", str(o, "upload_file_url"),
                "supplier_name", supplier == null ? "" : str(supplier, "name"),
                "supplier_tel", supplier == null ? "" : str(supplier, "tel"),
                "payment", "2".equals(str(o, "payment")) ? "月结" : "公务卡", "pay_type", str(o, "payment"),
                "status_operation", operations, "items", items, "order_items", items);
        JsonObject address = find("addresses", "id", str(o, "address_id"));
        JsonObject cabinet = find("cabinets", "cabinet_id", str(o, "cabinet_id"));
        // "name,address,phone"
        result.addProperty("deliver_info", address == null
                ? "售货柜自提," + (cabinet == null ? "" : str(cabinet, "position")) + ",-"
                : str(address, "consignee_name") + "," + str(address, "province") + str(address, "city")
                        + str(address, "county") + str(address, "street") + "," + str(address, "mobile"));
        JsonObject invoice = find("invoices", "id", str(o, "invoice_id"));
        result.addProperty("invoice_title", invoice == null ? "" : str(invoice, "title"));
        result.addProperty("invoice_type", invoice == null ? "" : String.valueOf(num(invoice, "invoice_type")));
        return result;
    }

    private static StubServer.Reply orderList(StubServer.Request r, JsonObject user) {
        String state = r.param("q[workflow_state_eq]", "");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement o : owned("orders", user)) {
            if (state.isEmpty() || state.equals(str(o.getAsJsonObject(), "state"))) {
                found.add(0, orderJson(o.getAsJsonObject(), false));
            }
        }
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            rows.add(found.get(i));
        }
        return ok(rows);
    }

    private static StubServer.Reply withOrder(StubServer.Request r, OrderRoute route) throws Exception {
        JsonObject order = find("orders", "id", r.param("order_id"));
        if (order == null || num(order, "user_id") != num(user(token(r)), "id")) {
            return fail("订单不存在");
        }
        return route.handle(order);
    }

    private static StubServer.Reply moveOrder(JsonObject order, String from, String to, String message) {
        if (!from.equals(str(order, "state"))) {
            return fail("订单状态不允许此操作");
        }
        order.addProperty("state", to);
        return msg(message);
    }

    private static StubServer.Reply buyAgain(JsonObject order, JsonObject user) {
        for (JsonElement i : order.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            store().getAsJsonArray("cart").add(obj("id", nextId(), "user_id", num(user, "id"),
                    "product_id", num(item, "product_id"), "order_type", num(order, "order_type"), "num", num(item, "num"),
                    "ready", true, "cabinet_id", num(order, "cabinet_id"), "cabinet_product_id", num(item, "cabinet_product_id")));
        }
        return msg("已加入购物车");
    }

    /** delivery_way 0: the carrier's steps, newest first. */
    private static StubServer.Reply track(JsonObject order) {
        if (num(order, "order_type") == 2) {
            return ok(obj("delivery_way", 0, "msg", "售货柜订单请凭取货码取货"));
        }
        JsonArray track = new JsonArray();
        if ("finished".equals(str(order, "state"))) {
            track.add(obj("context", "已签收", "time", str(order, "created_at")));
        }
        if (!"wait_pay".equals(str(order, "state"))) {
            track.add(obj("context", "订单已审核，商品已出库", "time", str(order, "created_at")));
        }
        track.add(obj("context", "订单已提交，等待审核", "time", str(order, "created_at")));
        JsonObject data = obj("delivery_way", 0, "track", track);
        data.add("msg", JsonNull.INSTANCE);
        return ok(data);
    }

    private static StubServer.Reply qrCode(JsonObject order) {
        if (num(order, "order_type") != 2) {
            return fail("非售货柜订单");
        }
        JsonObject cabinet = find("cabinets", "cabinet_id", str(order, "cabinet_id"));
        JsonObject supplier = supplier(num(order, "supplier_id"));
        String valid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        return ok(obj("emall_name", str(supplier, "name"), "cabinet", cabinet == null ? "" : str(cabinet, "cabinet_code"),
                "emall_order_no", str(order, "emall_order_no"), "created_at", str(order, "created_at"),
                "validate_time", valid, "code", str(order, "code")));
    }

    /** order_items/{id}: a review (JSON: access_token, review{content, total_rating}). */
    private static void registerItems(JsonObject order) {
        for (JsonElement i : order.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            route("order_items/" + num(item, "id"), r -> {
                JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
                JsonObject user = user(str(body, "access_token"));
                if (user == null) {
                    return fail("请先登录");
                }
                JsonObject review = body.getAsJsonObject("review");
                if (review == null || str(review, "content").trim().isEmpty()) {
                    return fail("请填写评价内容");
                }
                item.add("review", obj("content", str(review, "content"), "total_rating", num(review, "total_rating"),
                        "username", str(user, "real_name"),
                        "created_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
                return msg("评价成功");
            });
        }
    }

    // ---- feedback, addresses, areas ----------------------------------------------------------

    private static StubServer.Reply feedback(StubServer.Request r) {
        if (r.param("content", "").trim().isEmpty()) {
            return fail("请填写反馈内容");
        }
        store().getAsJsonArray("feedbacks").add(obj("name", r.param("name"), "email", r.param("email"),
                "content", r.param("content")));
        return msg("[感谢您的反馈]");
    }

    private static void registerAddress(int id) {
        route("addresses/" + id, r -> "DELETE".equals(r.method)
                ? withUser(r, u -> remove("addresses", id, "地址已删除")) : saveAddress(r, id));
        route("addresses/" + id + "/default_address", r -> {
            JsonObject address = find("addresses", "id", String.valueOf(id));
            if (address == null) {
                return fail("地址不存在");
            }
            for (JsonElement a : store().getAsJsonArray("addresses")) {
                if (num(a.getAsJsonObject(), "user_id") == num(address, "user_id")) {
                    a.getAsJsonObject().addProperty("is_default", num(a.getAsJsonObject(), "id") == id);
                }
            }
            return msg("已设为默认地址");
        });
    }

    /** addresses (new) and addresses/{id} (update): JSON {access_token, address{...}}. */
    private static StubServer.Reply saveAddress(StubServer.Request r, Integer id) {
        JsonObject body = JsonParser.parseString(r.bodyText()).getAsJsonObject();
        JsonObject user = user(str(body, "access_token"));
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject posted = body.getAsJsonObject("address");
        if (posted == null || str(posted, "consignee_name").isEmpty() || str(posted, "mobile").isEmpty()
                || str(posted, "street").isEmpty() || num(posted, "area_id") == 0) {
            return fail("请填写完整的收货信息");
        }
        JsonObject address = id == null ? null : find("addresses", "id", String.valueOf(id));
        if (address == null) {
            address = obj("id", nextId(), "user_id", num(user, "id"), "is_default", owned("addresses", user).size() == 0);
            store().getAsJsonArray("addresses").add(address);
            registerAddress(num(address, "id"));
        }
        int area = num(posted, "area_id");
        JsonObject county = find("areas", "id", String.valueOf(area));
        JsonObject city = county == null ? null : find("areas", "id", str(county, "parent_id"));
        JsonObject province = city == null ? null : find("areas", "id", str(city, "parent_id"));
        address.addProperty("area_id", area);
        address.addProperty("province", province == null ? "" : str(province, "name"));
        address.addProperty("city", city == null ? "" : str(city, "name"));
        address.addProperty("county", county == null ? "" : str(county, "name"));
        address.addProperty("street", str(posted, "street"));
        address.addProperty("consignee_name", str(posted, "consignee_name"));
        address.addProperty("mobile", str(posted, "mobile"));
        return msg(id == null ? "地址已添加" : "地址已修改");
    }

    private static StubServer.Reply provinces() {
        JsonArray result = new JsonArray();
        for (JsonElement a : areas("0")) {
            result.add(obj("id", num(a.getAsJsonObject(), "id"), "provinceName", str(a.getAsJsonObject(), "name")));
        }
        return ok(result);
    }

    private static JsonArray areas(String parentId) {
        JsonArray result = new JsonArray();
        for (JsonElement a : store().getAsJsonArray("areas")) {
            JsonObject area = a.getAsJsonObject();
            if (str(area, "parent_id").equals(parentId)) {
                JsonObject parent = find("areas", "id", parentId);
                result.add(obj("id", num(area, "id"), "name", str(area, "name"),
                        "pcc_names", (parent == null ? "" : str(parent, "name")) + str(area, "name")));
            }
        }
        return result;
    }

    /** A small picture for every image URL of the shop (colour from the query). */
    private static StubServer.Reply image(StubServer.Request r) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((r.params.toString().hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StubServer.Reply.bytes("image/png", out.toByteArray());
    }
}
