/*
 * Stand-in for the speaker's own side of its music services and Alexa (part of the speaker device
 * stand-in, Speaker.java; not rebuilt): it browses a tree it is given (the services on its home menu,
 * their folders and playable items) on LUCI box 41, answering with browse views (CMD ID 1) and play
 * views (CMD ID 3) on box 42 and favourite results on box 70; it keeps service logins from box 213 and
 * environment items read on box 208; and it does the speaker's part of Alexa provisioning on box 234
 * (a PKCE challenge, the code exchange, locale and sign-out).
 */
package com.dorvatra.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeakerBrowse {

    /** One entry of the browse tree: Folder, File, or a service's Login, Search or Signup entry. */
    public static class Item {
        final String name;
        final String type;
        final String service;
        /** A Signup entry's web page. */
        public String url = "";
        final List<Item> children = new ArrayList<>();
        volatile boolean favourite;

        public Item(String name, String type, String service, Item... children) {
            this.name = name;
            this.type = type;
            this.service = service;
            this.children.addAll(List.of(children));
        }

        public static Item folder(String name, Item... children) {
            return new Item(name, "Folder", "", children);
        }

        public static Item file(String name) {
            return new Item(name, "File", "");
        }

    }

    private final Speaker speaker;
    /** The home menu: each service at the index the app selects it by. */
    private final Map<Integer, Item> services = new ConcurrentSkipListMap<>();
    /** Environment items (box 208 READ_<key>), service logins among them. */
    public final Map<String, String> env = new ConcurrentHashMap<>();
    public int pageSize = 20;
    public volatile String alexaLocale = "en-GB";
    private final String codeVerifier = UUID.randomUUID().toString();
    private volatile String sessionId = "";

    private final Deque<Item> path = new ArrayDeque<>();
    private Item service;
    private int page;
    private boolean playView;
    private String search = "";

    SpeakerBrowse(Speaker speaker) {
        this.speaker = speaker;
    }

    public SpeakerBrowse service(int index, Item root) {
        services.put(index, root);
        return this;
    }

    /** The value of a 208 READ_<key>, "key:value" (empty when unset), or null for anything else. */
    String env(String payload) {
        if (!payload.startsWith("READ_")) return null;
        String key = payload.substring(5);
        return key + ":" + env.getOrDefault(key, "");
    }

    /** Handles box 41 (browse), 213 (service login) and 234 (Alexa); returns a reply on the same box. */
    synchronized String answer(int box, String payload) {
        if (box == 213) {
            login(payload);
            return null;
        }
        if (box == 234) return alexa(payload);
        String command = payload.contains(":") ? payload.substring(0, payload.indexOf(':')) : payload;
        String argument = payload.substring(command.length() + (payload.contains(":") ? 1 : 0));
        switch (command) {
            case "GETUI":
                path.clear();
                service = null;
                page = 0;
                playView = false;
                break;
            case "SELECTITEM":
                select(Integer.parseInt(argument.trim()));
                return null;
            case "BACK":
                if (playView) playView = false;
                else if (!path.isEmpty()) path.pop();
                if (path.isEmpty()) service = null;
                page = 0;
                break;
            case "SCROLLDOWN":
                if (current() != null && (page + 1) * pageSize < shown(current()).size()) page++;
                break;
            case "SCROLLUP":
                if (page > 0) page--;
                break;
            case "SEARCH":
                search = argument;
                return null;
            case "SETFAVORITES":
            case "REMOVEFAVORITES":
                favourite(command.equals("SETFAVORITES"), Integer.parseInt(argument.trim()));
                return null;
            default:
                return null;
        }
        speaker.push(42, view());
        return null;
    }

    private Item current() {
        return path.peek();
    }

    /** What a folder shows: a search entry lists the items whose names hold the last search text. */
    private List<Item> shown(Item folder) {
        if (!folder.type.equals("Search")) return folder.children;
        List<Item> found = new ArrayList<>();
        for (Item item : folder.children) {
            if (item.name.toLowerCase().contains(search.toLowerCase())) found.add(item);
        }
        return found;
    }

    private Item child(int id) {
        if (current() == null) return services.get(id);
        List<Item> items = shown(current());
        return id >= 0 && id < items.size() ? items.get(id) : null;
    }

    private void select(int id) {
        Item item = child(id);
        boolean loggedOut = item != null && item.type.equals("Login")
                && env.getOrDefault(capitalised(item.service) + "UserName", "").isEmpty();
        if (item == null || loggedOut) {
            speaker.push(42, view());
        } else if (item.type.equals("File")) {
            playView = true;
            speaker.trackName = item.name;
            speaker.playState = 0;
            speaker.push(42, "{\"CMD ID\":3,\"Window CONTENTS\":{\"TrackName\":\"" + item.name
                    + "\",\"Album\":\"\",\"Artist\":\"\",\"PlayState\":0,\"Current_time\":0,\"TotalTime\":0,"
                    + "\"Current Source\":0}}");
        } else {
            if (current() == null) service = item;
            path.push(item);
            page = 0;
            speaker.push(42, view());
        }
    }

    private void favourite(boolean set, int id) {
        Item item = child(id);
        String reply;
        if (item == null) reply = set ? "GENERIC_FAV_SAVE_FAIL" : "GENERIC_FAV_DELETE_FAIL";
        else if (set && item.favourite) reply = "GENERIC_FAV_EXISTS";
        else reply = set ? "GENERIC_FAV_SAVE_SUCCESS" : "GENERIC_FAV_DELETE_SUCCESS";
        if (item != null) item.favourite = set;
        speaker.push(70, reply);
    }

    /** The current browse view, CMD ID 1: the home menu, or one page of the current folder. */
    private String view() {
        StringBuilder list = new StringBuilder();
        int count = 0;
        String browser = "HOME";
        int total;
        if (current() == null) {
            for (Map.Entry<Integer, Item> entry : services.entrySet()) {
                list.append(count++ > 0 ? "," : "").append(item(entry.getKey(), entry.getValue()));
            }
            total = count;
        } else {
            browser = service.name;
            List<Item> items = shown(current());
            total = items.size();
            for (int i = page * pageSize; i < Math.min(total, (page + 1) * pageSize); i++) {
                list.append(count++ > 0 ? "," : "").append(item(i, items.get(i)));
            }
        }
        return "{\"CMD ID\":1,\"Window CONTENTS\":{\"Browser\":\"" + browser + "\",\"Item Count\":" + count
                + ",\"PageNo\":" + (page + 1) + ",\"TotalItems\":" + total + ",\"ItemList\":[" + list + "]}}";
    }

    private static String item(int id, Item item) {
        int fav = item.favourite ? 1 : 0;
        return "{\"Item ID\":" + id + ",\"Name\":\"" + item.name + "\",\"ItemType\":\"" + item.type
                + "\",\"Favorite\":" + fav + ",\"Fav\":" + fav + ",\"AS\":\"" + item.service
                + (item.url.isEmpty() ? "" : "\",\"SignupUrl\":\"" + item.url) + "\"}";
    }

    /** DEEZERUSERNAME_x, TIDALPASSWORD_y, …: kept as the env items DeezerUserName, TidalUserPassword. */
    private void login(String payload) {
        Matcher m = Pattern.compile("([A-Z]+)(USERNAME|PASSWORD)_(.*)", Pattern.DOTALL).matcher(payload);
        if (!m.matches()) return;
        env.put(capitalised(m.group(1)) + (m.group(2).equals("USERNAME") ? "UserName" : "UserPassword"), m.group(3));
    }

    private static String capitalised(String name) {
        return name.isEmpty() ? name : name.charAt(0) + name.substring(1).toLowerCase();
    }

    private String alexa(String payload) {
        if (payload.equals("DEVICE_METADATA_REQUEST")) {
            sessionId = UUID.randomUUID().toString();
            return "{\"Title\":\"DEVICE_PROVISIONING_INFO\",\"Window CONTENTS\":{\"SESSION_ID\":\"" + sessionId
                    + "\",\"LOCALE\":\"" + alexaLocale + "\",\"DSN\":\"DSN" + speaker.address.getHostAddress()
                    + "\",\"CODE_CHALLENGE\":\"" + sha256(codeVerifier)
                    + "\",\"CODE_CHALLENGE_METHOD\":\"S256\",\"PRODUCT_ID\":\"" + speaker.model + "\"}}";
        }
        if (payload.startsWith("UPDATE_LOCALE:")) {
            alexaLocale = payload.substring(14);
        } else if (payload.equals("SIGN_OUT")) {
            env.remove("AlexaRefreshToken");
        } else if (payload.startsWith("AUTHCODE_EXCH:")) {
            // The speaker redeems the code with its verifier; here a code for the session it issued does.
            String code = field(payload, "authCode");
            boolean ok = !sessionId.isEmpty() && sessionId.equals(field(payload, "sessionId")) && !code.isEmpty();
            if (ok) env.put("AlexaRefreshToken", "Atzr|" + sha256(code + codeVerifier));
            return "{\"Title\":\"ACCESS_TOKENS_STATUS\",\"status\":" + ok + "}";
        }
        return null;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
