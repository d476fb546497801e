/*
 * Collects CPU facts from /proc/cpuinfo, cpufreq files under /sys and Build properties into public
 * fields, then names the chip through rules keyed on the ID fields, board and model strings and
 * the GPU strings. detect() counts the cpuN directories, sizes coreFrequencies, optionally starts
 * a CpuUsage sampler and hands off by ABI to the ARM, x86 or MIPS parser, which sets detectMode
 * and the name fields. gpuVendor and gpuRenderer are written from outside, so the GPU rules only
 * take effect on a detect() or refresh() that runs after they are set. Frequency reads go through
 * the static DeviceInfo.frequencyReader.
 */
package qualeren.sharep.sysinfo;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

public class CpuInfo {
	// == CPU Infos (from /proc/cpuinfo) ==
	// CPU Hardware
	public String processorName = "";
	/**
	 * Final display name; it starts as the processor line and each later, more specific match
	 * overwrites it.
	 */
	public String hardwareName = "";
	public String model = "";
	public String architecture = "";
	public String revision = "";
	// GPU Hardware
	public String gpuVendor = "";
	public String gpuRenderer = "";
	// CPU Id bits
	public int implementer = -1;
	public int architectureId = -1;
	public int variant = -1;
	public int partId = -1;
	public int revisionId = -1;
	// Comp. Constructed hex value
	public int cpuIdBits = 0;
	
	// == CPU Infos (comp. system methods) ==
	public int coreCount = 1;
	/**
	 * Set only for a few SoCs; 0 means none, and the report then leaves the line out.
	 */
	public int compatibleCores = 0;
	public int minFrequency = -1;
	public int maxFrequency = -1;
	/**
	 * Process size in nanometres for the report; stays -1 when no rule sets it.
	 */
	public int processNm = -1;
	/**
	 * Detection path taken: 1 ARM, 2 MIPS, 3 x86, 4 known Cortex part, 5 Qualcomm, 6 Exynos, 7
	 * OMAP, 8 NovaThor, 9 NVIDIA GPU vendor, 10 Tegra 3 renderer; 0 until a parser runs.
	 */
	public int detectMode = 0;
	
	/**
	 * Reallocated to coreCount entries by every detect(); null before the first one.
	 */
	public int[] coreFrequencies = null;
	public CpuUsage cpuUsage = null;
	public int sampleCount = 0;
	
	/**
	 * Picks a parser by substring of the primary ABI, so "armeabi" matches both "armeabi" and
	 * "armeabi-v7a". An ABI matching none returns true without parsing, and the fields keep their
	 * defaults.
	 */
	private boolean detectFromAbi() throws IOException {
		String cpuAbi = android.os.Build.CPU_ABI;
		if(cpuAbi.contains("armeabi"))
			return parseArmCpuInfo();
		else if(cpuAbi.contains("x86"))
			return parseX86CpuInfo();
		else if(cpuAbi.contains("mips"))
			return parseMipsCpuInfo();
		return true;
	}
	
