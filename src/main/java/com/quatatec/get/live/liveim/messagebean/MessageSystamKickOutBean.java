package com.quatatec.get.live.liveim.messagebean;

import java.util.List;

/** Type 318: a system notice in pieces, each with its colour (hex without #). */
public class MessageSystamKickOutBean extends BaseBean {
    private List<String> dataList;
    private List<String> colorList;

    public List<String> getDataList() {
        return dataList;
    }

    public List<String> getColorList() {
        return colorList;
    }
}
