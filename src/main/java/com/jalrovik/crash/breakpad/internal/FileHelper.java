/*
 * Writes and reads whole text files in the app's private files directory through Context, logging
 * instead of throwing on failure.
 */
package com.jalrovik.crash.breakpad.internal;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileHelper {
    /**
     * MODE_PRIVATE replaces any existing file content; every exception is logged and swallowed, so
     * the caller cannot tell whether the write succeeded.
     */
    public static void writeFile(Context context, String fileName, String content) {
        try {
            try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                 OutputStreamWriter osw = new OutputStreamWriter(fos)) {
                osw.write(content);
            }
            Log.d("FileHelper", "String has been written to the file.");
        } catch (Exception e) {
            Log.e("FileHelper", "An error occurred while writing the file.", e);
        }
    }

    /**
     * Returns the content with a newline after every line, so a file without a trailing newline
     * gains one, or null when the file is missing or unreadable.
     */
    public static String readFile(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            reader.close();

            return sb.toString();
        } catch (IOException e) {
            Log.e("FileHelper", "An error occurred while reading the file.", e);
            return null;
        }
    }
}
