/*
 * Stand-in server routes for the poll (PollController): the current poll and its tallied votes.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class PollRoutes {

    static void register(PortalServer server) {
        server.get("MobileContents/GetPoll", r -> {
            JsonNode poll = current(server);
            return poll == null ? PortalServer.fail("لا يوجد استطلاع حالياً") : PortalServer.ok(answer(poll));
        });
        server.get("MobileContents/Vote/{pollId}/{choiceId}", r -> {
            for (JsonNode poll : server.list("polls")) {
                if (poll.path("PollId").asInt() != r.intPath("pollId") || !poll.path("IsActive").asBoolean())
                    continue;
                for (JsonNode choice : poll.path("PollChoices"))
                    if (choice.path("ChoiceId").asInt() == r.intPath("choiceId")) {
                        ((ObjectNode) choice).put("Votes", choice.path("Votes").asInt() + 1);
                        return PortalServer.ok(answer(poll));
                    }
                return PortalServer.fail("الاختيار غير موجود");
            }
            return PortalServer.fail("الاستطلاع غير موجود");
        });
    }

    /** The newest active poll. */
    static JsonNode current(PortalServer server) {
        JsonNode found = null;
        for (JsonNode poll : server.list("polls"))
            if (poll.path("IsActive").asBoolean()
                    && (found == null || poll.path("PollId").asInt() > found.path("PollId").asInt()))
                found = poll;
        return found;
    }

    /** The poll with its choices and, under "Result", each choice's votes and percentage. */
    static ObjectNode answer(JsonNode poll) {
        int total = 0;
        for (JsonNode choice : poll.path("PollChoices"))
            total += choice.path("Votes").asInt();
        ObjectNode out = PortalServer.JSON.createObjectNode();
        out.put("PollId", poll.path("PollId").asInt());
        out.put("PollQuestion", poll.path("PollQuestion").asText());
        ArrayNode choices = out.putArray("PollChoices");
        ArrayNode result = out.putArray("Result");
        for (JsonNode choice : poll.path("PollChoices")) {
            ObjectNode c = choices.addObject();
            c.put("ChoiceId", choice.path("ChoiceId").asInt());
            c.put("ChoiceText", choice.path("ChoiceText").asText());
            int votes = choice.path("Votes").asInt();
            ObjectNode tally = c.deepCopy();
            tally.put("VotesCount", votes);
            tally.put("Percentage", total == 0 ? 0 : Math.round(votes * 100f / total));
            result.add(tally);
        }
        return out;
    }
}
