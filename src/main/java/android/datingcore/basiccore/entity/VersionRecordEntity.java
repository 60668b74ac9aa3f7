/*
 * Holds one version record as a plain bean: numeric id, code, type and flag values, strings for
 * the name, download and store URLs, an MD5 string and content text, plus a creation Date;
 * accessors only store and return values, and nothing here compares codes or checks the MD5.
 */
package android.datingcore.basiccore.entity;

import java.util.Date;

public class VersionRecordEntity {
    private int id;
    private int code;
    private String name;
    private int type;
    private int todelete;
    private String downurl;
    /**
     * The Date is stored by reference and Date is mutable, so changing the instance passed to
     * setCreaetime or returned by getCreaetime changes this record too.
     */
    private Date createTime;
    /**
     * Stored as given; no length or hex format is checked here.
     */
    private String filemd5;
    private int forcedupdate;
    private String content;
    private String storeurl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessor names differ from the field name createTime, so accessor-based bean tools
     * expose this as a property named creaetime while field-based ones use createTime.
     */
    public Date getCreaetime() {
        return createTime;
    }

    public void setCreaetime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public int getForcedupdate() {
        return forcedupdate;
    }

    public void setForcedupdate(int forcedupdate) {
        this.forcedupdate = forcedupdate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreurl() {
        return storeurl;
    }

    public void setStoreurl(String storeurl) {
        this.storeurl = storeurl;
    }

    public int getTodelete() {
        return todelete;
    }

    public void setTodelete(int todelete) {
        this.todelete = todelete;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
