/*
 * Reports the device as rooted when su exists at /system/bin or /system/xbin and an ls -l listing
 * shows it as executable.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class RootDetector {
    // 检测设备是否已Root
    public static boolean isRooted() {
        File file = new File("/system/bin/su");
        if (file.exists() && isSuExecutable("/system/bin/su")) {
            return true;
        }
        file = new File("/system/xbin/su");
        return file.exists() && isSuExecutable("/system/xbin/su");
    }

    // 检查文件是否可执行
    private static boolean isSuExecutable(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String permission = reader.readLine();
            if (permission != null && permission.length() >= 4) {
                // Index 3 is the owner execute slot of the mode string, so "-rwsr-xr-x" gives 's'
                // and counts. A failed or empty listing returns false.
                char flag = permission.charAt(3);
                return (flag == 's' || flag == 'x');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The ls process is destroyed on every path, including after an IOException.
                process.destroy();
            }
        }
        return false;
    }

}
