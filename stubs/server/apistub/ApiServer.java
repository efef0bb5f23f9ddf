/*
 * Each request runs on the cached thread pool and goes through handle, which returns stored
 * uploads for paths outside /api/v1/ and otherwise does all its work while holding the lock on
 * state. Upload requests go to the multipart parser. Every other request has its body parsed as a
 * JSON object, or as an empty object when the body is empty or not an object, and route dispatches
 * it on its method and path. Handlers look up the caller's bearer token through caller and throw
 * Answer to stop with a status and body; handle turns an Answer into that response and any other
 * runtime exception into a 500 error. start loads seed.json before the server begins listening,
 * and stop ends both the server and its executor.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the gallery's REST API (<host>/api/v1/) that the app's Retrofit services and Ion
 * uploads call, plus the host's file paths for uploaded images. Users, artworks, likes, follows,
 * lookups and uploaded files live in memory, seeded from seed.json next to this class, and every
 * answer is computed from that state. Errors use the shapes APIUtils understands: 401
 * {"deleted":true} for a deleted account, 401 {"error":..} for a missing or unknown token, 400
 * {"error":{"email":[message]}} for a refused login or a taken e-mail, 404 for an unknown path or
 * record, 403 for another user's profile.
 */
public class ApiServer {

    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    /** Route name of each artwork kind and the category a new artwork of that kind gets. */
    private static final Map<String, Long> KINDS = new HashMap<>();
    private static final String[] ARTWORK_KEYS = {"title_en", "title_ar", "description_en", "description_ar",
            "price", "currency_id", "category_id", "material_id", "work_done_on_id", "purchase_option_id",
            "signing_id", "with_frame", "covered_with_glass", "width", "height", "image_large_url",
            "image_thumbnail_url", "crop_width", "crop_height", "crop_top", "crop_left", "furniture", "handmade"};
    private static final String[] PROFILE_KEYS = {"first_name_en", "last_name_en", "first_name_ar", "last_name_ar",
            "bio_en", "bio_ar", "mobile_number", "country_id", "nationality_id", "artist_type_id",
            "image_large_url", "image_thumbnail_url", "crop_width", "crop_height", "crop_top", "crop_left"};

    static {
        KINDS.put("paintings", 1L);
        KINDS.put("furnitures", 2L);
        KINDS.put("handicrafts", 3L);
        KINDS.put("miscellaneous", 8L);
    }

    public final State state;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * A user. Field names are the JSON keys of the app's User; password, token, facebook_id and
     * registered never leave the server.
     */
    public static class User {
        public Long id;
        /** 1 amateur, 2 artist, 3 buyer. */
        public int user_type_id;
        public String email, password, token, facebook_id;
        public String first_name_en, last_name_en = "", first_name_ar, last_name_ar = "";
        public String bio_en, bio_ar, mobile_number;
        public long country_id = -1, nationality_id = -1, artist_type_id = -1;
        public String image_large_url, image_thumbnail_url;
        public int crop_width, crop_height, crop_top, crop_left;
        /** "custom" for e-mail accounts, "facebook" once signed in or linked with Facebook. */
        public String oauth_provider = "custom";
        public String deleted_at;
        /** False for a Facebook artist until the profile is completed. */
        public boolean registered = true;
        public List<Link> links = new ArrayList<>();
    }

    /** A social link; link_type_id 1 Facebook .. 7 Viber. */
    public static class Link {
        public String url;
        public int link_type_id;
        public long user_id;
    }

    /** An artwork. Field names are the JSON keys the app sends and reads. */
    public static class Artwork {
        public long id, artist_id, category_id;
        /** 1 approved, 2 rejected, 3 pending; only approved ones are public. */
        public int status_id = 1;
        public String title_en, title_ar, description_en, description_ar;
        public Double price, width, height;
        public Long currency_id, material_id, work_done_on_id, purchase_option_id, signing_id;
        public Integer with_frame, covered_with_glass;
        public String image_large_url, image_thumbnail_url;
        public double crop_width, crop_height, crop_top, crop_left;
        public int number_of_views;
        public String created_at, updated_at;
        /** {furniture_unit_id, insulating_material_id, length} of painted furniture. */
        public JsonObject furniture;
        /** {decoration_material_id, accessory_type_id, decoration_type_id, miscellaneous_art_id} of handicrafts. */
        public JsonObject handmade;
    }

