/*
 * Holds a sku string, four further String fields and the boolean sub, each with a plain getter and
 * setter and no other logic.
 */
package android.datingcore.basiccore.entity;

public class SkuShowTextEntity {
    private String sku;
    private boolean sub;
    private String payTime;
    /**
     * Prices are kept as Strings, so no arithmetic or currency formatting happens here, and
     * whatever text is set is returned unchanged.
     */
    private String payMoPrice;
    private String paySave;
    private String paySumPrice;

    public String getPayMoPrice() {
        return payMoPrice;
    }

    public String getPaySave() {
        return paySave;
    }

    public String getPaySumPrice() {
        return paySumPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The boolean getter is named isSub, following the bean convention for boolean properties; sub
     * reads false until setSub runs.
     */
    public boolean isSub() {
        return sub;
    }

    public void setPayMoPrice(String payMoPrice) {
        this.payMoPrice = payMoPrice;
    }

    public void setPaySave(String paySave) {
        this.paySave = paySave;
    }

    public void setPaySumPrice(String paySumPrice) {
        this.paySumPrice = paySumPrice;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }
}
