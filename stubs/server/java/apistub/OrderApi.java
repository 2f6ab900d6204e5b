// Stands in for the app's back end: a test-only stand-in, not the real service.
// Orders: my order list and detail, status changes, rating a client, the shop's 7-day schedule, customers.
package apistub;

import apistub.ApiServer.Call;
import apistub.ApiServer.Endpoint;
import apistub.ApiServer.Refused;
import apistub.Model.Account;
import apistub.Model.Consumer;
import apistub.Model.Order;
import apistub.Model.Shop;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.ok;

final class OrderApi {
    static final int CANCELLED = 26;

    private OrderApi() {}

    static void register(Map<String, Endpoint> e) {
        e.put("massagistorderlist", OrderApi::orderList);
        e.put("massagistorderinfo", OrderApi::orderInfo);
        e.put("massagistchangeorderstatus", OrderApi::changeStatus);
        e.put("massagistcommentuser", OrderApi::commentUser);
        e.put("addmassagistcomment", OrderApi::addComment);
        e.put("massagistordertime", OrderApi::orderTime);
        e.put("massagistschedulelist", OrderApi::scheduleList);
        e.put("customermanage", OrderApi::customers);
    }

    /** A technician's own orders; a leader's: the orders of the shop led. */
    static List<Order> myOrders(Call c) {
        Account me = c.me;
        return c.m.orders.values().stream()
                .filter(o -> me.isLeader() ? me.companyId != null && me.companyId.equals(o.companyId) : o.massagistId.equals(me.id))
                .collect(Collectors.toList());
    }

    static Order myOrder(Call c) {
        String id = c.need("orderId", "订单不存在");
        return myOrders(c).stream().filter(o -> o.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refused("订单不存在"));
    }

    static Map<String, Object> orderList(Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        myOrders(c).stream().sorted(Comparator.comparing((Order o) -> o.time).reversed()).forEach(o -> {
            Consumer u = c.m.consumers.get(o.consumerId);
            Shop s = c.m.shop(o.companyId);
            rows.add(obj("id", o.id, "uid", o.consumerId, "orderTime", Model.fmt(o.time),
                    "clientName", u == null ? "" : u.nickName, "projectName", o.projectName,
                    "companyName", s == null ? "" : s.name, "message", o.message,
                    "photo", u == null ? "" : u.photo, "status", o.status));
        });
        Map<String, Object> r = ok();
        r.put("orderList", rows);
        return r;
    }

