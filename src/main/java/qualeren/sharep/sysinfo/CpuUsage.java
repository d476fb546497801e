/*
 * Estimates total CPU load from the aggregate line of /proc/stat by differencing two samples; the
 * constructor takes the baseline, so each getUsagePercent() reports the share of busy ticks since
 * the prior sample, clamped to 0-100.
 */
package qualeren.sharep.sysinfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuUsage {
	public long previousTotal = 0;
	public long previousIdle = 0;
	public long usagePercent = 0;

    public CpuUsage() {
        sample();
    }

    private void sample() 
    {
    	try
    	{
    		BufferedReader reader = new BufferedReader(
    				new InputStreamReader(
    						new FileInputStream("/proc/stat")
    				),
    				1000);
    		String load = reader.readLine();
    		reader.close();
    		
    		// The aggregate line starts with "cpu" and two spaces, so splitting on one space
    		// leaves an empty loads[1] and the counters begin at loads[2]; loads[5] is the idle
    		// count, kept out of the total.
    		String[] loads = load.split(" ");
    		
    		long currentTotal = Long.parseLong(loads[2]) + Long.parseLong(loads[3]) + Long.parseLong(loads[4]) + Long.parseLong(loads[6]) + Long.parseLong(loads[7]) + Long.parseLong(loads[8]);
    		long currentIdle = Long.parseLong(loads[5]);
    		
    		// Busy ticks since the last sample over all ticks since then: busy 300 to 360 and idle
    		// 1000 to 1140 give 100 * 60 / 200 = 30.
    		usagePercent = (long)(100f * (currentTotal - previousTotal) / (currentIdle + (currentTotal - previousTotal) - previousIdle));
    		
    		previousTotal = currentTotal;
    		previousIdle = currentIdle;
    	} catch(final IOException ex) {
    		ex.printStackTrace();
    	}
    }

    /**
     * Each call takes a fresh sample, so the result covers the interval since the previous call or
     * the constructor.
     */
    public long getUsagePercent() {
    	sample();
    	if(usagePercent < 0)
    		usagePercent = 0;
    	if(usagePercent > 100)
    		usagePercent = 100;
    	return usagePercent;
    }
}