    /** Everything the server knows; read and set freely, under synchronized (state) while it runs. */
    public static class State {
        public List<User> users = new ArrayList<>();
        public List<Artwork> artworks = new ArrayList<>();
        /** User id -> ids of the artworks the user likes. */
        public Map<Long, Set<Long>> likes = new HashMap<>();
        /** User id -> ids of the artists the user follows. */
        public Map<Long, Set<Long>> follows = new HashMap<>();
        /** Lookup lists by endpoint name (countries, currencies, ...), plus "categories" and "statuses". */
        public Map<String, JsonArray> lookups = new HashMap<>();
        /** Uploaded files by relative path, e.g. uploads/artworks/1.jpg. */
        public Map<String, byte[]> files = new HashMap<>();

        public User user(long id) {
            for (User u : users) if (u.id == id) return u;
            return null;
        }

        public User userByEmail(String email) {
            for (User u : users) if (email != null && email.equalsIgnoreCase(u.email)) return u;
            return null;
        }

        public User userByToken(String token) {
            for (User u : users) if (token.equals(u.token)) return u;
            return null;
        }

        public Artwork artwork(long id) {
            for (Artwork a : artworks) if (a.id == id) return a;
            return null;
        }

        /** The entry of a lookup list with this id, or null. */
        public JsonObject find(String list, Long id) {
            if (id == null || !lookups.containsKey(list)) return null;
            for (JsonElement e : lookups.get(list))
                if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            return null;
        }

        /** The top category holding the category with this id (itself or one of its sub categories). */
        public JsonObject topCategory(long id) {
            for (JsonElement e : lookups.get("categories")) {
                JsonObject top = e.getAsJsonObject();
                if (top.get("id").getAsLong() == id || inList(top.getAsJsonArray("sub_categories"), id) != null) return top;
            }
            return null;
        }

        public JsonObject category(long id) {
            JsonObject top = topCategory(id);
            return top == null || top.get("id").getAsLong() == id ? top : inList(top.getAsJsonArray("sub_categories"), id);
        }

        /** A material or base material ("artwork_materials" / "artwork_base_materials") of any category. */
        public JsonObject material(String key, Long id) {
            if (id == null) return null;
            for (JsonElement e : lookups.get("categories")) {
                JsonObject m = inList(e.getAsJsonObject().getAsJsonArray(key), id);
                if (m != null) return m;
            }
            return null;
        }

        private static JsonObject inList(JsonArray list, long id) {
            if (list != null)
                for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            return null;
        }
    }

    /** A non-2xx answer. */
    private static class Answer extends RuntimeException {
        final int code;
        final String body;

