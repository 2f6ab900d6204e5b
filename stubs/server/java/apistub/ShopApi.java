// Stands in for the app's back end: a test-only stand-in, not the real service.
// Shops: the leader's projects and staff, shop search and joining, claims, creating and editing a shop.
package apistub;

import apistub.ApiServer.Call;
import apistub.ApiServer.Endpoint;
import apistub.ApiServer.Refused;
import apistub.Model.Account;
import apistub.Model.Claim;
import apistub.Model.Photo;
import apistub.Model.Project;
import apistub.Model.Shop;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;

final class ShopApi {
    private ShopApi() {}

    static void register(Map<String, Endpoint> e) {
        e.put("leaderprojectlist", ShopApi::projectList);
        e.put("addproject", ShopApi::addProject);
        e.put("leaderdelproject", ShopApi::deleteProject);
        e.put("employee", ShopApi::employees);
        e.put("fire", ShopApi::fire);
        e.put("massagistcompanysearch", ShopApi::search);
        e.put("choicecompany", ShopApi::choose);
        e.put("createverifyinfo", ShopApi::createVerify);
        e.put("leaderclaimcompanypicupload", ShopApi::claimPicture);
        e.put("saveverifyinfo", ShopApi::saveVerify);
        e.put("addcompany", ShopApi::addCompany);
        e.put("editcompany", ShopApi::editCompany);
        e.put("getcompanyeditinfo", ShopApi::companyInfo);
        e.put("companyphotoupload", ShopApi::uploadPhoto);
        e.put("companyphotodel", ShopApi::deletePhoto);
    }

    static Map<String, Object> projectList(Call c) {
        Map<String, Object> r = ok();
        r.put("projectList", AccountApi.grouped(c.ledShop(), null));
        return r;
    }

