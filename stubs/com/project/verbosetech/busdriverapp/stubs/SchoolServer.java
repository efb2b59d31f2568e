package com.project.verbosetech.busdriverapp.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the school's server, which can't be had here. Serves the paths of BusService on
 * 127.0.0.1 at a free port from in-memory data loaded from a JSON file (students, settings, bus),
 * and points the app at itself. Sign-in is not rebuilt: the api key is passed through unchecked.
 */
public class SchoolServer extends Dispatcher {
    private static final String STUDENTS = "/api/driver/students";
    public final JsonObject data;
    public final MockWebServer server = new MockWebServer();

    public SchoolServer(String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8")).getAsJsonObject();
    }

    public SchoolServer start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("busdriver.url", server.url("/").toString());
        return this;
    }

    public JsonObject student(String id) {
        for (JsonElement student : data.getAsJsonArray("students")) {
            if (student.getAsJsonObject().get("id").getAsString().equals(id)) {
                return student.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (request.getMethod().equals("GET")) {
            if (path.equals(STUDENTS)) return json(data.get("students"));
            if (path.equals("/api/settings")) return json(data.get("settings"));
            return new MockResponse().setResponseCode(404);
        }
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        if (path.equals("/api/driver/bus")) {
            data.getAsJsonObject("bus").add("current_location", body.get("current_location"));
            return json(data.get("bus"));
        }
        JsonArray ids = new JsonArray();
        if (path.startsWith(STUDENTS + "/")) {
            ids.add(path.substring(STUDENTS.length() + 1));
        } else if (path.equals(STUDENTS)) {
            ids = body.getAsJsonArray("students");
        }
        // Every id must be known before any student changes.
        JsonArray updated = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject student = student(id.getAsString());
            if (student == null) return new MockResponse().setResponseCode(404);
            updated.add(student);
        }
        if (updated.size() == 0) return new MockResponse().setResponseCode(404);
        for (JsonElement element : updated) {
            JsonObject student = element.getAsJsonObject();
            student.add("current_location", body.get("current_location"));
            student.add("bus_status", body.get("bus_status"));
        }
        if (path.equals(STUDENTS)) {
            JsonObject result = new JsonObject();
            result.add("students", updated);
            return json(result);
        }
        return json(updated.get(0));
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
