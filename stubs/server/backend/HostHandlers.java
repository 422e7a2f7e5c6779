// Stand-in for the hosts beside the gateway (uploads, images, moderation, statistics, H5 pages), a part of the
// backend stand-in (BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.BackendServer.FAIL;
import static backend.BackendServer.Raw;
import static backend.BackendServer.route;

/**
 * Stand-ins for the hosts beside the gateway: file uploads and the files they serve, placeholder images of the seed,
 * the ShuMei moderation checks (a text passes unless it holds one of the app's sensitive words; an image passes),
 * the statistics and heartbeat reports (counted per path), the IP lookup, and the H5 pages with their JS bridge calls.
 */
final class HostHandlers {
    private HostHandlers() {
    }

    static void install(Store s) {
        route("POST /getcontent/v1/file/upload", r -> {
            List<String> urls = store(s, r);
            if (urls.isEmpty()) {
                throw new BackendServer.Fail(FAIL, "没有文件");
            }
            return urls.get(0);
        });
        route("POST /getcontent/v1/file/multi_upload", r -> store(s, r));
        route("GET /files/{name}", r -> {
            byte[] data = s.files.get(r.param(1));
            if (data == null) {
                throw new BackendServer.Fail("404", "no such file");
            }
            String type = URLConnection.guessContentTypeFromName(r.param(1));
            return new Raw(type == null ? "application/octet-stream" : type, data);
        });
        route("GET /img/{rgb}\\.png", r -> {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode("#" + r.param(1)).getRGB();
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw("image/png", out.toByteArray());
        });

        route("POST /v2/saas/anti_fraud/text", r -> {
            String body = r.text();
            String word = s.sensitive(body.trim().startsWith("{") ? body : URLDecoder.decode(body, "UTF-8"));
            JsonObject o = shumei(word == null ? "PASS" : "REJECT");
            o.addProperty("riskType", word == null ? 0 : 200);
            o.addProperty("description", word == null ? "正常" : "敏感词：" + word);
            o.addProperty("matchedItem", word);
            o.addProperty("detail", BackendServer.GSON.toJson(o));
            return Raw.json(o);
        });
        route("POST /v2/saas/anti_fraud/img", r -> Raw.json(shumei("PASS")));

        BackendServer.Handler report = r -> {
            s.reports.merge(r.path, 1, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("code", "200");
            o.addProperty("message", "ok");
            return Raw.json(o);
        };
        route("* /aidataprobe2/get", report);
        route("* /apis/v1/dataprobe", report);
        route("* /apis/v1/dataprobe2", report);
        route("GET /service/getIpInfo.php", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("ip", r.remote);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("data", data);
            return Raw.json(o);
        });

        for (Map.Entry<String, JsonElement> page : s.seed.getAsJsonObject("h5").entrySet()) {
            route("GET " + page.getKey(), r -> h5(s, r, page.getValue().getAsJsonObject()));
        }
    }

    private static List<String> store(Store s, BackendServer.Req r) {
        List<String> urls = new ArrayList<>();
        for (BackendServer.Part p : r.parts()) {
            if (p.filename != null) {
                String name = s.newId() + "-" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                s.files.put(name, p.data);
                urls.add(s.base + "/files/" + name);
            }
        }
        return urls;
    }

    private static JsonObject shumei(String riskLevel) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1100);
        o.addProperty("message", "成功");
        o.addProperty("requestId", Long.toHexString(System.nanoTime()));
        o.addProperty("score", "PASS".equals(riskLevel) ? 0 : 900);
        o.addProperty("riskLevel", riskLevel);
        return o;
    }

    /** A plain page: its title and text; the task center lists the tasks, each button calling the app's bridge. */
    private static Raw h5(Store s, BackendServer.Req r, JsonObject page) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(page.get("title").getAsString()).append("</title></head><body><h1>")
                .append(page.get("title").getAsString()).append("</h1><p>").append(page.get("text").getAsString()).append("</p>");
        if ("/signIn/index".equals(r.path)) {
            for (JsonElement t : s.seed.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                html.append("<p>").append(task.get("name").getAsString()).append(" +").append(task.get("coins").getAsInt())
                        .append(" <button onclick=\"window.native.taskCenterJumpTarget('").append(task.get("jumpType").getAsString())
                        .append("','2')\">Go</button></p>");
            }
        }
        html.append("<button onclick=\"window.native.closePage()\">Close</button></body></html>");
        return new Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
