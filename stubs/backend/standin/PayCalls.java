/*
 * Registers the order and pay routes on the backend as user calls, all sharing this instance's
 * orders, coupons and order counter plus the static unlock set. Each buying route checks its
 * fields, prices goods from their ids, makes an order through newOrder and hands it to pay. Pay
 * either settles the order from the balance or answers the short-balance code. Test code reaches
 * the latest instance through of and clears its state with reset.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in: the order and pay calls (unlocks, meals, orders, recommended goods,
 * coupons, prices, VIP upgrade, Alipay order strings).
 *
 * Money: currency "1" is rmb, "2" is 玄玉 (Account.longyu) and "3" is 玄币 (Account.xuanbi), as
 * MoneyUtil reads them. A purchase is paid from the balance when it allows it, which lowers it.
 * Otherwise rmb makes an order answered with code 21000 (the app then pays it through Alipay or
 * WeChat), and the coins answer 22000/23000 (the app opens its top-up dialog). Orders are kept and
 * stay unpaid: no payment service reports back here.
 *
 * Goods: a shop item's price and currency follow its id (id 1 rmb, 2 玄玉, 3 玄币, and so on in
 * turn); a recommended set holds two items made from its id. Coupons are handed out by a test's
 * own call (addCoupon), as an operator would.
 */
public class PayCalls extends Backend.Calls {

    /** What each account has unlocked: "uid/lock_type/list_id". */
    private static final Set<String> UNLOCKED = ConcurrentHashMap.newKeySet();
    private static PayCalls current;

    /** An order, as kept: unpaid unless paid from the balance. */
    public static class Order {
        public String ordernum;
        public String uid;
        public String kind;
        public String name;
        public int price;
        public String currency;
        public boolean paid;
        /** The fields the app sent with it. */
        public final Map<String, String> details = new ConcurrentHashMap<>();
    }

    /** A coupon: the money it takes off an order, once. */
    static class Coupon {
        String id;
        int money;
        boolean used;
    }

    private final AtomicInteger nextOrder = new AtomicInteger(1);
    /** Orders by order number. */
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, List<Coupon>> coupons = new ConcurrentHashMap<>();

