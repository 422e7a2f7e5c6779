/*
 * Serializable page of background cards, with a total count and a list of items, each carrying an
 * id, an image source string and a selected flag that ChangeBackgroundAdapter reads to decide
 * whether to draw the border.
 */
package com.quatatec.get.mine.bean;

import java.io.Serializable;
import java.util.List;

public class BackgroundCardBean implements Serializable {

    private int total;
    private List<BackgroundCardItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BackgroundCardItem> getList() {
        return list;
    }

    public void setList(List<BackgroundCardItem> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so every item keeps a reference to its enclosing BackgroundCardBean.
     */
    public class BackgroundCardItem implements Serializable{

        private String cardId;
        private String backgroundCard;

        /**
         * Starts false; setSelected switches the border on in the adapter.
         */
        private boolean selected;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getBackgroundCard() {
            return backgroundCard;
        }

        public void setBackgroundCard(String backgroundCard) {
            this.backgroundCard = backgroundCard;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
