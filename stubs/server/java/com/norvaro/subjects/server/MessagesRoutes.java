/*
 * Stand-in server routes for messages (MessagesController): inboxes, threads of replies,
 * new messages and the recipient search.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessagesRoutes {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Oldest first: by send date, then by id. */
    static final Comparator<JsonNode> BY_DATE = Comparator.comparing((JsonNode m) -> m.path("SendDate").asText())
            .thenComparingInt(m -> m.path("MessageId").asInt());

    static void register(PortalServer server) {
        server.post("MobileMessages/GetMessages/{UserID}", r -> PortalServer.ok(inbox(server, r.intPath("UserID"))));
        server.get("MobileMessages/GetMessageReplies/{MessagID}", r -> thread(server, r.intPath("MessagID")));
        server.post("MobileMessages/SendReply", r -> reply(server, r.json()));
        server.post("MobileMessages/SendMessages", r -> send(server, r.form));
        server.post("MobileMessages/SearchErtiqaaUsers", r -> PortalServer.ok(PortalServer.where(server.list("messageUsers"),
                u -> u.path("FullName").asText().contains(r.form.getOrDefault("SearchText", "").trim()))));
    }

    /** The id of the message that starts the thread of m. */
    static int root(JsonNode m) {
        int base = m.path("BaseMessageId").asInt();
        return base > 0 ? base : m.path("MessageId").asInt();
    }

    static JsonNode find(PortalServer server, int messageId) {
        for (JsonNode m : server.list("messages"))
            if (m.path("MessageId").asInt() == messageId)
                return m;
        return null;
    }

    /** One row per thread the user received something in: the latest message received; newest first. */
    static List<JsonNode> inbox(PortalServer server, int userId) {
        List<JsonNode> received = PortalServer.where(server.list("messages"), m -> m.path("RecieversIds").asInt() == userId);
        received.sort(BY_DATE);
        Map<Integer, JsonNode> latest = new LinkedHashMap<>();
        for (JsonNode m : received)
            latest.put(root(m), m);
        List<JsonNode> rows = new ArrayList<>(latest.values());
        rows.sort(BY_DATE.reversed());
        return rows;
    }

    /** The whole thread of a message, oldest first; what its receiver got in it is now read. */
    static ObjectNode thread(PortalServer server, int messageId) {
        JsonNode opened = find(server, messageId);
        if (opened == null)
            return PortalServer.fail("الرسالة غير موجودة");
        int root = root(opened);
        int reader = opened.path("RecieversIds").asInt();
        List<JsonNode> thread = PortalServer.where(server.list("messages"), m -> root(m) == root);
        thread.sort(BY_DATE);
        for (JsonNode m : thread)
            if (m.path("RecieversIds").asInt() == reader)
                ((ObjectNode) m).put("IsRead", true);
        return PortalServer.ok(thread);
    }

    /** A reply to the thread of BaseMessageId; the app names its receiver "ReceiverId". */
    static ObjectNode reply(PortalServer server, JsonNode body) {
        JsonNode base = find(server, body.path("BaseMessageId").asInt());
        if (base == null)
            return PortalServer.fail("الرسالة غير موجودة");
        if (body.path("MessageText").asText().trim().isEmpty())
            return PortalServer.fail("يرجى إضافة نص الرسالة");
        ObjectNode m = store(server, body.path("SenderId").asInt(), body.path("ReceiverId").asInt(),
                body.path("MessageSubject").asText(), body.path("MessageText").asText());
        m.put("BaseMessageId", String.valueOf(root(base)));
        return PortalServer.ok(m.path("MessageId").asInt());
    }

    /** A new thread to each of the comma-separated RecieversIds. */
    static ObjectNode send(PortalServer server, Map<String, String> form) {
        String receivers = form.getOrDefault("RecieversIds", "").trim();
        if (receivers.isEmpty())
            return PortalServer.fail("يرجى اختيار المرسل إليهم");
        if (form.getOrDefault("MessageText", "").trim().isEmpty())
            return PortalServer.fail("يرجى إضافة نص الرسالة");
        int sender = Integer.parseInt(form.getOrDefault("SenderId", "0"));
        for (String receiver : receivers.split(","))
            store(server, sender, Integer.parseInt(receiver.trim()), form.getOrDefault("MessageSubject", ""), form.get("MessageText"));
        return PortalServer.ok(null);
    }

    static ObjectNode store(PortalServer server, int sender, int receiver, String subject, String text) {
        ArrayNode messages = server.list("messages");
        String now = LocalDateTime.now().format(DATE);
        int id = PortalServer.nextId(messages, "MessageId");
        ObjectNode m = messages.addObject();
        m.put("MessageId", id);
        m.put("SenderId", sender);
        m.put("SenderName", name(server, sender));
        m.put("RecieversIds", receiver);
        m.put("RecieverName", name(server, receiver));
        m.put("MessageSubject", subject);
        m.put("MessageText", text);
        m.put("SendDate", now);
        m.put("SendDateHijri", now);
        m.putNull("BaseMessageId");
        m.put("IsRead", false);
        m.put("IsActive", true);
        return m;
    }

    static String name(PortalServer server, int userId) {
        for (JsonNode u : server.list("messageUsers"))
            if (u.path("UserId").asInt() == userId)
                return u.path("FullName").asText();
        return "";
    }
}
