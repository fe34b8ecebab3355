/*
 * Keeps one buy or sell receipt as a row of the MaihuoData table through ActiveAndroid's Model,
 * with each field mapped to a column of the same name, and lets it travel between Android
 * components as a Parcelable. writeToParcel and CREATOR move thirteen fields by position, not by
 * name, so their orders must stay identical. getReceiptStr turns the stored strings into a
 * printable multi-line Chinese receipt, deriving the net weight and formatting the time through
 * DateUtils.
 */
package com.obranix.shoudaomall.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.obranix.shoudaomall.util.DateUtils;

@Table(name = "MaihuoData")
public class ReceiptVo extends Model implements Parcelable {
    /**
     * Reads the eleven strings, then type and goodId, in exactly the order writeToParcel writes
     * them.
     */
    public static final Parcelable.Creator<ReceiptVo> CREATOR = new Parcelable.Creator<ReceiptVo>() {
        @Override
        public ReceiptVo createFromParcel(Parcel in) {
            // Builds a fresh object with the no-argument constructor, so only the fields read
            // below come across; Model's own state is not part of the Parcel.
            ReceiptVo p = new ReceiptVo();
            p.goodName = in.readString();
            p.companyName = in.readString();
            p.money = in.readString();
            p.time = in.readString();
            p.state = in.readString();
            p.weight = in.readString();
            p.price = in.readString();
            p.note = in.readString();
            p.zaZhi = in.readString();
            p.appCompanyName = in.readString();
            p.imgUrl = in.readString();
            p.type = in.readInt();
            p.goodId = in.readInt();
            return p;
        }

        @Override
        public ReceiptVo[] newArray(int size) {
            return new ReceiptVo[size];
        }
    };
    /**
     * 公司名称：companyName
     * 货物名称：goodName
     * 货物总额：money
     * 开单时间：time
     * 到货状态：state
     * 货物重量：weight
     * 单价：price
     * 备注：note
     * 是否卖货 type 默认 = 0
     */
    @Column(name = "goodName")
    String goodName;
    @Column(name = "companyName")
    String companyName;
    @Column(name = "money")
    String money;
    @Column(name = "time")
    String time;
    @Column(name = "state")
    String state;
    @Column(name = "weight")
    String weight;
    @Column(name = "price")
    String price;
    @Column(name = "note")
    String note;
    /**
     * getReceiptStr treats only 1 as a sale; 0 or any other value prints the buy heading.
     */
    @Column(name = "type")
    int type;//0:买货 1：卖货
    @Column(name = "goodId")
    int goodId;
    @Column(name = "zaZhi")
    String zaZhi;
    @Column(name = "appCompanyName")
    String appCompanyName;//加盟公司名称
    @Column(name="imgUrl")
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGoodName() {
        return goodName;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getZaZhi() {
        return zaZhi;
    }

    public void setZaZhi(String zaZhi) {
        this.zaZhi = zaZhi;
    }

    public String getAppCompanyName() {
        return appCompanyName;
    }

    public void setAppCompanyName(String appCompanyName) {
        this.appCompanyName = appCompanyName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written values hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel field for field; adding, removing or
        // reordering a write without the matching read shifts every later value.
        dest.writeString(goodName);
        dest.writeString(companyName);
        dest.writeString(money);
        dest.writeString(time);
        dest.writeString(state);
        dest.writeString(weight);
        dest.writeString(price);
        dest.writeString(note);
        dest.writeString(zaZhi);
        dest.writeString(appCompanyName);
        dest.writeString(imgUrl);
        dest.writeInt(type);
        dest.writeInt(goodId);

    }

    /**
     * Builds the receipt text line by line; a null string field prints as the word null, while
     * money and price print exactly as stored, with no rounding.
     */
    public String getReceiptStr() {
        StringBuffer str = new StringBuffer();
        // Any type other than 1, including the default 0, gets the buy heading.
        if (type == 1) {
            str.append("卖货单\n");
        } else {
            str.append("买货单\n");
        }
        str.append("货物名称：" + goodName + "\n");
        str.append("货物重量：" + weight + "\n");
        // zaZhi prints as stored here, even when empty or null, while the net-weight line parses
        // it; non-numeric text in weight or zaZhi makes Float.valueOf throw NumberFormatException.
        str.append("去杂质：" + zaZhi + "\n");
        // An empty or null weight or zaZhi counts as 0. For example, "100" and "2.5" print 97.5,
        // and "100" with no zaZhi prints 100.0.
        str.append("实际重量：" + (Float.valueOf(TextUtils.isEmpty(weight) ? "0" : weight)
                - Float.valueOf(TextUtils.isEmpty(zaZhi) ? "0" : zaZhi)) + "\n");
        str.append("单价：" + price + "\n");
        str.append("总价：" + money + "\n");
        // time must hold a whole number as text: Long.valueOf throws NumberFormatException on
        // null, empty or decimal text, so no receipt string is returned.
        str.append("开具时间：" + DateUtils.formatYearDateTime(Long.valueOf(time)) + "\n");
        str.append("备注：" + note + "\n");
        return str.toString();
    }
}
