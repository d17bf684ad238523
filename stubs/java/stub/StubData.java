// Stand-in for the app's content server (test/start use only): the data of stubs/data.json and the answers built from it.
package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Reads {@code data.json} and computes every reply: lists are filtered by the request's
 * area/category/id/custom and cut into pages by {@code firstRow} (a 1-based page number) and
 * {@code listRows}. Products refer to a company (its contacts, company news and coupons) and to a
 * profile (feature/success/area texts, parameters, photos, price-chart points) by key.
 */
final class StubData {

    /** Product areas of {@code data_list}/{@code two_list}/{@code company} and the per-product method of each. */
    private static final Map<String, String> METHOD_AREA = Map.of(
            "yuangzhi", "yz", "diaoyian", "dy", "shebei", "sb", "haocai", "hc", "shangyefw", "sy");
    /** Category 888 of the news list means all of these. */
    private static final List<String> ALL_NEWS = Arrays.asList("4", "5", "6");

    private final JSONObject root;
    private final JSONObject companies;
    private final JSONObject profiles;
    private final Map<String, List<JSONObject>> products = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> productById = new HashMap<>();
    private final List<JSONObject> companyNews;
    private final List<JSONObject> coupons;
    private final List<JSONObject> news;
    private final List<JSONObject> encyclopaedia;

