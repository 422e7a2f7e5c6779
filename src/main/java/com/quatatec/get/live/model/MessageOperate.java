/*
 * Contract for storing and reading back a Bundle of data.
 */
package com.quatatec.get.live.model;

import android.os.Bundle;

public interface MessageOperate {
    public void setDatas(Bundle bundle);

    public Bundle getDatas();
}
