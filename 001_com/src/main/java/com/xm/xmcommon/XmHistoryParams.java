package com.xm.xmcommon;

/**
 * The qid and install date an older install recorded; XMGlobal.init hands them to
 * HistoryParamHandlerUtil, which restores both when both are present.
 */
public class XmHistoryParams {
    private final String qid;
    private final String installDate;

    public XmHistoryParams(String qid, String installDate) {
        this.qid = qid;
        this.installDate = installDate;
    }

    public String getQid() {
        return qid;
    }

    public String getInstallDate() {
        return installDate;
    }
}
