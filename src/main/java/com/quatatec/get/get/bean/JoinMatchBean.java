/*
 * Serializable response of the join-match call; GetResultPresenter passes its barrages list to the
 * view as bullet comments.
 */
package com.quatatec.get.get.bean;

import java.io.Serializable;
import java.util.List;

public class JoinMatchBean implements Serializable {
    private List<String> barrages;

    public List<String> getBarrages() {
        return this.barrages;
    }

    public void setBarrages(List<String> barrages) {
        this.barrages = barrages;
    }
}
