/*
 * Stand-in server routes for the events calendar (EventsController).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

class EventsRoutes {

    static void register(PortalServer server) {
        // The seed places each event by month (from the current one), day and length in days.
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        for (JsonNode event : server.list("events")) {
            LocalDate start = month.plusMonths(event.path("MonthOffset").asInt()).withDayOfMonth(event.path("Day").asInt());
            LocalDate end = start.plusDays(Math.max(1, event.path("Days").asInt()) - 1);
            ((ObjectNode) event).put("StartDate", start + "T09:00:00").put("EndDate", end + "T13:00:00");
        }
        server.get("MobileContents/GetEventsByStartAndEndDate/{startDate}/{endDate}",
                r -> PortalServer.ok(between(server, LocalDate.parse(r.path.get("startDate")), LocalDate.parse(r.path.get("endDate")))));
    }

    /** The events that have at least one day from one date to the other, both included. */
    static List<JsonNode> between(PortalServer server, LocalDate from, LocalDate to) {
        List<JsonNode> events = PortalServer.where(server.list("events"),
                e -> !day(e, "StartDate").isAfter(to) && !day(e, "EndDate").isBefore(from));
        events.sort(Comparator.comparing((JsonNode e) -> e.path("StartDate").asText()));
        return events;
    }

    private static LocalDate day(JsonNode event, String field) {
        return LocalDate.parse(event.path(field).asText().substring(0, 10));
    }
}
