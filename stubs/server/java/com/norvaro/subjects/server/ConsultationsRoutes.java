/*
 * Stand-in server routes for consultations (ConsultationController): a user's requests with
 * their replies, and new requests.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ConsultationsRoutes {

    static void register(PortalServer server) {
        server.get("MobileConsultations/GetRequestsByUserId/{userId}", r -> PortalServer.ok(requests(server, r.intPath("userId"))));
        server.post("MobileConsultations/PostConsultationRequest", r -> post(server, r.form));
    }

    /** The user's requests, newest first; a request with a reply is marked replied. */
    static List<JsonNode> requests(PortalServer server, int userId) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode c : PortalServer.where(server.list("consultations"), c -> c.path("UserId").asInt() == userId)) {
            ObjectNode copy = c.deepCopy();
            copy.put("ReplyStatus", c.path("ConsultationReply").size() > 0);
            out.add(copy);
        }
        out.sort(Comparator.comparing((JsonNode c) -> c.path("CreatedDate").asText()).reversed());
        return out;
    }

    static ObjectNode post(PortalServer server, Map<String, String> form) {
        String subject = form.getOrDefault("RequestSubject", "").trim();
        String details = form.getOrDefault("RequestDetails", "").trim();
        if (subject.isEmpty() || details.isEmpty())
            return PortalServer.fail("يرجى إضافة عنوان الاستشارة وتفاصيلها");
        ArrayNode consultations = server.list("consultations");
        int id = PortalServer.nextId(consultations, "RequestId");
        ObjectNode c = consultations.addObject();
        c.put("RequestId", id);
        c.put("UserId", Integer.parseInt(form.getOrDefault("UserId", "0")));
        c.put("RequestSubject", subject);
        c.put("RequestDetails", details);
        c.put("CreatedDate", LocalDateTime.now().format(MessagesRoutes.DATE));
        c.putArray("ConsultationReply");
        return PortalServer.ok(id);
    }
}
