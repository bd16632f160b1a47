// Stand-in for the channel SDK's order (com.quicksdk, a sign-in and billing service).
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsName;
    private int count;
    private double amount;
    private double price;
    private String goodsDesc;
    private String goodsID;
    private String extrasParams;

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public double getAmount() {
        return amount;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    @Override
    public String toString() {
        return "cpOrderID=" + cpOrderID + " goodsName=" + goodsName + " count=" + count + " amount=" + amount
                + " price=" + price + " goodsDesc=" + goodsDesc + " goodsID=" + goodsID + " extrasParams=" + extrasParams;
    }
}
