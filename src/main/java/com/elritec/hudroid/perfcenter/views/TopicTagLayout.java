/*
 * A flow layout of one button per topic name, each labelled with a "#" prefix. Each button is
 * tagged with its index and topic as a pair. A single shared listener reads that tag and posts a
 * PerformanceCenterTopicViewEvent with the topic, null and the index.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.elritec.hudroid.R;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TopicTagLayout extends FlowLayout{

    /**
     * One listener serves every button; it reads from the clicked button's tag, which setTopics
     * sets to an android.util.Pair of index and topic.
     */
    private View.OnClickListener topicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Pair<Integer, String> t = (Pair<Integer, String>)view.getTag();
            EventBus.getDefault().post(new PerformanceCenterTopicViewEvent(t.second, null, t.first));
        }
    };

    public TopicTagLayout(Context context) {
        super(context);
    }

    public TopicTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends to any existing children, so a second call adds a second set of buttons. For
     * example, ["a","b"] adds "#a" tagged (0,"a") and "#b" tagged (1,"b").
     */
    public void setTopics(List<String> topics) {
        for (int i = 0; i < topics.size(); i++) {
            String topic = topics.get(i);
            // Inflated with this layout as parent but not attached, so the layout params fit this
            // layout and addView attaches it below.
            Button button = (Button)LayoutInflater.from(getContext()).inflate(R.layout.button_topic_tag, this, false);
            button.setText("#" + topic);
            button.setTag(Pair.create(i, topic));
            button.setOnClickListener(topicClickListener);
            this.addView(button);
        }
    }
}