        Answer(int code, String body) {
            super(body, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private ApiServer(State state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server with a fresh state from seed.json; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            State state = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            return new ApiServer(state, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).apiUrl());
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String m = ex.getRequestMethod();
            if (!path.startsWith("/api/v1/")) {
                byte[] file;
                synchronized (state) {
                    file = "GET".equals(m) ? state.files.get(path.substring(1)) : null;
                }
                if (file == null) throw new Answer(404, "{\"error\":\"not_found\"}");
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                send(ex, 200, file, type);
                return;
            }
            String[] p = path.substring(8).split("/");
            byte[] request = readAll(ex.getRequestBody());
            synchronized (state) {
                if ("POST".equals(m) && p.length == 1 && "Upload".equals(p[0])) {
                    send(ex, 200, upload(ex, request).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                    return;
                }
                String text = new String(request, StandardCharsets.UTF_8).trim();
                JsonElement b = text.isEmpty() ? null : JsonParser.parseString(text);
                JsonElement out = route(ex, m, p, b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject());
                send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8), JSON);
            }
        } catch (Answer a) {
            send(ex, a.code, a.body.getBytes(StandardCharsets.UTF_8), JSON);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(e.toString()).getBytes(StandardCharsets.UTF_8), JSON);
        }
    }

    private JsonElement route(HttpExchange ex, String m, String[] p, JsonObject b) {
        switch (m + " " + String.join("/", p)) {
            case "POST authenticate":
                return login(b);
            case "POST authenticate/facebookLogin":
                return facebookLogin(b, false);
            case "POST authenticate/facebookLogin/artist":
                return facebookLogin(b, true);
            case "GET authenticate/current-mobile-user": {
                User u = caller(ex, true, true);
                return object("user", userJson(u, u));
            }
            case "POST artists/link-artist-facbook":
                return linkFacebook(caller(ex, true, false), b);
            case "POST artists/facebookLogin/complete-profile":
                return completeProfile(caller(ex, false, false), b);
            case "POST artists/getArtists":
                return artists(caller(ex, false, false), b);
            case "POST visitors/following":
                return following(caller(ex, true, false), b);
            case "POST visitors/favourite":
                return favourites(caller(ex, true, false), b);
            case "POST password/forget": {
                User u = state.userByEmail(str(b, "email"));
                JsonObject o = new JsonObject();
                o.addProperty("status", u != null && u.deleted_at == null ? "1" : "0");
                return o;
            }
            case "POST artworks/FilteredList":
                return publicArtworks(caller(ex, false, false), b);
            case "POST artworks/getArtWorkDetails":
                return artworkDetails(caller(ex, false, false), b);
            case "GET artworks/getArtWorksfiltersData":
                return filterData();
            case "POST artist/artworks/FilteredList": {
                User u = caller(ex, true, false);
                return artworksJson(u, artworksWhere(a -> a.artist_id == u.id, b), b);
            }
            case "GET categories/active":
                return state.lookups.get("categories");
            default:
        }
        if ("GET".equals(m) && p.length == 1 && state.lookups.containsKey(p[0]) && !"categories".equals(p[0]))
            return state.lookups.get(p[0]);
        if ("PUT".equals(m) && p.length == 2 && "artists".equals(p[0]))
            return updateProfile(caller(ex, true, false), id(p[1]), b);
        if ("POST".equals(m) && p.length == 3 && "artists".equals(p[0]) && "getArtistDetails".equals(p[1]))
            return artistDetails(caller(ex, false, false), id(p[2]), b);
        if ("GET".equals(m) && p.length == 3 && "artist".equals(p[0]) && "is-followed-by-me".equals(p[2]))
            return toggleFollow(caller(ex, true, false), id(p[1]));
        if ("GET".equals(m) && p.length == 3 && "artwork".equals(p[0]) && "is-liked-by-me".equals(p[2]))
            return toggleLike(caller(ex, true, false), id(p[1]));
        if (p.length >= 2 && "artist".equals(p[0])) {
            if ("POST".equals(m) && p.length == 2 && KINDS.containsKey(p[1]))
                return saveArtwork(caller(ex, true, false), p[1], null, b);
            if ("PUT".equals(m) && p.length == 3 && KINDS.containsKey(p[1]))
                return saveArtwork(caller(ex, true, false), p[1], id(p[2]), b);
            // The category segment of these two is not checked: the app may send a sub category
            // route (e.g. "jewelry" as "handicrafts", or "accessories").
            if ("GET".equals(m) && p.length == 3)
                return editJson(ownArtwork(caller(ex, true, false), id(p[2])));
            if ("DELETE".equals(m) && p.length == 3) {
                Artwork a = ownArtwork(caller(ex, true, false), id(p[2]));
                state.artworks.remove(a);
                for (Set<Long> liked : state.likes.values()) liked.remove(a.id);
                return new JsonObject();
            }
        }
        throw new Answer(404, "{\"error\":\"not_found\"}");
    }

    /**
     * The user named by "Authorization: Bearer <token>". No header, "", "Bearer " and "Bearer null"
     * mean a guest: null, or 401 when a user is required. A deleted user gets 401 {"deleted":true}
     * unless allowDeleted.
     */
    private User caller(HttpExchange ex, boolean required, boolean allowDeleted) {
        String t = ex.getRequestHeaders().getFirst("Authorization");
        t = t == null ? "" : t.trim();
        if (t.startsWith("Bearer")) t = t.substring(6).trim();
        if (t.isEmpty() || "null".equals(t)) {
            if (required) throw new Answer(401, error("token_not_provided"));
            return null;
        }
        User u = state.userByToken(t);
        if (u == null) throw new Answer(401, error("token_invalid"));
        if (u.deleted_at != null && !allowDeleted) throw new Answer(401, "{\"deleted\":true}");
        return u;
    }

    // ------------------------------------------------------------------ users

    /** Wrong e-mail or password: 400 with the message APIUtils hands to onCustomError. */
    private JsonObject login(JsonObject b) {
        User u = state.userByEmail(str(b, "email"));
        if (u == null || u.password == null || !u.password.equals(str(b, "password")))
            throw refused("These credentials do not match our records.");
        return withToken(u);
    }

    /**
     * Finds the buyer (or, for the artist sign-in, the amateur or artist) by Facebook id or
     * e-mail, or creates one from the sign-in data. A new Facebook artist stays unregistered
     * (isRegistration 1) until complete-profile.
     */
    private JsonObject facebookLogin(JsonObject b, boolean artist) {
        String fbId = str(b, "id");
        String email = str(b, "email");
        User u = null;
        for (User x : state.users)
            if ((x.user_type_id != 3) == artist && (fbId != null && fbId.equals(x.facebook_id)
                    || email != null && !email.isEmpty() && email.equalsIgnoreCase(x.email))) {
                u = x;
                break;
            }
        if (u == null) {
            u = new User();
            u.id = state.users.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
            u.user_type_id = artist ? 2 : 3;
            u.email = email;
            copy(u, b, "first_name_en", "last_name_en", "first_name_ar", "last_name_ar", "image_large_url", "image_thumbnail_url");
            u.oauth_provider = "facebook";
            u.registered = !artist;
            state.users.add(u);
        }
        if (u.deleted_at != null) throw refused("This account has been deleted.");
        if (u.facebook_id == null) u.facebook_id = fbId;
        return withToken(u);
    }

    /**
     * The app sends the artist's own id in "id", so the Facebook id is taken from the profile
     * picture address (graph.facebook.com/<id>/picture) when it is there.
     */
    private JsonObject linkFacebook(User u, JsonObject b) {
        for (String k : new String[]{"image_large_url", "image_thumbnail_url"}) {
            Matcher fb = Pattern.compile("graph\\.facebook\\.com/(\\d+)/").matcher(String.valueOf(str(b, k)));
            if (fb.find()) u.facebook_id = fb.group(1);
        }
        u.oauth_provider = "facebook";
        JsonObject o = object("user", userJson(u, u));
        o.addProperty("success", "Account linked with Facebook");
        return o;
    }

    /** With a token: completes that (Facebook) artist's profile; without ("Bearer null"): a new artist. */
    private JsonObject completeProfile(User u, JsonObject b) {
        boolean isNew = u == null;
        if (isNew) {
            if (str(b, "email") == null || str(b, "email").isEmpty() || str(b, "password") == null || str(b, "password").isEmpty())
                throw refused("The email and password fields are required.");
            u = new User();
            u.id = state.users.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
            u.user_type_id = 2;
            u.token = newToken();
        }
        applyProfile(u, b);
        u.registered = true;
        if (isNew) state.users.add(u);
        JsonObject o = object("user", userJson(u, u));
        o.addProperty("success", "Profile saved");
        o.addProperty("token", u.token);
        return o;
    }

    private JsonObject updateProfile(User u, long id, JsonObject b) {
        if (u.id != id) throw new Answer(403, error("forbidden"));
        applyProfile(u, b);
        JsonObject o = object("user", userJson(u, u));
        o.addProperty("success", "Profile updated");
        return o;
    }

    /** Stores the profile fields sent; a taken e-mail gives 400, a password only when not empty. */
    private void applyProfile(User u, JsonObject b) {
        String email = str(b, "email");
        if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            for (User x : state.users)
                if (x != u && x.user_type_id != 3 && email.equalsIgnoreCase(x.email))
                    throw refused("The email has already been taken.");
            u.email = email;
        }
        String password = str(b, "password");
        if (password != null && !password.isEmpty()) u.password = password;
        copy(u, b, PROFILE_KEYS);
        if (u.user_type_id != 3 && (u.artist_type_id == 1 || u.artist_type_id == 2)) u.user_type_id = (int) u.artist_type_id;
        if (b.has("user_links") && b.get("user_links").isJsonObject()) {
            u.links = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("user_links").entrySet()) {
                Link link = GSON.fromJson(e.getValue(), Link.class);
                if (link != null && link.url != null && !link.url.trim().isEmpty()) {
                    link.user_id = u.id;
                    u.links.add(link);
                }
            }
        }
    }

    private JsonObject withToken(User u) {
        if (u.token == null) u.token = newToken();
        JsonObject o = userJson(u, u);
        o.addProperty("token", u.token);
        return o;
    }

    /** The app's User keys, with counts, country names and flags computed for the viewer. */
    private JsonObject userJson(User u, User viewer) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        for (String k : new String[]{"password", "token", "facebook_id", "registered"}) o.remove(k);
        o.addProperty("type", u.user_type_id);
        o.addProperty("status_id", 1);
        o.addProperty("blocked", 0);
        o.addProperty("profile_url", "");
        JsonObject country = state.find("countries", u.country_id);
        if (country != null) {
            names(o, "country_name", country, "name");
            o.addProperty("country_ar", str(country, "name_ar"));
            o.addProperty("country", str(country, "name_en"));
            o.addProperty("country_icon", str(country, "icon"));
        }
        boolean own = viewer != null && viewer.id.equals(u.id);
        // The owner's links also come as "user_links", one object per network, which the edit wizard reads.
        if (own) o.add("user_links", userLinks(u));
        List<Artwork> works = artworksWhere(a -> a.artist_id == u.id && (own || isPublic(a)), new JsonObject());
        o.addProperty("no_of_artworks", works.size());
        o.addProperty("number_of_views", String.valueOf(works.stream().mapToInt(a -> a.number_of_views).sum()));
        o.addProperty("followers_count", state.follows.values().stream().filter(s -> s.contains(u.id)).count());
        // A guest can follow no one: null follow state (the app then hides its follow button).
        o.addProperty("is_followed_by_me", viewer == null ? null : setOf(state.follows, viewer.id).contains(u.id) ? 1 : 0);
        o.addProperty("isRegistration", u.registered ? 0 : 1);
        return o;
    }

    /** The links keyed by network name, in link type id order (1 facebook .. 7 viber). */
    private static JsonObject userLinks(User u) {
        String[] networks = {"facebook", "behance", "pinterest", "instagram", "twitter", "whatsapp", "viber"};
        JsonObject o = new JsonObject();
        for (Link link : u.links)
            if (link.link_type_id >= 1 && link.link_type_id <= networks.length)
                o.add(networks[link.link_type_id - 1], GSON.toJsonTree(link));
        return o;
    }

    /** ArtistType 1 amateurs / 2 artists (any other value: both), registered and not deleted. */
    private JsonObject artists(User viewer, JsonObject b) {
        long type = num(b, "ArtistType");
        List<User> found = state.users.stream()
                .filter(u -> u.registered && u.deleted_at == null && (type == 1 || type == 2 ? u.user_type_id == type : u.user_type_id != 3))
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (User u : page(found, b)) {
            // The list's cards read the English names under first_name / last_name.
            JsonObject a = userJson(u, viewer);
            a.addProperty("first_name", u.first_name_en);
            a.addProperty("last_name", u.last_name_en);
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalRecords", found.size());
        o.add("artists", list);
        return o;
    }

    private JsonObject artistDetails(User viewer, long id, JsonObject b) {
        User artist = state.user(id);
        if (artist == null || artist.user_type_id == 3 || artist.deleted_at != null) throw new Answer(404, error("not_found"));
        JsonObject o = userJson(artist, viewer);
        o.add("artWorks", artworksJson(viewer, artworksWhere(a -> a.artist_id == id && isPublic(a), b), b));
        return object("artist", o);
    }

    private JsonObject following(User viewer, JsonObject b) {
        List<User> found = new ArrayList<>();
        for (Long id : setOf(state.follows, viewer.id)) if (state.user(id) != null) found.add(state.user(id));
        found.sort(Comparator.comparing(u -> u.id));
        JsonArray results = new JsonArray();
        for (User u : page(found, b)) results.add(userJson(u, viewer));
        JsonObject o = new JsonObject();
        o.addProperty("totalRecords", found.size());
        o.add("results", results);
        return object("following", o);
    }

    private JsonObject toggleFollow(User viewer, long artistId) {
        User artist = state.user(artistId);
        if (artist == null || artist.user_type_id == 3) throw new Answer(404, error("not_found"));
        Set<Long> followed = setOf(state.follows, viewer.id);
        boolean now = followed.add(artistId) || !followed.remove(artistId);
        JsonObject o = new JsonObject();
        o.addProperty("success", now ? "Artist followed" : "Artist unfollowed");
        o.addProperty("is_followed_by_me", now ? 1 : 0);
        return o;
    }

    // ------------------------------------------------------------------ artworks

    private boolean isPublic(Artwork a) {
        User artist = state.user(a.artist_id);
        return a.status_id == 1 && artist != null && artist.deleted_at == null;
    }

    /** The artworks that pass the test, newest first ("SortDirection":"ASC": oldest first). */
    private List<Artwork> artworksWhere(Predicate<Artwork> test, JsonObject b) {
        Comparator<Artwork> order = Comparator.comparingLong(a -> a.id);
        return state.artworks.stream().filter(test)
                .sorted("ASC".equalsIgnoreCase(str(b, "SortDirection")) ? order : order.reversed())
                .collect(Collectors.toList());
    }

    /** {totalRecords, artWorks} of the page the request asks for. */
    private JsonObject artworksJson(User viewer, List<Artwork> all, JsonObject b) {
        JsonArray list = new JsonArray();
        for (Artwork a : page(all, b)) list.add(artworkJson(a, viewer));
        JsonObject o = new JsonObject();
        o.addProperty("totalRecords", all.size());
        o.add("artWorks", list);
        return o;
    }

    private JsonObject publicArtworks(User viewer, JsonObject b) {
        JsonObject so = b.has("SearchObject") && b.get("SearchObject").isJsonObject() ? b.getAsJsonObject("SearchObject") : new JsonObject();
        String route = str(so, "category_route_name");
        return artworksJson(viewer, artworksWhere(a -> isPublic(a)
                && (route == null || "all".equals(route) || route.equals(kind(a)))
                && matches(so, "material_id", a.material_id) && matches(so, "worksDoneOn_id", a.work_done_on_id)
                && matches(so, "purchaseOptions_id", a.purchase_option_id) && matches(so, "signing_id", a.signing_id)
                && (!so.has("priceFrom") || a.price != null && a.price >= so.get("priceFrom").getAsDouble())
                && (!so.has("priceTo") || a.price != null && a.price <= so.get("priceTo").getAsDouble())
                && (num(so, "coveredWithGlass") != 1 || Integer.valueOf(1).equals(a.covered_with_glass))
                && (num(so, "framed") != 1 || Integer.valueOf(1).equals(a.with_frame)), b), b);
    }

    private static boolean matches(JsonObject so, String key, Long value) {
        return !so.has(key) || Long.valueOf(num(so, key)).equals(value);
    }

    private JsonObject favourites(User viewer, JsonObject b) {
        Set<Long> liked = setOf(state.likes, viewer.id);
        return object("output", artworksJson(viewer, artworksWhere(a -> liked.contains(a.id), b), b));
    }

    private JsonObject toggleLike(User viewer, long artworkId) {
        if (state.artwork(artworkId) == null) throw new Answer(404, error("not_found"));
        Set<Long> liked = setOf(state.likes, viewer.id);
        boolean now = liked.add(artworkId) || !liked.remove(artworkId);
        JsonObject o = new JsonObject();
        o.addProperty("success", now ? "Added to favourites" : "Removed from favourites");
        o.addProperty("is_liked_by_me", now ? 1 : 0);
        return o;
    }

    /** firstView 1 counts a view. A pending or rejected artwork is shown to its artist only. */
    private JsonObject artworkDetails(User viewer, JsonObject b) {
        Artwork a = state.artwork(num(b, "id"));
        if (a == null || !isPublic(a) && (viewer == null || viewer.id != a.artist_id)) throw new Answer(404, error("not_found"));
        if (num(b, "firstView") == 1) a.number_of_views++;
        JsonObject o = artworkJson(a, viewer);
        User artist = state.user(a.artist_id);
        JsonObject country = state.find("countries", artist.country_id);
        o.addProperty("artist_image", artist.image_thumbnail_url != null ? artist.image_thumbnail_url : artist.image_large_url);
        if (country != null) {
            names(o, "country_name", country, "name");
            o.addProperty("country_icon", str(country, "icon"));
        }
        o.addProperty("category_route_name", str(state.category(a.category_id), "route_name"));
        names(o, "signing_place", state.find("signings", a.signing_id), "place");
        names(o, "purchase_option_option", state.find("purchaseoptions", a.purchase_option_id), "option");
        names(o, "option", state.find("purchaseoptions", a.purchase_option_id), "option");
        names(o, "material_name", state.material("artwork_materials", a.material_id), "name");
        names(o, "artwork_base_material_name", state.material("artwork_base_materials", a.work_done_on_id), "name");
        if (a.furniture != null) {
            if (a.furniture.has("length")) o.add("length", a.furniture.get("length"));
            names(o, "furniture_unit_name", state.find("furniture-units", lng(a.furniture, "furniture_unit_id")), "name");
            names(o, "insulating_material_name", state.find("insulating-materials", lng(a.furniture, "insulating_material_id")), "name");
        }
        if (a.handmade != null) {
            names(o, "decoration_material_name", state.find("decoration-materials", lng(a.handmade, "decoration_material_id")), "name");
            names(o, "decoration_type_name", state.find("decoration-types", lng(a.handmade, "decoration_type_id")), "name");
            names(o, "accessory_type_name", state.find("accessory-types", lng(a.handmade, "accessory_type_id")), "name");
            names(o, "miscellaneous_art_name", state.find("miscellaneous-arts", lng(a.handmade, "miscellaneous_art_id")), "name");
        }
        return object("artwork", o);
    }

    /** The app's Artwork keys: names of category, artist, currency and status, routes, is_liked_by_me. */
    private JsonObject artworkJson(Artwork a, User viewer) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.remove("furniture");
        o.remove("handmade");
        JsonObject cat = state.category(a.category_id);
        names(o, "category_name", cat, "name");
        names(o, "category", cat, "name");
        o.addProperty("cat_route_name", str(cat, "route_name"));
        o.addProperty("route_name", route(a));
        o.addProperty("artwork_route_name", route(a));
        User artist = state.user(a.artist_id);
        if (artist != null) {
            o.addProperty("first_name_en", artist.first_name_en);
            o.addProperty("last_name_en", artist.last_name_en);
            o.addProperty("first_name_ar", artist.first_name_ar);
            o.addProperty("last_name_ar", artist.last_name_ar);
        }
        names(o, "currency_symbol", state.find("currencies", a.currency_id), "symbol");
        names(o, "status", state.find("statuses", (long) a.status_id), "name");
        o.addProperty("large_image_url", a.image_large_url);
        o.addProperty("is_liked_by_me", viewer != null && setOf(state.likes, viewer.id).contains(a.id) ? 1 : 0);
        return o;
    }

    /** The ArtworkDetailsEditJson keys; furniture is always present for painted furniture. */
    private JsonObject editJson(Artwork a) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.addProperty("user_id", a.artist_id);
        o.addProperty("route_name", route(a));
        o.addProperty("is_new", 0);
        if ("furnitures".equals(kind(a)) && a.furniture == null) o.add("furniture", new JsonObject());
        return o;
    }

    private Artwork ownArtwork(User u, long id) {
        Artwork a = state.artwork(id);
        if (a == null || a.artist_id != u.id) throw new Answer(404, error("not_found"));
        return a;
    }

    /** Creates (id null) or updates the caller's artwork; either way it waits for review (status 3). */
    private JsonObject saveArtwork(User u, String kind, Long id, JsonObject b) {
        Artwork a;
        if (id == null) {
            a = new Artwork();
            a.id = state.artworks.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
            a.artist_id = u.id;
            a.category_id = KINDS.get(kind);
            a.created_at = now();
        } else {
            a = ownArtwork(u, id);
        }
        if (!b.has("image_large_url") && b.has("large_image_url")) b.add("image_large_url", b.get("large_image_url"));
        copy(a, b, ARTWORK_KEYS);
        if (a.handmade != null) {
            a.handmade.addProperty("id", a.id);
            a.handmade.addProperty("artwork_id", a.id);
        }
        a.status_id = 3;
        a.updated_at = now();
        if (id == null) state.artworks.add(a);
        return editJson(a);
    }

    private JsonObject filterData() {
        JsonObject o = new JsonObject();
        List<Double> prices = state.artworks.stream().filter(this::isPublic).filter(a -> a.price != null)
                .map(a -> a.price).collect(Collectors.toList());
        o.addProperty("minPrice", Math.floor(prices.stream().mapToDouble(d -> d).min().orElse(0)));
        o.addProperty("maxPrice", Math.ceil(prices.stream().mapToDouble(d -> d).max().orElse(0)));
        o.add("materials", allOf("artwork_materials"));
        o.add("worksDoneOn", allOf("artwork_base_materials"));
        o.add("purchaseOptions", state.lookups.get("purchaseoptions"));
        o.add("signings", state.lookups.get("signings"));
        o.add("decorationMaterials", state.lookups.get("decoration-materials"));
        o.add("furnitureUnits", state.lookups.get("furniture-units"));
        o.add("insulatingMaterials", state.lookups.get("insulating-materials"));
        o.add("accessoryTypes", state.lookups.get("accessory-types"));
        return o;
    }

    /** The materials (or base materials) of all categories, each id once. */
    private JsonArray allOf(String key) {
        JsonArray all = new JsonArray();
        Set<Long> seen = new LinkedHashSet<>();
        for (JsonElement c : state.lookups.get("categories"))
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray(key))
                if (seen.add(m.getAsJsonObject().get("id").getAsLong())) all.add(m);
        return all;
    }

    /** paintings, furnitures, handicrafts or miscellaneous. */
    private String kind(Artwork a) {
        return str(state.topCategory(a.category_id), "route_name");
    }

    /** "<kind>/<id>-<title>", e.g. paintings/12-nile-at-dusk. */
    private String route(Artwork a) {
        String title = a.title_en == null ? "" : a.title_en.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return kind(a) + "/" + a.id + (title.isEmpty() ? "" : "-" + title);
    }

    // ------------------------------------------------------------------ uploads

    /** Stores the multipart part "file" under the "path" query value and answers its relative path. */
    private String upload(HttpExchange ex, byte[] data) {
        String query = ex.getRequestURI().getQuery();
        Matcher q = Pattern.compile("(?:^|&)path=([^&]+)").matcher(query == null ? "" : query);
        if (!q.find() || !q.group(1).startsWith("uploads/")) throw new Answer(400, error("path_required"));
        String dir = q.group(1);
        if ("uploads/artworks".equals(dir)) caller(ex, true, false);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!bm.find()) throw new Answer(400, error("multipart_required"));
        byte[] delimiter = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (end < 0) break;
            String headers = new String(data, pos, headersEnd - pos, StandardCharsets.ISO_8859_1);
            if (Pattern.compile("[ ;]name=\"file\"").matcher(headers).find()) {
                Matcher fn = Pattern.compile("filename=\"[^\"]*(\\.[A-Za-z0-9]+)\"").matcher(headers);
                String path = dir + "/" + (state.files.size() + 1) + (fn.find() ? fn.group(1).toLowerCase() : ".jpg");
                state.files.put(path, Arrays.copyOfRange(data, headersEnd + 4, end));
                return path;
            }
            pos = end + 2;
        }
        throw new Answer(400, error("file_required"));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ helpers

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Sets each public field of target named by a key present (and not null) in b. */
    private static void copy(Object target, JsonObject b, String... keys) {
        try {
            for (String k : keys) {
                JsonElement e = b.get(k);
                if (e == null || e.isJsonNull()) continue;
                Field f = target.getClass().getField(k);
                f.set(target, GSON.fromJson(e, f.getGenericType()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets key_en and key_ar of o from srcKey_en and srcKey_ar of src, when src exists. */
    private static void names(JsonObject o, String key, JsonObject src, String srcKey) {
        if (src == null) return;
        o.addProperty(key + "_en", str(src, srcKey + "_en"));
        o.addProperty(key + "_ar", str(src, srcKey + "_ar"));
    }

    private static Set<Long> setOf(Map<Long, Set<Long>> map, long id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** The page of PageNumber (from 1) and PageSize; no PageSize: everything. */
    private static <T> List<T> page(List<T> all, JsonObject b) {
        long size = num(b, "PageSize");
        if (size <= 0) return all;
        long from = (Math.max(num(b, "PageNumber"), 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        Long n = lng(o, key);
        return n == null ? 0 : n;
    }

    private static Long lng(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long id(String segment) {
        try {
            return Long.parseLong(segment);
        } catch (NumberFormatException e) {
            throw new Answer(404, error("not_found"));
        }
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String error(String message) {
        return object("error", GSON.toJsonTree(message)).toString();
    }

    /** 400 {"error":{"email":[message]}}: APIUtils passes the message to onCustomError. */
    private static Answer refused(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        return new Answer(400, object("error", object("email", messages)).toString());
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
