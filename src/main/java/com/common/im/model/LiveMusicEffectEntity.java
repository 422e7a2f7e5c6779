package com.common.im.model;

/**
 * 类描述：直播音效（表见 LiveMusicEffectEntityDao）
 */
public class LiveMusicEffectEntity {
    private int position;
    private String effectName;
    private String assetsUrl;

    public LiveMusicEffectEntity(int position, String effectName, String assetsUrl) {
        this.position = position;
        this.effectName = effectName;
        this.assetsUrl = assetsUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getEffectName() {
        return effectName;
    }

    public String getAssetsUrl() {
        return assetsUrl;
    }
}