	/**
	 * Fills the CPU ID fields from /proc/cpuinfo, packs them into cpuIdBits, then names the chip
	 * from implementer and part, overriding that name with Build HARDWARE, BOARD and MODEL
	 * substrings and the GPU strings. It returns true even when the scan stopped on an error.
	 */
	private boolean parseArmCpuInfo() throws IOException {
		Scanner sc = new Scanner(new FileInputStream("/proc/cpuinfo"));
		String s = System.getProperty("line.separator");
		
		String msm_proc = "";
		// Lower-cased with Locale.ENGLISH so the contains() checks against lower-case tokens do
		// not depend on the device language.
		String hardware = android.os.Build.HARDWARE.toLowerCase(Locale.ENGLISH);
		String model = android.os.Build.MODEL.toLowerCase(Locale.ENGLISH);
		String board = android.os.Build.BOARD.toLowerCase(Locale.ENGLISH);
		
		// Initiate max/min frequencies
		detectMode = 1;
		// Read before parsing because the Qualcomm rules compare maxFrequency against a fixed
		// limit.
		minFrequency = getMinFrequency();
		maxFrequency = getMaxFrequency();
		
		try
		{
			// findInLine searches only the current line and, on a hit, moves past the key so
			// next() or nextLine() reads the value after it.
			while(sc.hasNextLine())
			{
				// Processor header
				if(sc.findInLine("Processor\t:") != null) {
					processorName = sc.nextLine();
				}
				if(sc.findInLine("model name\t:") != null) {
					processorName = sc.nextLine();
				}
	
				// CPU Implementer
				if(sc.findInLine("CPU implementer\t:") != null) {
					// Integer.decode takes both hex and decimal, so "0x41" gives 65, the character
					// code of 'A' that the implementer switch below tests.
					implementer = (int)Integer.decode(sc.next());
				}
				// CPU Variant
				if(sc.findInLine("CPU variant\t:") != null) {
					variant = (int)Integer.decode(sc.next());
				}
				// CPU Architecture
				if(sc.findInLine("CPU architecture:") != null) {
					// Both spellings are tried, with and without a tab before the colon.
					architectureId = (int)Integer.decode(sc.next());
				}
				if(sc.findInLine("CPU architecture\t:") != null) {
					architectureId = (int)Integer.decode(sc.next());
				}
				// CPU Part
				if(sc.findInLine("CPU part\t:") != null) {
					partId = (int)Integer.decode(sc.next());
				}
				// CPU Revision
				if(sc.findInLine("CPU revision\t:") != null) {
					revisionId = (int)Integer.decode(sc.next());
				}
				// CPU Hardware
				if(sc.findInLine("Hardware\t:") != null) {
					msm_proc = sc.nextLine();
				}
				// Advances to the next line; without it a line holding no key would never be
				// consumed and the loop would not end.
				sc.nextLine();
			}
		} catch(Exception ex) {
			// Any parse error ends the scan; fields read up to that point are kept and the naming
			// below still runs.
			ex.printStackTrace();
		} finally {
			sc.close();
		}
		
		// Packs the IDs as implementer in bits 31-24, variant 23-20, architecture 19-16, part 15-4
		// and revision 3-0; unread fields (-1) add no bits. Example: 0x41, 0x2, 0x7, 0xC09 and 0x9
		// give 0x4127C099.
		cpuIdBits = 0;
		if(implementer >= 0) {
			cpuIdBits |= ( 0xFF & implementer ) << 24;
		}
		if(variant >= 0) {
			cpuIdBits |= ( 0xF & variant ) << 20;
		}
		if(architectureId >= 0) {
			cpuIdBits |= ( 0xF & architectureId ) << 16;
		}
		if(partId >= 0) {
			cpuIdBits |= ( 0xFFF & partId ) << 4;
		}
		if(revisionId >= 0) {
			cpuIdBits |= 0xF & revisionId;
		}
		
		// Fallback name used when the implementer matches no case below.
		hardwareName = processorName;
		
		// Implementer codes are compared with character literals, so 0x41 selects 'A' and 0x51
		// selects 'Q'.
		switch(implementer) {
			case 'A': //ARM
				hardwareName = "ARM";
				switch(partId)
				{
					case 0x920:
						hardwareName += " ARM920T";
						break;
					case 0x926:
						hardwareName += " ARM926EJ";
						break;
					case 0xB36:
						hardwareName += " ARM1136";
						break;
					case 0xB56:
						hardwareName += " ARM1156";
						break;
					case 0xB76:
						hardwareName += " ARM1176";
						break;
					case 0xC05:
						hardwareName += " Cortex-A5";
						break;
					case 0xC07:
						hardwareName += " Cortex-A7";
						break;
					case 0xC08:
						hardwareName += " Cortex-A8";
						break;
					case 0xC09:
						hardwareName += " Cortex-A9";
						break;
					case 0xC0C:
						hardwareName += " Cortex-A12";
						break;
					case 0xC0F:
						hardwareName += " Cortex-A15";
						break;
					case 0xC14:
						hardwareName += " Cortex-R4";
						break;
					case 0xC15:
						hardwareName += " Cortex-R5";
						break;
					case 0xC20:
						hardwareName += " Cortex-M0";
						break;
					case 0xC21:
						hardwareName += " Cortex-M1";
						break;
					case 0xC23:
						hardwareName += " Cortex-M3";
						break;
					case 0xC24:
						hardwareName += " Cortex-M4";
						break;
					default:
						// Unlisted parts keep the raw number from Integer.toHexString, unpadded
						// and lower-case, e.g. partId 0xD03 gives "ARM 0xd03".
						hardwareName += " 0x" + Integer.toHexString(partId);
						break;
				}
				// Only the Cortex parts switch detectMode to 4; the ARM9 and ARM11 parts stay at
				// 1.
				switch(partId)
				{
					case 0xC05:
					case 0xC07:
					case 0xC08:
					case 0xC09:
					case 0xC0C:
					case 0xC0F:
					case 0xC14:
					case 0xC15:
					case 0xC20:
					case 0xC21:
					case 0xC23:
					case 0xC24:
						detectMode = 4;
						break;
					default:
						break;
				}
				architecture = hardwareName;
				break;
			case 'Q': //Qualcomm
				// Part and GPU renderer number pick the Snapdragon generation; while gpuRenderer
				// is still empty only the part-based defaults apply.
				switch(partId)
				{
					case 0x00F: //Qualcomm Scorpion models
						architecture = "Scorpion";
						detectMode = 5;
						hardwareName = "Qualcomm Snapdragon S1";
						break;
					case 0x02D: //Qualcomm Scorpion models
						architecture = "Scorpion";
						detectMode = 5;
						if(gpuRenderer.contains("205")) {
							hardwareName = "Qualcomm Snapdragon S2";
							processNm = 45;
						} else if(gpuRenderer.contains("220")) {
							hardwareName = "Qualcomm Snapdragon S3";
							processNm = 45;
						}
						break;
					case 0x04D: //Qualcomm Krait models
						architecture = "Krait";
						hardwareName = "Qualcomm Snapdragon S4";
						detectMode = 5;
						if(gpuRenderer.contains("203")) {
							processNm = 45;
						} else if(gpuRenderer.contains("225") || gpuRenderer.contains("305") || gpuRenderer.contains("320")) {
							processNm = 28;
						}
						break;
					case 0x06F:  // Qualcomm Krait models
						hardwareName = "Qualcomm Snapdragon";
						architecture = "Krait";
						processNm = 28;
						detectMode = 5;
						// Check the GPU renderer name
						if(gpuRenderer.contains("330")) {
							hardwareName = "Qualcomm Snapdragon 800";
							architecture = "Krait 400";
						}
						else if(gpuRenderer.contains("320")) {
							// maxFrequency is in kHz, matching the report's divide by 1000 for
							// MHz, so the limit is 1.65 GHz: 1512000 gives S4 Pro and 1728000
							// gives Snapdragon 600.
							if(maxFrequency <= 1650000)
								hardwareName = "Qualcomm Snapdragon S4 Pro";
							else {
								hardwareName = "Qualcomm Snapdragon 600";
								architecture = "Krait 300";
							}
						}
						else if(gpuRenderer.contains("305")) {
							hardwareName = "Qualcomm Snapdragon 400";
							if(maxFrequency <= 1650000)
								architecture = "Krait 200";
							else
								architecture = "Krait 300";
						}
						else if(gpuRenderer.contains("203")) {
							hardwareName = "Qualcomm Snapdragon 200";
							processNm = 45;
						}
						break;
					default:
						break;
				}
				// The board and Hardware-line checks run after the part switch, so they override
				// the name it chose.
				if(board.contains("mako")) {
					hardwareName = "Qualcomm Snapdragon S4 Pro";
					architecture = "Krait";
				} else if(board.contains("mahimahi")) {
					this.model = "QSD 8250";
				}
				// msm_proc holds the rest of the cpuinfo Hardware line; it becomes the model only
				// when it names the vendor or an MSM part.
				String hardwareLow = msm_proc.toLowerCase(Locale.ENGLISH);
				if(hardwareLow.contains("qualcomm") || hardwareLow.contains("qct") || hardwareLow.contains("msm")) {
					this.model = msm_proc;
					if(hardwareLow.contains("apq8064")) {
						hardwareName = "Qualcomm Snapdragon S4 Pro";
						architecture = "Krait";
						this.model = "APQ8064";
					}
				}
				break;
			case 'M': //Motorola
				hardwareName = "Motorola";
				hardwareName += " 0x" + Integer.toHexString(partId);
				break;
			case 'V': //Marvell
				hardwareName = "Marvell";
				hardwareName += " 0x" + Integer.toHexString(partId);
				break;
			case 'i': //Intel
				hardwareName = "Intel";
				hardwareName += " 0x" + Integer.toHexString(partId);
				break;
			case 'D': //Digital
				hardwareName = "Digital";
				hardwareName += " 0x" + Integer.toHexString(partId);
				break;
			default:
				break;
		}
		
		// The following SoC checks only apply to ARM implementers
		if(implementer == 'A') {
			// Check hardware name for SoCs
			if(hardware.contains("smdkc210") || hardware.contains("smdk4210")) {
				// These groups run in turn and each may overwrite hardwareName, detectMode and
				// processNm, so a later match (board, then model, then the Hardware line, then the
				// GPU vendor) wins over an earlier one.
				hardwareName = "Samsung Exynos 4210";
				processNm = 45;
				detectMode = 6; // Samsung Exynos mode
			}
			else if(hardware.contains("smdk4x12")) {
				// coreCount is set by detect() before this parser runs; with a count other than 2
				// or 4 the name from earlier steps remains.
				if(coreCount == 4)
					hardwareName = "Samsung Exynos 4412";
				else if(coreCount == 2)
					hardwareName = "Samsung Exynos 4212";
				detectMode = 6; // Samsung Exynos mode
				processNm = 32;
			} else if(hardware.contains("universal5410")) {
				hardwareName = "Samsung Exynos Octa 5410";
				architecture = "ARM Cortex-A15 + ARM Cortex-A7";
				compatibleCores = 4;
				detectMode = 6; // Samsung Exynos mode
				processNm = 28;
			} else if(hardware.contains("sun4i")) {
				hardwareName = "Allwinner A10";
				processNm = 55;
			} else if(hardware.contains("sun5i")) {
				hardwareName = "Allwinner A13";
				processNm = 45;
			} else if(hardware.contains("sun7i")) {
				hardwareName = "Allwinner A20";
			} else if(hardware.contains("sun6i")) {
				hardwareName = "Allwinner A31";
				processNm = 40;
			}
			
			// Check board for SoCs
			if(board.contains("herring") || board.contains("aries")) {
				hardwareName = "Samsung Exynos 3110";
				detectMode = 6; // Samsung Exynos mode
				processNm = 45;
			} else if(board.contains("tuna")) {
				hardwareName = "TI OMAP 4460";
				detectMode = 7; // TI OMAP mode
				processNm = 45;
			} else if(board.contains("manta")) {
				hardwareName = "Samsung Exynos 5250";
				detectMode = 6; // Samsung Exynos mode
				processNm = 32;
			} else if(board.contains("piranha") || model.contains("gt-i9100g") || model.contains("xt910")){
				hardwareName = "TI OMAP 4430";
				detectMode = 7; // TI OMAP mode
				processNm = 45;
			} else if(board.contains("capri")) {
				hardwareName = "Broadcom BCM28155";
				processNm = 40;
			} else if(board.contains("rhea")) {
				hardwareName = "Broadcom BCM21654/G";
				processNm = 40;
			} else if(board.contains("smdk4x12")) {
				if(coreCount == 4)
					hardwareName = "Samsung Exynos 4412";
				else if(coreCount == 2)
					hardwareName = "Samsung Exynos 4212";
				detectMode = 6; // Samsung Exynos mode
				processNm = 32;
			} else if(board.contains("montblanc")){
				hardwareName = "STE NovaThor U8500";
				detectMode = 8; // STE NovaThor mode
				processNm = 45;
			}
			
			// Check model for SoCs
			if(model.contains("gt-i9100g") || model.contains("xt910")) {
				hardwareName = "TI OMAP 4430";
				detectMode = 7; // TI OMAP mode
				processNm = 45;
			} else if(model.contains("gt-i8190l")) {
				// "gt-i8190l" is tested before "gt-i8190" because the shorter token is contained
				// in the longer one and would otherwise catch it first.
				hardwareName = "STE NovaThor U8420";
				detectMode = 8; // STE NovaThor mode
				processNm = 45;
			} else if(model.contains("gt-i8190")) {
				hardwareName = "STE NovaThor U8500";
				detectMode = 8; // STE NovaThor mode
				processNm = 45;
			} else if(model.contains("gt-i9070p") || model.contains("st25i")) {
				hardwareName = "STE NovaThor U8500";
				detectMode = 8; // STE NovaThor mode
				processNm = 45;
			}
			
			// Check the cpuinfo hardware line for SoCs
			String hardwareType = msm_proc.toLowerCase(Locale.ENGLISH);
			if(hardwareType.contains("universal5410")) {
				hardwareName = "Samsung Exynos Octa 5410";
				architecture = "ARM Cortex-A15 + ARM Cortex-A7";
				compatibleCores = 4;
				detectMode = 6;
				processNm = 28;
			}
			
			// Check GLES vendor for Tegra and HiSilicon SoCs
			if(gpuVendor.contains("NVIDIA Corporation")) {
				// The GPU checks run last, so an NVIDIA vendor makes the renderer string replace
				// every earlier name.
				hardwareName = gpuRenderer; // Default renderer name
				detectMode = 9;
				// matches() needs the whole renderer string to equal the pattern, so "NVIDIA Tegra
				// 3" does not hit this line.
				if(gpuRenderer.matches("NVIDIA Tegra") || gpuRenderer.matches("NVIDIA Tegra 2")) // Tegra 2 does not include version suffix
					hardwareName = "NVIDIA Tegra 2";
				if(gpuRenderer.contains("Tegra 3")) {
					compatibleCores = 1;
					processNm = 40;
					detectMode = 10;
				} else if(gpuRenderer.contains("Tegra 4")) {
					// For Tegra 4, compatibleCores is set only when the part is the A15 core.
					if(partId == 0xC0F) // A15 core
						compatibleCores = 1;
					processNm = 28;
				}
			} else if(gpuVendor.contains("Hisilicon")) {
				if(partId == 0xC09) { // A9 core
					hardwareName = "HiSilicon K3V2";
				} else if(partId == 0xC0F) { // A15 core
					hardwareName = "HiSilicon K3V3";
				}
			}
		}
		
		// Get/Construct detail revision
		if(variant != -1 && revisionId != -1)
			revision = "r" + variant + "p" + revisionId;
		
		// revision was built just above only when both variant and revisionId were read, e.g. 2
		// and 9 give "r2p9".
		return true;
	}
	
