/*
 * Stand-in server routes for the media library (FilesController).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class MediaRoutes {

    static void register(PortalServer server) {
        server.get("MobileMedia/GetFoldersFiles/{id}", r -> PortalServer.ok(children(server, r.intPath("id"))));
    }

    /** The entries whose parent is the given key (0 is the top level); a folder carries its own children. */
    static ArrayNode children(PortalServer server, int parent) {
        ArrayNode out = PortalServer.JSON.createArrayNode();
        for (JsonNode file : server.list("files")) {
            if (file.path("ParentKey").asInt() != parent)
                continue;
            ObjectNode copy = file.deepCopy();
            if (file.path("IsFolder").asBoolean())
                copy.set("Children", children(server, file.path("Key").asInt()));
            out.add(copy);
        }
        return out;
    }
}