    static Map<String, Object> addProject(Call c) {
        Shop shop = c.ledShop();
        Project p = new Project();
        p.name = c.need("projectName", "项目名称不能为空");
        p.type = c.str("projectType");
        if (!p.type.matches("[123]")) throw new Refused("项目类型不正确");
        p.during = c.need("during", "持续时间不能为空");
        p.price = c.need("price", "价格不能为空");
        try {
            if (Integer.parseInt(p.during) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new Refused("持续时间应为正整数");
        }
        try {
            if (new BigDecimal(p.price).signum() < 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new Refused("价格不正确");
        }
        p.id = c.m.newId();
        shop.projects.add(p);
        Map<String, Object> r = ok();
        r.put("projectId", p.id);
        return r;
    }

    static Map<String, Object> deleteProject(Call c) {
        Shop shop = c.ledShop();
        String id = c.str("projectId");
        if (!shop.projects.removeIf(p -> p.id.equals(id))) throw new Refused("项目不存在");
        for (Account a : c.m.employees(shop.id)) a.projects.remove(id);
        return ok();
    }

    static Map<String, Object> employees(Call c) {
        Shop shop = c.ledShop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Account a : c.m.employees(shop.id)) {
            rows.add(obj("id", a.id, "score", Model.fmt(c.m.scoreOf(a.id)), "nickName", a.nickName, "photo", a.photo,
                    "sex", a.sex, "age", a.age,
                    "tagList", c.m.tagsOf(a).stream().map(t -> obj("content", t)).collect(Collectors.toList())));
        }
        Map<String, Object> r = ok();
        r.put("massagistList", rows);
        return r;
    }

    static Map<String, Object> fire(Call c) {
        Shop shop = c.ledShop();
        String id = c.str("massagistId");
        Account a = c.m.employees(shop.id).stream().filter(x -> x.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refused("店员不存在"));
        a.companyId = null;
        a.projects.clear();
        return ok();
    }

    /** Shops whose name or address holds the text; none → companyList left out. */
    static Map<String, Object> search(Call c) {
        String q = c.str("content");
        List<Map<String, Object>> rows = c.m.shops.values().stream()
                .filter(s -> s.name.contains(q) || s.address.contains(q))
                .map(s -> obj("id", s.id, "name", s.name, "address", s.address))
                .collect(Collectors.toList());
        Map<String, Object> r = ok();
        if (!rows.isEmpty()) r.put("companyList", rows);
        return r;
    }

    static Shop shopParam(Call c) {
        String id = c.str("companyId");
        Shop s = c.m.shop(id);
        if (s == null) throw new Refused("店铺不存在");
        return s;
    }

    static Map<String, Object> choose(Call c) {
        if (c.me.isLeader()) throw new Refused("店长请认领店铺");
        Shop s = shopParam(c);
        if (!s.id.equals(c.me.companyId)) c.me.projects.clear();
        c.me.companyId = s.id;
        Map<String, Object> r = ok();
        r.put("companyCount", c.me.companyCount());
        return r;
    }

    static Map<String, Object> createVerify(Call c) {
        if (!c.me.isLeader()) throw new Refused("只有店长可以认领店铺");
        Shop s = shopParam(c);
        if (s.leaderId != null && !s.leaderId.equals(c.me.id)) throw new Refused("该店铺已有店长");
        Claim k = new Claim();
        k.id = c.m.newId();
        k.companyId = s.id;
        k.accountId = c.me.id;
        c.m.claims.put(k.id, k);
        Map<String, Object> r = ok();
        r.put("verifyId", k.id);
        return r;
    }

    static Claim myClaim(Call c) {
        Claim k = c.m.claims.get(c.str("verifyId"));
        if (k == null || !k.accountId.equals(c.me.id)) throw new Refused("认领信息不存在");
        return k;
    }

    static Map<String, Object> claimPicture(Call c) {
        Claim k = myClaim(c);
        if (k.submitted) throw new Refused("认领资料已提交");
        String type = c.str("type");
        if (!type.matches("[123]")) throw new Refused("图片类型不正确");
        if (!c.str("companyId").isEmpty() && !c.str("companyId").equals(k.companyId)) throw new Refused("店铺不一致");
        k.pictures.computeIfAbsent(type, t -> new ArrayList<>()).add(c.keepPhoto());
        Map<String, Object> r = ok();
        r.put("verifyId", k.id);
        return r;
    }

    static Map<String, Object> saveVerify(Call c) {
        Claim k = myClaim(c);
        if (k.pictures.isEmpty()) throw new Refused("请先上传认领资料");
        k.submitted = true;
        return ok();
    }

    /** Reads and checks the shop form into the shop. */
    private static void fill(Call c, Shop s) {
        String start = c.need("workStartTime", "请选择营业时间"), end = c.need("workEndTime", "请选择营业时间");
        if (!validHour(start) || !validHour(end)) throw new Refused("营业时间格式不正确");
        if (start.equals(end)) throw new Refused("请选择正确的营业时间");
        s.name = c.need("companyName", "店名不能为空");
        s.phone = c.need("phone", "电话不能为空");
        s.address = c.need("address", "地址不能为空");
        s.cityName = c.need("cityName", "请选择城市");
        s.introduction = c.need("introduction", "简介不能为空");
        s.workStartTime = start;
        s.workEndTime = end;
        double lon = number(c.str("longitude")), lat = number(c.str("latitude"));
        if (lon != 0 || lat != 0) { // the form sends 0.0 when no place was picked
            s.longitude = lon;
            s.latitude = lat;
        }
    }

    private static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refused("位置不正确");
        }
    }

    static Map<String, Object> addCompany(Call c) {
        Shop led = c.m.shop(c.me.companyId);
        if (led != null && c.me.id.equals(led.leaderId)) throw new Refused("您已经有店铺了");
        Shop s = new Shop();
        fill(c, s);
        s.id = c.m.newId();
        s.leaderId = c.me.id;
        s.photos.addAll(c.me.pendingShopPhotos);
        c.me.pendingShopPhotos.clear();
        c.m.shops.put(s.id, s);
        if (!s.id.equals(c.me.companyId)) c.me.projects.clear();
        c.me.companyId = s.id;
        Map<String, Object> r = ok();
        r.put("companyCount", c.me.companyCount());
        r.put("companyId", s.id);
        return r;
    }

    static Map<String, Object> editCompany(Call c) {
        Shop s = c.ledShop();
        Shop form = new Shop();
        form.longitude = s.longitude;
        form.latitude = s.latitude;
        fill(c, form); // checks everything before changing the shop
        s.name = form.name;
        s.phone = form.phone;
        s.address = form.address;
        s.cityName = form.cityName;
        s.introduction = form.introduction;
        s.workStartTime = form.workStartTime;
        s.workEndTime = form.workEndTime;
        s.longitude = form.longitude;
        s.latitude = form.latitude;
        Map<String, Object> r = ok();
        r.put("companyCount", c.me.companyCount());
        return r;
    }

    static Map<String, Object> companyInfo(Call c) {
        Shop s = c.myShop();
        Map<String, Object> r = ok();
        r.put("companyName", s.name);
        r.put("workStartTime", s.workStartTime);
        r.put("workEndTime", s.workEndTime);
        r.put("phone", s.phone);
        r.put("cityName", s.cityName);
        r.put("address", s.address);
        r.put("introduction", s.introduction);
        r.put("photoList", s.photos.stream()
                .map(p -> obj("imgId", p.id, "photoNo", p.photoNo, "imgPath", p.url)).collect(Collectors.toList()));
        return r;
    }

    /** The led shop's photos, or, before the shop exists, the ones kept for addcompany. */
    private static List<Photo> shopPhotos(Call c) {
        Shop s = c.m.shop(c.me.companyId);
        if (s != null && c.me.id.equals(s.leaderId)) return s.photos;
        if (s != null) throw new Refused("只有店长可以修改店铺");
        return c.me.pendingShopPhotos;
    }

    static Map<String, Object> uploadPhoto(Call c) {
        Photo p = AccountApi.addPhoto(c, shopPhotos(c));
        Map<String, Object> r = AccountApi.photoAnswer(p);
        r.remove("url");
        r.put("imgPath", p.url);
        return r;
    }

    static Map<String, Object> deletePhoto(Call c) {
        String id = c.str("imageId");
        if (!shopPhotos(c).removeIf(p -> p.id.equals(id))) throw new Refused("图片不存在");
        return ok();
    }

    static boolean validHour(String s) {
        try {
            LocalTime.parse(s.length() == 4 ? "0" + s : s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