	/**
	 * Reads /proc/cpuinfo line by line, taking the text after the first ": " of the "cpu model"
	 * and "processor" lines. Any exception, such as a matching line without ": ", stops the loop
	 * silently and keeps what was already read.
	 */
	private boolean parseMipsCpuInfo() throws IOException {
		Scanner sc = new Scanner(new FileInputStream("/proc/cpuinfo"));
		String s = System.getProperty("line.separator");
		
		detectMode = 2;
		maxFrequency = getMaxFrequency();
		
		try
		{
			while(sc.hasNextLine())
			{
				String line = sc.nextLine();
				// CPU model
				if(line.contains("cpu model")) {
					hardwareName = line;
					hardwareName = hardwareName.split(": ")[1];
				}
				// Processor
				if(line.contains("processor")) {
					processorName = line;
					processorName = processorName.split(": ")[1];
				}
			}
		} catch(Exception ex) { } finally {
			sc.close();
		}
		
		architecture = "MIPS";
		
		// Assume model = processor_name
		if(!"0".equals(processorName))
			this.model = processorName;
		
		return true;
	}
	
	/**
	 * Takes the "model name" line as processorName; this parser has no catch, so a scanner error
	 * reaches the caller after the file is closed.
	 */
	private boolean parseX86CpuInfo() throws IOException {
		Scanner sc = new Scanner(new FileInputStream("/proc/cpuinfo"));
		String s = System.getProperty("line.separator");
		
		detectMode = 3;
		maxFrequency = getMaxFrequency();
		
		try
		{
			while(sc.hasNextLine())
			{
				if(sc.findInLine("model name\t:") != null) {
					processorName = sc.nextLine();
				}
				sc.nextLine();
			}
		} finally {
			sc.close();
		}
		
		hardwareName = processorName;
		// Drops the clock suffix, e.g. " Model X @ 1.60GHz" becomes " Model X"; the space left
		// after the colon is kept.
		hardwareName = hardwareName.split(" @ ")[0];
		architecture = "x86";
		
		return true;
	}
	
