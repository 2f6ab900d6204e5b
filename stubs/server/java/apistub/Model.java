// Stands in for the app's back end: a test-only stand-in, not the real service.
// The in-memory world the stand-in API server answers from, loaded from the seed file.
package apistub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/** Everything the server holds. Fields are public so tests can check what the server now holds. */
public class Model {
    /** Project types 1, 2, 3 as the screens name them. */
    public static final String[] TYPE_NAMES = {"", "足疗", "按摩", "SPA"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public final List<String> cities = new ArrayList<>();
    public final Map<String, Consumer> consumers = new LinkedHashMap<>();
    /** Accounts (technicians "1" and shop leaders "2") by phone. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Fan> fans = new ArrayList<>();
    public final Map<String, Mark> marks = new LinkedHashMap<>();
    public final Map<String, Claim> claims = new LinkedHashMap<>();
    /** Last code sendcode issued, by phone. */
    public final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    private long nextId = 100000;

    public static class Consumer {
        public String id, nickName, sex, age, photo = "", phone, hxUserName;
        public double longitude, latitude;
    }

    public static class Account {
        public String id, phone, password, userType, key, hxUserName;
        public String nickName = "", sex = "0", age = "", employeeNum = "", introduction = "", allowOrder = "0", photo = "";
        /** The shop I work in, or lead; null when none. */
        public String companyId;
        /** Ids of my shop's projects I offer. */
        public List<String> projects = new ArrayList<>();
        /** Life photos, photoNo 1-4. */
        public List<Photo> photos = new ArrayList<>();
        /** Shop photos uploaded before addcompany made the shop. */
        public List<Photo> pendingShopPhotos = new ArrayList<>();

        public String companyCount() { return companyId == null ? "0" : "1"; }
        public boolean isLeader() { return "2".equals(userType); }
    }

    public static class Photo {
        public String id, photoNo, url;
    }

    public static class Shop {
        public String id, name, address, cityName, phone, introduction = "", workStartTime, workEndTime;
        /** Account id of the leader, null when unclaimed. */
        public String leaderId;
        public double longitude, latitude;
        public List<Project> projects = new ArrayList<>();
        public List<Photo> photos = new ArrayList<>();
    }

    public static class Project {
        public String id, name, type, during, price;
    }

    public static class Order {
        public String id, orderNum, consumerId, massagistId, companyId, projectId, projectName, during, message = "";
        /** 20 waiting confirm, 21 confirmed, 22/23 waiting rating, 24/25 done, 26 cancelled. */
        public int status;
        /** Mark ids the technician gave the client for this order. */
        public List<String> marks = new ArrayList<>();
        /** Name the technician noted when rating, may be null. */
        public String remarkName;
        public transient LocalDateTime time, addTime;
        /** Seed only: day offset from today, time of day, day offset of booking. */
        int day;
        String at;
        Integer addDay;
    }

    public static class Comment {
        public String massagistId, consumerId, content;
        public int score1, score2, score3;
        public transient LocalDateTime time;
        int day;
        String at;

        public double total() { return (score1 + score2 + score3) / 3.0; }
    }

    public static class Fan {
        public String massagistId, consumerId;
        public transient LocalDateTime time;
        int day;
        String at;
    }

    public static class Mark {
        public String id, content;
    }

    public static class Claim {
        public String id, companyId, accountId;
        /** Picture URLs by type (1 licence, 2 identity card, 3 work permit). */
        public Map<String, List<String>> pictures = new LinkedHashMap<>();
        public boolean submitted;
    }

    private static class Seed {
        List<String> cities;
        List<Consumer> consumers;
        List<Account> accounts;
        List<Shop> shops;
        List<Order> orders;
        List<Comment> comments;
        List<Fan> fans;
        List<Mark> marks;
    }

    static Model load(Path seedFile) throws IOException {
        Seed s;
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Seed.class);
        }
        Model m = new Model();
        LocalDate today = LocalDate.now();
        m.cities.addAll(s.cities);
        for (Consumer c : s.consumers) m.consumers.put(c.id, c);
        for (Shop sh : s.shops) m.shops.put(sh.id, sh);
        for (Account a : s.accounts) {
            if (a.key == null) a.key = "key" + a.id + Long.toHexString(Double.doubleToLongBits(Math.random()));
            if (a.hxUserName == null) a.hxUserName = "js" + a.phone;
            m.accounts.put(a.phone, a);
        }
        for (Shop sh : m.shops.values()) {
            Account leader = sh.leaderId == null ? null : m.accountById(sh.leaderId);
            if (leader != null) leader.companyId = sh.id;
        }
        for (Mark k : s.marks) m.marks.put(k.id, k);
        for (Order o : s.orders) {
            o.time = at(today, o.day, o.at);
            o.addTime = at(today, o.addDay == null ? Math.min(o.day, 0) - 1 : o.addDay, "09:30");
            Account tech = m.accountById(o.massagistId);
            if (o.companyId == null) o.companyId = tech.companyId;
            Project p = m.project(m.shops.get(o.companyId), o.projectId);
            o.projectName = p.name;
            o.during = p.during;
            o.orderNum = o.addTime.format(DateTimeFormatter.BASIC_ISO_DATE) + o.id;
            m.orders.put(o.id, o);
        }
        for (Comment c : s.comments) { c.time = at(today, c.day, c.at); m.comments.add(c); }
        for (Fan f : s.fans) { f.time = at(today, f.day, f.at); m.fans.add(f); }
        return m;
    }

    private static LocalDateTime at(LocalDate today, int day, String time) {
        return today.plusDays(day).atTime(LocalTime.parse(time == null ? "12:00" : time));
    }

    synchronized String newId() { return String.valueOf(nextId++); }

    // ---- look-ups, all plain reads (tests may use them too) ----

    public Account account(String phone) { return accounts.get(phone); }

    public Account accountById(String id) {
        return accounts.values().stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    public Account accountByKey(String key) {
        if (key == null || key.isEmpty()) return null;
        return accounts.values().stream().filter(a -> key.equals(a.key)).findFirst().orElse(null);
    }

    public Order order(String id) { return orders.get(id); }

    public Shop shop(String id) { return id == null ? null : shops.get(id); }

    public Project project(Shop shop, String projectId) {
        if (shop == null) return null;
        return shop.projects.stream().filter(p -> p.id.equals(projectId)).findFirst().orElse(null);
    }

    /** Technicians (userType "1") working in the shop. */
    public List<Account> employees(String shopId) {
        return accounts.values().stream()
                .filter(a -> "1".equals(a.userType) && Objects.equals(a.companyId, shopId))
                .collect(Collectors.toList());
    }

    public List<Comment> commentsOf(String massagistId) {
        return comments.stream().filter(c -> c.massagistId.equals(massagistId)).collect(Collectors.toList());
    }

    /** Average total score of a technician's comments, NaN when none. */
    public double scoreOf(String massagistId) {
        return commentsOf(massagistId).stream().mapToDouble(Comment::total).average().orElse(Double.NaN);
    }

    /** Average over the shop's technicians that have comments, NaN when none. */
    public double shopScore(String shopId) {
        return employees(shopId).stream().mapToDouble(a -> scoreOf(a.id)).filter(d -> !Double.isNaN(d))
                .average().orElse(Double.NaN);
    }

    /** Type names of the projects a technician offers, in type order. */
    public List<String> tagsOf(Account a) {
        Shop shop = shop(a.companyId);
        List<String> tags = new ArrayList<>();
        for (int t = 1; t <= 3; t++) {
            String type = String.valueOf(t);
            boolean has = a.projects.stream().map(id -> project(shop, id))
                    .anyMatch(p -> p != null && type.equals(p.type));
            if (has) tags.add(TYPE_NAMES[t]);
        }
        return tags;
    }

    static String fmt(double score) {
        return String.format(Locale.ROOT, "%.1f", Double.isNaN(score) ? 0.0 : score);
    }

    static String fmt(LocalDateTime t) { return t == null ? "" : t.format(TIME); }

    /** Great-circle distance in km. */
    static double km(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
