/*
 * Serializable page of TrendsBean.TrendsListBean entries, with a total count and the lastTime,
 * offset and pageNo values stored alongside them as given.
 */
package com.quatatec.get.mine.bean;

import com.quatatec.get.trends.bean.TrendsBean;

import java.io.Serializable;
import java.util.List;

public class MyTrendsBean implements Serializable {
     
     int total;
     String lastTime;
     String offset;
     int pageNo;
     List<TrendsBean.TrendsListBean> list;


     /**
      * Class-wide rather than per instance: setItemType changes it for every reader, and since
      * this class does not implement MultiItemEntity the value is only exposed through the static
      * getter.
      */
     public static int itemType = 1;

     public void setTotal(int total) {
          this.total = total;
     }

     public void setList(List<TrendsBean.TrendsListBean> list) {
          this.list = list;
     }

     public int getTotal() {
          return total;
     }


     public static int getItemType() {
          return itemType;
     }

     public  static void setItemType(int itemType) {
          MyTrendsBean.itemType = itemType;
     }

     public String getLastTime() {
          return lastTime;
     }

     public void setLastTime(String lastTime) {
          this.lastTime = lastTime;
     }

     public String getOffset() {
          return offset;
     }

     public void setOffset(String offset) {
          this.offset = offset;
     }

     public int getPageNo() {
          return pageNo;
     }

     public void setPageNo(int pageNo) {
          this.pageNo = pageNo;
     }

     public List<TrendsBean.TrendsListBean> getList() {
          return list;
     }
}
