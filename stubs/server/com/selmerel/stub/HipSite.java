/*
 * Stand-in for the app's content server (hipapi.php), used for runs and tests on this machine.
 * Holds the site's state in memory (accounts, sessions, posts, lists, comments, reports, pages),
 * seeded from stubs/server/seed, and answers each hipapi.php option in the field names the app
 * reads (network/model/response/*.kt, the Java screens' org.json reads).
 */
package com.selmerel.stub;

import static com.selmerel.stub.Json.obj;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class HipSite {
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter WP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter RFC = DateTimeFormatter
            .ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).withZone(ZoneOffset.UTC);
    /** Placeholder AES keys of LoginScreen.kt `encrypt` and Fragment/BaseFragment.java `encrypt`. */
    private static final String[] KEYS = {"YOUR_AES_KEY_16B", "REPLACE_WITH_KEY"};
    private static final Set<String> NEEDS_LOGIN = Set.of("change_password", "user_profile",
            "update_user", "delete_user", "hiplist_toggle", "cookbook_toggle", "myhiplist",
            "mycookbook", "add_comment", "report_comment", "add_hip2share");
    private static final Map<String, String> GROUPS =
            Map.of("category_list", "list", "diy_cat", "diy", "recipes_cat", "recipe");
    static final String NOT_FOUND = "post not found!";

    record Upload(String name, byte[] data) {}
    record Page(String slug, List<String> titles, String content) {}
    static final class Cat { int id, parent; String group, title, image; }
    static final class Store { int id; String title, image; }
    static final class Post {
        int id, store, user; long time; boolean popular;
        String type, slug, title, flag = "", author = "", shipping = "", content = "", thumb;
        List<Integer> cats = List.of(); List<Object> things = new ArrayList<>(); List<String> shareStores = List.of();
    }
    static final class Comment { int id, post, parent, user; long time; boolean admin; String author, email, content; }
    static final class User {
        int id; long registered; boolean admin;
        String login = "", email = "", password = "", display = "", first = "", last = "", description = "",
                favStore = "", favRestaurant = "", day = "", month = "", year = "";
        final Set<Integer> hiplist = new LinkedHashSet<>(), cookbook = new LinkedHashSet<>(), reported = new LinkedHashSet<>();
    }

    final String base;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Properties props = new Properties();
    private final Map<Integer, Cat> cats = new LinkedHashMap<>();
    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<Page> pages = new ArrayList<>();
    private final List<Object> banners = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextPost, nextComment, nextUser;

    /** seed maps a file name of stubs/server/seed to its text. */
    HipSite(String base, Function<String, String> seed) {
        this.base = base;
        long now = now();
        try {
            props.load(new StringReader(seed.apply("site.properties")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String[] r : rows(seed, "categories.txt")) {
            Cat c = new Cat();
            c.id = num(r[0], 0); c.parent = num(r[1], 0); c.group = r[2]; c.title = r[3]; c.image = url(r[4]);
            cats.put(c.id, c);
        }
        for (String[] r : rows(seed, "stores.txt")) {
            Store s = new Store();
            s.id = num(r[0], 0); s.title = r[1]; s.image = url(r[2]);
            stores.put(s.id, s);
        }
        for (String[] r : rows(seed, "users.txt")) {
            User u = new User();
            u.id = num(r[0], 0); u.login = r[1]; u.email = r[2]; u.password = r[3]; u.display = r[4];
            u.first = r[5]; u.last = r[6]; u.admin = r[7].equals("admin");
            u.hiplist.addAll(ids(r[8])); u.cookbook.addAll(ids(r[9]));
            u.description = r[10]; u.favStore = r[11]; u.favRestaurant = r[12];
            u.day = r[13]; u.month = r[14]; u.year = r[15]; u.registered = now - 400 * 86400L;
            users.put(u.id, u);
        }
        for (String[] r : rows(seed, "posts.txt")) {
            Post p = new Post();
            p.id = num(r[0], 0); p.type = r[1]; p.time = now - (long) (Double.parseDouble(r[2]) * 3600);
            p.slug = r[3]; p.title = r[4]; p.store = num(r[5], 0); p.cats = ids(r[6]); p.flag = r[7];
            p.popular = r[8].equals("1"); p.author = r[9]; p.shipping = r[10]; p.content = r[11];
            p.thumb = url("images/posts/" + p.slug + ".png");
            for (String t : r[12].split(";")) {
                String[] x = Arrays.copyOf(t.split("~", -1), 4);
                if (!t.isBlank()) p.things.add(obj("title", x[0], "image", url(x[1]), "link", url(x[2]), "description", x[3]));
            }
            posts.put(p.id, p);
        }
        for (String[] r : rows(seed, "comments.txt")) {
            Comment c = new Comment();
            c.id = num(r[0], 0); c.post = num(r[1], 0); c.parent = num(r[2], 0);
            c.time = now - (long) (Double.parseDouble(r[3]) * 3600); c.user = num(r[4], 0);
            c.author = r[5]; c.email = r[6]; c.admin = r[7].equals("1"); c.content = r[8];
            comments.put(c.id, c);
        }
        for (String[] r : rows(seed, "pages.txt")) pages.add(new Page(r[0], List.of(r[1].split(";")), r[2]));
        for (String[] r : rows(seed, "banners.txt"))
            banners.add(obj("h2s_home_header_posts_slider_text", r[0],
                    "h2s_home_header_posts_slider_image", obj("url", url(r[1])),
                    "h2s_home_header_posts_slider_link", url(r[2])));
        nextPost = posts.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
        nextComment = comments.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
        nextUser = users.keySet().stream().mapToInt(i -> i).max().orElse(0) + 1;
    }

    /** One hipapi.php request: f holds query and form fields, cookie the x-access-cookie header. */
    synchronized Map<String, Object> api(Map<String, String> f, Map<String, Upload> files, String cookie) {
        String o = f.containsKey("option") ? f.get("option") : f.getOrDefault("action", "");
        User u = user(cookie != null ? cookie : f.get("cookie"));
        if (NEEDS_LOGIN.contains(o) && u == null) return err("Invalid cookie or unknown source!");
        return switch (o) {
            case "generate_auth_cookie" -> login(f.get("username"), f.get("password"));
            case "social_login" -> social(f);
            case "register" -> register(f);
            case "forgot_password" -> forgot(f.get("user_login"));
            case "change_password" -> changePassword(u, f);
            case "user_profile" -> ok("message", "", "result", userJson(u));
            case "update_user" -> updateUser(u, f);
            case "delete_user" -> {
                users.remove(u.id);
                sessions.values().removeIf(id -> id == u.id);
                yield ok("message", "User deleted successfully.");
            }
            case "get_headers" -> ok("type", "header_posts_slider", "data", banners);
            case "get_home_banner" -> ok("message", "", "result", obj("banner_text", prop("home_banner.text"),
                    "banner_color", prop("home_banner.color"), "banner_emoji", prop("home_banner.emoji"),
                    "banner_url", url(prop("home_banner.url"))));
            case "category_list", "diy_cat", "recipes_cat" -> categories(c -> c.group.equals(GROUPS.get(o)));
            case "sub_categories" -> {
                String id = f.getOrDefault("catID", "").trim();
                yield categories(id.isEmpty() || id.equals("0") ? c -> c.group.equals("list") : c -> c.parent == num(id, -1));
            }
            case "store_list" -> ok("message", "", "result", stores.values().stream()
                    .map(s -> obj("store_id", s.id, "store_title", s.title, "store_image", s.image)).toList());
            case "get_posts", "deal_search", "myhiplist", "mycookbook", "hip2share_posts" -> posts(o, f, u);
            case "get_post_content" -> {
                Post p = posts.get(num(f.get("post_id"), -1));
                yield p == null ? err(NOT_FOUND) : ok("message", "", "result", obj("items", p.content));
            }
            case "hiplist_toggle", "cookbook_toggle" -> toggle(u, f, o.equals("cookbook_toggle"));
            case "comments_xml" -> commentsXml(f);
            case "get_comments", "test_comments" -> commentsJson(f);
            case "add_comment" -> addComment(u, f);
            case "report_comment" -> {
                Comment c = comments.get(num(f.get("comment_id"), -1));
                yield c == null ? err("Comment not found.") : u.reported.add(c.id)
                        ? ok("message", "Comment has been reported.") : err("You have already reported this comment.");
            }
            case "comment_report_status" -> ok("enabled", u != null);
            case "moderated_comments" -> ok("items", u == null ? List.of()
                    : u.reported.stream().map(id -> obj("comment_ID", String.valueOf(id))).toList());
            case "pagecontent" -> {
                String t = f.getOrDefault("pagetitle", "").trim();
                Page pg = pages.stream().filter(x -> x.slug().equalsIgnoreCase(t)
                        || x.titles().stream().anyMatch(t::equalsIgnoreCase)).findFirst().orElse(null);
                yield pg == null ? err("Page not found.")
                        : ok("message", "", "result", obj("page_title", pg.titles().get(0), "page_content", pg.content()));
            }
            case "add_hip2share" -> share(u, f, files.get("featured_image"));
            default -> err("Unknown option.");
        };
    }

    /** RSS of a post's comments for GET <post link>feed/, or null for an unknown slug. */
    synchronized String feed(String slug) {
        Post p = bySlug(slug);
        return p == null ? null : rss(p, thread(p.id, true));
    }

    /** A plain HTML page for a post or a site page, or null. */
    synchronized String html(String slug) {
        Post p = bySlug(slug);
        if (p != null) return doc(p.title, p.content + (p.shipping.isEmpty() ? "" : "<h3>Shipping Info</h3><p>" + p.shipping + "</p>"));
        return pages.stream().filter(x -> x.slug().equals(slug)).findFirst()
                .map(x -> doc(x.titles().get(0), x.content())).orElse(null);
    }

    // ---- accounts

    private User user(String v) {
        if (v == null || v.isBlank()) return null;
        List<String> candidates = new ArrayList<>();
        int i = v.indexOf(':');
        for (String key : i > 0 ? KEYS : new String[0]) {
            try {
                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(Base64.getDecoder().decode(v.substring(i + 1).trim())));
                candidates.add(new String(c.doFinal(Base64.getDecoder().decode(v.substring(0, i).trim())), StandardCharsets.UTF_8));
            } catch (Exception wrongKeyOrNotEncrypted) {
                // try the next key, then the raw value
            }
        }
        candidates.add(v.trim());
        for (String s : candidates) {
            Integer id = sessions.get(s);
            if (id != null && users.containsKey(id)) return users.get(id);
        }
        return null;
    }

    private User find(String name) {
        String n = name == null ? "" : name.trim();
        return users.values().stream().filter(u -> !n.isEmpty() && (u.login.equalsIgnoreCase(n)
                || u.email.equalsIgnoreCase(n))).findFirst().orElse(null);
    }

    private Map<String, Object> login(String name, String password) {
        User u = find(name);
        return u == null || !u.password.equals(password) ? err("Invalid username and/or password.") : session(u, "");
    }

    private Map<String, Object> session(User u, String message) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        String cookie = u.login + "|" + (now() + 14 * 86400L) + "|" + HexFormat.of().formatHex(t);
        sessions.put(cookie, u.id);
        return ok("message", message, "cookie", cookie, "cookie_name", "selmerel_logged_in", "user", userJson(u));
    }

    private User newUser(String email, String display, String password) {
        User u = new User();
        u.id = nextUser++;
        String login = email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9._-]", "");
        u.login = find(login) == null && !login.isEmpty() ? login : login + u.id;
        u.email = email; u.password = password; u.display = display.isEmpty() ? u.login : display;
        u.registered = now();
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> register(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim(), password = f.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("Invalid email address.");
        if (password.isEmpty()) return err("Password is required.");
        if (find(email) != null) return err("An account with this email already exists.");
        User u = newUser(email, f.getOrDefault("display_name", "").trim(), password);
        return ok("message", "User registered successfully.", "user_id", u.id);
    }

    private Map<String, Object> social(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim();
        if (!email.contains("@")) return err("Invalid email address.");
        User u = find(email);
        if (u == null) u = newUser(email, f.getOrDefault("display_name", "").trim(), HexFormat.of().formatHex(random.generateSeed(8)));
        return session(u, "");
    }

    private Map<String, Object> forgot(String login) {
        User u = find(login);
        if (u == null) {
            Map<String, Object> e = err("Invalid username or email.");
            e.put("result", "");
            return e;
        }
        return ok("message", "Password reset email sent.",
                "result", "A link to reset your password has been sent to " + u.email + ".");
    }

    private Map<String, Object> changePassword(User u, Map<String, String> f) {
        if (!u.password.equals(f.getOrDefault("current_pwd", ""))) return err("Current password is incorrect.");
        String next = f.getOrDefault("new_pwd", "");
        if (next.length() < 6) return err("New password must be at least 6 characters.");
        u.password = next;
        sessions.values().removeIf(id -> id == u.id);
        return session(u, "Password changed successfully.");
    }

    private Map<String, Object> updateUser(User u, Map<String, String> f) {
        String email = f.getOrDefault("user_email", "").trim();
        if (!email.isEmpty()) {
            if (!email.contains("@")) return err("Invalid email address.");
            User other = find(email);
            if (other != null && other != u) return err("This email is used by another account.");
            u.email = email;
        }
        u.first = f.getOrDefault("user_firstname", u.first);
        u.last = f.getOrDefault("user_lastname", u.last);
        u.display = f.getOrDefault("user_dishplayname", u.display);
        u.day = f.getOrDefault("birth_day", u.day);
        u.month = f.getOrDefault("birth_month", u.month);
        u.year = f.getOrDefault("birth_year", u.year);
        u.description = f.getOrDefault("user_description", u.description);
        u.favStore = f.getOrDefault("fav_store", u.favStore);
        u.favRestaurant = f.getOrDefault("fav_restaurant", u.favRestaurant);
        return ok("message", "Profile updated successfully.", "result", userJson(u));
    }

    private Map<String, Object> userJson(User u) {
        String avatar = url("images/avatars/" + u.login + ".png");
        return obj("id", u.id, "username", u.login, "nicename", u.login, "email", u.email, "url", "",
                "registered", WP.format(Instant.ofEpochSecond(u.registered)), "displayname", u.display,
                "firstname", u.first, "lastname", u.last, "nickname", u.login, "description", u.description,
                "capabilities", obj(u.admin ? "administrator" : "subscriber", true), "avatar", avatar, "avtar", avatar,
                "fav_store", u.favStore, "fav_restaurant", u.favRestaurant,
                "birth_day", u.day, "birth_month", u.month, "birth_year", u.year);
    }

    // ---- catalogue

    private Map<String, Object> categories(java.util.function.Predicate<Cat> which) {
        return ok("message", "", "result", cats.values().stream().filter(which)
                .map(c -> obj("cat_id", c.id, "cat_title", c.title, "cat_image", c.image)).toList());
    }

    private boolean within(int cat, int ancestor) {
        for (int depth = 0; cat != 0 && depth < 20; depth++) {
            if (cat == ancestor) return true;
            Cat c = cats.get(cat);
            cat = c == null ? 0 : c.parent;
        }
        return false;
    }

    private Map<String, Object> posts(String o, Map<String, String> f, User u) {
        Set<Integer> mine = o.equals("myhiplist") ? u.hiplist : o.equals("mycookbook") ? u.cookbook : null;
        String dealType = f.getOrDefault("deal_type", "").trim();
        String type = o.equals("hip2share_posts") ? "share" : dealType.equals("recipes") ? "recipe" : dealType;
        String catField = f.getOrDefault("category_id", "").isBlank() ? f.get("recipes_catid") : f.get("category_id");
        int cat = num(catField, 0);
        String store = f.getOrDefault("store_id", "").trim();
        List<String> words = List.of(f.getOrDefault("keyword", "").toLowerCase(Locale.ROOT).trim().split("\\s+"));
        List<Post> hits = posts.values().stream()
                .filter(p -> mine != null ? mine.contains(p.id) : type.isEmpty() ? !p.type.equals("share") : p.type.equals(type))
                .filter(p -> cat <= 0 || p.cats.stream().anyMatch(c -> within(c, cat)))
                .filter(p -> store.isEmpty() || store.equals("0") || String.valueOf(p.store).equals(store))
                .filter(p -> {
                    String text = (p.title + " " + p.content.replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
                    return words.stream().allMatch(text::contains);
                })
                .sorted(Comparator.comparingLong((Post p) -> p.time).reversed()).toList();
        if (hits.isEmpty() && mine != null) {
            Map<String, Object> e = err(NOT_FOUND);
            e.put("status", "not_found");
            e.put("result", NOT_FOUND);
            return e;
        }
        int per = Math.min(100, Math.max(1, num(f.get("posts_per_page"), 10)));
        int page = Math.max(1, num(f.get("current_page"), 1));
        boolean popular = "active".equals(f.get("popular"));
        return ok("message", hits.isEmpty() ? NOT_FOUND : "", "result", obj(
                "page_detail", obj("found_posts", hits.size(), "max_num_pages", (hits.size() + per - 1) / per, "current_page", page),
                "items", hits.stream().skip((long) (page - 1) * per).limit(per).map(p -> item(p, u, popular)).toList()));
    }

    private Map<String, Object> item(Post p, User u, boolean popular) {
        boolean recipe = p.type.equals("recipe");
        String flagUrl = p.flag.isEmpty() ? "" : url(props.getProperty("flag." + p.flag + ".url", prop("flag.path") + p.flag + ".png"));
        Map<String, Object> m = obj("ID", p.id, "post_title", p.title, "post_date", ISO.format(Instant.ofEpochSecond(p.time)),
                "post_content", p.content, "shipping_info", p.shipping, "comment_count", String.valueOf(thread(p.id, false).size()),
                "thumbnail_image", p.thumb, "link", link(p), "post_flag", p.flag, "post_flag_url", flagUrl,
                "post_flag_name", p.flag.isEmpty() ? null : props.getProperty("flag." + p.flag + ".name"),
                "post_flag_color", p.flag.isEmpty() ? null : props.getProperty("flag." + p.flag + ".color"),
                "wishlist_type", recipe ? "cookbook" : "hiplist",
                "wishlist_value", u != null && (recipe ? u.cookbook : u.hiplist).contains(p.id),
                "is_popular", popular && p.popular ? 1 : 0, "favorite_things", p.things,
                "post_author", p.author, "is_recipe", recipe ? 1 : 0);
        if (p.type.equals("share")) {
            User by = users.get(p.user);
            m.put("user_id", String.valueOf(p.user));
            m.put("user_name", p.author);
            m.put("user_image", by == null ? "" : url("images/avatars/" + by.login + ".png"));
            m.put("store", p.shareStores);
        }
        return m;
    }

    private Map<String, Object> toggle(User u, Map<String, String> f, boolean cookbook) {
        Post p = posts.get(num(f.get("post_id"), -1));
        if (p == null) return err(NOT_FOUND);
        Set<Integer> list = cookbook ? u.cookbook : u.hiplist;
        String name = cookbook ? "My Recipes" : "My List";
        if (!"0".equals(f.get("action")))
            return list.add(p.id) ? ok("message", "Added to " + name + ".") : err("Already in " + name + ".");
        return list.remove(p.id) ? ok("message", "Removed from " + name + ".") : err("Not in " + name + ".");
    }

    private Map<String, Object> share(User u, Map<String, String> f, Upload image) {
        String title = f.getOrDefault("title", "").trim(), text = f.getOrDefault("description", "").trim();
        if (title.isEmpty() || text.isEmpty()) return err("Title and description are required.");
        Post p = new Post();
        p.id = nextPost++; p.type = "share"; p.time = now(); p.title = title; p.user = u.id; p.author = u.display;
        p.slug = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "") + "-" + p.id;
        p.content = "<p>" + esc(text) + "</p>";
        String store = f.getOrDefault("store", "").trim();
        p.shareStores = store.isEmpty() ? List.of() : List.of(store);
        if (image != null && image.data().length > 0) {
            String path = "uploads/" + p.id + "/" + image.name().replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put("/" + path, image.data());
            p.thumb = base + path;
        } else p.thumb = url("images/posts/" + p.slug + ".png");
        posts.put(p.id, p);
        String thanks = "Thank you! Your deal has been submitted.";
        return ok("message", thanks, "result", thanks);
    }

    // ---- comments

    private List<Comment> thread(int post, boolean newestFirst) {
        Comparator<Comment> byTime = Comparator.<Comment>comparingLong(c -> c.time).thenComparingInt(c -> c.id);
        return comments.values().stream().filter(c -> c.post == post)
                .sorted(newestFirst ? byTime.reversed() : byTime).toList();
    }

    private Map<String, Object> commentsXml(Map<String, String> f) {
        Post p = posts.get(num(f.get("post_id"), -1));
        if (p == null) return err(NOT_FOUND);
        List<Comment> all = thread(p.id, true);
        int per = Math.max(1, num(f.get("comments_per_page"), 100)), page = Math.max(1, num(f.get("current_page"), 1));
        return ok("message", "", "result", obj(
                "pageDetail", obj("found_posts", all.size(), "max_num_pages", (all.size() + per - 1) / per),
                "commentxml", rss(p, all.stream().skip((long) (page - 1) * per).limit(per).toList())));
    }

    private Map<String, Object> commentsJson(Map<String, String> f) {
        Post p = posts.get(num(f.get("post_id"), -1));
        String parent = f.getOrDefault("comment_id", "").trim();
        List<Comment> all = p == null ? List.of() : thread(p.id, false).stream()
                .filter(c -> parent.isEmpty() || c.parent == num(parent, -1)).toList();
        if (all.isEmpty() && parent.isEmpty()) return ok("message", "", "result", obj());
        int per = Math.max(1, num(f.get("comments_per_page"), 10)), page = Math.max(1, num(f.get("current_page"), 1));
        return ok("message", "", "result", obj(
                "page_detail", obj("found_posts", all.size(), "max_num_pages", (all.size() + per - 1) / per),
                "items", all.stream().skip((long) (page - 1) * per).limit(per).map(this::commentJson).toList()));
    }

    private Map<String, Object> commentJson(Comment c) {
        long replies = comments.values().stream().filter(x -> x.parent == c.id).count();
        return obj("comment_ID", String.valueOf(c.id), "comment_post_ID", String.valueOf(c.post),
                "comment_author", c.author, "comment_author_email", c.email,
                "comment_date", WP.format(Instant.ofEpochSecond(c.time)), "comment_content", c.content,
                "comment_parent", String.valueOf(c.parent), "user_id", String.valueOf(c.user),
                "admin", c.admin ? 1 : 0, "current_user_status", "approved", "comment_childs", String.valueOf(replies));
    }

    private Map<String, Object> addComment(User u, Map<String, String> f) {
        Post p = posts.get(num(f.get("post_id"), -1));
        if (p == null) return err(NOT_FOUND);
        String text = f.getOrDefault("content", "").trim();
        if (text.isEmpty()) return err("Comment field is empty.");
        int parent = num(f.get("comment_parent"), 0);
        Comment target = comments.get(parent);
        if (parent != 0 && (target == null || target.post != p.id)) return err("The comment you reply to was not found.");
        Comment c = new Comment();
        c.id = nextComment++; c.post = p.id; c.parent = parent; c.user = u.id; c.time = now();
        c.author = u.display; c.email = u.email; c.admin = u.admin; c.content = text;
        comments.put(c.id, c);
        return ok("message", "Comment added successfully.", "result", commentJson(c));
    }

    private String rss(Post p, List<Comment> list) {
        String link = link(p);
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\""
                + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:h2s=\"" + base + "ns/h2s/\"><channel><title>Comments on: " + esc(p.title) + "</title><link>"
                + esc(link) + "</link><description>" + esc(p.title) + "</description>");
        for (Comment c : list) {
            String at = esc(link + "#comment-" + c.id);
            b.append("<item><title>By: ").append(esc(c.author)).append("</title><link>").append(at)
                    .append("</link><dc:creator>").append(cdata(c.author)).append("</dc:creator><pubDate>")
                    .append(RFC.format(Instant.ofEpochSecond(c.time))).append("</pubDate><guid isPermaLink=\"false\">")
                    .append(at).append("</guid><description>").append(cdata(c.content))
                    .append("</description><content:encoded>").append(cdata(c.content))
                    .append("</content:encoded><h2s:commentID>").append(c.id).append("</h2s:commentID><h2s:commentParent>")
                    .append(c.parent).append("</h2s:commentParent><h2s:commentAdmin>").append(c.admin)
                    .append("</h2s:commentAdmin></item>");
        }
        return b.append("</channel></rss>").toString();
    }

    // ---- helpers

    private Post bySlug(String slug) {
        return posts.values().stream().filter(p -> p.slug.equals(slug)).findFirst().orElse(null);
    }

    private String link(Post p) {
        return base + (p.type.equals("recipe") ? "recipes/" : "") + p.slug + "/";
    }

    private String url(String s) {
        return s == null || s.isEmpty() || s.startsWith("http") ? (s == null ? "" : s) : base + s;
    }

    private String prop(String key) {
        return props.getProperty(key, "");
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", "ok");
        m.putAll(obj(kv));
        return m;
    }

    private static Map<String, Object> err(String message) {
        return obj("status", "error", "message", message, "error", message);
    }

    private static String doc(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String cdata(String s) {
        return "<![CDATA[" + s.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.isBlank()) out.add(num(x, 0));
        return out;
    }

    /** Non-blank, non-# lines of a seed file split on '|', padded with "" to at least 16 fields. */
    private static List<String[]> rows(Function<String, String> seed, String name) {
        List<String[]> out = new ArrayList<>();
        for (String line : seed.apply(name).split("\\R")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|", -1), r = Arrays.copyOf(parts, Math.max(16, parts.length));
            for (int i = 0; i < r.length; i++) r[i] = r[i] == null ? "" : r[i].trim();
            out.add(r);
        }
        return out;
    }
}
