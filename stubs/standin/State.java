// Stand-in for the parking operator's back end (the app's HTTP API): in-memory state of collectors,
// verify codes, parking lots, orders, wallets, push history and feedback, and the answer of every
// service the app calls. Everything is computed from this state; nothing is canned.
package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Order status numbers (OrderBean.status), read off the app:
 * <ul>
 * <li>0  ENTERED / BOOKED: new order not yet confirmed. OrderAdapter:162 shows "确认订单" for 0<=status<10 and
 *     LeftMenuCurrentOrderFragment:221 opens the confirm dialog for it; BookOrderAdapter:188 shows "待入场" for 0..69.</li>
 * <li>10 CONFIRMED by the collector (Order.parkuserconfirm): LeftMenuCurrentOrderFragment:265 sets bean.status=10 on
 *     success; status >= 10 shows "标记逃单". A confirmed booking is still 0..69, i.e. "待入场".</li>
 * <li>70 booked car ENTERED (owner action enter on a booking): BookOrderAdapter:191 enables "确认离场" only at 70.</li>
 * <li>80 booked car LEFT: Order.leaveparklot answers 80 (LeftMenuCurrentBookOrderFragment:303 checks data == 80).</li>
 * <li>98 ESCAPED (Order.escharge): LeftMenu_PayedOrders.PageCallback:58 drops 98 from the paid list, so 98 is a closed but
 *     unpaid state; escaped orders are listed by Order.history otype 2.</li>
 * <li>99 PAID (owner action pay; allowed from 0, 10, 70, 80 and 98): listed by Order.history otype 1
 *     (like IncomeWithdrawBean's 99 = done).</li>
 * </ul>
 * Order.current otype 1 lists normal orders with status < 98, otype 3 bookings with status < 80.
 */
public class State {
    public static final int PAGE = 20;

    /** Thrown by a service: becomes data.code / data.msg of the envelope. */
    public static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** Where notices go (the push server); also asked by nothing else. */
    public interface Notifier { void notice(String uid, String type, String msg, String oid); }

    static class User { String uid, mobile, pwd, token, realname = "", plid = ""; }
    static class Code { String code; int type; long issuedMs; boolean used; }
    static class Lot {
        int id; String puname, plname, address, tel, owner; int allnum, booknum, pltype, free;
        Set<String> collectors = new LinkedHashSet<>();
    }
    static class Order {
        int oid, plid, otype, status, paytype, betime, bltime; String plateno, realname, owner, bdate;
        long entertime, leavetime; double amount;
    }
    static class Entry { int type, status; double amount; long timeMs; }              // wallet line
    static class Msg { int id, ptype; String content; long addtime; }

    private final Map<String, User> users = new LinkedHashMap<>();      // uid -> user
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();            // mobile -> last code
    private final Map<Integer, Lot> lots = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Entry>> wallets = new HashMap<>();   // uid -> lines
    private final Map<String, List<Msg>> history = new HashMap<>();     // uid -> messages/events
    private final Map<String, String> ownerIds = new HashMap<>();       // plateno -> car owner id
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Random random = new Random();
    private int nextUid = 10001, nextLot = 101, nextOid = 1, nextMsg = 1, nextWithdraw = 1;

    int codeCountdown = 60, codeEfftime = 5;   // seconds, minutes (contracts)
    String latestVersion = "1.0.2"; int latestCode = 102;   // the installed app's, until the host releases one
    String baseUrl = "http://127.0.0.1:18080"; String pushHost = "127.0.0.1"; int pushPort = 18081;
    Notifier notifier;

    static final String[] SERVICES = {"Config.ui", "Config.check", "Config.version", "User_login", "user_register",
            "verify_code", "user_reset_pwd", "ParkLot.setParkLot", "ParkLot.plusAndMinus", "ParkLot.getAllParkLot",
            "Main.index", "Wallet.income", "Wallet.getCsmInfo", "Wallet.chargeCsm", "Wallet.withdraw", "Order.current",
            "Order.parkuserconfirm", "Order.escharge", "Order.leaveparklot", "Order.history", "Order.getorder",
            "PushMsg.getPushHistory", "Opinion.crtOpn"};

    static long now() { return System.currentTimeMillis() / 1000; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    static int num(Map<String, String> p, String k, int def) {
        String v = str(p, k);
        if (v.isEmpty()) return def;
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new ApiError(-2, "参数错误: " + k); }
    }

    /** Whether the service exists. */
    static boolean known(String service) {
        for (String s : SERVICES) if (s.equals(service)) return true;
        return false;
    }

    /** Answers one service; returns the payload (data.data) or throws ApiError. */
    public synchronized Object call(String service, Map<String, String> p) {
        switch (service) {
            case "Config.ui": return configUi();
            case "Config.check": {
                StringBuilder val = new StringBuilder();      // one flag per service the server answers
                for (String s : SERVICES) val.append(known(s) ? '1' : '0');
                return map("val", val.toString());
            }
            case "Config.version": return map("version", latestVersion, "code", latestCode,
                    "msg", "版本 " + latestVersion + "：修复已知问题", "url", baseUrl + "/page/download");
            case "verify_code": return verifyCode(str(p, "mobile"), num(p, "type", 1));
            case "user_register": return register(p);
            case "user_reset_pwd": return resetPwd(p);
            case "User_login": return login(str(p, "account"), str(p, "pwd"));
            case "ParkLot.setParkLot": return setParkLot(p);
            case "ParkLot.plusAndMinus": return plusAndMinus(p);
            case "ParkLot.getAllParkLot": return allParkLots(auth(p, "puid"));
            case "Main.index": return index(p);
            case "Wallet.income": return income(auth(p, "uid"));
            case "Wallet.getCsmInfo": return walletInfo(auth(p, "uid"));
            case "Wallet.chargeCsm": return chargeCsm(p);
            case "Wallet.withdraw": return withdraw(p);
            case "Order.current": return current(p);
            case "Order.parkuserconfirm": return confirm(p);
            case "Order.escharge": return escape(p);
            case "Order.leaveparklot": return leave(p);
            case "Order.history": return orderHistory(p);
            case "Order.getorder": return getOrder(p);
            case "PushMsg.getPushHistory": return pushHistory(p);
            case "Opinion.crtOpn": return opinion(p);
            default: throw new ApiError(-404, "unknown service");
        }
    }

    private Map<String, Object> configUi() {
        Map<String, Object> services = new LinkedHashMap<>();
        for (String s : SERVICES) services.put(s, s);
        return map("api_url", baseUrl + "/App/?service=", "services", services,
                "register", baseUrl + "/page/register", "question", baseUrl + "/page/question",
                "useagree", baseUrl + "/page/useagree", "downurl", baseUrl + "/page/download",
                "share_url", baseUrl + "/page/share", "code_countdown", codeCountdown, "code_efftime", codeEfftime,
                "socket_url", pushHost, "socket_port", pushPort);
    }

    // ---- accounts ----

    private Object verifyCode(String mobile, int type) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(-100, "手机号码不正确");
        if (type != 1 && type != 2) throw new ApiError(-2, "参数错误: type");
        Code last = codes.get(mobile);
        if (last != null) {
            long left = codeCountdown - (System.currentTimeMillis() - last.issuedMs) / 1000;
            if (left > 0) throw new ApiError(-101, "请求过于频繁，请" + left + "秒后再试");
        }
        if (type == 1 && byMobile.containsKey(mobile)) throw new ApiError(-103, "手机号已注册");
        if (type == 2 && !byMobile.containsKey(mobile)) throw new ApiError(-102, "用户不存在");
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.type = type;
        c.issuedMs = System.currentTimeMillis();
        codes.put(mobile, c);
        // No SMS goes out here: the code is only printed and kept for lastCode (the owner action
        // code), while the operator's service texts it to the phone.
        System.out.println("[standin] SMS to " + mobile + ": verify code " + c.code + " (type " + type + ", "
                + codeEfftime + " min)");
        return map("countdown", codeCountdown, "efftime", codeEfftime);
    }

    private void useCode(String mobile, String code, int type) {
        Code c = codes.get(mobile);
        if (c == null || c.used || c.type != type || !c.code.equals(code)) throw new ApiError(-104, "验证码错误");
        if (System.currentTimeMillis() - c.issuedMs > codeEfftime * 60000L) throw new ApiError(-105, "验证码已过期");
        c.used = true;                         // one use only; the countdown still applies
    }

    private static void checkPwd(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 30) throw new ApiError(-106, "密码长度范围在6-30之间");
    }

    private Object register(Map<String, String> p) {
        String mobile = str(p, "mobile"), pwd = str(p, "pwd");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(-100, "手机号码不正确");
        if (byMobile.containsKey(mobile)) throw new ApiError(-103, "手机号已注册");
        checkPwd(pwd);
        useCode(mobile, str(p, "code"), 1);
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.pwd = pwd;
        users.put(u.uid, u);
        byMobile.put(mobile, u);
        message(u.uid, 1, "欢迎注册，您的账号是 " + mobile);
        return map("id", u.uid);
    }

    private Object resetPwd(Map<String, String> p) {
        String mobile = str(p, "mobile"), pwd = str(p, "pwd");
        User u = byMobile.get(mobile);
        if (u == null) throw new ApiError(-102, "用户不存在");
        checkPwd(pwd);
        useCode(mobile, str(p, "code"), 2);
        u.pwd = pwd;
        u.token = null;                        // old sessions end
        message(u.uid, 1, "您的密码已重置");
        return map("uid", u.uid);
    }

    private Object login(String account, String pwd) {
        User u = byMobile.get(account);
        if (u == null) throw new ApiError(-201, "账号不存在");
        if (!u.pwd.equals(pwd)) throw new ApiError(-202, "密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return map("uid", u.uid, "headpic", "", "realname", u.realname, "user_token", u.token,
                "isindex", u.plid.isEmpty() ? 0 : 1, "mobile", u.mobile);
    }

    /** The user whose token is sent; if uidKey names a param that is sent, it must be that user. */
    private User auth(Map<String, String> p, String uidKey) {
        String token = str(p, "usertoken");
        User u = null;
        for (User x : users.values()) if (token.length() > 0 && token.equals(x.token)) u = x;
        if (u == null || (uidKey != null && !str(p, uidKey).isEmpty() && !str(p, uidKey).equals(u.uid)))
            throw new ApiError(-300, "请重新登录");
        return u;
    }

    // ---- parking lots ----

    private Lot lot(User u, String plid) {
        Lot l = null;
        try { l = lots.get(Integer.parseInt(plid)); } catch (NumberFormatException ignored) { }
        if (l == null) throw new ApiError(-301, "停车场不存在");
        if (u != null && !l.collectors.contains(u.uid)) throw new ApiError(-302, "您不是该停车场的收费员");
        return l;
    }

    private Object setParkLot(Map<String, String> p) {
        User u = auth(p, "uid");
        String[][] need = {{"puname", "请输入停车场公司!"}, {"plname", "请输入停车场名称!"}, {"address", "请输入停车场地址!"}};
        for (String[] n : need) if (str(p, n[0]).isEmpty()) throw new ApiError(-303, n[1]);
        int all = num(p, "allnum", -1), book = num(p, "booknum", -1), type = num(p, "pltype", 0);
        if (all <= 0) throw new ApiError(-303, "车位总数必须大于0");
        if (book < 0 || book > all) throw new ApiError(-303, "预留车位必须在0到车位总数之间");
        if (type < 1 || type > 3) throw new ApiError(-303, "请选择停车场类型!");
        Lot l = new Lot();
        l.id = nextLot++;
        l.puname = str(p, "puname"); l.plname = str(p, "plname"); l.address = str(p, "address");
        l.tel = str(p, "tel").isEmpty() ? u.mobile : str(p, "tel");
        l.allnum = all; l.booknum = book; l.pltype = type; l.free = all - book; l.owner = u.uid;
        l.collectors.add(u.uid);
        lots.put(l.id, l);
        u.plid = String.valueOf(l.id);
        message(u.uid, 1, "停车场「" + l.plname + "」已添加，车场ID " + l.id);
        return map("id", l.id);
    }

    private Object plusAndMinus(Map<String, String> p) {
        Lot l = lot(auth(p, null), str(p, "plid"));
        int type = num(p, "type", 0);
        if (type == 1) {
            if (l.free >= l.allnum - l.booknum) throw new ApiError(-304, "空余车位已达上限");
            l.free++;
        } else if (type == 2) {
            if (l.free <= 0) throw new ApiError(-304, "已无空余车位");
            l.free--;
        } else if (type != 0) throw new ApiError(-2, "参数错误: type");
        return map("num", String.valueOf(l.free));
    }

    private Object allParkLots(User u) {
        List<Object> list = new ArrayList<>();
        for (Lot l : lots.values()) {
            if (!l.collectors.contains(u.uid)) continue;
            list.add(map("plid", String.valueOf(l.id), "plname", l.plname, "allnum", l.allnum, "booknum", l.booknum,
                    "pltype", l.pltype, "status", 1, "ustatus", u.plid.equals(String.valueOf(l.id)) ? 1 : 0,
                    "isfree", 0, "iscoop", 1, "tel", l.tel, "fprice", "5", "sprice", "2", "nfprice", "3",
                    "nsprice", "1", "unit", "60", "nunit", "120", "dtr", "8-20", "dfm", "15", "nfm", "30"));
        }
        return map("parklot", list);
    }

    private Object index(Map<String, String> p) {
        User u = users.get(str(p, "uid"));     // Main.index sends no token (HomeFragment:271-274)
        if (u == null) throw new ApiError(-201, "账号不存在");
        List<Object> list = new ArrayList<>();
        for (Lot l : lots.values()) {
            if (!l.collectors.contains(u.uid)) continue;
            list.add(map("plid", String.valueOf(l.id), "plname", l.plname, "allnum", l.allnum, "empnum", l.free,
                    "status", 1, "ustatus", u.plid.equals(String.valueOf(l.id)) ? 1 : 0));
        }
        return map("parklot", list);
    }

    // ---- orders ----

    private Order order(String oid) {
        try { return orders.get(Integer.parseInt(oid)); } catch (NumberFormatException e) { return null; }
    }

    Map<String, Object> orderJson(Order o) {
        Lot l = lots.get(o.plid);
        Map<String, Object> m = map("oid", String.valueOf(o.oid), "opno", String.format("P%08d", o.oid),
                "plid", String.valueOf(o.plid), "plname", l.plname, "puid", l.owner, "uid", o.owner, "cid", o.owner,
                "plateno", o.plateno, "realname", o.realname, "status", o.status, "otype", o.otype,
                "paytype", o.paytype, "amount", o.amount, "entertime", o.entertime, "leavetime", o.leavetime,
                "betime", o.betime, "bltime", o.bltime);
        if (o.bdate != null) m.put("bdate", o.bdate);
        return m;
    }

    private Map<String, Object> page(List<Order> list, int page) {
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i >= 0 && i < list.size() && i < page * PAGE; i++) out.add(orderJson(list.get(i)));
        return map("orders", out, "pagenum", Math.max(1, (list.size() + PAGE - 1) / PAGE));
    }

    private List<Order> select(Lot l, int otype, int minStatus, int maxStatus) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values())
            if (o.plid == l.id && (otype == 0 || o.otype == otype) && o.status >= minStatus && o.status <= maxStatus)
                list.add(0, o);                                   // newest first
        return list;
    }

    private Object current(Map<String, String> p) {
        Lot l = lot(auth(p, "puid"), str(p, "plid"));
        int otype = num(p, "otype", 1);
        if (otype == 3) return page(select(l, 3, 0, 79), num(p, "page", 1));
        if (otype == 1) return page(select(l, 1, 0, 97), num(p, "page", 1));
        throw new ApiError(-2, "参数错误: otype");
    }

    private Object orderHistory(Map<String, String> p) {
        Lot l = lot(auth(p, "puid"), str(p, "plid"));
        int otype = num(p, "otype", 1);
        if (otype != 1 && otype != 2) throw new ApiError(-2, "参数错误: otype");
        return page(otype == 1 ? select(l, 0, 99, 99) : select(l, 0, 98, 98), num(p, "page", 1));
    }

    /** The order of oid at a lot the token's user collects at, or null. */
    private Order myOrder(User u, String oid) {
        Order o = order(oid);
        return o != null && lots.get(o.plid).collectors.contains(u.uid) ? o : null;
    }

    private Object confirm(Map<String, String> p) {
        Order o = myOrder(auth(p, "uid"), str(p, "oid"));
        if (o == null || o.status != 0) return -444;              // LeftMenuCurrentOrderFragment:272, OrderManager:50
        o.status = 10;
        return o.status;
    }

    private Object escape(Map<String, String> p) {
        Order o = myOrder(auth(p, "uid"), str(p, "oid"));          // uid = order.puid, the collector
        if (o == null) throw new ApiError(-444, "订单不存在");
        if (o.otype != 1 || o.status != 10) throw new ApiError(-444, "只有已确认的订单可以标记逃单");
        o.status = 98;
        o.leavetime = now();
        freeStall(lots.get(o.plid));
        return -1;                                                 // LeftMenuCurrentOrderFragment:324
    }

    private Object leave(Map<String, String> p) {
        Order o = myOrder(auth(p, "uid"), str(p, "oid"));
        if (o == null || o.otype != 3 || o.status >= 80) throw new ApiError(-444, "订单不存在或已结束");
        if (o.status < 70) throw new ApiError(-1, "车辆尚未入场");
        o.status = 80;
        o.leavetime = now();
        return o.status;
    }

    private Object getOrder(Map<String, String> p) {
        Order o = myOrder(auth(p, null), str(p, "oid"));
        if (o == null) throw new ApiError(-444, "订单不存在");
        return map("order", orderJson(o));
    }

    private void freeStall(Lot l) { if (l.free < l.allnum - l.booknum) l.free++; }

    private String ownerId(String plateno) {
        String id = ownerIds.get(plateno);
        if (id == null) ownerIds.put(plateno, id = String.valueOf(90001 + ownerIds.size()));
        return id;
    }

    private Order newOrder(Lot l, int otype, String plateno, String realname) {
        if (plateno == null || plateno.trim().isEmpty()) throw new IllegalArgumentException("plateno required");
        for (Order o : orders.values())
            if (o.plateno.equals(plateno.trim()) && o.plid == l.id && o.status < 80 && o.otype == otype)
                throw new IllegalArgumentException("car " + plateno + " already has open order " + o.oid);
        Order o = new Order();
        o.oid = nextOid++; o.plid = l.id; o.otype = otype; o.plateno = plateno.trim();
        o.realname = realname == null ? "" : realname.trim(); o.owner = ownerId(o.plateno);
        orders.put(o.oid, o);
        return o;
    }

    private Lot ownerLot(String plid) {
        try { return lot(null, plid); } catch (ApiError e) { throw new IllegalArgumentException("unknown plid " + plid); }
    }

    /** Owner side: a car enters. A waiting booking of that car becomes 70 ("enter" notice), else a new order 0 ("order"). */
    public synchronized String enter(String plid, String plateno, String realname) {
        Lot l = ownerLot(plid);
        for (Order o : orders.values())
            if (o.plid == l.id && o.otype == 3 && o.status < 70 && o.plateno.equals(plateno == null ? "" : plateno.trim())) {
                o.status = 70;
                o.entertime = now();
                notifyLot(l, "enter", "车主已入场：" + o.plateno, o);
                return String.valueOf(o.oid);
            }
        if (l.free <= 0) throw new IllegalArgumentException("parking lot " + plid + " is full");
        Order o = newOrder(l, 1, plateno, realname);
        o.entertime = now();
        l.free--;
        notifyLot(l, "order", "新订单：" + o.plateno, o);
        return String.valueOf(o.oid);
    }

    /** Owner side: a car books a stall for day bdate (unix s), hours betime..bltime ("bookorder" notice). */
    public synchronized String book(String plid, String plateno, String realname, long bdate, int betime, int bltime) {
        Lot l = ownerLot(plid);
        if (betime < 0 || bltime > 24 || betime >= bltime) throw new IllegalArgumentException("need 0 <= betime < bltime <= 24");
        if (select(l, 3, 0, 69).size() >= l.booknum) throw new IllegalArgumentException("no reserved stall left");
        Order o = newOrder(l, 3, plateno, realname);
        o.bdate = String.valueOf(bdate > 0 ? bdate : todayStart());
        o.betime = betime; o.bltime = bltime;
        notifyLot(l, "bookorder", "预约订单：" + o.plateno, o);
        return String.valueOf(o.oid);
    }

    /** Owner side: an order is paid (amount <= 0: fee from the lot's price, 5 first hour + 2 per further hour). */
    public synchronized String pay(String oid, double amount, int paytype) {
        Order o = order(oid);
        if (o == null) throw new IllegalArgumentException("unknown oid " + oid);
        if (o.status == 99) throw new IllegalArgumentException("order " + oid + " is already paid");
        if (o.otype == 3 && o.status < 70) throw new IllegalArgumentException("booked car has not entered yet");
        if (paytype < 1 || paytype > 4) throw new IllegalArgumentException("paytype is 1 cash, 2 alipay, 3 wechat, 4 baidu");
        if (o.leavetime == 0) o.leavetime = now();
        if (amount <= 0) amount = 5 + 2 * Math.max(0, (o.leavetime - o.entertime + 3599) / 3600 - 1);
        if (o.otype == 1 && o.status < 98) freeStall(lots.get(o.plid));
        o.amount = Math.round(amount * 100) / 100.0;
        o.paytype = paytype;
        o.status = 99;
        Lot l = lots.get(o.plid);
        Entry e = new Entry();
        e.type = 1; e.status = 1; e.amount = o.amount; e.timeMs = System.currentTimeMillis();
        wallet(l.owner).add(e);                                    // the lot's collector is credited
        notifyLot(l, "pay", "付款通知：" + o.plateno + " " + o.amount + "元", o);
        return String.valueOf(o.oid);
    }

    /** Owner side: the owner scanned a collector's QR ("uid_plid", already decrypted): "code" notice to that collector. */
    public synchronized String scanned(String uidPlid, String oid) {
        int i = uidPlid.indexOf('_');
        User u = i > 0 ? users.get(uidPlid.substring(0, i)) : null;
        if (u == null) throw new IllegalArgumentException("QR names no known collector: " + uidPlid);
        Lot l = ownerLot(uidPlid.substring(i + 1));
        if (!l.collectors.contains(u.uid)) throw new IllegalArgumentException("collector " + u.uid + " is not at lot " + l.id);
        event(u.uid, "code", "扫码成功", oid == null ? "" : oid);
        return uidPlid;
    }

    private void notifyLot(Lot l, String type, String msg, Order o) {
        for (String uid : l.collectors) event(uid, type, msg, String.valueOf(o.oid));
    }

    private void event(String uid, String type, String msg, String oid) {
        message(uid, 2, msg + (oid.isEmpty() ? "" : "（订单 " + oid + "）"));
        if (notifier != null) notifier.notice(uid, type, msg, oid);
    }

    static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    // ---- wallet ----

    private List<Entry> wallet(String uid) {
        List<Entry> w = wallets.get(uid);
        if (w == null) wallets.put(uid, w = new ArrayList<>());
        return w;
    }

    private double sum(String uid, int type, long sinceMs) {
        double s = 0;
        for (Entry e : wallet(uid)) if (e.type == type && e.timeMs >= sinceMs && !(type == 2 && e.status == 1)) s += e.amount;
        return Math.round(s * 100) / 100.0;
    }

    /** Balance: income minus withdrawals that are not refused (status 1 = 审核不通过). */
    public synchronized double remain(String uid) { return Math.round((sum(uid, 1, 0) - sum(uid, 2, 0)) * 100) / 100.0; }

    private Object income(User u) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(todayStart() * 1000);
        month.set(Calendar.DAY_OF_MONTH, 1);
        return map("daily", sum(u.uid, 1, todayStart() * 1000), "weekly", sum(u.uid, 1, (todayStart() - 6 * 86400) * 1000),
                "monthly", sum(u.uid, 1, month.getTimeInMillis()));
    }

    private Object walletInfo(User u) {
        return map("income", sum(u.uid, 1, 0), "withdw", sum(u.uid, 2, 0), "remain", remain(u.uid));
    }

    private Object chargeCsm(Map<String, String> p) {
        User u = auth(p, null);
        String uid = str(p, "uid");                  // the app sends the plid here (LeftMenu_MyWallet_Base:122)
        if (!uid.isEmpty() && !uid.equals(u.uid)) lot(u, uid);
        int type = num(p, "type", 1), page = num(p, "page", 1);
        List<Entry> list = new ArrayList<>();
        for (Entry e : wallet(u.uid)) if (e.type == type) list.add(0, e);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i >= 0 && i < list.size() && i < page * PAGE; i++) {
            Entry e = list.get(i);   // time in ms: IncomeWithdrawBean.getDate passes it to formatDate unscaled
            out.add(map("amount", e.amount, "time", e.timeMs, "type", e.type, "status", e.status));
        }
        return map("totalpg", Math.max(1, (list.size() + PAGE - 1) / PAGE), "csInfo", out);
    }

    private Object withdraw(Map<String, String> p) {
        User u = auth(p, "uid");
        int type = num(p, "type", 0);
        if (type != 1 && type != 2) throw new ApiError(-2, "参数错误: type");
        if (str(p, "account").isEmpty() || str(p, "uname").isEmpty()) throw new ApiError(-401, "请填写账户和真实姓名");
        if (type == 2 && str(p, "ubid").isEmpty()) throw new ApiError(-401, "请选择开户银行");
        double amount;
        try { amount = Double.parseDouble(str(p, "amount")); } catch (NumberFormatException e) { amount = -1; }
        if (amount <= 0) throw new ApiError(-402, "提现金额不正确");
        if (amount > remain(u.uid) + 1e-9) throw new ApiError(-403, "余额不足");
        Entry e = new Entry();
        e.type = 2; e.status = 0; e.amount = Math.round(amount * 100) / 100.0; e.timeMs = System.currentTimeMillis();
        wallet(u.uid).add(e);
        message(u.uid, 1, "提现申请已提交：" + e.amount + "元到" + (type == 1 ? "支付宝 " : "银行卡 ") + str(p, "account"));
        return nextWithdraw++;                                     // > 0 = submitted
    }

    // ---- messages, feedback ----

    private void message(String uid, int ptype, String content) {
        List<Msg> h = history.get(uid);
        if (h == null) history.put(uid, h = new ArrayList<>());
        Msg m = new Msg();
        m.id = nextMsg++; m.ptype = ptype; m.content = content; m.addtime = now();
        h.add(0, m);
    }

    private Object pushHistory(Map<String, String> p) {
        User u = auth(p, null);
        int ptype = num(p, "ptype", 1), page = num(p, "page", 1);
        List<Msg> list = new ArrayList<>();
        List<Msg> h = history.get(u.uid);
        if (h != null) for (Msg m : h) if (m.ptype == ptype) list.add(m);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i >= 0 && i < list.size() && i < page * PAGE; i++)
            out.add(map("id", String.valueOf(list.get(i).id), "content", list.get(i).content,
                    "addtime", String.valueOf(list.get(i).addtime)));
        return map("pagenum", Math.max(1, (list.size() + PAGE - 1) / PAGE), "phistory", out);
    }

    private Object opinion(Map<String, String> p) {
        User u = auth(p, "uid");
        String content = str(p, "content");
        int otype = num(p, "otype", 0);
        if (content.isEmpty() || otype < 1 || otype > 4) return map("id", -1);   // LeftMenu_Spitlot:134
        Map<String, Object> f = map("id", feedback.size() + 1, "uid", u.uid, "otype", otype, "content", content,
                "time", now());
        feedback.add(f);
        message(u.uid, 1, "感谢您的反馈：" + (content.length() > 20 ? content.substring(0, 20) + "…" : content));
        return map("id", f.get("id"));
    }

    // ---- host-side getters ----

    /** The host publishes a new version of the app (Config.version answers it). */
    public synchronized void release(String version, int code) { latestVersion = version; latestCode = code; }

    public synchronized String lastCode(String mobile) { Code c = codes.get(mobile); return c == null ? null : c.code; }

    public synchronized boolean userExists(String uid) { return users.containsKey(uid); }

    public synchronized int orderStatus(String oid) { Order o = order(oid); return o == null ? -1 : o.status; }

    public synchronized Map<String, Object> orderInfo(String oid) { Order o = order(oid); return o == null ? null : orderJson(o); }

    public synchronized List<Map<String, Object>> feedback() { return new ArrayList<>(feedback); }
}
