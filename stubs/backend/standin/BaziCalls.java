package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: the BaZi calls (home, chart, date picking, ten gods, analysis, reports).
 *
 * Every chart is a plain function of the birth it is asked for: the year, month, day and hour pillars
 * of the sexagenary cycle (the day pillar counted from the date, the year from the year number, the
 * month and hour from the year and day stems), the hidden stems of each branch, the ten gods against
 * the day stem, and the shares of the five elements among them. A lunar birth is read by its numbers.
 * Unlocks are PayCalls' (deblock); the reports read its prices and what it unlocked.
 */
class BaziCalls extends Backend.Calls {

    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /** Elements in the order of generation: wood, fire, earth, metal, water. */
    static final String ELEMENTS = "木火土金水";
    /** The element of each branch, as an index into ELEMENTS. */
    static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    /** The hidden stems of each branch, as indexes into STEMS. */
    static final int[][] HIDDEN = {{9}, {5, 9, 7}, {0, 2, 4}, {1}, {4, 1, 9}, {2, 6, 4}, {3, 5}, {5, 3, 1}, {6, 8, 4}, {7}, {4, 7, 3}, {8, 0}};
    /** Ten gods by relation to the day stem (same element, produced, controlled, controlling, producing), same polarity first. */
    static final String[] GODS = {"比肩", "劫财", "食神", "伤官", "偏财", "正财", "七杀", "正官", "偏印", "正印"};
    static final String[] GOD_MEANINGS = {"自我、兄弟与朋友", "竞争、合伙与冒险", "才华、口福与享受", "创意、表现与锋芒", "意外之财与人缘",
            "正当收入与勤俭", "压力、魄力与权威", "职位、名誉与规矩", "偏门学问与灵感", "学业、长辈与庇护"};
    static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土", "白蜡金", "杨柳木",
            "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "砂中金", "山下火", "平地木", "壁上土", "金箔金",
            "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /** The report list and the two advanced reports of the analysis tab: {id, name} and {id, type, name}. */
    static final String[][] REPORTS = {{"30", "性格分析"}, {"31", "事业分析"}, {"32", "财运分析"}, {"33", "婚姻分析"}, {"34", "健康分析"}, {"35", "学业分析"}};
    static final String[][] ADVANCE = {{"38", "1", "流年运势"}, {"39", "2", "大运详批"}};
    /** The date-picking services: {id, type ("2" needs two births), name}. */
    static final String[][] SERVICES = {{"1", "1", "开业"}, {"2", "2", "结婚"}, {"3", "1", "搬家"}, {"4", "1", "出行"}, {"5", "1", "签约"}, {"6", "1", "动土"}};
    static final String[] DIRECTIONS = {"正东", "东南", "正南", "西南", "正西", "西北", "正北", "东北"};