    StubData(Path file) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.trim().startsWith("//")) {
                text.append(line).append('\n');
            }
        }
        try {
            root = new JSONObject(text.toString());
            JSONObject fields = root.getJSONObject("fields");
            companies = root.getJSONObject("companies");
            profiles = root.getJSONObject("profiles");
            JSONObject prods = root.getJSONObject("products");
            JSONArray areas = prods.names();
            for (int i = 0; i < areas.length(); i++) {
                String area = areas.getString(i);
                List<JSONObject> rows = rows(fields.getJSONArray("products"), prods.getJSONArray(area));
                products.put(area, rows);
                Map<String, JSONObject> byId = new HashMap<>();
                for (JSONObject p : rows) {
                    byId.put(p.getString("id"), p);
                }
                productById.put(area, byId);
            }
            companyNews = rows(fields.getJSONArray("companyNews"), root.getJSONArray("companyNews"));
            coupons = rows(fields.getJSONArray("coupons"), root.getJSONArray("coupons"));
            news = rows(fields.getJSONArray("news"), root.getJSONArray("news"));
            encyclopaedia = rows(fields.getJSONArray("encyclopaedia"), root.getJSONArray("encyclopaedia"));
        } catch (JSONException e) {
            throw new IOException("bad " + file + ": " + e.getMessage(), e);
        }
    }

    /** Turns the terse array rows into objects keyed by the names in {@code fields}. */
    private static List<JSONObject> rows(JSONArray names, JSONArray arrays) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < arrays.length(); i++) {
            JSONArray a = arrays.getJSONArray(i);
            JSONObject o = new JSONObject();
            for (int k = 0; k < names.length(); k++) {
                o.put(names.getString(k), a.get(k));
            }
            out.add(o);
        }
        return out;
    }

    static JSONObject noData() {
        return result(2);
    }

    private static JSONObject result(int r) {
        try {
            return new JSONObject().put("Result", r);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String p(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> q, String name, int dflt) {
        try {
            int n = Integer.parseInt(p(q, name));
            return n < 1 ? dflt : n;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static <T> List<T> filter(List<T> in, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : in) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /**
     * One page of {@code all}: {@code Result}, {@code count} (total, as a string), {@code pages}
     * and {@code data} (items mapped by {@code item}). Nothing at all, or a page past the end,
     * answers {@code Result} 2; {@code emptyAsZero} answers an empty list with count "0" instead.
     */
    private static JSONObject page(List<JSONObject> all, Map<String, String> q, boolean emptyAsZero,
            Function<JSONObject, JSONObject> item) throws JSONException {
        int rows = num(q, "listRows", 20);
        int pageNo = num(q, "firstRow", 1);
        int pages = (all.size() + rows - 1) / rows;
        if (all.isEmpty() && emptyAsZero) {
            return result(1).put("count", "0").put("pages", 0).put("data", new JSONArray());
        }
        if (all.isEmpty() || pageNo > pages) {
            return noData();
        }
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * rows; i < Math.min(all.size(), pageNo * rows); i++) {
            data.put(item.apply(all.get(i)));
        }
        return result(1).put("count", String.valueOf(all.size())).put("pages", pages)
                .put("firstRow", pageNo).put("data", data);
    }

    /** Copies the named keys (as strings) of {@code src}; each name may be {@code out=in}. */
    private static JSONObject pick(JSONObject src, String... names) {
        try {
            JSONObject o = new JSONObject();
            for (String n : names) {
                int eq = n.indexOf('=');
                String out = eq < 0 ? n : n.substring(0, eq);
                String in = eq < 0 ? n : n.substring(eq + 1);
                o.put(out, src.getString(in));
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException("data.json: " + e.getMessage(), e);
        }
    }

    private JSONObject companyOf(JSONObject row) throws JSONException {
        return companies.getJSONObject(row.getString("company"));
    }

    private JSONObject profileOf(JSONObject product) throws JSONException {
        return profiles.getJSONObject(product.getString("profile"));
    }

    private JSONObject product(String area, String id) {
        Map<String, JSONObject> m = productById.get(area);
        return m == null ? null : m.get(id);
    }

    // ---- home ----

    /** {@code news}: the teaser for {@code area} and {@code category}. */
    JSONObject news(Map<String, String> q) throws JSONException {
        JSONArray teasers = root.getJSONArray("teasers");
        for (int i = 0; i < teasers.length(); i++) {
            JSONObject t = teasers.getJSONObject(i);
            if (t.getString("area").equals(p(q, "area")) && t.getString("category").equals(p(q, "category"))) {
                return result(1).put("data", t.getString("data"));
            }
        }
        return noData();
    }

    /** {@code version}: Result 1 when the sent version is not older than the newest one of its type/category. */
    JSONObject version(Map<String, String> q) throws JSONException {
        JSONArray versions = root.getJSONArray("versions");
        JSONObject newest = null;
        for (int i = 0; i < versions.length(); i++) {
            JSONObject v = versions.getJSONObject(i);
            if (!q.containsKey("type") || v.getString("type").equals(p(q, "type"))) {
                if (!q.containsKey("category") || v.getString("category").equals(p(q, "category"))) {
                    if (newest == null || compareVersions(v.getString("version"), newest.getString("version")) > 0) {
                        newest = v;
                    }
                }
            }
        }
        if (newest == null || compareVersions(p(q, "version"), newest.getString("version")) >= 0) {
            return result(1);
        }
        return result(2).put("version", newest.getString("version"))
                .put("reasons", newest.getString("reasons")).put("link", newest.getString("link"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String s = i < x.length ? x[i] : "0";
            String t = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Integer.compare(Integer.parseInt(s), Integer.parseInt(t));
            } catch (NumberFormatException e) {
                c = s.compareTo(t);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    // ---- lists ----

    /** {@code data_list}: one page of the area's items in the requested category. */
    JSONObject dataList(Map<String, String> q) throws JSONException {
        String area = p(q, "area");
        String category = p(q, "category");
        switch (area) {
            case "yz":
            case "sb":
            case "hc":
            case "sy":
            case "dy": {
                List<JSONObject> all = products.get(area);
                if (all == null) {
                    return noData();
                }
                List<JSONObject> sel = filter(all, r -> r.optString("category").equals(category));
                JSONObject page = page(sel, q, false, r -> {
                    try {
                        JSONObject c = companyOf(r);
                        JSONObject o = pick(r, "id", "price", "name", "click");
                        return o.put("conpay", c.getString("short")).put("runadd", c.getString("runadd"));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
                if (page.getInt("Result") == 1 && !area.equals("dy")) {
                    // The extra object describes the first product of the page.
                    JSONObject first = product(area, page.getJSONArray("data").getJSONObject(0).getString("id"));
                    JSONObject prof = profileOf(first);
                    if (area.equals("yz")) {
                        JSONObject hangqing = new JSONObject();
                        JSONArray hq = prof.getJSONArray("hq");
                        for (int i = 0; i < hq.length(); i++) {
                            hangqing.put(String.valueOf(i + 1), hq.getJSONArray(i).getString(1));
                        }
                        page.put("hangqing", hangqing);
                    } else {
                        page.put("all", pick(prof, "feature", "success"));
                    }
                }
                return page;
            }
            case "news": {
                List<JSONObject> sel = filter(news, r -> category.equals("888")
                        ? ALL_NEWS.contains(r.optString("category")) : r.optString("category").equals(category));
                return page(sel, q, false, r -> pick(r, "id", "title", "eid", "time", "click"));
            }
            case "bk":
                return page(filter(encyclopaedia, r -> r.optString("category").equals(category)), q, false,
                        r -> pick(r, "id", "name"));
            case "yh":
                return page(filter(coupons, r -> r.optString("category").equals(category)), q, false, r -> {
                    try {
                        JSONObject c = companyOf(r);
                        return pick(r, "id", "name", "starttime")
                                .put("conpay", c.getString("short")).put("runadd", c.getString("runadd"));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
            default:
                return noData();
        }
    }

    /** {@code two_list}: one page of the company news ({@code dt}) or coupons ({@code yh}) of a product's company. */
    JSONObject twoList(Map<String, String> q) throws JSONException {
        JSONObject prod = product(p(q, "area"), p(q, "id"));
        if (prod == null) {
            return noData();
        }
        String company = prod.getString("company");
        switch (p(q, "custom")) {
            case "dt":
                return page(filter(companyNews, r -> r.optString("company").equals(company)), q, true,
                        r -> pick(r, "id", "title", "time"));
            case "yh":
                return page(filter(coupons, r -> r.optString("company").equals(company)), q, true,
                        r -> pick(r, "id", "name", "starttime"));
            default:
                return noData();
        }
    }

    // ---- details ----

    private static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.optString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** {@code data_all}: one news article, market page, coupon, company-news item or encyclopaedia entry. */
    JSONObject dataAll(Map<String, String> q) throws JSONException {
        String area = p(q, "area");
        String id = p(q, "id");
        JSONObject o;
        switch (area) {
            case "news":
                o = byId(news, id);
                return o == null ? noData() : result(1).put("id", o.getString("id")).put("title", o.getString("title"))
                        .put("time", o.getString("time")).put("conpay", o.getString("source"))
                        .put("click", o.getString("click")).put("content", o.getString("content"));
            case "yh":
                o = byId(coupons, id);
                return o == null ? noData() : result(1).put("id", o.getString("id")).put("name", o.getString("name"))
                        .put("starttime", o.getString("starttime")).put("endtime", o.getString("endtime"))
                        .put("describe", o.getString("describe")).put("click", o.getString("click"));
            case "dt":
                o = byId(companyNews, id);
                return o == null ? noData() : result(1).put("id", o.getString("id")).put("title", o.getString("title"))
                        .put("content", o.getString("content")).put("click", o.getString("click"));
            case "bk":
                o = byId(encyclopaedia, id);
                return o == null ? noData() : result(1).put("id", o.getString("id")).put("name", o.getString("name"))
                        .put("source", o.getString("source")).put("describe", o.getString("describe"))
                        .put("click", o.getString("click")).put("time", o.getString("time"));
            default: {
                JSONArray markets = root.getJSONArray("markets");
                for (int i = 0; i < markets.length(); i++) {
                    JSONObject m = markets.getJSONObject(i);
                    if (m.getString("area").equals(area) && m.getString("id").equals(id)) {
                        return result(1).put("title", m.getString("title")).put("click", m.getString("click"))
                                .put("content", m.getString("content"));
                    }
                }
                return noData();
            }
        }
    }

    /** {@code company}: the profile of the product's company. */
    JSONObject company(Map<String, String> q) throws JSONException {
        JSONObject prod = product(p(q, "area"), p(q, "id"));
        if (prod == null) {
            return noData();
        }
        JSONObject c = companyOf(prod);
        JSONObject o = pick(c, "name", "pid", "volume", "address", "tel", "fax", "mail", "run_ress", "runadd",
                "brandname", "profiles", "corporation", "regcapital", "postcode", "ctime");
        return o.put("Result", 1);
    }

    /** {@code yuangzhi}, {@code diaoyian}, {@code shebei}, {@code haocai}, {@code shangyefw} by {@code custom}. */
    JSONObject perProduct(String method, Map<String, String> q) throws JSONException {
        JSONObject prod = product(METHOD_AREA.get(method), p(q, "id"));
        if (prod == null) {
            return noData();
        }
        JSONObject prof = profileOf(prod);
        switch (p(q, "custom")) {
            case "hq": {
                JSONArray hq = prof.getJSONArray("hq");
                if (hq.length() == 0) {
                    return noData();
                }
                JSONObject data = new JSONObject();
                for (int i = 0; i < hq.length(); i++) {
                    JSONArray point = hq.getJSONArray(i);
                    data.put(String.valueOf(i + 1),
                            new JSONObject().put("month", point.getString(0)).put("data", point.getString(1)));
                }
                return result(1).put("data", data);
            }
            case "fx":
                return result(1).put("area", prof.getString("area"));
            case "cs_all": {
                JSONObject o = pick(prof.getJSONObject("params"),
                        "level", "weight", "mullen", "feature", "jingdu", "shuifeng", "zhishu");
                return o.put("Result", 1);
            }
            case "lx_all": {
                JSONArray contacts = companyOf(prod).getJSONArray("contacts");
                if (contacts.length() == 0) {
                    return result(0);
                }
                JSONArray names = root.getJSONObject("fields").getJSONArray("contacts");
                JSONArray data = new JSONArray();
                for (JSONObject c : rows(names, contacts)) {
                    data.put(pick(c, "name", "position", "cellphone", "iscard"));
                }
                return result(1).put("data", data);
            }
            case "td":
                return result(1).put("data", prof.getString("feature"));
            case "al":
                return result(1).put("data", prof.getString("success"));
            case "photo": {
                JSONArray photos = prof.getJSONArray("photos");
                if (photos.length() == 0) {
                    return noData();
                }
                JSONObject data = new JSONObject();
                for (int i = 0; i < photos.length(); i++) {
                    data.put("img" + (i + 1), photos.getString(i));
                }
                return result(1).put("data", data);
            }
            default:
                return noData();
        }
    }

    // ---- card requests ----

    /** {@code message}: Result 1 and the mobile of the first contact of the product's (or coupon's) company. */
    JSONObject message(Map<String, String> q) throws JSONException {
        String area = p(q, "area");
        JSONObject owner = area.equals("yh") ? byId(coupons, p(q, "id")) : product(area, p(q, "id"));
        if (owner == null) {
            return noData();
        }
        JSONArray contacts = companyOf(owner).getJSONArray("contacts");
        if (contacts.length() == 0) {
            return noData();
        }
        int mobileAt = indexOf(root.getJSONObject("fields").getJSONArray("contacts"), "cellphone");
        return result(1).put("mobile", contacts.getJSONArray(0).getString(mobileAt));
    }

    /** {@code changeCard}: the app ignores the reply; a card without a mobile gets Result 2. */
    JSONObject changeCard(Map<String, String> q) {
        return p(q, "mobile").isEmpty() ? noData() : result(1);
    }

    private static int indexOf(JSONArray names, String name) throws JSONException {
        for (int i = 0; i < names.length(); i++) {
            if (names.getString(i).equals(name)) {
                return i;
            }
        }
        throw new JSONException("no field " + name);
    }
}
