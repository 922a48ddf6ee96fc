/*
 * Builds JSON text that maps the keys init, login, pay, submit and application to fully qualified
 * class names, the same five keys that ZSModeBean holds. getChannelConfig and getSwitchPayConfig
 * both probe for com.selrenix.channel.ZSInit with Class.forName and return getDefaultConfig when
 * it is missing. The two methods differ only in the pay entry.
 */
package com.selrenix.zssuper.protocol.model;

public class ZSModel {
    public static String getChannelConfig() {
        try {
            // This probe decides the whole set. If ZSInit loads, all five com.selrenix.channel names
            // are returned even if the others are absent; if it does not load, the built-in
            // defaults are used.
            Class.forName("com.selrenix.channel.ZSInit");
            return "{\n" +
                    "  \"init\": \"com.selrenix.channel.ZSInit\",\n" +
                    "  \"login\": \"com.selrenix.channel.ZSLogin\",\n" +
                    "  \"pay\": \"com.selrenix.channel.ZSPay\",\n" +
                    "  \"submit\": \"com.selrenix.channel.ZSSubmit\",\n" +
                    "  \"application\": \"com.selrenix.channel.ZSApplication\"}";
        } catch (ClassNotFoundException e) {
            return getDefaultConfig();
        }
    }

    /**
     * 默认SDK配置
     */
    public static String getDefaultConfig() {
        // The fallback for both probing methods. Every entry names a class in the zhisa package,
        // so this text does not depend on any channel package class being present.
        return "{\n" +
                "  \"init\": \"com.selrenix.zssuper.protocol.zhisa.ZSInit\",\n" +
                "  \"login\": \"com.selrenix.zssuper.protocol.zhisa.ZSLogin\",\n" +
                "  \"pay\": \"com.selrenix.zssuper.protocol.zhisa.ZSPay\",\n" +
                "  \"submit\": \"com.selrenix.zssuper.protocol.zhisa.ZSSubmit\",\n" +
                "  \"application\": \"com.selrenix.zssuper.protocol.zhisa.ZSApplication\"}";
    }

    /**
     * 游戏可选配置
     */
    public static String getSwitchPayConfig() {
        try {
            // This is the same probe as in getChannelConfig. On success, Class.forName also runs
            // the static initializer of the channel ZSInit class.
            Class.forName("com.selrenix.channel.ZSInit");
            // Only pay differs from getChannelConfig: it names ZSSwitchPay in the zhisa package,
            // while the other four entries stay on the channel package.
            return "{\n" +
                    "  \"init\": \"com.selrenix.channel.ZSInit\",\n" +
                    "  \"login\": \"com.selrenix.channel.ZSLogin\",\n" +
                    "  \"pay\": \"com.selrenix.zssuper.protocol.zhisa.ZSSwitchPay\",\n" +
                    "  \"submit\": \"com.selrenix.channel.ZSSubmit\",\n" +
                    "  \"application\": \"com.selrenix.channel.ZSApplication\"}";
        } catch (ClassNotFoundException e) {
            return getDefaultConfig();
        }
    }
}
