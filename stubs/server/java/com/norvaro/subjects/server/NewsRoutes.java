/*
 * Stand-in server routes for the news lists (NewsController).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Comparator;
import java.util.List;

class NewsRoutes {

    static void register(PortalServer server) {
        server.get("MobileContents/GetNewsList/{pageSize}/{pageNumber}",
                r -> PortalServer.page(latest(server, false), r.intPath("pageSize"), r.intPath("pageNumber")));
        server.get("MobileContents/GetEducationalManagementNewsList/{pageSize}/{pageNumber}",
                r -> PortalServer.page(latest(server, true), r.intPath("pageSize"), r.intPath("pageNumber")));
    }

    /** Active news of one kind, newest first; educational news belong to a management. */
    static List<JsonNode> latest(PortalServer server, boolean educational) {
        List<JsonNode> news = PortalServer.where(server.list("news"),
                n -> n.path("IsActive").asBoolean() && (n.path("EducationalManagmentId").asInt() != 0) == educational);
        news.sort(Comparator.comparing((JsonNode n) -> n.path("PublishDate").asText()).reversed());
        return news;
    }
}
