/*
 * Stand-in server route for a user's notifications (NotificationController).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Comparator;
import java.util.List;

class NotificationRoutes {

    static void register(PortalServer server) {
        server.get("MobileManagement/GetNotifications/{userId}", r -> {
            int user = r.intPath("userId");
            List<JsonNode> mine = PortalServer.where(server.list("notifications"), n -> n.path("UserId").asInt() == user);
            mine.sort(Comparator.comparing((JsonNode n) -> n.path("NotificationDateTime").asText()).reversed());
            return PortalServer.ok(mine);
        });
    }
}
