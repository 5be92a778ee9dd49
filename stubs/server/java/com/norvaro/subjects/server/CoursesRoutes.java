/*
 * Stand-in server routes for training courses (TrainingCoursesController): all courses or the
 * user's own with the user's RegistrationStatus (0 none, 1 registered, 2 refused, 3 awaiting),
 * and registering (awaiting approval).
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class CoursesRoutes {

    static void register(PortalServer server) {
        server.get("MobileTrainingCourses/GetTrainingsByUserId/{userId}", r -> PortalServer.ok(courses(server, r.intPath("userId"), false)));
        server.get("MobileTrainingCourses/GetMyTrainingsByUserId/{userId}", r -> PortalServer.ok(courses(server, r.intPath("userId"), true)));
        server.get("MobileTrainingCourses/Register/{trainingId}/{userId}", r -> {
            int course = r.intPath("trainingId");
            int user = r.intPath("userId");
            if (PortalServer.where(server.list("trainingCourses"), c -> c.path("CourseId").asInt() == course).isEmpty())
                return PortalServer.fail("الدورة غير موجودة");
            if (status(server, course, user) != 0)
                return PortalServer.fail("تم التسجيل مسبقا");
            ObjectNode registration = server.list("courseRegistrations").addObject();
            registration.put("CourseId", course);
            registration.put("UserId", user);
            registration.put("Status", 3);
            return PortalServer.ok(null);
        });
    }

    static ArrayNode courses(PortalServer server, int user, boolean mine) {
        ArrayNode out = PortalServer.JSON.createArrayNode();
        for (JsonNode course : server.list("trainingCourses")) {
            int status = status(server, course.path("CourseId").asInt(), user);
            if (mine && status == 0)
                continue;
            out.add(((ObjectNode) course.deepCopy()).put("RegistrationStatus", status));
        }
        return out;
    }

    static int status(PortalServer server, int course, int user) {
        for (JsonNode r : server.list("courseRegistrations"))
            if (r.path("CourseId").asInt() == course && r.path("UserId").asInt() == user)
                return r.path("Status").asInt();
        return 0;
    }
}
