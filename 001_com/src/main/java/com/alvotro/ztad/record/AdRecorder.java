package com.alvotro.ztad.record;

import com.alvotro.content.news.newsstream.bean.NewsEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the ad items whose pop-up has been shown and closed, each once.
 */
public class AdRecorder {

    private static final List<NewsEntity> RECORDED = new CopyOnWriteArrayList<>();

    public void record(NewsEntity news) {
        if (news != null && !RECORDED.contains(news)) {
            RECORDED.add(news);
        }
    }
}
