/*
 * Sends a POST whose body is either the request object as Gson JSON or, when the builder lists
 * files, a multipart/form-data body. openConnection enables output, applies the shared settings
 * and writes the body, all before execute asks for the response code. MultipartWriter streams
 * parts straight into the connection's output stream. Text goes through a PrintWriter and file
 * bytes go to the raw stream, and each switch between them is preceded by a flush so the parts
 * stay in order.
 */
package unnamed;

import com.google.gson.Gson;
import com.miveren.sdk.core.rest.Builder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * POST 请求的 {@link AbstractHttpRequest} 实现。
 * 根据是否存在文件选择 JSON 主体或 multipart 主体。
 */
class PostHttpRequest extends AbstractHttpRequest {
    /**
     * multipart/form-data 封装，写入字段和文件
     */
    public static class MultipartWriter {
        private final String boundary;
        private HttpURLConnection connection;
        private OutputStream outputStream;
        private PrintWriter writer;
        private String charset = "UTF-8";

        public MultipartWriter(HttpURLConnection connection) throws IOException {
            this.connection = connection;
            // Boundary text built from the current time in milliseconds, framed by === on both
            // sides.
            this.boundary = "===" + System.currentTimeMillis() + "===";
            this.connection.setUseCaches(false);
            this.connection.setDoInput(true);
            // Content-Type must be set before getOutputStream, because HttpURLConnection refuses
            // header changes once connected.
            this.connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            outputStream = this.connection.getOutputStream();
            // Autoflush only acts on println, printf and format, so the append calls below are
            // followed by explicit flushes.
            writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        }

        public void addField(String name, String value) {
            // Each part is a delimiter line, its headers, a blank line and the value, all with
            // CRLF endings.
            writer.append("--" + boundary).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n");
            writer.append("Content-Type: text/plain; charset=" + charset).append("\r\n");
            writer.append("\r\n");
            writer.append(value).append("\r\n");
            writer.flush();

        }

        public void addFile(String name, File file) throws IOException {
            String fileName = file.getName();
            writer.append("--" + boundary).append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"").append("\r\n");
            writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            // Flushes the headers before raw file bytes go to the underlying stream; otherwise
            // buffered text would land after the file content.
            writer.flush();

            FileInputStream inputStream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            } finally {
                inputStream.close();
            }

            // Ends the file part with CRLF so the next delimiter starts on its own line.
            writer.append("\r\n");
            writer.flush();
        }

        /**
         * The closing delimiter adds -- after the boundary. Closing the writer also closes the
         * connection's output stream, so nothing can be written after this.
         */
        public void finish() throws IOException {
            writer.append("\r\n").flush();
            writer.append("--" + boundary + "--").append("\r\n");
            writer.close();
        }
    }

    private void writeMultipart(HttpURLConnection conn) throws Exception {
        MultipartWriter multipartWriter = new MultipartWriter(conn);
        // Builds the body again through buildRequestBody and sends its Gson JSON as the data
        // field, omitted when the result is null. With encryption on, this generates a new key,
        // which replaces the one stored earlier by execute.
        Object requestParams = super.buildRequestBody();
        if (requestParams != null) {
            multipartWriter.addField("data", new Gson().toJson(requestParams));
        }

        Map<String, File> params = builder.files;
        // Reached only when files is non-empty; each entry becomes a file part named by its key.
        for(String name : builder.files.keySet()) {
            multipartWriter.addFile(name, params.get(name));
        }

        multipartWriter.finish();
    }

    @Override
    protected HttpURLConnection openConnection(Object requestParams) throws Exception {
        HttpURLConnection conn = ConnectionFactory.createConnection(builder.ctx, builder.url);
        // Output must be enabled before configureConnection runs and before getOutputStream is
        // called.
        conn.setDoOutput(true);
        super.configureConnection(conn);
        Map<String, File> fileParams = builder.files;
        // Null or empty files selects the JSON body.
        if (fileParams == null || fileParams.isEmpty()) {
            writeJsonBody(conn, requestParams);
        } else {
            writeMultipart(conn);
        }

        return conn;
    }

    private void writeJsonBody(HttpURLConnection conn, Object requestParams) throws Exception {
        // A null body writes nothing, leaving a POST with no content.
        if (requestParams != null) {
            OutputStream outputStream = null;
            try {
                outputStream = conn.getOutputStream();
                String requestBody = new Gson().toJson(requestParams);
                outputStream.write(requestBody.getBytes(Charset.forName("UTF-8")));
                outputStream.flush();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // A failure on close is wrapped in ApiException, which execute then maps
                        // to code 9003 or to a ServerException.
                        throw new ApiException(e);
                    }
                }
            }
        }
    }
}
