/*
 * Stand-in server routes for login, profile and password change (LoginController), against the
 * seeded users; passwords never leave the server.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class LoginRoutes {

    static void register(PortalServer server) {
        server.post("MobileManagement/AuthenticateUser", r -> {
            JsonNode user = find(server, "NationalNumber", r.form.get("UserID"));
            if (user == null || !user.path("Password").asText().equals(r.form.get("Password")))
                return PortalServer.fail("رقم الهوية أو كلمة المرور غير صحيحة");
            return PortalServer.ok(profile(user));
        });
        server.get("MobileProfile/GetUserProfileByNationalNumber/{UserID}", r -> {
            JsonNode user = find(server, "NationalNumber", r.path.get("UserID"));
            return user == null ? PortalServer.fail("المستخدم غير موجود") : PortalServer.ok(profile(user));
        });
        server.post("MobileProfile/ResetPassword", r -> {
            ObjectNode user = (ObjectNode) find(server, "UserId", r.form.get("UserId"));
            if (user == null)
                return PortalServer.fail("المستخدم غير موجود");
            if (!user.path("Password").asText().equals(r.form.get("OldPassword")))
                return PortalServer.fail("كلمة المرور الحالية غير صحيحة");
            String password = r.form.get("NewPassword");
            if (password == null || password.isEmpty())
                return PortalServer.fail("كلمة المرور الجديدة فارغة");
            user.put("Password", password);
            return PortalServer.ok(null);
        });
    }

    static JsonNode find(PortalServer server, String field, String value) {
        for (JsonNode user : server.list("users"))
            if (user.path(field).asText().equals(value))
                return user;
        return null;
    }

    static ObjectNode profile(JsonNode user) {
        ObjectNode copy = user.deepCopy();
        copy.remove("Password");
        return copy;
    }
}
