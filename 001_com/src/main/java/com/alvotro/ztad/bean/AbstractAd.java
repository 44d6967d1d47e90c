package com.alvotro.ztad.bean;

import java.io.Serializable;

/** Common base of feed items and ads: both carry a topic. */
public abstract class AbstractAd implements Serializable {
    protected String topic;

    public abstract String getTopic();

    public abstract void setTopic(String topic);
}