    static Map<String, Object> orderInfo(Call c) {
        Order o = myOrder(c);
        Consumer u = c.m.consumers.get(o.consumerId);
        // Marks this client got, over all their orders, counted.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Order x : c.m.orders.values()) {
            if (!x.consumerId.equals(o.consumerId)) continue;
            for (String id : x.marks) counts.merge(id, 1, Integer::sum);
        }
        List<Map<String, Object>> marks = new ArrayList<>();
        counts.forEach((id, n) -> {
            Model.Mark k = c.m.marks.get(id);
            if (k != null) marks.add(obj("content", k.content, "count", String.valueOf(n)));
        });
        Map<String, Object> r = ok();
        r.put("addTime", Model.fmt(o.addTime));
        r.put("clientName", u == null ? "" : u.nickName);
        r.put("during", o.during);
        r.put("message", o.message);
        r.put("orderNum", o.orderNum);
        r.put("orderTime", Model.fmt(o.time));
        r.put("projectName", o.projectName);
        r.put("orderStatus", o.status);
        r.put("markList", marks);
        return r;
    }

    /** 20 → 21 (confirmed), 21 → 22 (served, waiting for rating); nothing else. */
    static Map<String, Object> changeStatus(Call c) {
        Order o = myOrder(c);
        if (o.status == 20) o.status = 21;
        else if (o.status == 21) o.status = 22;
        else throw new Refused("当前订单状态不能修改");
        Map<String, Object> r = ok();
        r.put("orderStatus", o.status);
        return r;
    }

    static Map<String, Object> commentUser(Call c) {
        Order o = myOrder(c);
        Consumer u = c.m.consumers.get(o.consumerId);
        Map<String, Object> r = ok();
        r.put("clientName", u == null ? "" : u.nickName);
        r.put("message", o.message);
        r.put("orderTime", Model.fmt(o.time));
        r.put("markList", c.m.marks.values().stream().map(k -> obj("id", k.id, "content", k.content)).collect(Collectors.toList()));
        return r;
    }

    /** Records the marks on the order, 22 → 24 and 23 → 25. */
    static Map<String, Object> addComment(Call c) {
        Order o = myOrder(c);
        if (o.status != 22 && o.status != 23) throw new Refused("该订单不能评价");
        Set<String> ids = new LinkedHashSet<>();
        try {
            String raw = c.str("markId");
            for (JsonElement x : JsonParser.parseString(raw.isEmpty() ? "[]" : raw).getAsJsonArray()) ids.add(x.getAsString());
        } catch (RuntimeException e) {
            throw new Refused("参数错误");
        }
        if (ids.size() > 5) throw new Refused("标签最多选择5个");
        for (String id : ids) if (!c.m.marks.containsKey(id)) throw new Refused("标签不存在");
        o.marks = new ArrayList<>(ids);
        if (!c.str("name").isEmpty()) o.remarkName = c.str("name");
        o.status = o.status == 22 ? 24 : 25;
        return ok();
    }

    static long epoch(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toEpochSecond(); }

    static LocalDateTime fromEpoch(long s) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(s), ZoneId.systemDefault());
    }

    /** Orders of the shop that take a slot (not cancelled) in [from, to). */
    static List<Order> shopOrders(Call c, Shop shop, LocalDateTime from, LocalDateTime to) {
        return c.m.orders.values().stream()
                .filter(o -> Objects.equals(o.companyId, shop.id) && o.status != CANCELLED)
                .filter(o -> !o.time.isBefore(from) && o.time.isBefore(to))
                .sorted(Comparator.comparing((Order o) -> o.time))
                .collect(Collectors.toList());
    }

    /** 7 days from today, each with hourly slots over the shop's hours (start in seconds since 1970). */
    static Map<String, Object> orderTime(Call c) {
        Shop shop = c.myShop();
        LocalTime open = parseTime(shop.workStartTime, LocalTime.of(10, 0));
        LocalTime close = parseTime(shop.workEndTime, LocalTime.of(22, 0));
        List<Map<String, Object>> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int d = 0; d < 7; d++) {
            LocalDate day = today.plusDays(d);
            LocalDateTime start = day.atTime(open);
            LocalDateTime end = close.isAfter(open) ? day.atTime(close) : day.plusDays(1).atTime(close);
            List<Map<String, Object>> slots = new ArrayList<>();
            for (LocalDateTime s = start; s.isBefore(end); s = s.plusHours(1)) {
                LocalDateTime e = s.plusHours(1).isAfter(end) ? end : s.plusHours(1);
                slots.add(obj("timeStamp", s.toLocalTime().toString(), "orderNum", shopOrders(c, shop, s, e).size(),
                        "timeStart", epoch(s), "timeEnd", epoch(e)));
            }
            days.add(obj("time", String.valueOf(day.getDayOfMonth()), "list", slots));
        }
        Map<String, Object> r = ok();
        r.put("timeList", days);
        return r;
    }

    private static LocalTime parseTime(String s, LocalTime dflt) {
        try {
            return s == null ? dflt : LocalTime.parse(s.length() == 4 ? "0" + s : s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static Map<String, Object> scheduleList(Call c) {
        Shop shop = c.myShop();
        long from, to;
        try {
            from = Long.parseLong(c.str("timeStart"));
            to = Long.parseLong(c.str("timeEnd"));
        } catch (NumberFormatException e) {
            throw new Refused("参数错误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : shopOrders(c, shop, fromEpoch(from), fromEpoch(to))) {
            Consumer u = c.m.consumers.get(o.consumerId);
            Account tech = c.m.accountById(o.massagistId);
            rows.add(obj("photo", u == null ? "" : u.photo, "orderTime", Model.fmt(o.time),
                    "clientName", u == null ? "" : u.nickName, "clientPhone", u == null ? "" : u.phone,
                    "projectName", o.projectName, "nickName", tech == null ? "" : tech.nickName));
        }
        Map<String, Object> r = ok();
        r.put("orderList", rows);
        return r;
    }

    /** Distinct clients of the shop's orders. */
    static Map<String, Object> customers(Call c) {
        Shop shop = c.myShop();
        Set<String> uids = new LinkedHashSet<>();
        c.m.orders.values().stream().filter(o -> shop.id.equals(o.companyId)).forEach(o -> uids.add(o.consumerId));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : uids) {
            Consumer u = c.m.consumers.get(uid);
            if (u != null) rows.add(obj("uid", u.id, "nick_name", u.nickName, "photo", u.photo));
        }
        Map<String, Object> r = ok();
        r.put("customerList", rows);
        return r;
    }
}
