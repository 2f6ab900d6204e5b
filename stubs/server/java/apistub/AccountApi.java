// Stands in for the app's back end: a test-only stand-in, not the real service.
// Accounts and the technician's own pages: codes, register, login, passwords, home, profile, photos,
// my projects, scores, fans, messages, chat, nearby consumers, cities.
package apistub;

import apistub.ApiServer.Call;
import apistub.ApiServer.Endpoint;
import apistub.ApiServer.Refused;
import apistub.Model.Account;
import apistub.Model.Comment;
import apistub.Model.Consumer;
import apistub.Model.Photo;
import apistub.Model.Project;
import apistub.Model.Shop;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;

/**
 * Answers the account and profile requests: register puts one handler per request name into the
 * endpoint map, and each handler reads its parameters from the Call, rejects bad input by throwing
 * Refused, and otherwise returns a map begun by ok(). State is shared through c.m, which holds
 * accounts, codes, orders, comments, fans, consumers and cities, and through c.me, the account the
 * call acts for. A code must be fetched with sendcode before massagistregister or
 * massagistforgetpassword: sendCode stores a random six-digit code per phone and prints it to
 * standard output, and useCode accepts it once and then removes it, after the other checks have
 * passed. Photos take the first free slot from 1 to 4.
 */
final class AccountApi {
    /** The app's own rules (CheckFormUtils). */
    static final Pattern PHONE = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
    static final Pattern PASSWORD = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {}

    static void register(Map<String, Endpoint> e) {
        e.put("sendcode", AccountApi::sendCode);
        e.put("massagistregister", AccountApi::register);
        e.put("massagistlogin", AccountApi::login);
        e.put("massagistforgetpassword", AccountApi::forgetPassword);
        e.put("setmassagistpassword", AccountApi::setPassword);
        e.put("massagisthome", AccountApi::home);
        e.put("getmassagistinfo", AccountApi::info);
        e.put("getmassagisteditinfo", AccountApi::editInfo);
        e.put("editmassagist", AccountApi::edit);
        e.put("massagisteditintroduction", AccountApi::introduction);
        e.put("massagistuploadheader", AccountApi::uploadHeader);
        e.put("massagistphotoupload", AccountApi::uploadPhoto);
        e.put("massagistphotodel", AccountApi::deletePhoto);
        e.put("projectlist", AccountApi::projectList);
        e.put("editallproject", AccountApi::editAllProject);
        e.put("myscore", AccountApi::myScore);
        e.put("funs", AccountApi::fans);
        e.put("massagistmessage", AccountApi::messages);
        e.put("massagistanduserchat", AccountApi::chat);
        e.put("near", AccountApi::near);
        e.put("getmassagistarea", AccountApi::area);
    }

    static String phone(Call c, String param) {
        String phone = c.need(param, "手机号不能为空");
        if (!PHONE.matcher(phone).matches()) throw new Refused("请输入合法手机号");
        return phone;
    }

    static String password(Call c, String param) {
        String pwd = c.need(param, "密码不能为空");
        if (!PASSWORD.matcher(pwd).matches()) throw new Refused("密码应为6-16位字母或数字");
        return pwd;
    }

    /** Checks and uses up the code sent to the phone. */
    static void useCode(Call c, String phone) {
        String code = c.need("code", "验证码不能为空");
        if (!code.equals(c.m.codes.get(phone))) throw new Refused("验证码错误");
        c.m.codes.remove(phone);
    }

    static Map<String, Object> sendCode(Call c) {
        String phone = phone(c, "phone");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.m.codes.put(phone, code);
        System.out.println("[apistub] 验证码 " + phone + ": " + code);
        return ok();
    }

    static Map<String, Object> register(Call c) {
        String phone = phone(c, "userName");
        String pwd = password(c, "passWord");
        String type = c.str("userType");
        if (!type.equals("1") && !type.equals("2")) throw new Refused("请选择技师或店长");
        if (c.m.account(phone) != null) throw new Refused("该手机号已注册");
        useCode(c, phone);
        Account a = new Account();
        a.id = c.m.newId();
        a.phone = phone;
        a.password = pwd;
        a.userType = type;
        a.key = "key" + a.id + Long.toHexString(RANDOM.nextLong());
        a.hxUserName = "js" + phone;
        a.nickName = "用户" + phone.substring(7);
        c.m.accounts.put(phone, a);
        Map<String, Object> r = ok();
        r.put("key", a.key);
        r.put("HXUserName", a.hxUserName);
        r.put("companyCount", a.companyCount());
        return r;
    }

