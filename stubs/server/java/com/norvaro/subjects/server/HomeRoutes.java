/*
 * Stand-in server route for the home screen (HomeController): one answer built from the seed.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Comparator;
import java.util.List;

class HomeRoutes {

    /** How many of the latest news and educational news the home screen gets. */
    static final int LATEST = 5;

    static void register(PortalServer server) {
        server.get("MobileContents/GetCustomContent", r -> PortalServer.ok(home(server)));
    }

    static ObjectNode home(PortalServer server) {
        ObjectNode home = PortalServer.JSON.createObjectNode();
        ObjectNode slider = home.putObject("SliderImages");
        for (JsonNode slide : server.list("sliderImages"))
            slider.put(slide.path("SlideId").asText(), slide.path("Image").asText());
        List<JsonNode> announcements = PortalServer.where(server.list("announcements"),
                a -> a.path("IsActive").asBoolean());
        announcements.sort(Comparator.comparing((JsonNode a) -> a.path("PublishDate").asText()).reversed());
        home.set("Announcements", PortalServer.JSON.valueToTree(announcements));
        home.set("News", PortalServer.JSON.valueToTree(first(NewsRoutes.latest(server, false))));
        home.set("EducationNews", PortalServer.JSON.valueToTree(first(NewsRoutes.latest(server, true))));
        return home;
    }

    private static List<JsonNode> first(List<JsonNode> items) {
        return items.subList(0, Math.min(LATEST, items.size()));
    }
}
