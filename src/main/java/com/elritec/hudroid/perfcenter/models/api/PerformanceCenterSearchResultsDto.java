/*
 * Holds search results split into author, topic and content lists, each element a subclass of a
 * common item with a raw type and a score. Each subclass's getType returns its own fixed constant,
 * so callers can tell the three kinds apart when they share one list.
 */
package com.elritec.hudroid.perfcenter.models.api;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Results from a Performance Center search
 */
public class PerformanceCenterSearchResultsDto {
    public List<PerformanceCenterAuthorResultDto> authorResults;
    public List<PerformanceCenterTopicResultDto> topicResults;
    public List<PerformanceCenterContentResultDto> contentItemResults;

    public static abstract class PerformanceCenterSearchResultItemDto {
        /**
         * Raw value from the response; getType ignores it and returns the subclass constant.
         */
        public int type;
        public float score;

        public static final int RESULT_TYPE_AUTHOR = 0;
        public static final int RESULT_TYPE_TOPIC = 1;
        public static final int RESULT_TYPE_VIDEO = 2;

        /**
         * Source-only annotation that lets lint check that an int is one of the three result-type
         * constants.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({RESULT_TYPE_AUTHOR, RESULT_TYPE_TOPIC, RESULT_TYPE_VIDEO})
        public @interface SearchResultType { }

        abstract public int getType();
    }

    public static class PerformanceCenterTopicResultDto extends PerformanceCenterSearchResultItemDto {
        public String item;

        public static final String DEFAULT_PLACEHOLDER_IMAGE = "http://static.example/perfcenter/topic-image.png";

        /**
         * Wraps a topic as an owner so it can be shown like an author: placeholder image, topic
         * text as name, empty id, and the score truncated toward zero as followerCount, e.g. 7.9
         * becomes 7.
         */
        public PerformanceCenterContentItemOwnerDto asOwner() {
            PerformanceCenterContentItemOwnerDto result = new PerformanceCenterContentItemOwnerDto();
            result.image = DEFAULT_PLACEHOLDER_IMAGE;
            result.name = item;
            result.followerCount = (long)score;
            result.id = "";
            return result;
        }

        @Override
        public int getType() {
            return PerformanceCenterSearchResultItemDto.RESULT_TYPE_TOPIC;
        }
    }

    public static class PerformanceCenterAuthorResultDto extends PerformanceCenterSearchResultItemDto {
        public PerformanceCenterContentItemOwnerDto item;

        @Override
        public int getType() {
            return PerformanceCenterSearchResultItemDto.RESULT_TYPE_AUTHOR;
        }
    }

    public static class PerformanceCenterContentResultDto extends PerformanceCenterSearchResultItemDto {
        public PerformanceCenterContentDto item;

        @Override
        public int getType() {
            return PerformanceCenterSearchResultItemDto.RESULT_TYPE_VIDEO;
        }
    }

}
