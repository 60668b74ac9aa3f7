/*
 * Holds one report as four String fields and three int fields, each with a plain getter and setter
 * and no other logic.
 */
package android.datingcore.basiccore.entity;

public class ReportEntity {
    private String usercode;
    private int reporttype ;
    private String reportwhy ;
    private String reportuc ;
    /**
     * reportmtid is a String, while MomentEntity keeps mtid as an int, so a value moved between
     * them has to be converted by the caller.
     */
    private String reportmtid;

    /**
     * ishandle and souretype are ints that read 0 until set; no setter checks their range.
     */
    private int ishandle;

    private int souretype ;

    public int getIshandle() {
        return ishandle;
    }

    public String getReportmtid() {
        return reportmtid;
    }

    public int getReporttype() {
        return reporttype;
    }

    public String getReportuc() {
        return reportuc;
    }

    public String getReportwhy() {
        return reportwhy;
    }

    public int getSouretype() {
        return souretype;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setIshandle(int ishandle) {
        this.ishandle = ishandle;
    }

    public void setReportmtid(String reportmtid) {
        this.reportmtid = reportmtid;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
    }

    public void setReportuc(String reportuc) {
        this.reportuc = reportuc;
    }

    public void setReportwhy(String reportwhy) {
        this.reportwhy = reportwhy;
    }

    public void setSouretype(int souretype) {
        this.souretype = souretype;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
