/*
 * Stand-in for the shop's backend (not part of the app): the Java server the app calls at
 * shoudao.server + "shoudao/xxxAction!method.do" and the PHP one at shoudao.php ("login",
 * "checkVersion"). Members, stores, goods, follows, carts, orders, certifications, wallet amounts
 * and trades, withdrawals and uploaded images live in memory, seeded from seed.json ("shop").
 * Every answer is {"suc","msg","obj","status"} with HTTP 200, dates in Unix seconds.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Shop {
    static class Member {
        int id;
        String tel, passWord, payPassword = "", realName = "", headImg = "", bank = "", bankCard = "",
                bankCardImg = "", key;
        int cerResult = -1;
        double accountGold;
    }

    static class Store {
        int id, memberId;
        String storeName, storeMain = "", storeTel, storeIntroduce = "", storeAddress = "";
    }

    static class Good {
        int id, storeId, sales;
        String title, content, imgUrl;
        double price;
        long createDate;
    }

    static class Follow {
        int memberId, beMemberId, attenStatus; // memberId follows (0: asks to follow) beMemberId
    }

    static class Cert {
        int memberId;
        String realName, tel, address = "", description = "", sfzZ, sfzF, busLicense = "", hBusLicense;
    }

    /** An order; also a cart line (state "cart") and a goods line of a cart checkout (state "child"). */
    static class Order {
        String orderId, goodName, goodImg, storeName = "", remark = "", state = "order";
        int memberId, sellMemberId, orderType, goodId, storeId, number, payStatus, logisticStatus;
        double amount, goodPrice;
        long createDate, payDate;
        List<String> childOrderIds = new ArrayList<>();
    }

    static class Trade {
        int id, memberId, tradeName, tradeType, storeId, otherMemberId;
        String storeName = "", orderId;
        double amount;
        long tradeDate;
        boolean settled;
    }

    static class Withdrawal {
        int memberId, dcType;
        double dcAmount;
        String ids, bankCard;
        long date;
    }

    private static final Gson GSON = new Gson();
    private final StandInServer owner;
    private final List<Member> members;
    private final List<Store> stores;
    private final List<Good> goods;
    private final List<Follow> follows;
    private final List<Cert> certs;
    private final List<Order> orders;
    private final List<Trade> trades = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final JsonObject banners, version;
    private final Map<String, Function<Map<String, String>, JsonObject>> actions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    Shop(StandInServer owner, JsonObject seed) {
        this.owner = owner;
        members = GSON.fromJson(seed.get("members"), new TypeToken<List<Member>>() {}.getType());
        stores = GSON.fromJson(seed.get("stores"), new TypeToken<List<Store>>() {}.getType());
        goods = GSON.fromJson(seed.get("goods"), new TypeToken<List<Good>>() {}.getType());
        follows = GSON.fromJson(seed.get("follows"), new TypeToken<List<Follow>>() {}.getType());
        certs = GSON.fromJson(seed.get("certifications"), new TypeToken<List<Cert>>() {}.getType());
        orders = new ArrayList<>();
        banners = seed.getAsJsonObject("banners");
        version = seed.getAsJsonObject("version");
        // Seeded orders name goods and numbers; prices, stores and trades follow from the goods.
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = GSON.fromJson(e, Order.class);
            if (o.orderType == 1 || "cart".equals(o.state)) {
                if (o.childOrderIds.isEmpty()) {
                    fill(o, good(o.goodId), o.number);
                } else {
                    o.amount = 0;
                    for (String id : o.childOrderIds) {
                        o.amount = round(o.amount + order(id).amount);
                    }
                }
            }
            orders.add(o);
            if (o.payStatus == 1) {
                paid(o, o.payDate, false);
            }
        }
        register();
    }

    void mount(HttpServer http) {
        http.createContext("/shoudao/", ex -> serve(ex, "/shoudao/"));
        http.createContext("/f/index.php/home/index/", ex -> serve(ex, "/f/index.php/home/index/"));
    }

    private void serve(HttpExchange ex, String prefix) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(prefix.length());
            byte[] body = StandInServer.body(ex);
            if (name.startsWith("img/")) {
                StandInServer.send(ex, 200, "image/png", StandInServer.placeholderPng(name, 240));
                return;
            }
            if (name.equals("payment.html")) {
                StandInServer.send(ex, 200, "text/html; charset=UTF-8", NOTICE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            synchronized (this) {
                byte[] upload = uploads.get(name);
                if (upload != null) {
                    StandInServer.send(ex, 200, "image/jpeg", upload);
                    return;
                }
                Function<Map<String, String>, JsonObject> action = actions.get(name);
                if (action == null) {
                    StandInServer.send(ex, 404, "text/plain", ("no such path: " + name).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> p = name.equals("cerAction!fileUpload.do")
                        ? upload(StandInServer.multipart(ex, body))
                        : StandInServer.params(ex, body, StandardCharsets.UTF_8);
                answer = action.apply(p);
            }
            System.out.println("shop " + ex.getRequestMethod() + " " + name + " -> " + answer);
            StandInServer.send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            StandInServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- envelopes ----

    static JsonObject ok(JsonElement obj) {
        return json("suc", true, "msg", "成功", "obj", obj == null ? new JsonObject() : obj, "status", 1);
    }

    /** A refusal: HTTP 200, suc false; the reason both in msg and in obj (some screens read obj). */
    static JsonObject fail(String msg, int status) {
        return json("suc", false, "msg", msg, "obj", msg, "status", status);
    }

    static JsonObject fail(String msg) {
        return fail(msg, 1);
    }

    static JsonObject json(Object... keysAndValues) {
        return put(new JsonObject(), keysAndValues);
    }

    static JsonObject put(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** An action that needs the logged-in member (memberId + key). */
    private void member(String name, java.util.function.BiFunction<Member, Map<String, String>, JsonObject> f) {
        actions.put(name, p -> {
            Member m = memberById(p.get("memberId"));
            if (m == null || m.key == null || !m.key.equals(p.get("key"))) {
                return fail("登录已失效，请重新登录", -1);
            }
            return f.apply(m, p);
        });
    }

    private void register() {
        // ---- PHP base: login and update check ----
        actions.put("login", p -> {
            Member m = memberByTel(p.get("tel"));
            if (m == null) {
                return fail("该手机号未注册", 1);
            }
            if (!m.passWord.equals(p.get("passWord"))) {
                return fail("密码错误", 0);
            }
            if (m.key == null) {
                m.key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            }
            return ok(json("id", m.id, "realName", m.realName, "tel", m.tel, "headImg", url(m.headImg),
                    "bankCard", m.bankCard, "cerResult", m.cerResult, "key", m.key));
        });
        actions.put("checkVersion", p -> {
            JsonObject o = version.deepCopy();
            o.addProperty("url", url(o.get("url").getAsString()));
            return ok(o);
        });

        // ---- members ----
        actions.put("cusAction!verCode.do", p -> {
            String tel = p.getOrDefault("tel", "");
            if (!tel.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            System.out.println("SMS to " + tel + ": 验证码 " + code);
            smsCodes.put(tel, code);
            return ok(new com.google.gson.JsonPrimitive(code));
        });
        actions.put("cusAction!register.do", p -> {
            String tel = p.getOrDefault("tel", ""), pwd = p.getOrDefault("passWord", "");
            if (!p.getOrDefault("code", "").equals(smsCodes.get(tel))) {
                return fail("验证码错误");
            }
            if (memberByTel(tel) != null) {
                return fail("账号已存在", 3);
            }
            if (!tel.matches("1\\d{10}") || pwd.length() < 6) {
                return fail("手机号或密码格式不正确", 2);
            }
            Member m = new Member();
            m.id = members.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            m.tel = tel;
            m.passWord = pwd;
            members.add(m);
            return ok(null);
        });
        actions.put("cusAction!resetPW.do", p -> {
            Member m = memberByTel(p.get("tel"));
            String pwd = p.getOrDefault("passWord", "");
            if (!p.getOrDefault("code", "").equals(smsCodes.get(p.get("tel")))) {
                return fail("验证码错误");
            }
            if (m == null) {
                return fail("该手机号未注册");
            }
            if (pwd.length() < 6) {
                return fail("密码至少6位");
            }
            m.passWord = pwd;
            return ok(null);
        });
        member("cusAction!update.do", (m, p) -> {
            if (p.containsKey("id") && !p.get("id").equals(String.valueOf(m.id))) {
                return fail("只能修改自己的信息");
            }
            if (p.containsKey("payPassword")) {
                if (p.get("payPassword").length() < 6) {
                    return fail("支付密码至少6位");
                }
                m.payPassword = p.get("payPassword");
            }
            if (p.containsKey("bankCard")) {
                if (!p.get("bankCard").matches("\\d{12,19}")) {
                    return fail("银行卡号不正确");
                }
                m.bankCard = p.get("bankCard");
            }
            m.realName = p.getOrDefault("realName", m.realName);
            m.bank = p.getOrDefault("bank", m.bank);
            m.bankCardImg = p.getOrDefault("bankCardImg", m.bankCardImg);
            return ok(json("id", m.id, "realName", m.realName, "tel", m.tel, "bank", m.bank,
                    "bankCard", m.bankCard, "bankCardImg", m.bankCardImg));
        });

        // ---- certification and uploads ----
        member("cerAction!add.do", (m, p) -> {
            if (empty(p.get("realName")) || empty(p.get("tel")) || empty(p.get("sfzZ")) || empty(p.get("sfzF"))) {
                return fail("请填写完整的认证信息");
            }
            certs.removeIf(c -> c.memberId == m.id);
            Cert c = GSON.fromJson(GSON.toJsonTree(p), Cert.class);
            c.hBusLicense = p.getOrDefault("HBusLicense", "");
            certs.add(c);
            m.realName = c.realName;
            m.cerResult = 2; // pending review
            return ok(null);
        });
        member("cerAction!find.do", (m, p) -> {
            for (Cert c : certs) {
                if (c.memberId == m.id) {
                    JsonArray a = new JsonArray();
                    a.add(json("realName", c.realName, "tel", c.tel, "address", c.address,
                            "description", c.description, "sfzZ", url(c.sfzZ), "sfzF", url(c.sfzF),
                            "busLicense", url(c.busLicense), "hBusLicense", url(c.hBusLicense)));
                    return ok(a);
                }
            }
            return fail("暂无认证信息");
        });
        member("cerAction!fileUpload.do", (m, p) -> {
            if (!p.containsKey("data")) {
                return fail("没有收到图片");
            }
            return ok(new com.google.gson.JsonPrimitive(p.get("data")));
        });

        // ---- home page ----
        actions.put("comAction!welImg.do", p -> {
            JsonArray a = new JsonArray();
            JsonArray list = banners.getAsJsonArray(p.getOrDefault("type", "1"));
            for (JsonElement e : list == null ? new JsonArray() : list) {
                a.add(json("url", url(e.getAsString())));
            }
            return ok(a);
        });
        actions.put("comAction!horseLamp.do", p -> {
            JsonArray a = new JsonArray();
            orders.stream().filter(o -> o.payStatus == 1 && o.orderType != 3 && !"child".equals(o.state))
                    .sorted((x, y) -> Long.compare(y.payDate, x.payDate)).limit(10).forEach(o -> {
                JsonObject j = json("payDate", o.payDate, "amount", o.amount);
                if (o.orderType == 1 && !o.storeName.isEmpty()) {
                    j.addProperty("storeName", o.storeName);
                }
                a.add(j);
            });
            return ok(a);
        });
        member("goodAction!hotGood.do", (m, p) -> goodsList(goods.stream()
                .sorted((x, y) -> y.sales - x.sales).limit(6).toArray(Good[]::new)));
        member("goodAction!newGood.do", (m, p) -> goodsList(goods.stream()
                .sorted((x, y) -> Long.compare(y.createDate, x.createDate)).limit(6).toArray(Good[]::new)));

        // ---- stores and goods ----
        member("storeAction!find.do", (m, p) -> {
            Store s = storeOf(m.id);
            if (s != null) {
                return ok(GSON.toJsonTree(s));
            }
            return m.cerResult == 1 ? fail("您已通过认证，请先创建店铺", 0) : fail("您还未通过实名认证", 1);
        });
        member("storeAction!add.do", (m, p) -> {
            if (storeOf(m.id) != null) {
                return fail("您已创建过店铺");
            }
            if (m.cerResult != 1) {
                return fail("实名认证通过后才能创建店铺");
            }
            if (empty(p.get("storeName")) || empty(p.get("storeTel"))) {
                return fail("请填写店铺名称和电话");
            }
            Store s = GSON.fromJson(GSON.toJsonTree(p), Store.class);
            s.id = stores.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            stores.add(s);
            return ok(GSON.toJsonTree(s));
        });
        member("goodAction!find.do", (m, p) -> {
            Store s = storeOf(parseInt(p.get("cusId")));
            if (s == null) {
                return fail("该用户还没有店铺");
            }
            return goodsList(goods.stream().filter(g -> g.storeId == s.id).toArray(Good[]::new));
        });

        // ---- follows ----
        member("attenAction!add.do", (m, p) -> {
            Member to = memberByTel(p.get("tel"));
            if (to == null) {
                return fail("该用户不存在");
            }
            if (to.id == m.id) {
                return fail("不能关注自己");
            }
            Follow f = follow(m.id, to.id);
            if (f != null) {
                return fail(f.attenStatus == 1 ? "您已关注该用户" : "已发送过申请，请等待对方同意");
            }
            f = new Follow();
            f.memberId = m.id;
            f.beMemberId = to.id;
            follows.add(f);
            return ok(null);
        });
        member("attenAction!find.do", (m, p) -> {
            JsonArray a = new JsonArray();
            if ("1".equals(p.get("attenStatus"))) {
                for (Follow f : follows) {
                    if (f.memberId == m.id && f.attenStatus == 1) {
                        Member to = memberById(String.valueOf(f.beMemberId));
                        Store s = storeOf(to.id);
                        a.add(json("member_id", to.id, "real_name", to.realName,
                                "store_name", s == null ? to.realName : s.storeName,
                                "store_tel", s == null ? to.tel : s.storeTel,
                                "store_main", s == null ? "" : s.storeMain,
                                "store_introduce", s == null ? "" : s.storeIntroduce,
                                "store_address", s == null ? "" : s.storeAddress));
                    }
                }
            } else {
                for (Follow f : follows) {
                    if (f.beMemberId == m.id && f.attenStatus == 0) {
                        a.add(person(memberById(String.valueOf(f.memberId))));
                    }
                }
            }
            return ok(a);
        });
        member("attenAction!confirm.do", (m, p) -> {
            Follow f = follow(parseInt(p.get("beMemberId")), m.id);
            if (f == null || f.attenStatus != 0) {
                return fail("没有这条好友申请");
            }
            if ("1".equals(p.get("attenStatus"))) {
                f.attenStatus = 1;
            } else {
                follows.remove(f);
            }
            return ok(null);
        });
        member("attenAction!cancel.do", (m, p) -> {
            Follow f = follow(m.id, parseInt(p.get("beMemberId")));
            if (f == null || f.attenStatus != 1) {
                return fail("您没有关注该用户");
            }
            follows.remove(f);
            return ok(null);
        });
        member("attenAction!findFans.do", (m, p) -> {
            JsonArray a = new JsonArray();
            for (Follow f : follows) {
                if (f.beMemberId == m.id && f.attenStatus == 1) {
                    a.add(person(memberById(String.valueOf(f.memberId))));
                }
            }
            return ok(a);
        });

        // ---- cart ----
        member("cartAction!add.do", (m, p) -> {
            Good g = good(parseInt(p.get("goodId")));
            int n = parseInt(p.getOrDefault("number", "1"));
            if (g == null || n < 1) {
                return fail(g == null ? "商品不存在" : "数量不正确");
            }
            Order line = orders.stream().filter(o -> "cart".equals(o.state) && o.memberId == m.id && o.goodId == g.id)
                    .findFirst().orElse(null);
            if (line == null) {
                line = newOrder(m, 1);
                line.state = "cart";
                orders.add(line);
            }
            fill(line, g, line.number + n);
            return ok(cartJson(line));
        });
        member("cartAction!find.do", (m, p) -> {
            JsonArray a = new JsonArray();
            orders.stream().filter(o -> "cart".equals(o.state) && o.memberId == m.id).forEach(o -> a.add(cartJson(o)));
            return ok(a);
        });
        member("cartAction!del.do", (m, p) -> {
            List<Order> lines = cartLines(m, p.get("orderIds"));
            if (lines == null) {
                return fail("购物车中没有该商品");
            }
            orders.removeAll(lines);
            return ok(null);
        });

        // ---- orders ----
        member("orderAction!add.do", (m, p) -> {
            String type = p.get("orderType");
            Order o;
            if (type == null) { // checkout of cart lines
                List<Order> lines = cartLines(m, p.get("childOrderIds"));
                if (lines == null || lines.isEmpty()) {
                    return fail("购物车中没有这些商品");
                }
                o = newOrder(m, 1);
                for (Order line : lines) {
                    line.state = "child";
                    o.childOrderIds.add(line.orderId);
                    o.amount = round(o.amount + line.amount);
                    o.number += line.number;
                }
                if (lines.size() == 1) {
                    fill(o, good(lines.get(0).goodId), lines.get(0).number);
                }
            } else if (type.equals("1")) {
                Good g = good(parseInt(p.get("goodId")));
                int n = parseInt(p.get("number"));
                if (g == null || n < 1) {
                    return fail(g == null ? "商品不存在" : "数量不正确");
                }
                o = newOrder(m, 1);
                fill(o, g, n);
            } else {
                double amount = parseDouble(p.get("amount"));
                if (!(amount > 0)) {
                    return fail("金额不正确");
                }
                o = newOrder(m, parseInt(type));
                o.amount = round(amount);
                if (o.orderType == 2) {
                    Member to = memberByTel(p.get("recTel"));
                    if (to == null) {
                        return fail("收款人不存在");
                    }
                    if (to.id == m.id) {
                        return fail("不能向自己付款");
                    }
                    o.sellMemberId = to.id;
                    o.remark = p.getOrDefault("remark", "");
                } else if (o.orderType != 3) {
                    return fail("订单类型不正确");
                }
            }
            orders.add(o);
            JsonObject j = json("orderId", o.orderId, "createDate", o.createDate, "amount", o.amount);
            if (o.orderType == 2) {
                Member to = memberById(String.valueOf(o.sellMemberId));
                put(j, "realName", to.realName, "tel", to.tel, "remark", o.remark);
            }
            return ok(j);
        });
        member("orderAction!find.do", (m, p) -> {
            JsonArray a = new JsonArray();
            for (Order o : orders) {
                if (o.memberId == m.id && "order".equals(o.state)
                        && String.valueOf(o.orderType).equals(p.getOrDefault("orderType", "1"))
                        && String.valueOf(o.payStatus).equals(p.getOrDefault("payStatus", "0"))) {
                    JsonObject j = json("orderId", o.orderId, "amount", o.amount, "createDate", o.createDate,
                            "payDate", o.payDate, "payStatus", o.payStatus);
                    JsonArray children = new JsonArray();
                    if (o.childOrderIds.size() > 1) {
                        o.childOrderIds.forEach(id -> children.add(lineJson(order(id))));
                    } else {
                        JsonObject line = lineJson(o.childOrderIds.isEmpty() ? o : order(o.childOrderIds.get(0)));
                        line.entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
                    }
                    j.add("childOrders", children);
                    a.add(j);
                }
            }
            return ok(a);
        });
        member("orderAction!cancel.do", (m, p) -> {
            Order o = order(p.get("orderId"));
            if (o == null || o.memberId != m.id || !"order".equals(o.state)) {
                return fail("订单不存在");
            }
            if (o.payStatus != 0) {
                return fail("订单已付款，不能取消");
            }
            o.state = "cancelled";
            return ok(null);
        });
        member("orderAction!storeOrders.do", (m, p) -> {
            JsonArray a = new JsonArray();
            for (Order o : orders) {
                if (o.sellMemberId == m.id && o.orderType == 1 && o.payStatus == 1 && o.childOrderIds.isEmpty()
                        && String.valueOf(o.logisticStatus).equals(p.get("logisticStatus"))) {
                    Member buyer = memberById(String.valueOf(o.memberId));
                    a.add(put(lineJson(o), "orderId", o.orderId, "amount", o.amount, "orderType", o.orderType,
                            "otherRealName", buyer.realName, "otherTel", buyer.tel, "payDate", o.payDate, "payType", 1));
                }
            }
            return a.size() == 0 ? fail("暂无订单", 0) : ok(a);
        });
        // The payment gateway's notice that an order is paid (notify URL, POST or GET).
        actions.put("orderAction!notify.do", p -> {
            Order o = order(p.containsKey("orderId") ? p.get("orderId") : p.get("order_id"));
            if (o == null || !"order".equals(o.state)) {
                return fail("订单不存在");
            }
            if (o.payStatus == 0) {
                paid(o, System.currentTimeMillis() / 1000, true);
            }
            return ok(null);
        });

        // ---- wallet ----
        member("tdAction!findAmount.do", (m, p) -> {
            double frozen = 0, settle = 0;
            StringBuilder ids = new StringBuilder();
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (Trade t : incomes(m)) {
                if (t.tradeDate >= today) {
                    frozen += t.amount;
                } else {
                    settle += t.amount;
                    ids.append(ids.length() == 0 ? "" : ",").append(t.id);
                }
            }
            double free = round(Math.max(0, m.accountGold - frozen));
            return ok(json("accountGold", free, "notAmount", round(frozen), "dcAmount", round(Math.min(settle, free)),
                    "ids", ids.toString()));
        });
        member("dcAction!add.do", (m, p) -> {
            double amount = parseDouble(p.get("dcAmount"));
            if (m.bankCard.isEmpty()) {
                return fail("请先绑定银行卡");
            }
            if (!(amount > 0)) {
                return fail("结算金额不正确");
            }
            JsonObject now = actions.get("tdAction!findAmount.do").apply(p).getAsJsonObject("obj");
            List<Trade> settled = new ArrayList<>();
            if ("2".equals(p.get("dcType"))) {
                List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
                for (Trade t : incomes(m)) {
                    if (ids.contains(String.valueOf(t.id))) {
                        settled.add(t);
                    }
                }
                if (settled.isEmpty() || !now.get("ids").getAsString().equals(p.get("ids"))
                        || Math.abs(amount - now.get("dcAmount").getAsDouble()) > 0.005) {
                    return fail("结算金额与可结算货款不符");
                }
            } else if (amount > now.get("accountGold").getAsDouble() + 0.005) {
                return fail("余额不足");
            }
            settled.forEach(t -> t.settled = true);
            m.accountGold = round(m.accountGold - amount);
            Withdrawal w = new Withdrawal();
            w.memberId = m.id;
            w.dcType = parseInt(p.get("dcType"));
            w.dcAmount = round(amount);
            w.ids = p.getOrDefault("ids", "");
            w.bankCard = m.bankCard;
            w.date = System.currentTimeMillis() / 1000;
            withdrawals.add(w);
            System.out.println("withdrawal of " + w.dcAmount + " to card " + w.bankCard + " for member " + m.id);
            return ok(null);
        });
        member("trAction!find.do", (m, p) -> {
            JsonArray a = new JsonArray();
            for (int i = trades.size() - 1; i >= 0; i--) {
                Trade t = trades.get(i);
                if (t.memberId == m.id && (!p.containsKey("tradeType") || p.get("tradeType").equals(String.valueOf(t.tradeType)))) {
                    Member other = memberById(String.valueOf(t.otherMemberId));
                    a.add(json("tradeName", t.tradeName, "storeId", t.storeId, "storeName", t.storeName,
                            "tradeType", t.tradeType, "amount", t.amount, "orderId", t.orderId,
                            "otherMemberId", t.otherMemberId,
                            "otherRealName", other == null ? "收道商城" : other.realName,
                            "otherTel", other == null ? "" : other.tel, "tradeDate", t.tradeDate, "payType", "01",
                            "status", 1));
                }
            }
            return ok(a);
        });
    }

    // ---- state helpers ----

    /** Marks an order paid and books its trades; credit moves the money into the receivers' wallets. */
    private void paid(Order o, long when, boolean credit) {
        o.payStatus = 1;
        o.payDate = when;
        if (o.orderType == 3) {
            trade(o.memberId, 3, 2, o, null, 0, when);
            if (credit) {
                memberById(String.valueOf(o.memberId)).accountGold = round(
                        memberById(String.valueOf(o.memberId)).accountGold + o.amount);
            }
            return;
        }
        List<Order> lines = new ArrayList<>();
        if (o.childOrderIds.isEmpty()) {
            lines.add(o);
        } else {
            for (String id : o.childOrderIds) {
                Order line = order(id);
                line.payStatus = 1;
                line.payDate = when;
                lines.add(line);
            }
        }
        for (Order line : lines) {
            boolean goodsOrder = o.orderType == 1;
            trade(o.memberId, goodsOrder ? 1 : 2, 1, line, o.orderId, line.sellMemberId, when);
            trade(line.sellMemberId, goodsOrder ? 4 : 5, 2, line, o.orderId, o.memberId, when);
            if (goodsOrder) {
                good(line.goodId).sales += line.number;
            }
            if (credit) {
                Member seller = memberById(String.valueOf(line.sellMemberId));
                seller.accountGold = round(seller.accountGold + line.amount);
            }
        }
    }

    private void trade(int memberId, int name, int type, Order line, String orderId, int other, long when) {
        Trade t = new Trade();
        t.id = trades.size() + 1;
        t.memberId = memberId;
        t.tradeName = name;
        t.tradeType = type;
        t.storeId = line.storeId;
        t.storeName = line.storeName;
        t.amount = line.amount;
        t.orderId = orderId == null ? line.orderId : orderId;
        t.otherMemberId = other;
        t.tradeDate = when;
        trades.add(t);
    }

    /** Sales and received payments not yet settled to the bank card. */
    private List<Trade> incomes(Member m) {
        List<Trade> list = new ArrayList<>();
        for (Trade t : trades) {
            if (t.memberId == m.id && (t.tradeName == 4 || t.tradeName == 5) && !t.settled) {
                list.add(t);
            }
        }
        return list;
    }

    private Order newOrder(Member m, int type) {
        Order o = new Order();
        o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
        o.memberId = m.id;
        o.orderType = type;
        o.createDate = System.currentTimeMillis() / 1000;
        return o;
    }

    /** Goods fields, seller and amount of an order line, taken from the goods. */
    private void fill(Order o, Good g, int number) {
        Store s = storeById(g.storeId);
        o.goodId = g.id;
        o.goodName = g.title;
        o.goodPrice = g.price;
        o.goodImg = g.imgUrl.split(",")[0];
        o.storeId = s.id;
        o.storeName = s.storeName;
        o.sellMemberId = s.memberId;
        o.number = number;
        o.amount = round(g.price * number);
    }

    /** The member's cart lines named in a comma list, or null when one is not in the cart. */
    private List<Order> cartLines(Member m, String ids) {
        List<Order> lines = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Order o = order(id.trim());
            if (o == null || o.memberId != m.id || !"cart".equals(o.state)) {
                return null;
            }
            lines.add(o);
        }
        return lines;
    }

    private JsonObject lineJson(Order o) {
        return json("goodId", o.goodId, "goodImg", url(o.goodImg), "goodName", o.goodName,
                "goodPrice", o.goodPrice, "number", o.number, "storeId", o.storeId, "storeName", o.storeName);
    }

    private JsonObject cartJson(Order o) {
        return put(lineJson(o), "orderId", o.orderId, "imgUrl", url(o.goodImg), "price", String.valueOf(o.goodPrice));
    }

    private JsonObject goodsList(Good[] list) {
        JsonArray a = new JsonArray();
        for (Good g : list) {
            Store s = storeById(g.storeId);
            a.add(json("id", g.id, "cusId", s.memberId, "storeId", s.id, "storeName", s.storeName,
                    "title", g.title, "price", g.price, "content", g.content, "imgUrl", url(g.imgUrl)));
        }
        return ok(a);
    }


    private JsonObject person(Member m) {
        JsonObject j = json("id", m.id, "realName", m.realName, "tel", m.tel);
        if (!m.headImg.isEmpty()) {
            j.addProperty("headImg", url(m.headImg));
        }
        return j;
    }

    /** Stores an uploaded image (replacing the one named in "reupload"); "data" becomes its URL. */
    private Map<String, String> upload(Map<String, Object> parts) {
        Map<String, String> p = new HashMap<>();
        parts.forEach((k, v) -> {
            if (v instanceof String) {
                p.put(k, (String) v);
            }
        });
        if (parts.get("data") instanceof byte[] && p.get("memberId") != null) {
            String old = p.get("reupload");
            if (old != null && old.startsWith(owner.baseUrl() + "shoudao/")) {
                uploads.remove(old.substring((owner.baseUrl() + "shoudao/").length()));
            }
            String name = "upload/" + p.get("memberId") + "-" + (++seq) + ".jpg";
            uploads.put(name, (byte[]) parts.get("data"));
            p.put("data", owner.baseUrl() + "shoudao/" + name);
        }
        return p;
    }

    /** Image paths in the seed are relative to the server; each of a comma list gets the base. */
    private String url(String paths) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String path : paths.split(",")) {
            sb.append(sb.length() == 0 ? "" : ",").append(path.startsWith("http") ? path : owner.baseUrl() + path);
        }
        return sb.toString();
    }

    private Member memberById(String id) {
        for (Member m : members) {
            if (String.valueOf(m.id).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Member memberByTel(String tel) {
        for (Member m : members) {
            if (m.tel.equals(tel)) {
                return m;
            }
        }
        return null;
    }

    private Store storeOf(int memberId) {
        return stores.stream().filter(s -> s.memberId == memberId).findFirst().orElse(null);
    }

    private Store storeById(int id) {
        return stores.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    private Good good(int id) {
        return goods.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    private Order order(String id) {
        return orders.stream().filter(o -> o.orderId.equals(id)).findFirst().orElse(null);
    }

    private Follow follow(int memberId, int beMemberId) {
        return follows.stream().filter(f -> f.memberId == memberId && f.beMemberId == beMemberId).findFirst().orElse(null);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static final String NOTICE = "<html><head><meta charset=\"UTF-8\"><title>结算须知</title></head><body>"
            + "<h3>结算须知</h3><ol>"
            + "<li>每笔结算金额不得低于100元。</li>"
            + "<li>当日结算：可结算余额随时申请，结算至您绑定的银行卡。</li>"
            + "<li>非当日结算：结算此前所有未结算的货款，金额由系统计算。</li>"
            + "<li>当日的卖货款和收款次日才可结算。</li>"
            + "</ol></body></html>";
}
