/*
 * Reports current CPU core frequencies from sysfs. getCpuInfos walks cpu0, cpu1 and onward under
 * the cpu directory and reads each core's scaling_cur_freq file through readFrequency, formatting
 * one line per core.
 */
package qualeren.sharep.sysinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取 CPU 核心频率（sysfs 中以 kHz 记）
 */
public class FrequencyReader {

    private static final String CPU_DIR = "/sys/devices/system/cpu/";

    /** 读取 path 中的频率（kHz），读不到时为 -1 */
    public int readFrequency(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            // readLine returns null on an empty file, and the NullPointerException from trim is
            // caught by the RuntimeException branch. So is a NumberFormatException from
            // non-numeric text. Both give -1.
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 每核一行，如 "cpu0 : 1512 MHz"，读不到的核写 "offline" */
    public String getCpuInfos() {
        StringBuilder sb = new StringBuilder();
        // Enumeration stops at the first index without a cpuN directory, so a gap in the numbering
        // hides every later core.
        for (int i = 0; new File(CPU_DIR + "cpu" + i).exists(); i++) {
            int khz = readFrequency(CPU_DIR + "cpu" + i + "/cpufreq/scaling_cur_freq");
            // kHz is divided by 1000 with integer truncation: 1512000 kHz gives "cpu0 : 1512 MHz",
            // and 999 kHz gives "0 MHz". Any -1 reading prints offline.
            sb.append("cpu").append(i).append(" : ").append(khz < 0 ? "offline" : (khz / 1000) + " MHz").append('\n');
        }
        return sb.toString();
    }
}
