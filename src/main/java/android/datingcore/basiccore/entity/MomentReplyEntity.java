/*
 * Holds one reply record: its replycode, text and time, plus a usercode, name and head image for
 * each of the two sides, reply and byreply. Every field has a plain getter and setter, and all are
 * Strings except the Date replytime.
 */
package android.datingcore.basiccore.entity;

import java.util.Date;

/**
 * The reply and byreply field sets are independent; setting one side leaves the other null until
 * it is set too.
 */
public class MomentReplyEntity {
    //byreply*: 被回复的用户; reply*: 回复的用户
    private  String replycode;
    private  String byreplyusercode;
    private  String replyusercode;
    /**
     * replycontent is returned exactly as set; no trimming or length limit applies here.
     */
    private  String replycontent;
    private  Date replytime;
    private  String replyusername;
    private  String byreplyusername;
    private  String byreplyheadimage;
    private  String replyheadimage;

    public String getByreplyheadimage() {
        return byreplyheadimage;
    }

    public String getByreplyusercode() {
        return byreplyusercode;
    }

    public String getByreplyusername() {
        return byreplyusername;
    }

    public String getReplycode() {
        return replycode;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public String getReplyheadimage() {
        return replyheadimage;
    }

    /**
     * Returns the stored Date itself, so changes made through the returned object alter this
     * reply's time.
     */
    public Date getReplytime() {
        return replytime;
    }

    public String getReplyusercode() {
        return replyusercode;
    }

    public String getReplyusername() {
        return replyusername;
    }

    public void setByreplyheadimage(String byreplyheadimage) {
        this.byreplyheadimage = byreplyheadimage;
    }

    public void setByreplyusercode(String byreplyusercode) {
        this.byreplyusercode = byreplyusercode;
    }

    public void setByreplyusername(String byreplyusername) {
        this.byreplyusername = byreplyusername;
    }

    public void setReplycode(String replycode) {
        this.replycode = replycode;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public void setReplyheadimage(String replyheadimage) {
        this.replyheadimage = replyheadimage;
    }

    public void setReplytime(Date replytime) {
        this.replytime = replytime;
    }

    public void setReplyusercode(String replyusercode) {
        this.replyusercode = replyusercode;
    }

    public void setReplyusername(String replyusername) {
        this.replyusername = replyusername;
    }
}
