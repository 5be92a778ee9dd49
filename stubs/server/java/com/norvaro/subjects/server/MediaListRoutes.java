/*
 * Stand-in server routes for the audio, video and photo lists (AudiosController,
 * VideoLinkController, PhotoController): pages of each list, newest first.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Comparator;
import java.util.List;

class MediaListRoutes {

    static void register(PortalServer server) {
        server.get("MobileMedia/GetAudiosList/{pageSize}/{pageNumber}", r -> page(server, "audios", r));
        server.get("MobileMedia/GetVideoLinksList/{pageSize}/{pageNumber}", r -> page(server, "videoLinks", r));
        server.get("MobileMedia/GetPhotosList/{pageSize}/{pageNumber}", r -> page(server, "photos", r));
    }

    private static Object page(PortalServer server, String list, PortalServer.Request r) {
        List<JsonNode> items = PortalServer.where(server.list(list), n -> true);
        items.sort(Comparator.comparing((JsonNode n) -> n.path("CreatedDate").asText()).reversed());
        return PortalServer.page(items, r.intPath("pageSize"), r.intPath("pageNumber"));
    }
}
