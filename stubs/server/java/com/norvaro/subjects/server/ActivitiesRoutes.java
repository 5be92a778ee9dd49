/*
 * Stand-in server routes for school activities (SchoolsActivitiesController): each activity with
 * the user's registration, and registering a user (awaiting acceptance).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class ActivitiesRoutes {

    static void register(PortalServer server) {
        server.get("MobileSchoolsActivities/GetUserActivitiesByUserId/{userId}", r -> {
            int user = r.intPath("userId");
            ArrayNode out = PortalServer.JSON.createArrayNode();
            for (JsonNode activity : server.list("schoolActivities")) {
                JsonNode registration = registration(server, activity.path("ActivityId").asInt(), user);
                ObjectNode copy = activity.deepCopy();
                copy.put("IsUserRegistered", registration != null);
                copy.put("IsRegistrationAccepted", registration != null && registration.path("IsAccepted").asBoolean());
                out.add(copy);
            }
            return PortalServer.ok(out);
        });
        server.get("MobileSchoolsActivities/RegisterUser/{ParentId}/{ActivityId}", r -> {
            int user = r.intPath("ParentId");
            int activity = r.intPath("ActivityId");
            if (PortalServer.where(server.list("schoolActivities"), a -> a.path("ActivityId").asInt() == activity).isEmpty())
                return PortalServer.fail("النشاط غير موجود");
            if (registration(server, activity, user) != null)
                return PortalServer.fail("تم التسجيل مسبقا");
            ObjectNode registration = server.list("activityRegistrations").addObject();
            registration.put("ActivityId", activity);
            registration.put("UserId", user);
            registration.put("IsAccepted", false);
            return PortalServer.ok(null);
        });
    }

    static JsonNode registration(PortalServer server, int activity, int user) {
        for (JsonNode r : server.list("activityRegistrations"))
            if (r.path("ActivityId").asInt() == activity && r.path("UserId").asInt() == user)
                return r;
        return null;
    }
}
