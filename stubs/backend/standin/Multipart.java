/*
 * Splits a multipart body on its boundary; parts with a filename go to request.files (a repeated
 * name becomes name#2, name#3), others to request.params as UTF-8 text.
 */
package standin;

import java.nio.charset.StandardCharsets;

/** Part of the backend stand-in: reads a multipart/form-data body into a request's fields and files. */
final class Multipart {

    private Multipart() {
    }

    static void parse(byte[] body, String boundary, Backend.Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                String key = name;
                for (int i = 2; request.files.containsKey(key); i++) {
                    key = name + "#" + i;
                }
                request.files.put(key, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        if (start < 0) {
            key = ";" + name + "=\"";
            start = headers.indexOf(key);
        }
        if (start < 0) {
            return null;
        }
        start += key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }
}
