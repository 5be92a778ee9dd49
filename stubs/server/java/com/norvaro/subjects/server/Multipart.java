/*
 * Reads a multipart/form-data body into the request: file parts into files and fileNames by
 * field name, the other parts into form. Header values are read as UTF-8, so Arabic file names
 * arrive whole.
 */
package com.norvaro.subjects.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

    private static final byte[] HEADERS_END = "\r\n\r\n".getBytes(StandardCharsets.US_ASCII);

    static void parse(PortalServer.Request request) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(request.contentType);
        if (!boundary.find())
            return;
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.US_ASCII);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                return; // the closing delimiter
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, HEADERS_END, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next)
                return;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + HEADERS_END.length, next - 2); // less the CRLF
            String name = param(headers, "name");
            String fileName = param(headers, "filename");
            if (name != null && fileName != null) {
                request.files.put(name, content);
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    /** A quoted parameter of the part's Content-Disposition header. */
    private static String param(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
