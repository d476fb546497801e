package net.qualeren.sdk;

/**
 * 插件加载前使用的分发器：没有插件包，调用不做任何事
 */
public class DefaultDispatcher extends PluginDispatcher {
}
