package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in: the Me screens' calls (settings, name, password, addresses, bills,
 * messages, feedback, exchange, recharge, tasks, reports, shop orders).
 *
 * It keeps, per account: the avatar file, addresses (at most two, one chosen), messages with their
 * read state (a welcome message is there from the start), feedback with its images, bills, the
 * recharge orders, the day's tasks, reports and shop orders. Balances are the account's own
 * (玄玉 = longyu, 玄币 = xuanbi). Lists are answered in pages of PAGE rows, "current" counting from 0.
 */
public class MeCalls extends Backend.Calls {

    static final int PAGE = 10;
    /** How many 玄玉 one 玄币 buys. */
    static final int RATIO = 100;
    /** 玄币 the daily reward gives. */
    static final int REWARD = 10;

    /** An address, as the address list answers it. */
    public static class Address {
        public String id;
        public String name;
        public String mobile;
        public String address;
        public boolean chosen;
    }

    /** A message: type "1" a notice, "2" a system message. */
    public static class Message {
        public String id;
        public String type;
        public String text;
        public boolean read;
        public String time;
    }

    /** A feedback post and its images. */
    public static class Feedback {
        public String content;
        public String contact;
        public String mail;
        public final List<byte[]> images = new ArrayList<>();
        public String reply = "";
        public String time;
    }

    /** A line of the bills: currency "1" rmb, "2" 玄玉, "3" 玄币; type "1" in, "-1" out. */
    public static class Bill {
        public String currency;
        public String content;
        public String time;
        public String value;
        public String type;
    }

    /** A recharge order: unpaid until a payment says otherwise. */
    public static class Recharge {
        public String order;
        public String uid;
        public int money;
        public int coin;
        public boolean paid;
    }

    /** A report an order produced; is_look "1" locked, "2" being written, "3" finished. */
    public static class Report {
        public String id;
        public String serviceid;
        public String type;
        public String name;
        public String isLook = "3";
        public String username;
        public String sex;
        public String birthday;
    }

    /** A shop order with its logistics steps; each step may carry pictures joined by ";". */
    public static class ShopOrder {
        public String id;
        public String shopOrder;
        public String shopName;
        public int num = 1;
        public String totalPrice;
        public String isLayout = "2";
        public String isOpen = "1";
        public String statusDesc = "已发货";
        public String addTime;
        public final List<String[]> logistics = new ArrayList<>();
    }

    /** The option list of the recharge screen: id, money (yuan), coin (玄币). */
    static final int[][] COIN_CONFIG = {{1, 6, 6}, {2, 30, 30}, {3, 98, 100}, {4, 298, 310}};

    private static MeCalls current;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<String, List<Address>> addresses = new ConcurrentHashMap<>();
    private final Map<String, List<Message>> messages = new ConcurrentHashMap<>();
    private final Map<String, List<Feedback>> feedback = new ConcurrentHashMap<>();
    private final Map<String, List<Bill>> bills = new ConcurrentHashMap<>();
    private final Map<String, List<Report>> reports = new ConcurrentHashMap<>();
    private final Map<String, List<ShopOrder>> shopOrders = new ConcurrentHashMap<>();
    /** The uploaded avatar files, by headicon path. */
    public final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** Recharge orders by order number. */
    public final Map<String, Recharge> recharges = new ConcurrentHashMap<>();
    /** "uid/day" of the accounts that exchanged, and of those that claimed the reward, that day. */
    private final Map<String, Boolean> exchanged = new ConcurrentHashMap<>();
    private final Map<String, Boolean> rewarded = new ConcurrentHashMap<>();