    static Map<String, Object> login(Call c) {
        String phone = c.need("userName", "手机号不能为空");
        String pwd = c.need("passWord", "密码不能为空");
        Account a = c.m.account(phone);
        if (a == null) throw new Refused("该手机号未注册");
        if (!a.password.equals(pwd)) throw new Refused("密码错误");
        Map<String, Object> r = ok();
        r.put("key", a.key);
        r.put("userType", a.userType);
        r.put("HXUserName", a.hxUserName);
        r.put("companyCount", a.companyCount());
        return r;
    }

    static Map<String, Object> forgetPassword(Call c) {
        String phone = phone(c, "phone");
        String pwd = password(c, "passWord");
        Account a = c.m.account(phone);
        if (a == null) throw new Refused("该手机号未注册");
        useCode(c, phone);
        a.password = pwd;
        return ok();
    }

    static Map<String, Object> setPassword(Call c) {
        String old = c.need("oldPassword", "原密码不能为空");
        String pwd = password(c, "newPassword");
        if (!c.me.password.equals(old)) throw new Refused("原密码错误");
        c.me.password = pwd;
        return ok();
    }

    static Map<String, Object> home(Call c) {
        Map<String, Object> r = ok();
        r.put("myScore", Model.fmt(c.m.scoreOf(c.me.id)));
        r.put("companyScore", c.me.companyId == null ? Model.fmt(Double.NaN) : Model.fmt(c.m.shopScore(c.me.companyId)));
        boolean claimed = c.m.claims.values().stream().anyMatch(k -> k.accountId.equals(c.me.id) && k.submitted);
        r.put("authStatus", claimed ? "1" : "0");
        r.put("showAuth", c.me.isLeader() && c.me.companyId == null ? "1" : "0");
        return r;
    }

    static Map<String, Object> info(Call c) {
        Account a = c.me;
        Map<String, Object> r = ok();
        r.put("photo", a.photo);
        r.put("nickName", a.nickName);
        r.put("sex", a.sex);
        r.put("age", a.age);
        r.put("totalOrder", String.valueOf(c.m.orders.values().stream().filter(o -> o.massagistId.equals(a.id)).count()));
        r.put("score", Model.fmt(c.m.scoreOf(a.id)));
        r.put("employeeNum", a.employeeNum);
        r.put("introduction", a.introduction);
        r.put("allowOrder", a.allowOrder);
        Shop shop = c.m.shop(a.companyId);
        if (shop != null) r.put("companyName", shop.name);
        r.put("tagList", c.m.tagsOf(a).stream().map(t -> obj("content", t)).collect(Collectors.toList()));
        r.put("photoList", a.photos.stream().map(p -> obj("photoNo", p.photoNo, "url", p.url)).collect(Collectors.toList()));
        return r;
    }

    static Map<String, Object> editInfo(Call c) {
        Account a = c.me;
        Map<String, Object> r = ok();
        r.put("photo", a.photo);
        r.put("nickName", a.nickName);
        r.put("gender", a.sex);
        r.put("age", a.age);
        r.put("employeeNum", a.employeeNum);
        r.put("photoList", a.photos.stream()
                .map(p -> obj("photoNo", p.photoNo, "imgId", p.id, "imagePath", p.url)).collect(Collectors.toList()));
        return r;
    }

