/*
 * Stand-in server route for the contact form (LoginController.ContactUs): messages are stored.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

class ContactRoutes {

    static void register(PortalServer server) {
        server.post("Contents/ContactUs", r -> {
            String type = r.form.getOrDefault("messageType", "");
            if (!type.matches("[1-4]") || isEmpty(r.form.get("FullName")) || isEmpty(r.form.get("Email"))
                    || isEmpty(r.form.get("Message")))
                return PortalServer.fail("بيانات الرسالة غير مكتملة");
            int id = PortalServer.nextId(server.list("contactMessages"), "Id");
            ObjectNode message = server.list("contactMessages").addObject();
            message.put("Id", id);
            message.put("MessageType", Integer.parseInt(type));
            for (String key : new String[]{"FullName", "MobileNumber", "Email", "Title", "Message"})
                message.put(key, r.form.getOrDefault(key, ""));
            return PortalServer.ok(null);
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
