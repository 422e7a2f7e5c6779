/*
 * Serializable list of history words, created empty so callers can add without a null check.
 */
package com.quatatec.get.main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryWordsBean implements Serializable {
    public List<String> list = new ArrayList<>();
}
