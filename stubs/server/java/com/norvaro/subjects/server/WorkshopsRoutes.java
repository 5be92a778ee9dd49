/*
 * Stand-in server routes for workshops (WorkshopsController and the workshop part of
 * EvaluationController): the workshops meant for the user's role with the user's registration,
 * registering, each workshop's posts, new posts with their files, uploads stored and served back
 * from the root, and the workshop's evaluation form and answers.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;

class WorkshopsRoutes {

    static void register(PortalServer server) {
        server.get("MobileWorkshops/GetWorkshopsByRoleForRegistration/{userId}", r -> {
            int user = r.intPath("userId");
            String role = user(server, user).path("UserTypeName").asText();
            ArrayNode out = PortalServer.JSON.createArrayNode();
            for (JsonNode workshop : server.list("workshops")) {
                JsonNode roles = workshop.path("AssignedRoleId");
                boolean forRole = roles.size() == 0;
                for (JsonNode assigned : roles)
                    forRole |= assigned.asText().equals(role);
                if (!forRole)
                    continue;
                ObjectNode copy = workshop.deepCopy();
                copy.put("IsUserRegistered", registered(server, workshop.path("WorkshopId").asInt(), user));
                out.add(copy);
            }
            return PortalServer.ok(out);
        });
        server.get("MobileWorkshops/Register/{workshopId}/{userId}", r -> {
            int workshop = r.intPath("workshopId");
            int user = r.intPath("userId");
            if (workshop(server, workshop) == null)
                return PortalServer.fail("الورشة غير موجودة");
            if (registered(server, workshop, user))
                return PortalServer.fail("تم التسجيل مسبقا");
            ObjectNode registration = server.list("workshopRegistrations").addObject();
            registration.put("WorkshopId", workshop);
            registration.put("UserId", user);
            return PortalServer.ok(null);
        });
        server.get("MobileWorkshops/GetPostsByWorkshop/{workshopId}/{userId}", r -> {
            int workshop = r.intPath("workshopId");
            List<JsonNode> posts = PortalServer.where(server.list("workshopPosts"), p -> p.path("WorkshopId").asInt() == workshop);
            posts.sort(Comparator.comparing((JsonNode p) -> p.path("PostDate").asText())
                    .thenComparingInt(p -> p.path("PostId").asInt()).reversed());
            return PortalServer.ok(posts);
        });
        server.post("app/Upload/Attachment", r -> {
            byte[] bytes = r.files.get("file");
            if (bytes == null)
                return PortalServer.fail("لم يتم إرسال ملف");
            String name = r.fileNames.get("file");
            String extension = name.matches(".*\\.[A-Za-z0-9]+") ? name.substring(name.lastIndexOf('.')) : "";
            int n = server.uploads.size() + 1;
            while (server.uploads.containsKey("Uploads/Workshops/" + n + extension))
                n++;
            String path = "Uploads/Workshops/" + n + extension;
            server.uploads.put(path, bytes);
            ObjectNode attachment = PortalServer.JSON.createObjectNode();
            attachment.put("Filename", name);
            attachment.put("Path", server.url() + path);
            return PortalServer.ok(attachment);
        });
        server.post("MobileWorkshops/CreatePostWithAttachments", r -> createPost(server, r.json()));
        server.get("MobileWorkshops/GetEvaluationForm/{userId}/{workshopId}/{evaluationId}", r -> {
            int workshop = r.intPath("workshopId");
            int evaluation = r.intPath("evaluationId");
            List<JsonNode> forms = PortalServer.where(server.list("evaluations"),
                    e -> e.path("WorkshopId").asInt() == workshop && e.path("EvaluationId").asInt() == evaluation);
            return forms.isEmpty() ? PortalServer.fail("لا يوجد تقييم لهذه الورشة") : PortalServer.ok(forms.get(0));
        });
        server.post("MobileWorkshops/PostEvalutionForm", r -> EvaluationRoutes.store(server, "WorkshopId", r.json()));
    }

    static ObjectNode createPost(PortalServer server, JsonNode post) {
        int workshop = post.path("WorkshopId").asInt();
        JsonNode author = user(server, post.path("CreatedBy").asInt());
        if (workshop(server, workshop) == null)
            return PortalServer.fail("الورشة غير موجودة");
        if (author.isMissingNode())
            return PortalServer.fail("المستخدم غير موجود");
        if (post.path("PostSubject").asText().trim().isEmpty() || post.path("PostContent").asText().trim().isEmpty())
            return PortalServer.fail("يرجى اضافة عنوان المشاركة والتعليق");
        ArrayNode posts = server.list("workshopPosts");
        ObjectNode stored = PortalServer.JSON.createObjectNode();
        stored.put("PostId", PortalServer.nextId(posts, "PostId"));
        stored.put("WorkshopId", workshop);
        stored.put("CreatedBy", author.path("UserId").asInt());
        stored.put("CreatedByName", author.path("FullName").asText());
        stored.put("PostSubject", post.path("PostSubject").asText());
        stored.put("PostContent", post.path("PostContent").asText());
        stored.put("PostDate", LocalDateTime.now().format(MessagesRoutes.DATE));
        ArrayNode attachments = stored.putArray("Attachments");
        for (JsonNode file : post.path("PostAttachments"))
            attachments.addObject().put("FileName", file.path("FileName").asText())
                    .put("FilePath", file.path("AttachmentPath").asText());
        posts.add(stored);
        return PortalServer.ok(null);
    }

    static JsonNode workshop(PortalServer server, int id) {
        List<JsonNode> found = PortalServer.where(server.list("workshops"), w -> w.path("WorkshopId").asInt() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonNode user(PortalServer server, int id) {
        for (JsonNode user : server.list("users"))
            if (user.path("UserId").asInt() == id)
                return user;
        return PortalServer.JSON.missingNode();
    }

    static boolean registered(PortalServer server, int workshop, int user) {
        for (JsonNode r : server.list("workshopRegistrations"))
            if (r.path("WorkshopId").asInt() == workshop && r.path("UserId").asInt() == user)
                return true;
        return false;
    }
}