    MeCalls(Backend backend) {
        super(backend);
        current = this;
        backend.onUser("/api/userheader", (request, account) -> {
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) {
                return Backend.refuse(Backend.REFUSED, "请选择图片");
            }
            String path = "head/" + account.uid + "-" + Backend.md5(new String(file, java.nio.charset.StandardCharsets.ISO_8859_1)).substring(0, 8) + ".png";
            avatars.put(path, file);
            account.headicon = backend.root() + "img/" + path;
            JsonObject content = new JsonObject();
            content.addProperty("headicon", account.headicon);
            return Backend.ok(content);
        });
        backend.onUser("/api/usersex", (request, account) -> {
            String sex = request.get("sex");
            if (!sex.equals("1") && !sex.equals("2")) {
                return Backend.refuse(Backend.REFUSED, "请选择性别");
            }
            account.sex = sex;
            JsonObject content = new JsonObject();
            content.addProperty("sex", sex);
            return Backend.ok(content);
        });
        backend.onUser("/api/username", (request, account) -> {
            String name = request.get("username").trim();
            if (name.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请输入姓名");
            }
            account.username = name;
            JsonObject content = new JsonObject();
            content.addProperty("username", name);
            return Backend.ok(content);
        });
        backend.onUser("/api/modifypw", (request, account) -> {
            if (!account.passwordMd5.equals(request.get("oldpassword"))) {
                return Backend.refuse(Backend.REFUSED, "原密码错误");
            }
            if (request.get("newpassword").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请输入新密码");
            }
            account.passwordMd5 = request.get("newpassword");
            return reply("修改成功", new JsonObject());
        });
        backend.onUser("/api/useraddresslist", (request, account) -> {
            JsonArray list = new JsonArray();
            for (Address address : addresses(account)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", address.id);
                item.addProperty("name", address.name);
                item.addProperty("mobile", address.mobile);
                item.addProperty("address", address.address);
                item.addProperty("choose", address.chosen ? "1" : "0");
                list.add(item);
            }
            return Backend.ok(list);
        });
        backend.onUser("/api/useraddaddress", (request, account) -> {
            String refused = checkAddress(request);
            if (refused != null) {
                return refused;
            }
            List<Address> list = addresses(account);
            if (list.size() >= 2) {
                return Backend.refuse(Backend.REFUSED, "最多添加两个地址");
            }
            Address address = new Address();
            address.id = String.valueOf(nextId.getAndIncrement());
            address.chosen = list.isEmpty();
            fill(address, request);
            list.add(address);
            return reply("添加成功", new JsonObject());
        });
        backend.onUser("/api/userupdateaddress", (request, account) -> {
            Address address = address(account, request.get("id"));
            if (address == null) {
                return Backend.refuse(Backend.REFUSED, "地址不存在");
            }
            String refused = checkAddress(request);
            if (refused != null) {
                return refused;
            }
            fill(address, request);
            return reply("修改成功", new JsonObject());
        });
        backend.onUser("/api/usersetchooseaddress", (request, account) -> {
            Address chosen = address(account, request.get("id"));
            if (chosen == null) {
                return Backend.refuse(Backend.REFUSED, "地址不存在");
            }
            for (Address address : addresses(account)) {
                address.chosen = address == chosen;
            }
            return reply("设置成功", new JsonObject());
        });
        backend.onUser("/api/orderlist", (request, account) -> {
            JsonArray list = new JsonArray();
            for (Bill bill : page(bills(account), request)) {
                JsonObject item = new JsonObject();
                item.addProperty("currency", bill.currency);
                item.addProperty("content", bill.content);
                item.addProperty("time", bill.time);
                item.addProperty("value", bill.value);
                item.addProperty("type", bill.type);
                list.add(item);
            }
            JsonObject content = new JsonObject();
            content.addProperty("longyu", String.valueOf(account.longyu));
            content.addProperty("xuanbi", String.valueOf(account.xuanbi));
            content.addProperty("rmb", String.valueOf(account.rmb));
            content.add("orderlist", list);
            return Backend.ok(content);
        });
        backend.onUser("/api/messagelist", (request, account) -> {
            String type = request.get("system_type").isEmpty() ? "2" : request.get("system_type");
            List<Message> ofType = new ArrayList<>();
            Message newestNotice = null;
            for (Message message : messages(account)) {
                if (message.type.equals(type)) {
                    ofType.add(message);
                }
                if (message.type.equals("1")) {
                    newestNotice = message;
                }
            }
            JsonArray list = new JsonArray();
            List<Message> newestFirst = new ArrayList<>(ofType);
            java.util.Collections.reverse(newestFirst);
            for (Message message : page(newestFirst, request)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", message.id);
                item.addProperty("message", message.text);
                item.addProperty("status", message.read ? "1" : "0");
                item.addProperty("add_time", message.time);
                list.add(item);
            }
            JsonObject content = new JsonObject();
            content.add("messagelist", list);
            if (newestNotice != null) {
                JsonObject notice = new JsonObject();
                notice.addProperty("status", newestNotice.read ? "1" : "0");
                notice.addProperty("message", newestNotice.text);
                content.add("new", notice);
            }
            return Backend.ok(content);
        });
        backend.onUser("/api/messageread", (request, account) -> {
            Message message = message(account, request.get("msg_id"));
            if (message == null) {
                return Backend.refuse(Backend.REFUSED, "消息不存在");
            }
            message.read = true;
            return Backend.ok(new JsonObject());
        });
        backend.onUser("/api/messagedelete", (request, account) -> {
            Message message = message(account, request.get("msg_id"));
            if (message == null) {
                return Backend.refuse(Backend.REFUSED, "消息不存在");
            }
            messages(account).remove(message);
            return reply("删除成功", new JsonObject());
        });
        backend.onUser("/api/tagreadmessage", (request, account) -> {
            for (Message message : messages(account)) {
                message.read = true;
            }
            return Backend.ok(new JsonObject());
        });
        backend.onUser("/api/usersuggest", (request, account) -> {
            if (request.get("content").trim().isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "反馈建议内容不能为空");
            }
            if (!request.get("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Backend.refuse(Backend.REFUSED, "邮箱格式不正确");
            }
            if (request.files.size() > 4) {
                return Backend.refuse(Backend.REFUSED, "最多上传四张图片");
            }
            Feedback post = new Feedback();
            post.content = request.get("content");
            post.contact = request.get("contact");
            post.mail = request.get("mail");
            post.images.addAll(request.files.values());
            post.time = now();
            list(feedback, account).add(post);
            return Backend.ok(new JsonObject());
        });
        backend.onUser("/api/suggestrsp", (request, account) -> {
            JsonArray list = new JsonArray();
            for (Feedback post : list(feedback, account)) {
                JsonObject item = new JsonObject();
                item.addProperty("content", post.content);
                item.addProperty("reply", post.reply);
                item.addProperty("add_time", post.time);
                list.add(item);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.onUser("/api/coinhome", (request, account) -> {
            JsonObject content = new JsonObject();
            content.addProperty("coin", String.valueOf(account.longyu));
            content.addProperty("currency", String.valueOf(account.xuanbi));
            content.addProperty("ratio", String.valueOf(RATIO));
            content.addProperty("img_url", "banner/tianyu.png");
            return Backend.ok(content);
        });
        backend.onUser("/api/convertcoin", (request, account) -> {
            int money;
            try {
                money = Integer.parseInt(request.get("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0 || money % RATIO != 0) {
                return Backend.refuse(Backend.REFUSED, "请输入" + RATIO + "的倍数");
            }
            int cost = money / RATIO;
            if (account.xuanbi < cost) {
                return Backend.refuse(Backend.REFUSED, "玄币不足");
            }
            account.xuanbi -= cost;
            account.longyu += money;
            addBill(account, "3", "兑换玄玉", String.valueOf(cost), "-1");
            addBill(account, "2", "玄币兑换", String.valueOf(money), "1");
            exchanged.put(account.uid + "/" + today(), true);
            return reply("兑换成功", new JsonObject());
        });
        backend.onUser("/api/xuanbiconf", (request, account) -> {
            JsonArray list = new JsonArray();
            for (int[] option : COIN_CONFIG) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(option[0]));
                item.addProperty("money", String.valueOf(option[1]));
                item.addProperty("coin", String.valueOf(option[2]));
                item.addProperty("img_url", "coin/coin-" + option[2] + ".png");
                list.add(item);
            }
            JsonObject content = new JsonObject();
            content.addProperty("currency", String.valueOf(account.xuanbi));
            content.addProperty("img_url", "banner/xuanbi.png");
            content.add("coinconfig", list);
            return Backend.ok(content);
        });
        backend.onUser("/api/rechargecurrency", (request, account) -> {
            for (int[] option : COIN_CONFIG) {
                if (String.valueOf(option[0]).equals(request.get("id"))) {
                    Recharge order = new Recharge();
                    order.order = "XB" + account.uid + String.format("%05d", nextId.getAndIncrement());
                    order.uid = account.uid;
                    order.money = option[1];
                    order.coin = option[2];
                    recharges.put(order.order, order);
                    JsonObject content = new JsonObject();
                    content.addProperty("code", 21000);
                    content.addProperty("order", order.order);
                    return Backend.ok(content);
                }
            }
            return Backend.refuse(Backend.REFUSED, "没有这个充值选项");
        });
        backend.onUser("/api/dailyquest", (request, account) -> {
            JsonArray list = new JsonArray();
            for (String[] task : tasks(account)) {
                JsonObject item = new JsonObject();
                item.addProperty("tid", task[0]);
                item.addProperty("desc", task[1]);
                item.addProperty("status", task[2]);
                item.addProperty("icon", "task/" + task[0] + ".png");
                list.add(item);
            }
            JsonObject content = new JsonObject();
            content.addProperty("reward", rewarded.containsKey(account.uid + "/" + today()) ? "1" : "0");
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.onUser("/api/dailyreward", (request, account) -> {
            for (String[] task : tasks(account)) {
                if (!task[2].equals("1")) {
                    return Backend.refuse(Backend.REFUSED, "今日任务尚未完成");
                }
            }
            if (rewarded.putIfAbsent(account.uid + "/" + today(), true) != null) {
                return Backend.refuse(Backend.REFUSED, "今日奖励已领取");
            }
            account.xuanbi += REWARD;
            addBill(account, "3", "每日任务奖励", String.valueOf(REWARD), "1");
            return Backend.ok(new JsonObject());
        });
        backend.onUser("/api/userservicereport", (request, account) -> {
            JsonArray list = new JsonArray();
            for (Report report : list(reports, account)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", report.id);
                item.addProperty("serviceid", report.serviceid);
                item.addProperty("is_look", report.isLook);
                item.addProperty("service_icon", "service/" + report.serviceid + ".png");
                item.addProperty("name", report.name);
                item.addProperty("username", report.username);
                item.addProperty("birthday_string", report.birthday);
                item.addProperty("sex", report.sex);
                list.add(item);
            }
            return Backend.ok(list);
        });
        backend.onUser("/api/userreportdetail", (request, account) -> {
            for (Report report : list(reports, account)) {
                if (report.id.equals(request.get("id"))) {
                    if (!report.type.equals(request.get("type"))) {
                        return Backend.refuse(Backend.REFUSED, "报告类型不符");
                    }
                    return Backend.ok(detail(account, report));
                }
            }
            return Backend.refuse(Backend.REFUSED, "报告不存在");
        });
        backend.onUser("/api/shoporder", (request, account) -> {
            JsonArray list = new JsonArray();
            List<ShopOrder> newestFirst = new ArrayList<>(list(shopOrders, account));
            java.util.Collections.reverse(newestFirst);
            for (ShopOrder order : page(newestFirst, request)) {
                list.add(shopOrder(order));
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.onUser("/api/orderdetail", (request, account) -> {
            for (ShopOrder order : list(shopOrders, account)) {
                if (order.id.equals(request.get("id"))) {
                    JsonObject item = shopOrder(order);
                    Address address = null;
                    for (Address each : addresses(account)) {
                        if (each.chosen) {
                            address = each;
                        }
                    }
                    if (address != null) {
                        JsonObject to = new JsonObject();
                        to.addProperty("name", address.name);
                        to.addProperty("phone", address.mobile);
                        to.addProperty("address", address.address);
                        item.add("address", to);
                    }
                    item.addProperty("both_name", "");
                    item.addProperty("both_birth", "");
                    item.addProperty("name", account.username);
                    item.addProperty("sex", account.sex);
                    item.addProperty("birth", account.birthday);
                    item.addProperty("phone", account.mobile);
                    item.addProperty("email", "");
                    item.addProperty("remark", "");
                    JsonArray steps = new JsonArray();
                    for (String[] step : order.logistics) {
                        JsonObject each = new JsonObject();
                        each.addProperty("desc", step[0]);
                        each.addProperty("add_time", step[1]);
                        each.addProperty("suppy_img", step[2]);
                        each.addProperty("suppy_vedio", "");
                        steps.add(each);
                    }
                    item.add("logistics", steps);
                    JsonObject content = new JsonObject();
                    content.add("list", item);
                    return Backend.ok(content);
                }
            }
            return Backend.refuse(Backend.REFUSED, "订单不存在");
        });
        backend.onUser("/api/getbesttime", (request, account) -> {
            for (ShopOrder order : list(shopOrders, account)) {
                if (order.shopOrder.equals(request.get("order_num"))) {
                    // The best time to lay the item out follows from the order and the owner's birth.
                    int hash = Math.abs((order.shopOrder + account.birthday).hashCode());
                    JsonObject content = new JsonObject();
                    content.addProperty("btime", String.format("%d月%d日 %02d:00", 1 + hash % 12, 1 + hash / 12 % 28, hash / 336 % 24));
                    return Backend.ok(content);
                }
            }
            return Backend.refuse(Backend.REFUSED, "订单不存在");
        });
    }

    @Override
    void reset() {
        addresses.clear();
        messages.clear();
        feedback.clear();
        bills.clear();
        reports.clear();
        shopOrders.clear();
        avatars.clear();
        recharges.clear();
        exchanged.clear();
        rewarded.clear();
    }

    // ---------------------------------------------------------------------------------------
    // Test-side calls: what the backend's operators or other services would add.

    /** The running stand-in's Me calls. */
    public static MeCalls of(Backend backend) {
        return current;
    }

    /** Sends the account a message of a type ("1" notice, "2" system); it starts unread. */
    public Message sendMessage(Backend.Account account, String type, String text) {
        Message message = new Message();
        message.id = String.valueOf(nextId.getAndIncrement());
        message.type = type;
        message.text = text;
        message.time = now();
        messages(account).add(message);
        return message;
    }

    /** The account's messages, oldest first, with the welcome message made on first use. */
    public List<Message> messages(Backend.Account account) {
        return messages.computeIfAbsent(account.uid, uid -> {
            List<Message> list = new CopyOnWriteArrayList<>();
            Message welcome = new Message();
            welcome.id = String.valueOf(nextId.getAndIncrement());
            welcome.type = "2";
            welcome.text = "欢迎你，" + account.username + "！";
            welcome.time = now();
            list.add(welcome);
            return list;
        });
    }

    /** The unread messages of the account. */
    public int unread(Backend.Account account) {
        int count = 0;
        for (Message message : messages(account)) {
            count += message.read ? 0 : 1;
        }
        return count;
    }

    public List<Address> addresses(Backend.Account account) {
        return list(addresses, account);
    }

    public List<Feedback> feedback(Backend.Account account) {
        return list(feedback, account);
    }

    /** The account's bills, newest first. */
    public List<Bill> bills(Backend.Account account) {
        return list(bills, account);
    }

    /** Adds a line to the account's bills (the balance itself is the caller's). */
    public Bill addBill(Backend.Account account, String currency, String content, String value, String type) {
        Bill bill = new Bill();
        bill.currency = currency;
        bill.content = content;
        bill.value = value;
        bill.type = type;
        bill.time = now();
        bills(account).add(0, bill);
        return bill;
    }

    /** Adds the report an order produced, of a report type (4 to 13) for a person. */
    public Report addReport(Backend.Account account, String type, String name, String username, String sex, String birthday) {
        Report report = new Report();
        report.id = String.valueOf(nextId.getAndIncrement());
        report.serviceid = "10" + type;
        report.type = type;
        report.name = name;
        report.username = username;
        report.sex = sex;
        report.birthday = birthday;
        list(reports, account).add(report);
        return report;
    }

    /** Adds a shop order; logistics steps are added to it as {desc, time, pictures joined by ";"}. */
    public ShopOrder addShopOrder(Backend.Account account, String shopName, String totalPrice) {
        ShopOrder order = new ShopOrder();
        order.id = String.valueOf(nextId.getAndIncrement());
        order.shopOrder = "SO" + account.uid + String.format("%05d", Integer.parseInt(order.id));
        order.shopName = shopName;
        order.totalPrice = totalPrice;
        order.addTime = now();
        order.logistics.add(new String[]{"订单已提交", order.addTime, ""});
        list(shopOrders, account).add(order);
        return order;
    }

    // ---------------------------------------------------------------------------------------

    private static <T> List<T> list(Map<String, List<T>> lists, Backend.Account account) {
        return lists.computeIfAbsent(account.uid, uid -> new CopyOnWriteArrayList<>());
    }

    /** The rows of the page "current" (from 0) asks for. */
    private static <T> List<T> page(List<T> rows, Backend.Request request) {
        int current;
        try {
            current = Math.max(0, Integer.parseInt(request.get("current")));
        } catch (NumberFormatException e) {
            current = 0;
        }
        int from = Math.min(rows.size(), current * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static String reply(String desc, JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 200);
        reply.addProperty("desc", desc);
        reply.add("content", content);
        return reply.toString();
    }

    private static String checkAddress(Backend.Request request) {
        if (request.get("name").trim().isEmpty()) {
            return Backend.refuse(Backend.REFUSED, "请输入姓名");
        }
        if (request.get("phone").trim().isEmpty()) {
            return Backend.refuse(Backend.REFUSED, "请输入电话");
        }
        if (request.get("address").trim().isEmpty()) {
            return Backend.refuse(Backend.REFUSED, "请输入地址");
        }
        return null;
    }

    /** The app sends the number as "phone"; the list answers it as "mobile". */
    private static void fill(Address address, Backend.Request request) {
        address.name = request.get("name").trim();
        address.mobile = request.get("phone").trim();
        address.address = request.get("address").trim();
    }

    private Address address(Backend.Account account, String id) {
        for (Address address : addresses(account)) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        return null;
    }

    private Message message(Backend.Account account, String id) {
        for (Message message : messages(account)) {
            if (message.id.equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** The day's tasks: {tid (a function id the app jumps to), desc, status "1" done}. */
    private List<String[]> tasks(Backend.Account account) {
        List<String[]> tasks = new ArrayList<>();
        tasks.add(new String[]{"1040", "上传头像，完善个人信息", account.headicon.isEmpty() ? "0" : "1"});
        tasks.add(new String[]{"1044", "兑换一次玄玉", exchanged.containsKey(account.uid + "/" + today()) ? "1" : "0"});
        return tasks;
    }

    private static JsonObject shopOrder(ShopOrder order) {
        JsonObject item = new JsonObject();
        item.addProperty("id", order.id);
        item.addProperty("shop_name", order.shopName);
        item.addProperty("num", String.valueOf(order.num));
        item.addProperty("is_layout", order.isLayout);
        item.addProperty("is_open", order.isOpen);
        item.addProperty("shop_order", order.shopOrder);
        item.addProperty("status_desc", order.statusDesc);
        item.addProperty("desc", order.shopName + " x" + order.num);
        item.addProperty("add_time", order.addTime);
        item.addProperty("total_price", order.totalPrice);
        item.addProperty("shop_img", "shop/" + order.id + ".png");
        return item;
    }

    /**
     * A report's detail, in the shape its type is read in: 4, 5, 8, 9 a list of sections; 6 a
     * list of sections of two items; 7, 10 to 13 the guaxiang data. The text follows the person.
     */
    private JsonObject detail(Backend.Account account, Report report) {
        int seed = Math.abs((report.username + report.sex + report.birthday).hashCode());
        String[] stems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
        String[] branches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        JsonObject content = new JsonObject();
        content.addProperty("title", report.name);
        JsonObject master = new JsonObject();
        master.addProperty("icon", "master/" + report.serviceid + ".png");
        master.addProperty("name", "玄机大师");
        master.addProperty("desc", "为" + report.username + "解读" + report.name);
        content.add("masterinfo", master);
        JsonObject user = new JsonObject();
        String[][] fields = {{"name", report.username}, {"birthday", report.birthday}, {"sex", report.sex},
                {"phone", account.mobile}, {"email", ""}, {"remark", ""}, {"manname", report.username},
                {"manbirthday", report.birthday}, {"womanbirthday", ""}, {"direction", "东南"},
                {"partner", ""}, {"address", ""}, {"food_nature", ""}, {"company_nature", ""},
                {"birthaddress", ""}, {"old_name", ""}, {"fname", ""}, {"mname", ""}, {"brother", ""},
                {"grandpa", ""}, {"grandma", ""}, {"zhupu", ""}};
        for (String[] field : fields) {
            user.addProperty(field[0], field[1]);
        }
        content.add("userinfo", user);
        String pillar = stems[seed % 10] + branches[seed % 12];
        String reading = report.username + "，" + pillar + "，" + (seed % 2 == 0 ? "宜守成，忌冒进" : "宜进取，忌迟疑");
        if (report.type.equals("6")) {
            JsonArray data = new JsonArray();
            JsonObject section = new JsonObject();
            section.addProperty("btitle", "择日");
            section.addProperty("img_url", "report/6.png");
            JsonArray items = new JsonArray();
            for (String title : new String[]{"吉日", "方位"}) {
                JsonObject item = new JsonObject();
                item.addProperty("title", title);
                item.addProperty("content", reading);
                items.add(item);
            }
            section.add("list", items);
            data.add(section);
            content.add("data", data);
        } else if (java.util.Arrays.asList("4", "5", "8", "9").contains(report.type)) {
            JsonArray data = new JsonArray();
            JsonObject section = new JsonObject();
            section.addProperty("title", report.name);
            section.addProperty("img_url", "report/" + report.type + ".png");
            section.addProperty("content", reading);
            data.add(section);
            content.add("data", data);
        } else {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (String title : new String[]{"总论", report.name}) {
                JsonObject item = new JsonObject();
                item.addProperty("title", title);
                item.addProperty("img_url", "report/" + report.type + ".png");
                item.addProperty("content", reading);
                list.add(item);
            }
            data.add("list", list);
            JsonArray gua = new JsonArray();
            for (int i = 0; i < 8; i++) {
                gua.add(stems[(seed + i) % 10]);
            }
            data.add("guaxiang", gua);
            StringBuilder minge = new StringBuilder();
            for (int row = 0; row < 4; row++) {
                int cells = row == 1 ? 8 : 4;
                for (int i = 0; i < cells; i++) {
                    minge.append(i == 0 ? (row == 0 ? "" : ";") : ",").append(stems[(seed + row + i) % 10]);
                }
            }
            data.addProperty("minge", minge.toString());
            StringBuilder dayun = new StringBuilder();
            for (int row = 0; row < 4; row++) {
                for (int i = 0; i < 8; i++) {
                    dayun.append(i == 0 ? (row == 0 ? "" : ";") : ",").append(row == 1 ? String.valueOf(1 + i * 10) : branches[(seed + row + i) % 12]);
                }
            }
            data.addProperty("dayundata", dayun.toString());
            data.addProperty("number", String.format("%04d", seed % 10000));
            data.addProperty("score", String.valueOf(60 + seed % 40));
            JsonObject info = new JsonObject();
            info.addProperty("birthday", report.birthday);
            info.addProperty("xiyongshen", stems[seed % 10]);
            info.addProperty("fangxiang", "东南");
            data.add("info", info);
            content.add("data", data);
        }
        return content;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
