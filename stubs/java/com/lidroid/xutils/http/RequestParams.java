// Stand-in for xUtils' com.lidroid.xutils.http.RequestParams: body fields, files and headers of one request.
// The body is form-urlencoded UTF-8, or multipart/form-data as soon as one File is added.
package com.lidroid.xutils.http;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();
    private final List<String[]> headers = new ArrayList<String[]>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] { name, value });
    }

    /** Any file makes the request a multipart/form-data upload. */
    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[] { name, file });
    }

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    /** Sets the headers and writes the body of a POST on the given (not yet connected) connection. */
    public void writeTo(HttpURLConnection conn) throws IOException {
        for (String[] h : headers) {
            conn.addRequestProperty(h[0], h[1]);
        }
        conn.setDoOutput(true);
        if (fileParams.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String[] p : bodyParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
            byte[] body = sb.toString().getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return;
        }
        String boundary = "----xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(8192);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            for (String[] p : bodyParams) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                out.write((p[1] == null ? "" : p[1]).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            byte[] buf = new byte[8192];
            for (Object[] f : fileParams) {
                File file = (File) f[1];
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
                        + "\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
