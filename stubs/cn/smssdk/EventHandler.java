// Stand-in for the SMS verification SDK's result handler that the app implements.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
