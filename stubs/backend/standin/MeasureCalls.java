package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in: the Zi Wei and measure calls (persons, charts, readings, reports,
 * unlocks, kits, questions, services).
 *
 * Persons live in the account's list: the guide forms add "cesuan" persons (the first is the
 * user's own), the friends' chart list adds persons with a relation. Every chart and reading is a
 * plain function of the person it names: its name, sex, birth date, solar or lunar and leap.
 */
class MeasureCalls extends Backend.Calls {

    /** The relations a friend can be entered with, by id. */
    static final String[][] RELATIONS = {{"1", "父亲"}, {"2", "母亲"}, {"3", "配偶"}, {"4", "子女"}, {"5", "朋友"}};

    private final AtomicInteger nextId = new AtomicInteger(1);
    /** The chart kind ("paipan") each friend was entered for, by person id. */
    private final Map<String, String> paipans = new ConcurrentHashMap<>();

    MeasureCalls(Backend backend) {
        super(backend);
        backend.onUser("/api/mycesuaninfo", (request, account) -> {
            Backend.Person person = latestCesuan(account);
            JsonObject info = new JsonObject();
            if (person != null) {
                info.addProperty("name", person.username);
                info.addProperty("birthday_string", birthString(person));
                info.addProperty("birthday_type", solar(person) ? "1" : "2");
                info.addProperty("isleap", person.leap);
                info.addProperty("sex", person.sex);
                info.addProperty("birthday", solar(person) ? person.birthday : "");
                info.addProperty("lunar_birthday", solar(person) ? "" : person.birthday);
            } else {
                // Nobody entered yet: the account's own personal info.
                boolean solar = !"2".equals(account.birthdayType) && !"0".equals(account.birthdayType);
                info.addProperty("name", account.username);
                info.addProperty("birthday_string", account.birthday);
                info.addProperty("birthday_type", solar ? "1" : "2");
                info.addProperty("isleap", account.isleap);
                info.addProperty("sex", account.sex);
                info.addProperty("birthday", solar ? account.birthday : "");
                info.addProperty("lunar_birthday", solar ? "" : account.birthday);
            }
            JsonObject content = new JsonObject();
            content.add("cesuan_info", info);
            return Backend.ok(content);
        });
        backend.onUser("/api/addcesuan", (request, account) -> {
            String refused = checkPerson(request.get("name"), request.get("birthday"), request.get("sex"));
            if (refused != null) {
                return Backend.refuse(Backend.REFUSED, refused);
            }
            String type = "1".equals(request.get("type")) ? "1" : "0";
            String leap = "1".equals(request.get("leap")) ? "1" : "0";
            Backend.Person person = null;
            for (Backend.Person known : account.persons) {
                // The same person entered again keeps its id (and so its chart).
                if (known.relation.isEmpty() && known.username.equals(request.get("name")) && known.sex.equals(request.get("sex"))
                        && known.birthday.equals(request.get("birthday")) && known.type.equals(type) && known.leap.equals(leap)) {
                    person = known;
                }
            }
            if (person == null) {
                person = newPerson(request.get("name"), request.get("sex"), request.get("birthday"), type, leap, "");
                account.persons.add(person);
            } else {
                // Moves to the end: the latest entered is what the forms fill in next.
                account.persons.remove(person);
                account.persons.add(person);
            }
            JsonObject content = new JsonObject();
            content.addProperty("list_id", person.id);
            return Backend.ok(content);
        });
        backend.onUser("/api/cesuanlist", (request, account) -> {
            Backend.Person own = ownCesuan(account);
            JsonObject userInfo = own == null ? userRow(account) : userRow(own);
            JsonArray others = new JsonArray();
            for (Backend.Person person : account.persons) {
                if (person.relation.isEmpty() && person != own) {
                    others.add(userRow(person));
                }
            }
            JsonObject content = new JsonObject();
            content.add("user_info", userInfo);
            content.add("other_info", others);
            return Backend.ok(content);
        });
        backend.onUser("/api/userdeletecesuan", (request, account) -> {
            Backend.Person person = find(account, request.get("id"));
            if (person == null || !person.relation.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "该记录不存在");
            }
            if (person == ownCesuan(account)) {
                return Backend.refuse(Backend.REFUSED, "不能删除本人的记录");
            }
            account.persons.remove(person);
            return Backend.ok(new JsonObject());
        });
        backend.onUser("/api/reckonlist", (request, account) -> {
            String paipan = request.get("paipan");
            switch (request.get("action")) {
                case "1": {
                    String refused = checkPerson(request.get("username"), request.get("birthday"), request.get("sex"));
                    if (refused == null && relationName(request.get("relation")) == null) {
                        refused = "请选择关系";
                    }
                    if (refused != null) {
                        return Backend.refuse(Backend.REFUSED, refused);
                    }
                    // This list sends "2" for solar and "1" for lunar.
                    Backend.Person person = newPerson(request.get("username"), request.get("sex"), request.get("birthday"),
                            "2".equals(request.get("type")) ? "1" : "0", "1".equals(request.get("leap")) ? "1" : "0", request.get("relation"));
                    account.persons.add(person);
                    paipans.put(person.id, paipan);
                    JsonObject content = new JsonObject();
                    content.addProperty("id", person.id);
                    return Backend.ok(content);
                }
                case "2": {
                    JsonArray list = new JsonArray();
                    for (Backend.Person person : account.persons) {
                        if (!person.relation.isEmpty() && paipan.equals(paipans.get(person.id))) {
                            list.add(friendRow(person));
                        }
                    }
                    JsonArray relist = new JsonArray();
                    for (String[] relation : RELATIONS) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", relation[0]);
                        row.addProperty("name", relation[1]);
                        relist.add(row);
                    }
                    JsonObject content = new JsonObject();
                    content.add("list", list);
                    content.add("relist", relist);
                    return Backend.ok(content);
                }
                case "3": {
                    Backend.Person person = find(account, request.get("id"));
                    if (person == null || person.relation.isEmpty()) {
                        return Backend.refuse(Backend.REFUSED, "该好友不存在");
                    }
                    account.persons.remove(person);
                    paipans.remove(person.id);
                    return Backend.ok(new JsonObject());
                }
                default:
                    return Backend.refuse(Backend.REFUSED, "未知操作");
            }
        });
        registerReadings(backend);
    }

    /** The chart, report, kit, question and service calls; each builds its reply from the person it names. */
    private void registerReadings(Backend backend) {
        backend.onUser("/api/ziwei", (request, account) -> {
            Backend.Person person = named(account, request);
            if (person == null) {
                return Backend.refuse(Backend.REFUSED, "请先填写出生信息");
            }
            return Backend.ok(chart(person, request));
        });
        backend.on("/api/mystarlist", request -> answer(backend, request, person -> {
            Chart chart = new Chart(person, -1);
            JsonObject pos = new JsonObject();
            pos.addProperty("ziwei_pos", String.valueOf(chart.ziwei));
            pos.addProperty("minggong_pos", String.valueOf(chart.ming));
            JsonArray list = new JsonArray();
            for (int k = 0; k < 3; k++) {
                // The stars of the life palace and of the two palaces facing it.
                int gong = (chart.ming + k * 4) % 12;
                JsonObject row = new JsonObject();
                row.addProperty("gongname", chart.gongName(gong));
                row.addProperty("zhuxing_name", chart.mainStar(gong));
                row.addProperty("gongtiangan", STEMS[(chart.b[0] + gong) % 10]);
                row.addProperty("img_url", backend.root() + "img/star/" + chart.starIndex(gong) + ".png");
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("star_pos", pos);
            content.add("mystar_list", list);
            return content;
        }));
        backend.onUser("/api/stardetailt", (request, account) -> {
            String star = request.get("zhuxing_name");
            if (star.isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "没有这颗主星");
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", star);
            info.addProperty("img_url", backend.root() + "img/star/" + Math.abs(star.hashCode() % 14) + ".png");
            info.addProperty("desc", star + "坐" + request.get("gongtiangan") + request.get("gongname") + "，紫微在" + BRANCHES[index(request.get("ziwei_pos"))] + "，命宫在" + BRANCHES[index(request.get("minggong_pos"))]);
            JsonArray list = new JsonArray();
            for (String topic : new String[]{"性格", "事业", "感情"}) {
                JsonObject row = new JsonObject();
                row.addProperty("title", star + "的" + topic);
                row.addProperty("keyword", topic);
                row.addProperty("desc", star + "在" + request.get("gongname") + "，" + topic + "：" + PHRASES[Math.abs((star + topic + request.get("gongname")).hashCode()) % PHRASES.length]);
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("star_info", info);
            content.add("gong_list", list);
            return Backend.ok(content);
        });
        backend.on("/api/analyzelist", request -> answer(backend, request, person -> {
            Chart chart = new Chart(person, -1);
            JsonObject content = new JsonObject();
            content.add("userinfo", userinfo(person, "命宫" + chart.mainStar(chart.ming) + "格"));
            JsonArray reports = new JsonArray();
            for (int i = 0; i < REPORTS.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(i + 1));
                row.addProperty("name", REPORTS[i]);
                row.addProperty("img_url", backend.root() + "img/report/" + (i + 1) + ".png");
                row.addProperty("show", "1");
                reports.add(row);
            }
            content.add("report_list", reports);
            JsonArray special = new JsonArray();
            for (int i = 0; i < SPECIALS.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("id", SPECIAL_IDS[i]);
                row.addProperty("name", SPECIALS[i]);
                special.add(row);
            }
            content.add("special_list", special);
            JsonArray advance = new JsonArray();
            String[] names = {"大运流年双报告", "十年大运报告"};
            for (int i = 0; i < 2; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("id", ADVANCE_IDS[i]);
                row.addProperty("type", String.valueOf(i + 1));
                row.addProperty("server_id", String.valueOf(30 + i));
                row.addProperty("name", names[i]);
                row.addProperty("img_url", backend.root() + "img/advance/" + (i + 1) + ".png");
                row.addProperty("is_tocome", "1");
                row.addProperty("show_msg", "");
                advance.add(row);
            }
            content.add("advance_list", advance);
            return content;
        }));
        backend.on("/api/liunianlist", request -> answer(backend, request, person -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < SERVICES.length; i++) {
                list.add(service(person, i));
            }
            return list;
        }));
        backend.onUser("/api/liuniandetail", (request, account) -> {
            int i = index(request.get("server_id")) - 1;
            if (i < 0 || i >= SERVICES.length) {
                return Backend.refuse(Backend.REFUSED, "该服务不存在");
            }
            Backend.Person person = named(account, request);
            JsonObject detail = new JsonObject();
            detail.addProperty("name", SERVICES[i]);
            detail.addProperty("desc", person == null ? SERVICES[i] + "：老师一对一详解" : reading(person, SERVICES[i]));
            detail.addProperty("list_imgs", backend.root() + "img/service/" + (i + 1) + ".png");
            detail.addProperty("keyword", SERVICES[i]);
            detail.addProperty("showinfo", (person == null ? "" : person.username + "的") + SERVICES[i]);
            JsonObject content = new JsonObject();
            content.addProperty("type", request.get("type"));
            content.addProperty("price", String.valueOf(68 + i * 20));
            content.addProperty("vip_price", String.valueOf(58 + i * 20));
            content.addProperty("currency_type", "1");
            content.add("detail", detail);
            return Backend.ok(content);
        });
        backend.on("/api/ziweiziweixiangjie", request -> answer(backend, request, person -> unlockable(report(backend, person, index(request.get("type"))), request, request.get("type"))));
        backend.on("/api/liuniandayun", request -> answer(backend, request, person -> {
            Chart chart = new Chart(person, -1);
            int i = java.util.Arrays.asList(ADVANCE_IDS).indexOf(request.get("lock_id"));
            if (i < 0) {
                return null;
            }
            String topic = i == 0 ? "大运流年" : "十年大运";
            JsonObject content = unlockable(new JsonObject(), request, request.get("lock_id"));
            content.add("userinfo", userinfo(person, ""));
            JsonObject top = new JsonObject();
            top.addProperty("big_title", topic);
            top.addProperty("small_title", person.username + "的" + topic);
            top.addProperty("care_info", "大运起于" + chart.daxian + "岁");
            top.addProperty("content", reading(person, topic));
            content.add("topinfo", top);
            JsonObject top2 = new JsonObject();
            top2.addProperty("big_title", "大运命宫");
            top2.addProperty("small_title", chart.gongName(chart.ming));
            top2.addProperty("content", chart.mainStar(chart.ming) + "坐命宫，" + reading(person, "大运命宫"));
            top2.addProperty("keyword", chart.mainStar(chart.ming));
            top2.addProperty("minggong_star", chart.mainStar(chart.ming));
            top2.addProperty("dayun_sihua", "化" + SIHUA[chart.b[1] % 4]);
            content.add("topinfo2", top2);
            String[][] indexes = {{"yunshi_data", "运势"}, {"gongzuo_zhishu", "工作"}, {"ganqing_zhishu", "感情"}};
            for (String[] kind : indexes) {
                JsonArray list = new JsonArray();
                for (int y = 0; y < 6; y++) { // six: the work index is drawn as a hexagon
                    JsonObject row = new JsonObject();
                    row.addProperty("title", String.valueOf(chart.b[0] + chart.daxian + y * 10));
                    row.addProperty("zhishu", score(person, kind[1] + y));
                    list.add(row);
                }
                content.add(kind[0], list);
            }
            content.add("data_list", sections(person, new String[]{"事业", "财运", "感情", "健康"}));
            return content;
        }));
        backend.on("/api/questioninfo", request -> answer(backend, request, person -> {
            int i = java.util.Arrays.asList(SPECIAL_IDS).indexOf(request.get("lock_id"));
            if (i < 0) {
                return null;
            }
            String topic = SPECIALS[i];
            JsonObject content = unlockable(new JsonObject(), request, request.get("lock_id"));
            content.add("userinfo", userinfo(person, ""));
            JsonObject my = new JsonObject();
            my.addProperty("big_title", topic);
            my.addProperty("small_title", person.username + "的" + topic);
            my.addProperty("content", reading(person, topic));
            content.add("myinfo", my);
            JsonObject ss = new JsonObject();
            ss.addProperty("big_title", topic + "详解");
            ss.addProperty("content", reading(person, topic + "详解"));
            content.add("ss_info", ss);
            return content;
        }));
        backend.on("/api/ziweiziweijinnang", request -> answer(backend, request, person -> locked(kit(backend, person, index(request.get("type"))), request, request.get("type"))));
        backend.on("/api/ziweiziweiquestion", request -> answer(backend, request, person -> {
            int q = index(request.get("question_id"));
            if (q < 1 || q > QUESTIONS.length) {
                return null;
            }
            JsonObject content = locked(new JsonObject(), request, questionLock(q));
            content.add("laoshixiangqing", teacher(backend));
            JsonObject wenti = new JsonObject();
            wenti.addProperty("img_url", backend.root() + "img/question/" + q + ".png");
            wenti.addProperty("question", QUESTIONS[q - 1]);
            content.add("wenti", wenti);
            content.add("otherquestion", questions(backend, q));
            content.add("laoshituijian", new JsonArray());
            JsonArray answers = new JsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "老师解答");
            answer.add("list", typed(backend, person, new String[]{QUESTIONS[q - 1]}));
            answers.add(answer);
            content.add("answerinfo", answers);
            return content;
        }));
        backend.onUser("/api/lifehomeparentchild", (request, account) -> {
            Backend.Person own = ownCesuan(account);
            JsonArray list = new JsonArray();
            for (String topic : new String[]{"亲子相处", "因材施教"}) {
                JsonObject row = new JsonObject();
                row.addProperty("title", topic);
                row.addProperty("img_url", backend.root() + "img/child/" + Math.abs(topic.hashCode() % 100) + ".png");
                row.addProperty("content", own == null ? account.username + "：输入孩子的出生信息，查看" + topic : reading(own, topic));
                list.add(row);
            }
            return Backend.ok(list);
        });
        backend.onUser("/api/lifehomeparentchildreckon", (request, account) -> {
            String refused = checkPerson(request.get("username"), request.get("birthday"), request.get("sex"));
            if (refused != null) {
                return Backend.refuse(Backend.REFUSED, refused);
            }
            // The child as entered; the form sends "2" for solar.
            Backend.Person child = person(request.get("username"), request.get("sex"), request.get("birthday"),
                    "2".equals(request.get("type")) ? "1" : "0", "1".equals(request.get("leap")) ? "1" : "0", "");
            JsonObject content = new JsonObject();
            content.addProperty("is_pay", "0");
            content.add("list", typed(backend, child, new String[]{"孩子的性格", "学习方法", "亲子沟通"}));
            return Backend.ok(content);
        });
        backend.onUser("/api/serverlist", (request, account) -> {
            String cate = request.get("cate_id").isEmpty() ? "1" : request.get("cate_id");
            JsonArray cates = new JsonArray();
            for (int c = 0; c < CATES.length; c++) {
                JsonObject row = new JsonObject();
                row.addProperty("cate_id", String.valueOf(c + 1));
                row.addProperty("cate_name", CATES[c]);
                cates.add(row);
            }
            JsonArray servers = new JsonArray();
            for (int i = 0; i < SERVICES.length; i++) {
                if (i % CATES.length == index(cate) - 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", String.valueOf(i + 1));
                    row.addProperty("name", SERVICES[i]);
                    row.addProperty("desc", CATES[i % CATES.length] + "：" + SERVICES[i]);
                    row.addProperty("sign_name", CATES[i % CATES.length]);
                    servers.add(row);
                }
            }
            JsonObject content = new JsonObject();
            content.add("cate_info", cates);
            content.add("server_list", servers);
            return Backend.ok(content);
        });
    }

    /**
     * The pay fields of a reading unlocked through deblock: its lock type's price and currency as
     * PayCalls charges them, and is_pay "1" once this account unlocked it for this person.
     */
    private JsonObject unlockable(JsonObject content, Backend.Request request, String lockType) {
        if (content != null) {
            Backend.Account account = backend.session(request);
            content.addProperty("is_pay", PayCalls.isUnlocked(account, lockType, unlockId(account, request.get("list_id"))) ? "1" : "0");
            content.addProperty("price", String.valueOf(PayCalls.unlockPrice(lockType)));
            content.addProperty("currency_type", PayCalls.unlockCurrency(lockType));
        }
        return content;
    }

    /** The same for the kit and the questions, whose readers mean the reverse: is_pay "1" while locked. */
    private JsonObject locked(JsonObject content, Backend.Request request, String lockType) {
        unlockable(content, request, lockType);
        content.addProperty("is_pay", "1".equals(content.get("is_pay").getAsString()) ? "0" : "1");
        return content;
    }

    /** The person an unlock is for: its list_id, or the user's own entry when it is empty, as the readings answer. */
    static String unlockId(Backend.Account account, String listId) {
        Backend.Person own = ownCesuan(account);
        return listId.isEmpty() && own != null ? own.id : listId;
    }

    /** A question's own lock type. */
    static String questionLock(int q) {
        return String.valueOf(40 + q);
    }

    interface Reading {
        com.google.gson.JsonElement of(Backend.Person person);
    }

    /** Answers a reading for the person the call names, or refuses. */
    private String answer(Backend backend, Backend.Request request, Reading reading) {
        Backend.Account account = backend.session(request);
        if (account == null) {
            return Backend.refuse(401, "请重新登录");
        }
        Backend.Person person = named(account, request);
        if (person == null) {
            return Backend.refuse(Backend.REFUSED, "请先填写出生信息");
        }
        com.google.gson.JsonElement content = reading.of(person);
        return content == null ? Backend.refuse(Backend.REFUSED, "没有这项内容") : Backend.ok(content);
    }

    /**
     * The person a call names: by list_id; else by the birth the call carries (a friend's chart
     * opened from the list, whose type is "2" for solar); else the user's own entry.
     */
    private Backend.Person named(Backend.Account account, Backend.Request request) {
        String id = request.get("list_id");
        if (!id.isEmpty()) {
            return find(account, id);
        }
        if (parseBirth(request.get("birthday")) != null) {
            return person(request.get("username"), request.get("sex"), request.get("birthday"),
                    "2".equals(request.get("type")) ? "1" : "0", "1".equals(request.get("leap")) ? "1" : "0", "");
        }
        return latestCesuan(account) == null ? null : ownCesuan(account);
    }

    @Override
    void reset() {
        nextId.set(1);
        paipans.clear();
    }

    // ---------------------------------------------------------------------------------------
    // Persons

    private Backend.Person newPerson(String name, String sex, String birthday, String type, String leap, String relation) {
        Backend.Person person = person(name, sex, birthday, type, leap, relation);
        person.id = String.valueOf(nextId.getAndIncrement());
        return person;
    }

    /** A person as a call describes it, kept nowhere. */
    private static Backend.Person person(String name, String sex, String birthday, String type, String leap, String relation) {
        Backend.Person person = new Backend.Person();
        person.id = "";
        person.username = name;
        person.sex = sex;
        person.birthday = birthday;
        person.type = type;
        person.leap = leap;
        person.relation = relation;
        return person;
    }

    /** Why a person can't be entered, or null. */
    private static String checkPerson(String name, String birthday, String sex) {
        if (name.trim().isEmpty()) {
            return "请您输入姓名";
        }
        if (parseBirth(birthday) == null) {
            return "请您输入生日";
        }
        if (!"1".equals(sex) && !"2".equals(sex)) {
            return "请选择性别";
        }
        return null;
    }

    static Backend.Person find(Backend.Account account, String id) {
        for (Backend.Person person : account.persons) {
            if (person.id.equals(id)) {
                return person;
            }
        }
        return null;
    }

    /** The user's own entry: the first entered through a guide form. */
    private static Backend.Person ownCesuan(Backend.Account account) {
        for (Backend.Person person : account.persons) {
            if (person.relation.isEmpty()) {
                return person;
            }
        }
        return null;
    }

    static Backend.Person latestCesuan(Backend.Account account) {
        Backend.Person latest = null;
        for (Backend.Person person : account.persons) {
            if (person.relation.isEmpty()) {
                latest = person;
            }
        }
        return latest;
    }

    static String relationName(String id) {
        for (String[] relation : RELATIONS) {
            if (relation[0].equals(id)) {
                return relation[1];
            }
        }
        return null;
    }

    static boolean solar(Backend.Person person) {
        return "1".equals(person.type);
    }

    /** {year, month, day, hour} of "yyyy-MM-dd HH[:mm[:ss]]", or null. */
    static int[] parseBirth(String birthday) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(?: (\\d{1,2})(?::\\d{2}){0,2})?$").matcher(birthday.trim());
        if (!m.find()) {
            return null;
        }
        int[] birth = {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4))};
        if (birth[1] < 1 || birth[1] > 12 || birth[2] < 1 || birth[2] > 31 || birth[3] > 23) {
            return null;
        }
        return birth;
    }

    /** The birth as shown: "公历 1990年05月20日 08时" or "农历 1990年闰04月20日 08时". */
    static String birthString(Backend.Person person) {
        int[] b = parseBirth(person.birthday);
        if (b == null) {
            return person.birthday;
        }
        return (solar(person) ? "公历 " : "农历 ") + b[0] + "年" + ("1".equals(person.leap) && !solar(person) ? "闰" : "")
                + String.format("%02d月%02d日 %02d时", b[1], b[2], b[3]);
    }

    private static JsonObject userRow(Backend.Person person) {
        JsonObject row = new JsonObject();
        row.addProperty("id", person.id);
        row.addProperty("name", person.username);
        row.addProperty("birthday_string", birthString(person));
        row.addProperty("sex", person.sex);
        row.addProperty("fee", "0");
        return row;
    }

    private static JsonObject userRow(Backend.Account account) {
        JsonObject row = new JsonObject();
        row.addProperty("id", "");
        row.addProperty("name", account.username);
        row.addProperty("birthday_string", account.birthday);
        row.addProperty("sex", account.sex);
        row.addProperty("fee", "0");
        return row;
    }

    private static JsonObject friendRow(Backend.Person person) {
        JsonObject row = new JsonObject();
        row.addProperty("id", person.id);
        row.addProperty("username", person.username);
        row.addProperty("birstr", birthString(person));
        row.addProperty("relation", person.relation);
        row.addProperty("sex", person.sex);
        row.addProperty("birthday", person.birthday);
        row.addProperty("leap", person.leap);
        // Back in this list's own codes: "2" solar, "1" lunar.
        row.addProperty("type", solar(person) ? "2" : "1");
        return row;
    }

    // ---------------------------------------------------------------------------------------
    // Charts and readings: plain functions of the birth, not an astrology engine.

    static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] GONGS = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    static final String[] STARS = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
    static final String[] SIHUA = {"禄", "权", "科", "忌"};
    static final String[] JU = {"水二局", "木三局", "金四局", "土五局", "火六局"};
    static final String[] PHRASES = {"心思细腻，处事稳重", "性情开朗，贵人相助", "积极进取，敢作敢为", "温和包容，善于沟通", "独立果断，先难后易", "聪慧灵动，多才多艺"};
    static final String[] REPORTS = {"性格分析", "财运分析", "事业分析", "感情分析", "健康分析", "三世书"};
    static final String[] SPECIALS = {"婚姻专项", "子女专项", "学业专项"};
    /** The lock types (ids) of the special analyses and of the two advanced reports; the reports' own are their types 1-6. */
    static final String[] SPECIAL_IDS = {"12", "15", "18"};
    static final String[] ADVANCE_IDS = {"21", "24"};
    static final String[] SERVICES = {"流年运势详批", "事业财运详批", "婚姻感情详批", "健康运势详批"};
    static final String[] CATES = {"运势", "事业"};
    static final String[] QUESTIONS = {"我适合做什么工作？", "我的正缘何时出现？", "今年财运如何？"};

    /** A person's chart: the life palace from birth month and hour, the stars from year and day. */
    static class Chart {
        final int[] b;
        final int hour;
        final int ming;
        final int ziwei;
        final int daxian;

        Chart(Backend.Person person, int offset) {
            int[] birth = parseBirth(person.birthday);
            b = birth == null ? new int[]{1990, 1, 1, 0} : birth;
            hour = offset >= 0 && offset < 12 ? offset : ((b[3] + 1) / 2) % 12;
            int month = b[1] + ("1".equals(person.leap) && !solar(person) ? 1 : 0);
            ming = ((2 + month - 1 - hour) % 12 + 12) % 12;
            ziwei = (b[0] + b[2] + (solar(person) ? 0 : 6)) % 12;
            daxian = 2 + (b[0] + ("1".equals(person.sex) ? 0 : 1)) % 5;
        }

        String gongName(int gong) {
            return GONGS[((gong - ming) % 12 + 12) % 12];
        }

        int starIndex(int gong) {
            return ((gong - ziwei) % 12 + 12) % 12;
        }

        String mainStar(int gong) {
            return STARS[starIndex(gong)];
        }
    }

    static int index(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int nameIndex(String[] names, String text) {
        for (int i = 0; i < names.length; i++) {
            if (text.endsWith(names[i])) {
                return i;
            }
        }
        return 0;
    }

    /** The chart reply for a mode: natal, or the year/month/day of "liutype". */
    private static JsonObject chart(Backend.Person person, Backend.Request request) {
        Chart chart = new Chart(person, index(request.get("offset")));
        String sex = "1".equals(person.sex) ? "男" : "女";
        int year = index(request.get("liuniandate"));
        if (year < 0) {
            year = chart.b[0];
        }
        String[] months = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
        String[] days = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十", "十一", "十二"};
        int liunian = ((year - 4) % 12 + 12) % 12;
        int liuyue = (liunian + nameIndex(months, request.get("liuyue"))) % 12;
        int liuri = (liuyue + nameIndex(days, request.get("liuri"))) % 12;
        int dayun = (chart.ming + Math.max(0, year - chart.b[0] - chart.daxian) / 10) % 12;
        JsonObject content = new JsonObject();
        content.addProperty("userlonglinian", chart.b[0]);
        content.addProperty("daxian", chart.daxian);
        content.addProperty("liunian", String.valueOf(chart.b[0] + chart.daxian - 1));
        content.addProperty("mingong", chart.ming);
        content.addProperty("liunianmindx", liunian);
        content.addProperty("dayunmindex", dayun);
        content.addProperty("liuyuemindex", liuyue);
        content.addProperty("liurimingong", liuri);
        JsonObject zg = new JsonObject();
        zg.addProperty("username", person.username);
        zg.addProperty("usertype", (chart.b[0] % 2 == 0 ? "阳" : "阴") + sex);
        zg.addProperty("wuxinju", JU[(chart.b[0] + chart.b[1]) % 5]);
        zg.addProperty("date", String.format("%d-%02d-%02d %02d时", chart.b[0], chart.b[1], chart.b[2], chart.b[3]));
        zg.addProperty("nongli", birthString(person));
        zg.addProperty("mingzhu", chart.mainStar(chart.ming));
        zg.addProperty("shengzhu", STARS[(chart.b[0] + 4) % 14]);
        zg.addProperty("shichen", BRANCHES[chart.hour] + "时");
        zg.addProperty("bazi", STEMS[(chart.b[0] + 6) % 10] + BRANCHES[(chart.b[0] + 8) % 12] + " " + STEMS[(chart.b[1] + 2) % 10] + BRANCHES[(chart.b[1] + 1) % 12]
                + " " + STEMS[chart.b[2] % 10] + BRANCHES[chart.b[2] % 12] + " " + STEMS[chart.hour % 10] + BRANCHES[chart.hour]);
        zg.addProperty("xushui", String.valueOf(year - chart.b[0] + 1));
        zg.addProperty("liuniandoujun", BRANCHES[(liunian + chart.b[1]) % 12]);
        zg.addProperty("liunian", STEMS[((year - 4) % 10 + 10) % 10] + BRANCHES[liunian] + "年");
        zg.addProperty("mtgdz", STEMS[(liuyue + 2) % 10] + BRANCHES[liuyue]);
        zg.addProperty("dtgdz", STEMS[(liuri + 4) % 10] + BRANCHES[liuri]);
        zg.addProperty("nonglidate", request.get("liuyue") + request.get("liuri"));
        zg.addProperty("yanglidate", year + "年");
        content.add("zhonggong", zg);
        content.add("xiaoxian", xiaoxian(chart));
        content.add("gong", gongs(chart, true, new int[]{dayun, liunian, liuyue, liuri}));
        return content;
    }

    private static JsonObject xiaoxian(Chart chart) {
        JsonObject xiaoxian = new JsonObject();
        xiaoxian.addProperty("index", (chart.ming + chart.b[0]) % 12);
        xiaoxian.addProperty("order", "1".equals(String.valueOf(chart.b[0] % 2)) ? 1 : 0);
        xiaoxian.addProperty("for", chart.b[0] % 12);
        return xiaoxian;
    }

    /** The 12 palaces; the flowing names when modes are given. */
    private static JsonArray gongs(Chart chart, boolean flowing, int[] modes) {
        JsonArray gongs = new JsonArray();
        for (int g = 0; g < 12; g++) {
            JsonObject gong = new JsonObject();
            gong.addProperty("gongtiangan", STEMS[(chart.b[0] + g) % 10]);
            gong.addProperty("sign", BRANCHES[g]);
            gong.addProperty("gongming", chart.gongName(g));
            int start = chart.daxian + ((g - chart.ming + 12) % 12) * 10;
            gong.addProperty("daxian", start + "-" + (start + 9));
            gong.addProperty("changshenshiershen", new String[]{"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"}[(g + chart.b[1]) % 12]);
            gong.addProperty("liushieryue", months(g, chart));
            JsonArray xing = new JsonArray();
            JsonObject star = new JsonObject();
            star.addProperty("name", chart.mainStar(g));
            star.addProperty("color", "8B0000");
            star.addProperty("status", new String[]{"庙", "旺", "得", "平", "陷"}[(g + chart.b[2]) % 5]);
            star.addProperty("sihua", g == chart.ming ? SIHUA[chart.b[0] % 4] : "");
            if (flowing) {
                star.addProperty("liuniansihua", g == modes[1] ? SIHUA[(chart.b[0] + 1) % 4] : "");
                star.addProperty("dayunsihua", g == modes[0] ? SIHUA[(chart.b[0] + 2) % 4] : "");
                star.addProperty("liuyuesihua", g == modes[2] ? SIHUA[(chart.b[0] + 3) % 4] : "");
                star.addProperty("liurisihua", g == modes[3] ? SIHUA[chart.b[0] % 4] : "");
            }
            xing.add(star);
            gong.add("xing", xing);
            JsonArray bo = new JsonArray();
            JsonObject god = new JsonObject();
            god.addProperty("name", new String[]{"博士", "力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"}[(g + chart.ziwei) % 12]);
            bo.add(god);
            gong.add("boshiershen", bo);
            if (flowing) {
                gong.add("liunianboshiershen", bo);
                String[] names = {"dayungongming", "liuniangongming", "liuyuegongming", "liuriminggong"};
                String[] prefixes = {"大", "年", "月", "日"};
                for (int m = 0; m < 4; m++) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", prefixes[m] + GONGS[((g - modes[m]) % 12 + 12) % 12].substring(0, 1));
                    name.addProperty("color", "0000FF");
                    gong.add(names[m], name);
                }
                gong.add("dayunxy", new JsonArray());
                gong.add("liunianxy", new JsonArray());
            }
            gongs.add(gong);
        }
        return gongs;
    }

    private static String months(int g, Chart chart) {
        return (((g - chart.ming - chart.b[1] + 24) % 12) + 1) + "月";
    }

    static String reading(Backend.Person person, String topic) {
        int[] b = parseBirth(person.birthday);
        int seed = Math.abs((person.username + person.sex + person.birthday + person.type + person.leap + topic).hashCode());
        return person.username + "（" + ("1".equals(person.sex) ? "男" : "女") + "，" + birthString(person) + "）的" + topic + "："
                + PHRASES[seed % PHRASES.length] + "，" + (b == null ? "" : "命宫在" + BRANCHES[(b[1] + 1) % 12]) + "。";
    }

    static int score(Backend.Person person, String topic) {
        return 50 + Math.abs((person.username + person.birthday + person.sex + person.type + person.leap + topic).hashCode()) % 50;
    }

    private static JsonObject userinfo(Backend.Person person, String geju) {
        JsonObject info = new JsonObject();
        info.addProperty("name", person.username);
        info.addProperty("birthday", birthString(person));
        info.addProperty("birthday_string", birthString(person));
        info.addProperty("sex", person.sex);
        info.addProperty("is_own", person.relation.isEmpty() ? "1" : "0");
        if (!geju.isEmpty()) {
            info.addProperty("geju", geju);
        }
        return info;
    }

    private static JsonArray sections(Backend.Person person, String[] topics) {
        JsonArray list = new JsonArray();
        for (String topic : topics) {
            JsonObject row = new JsonObject();
            row.addProperty("title", topic);
            row.addProperty("content", reading(person, topic));
            list.add(row);
        }
        return list;
    }

    private static JsonArray typed(Backend backend, Backend.Person person, String[] topics) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < topics.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("type", String.valueOf(i % 2 + 1));
            row.addProperty("title", topics[i]);
            row.addProperty("img_url", backend.root() + "img/typed/" + i + ".png");
            row.addProperty("content", reading(person, topics[i]));
            list.add(row);
        }
        return list;
    }

    private static JsonObject teacher(Backend backend) {
        JsonObject teacher = new JsonObject();
        teacher.addProperty("name", "玄机老师");
        teacher.addProperty("title", "紫微斗数");
        teacher.addProperty("icon", backend.root() + "img/teacher.png");
        return teacher;
    }

    private static JsonArray questions(Backend backend, int except) {
        JsonArray list = new JsonArray();
        for (int q = 1; q <= QUESTIONS.length; q++) {
            if (q != except) {
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(q));
                row.addProperty("lock_type", questionLock(q));
                row.addProperty("img_url", backend.root() + "img/question/" + q + ".png");
                row.addProperty("question", QUESTIONS[q - 1]);
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject service(Backend.Person person, int i) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(i + 1));
        row.addProperty("type", String.valueOf(i % 2 + 1));
        row.addProperty("name", SERVICES[i]);
        row.addProperty("desc", reading(person, SERVICES[i]));
        row.addProperty("keyword", SERVICES[i].substring(0, 2));
        row.addProperty("showinfo", person.username + "的" + SERVICES[i]);
        return row;
    }

    /** A report of type 1-6: the mini chart, the scores, the free first section and the locked rest. */
    private static JsonObject report(Backend backend, Backend.Person person, int type) {
        if (type < 1 || type > REPORTS.length) {
            return null;
        }
        String topic = REPORTS[type - 1];
        Chart chart = new Chart(person, -1);
        JsonObject content = new JsonObject();
        content.addProperty("nengliang_title", topic + "能量");
        content.add("userinfo", userinfo(person, ""));
        JsonObject ss = new JsonObject();
        ss.addProperty("content", reading(person, topic));
        content.add("ss_info", ss);
        JsonArray scores = new JsonArray();
        for (String item : new String[]{"事业", "财运", "感情", "健康", "人际", "学业"}) {
            // Six: the score widget of report 1 is a hexagon.
            JsonObject row = new JsonObject();
            row.addProperty("title", item);
            row.addProperty("score", String.valueOf(score(person, topic + item)));
            scores.add(row);
        }
        content.add("score_info", scores);
        JsonObject mingpan = new JsonObject();
        mingpan.add("gong", gongs(chart, false, null));
        mingpan.add("xiaoxian", xiaoxian(chart));
        content.add("mingpan", mingpan);
        JsonArray list = new JsonArray();
        for (int k = 0; k < 3; k++) {
            int gong = (chart.ming + k * 4) % 12;
            JsonObject row = new JsonObject();
            row.addProperty("big_title", topic + "·" + chart.gongName(gong));
            row.addProperty("img_url", backend.root() + "img/report/" + type + "-" + k + ".png");
            row.addProperty("big_img", backend.root() + "img/report/big-" + type + "-" + k + ".png");
            row.addProperty("keyword", chart.mainStar(gong));
            row.addProperty("shopid", String.valueOf(k + 1));
            row.addProperty("xingyao_name", chart.mainStar(gong));
            row.addProperty("is_have", "1");
            row.addProperty("zhuxing", chart.mainStar(gong));
            row.addProperty("fuxing", STARS[(chart.starIndex(gong) + 7) % 14]);
            JsonArray small = new JsonArray();
            JsonObject part = new JsonObject();
            part.addProperty("small_title", chart.mainStar(gong) + "坐" + chart.gongName(gong));
            part.addProperty("title", chart.mainStar(gong) + "坐" + chart.gongName(gong));
            if (type == REPORTS.length) {
                // The SS report (type 6) reads one text a part, the others a list of texts.
                part.addProperty("content", reading(person, topic + chart.gongName(gong)));
            } else {
                JsonArray texts = new JsonArray();
                texts.add(reading(person, topic + chart.gongName(gong)));
                part.add("content", texts);
            }
            small.add(part);
            row.add("list", small);
            list.add(row);
        }
        content.add("list", list);
        return content;
    }

    /** The kit of a type: the teacher, an example, the questions and the goods. */
    private static JsonObject kit(Backend backend, Backend.Person person, int type) {
        Chart chart = new Chart(person, -1);
        String topic = type >= 1 && type <= REPORTS.length ? REPORTS[type - 1] : "紫微锦囊";
        JsonObject content = new JsonObject();
        content.addProperty("img_url", backend.root() + "img/kit/" + Math.max(type, 0) + ".png");
        content.add("laoshixiangqing", teacher(backend));
        JsonObject example = new JsonObject();
        example.addProperty("name", person.username);
        example.addProperty("img_url", backend.root() + "img/kit/example.png");
        example.addProperty("content", reading(person, topic));
        content.add("example", example);
        content.add("wenti", questions(backend, 0));
        String[] blocks = {"youlai", "wgaiyun"};
        for (String block : blocks) {
            JsonObject part = new JsonObject();
            part.addProperty("btitle", topic);
            part.addProperty("title", chart.mainStar(chart.ming) + "坐命");
            part.addProperty("content", reading(person, topic + block));
            part.addProperty("img_url", backend.root() + "img/kit/" + block + ".png");
            content.add(block, part);
        }
        for (String block : new String[]{"xiandailunming", "zhiming"}) {
            JsonObject part = new JsonObject();
            part.addProperty("btitle", topic);
            part.add("list", typed(backend, person, new String[]{topic + "一", topic + "二"}));
            content.add(block, part);
        }
        content.add("laoshituijian", typed(backend, person, new String[]{"老师推荐"}));
        JsonArray gaiyun = new JsonArray();
        JsonObject g = new JsonObject();
        g.addProperty("btitle", "改运");
        g.add("desc", typed(backend, person, new String[]{"改运建议"}));
        JsonObject shop = new JsonObject();
        JsonArray goods = new JsonArray();
        // The catalogue's goods (PayCalls), ids it sells in rmb, as the kit totals in ¥.
        for (int i = 0; i < 2; i++) {
            String id = String.valueOf(100 + 3 * i);
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            String price = String.valueOf(PayCalls.shopPrice(id));
            item.addProperty("shop_name", PayCalls.shopName(id));
            item.addProperty("shop_img", backend.root() + "img/shop/" + id + ".png");
            item.addProperty("price", price);
            item.addProperty("vip_price", price);
            item.addProperty("choose", true);
            goods.add(item);
        }
        shop.add("shopinfo", goods);
        g.add("shop", shop);
        gaiyun.add(g);
        content.add("gaiyun", gaiyun);
        return content;
    }
}