    PayCalls(Backend backend) {
        super(backend);
        current = this;
        backend.onUser("/api/deblock", (request, account) -> {
            String lockType = request.get("lock_type");
            String listId = MeasureCalls.unlockId(account, request.get("list_id"));
            if (lockType.isEmpty() || listId.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "缺少解锁的内容");
            }
            String key = account.uid + "/" + lockType + "/" + listId;
            if (UNLOCKED.contains(key)) {
                return bought(null);
            }
            Order order = newOrder(account, "deblock", "解锁" + lockType, unlockPrice(lockType), unlockCurrency(lockType));
            String reply = pay(account, order);
            if (order.paid) {
                UNLOCKED.add(key);
            }
            return reply;
        });
        backend.onUser("/api/zhifubao", (request, account) -> {
            String ordernum = request.get("ordernum");
            Order order = orders.get(ordernum);
            MeCalls.Recharge recharge = MeCalls.of(backend).recharges.get(ordernum);
            String uid = order != null ? order.uid : recharge != null ? recharge.uid : null;
            if (!account.uid.equals(uid)) {
                return Backend.refuse(Backend.REFUSED, "订单不存在");
            }
            if (order != null ? order.paid : recharge.paid) {
                return Backend.refuse(Backend.REFUSED, "订单已支付");
            }
            if (!request.get("type").equals("1") && !request.get("type").equals("2")) {
                return Backend.refuse(Backend.REFUSED, "支付方式不正确");
            }
            int price = order != null ? order.price : recharge.money;
            String name = order != null ? order.name : "充值";
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject content = new JsonObject();
            // The payinfo is a bare, unsigned query string, unlike an Alipay app-pay order string,
            // which carries the app id, a biz_content block and a signature.
            content.addProperty("payinfo", "out_trade_no=" + ordernum + "&total_amount=" + price + "&subject=" + name);
            content.addProperty("timestamp", timestamp);
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wxstandin");
            wx.addProperty("mch_id", "1000" + account.uid);
            wx.addProperty("prepay_id", "wx" + ordernum);
            wx.addProperty("nonce_str", Backend.md5(ordernum + timestamp).substring(0, 16));
            // The sign is an MD5 of order number, price and timestamp, unlike WeChat Pay's, which
            // is computed over the sorted request fields together with the merchant key.
            wx.addProperty("sign", Backend.md5(ordernum + price + timestamp).toUpperCase());
            content.add("wxinfo", wx);
            return Backend.ok(content);
        });
        backend.onUser("/api/meallist", (request, account) -> {
            String serverId = request.get("server_id");
            if (serverId.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "缺少服务");
            }
            JsonObject content = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = 0; i < 2; i++) {
                JsonObject meal = new JsonObject();
                meal.addProperty("combo_id", serverId + "0" + (i + 1));
                meal.addProperty("name", i == 0 ? "报告" : "报告加开光实物");
                meal.addProperty("price", String.valueOf(mealPrice(serverId, i)));
                meal.addProperty("vip_price", String.valueOf(mealPrice(serverId, i) * 8 / 10));
                meal.addProperty("currency_type", "1");
                list.add(meal);
            }
            content.add("list", list);
            content.add("addr_info", chosenAddress(account));
            if (!request.get("list_id").isEmpty()) {
                Backend.Person person = MeasureCalls.find(account, request.get("list_id"));
                if (person == null) {
                    return Backend.refuse(Backend.REFUSED, "没有这个测算记录");
                }
                JsonObject user = new JsonObject();
                user.addProperty("name", person.username);
                user.addProperty("sex", person.sex);
                user.addProperty("birthday_string", person.birthday);
                user.addProperty("birthday_type", "1".equals(person.type) ? "1" : "2");
                user.addProperty("isleap", person.leap);
                content.add("userinfo", user);
            }
            return Backend.ok(content);
        });
        backend.onUser("/api/serviceorder", (request, account) -> {
            String serverId = request.get("type");
            String combo = request.get("combo_id");
            int meal = combo.equals(serverId + "01") ? 0 : combo.equals(serverId + "02") ? 1 : -1;
            if (serverId.isEmpty() || meal < 0) {
                return Backend.refuse(Backend.REFUSED, "套餐不存在");
            }
            if (request.get("name").isEmpty() || request.get("birthday").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请填写缘主姓名和生辰");
            }
            if (meal == 1 && request.get("useraddress").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请选择收货地址");
            }
            Order order = newOrder(account, "service", "测算服务" + serverId, mealPrice(serverId, meal), "1");
            order.details.putAll(request.params);
            return pay(account, order);
        });
        backend.onUser("/api/serviceaddorder", (request, account) -> {
            String type = request.get("type");
            String name = request.get("name").isEmpty() ? request.get("manname") : request.get("name");
            if (type.isEmpty() || request.get("combo_id").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "服务不存在");
            }
            if (name.isEmpty() || request.get("phone").isEmpty() || request.get("useraddress").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请填写缘主姓名、电话和地址");
            }
            Order order = newOrder(account, "master", "大师服务" + type, 88 + 10 * (number(type) % 10), "1");
            order.details.putAll(request.params);
            return pay(account, order);
        });
        backend.onUser("/api/getrecomshop", (request, account) -> {
            List<String> goods = goods(request.get("recomid"), request.get("type"));
            if (goods.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "商品不存在");
            }
            JsonArray shopinfo = new JsonArray();
            for (String id : goods) {
                JsonObject item = new JsonObject();
                item.addProperty("shopid", id);
                item.addProperty("shop_name", shopName(id));
                item.addProperty("desc", "为缘主开光加持的法器" + id);
                item.addProperty("yuan_img", backend.root() + "img/shop/" + id + ".png");
                item.addProperty("price", String.valueOf(shopPrice(id)));
                // Every second item needs both partners' details.
                item.addProperty("bucket_type", number(id) % 2 == 0 ? "2" : "1");
                shopinfo.add(item);
            }
            JsonObject content = new JsonObject();
            content.addProperty("currency_type", shopCurrency(goods.get(0)));
            content.addProperty("total_ptice", String.valueOf(total(goods)));
            content.add("shopinfo", shopinfo);
            return Backend.ok(content);
        });
        backend.onUser("/api/getusablecoupon", (request, account) -> {
            int count = 0;
            for (Coupon coupon : coupons(account)) {
                count += coupon.used ? 0 : 1;
            }
            JsonObject content = new JsonObject();
            content.addProperty("couponnum", count);
            return Backend.ok(content);
        });
        backend.onUser("/api/defaultaddress", (request, account) -> {
            return Backend.ok(chosenAddress(account));
        });
        backend.onUser("/api/calculateprice", (request, account) -> {
            int price = price(request);
            if (price <= 0) {
                return Backend.refuse(Backend.REFUSED, "商品不存在");
            }
            Coupon coupon = coupon(account, request.get("id"));
            if (coupon == null) {
                return Backend.refuse(Backend.REFUSED, "代金券不可用");
            }
            JsonObject content = new JsonObject();
            content.addProperty("deduction_money", String.valueOf(Math.min(coupon.money, price)));
            content.addProperty("money", String.valueOf(Math.max(price - coupon.money, 0)));
            return Backend.ok(content);
        });
        backend.onUser("/api/createrecomorder", (request, account) -> {
            List<String> goods = goods(request.get("recomid"), request.get("type"));
            if (goods.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "商品不存在");
            }
            return buy(account, request, "推荐商品", total(goods), shopCurrency(goods.get(0)));
        });
        backend.onUser("/api/buyshop", (request, account) -> {
            String shopid = request.get("shopid");
            int num = number(request.get("num"));
            if (shopid.isEmpty() || num < 1) {
                return Backend.refuse(Backend.REFUSED, "商品不存在");
            }
            return buy(account, request, shopName(shopid), shopPrice(shopid) * num, shopCurrency(shopid));
        });
        backend.onUser("/api/getvipmoney", (request, account) -> {
            JsonObject content = new JsonObject();
            content.addProperty("vipmoney", String.valueOf(vipPrice("1")));
            content.addProperty("title", "开通VIP会员需" + vipPrice("1") + "元，确定开通吗？");
            content.addProperty("vipmoney_continue", String.valueOf(vipPrice("2")));
            content.addProperty("title_other", "续费VIP会员需" + vipPrice("2") + "元，确定续费吗？");
            return Backend.ok(content);
        });
        backend.onUser("/api/upgradevip", (request, account) -> {
            String type = request.get("type");
            if (!type.equals("1") && !type.equals("2")) {
                return Backend.refuse(Backend.REFUSED, "会员类型不正确");
            }
            Order order = newOrder(account, "vip", type.equals("1") ? "开通VIP" : "续费VIP", vipPrice(type), "1");
            String reply = pay(account, order);
            account.vip |= order.paid;
            return order.paid ? reply.replace("\"desc\":\"\"", "\"desc\":\"升级成功\"") : reply;
        });
    }

    /** Pays an order of goods, less its coupon, and keeps what was sent with it. */
    private String buy(Backend.Account account, Backend.Request request, String name, int price, String currency) {
        if (request.get("name").isEmpty() || request.get("phone").isEmpty()) {
            return Backend.refuse(Backend.REFUSED, "请填写缘主姓名和联系电话");
        }
        if (request.get("address").isEmpty()) {
            return Backend.refuse(Backend.REFUSED, "请填写收货地址");
        }
        Coupon coupon = coupon(account, request.get("coupon_id"));
        if (coupon == null) {
            return Backend.refuse(Backend.REFUSED, "代金券不可用");
        }
        Order order = newOrder(account, "shop", name, Math.max(price - coupon.money, 0), currency);
        order.details.putAll(request.params);
        String reply = pay(account, order);
        if (order.paid) {
            coupon.used = true;
            MeCalls.of(backend).addShopOrder(account, name, String.valueOf(order.price));
        }
        return reply;
    }

    /**
     * Pays an order from the balance of its currency and answers code 200, or answers what the app
     * does when the balance is short: code 21000 with the order number for rmb, 22000/23000 for the
     * coins.
     */
    private String pay(Backend.Account account, Order order) {
        boolean rmb = order.currency.equals("1");
        boolean longyu = order.currency.equals("2");
        int balance = rmb ? account.rmb : longyu ? account.longyu : account.xuanbi;
        if (balance < order.price) {
            if (rmb) {
                JsonObject content = new JsonObject();
                content.addProperty("code", 21000);
                content.addProperty("ordernum", order.ordernum);
                return Backend.ok(content);
            }
            return longyu ? Backend.refuse(22000, "您玄玉不足，请前往兑换") : Backend.refuse(23000, "您玄币不足，请前往充值");
        }
        if (rmb) {
            account.rmb -= order.price;
        } else if (longyu) {
            account.longyu -= order.price;
        } else {
            account.xuanbi -= order.price;
        }
        order.paid = true;
        MeCalls.of(backend).addBill(account, order.currency, order.name, String.valueOf(order.price), "-1");
        return bought(order);
    }

    private static String bought(Order order) {
        JsonObject content = new JsonObject();
        content.addProperty("code", 200);
        content.addProperty("ordernum", order == null ? "" : order.ordernum);
        return Backend.ok(content);
    }

    private Order newOrder(Backend.Account account, String kind, String name, int price, String currency) {
        Order order = new Order();
        order.ordernum = String.format("BZ%s%05d", account.uid, nextOrder.getAndIncrement());
        order.uid = account.uid;
        order.kind = kind;
        order.name = name;
        order.price = price;
        order.currency = currency;
        orders.put(order.ordernum, order);
        return order;
    }

    /** The account's chosen address, as the order screens read it: {is_choose, address}. */
    private JsonObject chosenAddress(Backend.Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("is_choose", "0");
        for (MeCalls.Address address : MeCalls.of(backend).addresses(account)) {
            if (address.chosen) {
                JsonObject item = new JsonObject();
                item.addProperty("id", address.id);
                item.addProperty("name", address.name);
                item.addProperty("mobile", address.mobile);
                item.addProperty("address", address.address);
                info.addProperty("is_choose", "1");
                info.add("address", item);
            }
        }
        return info;
    }

    /** The items of a recommended set (type "1": made from its id) or of a list of ids (type "2"). */
    private static List<String> goods(String recomid, String type) {
        List<String> goods = new ArrayList<>();
        if (recomid.isEmpty()) {
            return goods;
        }
        if (type.equals("1")) {
            goods.add(recomid + "1");
            goods.add(recomid + "2");
        } else if (type.equals("2")) {
            for (String id : recomid.split(",")) {
                if (!id.trim().isEmpty()) {
                    goods.add(id.trim());
                }
            }
        }
        return goods;
    }

    private static int total(List<String> goods) {
        int total = 0;
        for (String id : goods) {
            total += shopPrice(id);
        }
        return total;
    }

    /** The price calculateprice reads: a set (type "2"), a list of items ("3") or num of one item. */
    private static int price(Backend.Request request) {
        String shopid = request.get("shopid");
        if (shopid.isEmpty()) {
            return 0;
        }
        if (request.get("type").equals("2")) {
            return total(goods(shopid, "1"));
        }
        if (request.get("type").equals("3")) {
            return total(goods(shopid, "2"));
        }
        return shopPrice(shopid) * Math.max(number(request.get("num")), 1);
    }

    /** The coupon of a coupon_id: "0" (or none) is no coupon, taking nothing off; null when not usable. */
    private Coupon coupon(Backend.Account account, String id) {
        if (id.isEmpty() || id.equals("0")) {
            return new Coupon();
        }
        for (Coupon coupon : coupons(account)) {
            if (coupon.id.equals(id) && !coupon.used) {
                return coupon;
            }
        }
        return null;
    }

    private List<Coupon> coupons(Backend.Account account) {
        return coupons.computeIfAbsent(account.uid, uid -> new CopyOnWriteArrayList<>());
    }

    /** A shop item's name, as the catalogue and the kit name it. */
    static String shopName(String shopid) {
        return "开光法器" + shopid;
    }

    static int shopPrice(String shopid) {
        return 19 + 10 * (number(shopid) % 10);
    }

    /** A shop item's currency: "1" rmb, "2" 玄玉, "3" 玄币, in turn by its id (1, 2, 3, 4...). */
    static String shopCurrency(String shopid) {
        int n = number(shopid) % 3;
        return n == 1 ? "1" : n == 2 ? "2" : "3";
    }

    private static int mealPrice(String serverId, int meal) {
        return 30 + 10 * (number(serverId) % 10) + 50 * meal;
    }

    private static int vipPrice(String type) {
        return type.equals("1") ? 98 : 88;
    }

    /** The price of unlocking a lock type: what the report calls show and deblock charges. */
    static int unlockPrice(String lockType) {
        return 6 + 3 * (number(lockType) % 4);
    }

    /** The currency of unlocking a lock type: "3" 玄币, "2" 玄玉 or "1" rmb, in turn by lock type. */
    static String unlockCurrency(String lockType) {
        int n = number(lockType) % 3;
        return n == 1 ? "3" : n == 2 ? "2" : "1";
    }

    /** Whether the account has unlocked this lock type for this person (list_id). */
    static boolean isUnlocked(Backend.Account account, String lockType, String listId) {
        return account != null && UNLOCKED.contains(account.uid + "/" + lockType + "/" + listId);
    }

    private static int number(String text) {
        try {
            return Math.abs(Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return Math.abs(text.hashCode() % 1000);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Test-side calls: what the backend's operators would do.

    /** The running stand-in's pay calls. */
    public static PayCalls of(Backend backend) {
        return current;
    }

    /** Gives the account a coupon worth money off one order; returns its id. */
    public String addCoupon(Backend.Account account, int money) {
        Coupon coupon = new Coupon();
        coupon.id = "C" + nextOrder.getAndIncrement();
        coupon.money = money;
        coupons(account).add(coupon);
        return coupon.id;
    }

    /** The orders of the account, unpaid or paid from the balance. */
    public List<Order> orders(Backend.Account account) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.uid.equals(account.uid)) {
                list.add(order);
            }
        }
        return list;
    }

    @Override
    void reset() {
        UNLOCKED.clear();
        orders.clear();
        coupons.clear();
        nextOrder.set(1);
    }
}
