/*
 * A base RecyclerView adapter for subclasses to extend. Its own create, bind and count methods do
 * nothing, and the count is zero. It supplies helpers to inflate ad rows, bind them and space
 * cards evenly. createAdItemViewHolder inflates a layout into an AdItemViewHolder whose binding
 * fills nativeAdView. bindAdItemViewHolder then loads an ad into that view, but only for holders
 * whose view type is Entity.AD. ensureUniformMargin relies on getItemCount, so it only works once
 * a subclass reports a real count.
 */
package com.weltefen.mladvance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.weltefen.mladvance.entity.Entity;

public class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public AdItemViewHolder createAdItemViewHolder(ViewGroup parent, int layout) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(layout, parent, false);
        return new AdItemViewHolder(view);
    }

    public void bindAdItemViewHolder(AdItemViewHolder holder) {
        if (holder.getItemViewType() == Entity.AD) {
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.nativeAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    protected void ensureUniformMargin(int position, RecyclerView.ViewHolder holder) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        final Context context = holder.itemView.getContext();
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.cardview_margin);
        // The top margin goes on the first row and the bottom margin on the last, so card spacing
        // appears once at each end. With a single item, position 0 matches first, so only the top
        // margin is set.
        if (holder.getLayoutPosition() == 0) {
            // first item
            params.setMargins(params.leftMargin, margin, params.rightMargin, 0);
        } else if (holder.getLayoutPosition() == getItemCount() - 1) {
            //last item
            params.setMargins(params.leftMargin, 0, params.rightMargin, margin);
        } else {
            // middle
            params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
        }
        holder.itemView.setLayoutParams(params);
    }

    public class AdItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nativeAdView)
        public NativeExpressAdView nativeAdView;

        public AdItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
