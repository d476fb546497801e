/*
 * Single shared holder for CpuInfo and BatteryInfo, with helpers for memory and storage sizes and
 * a text report of CPU and build details. Creating the instance runs CPU detection at once, before
 * any GPU strings exist, so refreshCpu() followed by buildReport() is what picks up names that
 * depend on the GPU. The static frequencyReader and cpuUsageEnabled flag are read by CpuInfo
 * during detection.
 */
package qualeren.sharep.sysinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class DeviceInfo {
	/**
	 * Field initializers run before this body, so cpuInfo already exists when detectCpu() uses it.
	 */
	private DeviceInfo() {
		detectCpu();
	}
	
	public static FrequencyReader frequencyReader = new FrequencyReader();
	public CpuInfo cpuInfo = new CpuInfo();
	public BatteryInfo batteryInfo = new BatteryInfo();
	
	public static boolean cpuUsageEnabled = true;
	public static boolean memoryEnabled = true;
	public static boolean storageEnabled = true;
	
	public List<Sensor> sensors = null;
	public String report = "";
	public static int maxFrequency = 0;
	
	/**
	 * The first call builds the instance and runs CPU detection on the calling thread.
	 */
	public static DeviceInfo getInstance() {
		if(instance == null)
			instance = new DeviceInfo();
		return instance;
	}
	private static DeviceInfo instance = null;
	
	/**
	 * Drops only the static reference; the next getInstance() builds a new object and detects
	 * again, while existing references keep the old one.
	 */
	public void reset() {
		instance = null;
	}
	
	public float getFreeStorage() {
	    StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
	    // The long cast comes before the multiply so large volumes do not overflow int, e.g.
	    // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000; the result is in GiB.
	    long bytesAvailable = (long)stat.getBlockSize() * stat.getFreeBlocks();
	    return bytesAvailable / 1024f / 1024f / 1024f;
	}
	public int getAvailableMemory(Context ctx) {
		ActivityManager actManager = (ActivityManager)ctx.
		  getSystemService(Context.ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(info);
		// availMem is in bytes; the integer divisions give whole MiB.
		return (int)(info.availMem / 1024 / 1024);
	}
	public float getTotalStorage() {
	    StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
	    long bytesTotal = (long)stat.getBlockSize() * stat.getBlockCount();
	    return bytesTotal / 1024f / 1024f / 1024f;
	}
	/**
	 * The first /proc/meminfo line, e.g. "MemTotal:  1877376 kB", is cut at " kB" and its last
	 * space-separated token parsed, giving 1877376 kB and then 1833 MiB; 0 is returned if the read
	 * fails.
	 */
	public int getTotalMemory() {
	    int total = 0;
	    String load = "";
	    try {
	    	RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
	    	String line;
	    	try {
	    		line = reader.readLine();
	    	} finally {
	    		reader.close();
	    	}
	    	load = line.split(" kB")[0];
	    	line = load.split(" ")[load.split(" ").length - 1];
	    	total = Integer.parseInt(line);
	    } catch (final IOException ex)
	    {
	    	ex.printStackTrace();
	    }
	    return Math.round(total / 1024);
	}
	
	public void detectCpu() {
		this.cpuInfo.detect();
	}
	public void buildReport() {
		// Rebuilt from an empty string on each call, so it reflects the fields at that moment.
		report = "";
		report += "CPU : " + cpuInfo.processorName + "\n";
		report += "Name : " + cpuInfo.hardwareName + "\n";
		if(cpuInfo.model != "")
			report += "Model : " + cpuInfo.model + "\n";
		report += "Arch : " + cpuInfo.architecture + "\n";
		report += "Rev : " + cpuInfo.revision + "\n";
		report += "Cores : " + cpuInfo.coreCount + "\n";
		if(cpuInfo.compatibleCores > 0)
			report += "Comp. Cores : " + cpuInfo.compatibleCores + "\n";
		if(cpuInfo.processNm > 0)
			report += "Process : " + cpuInfo.processNm + " nm\n";
		// maxFrequency in kHz becomes whole MHz, e.g. 1512000 shows as 1512; the unset -1 shows as
		// 0.
		report += "Max Clock : " + (cpuInfo.maxFrequency / 1000) + " MHz\n";
		report += "GPU Vendor : " + cpuInfo.gpuVendor + "\n";
		report += "GPU Renderer : " + cpuInfo.gpuRenderer + "\n";
		// The raw ID block appears only when the ARM parser read an implementer.
		if(cpuInfo.implementer >= 0) {
			report += "Impl.id : 0x" + Integer.toHexString(cpuInfo.implementer) + "\n";
			report += "Arch.id : 0x" + Integer.toHexString(cpuInfo.architectureId) + "\n";
			report += "Var.id : " + cpuInfo.variant + "\n";
			report += "Part.id : 0x" + Integer.toHexString(cpuInfo.partId) + "\n";
			report += "Rev.id : " + cpuInfo.revisionId + "\n";
			report += "\n";
		}
		report += "Model : " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")\n";
		report += "Manufacturer : " + android.os.Build.MANUFACTURER + "\n";
		report += "Board : " + android.os.Build.BOARD + "\n";
		report += "Hardware : " + android.os.Build.HARDWARE + "\n";
		report += "Android Ver. : " + android.os.Build.VERSION.RELEASE + "\n";
		report += "\nCPUInfos : \n" + frequencyReader.getCpuInfos() + "\n";
	}
	
	public void refreshCpu() {
		try {
			// Any exception from re-detection is logged, leaving whatever fields were set before
			// the failure.
			cpuInfo.refresh();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
