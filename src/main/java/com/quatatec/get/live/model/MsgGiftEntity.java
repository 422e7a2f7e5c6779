/*
 * Parcelable gift message holding an id, a name, two image URLs, a price, a count and a double
 * capital, built through the constructor or buildMsgGiftMsg. CREATOR rebuilds it through the
 * protected Parcel constructor, which must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.quatatec.get.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgGiftEntity  implements Parcelable {
    private String id;                          //礼物id
    private String present_name;                //礼物名称
    private String present_img;                 //大礼物url
    private int price;                          //礼物价格
    private String result_img;                      //资源url
    private int buy_count;                          //礼物数目
    private double capital;                      //礼物积分


    /**
     * Stores each argument as given with no checks; null strings are kept and written to the
     * Parcel as null.
     */
    public MsgGiftEntity(String id, String present_name, String present_img, int price, String result_img,int buy_count, double capital){
        this.id = id;
        this.present_name = present_name;
        this.present_img = present_img;
        this.price = price;
        this.result_img = result_img;
        this.buy_count = buy_count;
        this.capital = capital;
    }


    /**
     * Android calls createFromParcel to rebuild one entity and newArray to get an array of that
     * length, filled with nulls.
     */
    public static final Creator<MsgGiftEntity> CREATOR = new Creator<MsgGiftEntity>() {
        @Override
        public MsgGiftEntity createFromParcel(Parcel in) {
            return new MsgGiftEntity(in);
        }

        @Override
        public MsgGiftEntity[] newArray(int size) {
            return new MsgGiftEntity[size];
        }
    };

    /**
     * Reads string, string, string, int, string, int, double; changing the order or a type here or
     * in writeToParcel shifts every later field and corrupts the rebuilt object.
     */
    protected MsgGiftEntity(Parcel in) {
        id = in.readString();
        present_name = in.readString();
        present_img = in.readString();
        price = in.readInt();
        result_img = in.readString();
        buy_count = in.readInt();
        capital = in.readDouble();
    }

    /**
     * 序列化，实现此方法操作
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(present_name);
        dest.writeString(present_img);
        dest.writeInt(price);
        dest.writeString(result_img);
        dest.writeInt(buy_count);
        dest.writeDouble(capital);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special marshalling flag is
        // needed.
        return 0;
    }


    /**
     * 构建礼物消息
     */
    public static MsgGiftEntity buildMsgGiftMsg(String id, String present_name, String present_img, int price, String result_img,int buy_count, float capital) {
        // The float capital is widened to double, so 1.1f is stored as about 1.100000023841858,
        // not 1.1.
        MsgGiftEntity msg = new MsgGiftEntity(id, present_name, present_img, price, result_img, buy_count, capital);
        return msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPresent_name() {
        return present_name;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }

    public String getPresent_img() {
        return present_img;
    }

    public void setPresent_img(String present_img) {
        this.present_img = present_img;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getResult_img() {
        return result_img;
    }

    public void setResult_img(String result_img) {
        this.result_img = result_img;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public double getCapital() {
        return capital;
    }

    /**
     * Takes a float and widens it into the double field, with the same precision effect as
     * buildMsgGiftMsg.
     */
    public void setCapital(float capital) {
        this.capital = capital;
    }
}
