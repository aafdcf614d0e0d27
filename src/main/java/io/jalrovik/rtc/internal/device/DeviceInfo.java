package io.jalrovik.rtc.internal.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU facts the platform wants at login, read from the kernel's files; 0 and "unknown" where the
 * system does not tell.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The highest frequency of CPU 0, in kHz as the kernel reports it.
     */
    public static int getCpuFrequency() {
        String max = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            return max == null ? 0 : Integer.parseInt(max.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The "Hardware" (or "model name") line of /proc/cpuinfo.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            String modelName = null;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                if ("Hardware".equals(key)) {
                    return line.substring(colon + 1).trim();
                }
                if (modelName == null && "model name".equals(key)) {
                    modelName = line.substring(colon + 1).trim();
                }
            }
            return modelName == null ? "unknown" : modelName;
        } catch (IOException e) {
            return "unknown";
        }
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
