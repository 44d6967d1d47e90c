package com.xm.xmcommon.interfaces;

/** Told the attribution info (channel qid) once the server has matched the install. */
public interface IAttributionInfoListener {
    void onAttributionInfo(String qid);
}