    BaziCalls(Backend backend) {
        super(backend);
        backend.on("/api/bazihome", request -> {
            // type "0" is the BaZi home, "1" the Zi Wei home; each screen places the cells by id.
            String[][] cells;
            if ("0".equals(request.get("type"))) {
                cells = new String[][]{{"3", "八字择日", "选一个合你八字的好日子"}, {"2", "八字学堂", "从零学八字"},
                        {"4", "好友八字", "帮好友排八字"}, {"1", "八字合婚", "看两人八字是否相合"}};
            } else if ("1".equals(request.get("type"))) {
                cells = new String[][]{{"5", "亲子关系", "看懂孩子的命盘"}, {"6", "好友命盘", "帮好友排紫微"}, {"1", "紫微学堂", "从零学紫微"}};
            } else {
                return Backend.refuse(Backend.REFUSED, "未知的首页类型");
            }
            JsonArray list = new JsonArray();
            for (String[] cell : cells) {
                JsonObject row = new JsonObject();
                row.addProperty("id", cell[0]);
                row.addProperty("img", "home/" + request.get("type") + "-" + cell[0] + ".png");
                row.addProperty("title", cell[1]);
                row.addProperty("desc", cell[2]);
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.on("/api/bazipaipan", request -> {
            Chart chart;
            if (request.params.containsKey("birthday")) {
                // A friend from the list: its own codes, "2" solar and "1" lunar.
                chart = Chart.of(request.get("birthday"), "2".equals(request.get("type")), "1".equals(request.get("leap")));
            } else {
                // No one named: the user's own chart, from the latest person of the guide form.
                Backend.Account account = backend.session(request);
                if (account == null) {
                    return Backend.refuse(401, "请重新登录");
                }
                Backend.Person own = MeasureCalls.latestCesuan(account);
                chart = own == null ? Chart.of(account.birthday, !"2".equals(account.birthdayType) && !"0".equals(account.birthdayType), "1".equals(account.isleap))
                        : chart(own);
            }
            JsonObject content = new JsonObject();
            if (chart == null) {
                content.addProperty("havedata", "0");
                return Backend.ok(content);
            }
            content.addProperty("havedata", "1");
            JsonObject wuxing = new JsonObject();
            wuxing.addProperty("topmsg", "日主" + chart.dayMaster() + "，生于" + BRANCHES.charAt(chart.branch[1]) + "月");
            JsonArray rows = new JsonArray();
            float[] shares = chart.shares();
            for (int e = 0; e < 5; e++) {
                JsonObject row = new JsonObject();
                row.addProperty("name", String.valueOf(ELEMENTS.charAt(e)));
                row.addProperty("msg", ELEMENTS.charAt(e) + "占" + shares[e] + "%，" + (e == chart.weakest() ? "最弱，宜补" : e == chart.strongest() ? "最旺，宜泄" : "平和"));
                rows.add(row);
            }
            wuxing.add("content", rows);
            content.add("wuxing", wuxing);
            content.add("paipan", paipan(chart));
            content.add("info", info(chart));
            String que = String.valueOf(ELEMENTS.charAt(chart.weakest()));
            String zodiac = String.valueOf(ZODIAC.charAt(chart.branch[0]));
            JsonObject dashi = new JsonObject();
            dashi.addProperty("que", que);
            dashi.addProperty("shengxiao", zodiac);
            dashi.addProperty("desc", "属" + zodiac + "之人，八字" + chart.pillars() + "，五行缺" + que + "，宜多亲近" + que + "。");
            content.add("dashi", dashi);
            JsonObject guide = new JsonObject();
            guide.addProperty("desc", "喜用神：" + chart.favourable());
            guide.addProperty("img", "bazi/guide-" + chart.weakest() + ".png");
            JsonArray cont = new JsonArray();
            for (String[] part : new String[][]{{"方位", DIRECTIONS[chart.weakest() * 3 % 8]}, {"颜色", new String[]{"绿色", "红色", "黄色", "白色", "黑色"}[chart.weakest()]},
                    {"数字", (chart.weakest() * 2 + 1) + "、" + (chart.weakest() * 2 + 2)}}) {
                JsonObject row = new JsonObject();
                row.addProperty("name", part[0]);
                row.addProperty("msg", part[1]);
                cont.add(row);
            }
            guide.add("cont", cont);
            content.add("guidinfo", guide);
            // The goods that make up for the weakest element.
            JsonArray goods = new JsonArray();
            for (int i = 0; i < 2; i++) {
                JsonObject good = new JsonObject();
                good.addProperty("id", String.valueOf(100 + chart.weakest() * 10 + i));
                good.addProperty("zhishu", String.valueOf(5 - i));
                good.addProperty("description", (i == 0 ? "补" : "助") + que + "开运" + (i == 0 ? "手串" : "摆件"));
                JsonArray shop = new JsonArray();
                JsonObject img = new JsonObject();
                img.addProperty("tuijian_img", "bazi/good-" + (100 + chart.weakest() * 10 + i) + ".png");
                shop.add(img);
                good.add("shopinfo", shop);
                goods.add(good);
            }
            content.add("tuijianinfo", goods);
            return Backend.ok(content);
        });
        backend.on("/api/zerihome", request -> {
            JsonArray list = new JsonArray();
            for (String[] service : SERVICES) {
                JsonObject row = new JsonObject();
                row.addProperty("id", service[0]);
                row.addProperty("type", service[1]);
                row.addProperty("name", service[2]);
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.addProperty("img", "bazi/zeri.png");
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.on("/api/zeridetail", request -> {
            String[] service = null;
            for (String[] known : SERVICES) {
                if (known[0].equals(request.get("id"))) {
                    service = known;
                }
            }
            if (service == null) {
                return Backend.refuse(Backend.REFUSED, "请选择择日的服务");
            }
            // The picker's codes: is_lunar "1" solar, "2" lunar; is_leap "1" a leap month.
            Chart first = Chart.of(request.get("birth"), !"2".equals(request.get("is_lunar")), "1".equals(request.get("is_leap")));
            Chart second = Chart.of(request.get("both_birth"), !"2".equals(request.get("two_lunar")), "1".equals(request.get("two_leap")));
            if (first == null) {
                return Backend.refuse(Backend.REFUSED, "请选择生辰");
            }
            if (service[1].equals("2") && second == null) {
                return Backend.refuse(Backend.REFUSED, "请选择女方生辰");
            }
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd");
            // Good days in the coming year: days whose branch clashes with neither birth's day and
            // that fall on this service's turn of a seven-day count from the birth's day.
            List<LocalDate> good = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (int i = 1; i <= 366 && good.size() < 8; i++) {
                LocalDate day = today.plusDays(i);
                int index = dayIndex(day);
                boolean clash = (index % 12 + 6) % 12 == first.branch[2] || second != null && (index % 12 + 6) % 12 == second.branch[2];
                if (!clash && Math.floorMod(index - first.cycle(2) - Integer.parseInt(service[0]), 7) == 0) {
                    good.add(day);
                }
            }
            LocalDate checked;
            try {
                checked = request.get("checkdate").isEmpty() ? (good.isEmpty() ? today : good.get(0)) : LocalDate.parse(request.get("checkdate"), format);
            } catch (RuntimeException e) {
                return Backend.refuse(Backend.REFUSED, "日期格式不正确");
            }
            JsonArray dates = new JsonArray();
            for (LocalDate day : good) {
                dates.add(day.format(format));
            }
            JsonObject content = new JsonObject();
            // Only a VIP sees every date; others the first.
            Backend.Account account = backend.session(request);
            content.addProperty("isvip", account != null && account.vip ? "1" : "0");
            content.add("datelist", dates);
            content.add("detail", dayDetail(checked, service, first, second));
            return Backend.ok(content);
        });
        backend.onUser("/api/shishenlist", (request, account) -> {
            Chart chart = chart(MeasureCalls.find(account, request.get("list_id")));
            if (chart == null) {
                return Backend.refuse(Backend.REFUSED, "该记录不存在");
            }
            int[] counts = chart.godCounts();
            JsonArray list = new JsonArray();
            for (int g = 0; g < GODS.length; g++) {
                JsonObject row = new JsonObject();
                row.addProperty("name", GODS[g]);
                row.addProperty("brief", GODS[g] + "主" + GOD_MEANINGS[g] + "，命中见" + counts[g] + "个");
                row.addProperty("img_url", "bazi/shishen-" + g + ".png");
                row.addProperty("num", counts[g]);
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("shishen_list", list);
            return Backend.ok(content);
        });
        backend.on("/api/shishendetail", request -> {
            int g = java.util.Arrays.asList(GODS).indexOf(request.get("name"));
            if (g < 0) {
                return Backend.refuse(Backend.REFUSED, "没有这个十神");
            }
            JsonObject info = new JsonObject();
            info.addProperty("small_title", GODS[g] + "星");
            info.addProperty("brief", GODS[g] + "主" + GOD_MEANINGS[g] + "。");
            info.addProperty("img_url", "bazi/shishen-" + g + ".png");
            JsonArray list = new JsonArray();
            for (String aspect : new String[]{"性格特点", "事业财运", "六亲关系"}) {
                JsonObject row = new JsonObject();
                row.addProperty("btitle", aspect);
                row.addProperty("desc", GODS[g] + "旺者，" + aspect + "上重" + GOD_MEANINGS[g] + "。\n" + GODS[g] + "弱者，" + aspect + "上宜借" + GOD_MEANINGS[(g + 5) % 10] + "补之。");
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("info", info);
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.onUser("/api/baziuser", (request, account) -> {
            Chart chart = chart(MeasureCalls.find(account, request.get("list_id")));
            if (chart == null) {
                return Backend.refuse(Backend.REFUSED, "该记录不存在");
            }
            JsonObject content = new JsonObject();
            content.add("info", info(chart));
            content.add("paipan", paipan(chart));
            return Backend.ok(content);
        });
        backend.onUser("/api/bazianalyzelist", (request, account) -> {
            Backend.Person person = MeasureCalls.find(account, request.get("list_id"));
            Chart chart = chart(person);
            if (chart == null) {
                return Backend.refuse(Backend.REFUSED, "该记录不存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", person.username);
            user.addProperty("sex", person.sex);
            user.addProperty("newDate", chart.newDate());
            user.addProperty("oldDate", chart.pillars());
            user.addProperty("xiyongshen", chart.favourable());
            float[] shares = chart.shares();
            JsonObject wuxing = new JsonObject();
            wuxing.addProperty("metal", shares[3]);
            wuxing.addProperty("wood", shares[0]);
            wuxing.addProperty("water", shares[4]);
            wuxing.addProperty("fire", shares[1]);
            wuxing.addProperty("earth", shares[2]);
            JsonArray reports = new JsonArray();
            for (int i = 0; i < REPORTS.length; i++) {
                // The report on the weakest element's theme is the recommended one.
                reports.add(lockRow(account, person, REPORTS[i][0], null, REPORTS[i][1], i == chart.weakest() ? "1" : "0"));
            }
            JsonArray advance = new JsonArray();
            for (int i = 0; i < ADVANCE.length; i++) {
                advance.add(lockRow(account, person, ADVANCE[i][0], ADVANCE[i][1], ADVANCE[i][2], i == 0 ? "1" : "2"));
            }
            JsonObject content = new JsonObject();
            content.add("userinfo", user);
            content.add("wuxing_data", wuxing);
            content.add("report_list", reports);
            content.add("advance_list", advance);
            return Backend.ok(content);
        });
        backend.onUser("/api/teacherdetail", (request, account) -> {
            Backend.Person person = MeasureCalls.find(account, request.get("list_id"));
            Chart chart = chart(person);
            if (chart == null) {
                return Backend.refuse(Backend.REFUSED, "该记录不存在");
            }
            String que = String.valueOf(ELEMENTS.charAt(chart.weakest()));
            JsonObject content = new JsonObject();
            content.addProperty("name", "老师详解");
            content.addProperty("desc", "老师为" + person.username + "逐柱详批八字");
            content.addProperty("list_imgs", "bazi/teacher-1.png;bazi/teacher-2.png");
            content.addProperty("keyword", chart.dayMaster() + "|" + que);
            content.addProperty("showinfo", "日主" + chart.dayMaster() + "，五行缺" + que + "，老师详解喜用与大运。");
            content.addProperty("price", "199");
            content.addProperty("vip_price", "168");
            content.addProperty("currency_type", "1");
            return Backend.ok(content);
        });
        backend.onUser("/api/bazidetailnew", (request, account) -> {
            Backend.Person person = MeasureCalls.find(account, request.get("list_id"));
            Chart chart = chart(person);
            if (chart == null) {
                return Backend.refuse(Backend.REFUSED, "该记录不存在");
            }
            String lockId = request.get("lock_id");
            String name = reportName(lockId);
            if (name == null) {
                return Backend.refuse(Backend.REFUSED, "没有这个报告");
            }
            if (!PayCalls.isUnlocked(account, lockId, person.id)) {
                return Backend.refuse(Backend.REFUSED, "请先解锁该报告");
            }
            return Backend.ok(report(person, chart, lockId, name));
        });
    }

    // ---------------------------------------------------------------------------------------
    // Persons and charts

    /** A kept person's chart ("type" "1" solar, as the guide forms send it), or null. */
    private static Chart chart(Backend.Person person) {
        return person == null ? null : Chart.of(person.birthday, "1".equals(person.type), "1".equals(person.leap));
    }

    static int dayIndex(LocalDate day) {
        // 1970-01-01 was the 18th day (甲子 = 1st) of the sixty.
        return (int) Math.floorMod(day.toEpochDay() + 17, 60L);
    }

    /** The sexagenary names of a birth, with what the screens show of it. */
    static class Chart {
        final int year;
        final int month;
        final int day;
        final int hour;
        final boolean solar;
        final boolean leap;
        /** Stems and branches of the year, month, day and hour pillars. */
        final int[] stem = new int[4];
        final int[] branch = new int[4];

        private Chart(int year, int month, int day, int hour, boolean solar, boolean leap) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.solar = solar;
            this.leap = leap;
            int yearIndex = Math.floorMod(year - 4, 60);
            stem[0] = yearIndex % 10;
            branch[0] = yearIndex % 12;
            branch[1] = (month + 1) % 12;
            stem[1] = (stem[0] % 5 * 2 + 2 + month - 1) % 10;
            LocalDate date = LocalDate.of(year, month, 1);
            int dayIndex = dayIndex(date.withDayOfMonth(Math.min(day, date.lengthOfMonth())));
            stem[2] = dayIndex % 10;
            branch[2] = dayIndex % 12;
            branch[3] = (hour + 1) / 2 % 12;
            stem[3] = (stem[2] % 5 * 2 + branch[3]) % 10;
        }

        /** The chart of "yyyy-MM-dd[ HH[:mm[:ss]]]", or null when that is no birth. */
        static Chart of(String birth, boolean solar, boolean leap) {
            int[] b = MeasureCalls.parseBirth(birth);
            return b == null ? null : new Chart(b[0], b[1], b[2], b[3], solar, leap);
        }

        int cycle(int pillar) {
            return Math.floorMod(6 * stem[pillar] - 5 * branch[pillar], 60);
        }

        String pillar(int pillar) {
            return "" + STEMS.charAt(stem[pillar]) + BRANCHES.charAt(branch[pillar]);
        }

        String pillars() {
            return pillar(0) + "年 " + pillar(1) + "月 " + pillar(2) + "日 " + pillar(3) + "时";
        }

        String dayMaster() {
            return STEMS.charAt(stem[2]) + "" + ELEMENTS.charAt(stem[2] / 2);
        }

        String newDate() {
            return (solar ? "公历 " : "农历 ") + year + "年" + (leap && !solar ? "闰" : "") + String.format("%02d月%02d日 %02d时", month, day, hour);
        }

        /** The ten god of a stem against the day stem, as an index into GODS. */
        int god(int other) {
            int relation = Math.floorMod(other / 2 - stem[2] / 2, 5);
            return relation * 2 + (other % 2 == stem[2] % 2 ? 0 : 1);
        }

        int[] godCounts() {
            int[] counts = new int[GODS.length];
            for (int p = 0; p < 4; p++) {
                if (p != 2) {
                    counts[god(stem[p])]++;
                }
                for (int hidden : HIDDEN[branch[p]]) {
                    counts[god(hidden)]++;
                }
            }
            return counts;
        }

        /** Percent shares of wood, fire, earth, metal and water: a stem or branch counts 1, a hidden stem 0.5. */
        float[] shares() {
            float[] points = new float[5];
            float total = 0;
            for (int p = 0; p < 4; p++) {
                points[stem[p] / 2] += 1;
                points[BRANCH_ELEMENT[branch[p]]] += 1;
                total += 2;
                for (int hidden : HIDDEN[branch[p]]) {
                    points[hidden / 2] += 0.5f;
                    total += 0.5f;
                }
            }
            for (int e = 0; e < 5; e++) {
                points[e] = Math.round(points[e] * 1000 / total) / 10f;
            }
            return points;
        }

        int weakest() {
            float[] shares = shares();
            int min = 0;
            for (int e = 1; e < 5; e++) {
                if (shares[e] < shares[min]) {
                    min = e;
                }
            }
            return min;
        }

        int strongest() {
            float[] shares = shares();
            int max = 0;
            for (int e = 1; e < 5; e++) {
                if (shares[e] > shares[max]) {
                    max = e;
                }
            }
            return max;
        }

        /** The weakest element and the one that produces it: "水,金". */
        String favourable() {
            return ELEMENTS.charAt(weakest()) + "," + ELEMENTS.charAt((weakest() + 4) % 5);
        }
    }

    private static JsonObject paipan(Chart chart) {
        JsonArray ganshen = new JsonArray();
        JsonArray kunzao = new JsonArray();
        JsonArray zanggan = new JsonArray();
        JsonArray zhishen = new JsonArray();
        JsonArray nayin = new JsonArray();
        for (int p = 0; p < 4; p++) {
            ganshen.add(p == 2 ? "日主" : GODS[chart.god(chart.stem[p])]);
            kunzao.add(String.valueOf(STEMS.charAt(chart.stem[p])));
            StringBuilder hidden = new StringBuilder();
            StringBuilder gods = new StringBuilder();
            for (int h : HIDDEN[chart.branch[p]]) {
                hidden.append(STEMS.charAt(h));
                gods.append(gods.length() == 0 ? "" : ",").append(GODS[chart.god(h)]);
            }
            zanggan.add(hidden.toString());
            zhishen.add(gods.toString());
            nayin.add(NAYIN[chart.cycle(p) / 2]);
        }
        for (int p = 0; p < 4; p++) {
            kunzao.add(String.valueOf(BRANCHES.charAt(chart.branch[p])));
        }
        JsonObject paipan = new JsonObject();
        paipan.add("ganshen", ganshen);
        paipan.add("kunzao", kunzao);
        paipan.add("zhishen", zhishen);
        paipan.add("zanggan", zanggan);
        paipan.add("nayin", nayin);
        paipan.addProperty("newDate", chart.newDate());
        paipan.addProperty("oldDate", chart.pillars());
        int sign = chart.month - 1;
        if (chart.day >= SIGN_STARTS[chart.month - 1]) {
            sign = chart.month % 12;
        }
        paipan.addProperty("xingzuo", SIGNS[sign]);
        paipan.addProperty("shengxiao", String.valueOf(ZODIAC.charAt(chart.branch[0])));
        return paipan;
    }

    private static JsonObject info(Chart chart) {
        float[] shares = chart.shares();
        JsonObject info = new JsonObject();
        info.addProperty("wood", shares[0]);
        info.addProperty("fire", shares[1]);
        info.addProperty("earth", shares[2]);
        info.addProperty("metal", shares[3]);
        info.addProperty("water", shares[4]);
        return info;
    }

    private static JsonObject dayDetail(LocalDate date, String[] service, Chart first, Chart second) {
        int index = dayIndex(date);
        int stem = index % 10;
        int branch = index % 12;
        String ganzhi = "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
        Chart yearOf = new Chart(date.getYear(), date.getMonthValue(), date.getDayOfMonth(), 12, true, false);
        JsonObject detail = new JsonObject();
        detail.add("oldDate", desc(yearOf.pillar(0) + "年 " + yearOf.pillar(1) + "月 " + ganzhi + "日"));
        detail.add("newDate", desc(date.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " 星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1)));
        JsonObject tiangan = desc(ganzhi + "日");
        JsonArray comment = new JsonArray();
        comment.add(STEMS.charAt(stem) + "日" + new String[]{"不开仓", "不栽植", "不修灶", "不剃头", "不受田", "不破券", "不经络", "不合酱", "不汲水", "不词讼"}[stem]);
        comment.add(BRANCHES.charAt(branch) + "日" + new String[]{"不问卜", "不冠带", "不祭祀", "不穿井", "不哭泣", "不远行", "不苫盖", "不服药", "不安床", "不宴客", "不吃犬", "不嫁娶"}[branch]);
        tiangan.add("comment", comment);
        detail.add("tiangandizhi", tiangan);
        JsonArray bazi = new JsonArray();
        bazi.add((second == null ? "命主：" : "男方：") + first.pillars());
        if (second != null) {
            bazi.add("女方：" + second.pillars());
        }
        JsonObject baziInfo = new JsonObject();
        baziInfo.add("info", bazi);
        detail.add("bazi", baziInfo);
        int clash = (branch + 6) % 12;
        detail.add("chong", desc("冲" + ZODIAC.charAt(clash) + "(" + STEMS.charAt((stem + 6) % 10) + BRANCHES.charAt(clash) + ")煞" + "南东北西".charAt(branch % 4)));
        JsonArray gods = new JsonArray();
        String[] names = {"喜神", "财神", "福神"};
        for (int i = 0; i < names.length; i++) {
            JsonObject god = new JsonObject();
            god.addProperty("name", names[i]);
            god.addProperty("desc", DIRECTIONS[(stem * (i + 3) + i) % 8]);
            gods.add(god);
        }
        JsonObject shen = new JsonObject();
        shen.add("info", gods);
        detail.add("shen", shen);
        // Fit for the service asked about, and for every other service on its turn of the day count.
        JsonArray yi = new JsonArray();
        StringBuilder ji = new StringBuilder();
        for (String[] other : SERVICES) {
            if (other == service || (index + Integer.parseInt(other[0])) % 3 == 0) {
                yi.add(other[2]);
            } else {
                ji.append(ji.length() == 0 ? "" : "、").append(other[2]);
            }
        }
        JsonObject yiDesc = new JsonObject();
        yiDesc.add("desc", yi);
        detail.add("yi", yiDesc);
        detail.add("ji", desc(ji.toString()));
        return detail;
    }

    private static JsonObject desc(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("desc", text);
        return object;
    }

    // ---------------------------------------------------------------------------------------
    // Reports

    private static JsonObject lockRow(Backend.Account account, Backend.Person person, String id, String type, String name, String show) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        if (type != null) {
            row.addProperty("type", type);
        }
        row.addProperty("name", name);
        row.addProperty("img_url", "bazi/report-" + id + ".png");
        row.addProperty("show", show);
        row.addProperty("is_pay", PayCalls.isUnlocked(account, id, person.id) ? "1" : "0");
        row.addProperty("price", String.valueOf(PayCalls.unlockPrice(id)));
        row.addProperty("currency_type", PayCalls.unlockCurrency(id));
        return row;
    }

    static String reportName(String lockId) {
        for (String[] report : REPORTS) {
            if (report[0].equals(lockId)) {
                return report[1];
            }
        }
        for (String[] report : ADVANCE) {
            if (report[0].equals(lockId)) {
                return report[2];
            }
        }
        return null;
    }

    /** A report: a summary, the person, and sections of the types the report screen lays out. */
    private static JsonObject report(Backend.Person person, Chart chart, String lockId, String name) {
        String que = String.valueOf(ELEMENTS.charAt(chart.weakest()));
        String wang = String.valueOf(ELEMENTS.charAt(chart.strongest()));
        String master = chart.dayMaster();
        JsonObject summary = new JsonObject();
        summary.addProperty("big_title", name);
        summary.addProperty("content", person.username + "日主" + master + "，" + wang + "旺" + que + "弱，" + name + "以补" + que + "为要。");
        summary.addProperty("img_url", "bazi/report-" + lockId + ".png");
        JsonObject user = new JsonObject();
        user.addProperty("name", person.username);
        user.addProperty("birthday_string", chart.newDate());
        user.addProperty("sex", person.sex);
        JsonArray sections = new JsonArray();

        JsonObject overview = section("1", name + "总论", "日主" + master + "，生于" + chart.pillar(1) + "月，" + wang + "气当令。", master + "|" + wang);
        JsonArray rows = new JsonArray();
        for (int p = 0; p < 4; p++) {
            rows.add(row(new String[]{"年柱", "月柱", "日柱", "时柱"}[p] + chart.pillar(p),
                    NAYIN[chart.cycle(p) / 2] + "命", "藏" + GODS[chart.god(HIDDEN[chart.branch[p]][0])]));
        }
        overview.add("list", rows);
        overview.addProperty("becare", "忌" + wang + "太过");
        sections.add(overview);

        JsonObject aspects = section("2", name + "四象", name + "分四象而论。", "");
        JsonArray four = new JsonArray();
        for (int p = 0; p < 4; p++) {
            four.add(row(new String[]{"早年", "青年", "中年", "晚年"}[p], chart.pillar(p) + "运，" + GODS[chart.god(chart.stem[p])] + "当头"));
        }
        aspects.add("list", four);
        sections.add(aspects);

        JsonObject element = section("3", "喜用五行", null, null);
        element.addProperty("wuxing", que);
        JsonArray elementRows = new JsonArray();
        elementRows.add(row("喜用神", chart.favourable()));
        element.add("list", elementRows);
        sections.add(element);

        JsonObject yiji = section("4", name + "宜忌", null, null);
        yiji.addProperty("small_title", "宜忌");
        yiji.addProperty("yi", "亲近" + que + "、" + DIRECTIONS[chart.weakest() * 3 % 8] + "发展");
        yiji.addProperty("ji", "过用" + wang + "、" + DIRECTIONS[(chart.strongest() * 3 + 4) % 8] + "久居");
        yiji.addProperty("becare", "宜守不宜攻");
        sections.add(yiji);

        JsonObject text = section("6", null, GODS[chart.god(chart.stem[1])] + "透月干，" + name + "得其助。", null);
        sections.add(text);

        JsonObject goods = section("10", "开运推荐", "补" + que + "开运，事半功倍。", que);
        JsonObject product = new JsonObject();
        product.addProperty("id", String.valueOf(100 + chart.weakest() * 10));
        product.addProperty("img_url", "bazi/good-" + (100 + chart.weakest() * 10) + ".png");
        product.addProperty("desc", "补" + que + "开运手串");
        goods.add("product_info", product);
        goods.addProperty("score", String.valueOf(3 + chart.weakest() % 3));
        sections.add(goods);

        JsonObject content = new JsonObject();
        content.add("ss_info", summary);
        content.add("user_info", user);
        content.add("list_info", sections);
        return content;
    }

    private static JsonObject section(String type, String title, String content, String keyword) {
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        if (title != null) {
            section.addProperty("big_title", title);
            section.addProperty("img_url", "bazi/section-" + type + ".png");
        }
        if (content != null) {
            section.addProperty("content", content);
        }
        if (keyword != null) {
            section.addProperty("keyword", keyword);
        }
        return section;
    }

    private static JsonObject row(String title, String... lines) {
        JsonObject row = new JsonObject();
        row.addProperty("small_title", title);
        JsonArray list = new JsonArray();
        for (String line : lines) {
            list.add(line);
        }
        row.add("contentlist", list);
        return row;
    }
}
