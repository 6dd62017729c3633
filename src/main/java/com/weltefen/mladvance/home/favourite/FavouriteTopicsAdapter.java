/*
 * RecyclerView adapter that shows each favourite topic as a content row, or as a BaseAdapter ad
 * row when its hasAd flag is set. It keeps the caller's list without copying, so changes made by
 * FavouriteFragment appear after notifyDataSetChanged. Tapping a content row opens ContentActivity
 * with the topic, plus a unit and a subject rebuilt from the topic's ids and description.
 */
package com.weltefen.mladvance.home.favourite;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltefen.mladvance.BaseAdapter;
import com.weltefen.mladvance.R;
import com.weltefen.mladvance.contents.ContentActivity;
import com.weltefen.mladvance.entity.Entity;
import com.weltefen.mladvance.entity.Subject;
import com.weltefen.mladvance.entity.Topic;
import com.weltefen.mladvance.entity.Unit;

import java.util.List;

public class FavouriteTopicsAdapter extends BaseAdapter {

	private final List<Topic> topics;

	public FavouriteTopicsAdapter(List<Topic> topics) {
		this.topics = topics;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any other type, set from hasAd, gets the ad layout.
		if (viewType == Entity.CONTENT) {
			return new TopicItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite, parent, false));
		} else {
			return createAdItemViewHolder(parent, R.layout.item_ad_topic);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The position indexes topics directly, because ad rows are entries of the same list and
		// not extra inserted rows.
		final Topic topic = topics.get(position);
		if (holder.getItemViewType() == Entity.CONTENT) {
			ensureUniformMargin(position, holder);
			TopicItemViewHolder viewHolder = (TopicItemViewHolder) holder;

			viewHolder.name.setText(topic.getName());
			viewHolder.description.setText(topic.getDescription());

			viewHolder.itemView.setOnClickListener(v -> {
				Intent intent = new Intent(v.getContext(), ContentActivity.class);
				Unit unit = new Unit();
				unit.setId(topic.getUnit());
				Subject subject = new Subject();
				subject.setId(topic.getSubject());

				// description holds "unit name\nsubject name"
				if (!TextUtils.isEmpty(topic.getDescription())) {
					// Example: "Algebra\nMathematics" gives unit name Algebra and subject name
					// Mathematics; a description with no newline, or with two, leaves both names
					// unset, but the ids are still sent.
					String[] descriptionArray = topic.getDescription().split("\n");
					if (descriptionArray.length == 2) {
						unit.setName(descriptionArray[0]);
						subject.setName(descriptionArray[1]);
					}
				}
				intent.putExtra("subject", subject);
				intent.putExtra("unit", unit);
				intent.putExtra("topic", topic);
				v.getContext().startActivity(intent);
			});
		} else {
			bindAdItemViewHolder((AdItemViewHolder) holder);
		}
	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	@Override
	public int getItemViewType(int position) {
		return topics.get(position).hasAd() ? Entity.AD : Entity.CONTENT;
	}

	class TopicItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.icon)
		ImageView icon;

		@BindView(R.id.name)
		TextView name;

		@BindView(R.id.description)
		TextView description;

		TopicItemViewHolder(View itemView) {
			super(itemView);
			// Binding here fills icon, name and description before onBindViewHolder uses them.
			ButterKnife.bind(this, itemView);
		}
	}
}
