/*
 * The contract for the app's data access. Each fetch method takes a callback and returns nothing,
 * and results arrive later through the callback. Backend answers each call with either the
 * callback's success method or onError from BaseCallback.
 */
package com.weltefen.mladvance.api;

import com.weltefen.mladvance.entity.Channel;
import com.weltefen.mladvance.entity.Content;
import com.weltefen.mladvance.entity.Error;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;

import java.util.List;

public interface DataSource {
    String TAG = "DataSource";

    void subjects(SubjectsCallback subjectsCallback);
    void units(String subjectId, UnitsCallback unitsCallback);
    void topics(String unitId, TopicsCallback topicsCallback);
    void topic(String topicId, TopicCallback topicCallback);
    void content(String topicId, ContentCallback contentCallback);
    void news(NewsCallback newsCallback);

    /**
     * Every callback extends this, so one error path serves all six requests.
     */
    interface BaseCallback {
        void onError(Error error);
    }

    interface SubjectsCallback extends BaseCallback {
        void onSubjectsFetched(List<Subject> subjectList);
    }

    interface UnitsCallback extends BaseCallback {
        void onUnitsFetched(List<Unit> unitList);
    }

    interface TopicsCallback extends BaseCallback {
        void onTopicsFetched(List<Topic> topicList);
    }

    interface TopicCallback extends BaseCallback {
        void onTopicFetched(Topic topic);
    }

    interface ContentCallback extends BaseCallback {
        void onContentFetched(Content content);
    }

    interface NewsCallback extends BaseCallback {
        /**
         * News items are RSS channel items rather than entities of their own.
         */
        void onNewsFetched(List<Channel.Item> items);
    }

}
