package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the backend stand-in: the main screen calls (update and ad aside: user info, recommended
 * apps, activities, share back). The home form's person calls are the measure calls'.
 */
public class MainCalls extends Backend.Calls {

    private static MainCalls current;

    /** The recommended apps, as the operators list them: {package, market url, name, description}. */
    private final List<String[]> apps = new CopyOnWriteArrayList<>();
    /** The share types each account reported, in order, by uid. */
    private final java.util.Map<String, List<String>> shares = new java.util.concurrent.ConcurrentHashMap<>();
    /** The running activities: {type, id, target_url}; type 1 opens a screen or page of the app, 2 a link outside. */
    private final List<String[]> activities = new CopyOnWriteArrayList<>();

    MainCalls(Backend backend) {
        super(backend);
        current = this;
        backend.onUser("/api/userinfo", (request, account) -> {
            Backend.Person own = new Backend.Person();
            own.birthday = account.birthday;
            own.type = "2".equals(account.birthdayType) || "0".equals(account.birthdayType) ? "0" : "1";
            own.leap = account.isleap;
            boolean solar = MeasureCalls.solar(own);
            JsonObject content = new JsonObject();
            content.addProperty("username", account.username);
            content.addProperty("sex", account.sex);
            content.addProperty("headicon", account.headicon);
            content.addProperty("birthday_string", account.birthday.isEmpty() ? "" : MeasureCalls.birthString(own));
            content.addProperty("solar_birthday", solar ? account.birthday : "");
            content.addProperty("lunar_birthday", solar ? "" : account.birthday);
            content.addProperty("birthday_type", solar ? "1" : "2");
            content.addProperty("isleap", account.isleap);
            content.addProperty("mid", account.uid);
            content.addProperty("unread_count", MeCalls.of(backend).unread(account));
            content.addProperty("isvip", "0");
            content.addProperty("appvip", account.vip ? "1" : "0");
            content.addProperty("cprice", "0");
            return Backend.ok(content);
        });
        backend.on("/api/getapplylist", request -> {
            JsonArray list = new JsonArray();
            for (String[] app : apps) {
                JsonObject row = new JsonObject();
                row.addProperty("andr_package_name", app[0]);
                row.addProperty("android_url", app[1]);
                row.addProperty("app_icon", backend.root() + "img/app/" + app[0] + ".png");
                row.addProperty("appname", app[2]);
                row.addProperty("appdesc", app[3]);
                list.add(row);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Backend.ok(content);
        });
        backend.on("/api/active", request -> {
            JsonArray list = new JsonArray();
            for (String[] active : activities) {
                JsonObject row = new JsonObject();
                row.addProperty("type", active[0]);
                row.addProperty("id", active[1]);
                row.addProperty("target_url", active[2]);
                row.addProperty("active_img", "active/" + active[1] + ".png");
                row.addProperty("status", "1");
                list.add(row);
            }
            return Backend.ok(list);
        });
        backend.onUser("/api/shareback", (request, account) -> {
            if (!request.get("type").matches("\\d+")) {
                return Backend.refuse(Backend.REFUSED, "分享类型错误");
            }
            shares(account).add(request.get("type"));
            JsonObject content = new JsonObject();
            content.addProperty("num", shares(account).size());
            return Backend.ok(content);
        });
    }

    /** The running stand-in's main screen calls. */
    public static MainCalls of(Backend backend) {
        return current;
    }

    /** The share types the account reported, oldest first. */
    public List<String> shares(Backend.Account account) {
        return shares.computeIfAbsent(account.uid, uid -> new CopyOnWriteArrayList<>());
    }

    @Override
    void reset() {
        shares.clear();
        apps.clear();
        apps.add(new String[]{"com.app.yz.xjfs", "market://details?id=com.app.yz.xjfs", "玄机风水", "风水布局与每日运程"});
        apps.add(new String[]{"", "", "紫微推荐", "命盘与流年"});
        activities.clear();
        activities.add(new String[]{"1", "3", "xuanbi"});
        activities.add(new String[]{"1", "4", "vip"});
        activities.add(new String[]{"1", "7", "active/lottery"});
        activities.add(new String[]{"2", "8", backend.root() + "h5/outside"});
    }
}
