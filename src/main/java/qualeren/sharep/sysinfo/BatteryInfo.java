/*
 * Holds one battery reading in public fields that the class never fills itself, with -1, false and
 * an empty string marking values not yet set. The integer codes follow the BatteryManager
 * constants, the text methods turn them into display labels, and getLevelPercent scales the raw
 * level against scale.
 */
package qualeren.sharep.sysinfo;

import android.os.BatteryManager;

public class BatteryInfo {
	
	public int health = -1;
	public int level = -1;
	public int plugged = -1;
	public boolean present = false;
	public int scale = -1;
	public int status = -1;
	public String technology = "";
	public int voltage = -1;
	public int temperature = -1;
	
	public BatteryInfo() {
		
	}
	
	/**
	 * Multiplies before dividing so integer division keeps the percentage, e.g. level 37 and scale
	 * 50 give 3700 / 50 = 74, where dividing first would give 0.
	 */
	public int getLevelPercent() { return 100*level/scale; }
	
	public String getStatusText() {
		switch(status) {
			// The default label shares the unknown case, so any status code outside the listed
			// constants also reads "Unknown".
			default:
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				return "Unknown";
			case BatteryManager.BATTERY_STATUS_CHARGING:
				return "Charging";
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				return "Discharging";
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				return "Not Charging";
			case BatteryManager.BATTERY_STATUS_FULL:
				return "Full";
		}
	}
	public String getHealthText() {
		switch(health) {
			default:
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				return "Unknown";
			case BatteryManager.BATTERY_HEALTH_COLD:
				return "Cold";
			case BatteryManager.BATTERY_HEALTH_DEAD:
				return "Dead";
			case BatteryManager.BATTERY_HEALTH_GOOD:
				return "Good";
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				return "Overheat";
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				return "Over Voltage";
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				return "Unspecified Failure";
		}
	}
	public String getPlugSourceText() {
		switch(plugged) {
			default:
			// -1 is the field's unset value; 0 means no plug source and is reported as running on
			// battery.
			case -1:
				return "Unknown";
			case 0:
				return "Battery";
			case BatteryManager.BATTERY_PLUGGED_AC:
				return "AC Charger";
			case BatteryManager.BATTERY_PLUGGED_USB:
				return "USB Port";
			case BatteryManager.BATTERY_PLUGGED_WIRELESS:
				return "Wireless";
		}
	}
}
