package mivavo.lib.common;

/**
 * A request to, or a result from, a data controller: the message id, its data and a status code.
 */
public class WebserviceMess {
    private int messId;
    private Object data;
    private int errorCode;

    public int getMessId() {
        return messId;
    }

    public void setMessId(int messId) {
        this.messId = messId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
