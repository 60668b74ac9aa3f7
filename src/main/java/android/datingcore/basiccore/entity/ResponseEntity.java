/*
 * Holds a response's int status, its msg and its results string, with plain accessors.
 */
package android.datingcore.basiccore.entity;

import org.xutils.http.annotation.HttpResponse;

/**
 * This xUtils annotation makes the library build this object with CustomResponseParser whenever a
 * request's result type is ResponseEntity.
 */
@HttpResponse(parser = CustomResponseParser.class)
public class ResponseEntity {

    private int status;

    private String msg;

    private String results;

    public String getMsg() {
        return msg;
    }

    /**
     * Exposes the field results under the property name result.
     */
    public String getResult() {
        return results;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String results) {
        this.results = results;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