    /** Any of nickName, age, gender, employeeNum, workType; absent or empty ones stay as they are. */
    static Map<String, Object> edit(Call c) {
        Account a = c.me;
        String age = c.str("age"), num = c.str("employeeNum"), gender = c.str("gender"), work = c.str("workType");
        if (!age.isEmpty() && !inRange(age, 1, 144)) throw new Refused("年龄应在1～144之间");
        if (!num.isEmpty() && !inRange(num, 1, 100)) throw new Refused("工号应在1～100之间");
        if (!gender.isEmpty() && !gender.equals("0") && !gender.equals("1")) throw new Refused("性别不正确");
        if (!work.isEmpty() && !work.equals("0") && !work.equals("1")) throw new Refused("接单状态不正确");
        if (!c.str("nickName").isEmpty()) a.nickName = c.str("nickName");
        if (!age.isEmpty()) a.age = String.valueOf(Integer.parseInt(age));
        if (!num.isEmpty()) a.employeeNum = String.valueOf(Integer.parseInt(num));
        if (!gender.isEmpty()) a.sex = gender;
        if (!work.isEmpty()) a.allowOrder = work;
        return ok();
    }

    private static boolean inRange(String s, int lo, int hi) {
        try {
            int v = Integer.parseInt(s);
            return v >= lo && v <= hi;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static Map<String, Object> introduction(Call c) {
        c.me.introduction = c.need("introduction", "简介不能为空");
        return ok();
    }

    static Map<String, Object> uploadHeader(Call c) {
        c.me.photo = c.keepPhoto();
        Map<String, Object> r = ok();
        r.put("photo", c.me.photo);
        return r;
    }

    /** Puts a picture in the next free slot 1-4 of the list. */
    static Photo addPhoto(Call c, List<Photo> photos) {
        String no = null;
        for (int i = 1; i <= 4 && no == null; i++) {
            String n = String.valueOf(i);
            if (photos.stream().noneMatch(p -> p.photoNo.equals(n))) no = n;
        }
        if (no == null) throw new Refused("最多上传4张照片");
        Photo p = new Photo();
        p.url = c.keepPhoto();
        p.id = p.url.substring(p.url.lastIndexOf('/') + 1); // the picture's own id
        p.photoNo = no;
        photos.add(p);
        return p;
    }

    static Map<String, Object> photoAnswer(Photo p) {
        Map<String, Object> r = ok();
        r.put("imgId", p.id);
        r.put("photoNo", p.photoNo);
        r.put("url", p.url);
        return r;
    }

    static Map<String, Object> uploadPhoto(Call c) {
        return photoAnswer(addPhoto(c, c.me.photos));
    }

    static Map<String, Object> deletePhoto(Call c) {
        String id = c.str("imageId");
        if (!c.me.photos.removeIf(p -> p.id.equals(id))) throw new Refused("图片不存在");
        return ok();
    }

    /** Projects grouped by type (types with none left out); with isSelect when for a technician. */
    static List<Map<String, Object>> grouped(Shop shop, Set<String> selected) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int t = 1; t <= 3; t++) {
            String type = String.valueOf(t);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Project p : shop.projects) {
                if (!type.equals(p.type)) continue;
                Map<String, Object> item = obj("projectId", p.id, "name", p.name, "during", p.during, "price", p.price);
                if (selected != null) item.put("isSelect", selected.contains(p.id) ? 1 : 0);
                items.add(item);
            }
            if (!items.isEmpty()) groups.add(obj("name", Model.TYPE_NAMES[t], "list", items));
        }
        return groups;
    }

    static Map<String, Object> projectList(Call c) {
        Map<String, Object> r = ok();
        r.put("projectList", grouped(c.myShop(), new LinkedHashSet<>(c.me.projects)));
        return r;
    }

    static Map<String, Object> editAllProject(Call c) {
        Shop shop = c.myShop();
        List<String> ids = new ArrayList<>();
        try {
            JsonElement el = JsonParser.parseString(c.str("project").isEmpty() ? "[]" : c.str("project"));
            JsonArray arr = el.getAsJsonArray();
            for (JsonElement x : arr) ids.add(x.getAsString());
        } catch (RuntimeException e) {
            throw new Refused("参数错误");
        }
        for (String id : ids) if (c.m.project(shop, id) == null) throw new Refused("项目不存在");
        c.me.projects = new ArrayList<>(new LinkedHashSet<>(ids));
        return ok();
    }

    static Map<String, Object> myScore(Call c) {
        String id = c.str("massagistId");
        Account a = id.isEmpty() || id.equals("0") ? c.me : c.m.accountById(id);
        if (a == null) throw new Refused("技师不存在");
        List<Comment> list = c.m.commentsOf(a.id);
        list.sort(Comparator.comparing((Comment k) -> k.time).reversed());
        Map<String, Object> r = ok();
        r.put("totalScore", Model.fmt(list.stream().mapToDouble(Comment::total).average().orElse(Double.NaN)));
        r.put("score1", Model.fmt(list.stream().mapToInt(k -> k.score1).average().orElse(Double.NaN)));
        r.put("score2", Model.fmt(list.stream().mapToInt(k -> k.score2).average().orElse(Double.NaN)));
        r.put("score3", Model.fmt(list.stream().mapToInt(k -> k.score3).average().orElse(Double.NaN)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment k : list) {
            Consumer who = c.m.consumers.get(k.consumerId);
            rows.add(obj("nickName", who == null ? "匿名" : who.nickName, "totalScore", Model.fmt(k.total()),
                    "score1", String.valueOf(k.score1), "score2", String.valueOf(k.score2), "score3", String.valueOf(k.score3),
                    "content", k.content, "time", Model.fmt(k.time)));
        }
        r.put("commentList", rows);
        return r;
    }

    static Map<String, Object> fans(Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        c.m.fans.stream().filter(f -> f.massagistId.equals(c.me.id))
                .sorted(Comparator.comparing((Model.Fan f) -> f.time).reversed())
                .forEach(f -> {
                    Consumer u = c.m.consumers.get(f.consumerId);
                    if (u != null) rows.add(obj("id", u.id, "photo", u.photo, "nickName", u.nickName, "time", Model.fmt(f.time)));
                });
        Map<String, Object> r = ok();
        r.put("funsList", rows);
        return r;
    }

    /** Clients I have orders with (a leader: clients of the shop's orders), latest order first. */
    static Map<String, Object> messages(Call c) {
        Set<String> uids = new LinkedHashSet<>();
        OrderApi.myOrders(c).stream().sorted(Comparator.comparing((Model.Order o) -> o.time).reversed())
                .forEach(o -> uids.add(o.consumerId));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            Consumer u = c.m.consumers.get(uid);
            if (u == null) continue;
            rows.add(obj("uid", u.id, "HXUserName", u.hxUserName, "nickName", u.nickName, "photo", u.photo,
                    "age", u.age, "sex", u.sex, "unReaderCount", 0));
        }
        Map<String, Object> r = ok();
        r.put("messageList", rows);
        return r;
    }

    static Map<String, Object> chat(Call c) {
        Consumer u = c.m.consumers.get(c.str("uid"));
        if (u == null) throw new Refused("用户不存在");
        Map<String, Object> r = ok();
        r.put("userPhoto", u.photo);
        r.put("userHxName", u.hxUserName);
        r.put("nickName", u.nickName);
        r.put("massagistPhoto", c.me.photo);
        r.put("massagistHxName", c.me.hxUserName);
        r.put("massagistId", c.me.id);
        return r;
    }

    static Map<String, Object> near(Call c) {
        Shop shop = c.myShop();
        int pageNo = positive(c.str("pageNo"), 1), pageSize = positive(c.str("pageSize"), 10);
        List<Consumer> all = new ArrayList<>(c.m.consumers.values());
        all.sort(Comparator.comparingDouble(u -> Model.km(shop.longitude, shop.latitude, u.longitude, u.latitude)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            Consumer u = all.get(i);
            double km = Model.km(shop.longitude, shop.latitude, u.longitude, u.latitude);
            rows.add(obj("uid", u.id, "nickName", u.nickName, "sex", u.sex, "age", u.age,
                    "distance", String.format(java.util.Locale.ROOT, "%.2f", km), "photo", u.photo));
        }
        Map<String, Object> r = ok();
        r.put("userList", rows);
        return r;
    }

    private static int positive(String s, int dflt) {
        try {
            int v = Integer.parseInt(s);
            if (v < 1) throw new Refused("参数错误");
            return v;
        } catch (NumberFormatException e) {
            if (s.isEmpty()) return dflt;
            throw new Refused("参数错误");
        }
    }

    static Map<String, Object> area(Call c) {
        Map<String, Object> r = ok();
        r.put("areaList", c.m.cities.stream().map(n -> obj("cityName", n)).collect(Collectors.toList()));
        return r;
    }
}
