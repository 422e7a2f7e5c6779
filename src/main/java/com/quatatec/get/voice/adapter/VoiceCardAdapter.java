/*
 * Shows VoiceCardBean items in item_voice_card_layout rows; convert hands each row to bindCard, an
 * empty protected hook that a subclass can override to fill the row.
 */
package com.quatatec.get.voice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.voice.bean.VoiceCardBean;
import com.quatatec.getting.R;

public class VoiceCardAdapter extends BaseQuickAdapter<VoiceCardBean, BaseViewHolder> {

    public VoiceCardAdapter() {
        super(R.layout.item_voice_card_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, VoiceCardBean item) {
        bindCard(helper, item);
    }

    protected void bindCard(BaseViewHolder helper, VoiceCardBean item) {
    }
}
