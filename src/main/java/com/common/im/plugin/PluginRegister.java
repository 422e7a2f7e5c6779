/*
 * Static registry of plugin classes with two lists: a global list filled by register, and a
 * one-shot list for single-chat screens.
 */
package com.common.im.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PluginRegister {
    private static List<Class<? extends Plugin>> plugins = new ArrayList<>();
    private static List<Class<? extends Plugin>> singlePlugins = new ArrayList<>();

    public static List<Class<? extends Plugin>> getPlugins() {
        // One-shot entries win and are cleared on read: after register(A) and
        // registerForSingleConversation(B, C), the first call returns [B, C] and the next returns
        // [A].
        if (!singlePlugins.isEmpty()) {
            ArrayList<Class<? extends Plugin>> temp = new ArrayList<>(singlePlugins);
            singlePlugins.clear();
            return temp;
        }
        // The live global list is returned, so changes a caller makes to it change the registry.
        return plugins;
    }

    public static void register(Class<? extends Plugin> plugin) {
        plugins.add(plugin);
    }

    /**
     * 为单聊会话界面动态添加一个扩展项
     */
    @SafeVarargs
    public static void registerForSingleConversation(Class<? extends Plugin>... plugin) {
        List<Class<? extends Plugin>> classes = Arrays.asList(plugin);
        singlePlugins.addAll(classes);
    }

}
