// Stand-in for the event backend the app talks to, which cannot be had: a small HTTP server on
// 127.0.0.1 that loads one event from a data file (stubs/server/event.json) and answers the app's
// RpcApi calls, its sign-in and its photo upload and download from that event, in memory.
// In-process: EventServer.start(port, dataFile) ... stop(); alone: java com.brivivel.stub.EventServer <port> <data file>
package com.brivivel.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EventServer {

    /** The download prefix the app's ImageUploader recognises as its own uploads. */
    static final String DOWNLOAD_PREFIX = "https://files.app.example/download/";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final String appId;
    private final String eventId;
    /** Sessions of all schedules by id, dated at start. */
    private final Map<String, SessionInfo> sessionsById = new LinkedHashMap<>();
    /** The schedule features as the config sends them, without their registration. */
    private final List<ObjectNode> scheduleFeatures = new ArrayList<>();
    /** Every ticket of the data (the user's and the other attendees'), changed by modify calls; guarded by this. */
    private final Map<String, ObjectNode> tickets = new LinkedHashMap<>();
    private final Map<String, ObjectNode> attendeesById = new LinkedHashMap<>();
    /** Signed-in session ids. */
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private EventServer(int port, Path dataFile) throws IOException {
        data = mapper.readTree(dataFile.toFile());
        appId = data.path("appId").asText();
        eventId = data.path("eventId").asText();
        for (JsonNode attendee : data.path("attendees")) {
            attendeesById.put(attendee.path("id").asText(), (ObjectNode) attendee);
        }
        for (JsonNode schedule : data.path("schedules")) {
            scheduleFeatures.add(scheduleFeature(schedule));
            for (JsonNode ticket : schedule.path("registration").path("tickets")) {
                tickets.put(ticket.path("id").asText(), ((ObjectNode) ticket).deepCopy());
            }
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "event-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) serving the event of dataFile. */
    public static EventServer start(int port, Path dataFile) throws IOException {
        EventServer eventServer = new EventServer(port, dataFile);
        eventServer.server.start();
        return eventServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java com.brivivel.stub.EventServer <port> <data file>");
            System.exit(2);
        }
        EventServer eventServer = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Event server stand-in on http://127.0.0.1:" + eventServer.port() + "/ (app "
                + eventServer.appId + ", event " + eventServer.eventId + ")");
    }

    // ---- the calls

    private void routes() {
        route("POST", "/api/signin", true, (ex, m) -> signIn(ex));
        route("POST", "/api/logout", false, (ex, m) -> {
            signedIn.remove(ex.getRequestHeaders().getFirst("X-Session-Id"));
            return mapper.createObjectNode();
        });
        route("GET", "/api/apps/([^/]+)/events/([^/]+)/config", false, (ex, m) -> config(m.group(1), m.group(2)));
        route("GET", "/api/apps/([^/]+)/settings", false, (ex, m) -> {
            checkFound(appId.equals(m.group(1)), "app", m.group(1));
            return data.path("hubSettings");
        });
        route("PUT", "/api/registrations/([^/]+)/tickets/([^/]+)/sessions", false,
                (ex, m) -> modifySessions(m.group(1), m.group(2), query(ex).get("accessToken"), readBody(ex)));
        route("GET", "/api/registrations/([^/]+)/stats", false, (ex, m) -> stats(m.group(1)));
        route("GET", "/api/sessions/([^/]+)/recommendations", false, (ex, m) -> recommendations(m.group(1)));
        route("GET", "/api/sessions/([^/]+)/polls", false, (ex, m) -> polls(m.group(1)));
        route("GET", "/api/attendees/search", false, (ex, m) -> search(query(ex)));
        route("GET", "/api/timeline/(posts|photos)/([^/]+)", false, (ex, m) -> thread(m.group(1), m.group(2)));
        route("GET", "/api/events/([^/]+)/attendees", false, (ex, m) -> attendees(m.group(1), query(ex)));
        route("GET", "/api/events/([^/]+)/attendees/me", false, (ex, m) -> {
            checkFound(eventId.equals(m.group(1)), "event", m.group(1));
            return attendee(attendeesById.get(data.path("user").path("attendeeId").asText()));
        });
        route("GET", "/api/events/([^/]+)/leaderboard", false, (ex, m) -> leaderboard(m.group(1)));
        route("GET", "/api/profile", false, (ex, m) -> {
            ObjectNode profile = mapper.createObjectNode();
            profile.put("email", data.path("user").path("email").asText(null));
            profile.set("settings", data.path("user").path("settings"));
            return profile;
        });
        route("POST", "/files/m/photo/upload", false, (ex, m) -> upload(ex));
        route("GET", "/files/download/([^/]+)", true, (ex, m) -> {
            Upload upload = uploads.get(m.group(1));
            checkFound(upload != null, "file", m.group(1));
            return upload;
        });
    }

    private JsonNode signIn(HttpExchange exchange) throws IOException {
        String deviceId = readBody(exchange).path("deviceId").asText("");
        if (deviceId.isEmpty()) throw new HttpError(400, "no_device", "deviceId is missing");
        String sessionId = "session-" + UUID.randomUUID();
        signedIn.add(sessionId);
        return mapper.createObjectNode().put("sessionId", sessionId);
    }

    private synchronized JsonNode config(String app, String event) {
        checkFound(appId.equals(app), "app", app);
        checkFound(eventId.equals(event), "event", event);
        ArrayNode features = mapper.createArrayNode();
        int index = 0;
        for (JsonNode schedule : data.path("schedules")) {
            ObjectNode feature = scheduleFeatures.get(index++).deepCopy();
            if (schedule.has("registration")) feature.set("registration", registration(schedule));
            features.add(feature);
        }
        features.add(speakersFeature());
        JsonNode attendeesFeature = data.path("attendeesFeature");
        features.add(mapper.createObjectNode().put("type", "feature-attendees")
                .put("id", attendeesFeature.path("id").asText()).put("name", attendeesFeature.path("name").asText()));
        ObjectNode details = mapper.createObjectNode();
        details.set("features", features);
        ObjectNode config = mapper.createObjectNode();
        config.set("data", details);
        return config;
    }

    /**
     * Stores the ticket's new optional sessions and marks it registered. Each session must be
     * allowed for the ticket, and a session it did not hold yet must have a free place left by
     * the other tickets.
     */
    private synchronized JsonNode modifySessions(String registrationEventId, String ticketId, String accessToken,
                                                 JsonNode body) {
        JsonNode schedule = scheduleOfRegistration(registrationEventId);
        ObjectNode ticket = tickets.get(ticketId);
        checkFound(ticket != null && registrationEventId.equals(registrationEventIdOf(ticketId)), "ticket", ticketId);
        if (accessToken == null || !accessToken.equals(ticket.path("accessToken").asText())) {
            throw new HttpError(403, "bad_access_token", "the access token does not open ticket " + ticketId);
        }
        if (!body.isArray()) throw new HttpError(400, "bad_body", "a list of session ids is expected");
        Set<String> chosen = new LinkedHashSet<>();
        for (JsonNode id : body) {
            if (!id.isTextual()) throw new HttpError(400, "bad_body", "a list of session ids is expected");
            chosen.add(id.asText());
        }
        Set<String> held = sessionsOf(ticket);
        for (String sessionId : chosen) {
            if (!texts(ticket.path("allowedSessions")).contains(sessionId)) {
                throw new HttpError(400, "session_not_allowed", "not allowed for ticket " + ticketId)
                        .with("sessionId", sessionId);
            }
            JsonNode capacity = session(sessionId).node.path("capacity");
            if (!held.contains(sessionId) && capacity.isInt() && usedBy(sessionId, ticketId) >= capacity.asInt()) {
                throw new HttpError(409, "session_full", "no place is left in session " + sessionId)
                        .with("sessionId", sessionId);
            }
        }
        ArrayNode optional = ticket.putArray("optionalSessions");
        chosen.forEach(optional::add);
        ticket.put("isRegisteredForSessions", true);
        ZoneId zone = ZoneId.of(schedule.path("timeZone").asText());
        return mapper.createObjectNode().put("modified", TIME.format(LocalDateTime.now(zone).withNano(0)));
    }

    private synchronized JsonNode stats(String registrationEventId) {
        JsonNode schedule = scheduleOfRegistration(registrationEventId);
        ArrayNode sessions = mapper.createArrayNode();
        for (SessionInfo session : sessionsById.values()) {
            if (session.scheduleId.equals(schedule.path("id").asText())) {
                sessions.addObject().put("sessionId", session.id).put("used", usedBy(session.id, null));
            }
        }
        ObjectNode response = mapper.createObjectNode();
        response.set("sessions", sessions);
        return response;
    }

    /** Other sessions of the same schedule that share a track with it and do not overlap it, by start. */
    private JsonNode recommendations(String sessionId) {
        SessionInfo session = session(sessionId);
        List<SessionInfo> found = new ArrayList<>();
        for (SessionInfo other : sessionsById.values()) {
            boolean sharesTrack = other.tracks.stream().anyMatch(session.tracks::contains);
            boolean overlaps = other.start.isBefore(session.end) && session.start.isBefore(other.end);
            if (other != session && other.scheduleId.equals(session.scheduleId) && sharesTrack && !overlaps) {
                found.add(other);
            }
        }
        found.sort(Comparator.comparing((SessionInfo s) -> s.start).thenComparing(s -> s.id));
        ObjectNode response = mapper.createObjectNode();
        ArrayNode items = response.putArray("items");
        found.forEach(s -> items.addObject().put("sessionId", s.id));
        response.put("visibleCount", data.path("recommendationsVisibleCount").asInt());
        return response;
    }

    private JsonNode polls(String sessionId) {
        session(sessionId);
        ObjectNode response = mapper.createObjectNode();
        ArrayNode items = response.putArray("items");
        for (JsonNode poll : data.path("polls").path(sessionId)) {
            items.addObject().set("hidden", hidden(poll));
        }
        return response;
    }

    /** At most limit attendees whose name contains the text, case-insensitive, in the data's order. */
    private JsonNode search(Map<String, String> query) {
        String text = query.getOrDefault("text", "").trim().toLowerCase(Locale.ROOT);
        int limit = intParam(query, "limit", 10);
        if (text.isEmpty() || limit < 1) throw new HttpError(400, "bad_query", "text and a positive limit are needed");
        ArrayNode result = mapper.createArrayNode();
        for (ObjectNode attendee : attendeesById.values()) {
            String name = name(attendee);
            if (result.size() < limit && name.toLowerCase(Locale.ROOT).contains(text)) {
                result.addObject().put("id", attendee.path("id").asText()).put("name", name);
            }
        }
        return result;
    }

    private JsonNode thread(String kind, String threadId) {
        JsonNode likes = data.path(kind).path(threadId);
        checkFound(likes.isArray(), kind.equals("posts") ? "post thread" : "photo thread", threadId);
        ObjectNode response = mapper.createObjectNode();
        ArrayNode items = response.putArray("likes");
        for (JsonNode like : likes) {
            ObjectNode item = items.addObject();
            item.set("hidden", hidden(like));
            item.set("attendee", attendee(attendeesById.get(like.path("attendeeId").asText())));
        }
        return response;
    }

    /** A page of the attendees in one of the app's sortings (AttendeesConfig.Sorting); DEFAULT keeps the data's order. */
    private JsonNode attendees(String event, Map<String, String> query) {
        checkFound(eventId.equals(event), "event", event);
        Comparator<ObjectNode> byFirst = Comparator.comparing(a -> a.path("firstName").asText(), String.CASE_INSENSITIVE_ORDER);
        Comparator<ObjectNode> byLast = Comparator.comparing(a -> a.path("lastName").asText(), String.CASE_INSENSITIVE_ORDER);
        Map<String, Comparator<ObjectNode>> sortings = new HashMap<>();
        sortings.put("FIRST_NAME", byFirst.thenComparing(byLast));
        sortings.put("LAST_NAME", byLast.thenComparing(byFirst));
        sortings.put("COMPANY", Comparator.comparing((ObjectNode a) -> a.path("company").asText().isEmpty())
                .thenComparing(a -> a.path("company").asText(), String.CASE_INSENSITIVE_ORDER).thenComparing(byFirst));
        sortings.put("RATING", Comparator.comparing((ObjectNode a) -> -a.path("points").asInt()).thenComparing(byFirst));
        sortings.put("DEFAULT", (a, b) -> 0);
        Comparator<ObjectNode> sorting = sortings.get(query.getOrDefault("sorting", "DEFAULT"));
        int offset = intParam(query, "offset", 0);
        int limit = intParam(query, "limit", Integer.MAX_VALUE);
        if (sorting == null || offset < 0 || limit < 0) {
            throw new HttpError(400, "bad_query", "sorting, offset or limit is not valid");
        }
        List<ObjectNode> sorted = new ArrayList<>(attendeesById.values());
        sorted.sort(sorting);
        ArrayNode page = mapper.createArrayNode();
        sorted.stream().skip(offset).limit(limit).forEach(a -> page.add(attendee(a)));
        return page;
    }

    private JsonNode leaderboard(String event) {
        checkFound(eventId.equals(event), "event", event);
        List<ObjectNode> ranked = new ArrayList<>(attendeesById.values());
        ranked.sort(Comparator.comparing((ObjectNode a) -> -a.path("points").asInt()).thenComparing(this::name));
        ArrayNode result = mapper.createArrayNode();
        for (ObjectNode a : ranked) {
            result.addObject().put("id", a.path("id").asText()).put("name", name(a))
                    .put("points", a.path("points").asInt());
        }
        return result;
    }

    /** Keeps the multipart field "image" and answers its download URL. */
    private JsonNode upload(HttpExchange exchange) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !boundary.find()) {
            throw new HttpError(400, "bad_upload", "a multipart form is expected");
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersFrom);
            int contentFrom = indexOf(body, headerEnd, headersFrom);
            if (next < 0 || contentFrom < 0 || contentFrom > next) break;
            String headers = new String(body, headersFrom, contentFrom - headersFrom, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"image\"")) {
                Matcher partType = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                byte[] bytes = Arrays.copyOfRange(body, contentFrom + headerEnd.length, next - 2);
                String id = UUID.randomUUID().toString();
                uploads.put(id, new Upload(partType.find() ? partType.group(1) : "application/octet-stream", bytes));
                return mapper.createObjectNode().put("url", DOWNLOAD_PREFIX + id);
            }
            start = next;
        }
        throw new HttpError(400, "bad_upload", "the form has no field image");
    }

    // ---- building the answers

    /** A schedule feature with its days dated from today in the schedule's time zone. */
    private ObjectNode scheduleFeature(JsonNode schedule) {
        String scheduleId = schedule.path("id").asText();
        ZoneId zone = ZoneId.of(schedule.path("timeZone").asText());
        LocalDate today = LocalDate.now(zone);
        ObjectNode feature = mapper.createObjectNode().put("type", "feature-schedule").put("id", scheduleId)
                .put("name", schedule.path("name").asText())
                .put("forRegistration", schedule.has("registration"))
                .put("personalized", schedule.path("personalized").asBoolean());
        feature.putObject("settings").put("timeZone", zone.getId())
                .put("multiTracks", schedule.path("multiTracks").asBoolean());
        ArrayNode tracks = feature.putArray("tracks");
        for (JsonNode track : schedule.path("tracks")) {
            tracks.add(((ObjectNode) track.deepCopy()).put("type", "track"));
        }
        ArrayNode days = feature.putArray("days");
        for (JsonNode day : schedule.path("days")) {
            LocalDate date = today.plusDays(day.path("offset").asInt());
            ObjectNode dayNode = days.addObject().put("id", day.path("id").asText()).put("date", date.toString());
            ArrayNode sessions = dayNode.putArray("sessions");
            for (JsonNode s : day.path("sessions")) {
                SessionInfo info = new SessionInfo(s, scheduleId, date);
                sessionsById.put(info.id, info);
                ObjectNode session = sessions.addObject().put("id", info.id).put("type", "session")
                        .put("title", s.path("title").asText())
                        .put("startTime", TIME.format(info.start)).put("endTime", TIME.format(info.end))
                        .put("description", s.path("description").asText()).put("location", s.path("location").asText());
                session.set("speakers", s.path("speakers").isArray() ? s.path("speakers") : mapper.createArrayNode());
                session.set("track", s.path("track").isArray() ? s.path("track") : mapper.createArrayNode());
            }
        }
        return feature;
    }

    /** The schedule's registration with the user's tickets as stored now and the sessions' capacities. */
    private ObjectNode registration(JsonNode schedule) {
        JsonNode source = schedule.path("registration");
        ZoneId zone = ZoneId.of(schedule.path("timeZone").asText());
        JsonNode end = source.path("modificationEnd");
        ObjectNode registration = mapper.createObjectNode()
                .put("registrationEventId", source.path("registrationEventId").asText())
                .put("scheduleType", source.path("scheduleType").asText())
                .put("overlapEnabled", source.path("overlapEnabled").asBoolean())
                .put("modificationEnabled", source.path("modificationEnabled").asBoolean())
                .put("showRemainingSessions", source.path("showRemainingSessions").asBoolean());
        if (end.isObject()) {
            registration.put("modificationEndDatetime", TIME.format(LocalDate.now(zone)
                    .plusDays(end.path("offset").asInt()).atTime(LocalTime.parse(end.path("time").asText()))));
        }
        ArrayNode userTickets = registration.putArray("tickets");
        String userId = data.path("user").path("attendeeId").asText();
        for (JsonNode t : source.path("tickets")) {
            ObjectNode ticket = tickets.get(t.path("id").asText());
            if (userId.equals(ticket.path("attendeeId").asText())) {
                ObjectNode sent = ticket.deepCopy();
                sent.remove("attendeeId");
                userTickets.add(sent.put("attendeeName", name(attendeesById.get(userId))));
            }
        }
        ArrayNode sessions = registration.putArray("sessions");
        for (SessionInfo session : sessionsById.values()) {
            if (session.scheduleId.equals(schedule.path("id").asText()) && session.node.path("capacity").isInt()) {
                sessions.addObject().put("id", session.id).put("type", "optional").putObject("checkinCapacity")
                        .put("type", "limited").put("capacity", session.node.path("capacity").asInt());
            }
        }
        return registration;
    }

    private JsonNode speakersFeature() {
        JsonNode speakers = data.path("speakers");
        String featureId = speakers.path("id").asText();
        ObjectNode feature = mapper.createObjectNode().put("type", "feature-speakers").put("id", featureId)
                .put("name", speakers.path("name").asText());
        ArrayNode items = feature.putArray("speakers");
        for (JsonNode speaker : speakers.path("items")) {
            String speakerId = speaker.path("id").asText();
            ObjectNode item = items.addObject().put("id", speakerId).put("type", "speaker").put("featureId", featureId)
                    .put("title", speaker.path("title").asText());
            ArrayNode sessions = item.putArray("scheduleSessions");
            for (SessionInfo session : sessionsById.values()) {
                if (texts(session.node.path("speakers")).contains(speakerId)) sessions.add(session.id);
            }
        }
        return feature;
    }

    private ObjectNode attendee(ObjectNode a) {
        ObjectNode attendee = mapper.createObjectNode().put("id", a.path("id").asText())
                .put("banned", a.path("banned").asBoolean()).put("precreated", a.path("precreated").asBoolean());
        attendee.putObject("badge").putObject("attrs").put("name", name(a))
                .put("company", a.path("company").asText()).put("position", a.path("position").asText());
        return attendee;
    }

    private JsonNode hidden(JsonNode item) {
        return mapper.createObjectNode().put("status", item.path("hidden").asBoolean());
    }

    // ---- lookups

    private String name(ObjectNode attendee) {
        return (attendee.path("firstName").asText() + " " + attendee.path("lastName").asText()).trim();
    }

    private SessionInfo session(String sessionId) {
        SessionInfo session = sessionsById.get(sessionId);
        checkFound(session != null, "session", sessionId);
        return session;
    }

    private JsonNode scheduleOfRegistration(String registrationEventId) {
        for (JsonNode schedule : data.path("schedules")) {
            if (registrationEventId.equals(schedule.path("registration").path("registrationEventId").asText(null))) {
                return schedule;
            }
        }
        throw notFound("registration event", registrationEventId);
    }

    private String registrationEventIdOf(String ticketId) {
        for (JsonNode schedule : data.path("schedules")) {
            for (JsonNode ticket : schedule.path("registration").path("tickets")) {
                if (ticketId.equals(ticket.path("id").asText())) {
                    return schedule.path("registration").path("registrationEventId").asText();
                }
            }
        }
        return null;
    }

    /** The included and stored optional sessions of a ticket. */
    private Set<String> sessionsOf(JsonNode ticket) {
        Set<String> sessions = new LinkedHashSet<>(texts(ticket.path("includedSessions")));
        sessions.addAll(texts(ticket.path("optionalSessions")));
        return sessions;
    }

    /** How many tickets, but the one left out, hold the session. */
    private int usedBy(String sessionId, String leftOutTicketId) {
        int used = 0;
        for (Map.Entry<String, ObjectNode> ticket : tickets.entrySet()) {
            if (!ticket.getKey().equals(leftOutTicketId) && sessionsOf(ticket.getValue()).contains(sessionId)) used++;
        }
        return used;
    }

    private static List<String> texts(JsonNode array) {
        List<String> texts = new ArrayList<>();
        array.forEach(node -> texts.add(node.asText()));
        return texts;
    }

    // ---- HTTP

    private interface Handler {
        Object handle(HttpExchange exchange, Matcher path) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    /** A call; open ones need no signed-in session. */
    private void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), open, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches()) continue;
                if (!route.open && !signedIn.contains(String.valueOf(exchange.getRequestHeaders().getFirst("X-Session-Id")))) {
                    throw new HttpError(401, "no_session", "sign in first");
                }
                Object answer = route.handler.handle(exchange, matcher);
                if (answer instanceof Upload) {
                    send(exchange, 200, ((Upload) answer).contentType, ((Upload) answer).bytes);
                } else {
                    send(exchange, 200, "application/json", mapper.writeValueAsBytes(answer));
                }
                return;
            }
            throw new HttpError(404, "not_found", "no call " + exchange.getRequestMethod() + " " + path);
        } catch (HttpError error) {
            send(exchange, error.status, "application/json", mapper.writeValueAsBytes(error.body));
        } catch (RuntimeException | IOException e) {
            ObjectNode body = mapper.createObjectNode().put("error", "server_error").put("message", String.valueOf(e));
            send(exchange, 500, "application/json", mapper.writeValueAsBytes(body));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonNode readBody(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            return body.length == 0 ? mapper.missingNode() : mapper.readTree(body);
        } catch (IOException e) {
            throw new HttpError(400, "bad_body", "the body is not JSON");
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad_query", name + " is not a number");
        }
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= bytes.length - part.length; i++) {
            int j = 0;
            while (j < part.length && bytes[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }

    private static void checkFound(boolean found, String what, String id) {
        if (!found) throw notFound(what, id);
    }

    private static HttpError notFound(String what, String id) {
        return new HttpError(404, "not_found", "unknown " + what + " " + id);
    }

    /** An error answer: status and a JSON body {"error": code, "message": …}. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final ObjectNode body;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.body = JsonNodeFactory.instance.objectNode().put("error", code).put("message", message);
        }

        HttpError with(String name, String value) {
            body.put(name, value);
            return this;
        }
    }

    private static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A session of the data, dated. */
    private static final class SessionInfo {
        final JsonNode node;
        final String id;
        final String scheduleId;
        final LocalDateTime start;
        final LocalDateTime end;
        final List<String> tracks;

        SessionInfo(JsonNode node, String scheduleId, LocalDate date) {
            this.node = node;
            this.id = node.path("id").asText();
            this.scheduleId = scheduleId;
            this.start = date.atTime(LocalTime.parse(node.path("start").asText()));
            this.end = date.atTime(LocalTime.parse(node.path("end").asText()));
            this.tracks = texts(node.path("track"));
        }
    }
}