	/**
	 * Reads cpu0's governor only; returns an empty string when the file cannot be read.
	 */
	public String getScalingGovernor() {
		RandomAccessFile reader = null;
		try {
			reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor", "r");
			return reader.readLine();
		} catch(final IOException ex) {
			ex.printStackTrace();
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch(final IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * Only cores 0 to 7 are mapped; any other index, or a read error, yields -1.
	 */
	public int getCoreFrequency(int index) {
		try {
			switch(index) {
			case 0:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			case 1:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq");
			case 2:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq");
			case 3:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq");
			case 4:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq");
			case 5:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq");
			case 6:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq");
			case 7:
				return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq");
			default:
				break;
			}
			return -1;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Reads cpu0's limit through the shared reader; -1 on any error.
	 */
	public int getMaxFrequency() {
		try {
			return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	public int getMinFrequency() {
		try {
			return DeviceInfo.frequencyReader.readFrequency("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Order matters: coreCount must be known before the ARM parser's Exynos rules, and CpuUsage's
	 * constructor takes its baseline sample here. IOException from the parsers is logged; other
	 * exceptions reach the caller.
	 */
	public void detect()
	{		
		coreCount = countCores();
		coreFrequencies = new int[coreCount];
		
		if(DeviceInfo.cpuUsageEnabled)
			cpuUsage = new CpuUsage();
		
		try {
			this.detectFromAbi();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fields are not cleared first, so a value such as processNm set by an earlier run stays when
	 * this run does not assign it; rerunning after the GPU strings are set lets the GPU rules
	 * apply.
	 */
	public void refresh() {
		detect();
	}
	
	/**
	 * Pattern.matches needs the whole name to match, so cpufreq and cpuidle are skipped and only
	 * cpu0 to cpu9 are counted.
	 */
	class CpuDirFilter implements FileFilter {
	    @Override
	    public boolean accept(File pathname) {
	        return Pattern.matches("cpu[0-9]", pathname.getName());
	    }

	}
	/**
	 * Falls back to 1 on any error, including a null list when the directory cannot be listed.
	 */
	private int countCores() {
	    try {
	        return new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
	    } catch(Exception ex) {
	        return 1;
	    }
	}
}
