package standin;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the account calls (send code, register, log in, forgot password,
 * personal info, online report). Passwords arrive as MD5, as the app sends them; a verification
 * code can't be texted here, so the code issued for each number is kept and printed.
 */
class AccountCalls extends Backend.Calls {

    AccountCalls(Backend backend) {
        super(backend);
        backend.on("/api/sendcode", request -> {
            String mobile = request.get("mobile");
            if (mobile.length() != 11) {
                return Backend.refuse(Backend.REFUSED, "手机号格式不正确");
            }
            boolean registered = backend.accounts.containsKey(mobile);
            if ("1".equals(request.get("type")) && registered) {
                return Backend.refuse(Backend.REFUSED, "该手机号已注册");
            }
            if ("2".equals(request.get("type")) && !registered) {
                return Backend.refuse(Backend.REFUSED, "该手机号未注册");
            }
            String code = backend.newCode();
            backend.codes.put(mobile, code);
            System.out.println("[backend] verification code for " + mobile + ": " + code);
            return Backend.ok(new JsonObject());
        });
        backend.on("/api/reg", request -> {
            String mobile = request.get("mobile");
            if (backend.accounts.containsKey(mobile)) {
                return Backend.refuse(Backend.REFUSED, "该手机号已注册");
            }
            if (!checkCode(mobile, request.get("checkcode"))) {
                return Backend.refuse(Backend.REFUSED, "验证码错误");
            }
            if (request.get("password").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请输入密码");
            }
            return Backend.ok(member(backend.newAccount(mobile, request.get("password"))));
        });
        backend.on("/api/login", request -> {
            Backend.Account account = backend.accounts.get(request.get("mobile"));
            if (account == null) {
                return Backend.refuse(Backend.REFUSED, "该手机号未注册");
            }
            if (!account.passwordMd5.equals(request.get("password"))) {
                return Backend.refuse(Backend.REFUSED, "密码错误");
            }
            account.sessionid = backend.newSession();
            account.logins++;
            JsonObject member = member(account);
            member.addProperty("isopen", account.personalInfoWritten ? "0" : "1");
            JsonObject content = new JsonObject();
            content.add("member", member);
            return Backend.ok(content);
        });
        backend.on("/api/forgetpw", request -> {
            Backend.Account account = backend.accounts.get(request.get("mobile"));
            if (account == null) {
                return Backend.refuse(Backend.REFUSED, "该手机号未注册");
            }
            if (!checkCode(account.mobile, request.get("checkcode"))) {
                return Backend.refuse(Backend.REFUSED, "验证码错误");
            }
            account.passwordMd5 = request.get("password");
            account.sessionid = backend.newSession();
            return Backend.ok(new JsonObject());
        });
        backend.onUser("/api/writepersmsg", (request, account) -> {
            if (request.get("birthday").isEmpty()) {
                return Backend.refuse(Backend.REFUSED, "请选择出生日期");
            }
            account.sex = request.get("sex");
            account.birthday = request.get("birthday");
            account.birthdayType = request.get("type");
            account.isleap = request.get("isleap");
            account.personalInfoWritten = true;
            return Backend.ok(member(account));
        });
        backend.onUser("/api/useronline", (request, account) -> {
            account.onlineReports++;
            return Backend.ok(new JsonObject());
        });
    }

    /** The account fields the login and register replies carry. */
    JsonObject member(Backend.Account account) {
        JsonObject member = new JsonObject();
        member.addProperty("uid", account.uid);
        member.addProperty("sessionid", account.sessionid);
        member.addProperty("inactive", "0");
        member.addProperty("token", "t" + account.sessionid);
        member.addProperty("sex", account.sex);
        member.addProperty("birthday", account.birthday);
        member.addProperty("headicon", account.headicon);
        member.addProperty("username", account.username);
        member.addProperty("isvip", "0");
        member.addProperty("appvip", account.vip ? "1" : "0");
        member.addProperty("yuanfen", "0");
        member.addProperty("xjfs_uid", "");
        member.addProperty("xjfs_sessionid", "");
        return member;
    }

    private boolean checkCode(String mobile, String code) {
        String issued = backend.codes.get(mobile);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        backend.codes.remove(mobile);
        return true;
    }
}
