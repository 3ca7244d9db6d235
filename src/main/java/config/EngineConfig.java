package config;

import com.bytedance.adsdk.ugeno.v.dk.OooO00o_2;

public class EngineConfig {
    private static final EngineConfig INSTANCE = new EngineConfig();

    public static EngineConfig getInstance() {
        return INSTANCE;
    }

    /**
     * No wrapping listener factory is configured, so TemplateEngine keeps the listener it is given.
     */
    public OooO00o_2 getListenerFactory() {
        return null;
    }
}
