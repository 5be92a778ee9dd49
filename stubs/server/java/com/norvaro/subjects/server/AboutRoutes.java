/*
 * Stand-in server routes for the about pages and the system guides (AboutController).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;

class AboutRoutes {

    static void register(PortalServer server) {
        for (String page : new String[]{"Introduction", "Programm", "Rules", "StudentEvaluation"})
            server.get("Contents/GetAbout" + page, r -> page(server, page));
        server.get("Contents/GetSystemGuides", r -> PortalServer.ok(server.list("guides")));
    }

    /** The page's HTML, or a failure when it is not stored. */
    static Object page(PortalServer server, String name) {
        for (JsonNode page : server.list("aboutPages"))
            if (page.path("Page").asText().equals(name))
                return PortalServer.ok(page.path("Content").asText());
        return PortalServer.fail("لا يوجد محتوى لهذه الصفحة");
    }
}
