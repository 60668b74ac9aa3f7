/*
 * Holds three ints, id, seq and type, with a getter and setter for each; all read 0 until set, and
 * no check limits their values.
 */
package android.datingcore.basiccore.entity;

public class MyLikedEntity {
    private int id;
    private int seq;
    private int type;

    public int getId() {
        return id;
    }

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }
}
